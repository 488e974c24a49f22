/*
 * Runs a form that creates a supplier record. It checks the typed fields, the chosen area and the
 * village, then posts them to "server_createOrUpdateSupplier". The area comes from
 * LocationManage's default or from SelectRegionActivity, and the village from
 * SelectRegionDialogFragment. Changing the area resets the village. The save button stays disabled
 * while a save is pending and is re-enabled on every validation failure and on every server
 * outcome.
 */
package com.nc.any800.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lannoren.android.core.App;
import com.lannoren.android.core.LifeCycleActivity;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.entity.Region;
import com.lannoren.android.location.LocationManage;
import com.lannoren.android.utilities.InputUtil;
import com.lannoren.android.utilities.InputValidator;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.library.region.SelectRegionActivity;
import com.lannoren.library.region.SelectRegionDialogFragment;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.utils.CallServerHttp;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增供应商信息
 */
public class NewAddproviderActivity extends LifeCycleActivity implements
        View.OnClickListener {
    private TextView tv_back, tv_region, tv_townName;
    private EditText et_providerName, et_linkman, et_mobileNum, et_details,
            et_remark;
    private Intent intent;
    private Button save_btn;
    /**
     * areaId is the area sent with the supplier; village is the picked village name, which stays
     * null until the dialog sets it; id is filled only by queryWholesaleByUserId.
     */
    private String areaId, village, id, areaStr;
    private Region region;
    /**
     * Request code matched in onActivityResult for the area picker result.
     */
    private static final int REQUEST_TOWN = 1;
    private String mAreaId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_newadd_provider);

        // Views must be found first, because initDefaultArea and changeInPutTextColor use them.
        initView();
        initDefaultArea();
        changeInPutTextColor();

        initListenerEvent();
        initData();
    }

    private void initDefaultArea() {

        // areaId is still null here, so the id used comes entirely from
        // LocationManage.setDefaultAreaId.
        areaId = LocationManage.setDefaultAreaId(areaId);

        // Shows the area and town labels for that id.
        LocationManage.bindTargetAreaTownView(areaId, tv_region,
                tv_townName);
    }

    private void initView() {
        tv_back = (TextView) findViewById(com.lannoren.android.R.id.tv_back);
        et_providerName = (EditText) findViewById(R.id.et_providerName);
        et_linkman = (EditText) findViewById(R.id.et_linkman);
        et_mobileNum = (EditText) findViewById(R.id.et_mobileNum);
        tv_region = (TextView) findViewById(R.id.tv_region);
        tv_townName = (TextView) findViewById(R.id.tv_townName);
        et_details = (EditText) findViewById(R.id.et_details);
        et_remark = (EditText) findViewById(R.id.et_remark);
        save_btn = (Button) findViewById(R.id.save_btn);

    }

    private void changeInPutTextColor() {
        et_providerName.setTextColor(Color.BLACK);
        et_linkman.setTextColor(Color.BLACK);
        et_mobileNum.setTextColor(Color.BLACK);
        et_details.setTextColor(Color.BLACK);
        et_remark.setTextColor(Color.BLACK);
    }

    private void initData() {

    }

    private void initListenerEvent() {
        tv_back.setOnClickListener(this);
        save_btn.setOnClickListener(this);
        tv_region.setOnClickListener(this);
        tv_townName.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                // 添加供应商按钮
                save_btn.setClickable(false);
                try {
                    // Supplier name uses a limit of 16, and contact name below uses 6, each with
                    // the NOT_NULL, FIRST_LETTER and MAXIMUM_COUNT checks. The first failing check
                    // throws and is reported by the catch.
                    InputValidator.assertMulti("供应商",
                            et_providerName.getText().toString().trim(), 16,
                            InputValidator.AssertType.NOT_NULL,
                            InputValidator.AssertType.FIRST_LETTER,
                            InputValidator.AssertType.MAXIMUM_COUNT);
                    InputValidator.assertMulti("联系人",
                            et_linkman.getText().toString().trim(), 6,
                            InputValidator.AssertType.NOT_NULL,
                            InputValidator.AssertType.FIRST_LETTER,
                            InputValidator.AssertType.MAXIMUM_COUNT);

                    InputValidator.assertNotNull("手机号",
                            et_mobileNum.getText().toString().trim());

                    // This checks the village field set by the village dialog, not the label text.
                    InputValidator.assertNotNull("村  ",
                            village == null ? "" : village.trim());
                } catch (InputValidator.NDBInvalidInputException e) {
                    save_btn.setClickable(true);
                    ToastUtil.showToast(e.getMessage());
                    return;
                }

                // The number is format-checked with InputUtil.isMobile only after it passed the
                // non-empty check.
                if (!InputUtil.isMobile(et_mobileNum.getText().toString()
                        .trim())) {
                    ToastUtil.showToast("您输入的手机号码格式不正确，请重新输入");
                    save_btn.setClickable(true);
                    return;
                }

                saveProviderInfo();
                break;
            case com.lannoren.android.R.id.tv_back:
                finish();
                break;
            case R.id.tv_region:

                // The picker gets the current areaId; its result comes back through
                // onActivityResult under REQUEST_TOWN.
                Intent intent = new Intent(this, SelectRegionActivity.class);
                intent.putExtra("page_title", "选择乡镇");
                intent.putExtra("areaId", areaId);
                startActivityForResult(intent, REQUEST_TOWN);

                break;
            case R.id.tv_townName:
                SelectRegionDialogFragment dialog = new SelectRegionDialogFragment();

                Bundle args = new Bundle();
                // The village dialog is scoped to the currently chosen areaId.
                args.putString("areaId", areaId);
                dialog.setArguments(args);

                dialog.show(getSupportFragmentManager(), "Dialog");
                dialog.setOnSelectedListener(new SelectRegionDialogFragment.OnSelectedListener() {

                    @Override
                    public void onSelected(String data, String id) {
                        // Only the display text is stored; the id passed to the callback is not
                        // kept.
                        tv_townName.setText(data);
                        village = data;
                    }
                });
                break;
        }
    }

    private void queryWholesaleByUserId() {
        CallServerHttp callServerHttp = new CallServerHttp();
        Map<String, Object> queryWholesaleId = new HashMap<String, Object>();
        // Looks up the wholesale record for the current user.
        queryWholesaleId.put("userId", UserProfileService.getUserId());
        callServerHttp.serverPostMapText("server_queryWholesaleByUserId",
                queryWholesaleId, new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        System.out.println("*****供应商******" + responseString);
                        try {
                            JSONObject json = new JSONObject(responseString);
                            JSONObject wholesale = json
                                    .optJSONObject("wholesale");
                            // When a "wholesale" object is present, its id goes into the id field
                            // and the save runs; otherwise a toast asks for the wholesaler data to
                            // be entered first.
                            if (wholesale != null && !"null".equals(wholesale)) {
                                id = wholesale.optString("id");
                                System.out
                                        .println("******=======================*******"
                                                + id);
                                saveProviderInfo();
                            } else {
                                Toast.makeText(getApplicationContext(),
                                        "批发商信息还没录入，请先添加", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        // Failures are only printed; no toast is shown and no button state is
                        // changed.
                        System.out
                                .println("*****queryWholesaleByUserId****"
                                        + throwable.getMessage());
                    }
                });
    }

    private void saveProviderInfo() {
        CallServerHttp callServerHttp = new CallServerHttp();
        Map<String, Object> map = new HashMap<String, Object>();
        System.out.println("-------ididididid-------------------------" + id);
        // The request body depends on the user role. "smallb" adds storeId, and "bigb" adds
        // wholeId. Both send the same form fields, areaId and village.
        if ("smallb".equals(UserProfileService.getUserProfile().getUserRole())) {
            map.put("name", et_providerName.getText().toString().trim());
            map.put("contactName", et_linkman.getText().toString().trim());
            map.put("contactPhone", et_mobileNum.getText().toString().trim());
            map.put("address", et_details.getText().toString().trim());
            map.put("remark", et_remark.getText().toString().trim());
            map.put("areaId", areaId);
            map.put("village", village);
            map.put("storeId", UserProfileService.getStoreId());
        } else if ("bigb".equals(UserProfileService.getUserProfile().getUserRole())) {

            map.put("name", et_providerName.getText().toString().trim());
            map.put("contactName", et_linkman.getText().toString().trim());
            map.put("contactPhone", et_mobileNum.getText().toString().trim());
            map.put("address", et_details.getText().toString().trim());
            map.put("remark", et_remark.getText().toString().trim());
            map.put("areaId", areaId);
            map.put("village", village);

            // An empty App.wholesaleId stops the save before any request, re-enables the button
            // and asks for the wholesaler data first.
            if ("".equals(App.wholesaleId)) {
                Toast.makeText(getApplicationContext(), "批发商信息还没录入，请先添加",
                        Toast.LENGTH_SHORT).show();
                save_btn.setClickable(true);
                return;
            } else {
                map.put("wholeId", App.wholesaleId);
            }
        }
        callServerHttp.serverPostMapText(
                "server_createOrUpdateSupplier", map,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    responseString);
                            // An empty or missing errorCode counts as success: it shows successMsg
                            // and closes the form. Any errorCode shows errorMsg and keeps the form
                            // open.
                            if (TextUtils.isEmpty(jsonObject
                                    .optString("errorCode"))) {
                                Toast.makeText(getApplicationContext(),
                                        jsonObject.optString("successMsg"),
                                        Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(),
                                        jsonObject.optString("errorMsg"),
                                        Toast.LENGTH_SHORT).show();
                            }
                            // The button is re-enabled whatever the outcome, including after
                            // finish.
                            save_btn.setClickable(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // An unparseable reply shows the parser's message and lets the user
                            // try again.
                            Toast.makeText(getApplicationContext(),
                                    e.getMessage(), Toast.LENGTH_SHORT)
                                    .show();
                            save_btn.setClickable(true);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        Toast.makeText(getApplicationContext(),
                                throwable.getMessage(), Toast.LENGTH_SHORT)
                                .show();
                        save_btn.setClickable(true);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result returns null data, and nothing changes.
        if (data == null || data.getExtras() == null) {
            return;
        }

        switch (requestCode) {
            case REQUEST_TOWN:
                // The picker returns a Region under "result_data"; its id becomes the new areaId
                // and its displayed address becomes the label.
                region = (Region) data.getExtras().getSerializable("result_data");
                areaId = String.valueOf(region.getId());
                areaStr = region.getDisplayedAddress();
                tv_region.setText(areaStr);
                // The old village belonged to the previous area, so it is cleared. The village
                // check on save then fails until a new village is picked.
                village = null;
                // The region label was just set above, so only the town view is rebound for the
                // new area.
                LocationManage.bindTargetAreaTownView(areaId, null, tv_townName);

                break;

            default:
                break;
        }
    }
}
