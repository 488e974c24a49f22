/*
 * Filters the group list held in App.groupChatSearchedList by the typed text and opens the chosen
 * group's chat. Each text change rebuilds dialogueItems in place from the groups whose name
 * contains the text, and because the adapter shares that list, notifyDataSetChanged is enough to
 * redraw. On a tap, a group with no local dialogue gets one created and saved, and the bound
 * NCService rejoins its room if already connected, before GroupChatActivity opens with the room.
 * Cancel clears the shared list and closes.
 */
package com.nc.any800.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannoren.android.core.App;
import com.lannoren.android.core.LifeCycleActivity;
import com.lannoren.ndb.android.R;
import com.nc.any800.adapter.GroupChatListAdapter;
import com.nc.any800.model.NCDialogue;
import com.nc.any800.model.NCGroup;
import com.nc.any800.service.NCService;
import com.nc.any800.utils.Constants;
import com.nc.any800.utils.L;
import com.nc.any800.widget.ClearableAutoCompleteTextView;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class GroupChatSearchActivity extends LifeCycleActivity implements AdapterView.OnItemClickListener {

	private ListView searchDialogueList;
	private ClearableAutoCompleteTextView autoComplete;
	/**
	 * The same list instance is given to the adapter, so it is cleared and refilled rather than
	 * replaced.
	 */
	private List<NCGroup> dialogueItems;
	private GroupChatListAdapter adapterDialogue;
	/**
	 * Read once in initData from the shared App list; later changes to that field are not seen
	 * here.
	 */
	private List<NCGroup> allDialogue;
	private NCService mNcService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_dialogue_search);
		
		initView();
		initData();
		bindXMPPService();
	}

	private void initData() {
		allDialogue = App.groupChatSearchedList;
		dialogueItems = new LinkedList<NCGroup>();
		adapterDialogue = new GroupChatListAdapter(this, dialogueItems);
		searchDialogueList.setAdapter(adapterDialogue);
	}

	private void initView() {
		searchDialogueList = (ListView) findViewById(R.id.lv_search_dialogue);
		searchDialogueList.setOnItemClickListener(this);
		autoComplete = (ClearableAutoCompleteTextView) findViewById(R.id.txt_search_dialogue);
		autoComplete.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Emptied first so that empty text shows no results rather than the full list.
				dialogueItems.clear();
				if (TextUtils.isEmpty(s.toString())) {
					adapterDialogue.notifyDataSetChanged();
				} else {
					for (NCGroup model : allDialogue) {
						// The match is a case-sensitive substring test: "Sales" matches "Sal" but
						// not "sal".
						if (model.getGroupName().contains(s.toString())) {
							dialogueItems.add(model);
						}
					}
					adapterDialogue.notifyDataSetChanged();
				}

			}
		});

		findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				App.groupChatSearchedList = null;
				finish();
			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the filtered list on screen, not allDialogue.
		String room = dialogueItems.get(position).getGroupId();
		if (!room.contains("@conference.openfire-test")) {
			room += "@conference.openfire-test";
		}
		NCDialogue dialogue = NCDialogue.findByRoom(room);
		// Only a group with no local dialogue is created, saved and rejoined; an existing dialogue
		// is opened as it is.
		if (dialogue == null) {
			dialogue = new NCDialogue();
			dialogue.setVisitorName(dialogueItems.get(position).getGroupName());
			dialogue.setRoom(room);
			dialogue.setChatType("groupchat");
			dialogue.setDate(new Date());
			dialogue.setLastDate(new Date());
			dialogue.setOnline(true);
			dialogue.setOpenfireName(App.openfireName);
			dialogue.setGroupOwnerPk(dialogueItems.get(position).getOwnerName());
			dialogue.setGroupCount(dialogueItems.get(position).getMemeberNum());
			dialogue.save();
			// 重新进入到该房间群聊天。
			if (mNcService != null) {
				mNcService.reJoinRoom(room);
			}
		}

		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Intent i = new Intent(GroupChatSearchActivity.this, GroupChatActivity.class);
		i.putExtra("room", dialogue.getRoom());
		i.putExtra("vistorID", dialogue.getVisitorId());
		i.putExtra(Constants.User_ID, "toid");
		i.putExtra("inviter", dialogue.getInviter());
		startActivity(i);
	}

	/**
	 * 创建服务连接对象
	 */
	ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			L.d(ImChatActivity.class, "service now disconnected !");
			mNcService.unRegisterConnectionStatusCallback();
			mNcService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Set asynchronously some time after bindService in onCreate, so it can still be null
			// during early clicks.
			mNcService = ((NCService.NCBinder) service).getService();
		}
	};

	/**
	 * 绑定服务
	 */
	private void bindXMPPService() {
		Intent mServiceIntent = new Intent(this, NCService.class);
		bindService(mServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * 解绑服务
	 */
	private void unbindXMPPService() {
		try {
			// Throws IllegalArgumentException when the connection is not bound; it is caught and
			// only logged.
			unbindService(serviceConnection);

			L.i(ChatActivity.class, "unbind the service ");
		} catch (IllegalArgumentException e) {
			L.e(ChatActivity.class, "Service wasn't bound!");
		}
	}

	@Override
	protected void onDestroy() {
		unbindXMPPService();
		super.onDestroy();
	}
}
