/*
 * Shows the signed-in user's wholesaler record and lets the user create or update it. onCreate
 * binds the views and calls setEdit while flag is still true, so the four fields start read-only.
 * Each onResume calls setData, which asks the server for the record by user id. If no record comes
 * back, the commit button is shown and the fields are unlocked. After a save succeeds, the button
 * is hidden and the fields lock again. The network callbacks and setEdit share only the flag
 * field, so each callback sets flag before it calls setEdit.
 */
package com.nc.any800.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannoren.android.core.LifeCycleActivity;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.utils.CallServerHttp;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批发商信息页面
 * */
public class WholesalersInformationActivity extends LifeCycleActivity implements View.OnClickListener{
	
	private TextView tvAddClient;
	private TextView title;
	private EditText supplierName;//供应商名称
	private EditText contacts;//联系人名称
	private EditText tell;//手机号码
	private EditText tvAddress;//地址
	private TextView back;
	private ImageView imgBack;
	private Button btnCommit;//提交事件
	/**
	 * Edit state read by setEdit: true makes the four fields unfocusable, false makes them
	 * editable. Starts true so the screen opens read-only.
	 */
	private boolean flag = true;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wholesaler);
		findView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back to the screen fetches the record again and
		// overwrites whatever the fields show.
		setData();
	}
	
	//获取批发商数据，未录入时切换为可编辑
	private void setData(){
		// Posts only the userId. The reply is parsed as a JSON object that may hold a nested
		// "wholesale" object.
		CallServerHttp callServerHttp = new CallServerHttp();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", UserProfileService.getUserId());
		callServerHttp.serverPostMapText("server_queryWholesaleByUserId", map, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
	    			System.out.println("*****供应商******" + responseString);
	    			try {
	    				JSONObject obj = new JSONObject(responseString);
	    				// optJSONObject gives null when the key is absent or is not an object, and
	    				// that case goes to the else branch that asks the user to enter data.
	    				JSONObject json = obj.optJSONObject("wholesale");
	    				if (json != null && !"null".equals(json)) {
		    				String realname = json.optString("realName");
			    			String address = json.optString("address");
			    			String phone = json.optString("phone");
			    			String wholesaleNme = json.optString("wholesaleNme");
			    			String id = json.optString("id");
			    			// Each optString yields an empty string for a missing key, so absent
			    			// fields blank the matching view rather than fail.
			    			tvAddress.setText(address);
			    			tell.setText(phone);
			    			contacts.setText(realname);
			    			supplierName.setText(wholesaleNme);
						}else {
							Toast.makeText(WholesalersInformationActivity.this, "批发商信息还没录入，请先添加", Toast.LENGTH_SHORT).show();
							btnCommit.setVisibility(View.VISIBLE);
							// flag must be false before setEdit runs, otherwise the fields stay
							// locked while the commit button is visible.
							flag = false;
							setEdit();
						}
	    			} catch (JSONException e) {
						e.printStackTrace();
						// A reply that is not valid JSON is shown to the user as raw text.
						ToastUtil.showToast(getApplication(),responseString);
					}
				
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				ToastUtil.showToast(getApplication(),responseString);
			}
		});
	}
	/*
	 * 新增批发商和修改批发商
	 * */
	private void addWholesale(){
		// Values are trimmed. onClick has already rejected an empty name, contact or phone, but
		// the address may be empty.
		String assemblyName = supplierName.getText().toString().trim();//供应商名称
		String assemblyContactPerson = contacts.getText().toString().trim();//联系人名称
		String assemblyContactTell = tell.getText().toString().trim();//联系人手机
		String ddress = tvAddress.getText().toString().trim();
		CallServerHttp callServerHttp = new CallServerHttp();
		Map<String, Object> map = new HashMap<String, Object>();
		Map<String,String> wholesale = new HashMap<String,String>();
		wholesale.put("wholesaleNme", assemblyName);//批发商名称
		wholesale.put("address", ddress);//地址
		wholesale.put("realName", assemblyContactPerson);//联系人名称
		wholesale.put("phone", assemblyContactTell);//联系人电话
		wholesale.put("userId", UserProfileService.getUserId());//用户ID
		// The record goes to the server as one JSON string under the "wholesale" key, not as
		// separate form fields.
		map.put("wholesale", new JSONObject(wholesale).toString());
		callServerHttp.serverPostMapText("server_createOrUpdateWholesale", map, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
	    			System.out.println("&*&*&*&*&*&*"+responseString);
	    			try {
	    				JSONObject json = new JSONObject(responseString);
	    				// Only the successCode "wholesale001" counts as success. Any other reply
	    				// shows its errorMsg and leaves the form editable.
	    				if ("wholesale001".equals(json.optString("successCode"))) {
	    					Toast.makeText(WholesalersInformationActivity.this, json.optString("successMsg"), Toast.LENGTH_SHORT).show();
	    					btnCommit.setVisibility(View.GONE);
	    					// Switching back to read-only mode: flag is set first, then setEdit
	    					// locks the fields, matching the hidden commit button.
	    					flag = true;
							setEdit();
						}else {
							Toast.makeText(WholesalersInformationActivity.this, json.optString("errorMsg"), Toast.LENGTH_SHORT).show();
						}
	    			} catch (JSONException e) {
						e.printStackTrace();
						ToastUtil.showToast(getApplication(),responseString);
					}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				ToastUtil.showToast(getApplication(),responseString);
			}
		});
	}

	private void findView(){
		title = (TextView) findViewById(com.lannoren.android.R.id.tv_title);
		title.setText("批发商");
		tvAddClient = (TextView)findViewById(R.id.tv_add_client);
		tvAddClient.setVisibility(View.GONE);
		supplierName = (EditText)findViewById(R.id.supplier_name);
		contacts = (EditText)findViewById(R.id.contacts);
		tell = (EditText)findViewById(R.id.contacts_tell);
		tvAddress = (EditText)findViewById(R.id.address);
		back = (TextView) findViewById(com.lannoren.android.R.id.tv_back);
		imgBack = (ImageView) findViewById(com.lannoren.android.R.id.img_back);
		btnCommit = (Button) findViewById(R.id.btn_commit);
		btnCommit.setOnClickListener(this);
		back.setOnClickListener(this);
		imgBack.setOnClickListener(this);
		// flag is still true here, so the fields start locked until setData finds there is no
		// record.
		setEdit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both back controls fall through to the same finish call.
		case com.lannoren.android.R.id.img_back://回退事件
		case com.lannoren.android.R.id.tv_back://回退事件
			finish();
			break;
		case R.id.btn_commit:	
			String assemblyName = supplierName.getText().toString().trim();//供应商名称
			String assemblyContactPerson = contacts.getText().toString().trim();//联系人名称
			String assemblyContactTell = tell.getText().toString().trim();//联系人手机
			// The address is not checked, so a record can be saved without one.
			if (TextUtils.isEmpty(assemblyName)||TextUtils.isEmpty(assemblyContactPerson)||
					TextUtils.isEmpty(assemblyContactTell)) {
				Toast.makeText(WholesalersInformationActivity.this, "供应商、联系人、手机号码不能为空", Toast.LENGTH_SHORT).show();
			}else {
				addWholesale();
			}
		break;	
		}			
	}
	/**
	 * Sets focusable and focusable-in-touch-mode together for all four fields. Without the
	 * touch-mode flag the fields cannot be tapped into for editing. In the editable branch
	 * requestFocus is called field by field, so the address field is the last to ask for focus.
	 */
	private void setEdit(){
		if (flag) {
			supplierName.setFocusable(false);
			contacts.setFocusable(false);
			tell.setFocusable(false);
			tvAddress.setFocusable(false);
			supplierName.setFocusableInTouchMode(false);
			contacts.setFocusableInTouchMode(false);
			tell.setFocusableInTouchMode(false);
			tvAddress.setFocusableInTouchMode(false);
		}else {
			supplierName.setFocusable(true);
			contacts.setFocusable(true);
			supplierName.setFocusableInTouchMode(true);
			contacts.setFocusableInTouchMode(true);
			supplierName.requestFocus();
			contacts.requestFocus();
			tell.setFocusable(true);
			tvAddress.setFocusable(true);
			tell.setFocusableInTouchMode(true);
			tvAddress.setFocusableInTouchMode(true);
			tell.requestFocus();
			tvAddress.requestFocus();
		}
	}
}
