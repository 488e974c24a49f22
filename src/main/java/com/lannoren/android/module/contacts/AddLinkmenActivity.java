/*
 * Runs a single contact screen in three modes chosen by the int extra "data": details (1, also the
 * default), edit (2, reached only from details) and invite (3). onCreate reads the intent first,
 * then looks up views and sets titles for the mode, fills the fields from the "model" extra only
 * in details mode, and finally attaches the click handlers. The flag field and setEdit together
 * lock or unlock the text fields, while intentData decides what the commit button does. In invite
 * mode the commit button posts the phone number, and in edit mode editLinkmen posts the new name
 * and remark. Both replies are parsed as JSON and answered with a toast, and a successful reply
 * finishes the activity.
 */
package com.lannoren.android.module.contacts;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.dto.SortModel;
import com.lannoren.android.entity.Region;
import com.lannoren.android.utilities.InputUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.library.region.SelectRegionDialogFragment;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.activity.BaseActivity;
import com.nc.any800.activity.ImChatActivity;
import com.nc.any800.utils.CallServerHttp;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddLinkmenActivity extends BaseActivity implements View.OnClickListener, SelectRegionDialogFragment.OnSelectedListener {


    /**
     * onActivityResult matches this code to accept a Region result; a result with any other code
     * is ignored.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * This fixed prefix is joined to the contact's phone with a hyphen to build the chat recipient
     * name sent to ImChatActivity.
     */
    private static final String COMPANYNAME = "ff808081567e071201567e1270420006";
    /**
     * These mode values are compared with intentData; the value 1 also serves as the default when
     * the "data" extra is absent.
     */
    private static final int DETAILS = 1;//详情
    private static final int EDIT = 2;//编辑
    private static final int INVITE = 3;//邀请

    /**
     * True keeps the name, remark and phone fields locked whenever setEdit runs. Set it to false
     * before calling setEdit to unlock them. It starts as true, so details mode opens read-only.
     */
    private boolean flag = true;

    /**
     * 返回
     */
    private ImageView mImg_back;
    /**
     * 返回上级
     */
    private TextView mTv_back;
    /**
     * 标题
     */
    private TextView mTv_title;
    /**
     * 编辑
     */
    private TextView mTv_lead;
    /**
     * 姓名
     */
    private EditText mEdt_name;
    /**
     * 电话号码
     */
    private EditText mEdt_phone;
    /**
     * 区域详情
     */
    private TextView mTv_section;
    /**
     * 村庄
     */
    private TextView mTv_village;
    /**
     * 详细地址
     */
    private TextView mTv_address;
    /**
     * 备注
     */
    private EditText mEdt_remark;
    /**
     * 按钮
     */
    private LinearLayout mLayout_details;
    /**
     * 打电话
     */
    private Button mBtn_tel;
    /**
     * 发信息
     */
    private Button mBtn_sms;
    /**
     * 提交
     */
    private Button mBtn_commit;
    /**
     * The contact shown in details mode, read from the extras in setData. It stays null in invite
     * mode, where the call, message and edit controls that read it are hidden.
     */
    private SortModel model;
    /**
     * The current mode. It starts from the extra and changes from DETAILS to EDIT when the edit
     * link is tapped, which reroutes the commit button.
     */
    private int intentData;
    /**
     * All intent extras; this may be null when the intent carries none, which setData checks
     * before reading.
     */
    private Bundle extras;
    /**
     * The last village text picked through onSelected.
     */
    private String village;
    private LinearLayout mAreaContainer;
    private LinearLayout mVillageContainer;
    private LinearLayout mDetailAddressContainer;
    private LinearLayout mRemarkContainer;
    /**
     * The contact's area id, taken from the model's area in setData or replaced by a picked Region
     * in onActivityResult. It stays 0 when neither runs.
     */
    private long areaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_linkmen);
        // This must run before initView, because initView branches on intentData to set the titles
        // and field locks.
        getIntentData();
        initView();
        if (intentData == DETAILS) {
            // Fields are filled only in details mode; invite mode starts with empty fields.
            setData();
        }
        setListener();

    }

    private void setData() {
        if (extras != null) {
            // The caller must put a SortModel under the "model" key for details mode, since every
            // line below reads it.
            model = (SortModel) extras.getSerializable("model");
            //如果联系人有备注名，显示备注名，否显示接口返回的昵称
            if (model.getContactName() != null && !"".equals(model.getContactName())) {
                mEdt_name.setText(model.getContactName());
            } else {
                mEdt_name.setText(model.getName());
            }
            mEdt_phone.setText(model.getPhoneNum());
            // Without an area, all three address lines show the not-filled placeholder instead of
            // staying blank, and areaId keeps its previous value.
            if (model.getArea() != null) {
                areaId = model.getArea().getAreaId();
                mTv_section.setText(model.getArea().getDisplayedAddress());
                mTv_village.setText(model.getArea().getVillage());
                mTv_address.setText(model.getAddress());

            } else {
                mTv_section.setText("未填写");
                mTv_village.setText("未填写");
                mTv_address.setText("未填写");
            }
            if (TextUtil.isValidate(model.getRemark())) {
                mEdt_remark.setText(model.getRemark());
            } else {
                // The remark is cleared explicitly, so a value rejected by TextUtil.isValidate
                // never shows.
                mEdt_remark.setText("");
            }

        }

    }

    private void getIntentData() {
        Intent intent = getIntent();
        // A missing "data" extra defaults to 1, the DETAILS value, so a plain launch opens details
        // mode.
        intentData = intent.getIntExtra("data", 1);
        extras = intent.getExtras();
    }

    private void setListener() {
        mTv_back.setOnClickListener(this);
        mImg_back.setOnClickListener(this);
        mTv_lead.setOnClickListener(this);
        mBtn_commit.setOnClickListener(this);
        mBtn_tel.setOnClickListener(this);
        mBtn_sms.setOnClickListener(this);
    }

    private void initView() {
        // The back and title views come from com.lannoren.android.R and the rest from
        // com.lannoren.ndb.android.R. A changed layout id must be looked up in the matching class.
        mImg_back = (ImageView) findViewById(com.lannoren.android.R.id.img_back);
        mTv_back = (TextView) findViewById(com.lannoren.android.R.id.tv_back);
        mTv_title = (TextView) findViewById(com.lannoren.android.R.id.tv_title);
        mTv_lead = (TextView) findViewById(R.id.tv_lead);
        mEdt_name = (EditText) findViewById(R.id.edt_name);
        mEdt_phone = (EditText) findViewById(R.id.edt_phone);
        mTv_section = (TextView) findViewById(R.id.tv_section);
        mTv_village = (TextView) findViewById(R.id.tv_village);
        mTv_address = (TextView) findViewById(R.id.tv_address);
        mEdt_remark = (EditText) findViewById(R.id.edt_remark);
        mLayout_details = (LinearLayout) findViewById(R.id.layout_details);
        mBtn_tel = (Button) findViewById(R.id.btn_tel);
        mBtn_sms = (Button) findViewById(R.id.btn_sms);
        mBtn_commit = (Button) findViewById(R.id.btn_commit);
        mAreaContainer = (LinearLayout) findViewById(R.id.ll_area_container);
        mVillageContainer = (LinearLayout) findViewById(R.id.ll_village_container);
        mDetailAddressContainer = (LinearLayout) findViewById(R.id.ll_detail_address_container);
        mRemarkContainer = (LinearLayout) findViewById(R.id.ll_remark_container);

        //如果从详情进入
        if (intentData == DETAILS) {
            // flag is still true here, so setEdit locks the fields. A mode other than DETAILS or
            // INVITE matches neither branch and keeps the layout's defaults.
            setEdit();
            mTv_lead.setVisibility(View.VISIBLE);
            mTv_title.setText("联系人详情");
            mTv_back.setText("返回");
            mTv_lead.setText("编辑");

        }

        /*如果请求的邀请联系人接口*/
        else if (intentData == INVITE) {
            mTv_title.setText("邀请联系人");
            mTv_back.setText("取消");
            mTv_lead.setVisibility(View.GONE);
            mAreaContainer.setVisibility(View.GONE);
            mVillageContainer.setVisibility(View.GONE);
            mDetailAddressContainer.setVisibility(View.GONE);
            // flag must become false before setEdit runs, or the name and remark fields would stay
            // locked in invite mode.
            flag = false;
            setEdit();
            mLayout_details.setVisibility(View.GONE);
            mBtn_commit.setVisibility(View.VISIBLE);
            mBtn_commit.setText("确定");


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.lannoren.android.R.id.img_back:

                finish();
                break;
            case com.lannoren.android.R.id.tv_back:
                finish();
                break;
            case R.id.tv_lead:

                // Every tap unlocks name and remark, but the title, buttons and mode change only
                // on the first tap from details mode.
                flag = false;
                setEdit();

                if (intentData == DETAILS) {
                    mTv_title.setText("编辑资料");
                    mTv_back.setText("取消");
                    mLayout_details.setVisibility(View.GONE);
                    mBtn_commit.setVisibility(View.VISIBLE);
                    mBtn_commit.setText("确定");
                    // Switching to EDIT makes the commit button call editLinkmen instead of
                    // falling through without action.
                    intentData = EDIT;
                }
                break;
            case R.id.btn_tel:
                Intent intentCall = new Intent(Intent.ACTION_CALL);
                // ACTION_CALL dials without confirmation. It needs the CALL_PHONE permission,
                // which must be granted at runtime from Android 6.0 on, or startActivity throws
                // SecurityException and the dialer opens instead.
                intentCall.setData(Uri.parse("tel:" + model.getPhoneNum()));
                try {
                    startActivity(intentCall);
                } catch (SecurityException e) {
                    // The fallback reuses the same tel: URI, so the dialer opens with the number
                    // already filled in.
                    startActivity(new Intent(Intent.ACTION_DIAL, intentCall.getData()));
                }

                break;
            case R.id.btn_sms:
                Intent intent = new Intent(AddLinkmenActivity.this, ImChatActivity.class);
                // The recipient is the fixed prefix, a hyphen and the phone number. The nickname
                // uses getName() even when a contact name is what the screen shows.
                intent.putExtra("toOpenfireName", COMPANYNAME + "-" + model.getPhoneNum());
                intent.putExtra("nickName", model.getName());
                startActivity(intent);

                break;
            case R.id.btn_commit:

                //邀请联系人
                if (intentData == INVITE) {
                    // Both values are trimmed, so input of only spaces counts as empty and
                    // triggers the empty-field toast.
                    final String phone = mEdt_phone.getText().toString().trim();
                    String name = mEdt_name.getText().toString().trim();
                    if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(name)) {
                        // InputUtil.isMobile decides whether the phone format is accepted. A
                        // rejected number shows the format toast and sends nothing.
                        if (InputUtil.isMobile(phone)) {
                            CallServerHttp callServerHttp = new CallServerHttp();
                            final Map<String, Object> map = new HashMap<>();

                            System.out.println("***&&*&*&*&&*" + UserProfileService.getUserId());
                            System.out.println("***&&*&*&*&&*" + phone);
                            map.put("ownId", UserProfileService.getUserId());
                            // Only the owner id and this single phone number are sent. The typed
                            // name is checked above but is not put into the map.
                            map.put("inputList", phone);
                            callServerHttp.serverPostMapText("server_wccUser_importUser", map, new TextHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                    System.out.println("*****邀请联系人******" + responseString);
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(responseString);
                                        // Only a successCode equal to importuser001, ignoring
                                        // case, counts as sent. Any other value, or a missing key,
                                        // shows the failure toast and keeps the screen open.
                                        if ("importuser001".equalsIgnoreCase(jsonObject.optString("successCode"))) {
                                            Toast.makeText(AddLinkmenActivity.this, "发送邀请成功", Toast.LENGTH_SHORT).show();
                                            finish();
                                        } else {
                                            Toast.makeText(AddLinkmenActivity.this, "发送邀请失败", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                    // A network or HTTP failure shows the same toast as a rejected
                                    // code.
                                    Toast.makeText(AddLinkmenActivity.this, "发送邀请失败", Toast.LENGTH_SHORT).show();

                                }
                            });
                        } else {
                            Toast.makeText(getApplicationContext(), "输入的手机号码格式不正确", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "姓名和电话不能为空！", Toast.LENGTH_SHORT).show();

                    }
                }
                //编辑联系人
                else if (intentData == EDIT) {
                    editLinkmen();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 编辑联系人
     */
    private void editLinkmen() {
        String name = mEdt_name.getText().toString().trim();
        String remark = mEdt_remark.getText().toString().trim();
        //编辑区域的按钮
        mTv_section.setOnClickListener(this);
        //编辑村庄的按钮
        mTv_village.setOnClickListener(this);

        CallServerHttp callServerHttp = new CallServerHttp();
        Map<String, Object> map = new HashMap<>();

        System.out.println("&*&*&*&*&" + model.getId());
        // The update is keyed by the id of the model read in setData, so this path depends on
        // details mode having loaded it.
        map.put("id", model.getId());
        // Each value is sent trimmed when TextUtil.isValidate accepts the raw text, and as an
        // empty string otherwise. The map key is customerNme exactly as written here.
        map.put("customerNme", TextUtil.isValidate(mEdt_name.getText().toString()) ? mEdt_name.getText().toString().trim() : "");
        map.put("remark", TextUtil.isValidate(mEdt_remark.getText().toString()) ? mEdt_remark.getText().toString().trim() : "");
        callServerHttp.serverPostMapText("server_modifyCustomer", map, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                System.out.println("&&&&&&&" + responseString);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseString);
                    // Unlike the invite reply, any non-empty successCode counts as success here.
                    if (!TextUtils.isEmpty(jsonObject.optString("successCode"))) {
                        Toast.makeText(AddLinkmenActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // On failure the toast shows the reply's erroeMsg field. optString turns
                        // that field into an empty string when the key is absent.
                        Toast.makeText(AddLinkmenActivity.this, jsonObject.optString("erroeMsg"), Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On a failed request, the raw response body is used as the toast text.
                ToastUtil.showToast(getApplication(), responseString);

            }
        });
    }

    /**
     * Applies flag: true locks name, remark and phone, while false unlocks only name and remark.
     * After switching from details to edit, the phone field therefore stays locked. In invite mode
     * it was never locked, so it keeps the layout's setting.
     */
    private void setEdit() {

        //如果从详情进入，EditText不可编辑
        if (flag) {
            mEdt_name.setFocusable(false);
            mEdt_remark.setFocusable(false);
            mEdt_phone.setFocusable(false);
            mEdt_name.setFocusableInTouchMode(false);
            mEdt_remark.setFocusableInTouchMode(false);
            mEdt_phone.setFocusableInTouchMode(false);
        }
        //如果邀请好友进入或者编辑资料入，EditText可编辑
        else {
            mEdt_name.setFocusable(true);
            mEdt_remark.setFocusable(true);
            mEdt_name.setFocusableInTouchMode(true);
            mEdt_remark.setFocusableInTouchMode(true);
            mEdt_name.requestFocus();
            // Focus is requested on the name and then the remark, so the remark field ends up
            // holding focus.
            mEdt_remark.requestFocus();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is ignored, leaving areaId and the area text as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    // The result must carry a Region under "result_data". Its id replaces areaId,
                    // and its display address replaces the area text.
                    Region region = (Region) data.getSerializableExtra("result_data");
                    areaId = region.getId();
                    mTv_section.setText(region.getDisplayedAddress());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSelected(String data, String id) {
        // This is called by SelectRegionDialogFragment with the picked text. The id argument is
        // not used, and only this field and the village view change.
        village = data;
        mTv_village.setText(data);
    }
}
