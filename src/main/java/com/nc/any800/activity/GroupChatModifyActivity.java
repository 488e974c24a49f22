/*
 * Shows a group chat's details screen: on every resume it fetches the group from the server by an
 * id taken from the room, fills in the member names, group name and count, and switches the
 * controls between owner and member mode. Tapping the name or member rows hands the room to edit,
 * add or delete screens, while clearing, leaving or dismissing first goes through a confirmation
 * dialog that calls back into okDialog. Leaving and dismissing go through the bound NCService,
 * which is only set once the service connects, then delete the local dialogue and its messages and
 * return to the main screen. The current group name is posted as a ModifyGroupNameEvent both on
 * the back arrow and on destroy.
 */
package com.nc.any800.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lannoren.android.core.App;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.utils.VolleyProxy;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.dialog.GroupChatDialog;
import com.nc.any800.event.DialogueEvent;
import com.nc.any800.event.GroupClearEvent;
import com.nc.any800.event.ModifyGroupNameEvent;
import com.nc.any800.model.ContacksModel;
import com.nc.any800.model.NCDialogue;
import com.nc.any800.model.NCMessage;
import com.nc.any800.service.NCService;
import com.nc.any800.utils.D;
import com.nc.any800.utils.L;
import com.nc.any800.utils.N;
import com.nc.any800.utils.P;
import com.nc.any800.utils.PreferenceConstants;
import com.nc.any800.utils.T;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 修改群聊名字
 */
