/*
 * Shows one group received as the "team" extra and offers actions on it: rename, delete, and
 * opening ContactsImportActivity to view, add or remove members. onCreate binds views, fills them
 * from the TeamModel, and then wires listeners. A single onClick serves the title bar, the page
 * rows and the buttons inside two bottom dialogs. The shared dialog field holds whichever dialog
 * was opened last, and the cancel button and the network callbacks close it through that field.
 * Rename and delete post to the server and then update the label or finish; the member actions
 * start another screen and finish this one.
 */
package com.lannoren.android.module.work.member;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannoren.android.core.LifeCycleActivity;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.mine.ContactsImportActivity;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.model.TeamModel;
import com.nc.any800.utils.CallServerHttp;
import com.nc.any800.utils.DensityUtil;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamInfoActivity extends LifeCycleActivity implements
		View.OnClickListener {
	private View titlebar = null;
	private LinearLayout layoutLead = null;
	private LinearLayout layoutInvite = null;
	private TextView title = null;
	private TextView tvBack = null;
	private ImageView imgBack = null;
	private ImageView imgDelete = null;
	private ImageView imgAdd = null;

	private RelativeLayout layoutMemberInfo = null;
	private RelativeLayout layoutTeamName = null;
	private TextView tvTeamNum = null;
	private TextView tvTeamName = null;
	private TextView tvTeamType = null;
	private LinearLayout layoutTeamHead = null;
	private Button btnDelete = null;
	/**
	 * Reassigned each time either dialog opens; both dialog layouts use tv_cancel, so one case
	 * closes whichever is showing.
	 */
	private Dialog dialog;//修改群名称、删除群组 弹窗对话框
	private TeamModel teamModel;
    /**
     * Set only when the rename dialog is built, and read by updateTeamName when that dialog's
     * confirm button is pressed.
     */
    private EditText editText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_info);
		initView();
		setData();
		setListener();
	}

	private void setData() {
		Intent intent = getIntent();
		// The activity must be started with extras holding "team", as TeamActivity does; if there
		// are no extras, this call chain throws.
		teamModel = (TeamModel) intent.getExtras().getSerializable(
				"team");
		tvTeamName.setText(teamModel.getName());
		tvTeamNum.setText(teamModel.getNumber() + "人");
		tvTeamType.setText(teamModel.getType());
		// The count must be a plain integer string, for example "7" gives 7; any other text makes
		// parseInt throw.
		int number = Integer.parseInt(teamModel.getNumber());
		// Caps the avatar row at four: 7 members give 4 icons, 2 give 2, and 0 gives none.
		int temp=number > 4 ?4 :number;
		for (int i = 0; i < temp; i++) {
			ImageView imageView = new ImageView(this);
			// Each icon is a 43dp square, converted to pixels for the screen density.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 43), DensityUtil.dip2px(this, 43));
			if (i ==0) {
				// Every icon, the first included, gets the same 8dp left gap.
				lp.leftMargin = DensityUtil.dip2px(this, 8);
			}else{
				lp.leftMargin = DensityUtil.dip2px(this, 8);
			}
			imageView.setLayoutParams(lp);
			// All icons use one placeholder drawable; no member-specific images are loaded.
			imageView.setImageResource(R.drawable.icon_message_08);
			layoutTeamHead.addView(imageView);
		}
	}

	private void setListener() {
		tvBack.setOnClickListener(this);
		imgBack.setOnClickListener(this);
		layoutMemberInfo.setOnClickListener(this);
		imgAdd.setOnClickListener(this);
		imgDelete.setOnClickListener(this);
		layoutTeamName.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
	}

	private void initView() {
		titlebar = findViewById(R.id.include_titlebar);
		layoutLead = (LinearLayout) titlebar.findViewById(R.id.layout_lead);
		layoutInvite = (LinearLayout) titlebar.findViewById(R.id.layout_invite);
		title = (TextView) titlebar.findViewById(com.lannoren.android.R.id.tv_title);
		tvBack = (TextView) titlebar.findViewById(com.lannoren.android.R.id.tv_back);
		imgBack = (ImageView) titlebar.findViewById(com.lannoren.android.R.id.img_back);
		title.setText("群组信息");
		tvBack.setVisibility(View.VISIBLE);
		imgBack.setVisibility(View.VISIBLE);
		layoutLead.setVisibility(View.GONE);
		layoutInvite.setVisibility(View.GONE);

		imgDelete = (ImageView) findViewById(R.id.img_deletemember);
		imgAdd = (ImageView) findViewById(R.id.img_addmember);

		layoutMemberInfo = (RelativeLayout) findViewById(R.id.layout_member_info);
		layoutTeamName = (RelativeLayout) findViewById(R.id.layout_team_name);

		layoutTeamHead = (LinearLayout) findViewById(R.id.layout_team_member);

		tvTeamName = (TextView) findViewById(R.id.tv_team_name);
		tvTeamNum = (TextView) findViewById(R.id.tv_team_num);
		tvTeamType = (TextView) findViewById(R.id.tv_team_type);
		btnDelete = (Button) findViewById(R.id.btn_delete);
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
		case R.id.layout_team_name:
			// A fresh dialog is built on every click, using a bottom style with the title feature
			// removed.
			dialog = new Dialog(this,com.lannoren.android.R.style.MyDialogStyleBottom);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View view11 = View.inflate(this, R.layout.dialog_update_team_name,
					null);
			editText = (EditText) view11.findViewById(R.id.filter_edit);
			TextView tvCancel = (TextView) view11.findViewById(R.id.tv_cancel);
			TextView tvConfirm = (TextView) view11.findViewById(R.id.tv_confirm);
			// Both dialog buttons route back into this method, where the tv_confirm and tv_cancel
			// cases handle them.
			tvCancel.setOnClickListener(this);
			tvConfirm.setOnClickListener(this);
			dialog.setContentView(view11);
			dialog.show()
;			break;
		case R.id.layout_member_info:
			Intent intent = new Intent(this, ContactsImportActivity.class);
			intent.putExtra("groupId", teamModel.getId());
			intent.putExtra("data", 4);
			startActivity(intent);
			// Finishing after the start means that leaving the member screen returns to
			// TeamActivity, whose onResume reloads the groups.
			finish();
			break;
		case R.id.img_deletemember:
			Intent intent3 = new Intent(this, ContactsImportActivity.class);
			intent3.putExtra("groupId", teamModel.getId());
			// Passes the name currently on screen, so a rename made here carries over.
			intent3.putExtra("groupName", tvTeamName.getText().toString());
			intent3.putExtra("data", 3);
			startActivity(intent3);
			finish();
			break;
		case R.id.img_addmember:
			Intent intent2 = new Intent(this, ContactsImportActivity.class);
				intent2.putExtra("groupId", teamModel.getId());
				intent2.putExtra("groupName", tvTeamName.getText().toString());
			intent2.putExtra("data", 2);
			startActivity(intent2);
			finish();
			break;
		case R.id.btn_delete:
			dialog = new Dialog(this,com.lannoren.android.R.style.MyDialogStyleBottom);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View view = View.inflate(this, R.layout.dialog_delete_team, null);
			TextView tvCancel2 = (TextView) view.findViewById(R.id.tv_cancel);
			// The delete dialog's confirm button uses tv_commit, which keeps it apart from the
			// rename dialog's tv_confirm.
			TextView tvConfirm2 = (TextView) view.findViewById(R.id.tv_commit);
			tvCancel2.setOnClickListener(this);
			tvConfirm2.setOnClickListener(this);
			dialog.setContentView(view);
			dialog.show();
			break;
		case R.id.tv_confirm:
			updateTeamName();
			break;
		case R.id.tv_cancel:
			dialog.dismiss();
			break;
		case R.id.tv_commit:
			deleteTeam();
			break;
		}
	}
	/**
	 * 删除群组
	 */
	private void deleteTeam() {
		CallServerHttp callServerHttp = new CallServerHttp();
		Map<String, Object> map = new HashMap<String, Object>();
		// The group id is the only parameter sent for deletion.
		map.put("groupId", teamModel.getId());
		callServerHttp.serverPostMapText("server_wccuser_deleteGroup", map,
				new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				System.out.println("*********删除群组********"+responseString);
				try {
					JSONObject json = new JSONObject(responseString);
					// optBoolean treats a missing or non-boolean "success" as false, which leads
					// to the errorMsg branch; a missing message key throws and is caught below.
					if (json.optBoolean("success")) {
						Toast.makeText(TeamInfoActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
						// Returning to TeamActivity triggers its onResume reload, so the deleted
						// group drops out of the list.
						finish();
					}else{
						Toast.makeText(TeamInfoActivity.this, json.getString("errorMsg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after any HTTP success, whether the server accepted the request, refused it
				// or sent unparseable text.
				dialog.dismiss();
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Only a toast is shown here; the delete dialog stays open.
				ToastUtil.showToast(getApplication(), responseString);
			}
		});
	}
	/**
	 * 修改群组名称
	 */
	private void updateTeamName() {
		// Surrounding whitespace is trimmed before the name is sent and before it is displayed.
		final String name=	editText.getText().toString().trim();
		CallServerHttp callServerHttp = new CallServerHttp();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("groupId", teamModel.getId());
		map.put("ownId", UserProfileService.getUserId());
		System.out.println("^&^&^&"+teamModel.getType());
		// The stored group type is sent back unchanged, together with the id, the owner and the
		// new name.
		map.put("groupType", teamModel.getType());
		map.put("groupName", name);
		callServerHttp.serverPostMapText("server_wccUser_updateGroup", map,
				new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				System.out.println("*****修改群名称*******"+responseString);
				try {
					JSONObject json = new JSONObject(responseString);
					if (json.optBoolean("success")) {
						Toast.makeText(TeamInfoActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
						// The label changes only on success, and teamModel keeps its old name; on
						// refusal the dialog stays open so the user can edit the name again.
						tvTeamName.setText(name);
						dialog.dismiss();
					}else{
						Toast.makeText(TeamInfoActivity.this, json.getString("errorMsg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// The HTTP failure body is shown as a toast, and the rename dialog is left open.
				ToastUtil.showToast(getApplication(), responseString);
			}
		});
	}
}
