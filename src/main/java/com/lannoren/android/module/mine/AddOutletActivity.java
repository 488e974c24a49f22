/*
 * Screen for creating a store or editing an existing one. After the views are found and the
 * listeners are wired, the intent extras are read; an "update" extra fills the form from a
 * DTOStoreInfo and shows the invite row. The region is picked in SelectRegionActivity, whose
 * result may be refined by a town query in searchDetailArea, and the village is picked in
 * SelectRegionDialogFragment. Both pickers share mAreaId and mAreaIdTown, and mAreaIdTown wins
 * whenever it is non-null. Save validates the input, commitData posts a map to the server, and on
 * success the cached store and user profile are updated before OutletActivity is launched. onStart
 * and onDestroy bracket an analytics event.
 */
package com.lannoren.android.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.bean.ext.DTOStatistics;
import com.lannoren.android.bean.ext.DTOUserProfile;
import com.lannoren.android.core.App;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.BundleBuilder;
import com.lannoren.android.core.NDBAnalysis;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.dto.DTOArea;
import com.lannoren.android.entity.Region;
import com.lannoren.android.module.home.work.HnStoreService;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.InputUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.EditTextEmojIntercepter;
import com.lannoren.library.integral.IntegralRuleActivity;
import com.lannoren.library.region.SelectRegionActivity;
import com.lannoren.library.region.SelectRegionDialogFragment;
import com.lannoren.library.rest.PrePaymentRestApi;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.model.DTOStoreInfo;
import com.nc.any800.utils.CallServerHttp;
import com.nc.any800.utils.T;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加门店页面 </br>
 */
public class AddOutletActivity extends BasicActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, SelectRegionDialogFragment.OnSelectedListener {

    /**
     * Request code handed to startActivityForResult for the region picker and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_AREA = 1;//选择区域

    /**
     * Filled by AddOutletActivity_ViewBinding; getIntentData makes it visible only in edit mode,
     * where a store id exists.
     */
    @BindView(R.id.mInviteAppRow)
    ViewGroup mInviteAppRow;

    //是否绑定终端
    private boolean flag = false;

    private EditText mEdtOutletName;//门店名称
    private LinearLayout mLayoutAddress;//所在区域
    private LinearLayout mLayoutVillage;
    private TextView mTvAddress;//所在区域地址
    private TextView mTvVillage;//所在的村
    private EditText mEdtFullAddress;//详细地址
    private Button mBtnSave;//保存
    private ToggleButton mToggleButton;//启用离线POS机
    private LinearLayout mLayoutIntergral;//积分规则
    /**
     * Set only in edit mode; while it stays null, as when adding, the integral-rule row refuses to
     * open.
     */
    private DTOStoreInfo storeInfo = null;//门店信息
    private EditText mName;
    /**
     * True after edit-mode prefill; commitData then adds storeId, deviceNumber and sceneStr to the
     * request.
     */
    private boolean update = false;
    /**
     * Store id in edit mode and 0 otherwise; it is sent on save, compared with the cached store
     * afterwards and passed to the invite QR screen.
     */
    private int id;
    private String intentData;

    private ImageView mCloseWarning;
    /**
     * Read from the "store" int extra, default 0; a value of 1 makes a successful save send the
     * "work" broadcast.
     */
    private int extra;
    private LinearLayout mWarning;
    /**
     * Area id from the edited store or from the first region pick; save is refused while it is
     * empty.
     */
    private String mAreaId;
    /**
     * When non-null it replaces mAreaId in picker requests and in the saved areaId; it can be cut
     * to its first six characters.
     */
    private String mAreaIdTown;


