/*
 * Presents two tabs for the signed-in user: account details (name and mobile), and a staff list
 * with an add-staff button. The endpoints used depend on the profile's user role, "smallb" or
 * "bigb". getRoles loads the role map into App.staffRole as soon as the screen is built. Opening
 * the staff tab stores the staff-list endpoint in serverName and fetches the list. Once that tab
 * has been opened, each onResume fetches the list again, and the mobile number is refreshed from
 * the cached profile on every resume.
 */
package com.lannoren.android.module.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lannoren.android.core.App;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.contacts.AddStaffActivity;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.adapter.StaffAdapter;
import com.nc.any800.model.StaffModel;
import com.nc.any800.utils.CallServerHttp;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountActivity extends BasicActivity implements View.OnClickListener{

	private TextView mTvAccount;// 我的账户文本
	private TextView mTvStaff;// 员工管理文本
	private View lineAccount;
	private View lineStaff;
	private LinearLayout mLayoutAccount;// 账户信息框布局
	private TextView mTvName;// 姓名
	private LinearLayout mLayoutPhone;// 手机
	private TextView mTvPhone;// 手机号码
	private ListView mListView = null;// 员工列表
	private Button mBtnAddStaff;// 添加员工
	/**
	 * Staff-list endpoint name, chosen from the user role when the staff tab is clicked and reused
	 * by later fetches in onResume.
	 */
	private String serverName;
	//员工类
	private List<StaffModel> mList;
	private StaffAdapter adapter;
	/**
	 * Set the first time the staff tab is opened and never cleared; onResume fetches staff only
	 * when it is true, which also means serverName has been assigned by then.
	 */
	private boolean flag;

	@Override
	protected int inflateContentView() {
		return R.layout.activity_account;
	}

	@Override
	protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
		super.configNavigationMenu("我的账户");
	}

	@Override
	protected void onViewInitialized() {

		// getRoles uses no views, so it can run before initView; setAdapter must follow initView
		// because it needs mListView.
		getRoles();
		initView();
		setListener();
		setAdapter();
	}

	@Override
	protected void performDataRequest() {

	}

	/**
	 * 设置适配器
	 */
	private void setAdapter() {
		adapter = new StaffAdapter();
		// mList has not been assigned at this point; getStaff later replaces it with fetched data.
		adapter.setmList(mList);
		mListView.setAdapter(adapter);
	}

	/**
	 * 各个组件监听
	 */
	private void setListener() {
		mLayoutPhone.setOnClickListener(this);
		mTvAccount.setOnClickListener(this);
		mTvStaff.setOnClickListener(this);
		mBtnAddStaff.setOnClickListener(this);
	}

	/**
	 * 组件初始化
	 */
	private void initView() {
		mTvAccount = (TextView) findViewById(R.id.tv_account);
		mTvStaff = (TextView) findViewById(R.id.tv_staff);
		lineAccount = findViewById(R.id.line_account);
		lineStaff = findViewById(R.id.staff);
		mLayoutAccount = (LinearLayout) findViewById(R.id.layout_account);
		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvName.setText(UserProfileService.getUserName());
		mLayoutPhone = (LinearLayout) findViewById(R.id.layout_phone);
		mTvPhone = (TextView) findViewById(R.id.tv_phone);
		mListView = (ListView) findViewById(R.id.listview);
		mBtnAddStaff = (Button) findViewById(R.id.btn_add_staff);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on every resume, so a number changed on PhoneActivity shows on return.
		mTvPhone.setText(UserProfileService.getUserProfile().getMobile());
		if(flag){
			getStaff();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_account: // 我的账户
				// The tabs are switched by text color, the underline views and visibility; the
				// account tab hides the list and the add button and shows the account box.
				mTvAccount.setTextColor(getResources().getColor(R.color.bg_orange));
				mTvStaff.setTextColor(getResources().getColor(com.lannoren.android.R.color.black));
				lineAccount.setVisibility(View.VISIBLE);
				lineStaff.setVisibility(View.INVISIBLE);
				mBtnAddStaff.setVisibility(View.GONE);
				mListView.setVisibility(View.GONE);
				mLayoutAccount.setVisibility(View.VISIBLE);
				break;

			case R.id.tv_staff:// 员工管理
				flag = true;
				mTvStaff.setTextColor(getResources().getColor(R.color.bg_orange));
				mTvAccount.setTextColor(getResources().getColor(com.lannoren.android.R.color.black));
				lineStaff.setVisibility(View.VISIBLE);
				lineAccount.setVisibility(View.INVISIBLE);
				mBtnAddStaff.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.VISIBLE);
				mLayoutAccount.setVisibility(View.GONE);
				// A role other than these two leaves serverName unchanged.
				if ("smallb".equals(UserProfileService.getUserProfile().getUserRole())) {// 零售
					serverName = "server_findClerksByStoreId";
				} else if ("bigb".equals(UserProfileService.getUserProfile().getUserRole())) {// 批发
					serverName = "server_findBClerksByUserId";
				}
				getStaff();
				break;

			case R.id.layout_phone:// 手机
				Intent intent = new Intent(this, PhoneActivity.class);
				startActivity(intent);
				break;

			case R.id.btn_add_staff:// 添加员工
				Intent intent2 = new Intent(this, AddStaffActivity.class);
				startActivity(intent2);
				break;
		}
	}

	/**
	 * 获取员工列表
	 */
	private void getStaff() {
		showLoadingProgress();
		CallServerHttp callServerHttp = new CallServerHttp();
		Map<String, Object> map = new HashMap<String, Object>();
		// The request parameter follows the role: wholesale users send their user id and retail
		// users their store id, while any other role sends an empty map.
		if("bigb".equals(UserProfileService.getUserProfile().getUserRole())) {// 批发
			map.put("userId", UserProfileService.getUserId());
		}else if("smallb".equals(UserProfileService.getUserProfile().getUserRole())) {// 零售
			System.out.println("*(*(*(*(*("+UserProfileService.getStoreId());
			map.put("storeId", UserProfileService.getStoreId());
		}
		callServerHttp.serverPostMapText(serverName, map, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  String responseString, Throwable throwable) {
				// The progress indicator is dismissed on failure as well as on success.
				ToastUtil.showToast(getApplication(),responseString);
				dismissLoadingProgress();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  String responseString) {
				System.out.println("*********员工列表******" + responseString);
				try {
					// A new list is built for each response and replaces the old one, so repeated
					// fetches do not pile up entries.
					mList = new ArrayList<StaffModel>();
					// The body must be a JSON array; anything else throws JSONException, which is
					// logged and only hides the progress indicator, leaving the previous list on
					// screen.
					JSONArray array = new JSONArray(responseString);
					if(array != null){
						for(int i = 0; i < array.length(); i++){
							JSONObject object = array.getJSONObject(i);
							// optString gives an empty string for a missing key, so an entry
							// lacking a field still becomes a StaffModel with that field blank.
							String clerkName = object.optString("clerkName");
							String phone = object.optString("phone");
							String roleId = object.optString("roleId");
							String wholesaleId = object.optString("wholesaleId");
							String roleName = object.optString("roleName");

							StaffModel model = new StaffModel();
							model.setName(clerkName);
							model.setPhone(phone);
							model.setRoleId(roleId);
							model.setWholesaleId(wholesaleId);
							model.setRoleName(roleName);

							mList.add(model);
						}
					}
					dismissLoadingProgress();
					// The adapter takes the new list and is set on the ListView again to redraw
					// it.
					adapter.setmList(mList);
					mListView.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
					dismissLoadingProgress();
				}
			}
		});
	}

	/**
	 * 获取角色列表
	 */
	private void getRoles() {
		// The role-list endpoint follows the user role as in getStaff; for any other role the name
		// stays empty.
		String serverName2 = "";
		if("smallb".equals(UserProfileService.getUserProfile().getUserRole())) {// 零售
			serverName2 = "server_findxbClerkRoles";
		}else if ("bigb".equals(UserProfileService.getUserProfile().getUserRole())) {// 批发
			serverName2 = "server_findBClerkRoles";
		}
		CallServerHttp callServerHttp = new CallServerHttp();
		callServerHttp.serverPostText(serverName2, "",new TextHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
								  Throwable arg3) {

				// On failure the response body is shown as a toast, and App.staffRole keeps its
				// previous value.
				ToastUtil.showToast(getApplication(),arg2);
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {

				System.out.println("*******员工角色列表******" + arg2);

				// A null or empty body leaves App.staffRole unchanged; otherwise the body is
				// parsed with fastjson and stored app-wide as a String-to-String map.
				if(null !=arg2 && !"".equals(arg2)){

					Map<String, String>businessMap = (Map<String, String>) JSON.parse(arg2);
					App.staffRole = businessMap;
				}
			}
		});
	}
}
