/*
 * Lets the user rename a group chat. onCreate fills the text box from the "name" extra and keeps
 * the "room" extra. Tapping the right title action checks the trimmed text, then posts it with a
 * group id taken from the room to the server. On success the new name goes back to the caller in a
 * RESULT_OK intent and the screen closes; on failure a toast appears and the screen stays open.
 */
package com.nc.any800.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.lannoren.android.base.BaseHnActivity;
import com.lannoren.annotation.autolayout.AutoLayout;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.utils.D;
import com.nc.any800.utils.PreferenceConstants;

import cz.msebera.android.httpclient.Header;

@AutoLayout(layout = R.layout.activity_edit_profile, title = "修改群名称", title_right = "保存")
public class EditGroupChatActivity extends BaseHnActivity {

	protected static final int RC_SCREEN_NAME = 100;
	private String name;
	private EditText tvValue;
	private String room;
	private AsyncHttpClient client;
	private ProgressDialog pd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	private void initData() {

		// The loading dialog is created once here and shown only while a rename request runs; both
		// response callbacks dismiss it.
		pd  = D.getLoadingDialog(this, "xxx", "xxx");
		client = new AsyncHttpClient();
		room = getIntent().getStringExtra("room");
		name = getIntent().getStringExtra("name");
		tvValue  = (EditText) findViewById(R.id.txt_value);
		tvValue.setText(name);
		
	}

	@Override
	public void onNavigationRightClicked() {
		// The trimmed text is checked in order: empty text gets its own message, then the length
		// must be 2 to 16 characters inclusive. For example "ab" passes, while "a" or a
		// 17-character name falls through to the final else.
		if (TextUtils.isEmpty(tvValue.getText().toString().trim())) {
			com.nc.any800.utils.T.showShort(this, "群名称不能为空");
		} else if(tvValue.getText().toString().trim().length()>=2 && 
				tvValue.getText().toString().trim().length()<=16){
			pd .show();
			String url = PreferenceConstants.HTTP_OTHER_URL+"modifyIMGroupName/1?";
			RequestParams params =  new RequestParams();
			params.put("groupid", room.replace("@conference.openfire-test", ""));
			params.put("groupname", tvValue.getText().toString().trim());
			client.post(url, params, new TextHttpResponseHandler() {
				
				@Override
				public void onSuccess(int arg0, Header[] arg1, String arg2) {
					com.nc.any800.utils.T.showShort(EditGroupChatActivity.this, "修改群名称成功");
					pd.dismiss();
					Intent intent = new Intent();
					// The caller reads the new name from the "name" extra, trimmed the same way as
					// the text that was sent.
					intent.putExtra("name", tvValue.getText().toString().trim());
					setResult(RESULT_OK,intent);
					finish();
				}
				@Override
				public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
					com.nc.any800.utils.T.showShort(EditGroupChatActivity.this, "修改群名称失败");
					pd.dismiss();
				}
			});
			
		}else{
			com.nc.any800.utils.T.showShort(this, "群聊名称字数限制在2~16个字");
		} 
		
	}
}