    private View divider;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_add_outlet;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("门店资料");
    }

    /**
     * Order matters: getIntentData writes into the views that initView looks up, and setListener
     * needs them too.
     */
    @Override
    protected void onViewInitialized() {
        initView();
        setListener();
        getIntentData();
    }

    @Override
    protected void performDataRequest() {

    }

    /**
     * Starts an analytics event tagged with the current store id; onDestroy ends it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        final HashMap<String, String> eventData = new HashMap<>();
        eventData.put("storeId", UserProfileService.getStoreId());
        NDBAnalysis.onEventStart("app_add_outlet_module", "app_access_module", eventData);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        extra = intent.getIntExtra("store", 0);
        intentData = intent.getStringExtra("data");
        // Only the value "update" switches to edit mode; any other value, or none, leaves a blank
        // form for a new store.
        if ("update".equals(intentData)) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            storeInfo = (DTOStoreInfo) extras.getSerializable("update");
            mEdtOutletName.setText(storeInfo.getStoreName());
            mEdtFullAddress.setText(storeInfo.getAddress());
            id = storeInfo.getId();
            boolean applyDevice = storeInfo.isApplyDevice();

            // The check listener is already set, and flag starts false, so flag ends up equal to
            // applyDevice whether or not the state changes.
            mToggleButton.setChecked(applyDevice);
            update = true;
            mAreaId = storeInfo.getAreaId();
            // A town equal to the village means the stored area is a town used as its own village.
            // Only province, city and district are shown, and mAreaIdTown becomes the first six
            // characters of the id ("12345678" gives "123456"), as in the no-towns case of
            // searchDetailArea.
            if (!TextUtils.isEmpty(storeInfo.getAreaDto().getTown()) && storeInfo.getAreaDto().getTown().equals(storeInfo.getAreaDto().getVillage())) {
                DTOArea area = storeInfo.getAreaDto();
                mTvAddress.setText(area.getProvince() + " " + area.getCity() + " " + area.getDistrict());
                mAreaIdTown = mAreaId.substring(0, 6);
            } else {
                mTvAddress.setText(storeInfo.getAreaDto().getDisplayedAddress());
            }
            mTvVillage.setText(storeInfo.getAreaDto().getVillage());

            mInviteAppRow.setVisibility(View.VISIBLE);
        }

    }

    private void setListener() {
        mBtnSave.setOnClickListener(this);
        mToggleButton.setOnCheckedChangeListener(this);
        mLayoutAddress.setOnClickListener(this);
        mLayoutVillage.setOnClickListener(this);
        mLayoutIntergral.setOnClickListener(this);
    }

    private void initView() {
        mEdtOutletName = (EditText) findViewById(R.id.edt_outlet_name);
        new EditTextEmojIntercepter(mEdtOutletName);
        mLayoutAddress = (LinearLayout) findViewById(R.id.layout_address);
        mLayoutVillage = (LinearLayout) findViewById(R.id.layout_village);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvVillage = (TextView) findViewById(R.id.tv_village);
        mEdtFullAddress = (EditText) findViewById(R.id.edt_full_address);
        mBtnSave = (Button) findViewById(R.id.btn_save);
        mToggleButton = (ToggleButton) findViewById(R.id.toogle_button);
        mLayoutIntergral = (LinearLayout) findViewById(R.id.layout_intergral);
        mName = (EditText) findViewById(R.id.name);
        mWarning = (LinearLayout) findViewById(R.id.layout_warning);
        divider = findViewById(R.id.divider_name);
        mCloseWarning = (ImageView) findViewById(R.id.warning_close);
        mCloseWarning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWarning.setVisibility(View.GONE);
            }
        });

        // With a user name already in the profile, the owner name is fixed and the save checks
        // skip it; otherwise the field stays editable and is required.
        if (!TextUtils.isEmpty(UserProfileService.getUserName())) {
            mName.setText(UserProfileService.getUserName());
            mName.setEnabled(false);
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Sends mAreaIdTown when set, else mAreaId, which is null on a fresh form.
            case R.id.layout_address: {//请求所在区域
                Intent intent = new Intent(AddOutletActivity.this, SelectRegionActivity.class);
                String id = mAreaId;
                if (mAreaIdTown != null) {
                    id = mAreaIdTown;
                }
                intent.putExtra("areaId", id);
                startActivityForResult(intent, REQUEST_AREA);
                break;
            }

            // A village can be picked only after an area exists; the dialog gets the same id as
            // the region picker, and its onSelected fills only the village text.
            case R.id.layout_village://请求所在村
                if (TextUtil.isValidate(mAreaId)) {
                    SelectRegionDialogFragment fragment = new SelectRegionDialogFragment();
                    Bundle bundle = new Bundle();
                    String id = mAreaId;
                    if (mAreaIdTown != null) {
                        id = mAreaIdTown;
                    }
                    bundle.putString("areaId", id);
                    fragment.setArguments(bundle);
                    fragment.show(getSupportFragmentManager(), "Dialog");
                    fragment.setOnSelectedListener(this);
                } else {
                    ToastUtil.showToast("请选择所在的镇");
                }
                break;
            case R.id.layout_intergral:
                // A new store has no id yet, so its integral rules cannot be opened.
                if (storeInfo == null || storeInfo.getId() == 0) {
                    ToastUtil.showToast(this, "请选择店铺");
                    return;
                } else {
                    Intent intent2 = new Intent(this, IntegralRuleActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("storeId", String.valueOf(storeInfo.getId()));
                    intent2.putExtras(bundle);
                    startActivity(intent2);
                }
                break;
            // Checks run in order and stop at the first failure with a toast. The owner name (at
            // most 16 characters) is checked only when the profile has none. The store name must
            // be non-empty, at most 32 characters and pass InputUtil.startWithLegal. The village
            // check reads the text view, which each new region pick clears.
            case R.id.btn_save:
                String outName = mEdtOutletName.getText().toString().trim();    //门店名称
                String name = mName.getText().toString().trim();
                boolean needName = TextUtils.isEmpty(UserProfileService.getUserName());
                if (needName && TextUtils.isEmpty(name)) {
                    Toast.makeText(this, "店主姓名不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (needName && (name.length() > 16)) {
                    Toast.makeText(this, "店主姓名超过16个字符", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (needName && !InputUtil.startWithLegal(name)) {
                    Toast.makeText(this, "店主姓名首字母不能为特殊符号", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(outName)) {
                    Toast.makeText(this, "门店名称不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (outName.length() > 32) {
                    Toast.makeText(this, "门店名称超过32个字符", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!InputUtil.startWithLegal(outName)) {
                    Toast.makeText(this, "门店名称首字母不能为特殊符号", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(mAreaId)) {
                    Toast.makeText(this, "还没选择区域", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(mTvVillage.getText())) {
                    Toast.makeText(this, "还没有选择村/街道", Toast.LENGTH_SHORT).show();
                    break;
                }
                commitData();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request from the current form and the shared area fields, shows progress and
     * posts it; the handlers below hide progress on every path.
     */
    private void commitData() {
        showLoadingProgress();
        final String storeName = mEdtOutletName.getText().toString().trim();
        final String address = mEdtFullAddress.getText().toString().trim();
        //发送请求
        CallServerHttp callServerHttp = new CallServerHttp();
        Map<String, Object> map = new HashMap<>();
        // userName is sent under the same condition that made the name required during validation.
        if (TextUtils.isEmpty(UserProfileService.getUserName())) {
            map.put("userName", mName.getText().toString());
        }
        map.put("address", address);
        map.put("storeName", storeName);
        map.put("userId", UserProfileService.getUserId());
        System.out.println("***终端***" + flag);
        map.put("isApplyDevice", flag);
        // Same precedence as the pickers: the town-level id wins when present.
        String areaId = mAreaId;
        if (mAreaIdTown != null) {
            areaId = mAreaIdTown;
        }
        map.put("areaId", areaId);
        map.put("village", mTvVillage.getText().toString());
        if (update) {
            map.put("storeId", id);
            map.put("deviceNumber", storeInfo.getDeviceNumber());
            map.put("sceneStr", storeInfo.getSceneStr());
        }
        // On failure the raw response text is shown as a toast and progress is hidden.
        callServerHttp.serverPostMapText("server_createOrUpdateStoreById", map, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtil.showToast(s);
                dismissLoadingProgress();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Either successCode "store003" or result "Success" counts as success; any
                        // other reply shows its errorMsg.
                        if ("store003".equals(jsonObject.optString("successCode")) || "Success".equals(jsonObject.optString("result"))) {
                            // No cached store before this save means a first store, so the ADDSHOP
                            // statistic is sent only then.
                            boolean hasPreviousStoreExist = UserProfileService.getStoreInfo() != null;

                            if (!hasPreviousStoreExist) {
                                App.sendStatisticsStatus(DTOStatistics.ActionType.ADDSHOP);
                            }

                            if (extra == 1) {
                                Intent intent = new Intent("work");
                                sendBroadcast(intent);
                            }

                            // The cached store is patched only when its id equals id, which is 0
                            // in add mode; the patched copy is saved to the profile and to
                            // HnStoreService.
                            DTOStoreInfo storeInfo = UserProfileService.getStoreInfo();
                            if (storeInfo != null && (id == storeInfo.getId())) {
                                storeInfo.setAddress(address);
                                storeInfo.setAreaId((String) map.get("areaId"));
                                storeInfo.setVillage(mTvVillage.getText().toString());
                                storeInfo.setStoreName(storeName);
                                UserProfileService.newOrUpdateStoreInfo(storeInfo);
                                HnStoreService.getInstance().createStore(storeInfo);
                            }

                            // Overwrites the profile name with the name field, which holds the
                            // existing name when the field was locked.
                            DTOUserProfile userProfile = UserProfileService.getUserProfile();
                            userProfile.setUserName(mName.getText().toString().trim());
                            UserProfileService.newOrUpdateUserProfile(userProfile);
                            ToastUtil.showToast("保存成功");
                            AddOutletActivity.this.launchScreen(OutletActivity.class);
                        } else {
                            Toast.makeText(AddOutletActivity.this, jsonObject.optString("errorMsg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        T.showShort(getApplicationContext(), "添加门店失败");
                    }
                } finally {
                    dismissLoadingProgress();
                }
            }
        });

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // flag follows the toggle and is sent as isApplyDevice.
        if (isChecked) {//绑定终端
            flag = true;
        } else {
            flag = false;//不绑定终端
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the form as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_AREA:
                    Region region = (Region) data.getSerializableExtra("result_data");
                    // The old village belonged to the previous area, so it is cleared and the save
                    // check forces a new pick.
                    mTvVillage.setText("");
                    mAreaIdTown = String.valueOf(region.getId());
                    // mAreaId is set only on the first pick; later picks change mAreaIdTown, which
                    // takes precedence anyway.
                    if (mAreaId == null) {
                        mAreaId = mAreaIdTown;
                    }
                    // An eight-character id triggers a town lookup that decides the final id and
                    // text; ids of any other length are shown directly.
                    if (mAreaIdTown.length() == 8) {
                        searchDetailArea(region, mAreaIdTown);
                    } else {
                        mTvAddress.setText(region.getDisplayedAddress());
                    }
                    break;
            }
        }
    }

    @OnClick(R.id.mInviteAppRow)
    void onInviteAppRowClicked() {
        // Passes id, which is non-zero here because the row is shown only in edit mode.
        launchScreen(InviteFarQRCodeActivity.class, BundleBuilder.create().put(InviteFarQRCodeActivity.PARAM_STORE_ID, id));
    }

    @Override
    public void onSelected(String data, String id) {
        // Only the display text is kept; commitData sends it as village.
        mTvVillage.setText(data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the analytics event begun in onStart.
        NDBAnalysis.onEventEnd("app_add_outlet_module", "app_access_module");
    }

    /**
     * Asks for the towns under areaId. With none, the picked region is itself used as the village:
     * the prefix goes in the address, the name in the village, and the id keeps its first six
     * characters ("12345678" becomes "123456"). Otherwise the full id is kept. On error the full
     * address is shown, so it matches the full id set earlier.
     */
    private void searchDetailArea(final Region region, String areaId) {
        PrePaymentRestApi.get().queryTowns(areaId, new RequestCallback<Region[]>() {
            @Override
            public void onSuccess(Object tag, Region[] dto) {
                if (dto.length == 0) {
                    mTvAddress.setText(region.getPrefix());
                    mTvVillage.setText(region.getName());
                    mAreaIdTown = mAreaIdTown.substring(0, 6);
                } else {
                    mTvAddress.setText(region.getDisplayedAddress());
                    mAreaIdTown = String.valueOf(region.getId());
                }
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                mTvAddress.setText(region.getDisplayedAddress());
            }
        });
    }
}