public class GroupChatModifyActivity extends BaseActivity implements
		GroupChatDialog.GroupChatDialogListener {
	/**
	 * Modify the group name
	 */
	protected static final int RC_SCREEN_NAME = 100;

	private RelativeLayout rl_modify_name, rl_choose_contacks,rl_del_contacks;

	private TextView tv_group_contacks, tv_name, tv_clear, tv_exit;

	private ImageView iv_name_point;

	private TextView tvTitle;
	private ImageView ivLeft;
	private ImageView ivRight;
	private TextView tvLeft;
	private TextView tvRight;
	/**
	 * Null until the first server response reaches analyzeJson; while it is null the exit button
	 * does nothing for a non-owner.
	 */
	private List<ContacksModel> contackList;
	private ProgressDialog pd;
	/**
	 * Compared with App.openfireName to choose between owner mode (rename, delete members,
	 * dismiss) and member mode (exit).
	 */
	private String ownerName;
	private String groupName;
	private String groupId;
	private String groupCount;
	private GroupChatDialog dialog;
	private String room;
	private NCDialogue ncDialogue;
	/**
	 * Set in onServiceConnected and cleared on disconnect; the exit and dismiss branches of
	 * okDialog call it without a null check.
	 */
	private NCService mNcService;
	public final String hint_del = "确定清空聊天记录？";
	/**
	 * Position codes are passed to GroupChatDialog and handed back to okDialog; any code other
	 * than position_del and position_exit is handled as a dismiss.
	 */
	public final int position_del = 1001;
	public final String hint_exit = "确定退出群聊？";
	public final int position_exit = 1002;
	public final String hint_dismiss = "确定解散该群？";
	public final int position_dismiss = 1003;

	/**
	 * Shown to a non-owner when the group has three or fewer members, replacing the plain exit
	 * prompt, and confirming it takes the dismiss path.
	 */
	public final String hint_dismiss_other = "群聊至少有3个群成员，是否确定删除，删除后，群将自动解散。";
	/**
	 * 创建服务连接对象
	 */
	ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			L.d(ImChatActivity.class, "service now disconnected !");
			// The callback is unregistered before the reference is dropped, since afterwards there
			// is no service left to call.
			mNcService.unRegisterConnectionStatusCallback();
			mNcService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mNcService = ((NCService.NCBinder) service).getService();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_chat_modify);
		initTitle();
		initView();
		bindXMPPService();
	}

	@Override
	protected void onResume() {

		// Runs on each resume rather than only in onCreate, so coming back from the add or delete
		// member screens refetches the member list.
		initData();
		super.onResume();
	}

	private void initTitle() {
		this.tvTitle = (TextView) this.findViewById(R.id.titlebar_tv);
		this.ivLeft = (ImageView) this.findViewById(R.id.titlebar_iv_left);
		this.ivRight = (ImageView) this.findViewById(R.id.titlebar_iv_right);
		this.tvLeft = (TextView) this.findViewById(R.id.titlebar_tv_left);
		this.tvRight = (TextView) this.findViewById(R.id.titlebar_tv_right);

		tvTitle.setText("聊天信息");
		ivLeft.setImageResource(R.drawable.zxjt_left_arrow);
		ivLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Posts the name before finishing so other screens receive a name changed here.
				EventBus.getDefault().post(new ModifyGroupNameEvent(groupName));
				finish();
			}
		});
	}

	private void initView() {
		// Cleared so the shared member list only holds what this screen's latest response puts
		// there in analyzeJson.
		App.contacksGroupList = null;
		pd = D.getLoadingDialog(this, "xxx", "xxx");
		rl_modify_name = (RelativeLayout) findViewById(R.id.rl_modify_name);
		tv_name = (TextView) findViewById(R.id.tv_name);
		iv_name_point = (ImageView) findViewById(R.id.iv_name_point);
		rl_choose_contacks = (RelativeLayout) findViewById(R.id.rl_choose_contacks);
		tv_group_contacks = (TextView) findViewById(R.id.tv_group_contacks);
		rl_del_contacks = (RelativeLayout) findViewById(R.id.rl_del_contacks);

		tv_clear = (TextView) findViewById(R.id.tv_clear);
		tv_exit = (TextView) findViewById(R.id.tv_exit);
		
		//修改群名》
		rl_modify_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(GroupChatModifyActivity.this,
						EditGroupChatActivity.class);
				intent.putExtra("room", room);
				intent.putExtra("name",tv_name.getText().toString());
				// The new name comes back through onActivityResult, which applies it only on
				// RESULT_OK.
				startActivityForResult(intent, RC_SCREEN_NAME);
				// Modify the group name

			}
		});
		tv_clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setDialog(position_del, hint_del);
			}
		});
		tv_exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Before the response arrives ownerName is null, equals returns false, and the
				// non-owner path is taken.
				if (App.openfireName.equals(ownerName)) {
					setDialog(position_dismiss, hint_dismiss);
				} else { // 如果该群只剩3个人，就只能解散这个群
					if (contackList == null) {
						return;
					}
					// Example: with 3 members the dismiss prompt is shown, with 4 the exit prompt.
					if (contackList.size() <= 3) {
						setDialog(position_dismiss,hint_dismiss_other);
					}else{
						setDialog(position_exit, hint_exit);
					}
				}

			}
		});

		// 选择联系人添加到群聊中
		rl_choose_contacks.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GroupChatModifyActivity.this,
						GroupAddContacksActivity.class);
				intent.putExtra("type", "add");
				intent.putExtra("room", room);
				intent.putExtra("groupOwner", ncDialogue.getGroupOwnerPk());
				intent.putExtra("groupName", ncDialogue.getVisitorName());
				startActivity(intent);
			}
		});
		// 删除联系人
		rl_del_contacks.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GroupChatModifyActivity.this,
						GroupDeleteContacksActivity.class);
				intent.putExtra("type", "delete");
				intent.putExtra("room", room);
				intent.putExtra("groupName", groupName);
				startActivity(intent);

			}
		});
	}

	private void initData() {
		pd.show();
		// The room and ncDialogue are reloaded each time, so they are in place before any click
		// handler that reads them can run.
		room = getIntent().getStringExtra("room");
		ncDialogue = NCDialogue.findByRoom(room);
		String groupid = room.replace("@conference.openfire-test", "");
		String url = PreferenceConstants.HTTP_OTHER_URL
				+ "getIMGroupByGroupId/1?groupid=" + groupid;
		VolleyProxy.serverGet(url, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				analyzeJson(response);
				// The loading dialog is dismissed in both callbacks, so a failed request still
				// closes it.
				pd.dismiss();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {

				pd.dismiss();
			}
		});
	}
	
	private void setDialog(int position, String hint) {
		// A single dialog instance is reused; later calls only swap its position code and text
		// through setRefresh.
		if (dialog == null) {
			dialog = new GroupChatDialog(this, this, position, hint);
		}else{
			dialog.setRefresh(position, hint);
		}
		dialog.show();
	}

	@Override
	public void okDialog(int position) {

		// Clearing deletes only the stored messages, keeps the dialogue, and posts GroupClearEvent
		// so the open chat can empty its view.
		if (position == position_del) {
			List<NCMessage> msgList = ncDialogue.messages();
			for (NCMessage ncMessage : msgList) {
				ncMessage.delete();
			}
			// 用eventbus更新
			EventBus.getDefault().post(new GroupClearEvent());
			T.showShort(this, "对话记录已经清空");
		} else if (position == position_exit) {
			if (!N.isNetConnected(this)) {
				T.showShort(this, "没网了");
			} else {
				// 离开群聊
				mNcService.sendLeavingGroup(room);
				JSONObject json = new JSONObject();
				json.put("operatorName", App.openfireName);
				json.put("groupName", groupName);
				json.put("groupId", room.replace("@conference.openfire-test",
						""));
				mNcService.sendExitGroup(room, json.toString());
				List<NCMessage> msgList = ncDialogue.messages();
				for (NCMessage ncMessage : msgList) {
					ncMessage.delete();
				}
				// The messages are deleted before the dialogue that owns them, and the
				// DialogueEvent posted next reloads the conversation list without it.
				ncDialogue.delete();

				// 更新会话列表
				EventBus.getDefault().post(
						new DialogueEvent(
								DialogueEvent.DialogueEventType.INIT));
				Intent intent = new Intent(GroupChatModifyActivity.this,
						MainActivity2.class);
				// CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity2 forward and
				// removes the activities above it, including the chat screen of the group just
				// left.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
			}

		} else {
			if (!N.isNetConnected(this)) {
				T.showShort(this, "没网了");
			} else {
				// 解散群聊
				JSONObject json = new JSONObject();
				json.put("groupName", groupName);
				// The "type" of "owner" is sent with the dismiss message, unlike the exit message,
				// which names the operator instead.
				json.put("type", "owner");
				json.put("groupId", room.replace("@conference.openfire-test",
						""));
				mNcService.sendLeavingGroup(room);
				mNcService.sendDismissGroup(room, json.toString());
				List<NCMessage> msgList = ncDialogue.messages();
				for (NCMessage ncMessage : msgList) {
					ncMessage.delete();
				}
				ncDialogue.delete();
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				EventBus.getDefault().post(
						new DialogueEvent(
								DialogueEvent.DialogueEventType.INIT));
				Intent intent = new Intent(GroupChatModifyActivity.this,
						MainActivity2.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
			}

		}

	}

	private void bindXMPPService() {
		Intent mServiceIntent = new Intent(this, NCService.class);
		// BIND_AUTO_CREATE creates the service if it is not running; mNcService stays null until
		// onServiceConnected fires.
		bindService(mServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	private void unbindXMPPService() {
		try {
			// unbindService throws IllegalArgumentException when the connection is not bound,
			// which is caught below and only logged.
			unbindService(serviceConnection);

			L.i(ChatActivity.class, "unbind the service ");
		} catch (IllegalArgumentException e) {
			L.e(ChatActivity.class, "Service wasn't bound!");
		}
	}

	@Override
	protected void onDestroy() {
		unbindXMPPService();
		// Posts the latest name again, including one changed through onActivityResult.
		EventBus.getDefault().post(new ModifyGroupNameEvent(groupName));
		super.onDestroy();
	}

	private void analyzeJson(String response) {
		// A fresh list is made on every response, so contacts from an earlier fetch never carry
		// over.
		contackList = new ArrayList<ContacksModel>();
		// A null, "{}" or "[]" body counts as no data and closes the screen.
		if (response != null && !"{}".equals(response)
				&& !"[]".equals(response)) {
			JSONObject json = JSON.parseObject(response);
			ownerName = json.getString("ownerName"); // 获取所有者的openfire用户名
			groupName = json.getString("groupName"); // 群名
			groupId = json.getString("groupId");
			groupCount = "" + json.getInteger("memeberNum");
			String contackString = json.getString("operatorSet");
			JSONArray jsonArray = JSON.parseArray(contackString);
			if (jsonArray != null) {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < jsonArray.size(); i++) {
					ContacksModel model = new ContacksModel();
					model.setName(jsonArray.getJSONObject(i).getString("name"));
					model.setUsername(jsonArray.getJSONObject(i).getString(
							"userName"));
					contackList.add(model);
					String name;
					// Determine whether there are names, or just usernames
					if (TextUtils.isEmpty(jsonArray.getJSONObject(i).getString(
							"name"))) {
						// Falls back to the user name with the "companyID" preference plus "-"
						// removed; example: userName "c1-bob" with companyID "c1" shows "bob".
						name = jsonArray.getJSONObject(i)
								.getString("userName")
								.replace(
										P.getPrefString(
												getApplicationContext(),
												"companyID", "") + "-", "");
					} else {
						name = jsonArray.getJSONObject(i).getString("name");
					}
					// Only the last name is appended without the "、" separator, so names a, b, c
					// give "a、b、c".
					if (i == jsonArray.size() - 1) {
						sb.append(name);
					} else {
						sb.append(name + "、");
					}
				}
				tv_group_contacks.setText(sb.toString());
				// Shared through App only when "operatorSet" parsed to an array; otherwise it
				// stays null from initView.
				App.contacksGroupList = contackList;
			}
			// 判断是否是所有者
			if (ownerName != null) {
				if (App.openfireName.equals(ownerName)) {
					rl_modify_name.setClickable(true);
					iv_name_point.setVisibility(View.VISIBLE);
					rl_del_contacks.setVisibility(View.VISIBLE);
					tv_exit.setText("解散该群聊");
				} else {
					rl_modify_name.setClickable(false);
					iv_name_point.setVisibility(View.GONE);
					rl_del_contacks.setVisibility(View.GONE);
					tv_exit.setText("退出群聊");
				}
			}

			tv_name.setText(groupName);
			tvTitle.setText("聊天信息(" + groupCount + ")");
		} else {
			T.showShort(this, "获取数据为空");
			GroupChatModifyActivity.this.finish();
		}
	}

	// Modify the group name after return
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only one request code is started from this screen, so requestCode is not checked; the
		// name is applied to the field, the label and the stored dialogue.
		if (resultCode == Activity.RESULT_OK) {
			groupName = data.getStringExtra("name");
			tv_name.setText(data.getStringExtra("name"));
			ncDialogue.setVisitorName(data.getStringExtra("name"));
			ncDialogue.save();
		}

	}

}
