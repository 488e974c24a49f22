/*
 * Collects a user's name, region, town and street address and saves them to the server to complete
 * a profile. The user first picks a region in a region-picker screen started for a result, which
 * sets areaId. Only then can a town be chosen, in a dialog limited to that areaId, which reports
 * back through onSelected. The confirm button stays disabled until the name field has text. On a
 * successful save the entered name is written to local storage, the cached profile is updated and
 * the screen closes.
 */
package com.lannoren.android.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lannoren.android.bean.ext.DTOUserProfile;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.entity.Region;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.EditTextEmojIntercepter;
import com.lannoren.library.region.SelectRegionActivity;
import com.lannoren.library.region.SelectRegionDialogFragment;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.utils.CallServerHttp;
import com.nc.any800.utils.FileTools;
import com.nc.any800.utils.TextChangeListener;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BasicActivity implements View.OnClickListener, SelectRegionDialogFragment.OnSelectedListener {
	/**
	 * Request code passed to startActivityForResult for the region picker and matched again in
	 * onActivityResult.
	 */
	private static final int REQUEST_AREA = 1;
	/**
	 * Id of the chosen region, set only from the picker result and null until then; both the town
	 * dialog and the save request read it.
	 */
	private String areaId;
	private EditText et_username;

	private TextView et_area;
	private TextView et_town;
	private EditText et_address;

	private Button ok_btn;

	@Override
	protected int inflateContentView() {
		return R.layout.activity_userinfo;
	}

	@Override
	protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
		super.configNavigationMenu("完善个人信息");
	}

	@Override
	protected void onViewInitialized() {
		initView();
		initListenerEvent();
	}

	@Override
	protected void performDataRequest() {

	}

	private void initListenerEvent(){
		et_area.setOnClickListener(this);
		et_town.setOnClickListener(this);
		ok_btn.setOnClickListener(this);
		et_username.addTextChangedListener(new TextChangeListener() {
			@Override
			public void afterTextChanged(Editable s) {
				// Any non-empty text enables the button with the active background, and clearing
				// the field disables it with the inactive background.
				if(s != null && s.length()>0){
					ok_btn.setBackgroundResource(R.drawable.getregistercodeok2);
					ok_btn.setEnabled(true);
				}else{
					ok_btn.setBackgroundResource(R.drawable.getregistercodeok);
					ok_btn.setEnabled(false);
				}
			}
		});
	}

	public void initView() {
		et_username = (EditText) findViewById(R.id.et_username);
		et_area = (TextView) findViewById(R.id.et_area);
		et_town = (TextView) findViewById(R.id.et_town);
		et_address = (EditText) findViewById(R.id.et_address);
		ok_btn = (Button) findViewById(R.id.ok_btn);

		// Emoji input is intercepted on the two free-text fields; the interceptor instances are
		// not kept in fields.
		new EditTextEmojIntercepter(et_username);
		new EditTextEmojIntercepter(et_address);
	}

	@Override
	public void onNavigationLeftClicked() {
		super.onNavigationLeftClicked();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.et_area:
				// Opens the region picker with the current areaId, which is null on the first
				// pick; the chosen Region comes back in onActivityResult under REQUEST_AREA.
				Intent intent = new Intent(this, SelectRegionActivity.class);
				intent.putExtra("province", true);
				intent.putExtra("areaId", areaId);
				intent.putExtra("page_title", "选择乡镇");
				startActivityForResult(intent, REQUEST_AREA);
				break;
			case R.id.et_town:
				// The town list is scoped to a region, so without an areaId the user is asked to
				// choose a region first and no dialog opens.
				if(!TextUtil.isValidate(areaId)){
					ToastUtil.showToast("请先选择区域");
					return;
				}
				SelectRegionDialogFragment selectRegionDialogFragment = new SelectRegionDialogFragment();
				Bundle bundle = new Bundle();
				bundle.putString("areaId",areaId);
				selectRegionDialogFragment.setArguments(bundle);
				selectRegionDialogFragment.show(getSupportFragmentManager(), "Dialog");
				// The listener is attached after show(); a choice arrives in onSelected.
				selectRegionDialogFragment.setOnSelectedListener(this);
				break;

			case R.id.ok_btn:
				CallServerHttp callServerHttp = new CallServerHttp();
				Map<String, Object> map = new HashMap<String, Object>();
				// Each text field is trimmed before sending; areaId goes as stored, and the user
				// id and mobile come from the cached profile.
				map.put("userName", et_username.getText().toString().trim());
				map.put("adress", et_address.getText().toString().trim());
				map.put("areaId", areaId);
				map.put("Id", UserProfileService.getUserId());
				map.put("mobile", UserProfileService.getUserProfile().getMobile());
				map.put("village", et_town.getText().toString().trim());
				// The request is asynchronous; the screen stays open until onSuccess gets a
				// response without an errorCode.
				callServerHttp.serverPostMapText("server_wccUser_saveUser", map, new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,	String responseString, Throwable throwable) {
						Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,	String responseString) {
						try {
							JSONObject jsonObject = new JSONObject(responseString);
							String rst = jsonObject.optString("errorCode");
							// A missing or empty errorCode counts as success, because optString
							// returns an empty string for an absent key; otherwise errorMsg from
							// the same object is shown.
							if(TextUtils.isEmpty(rst)){
								// 保存修改成功的用户名
								try {
									// A failure writing the name locally is only logged, so the
									// profile update and finish() still run.
									FileTools.SaveToRom(getApplicationContext(), et_username.getText().toString().trim());
								} catch (Exception e) {
									e.printStackTrace();
								}

								// Only the address and user name are copied into the cached
								// profile; the region and town are sent to the server but not
								// stored here.
								DTOUserProfile userProfile = UserProfileService.getUserProfile();
								userProfile.setAddress(et_address.getText().toString().trim());
								userProfile.setUserName(et_username.getText().toString().trim());
								UserProfileService.newOrUpdateUserProfile(userProfile);
								finish();
							}else{
								Toast.makeText(getApplicationContext(), jsonObject.optString("errorMsg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				});
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with no Intent or no extras leaves areaId and both fields unchanged.
		if(data == null  || data.getExtras() ==null){
			return;
		}
		switch (requestCode) {
			case REQUEST_AREA:
				Region region = (Region)data.getExtras().getSerializable("result_data");
				if(region != null){
					// The region id is kept as a string, and its display text fills the area
					// field.
					areaId = String.valueOf(region.getId());
					et_area.setText(region.getDisplayedAddress());
					// The town belonged to the previous region, so it is cleared whenever a new
					// region is picked.
					et_town.setText("");
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onSelected(String data, String id) {
		// Only the display text is kept; the id argument is not stored, and the save request sends
		// the town's text as village.
		et_town.setText(data);
	}
}
