/*
 * Lets the user pick contacts to invite into an existing group chat. onCreate reads the group
 * name, owner and room from the intent, then fetches contacts from the REST API. Each contact with
 * a valid phone other than the user's own becomes a model; the models are sorted by the pinyin
 * initial of their names, and anyone already in App.contacksGroupList is dropped. Each model holds
 * its selection as "1" or empty; rows can be toggled one by one or all at once, and the selection
 * is read back on submit. Submitting builds a JSON invite and sends it through the NCService,
 * which is bound on create and unbound on destroy.
 */
package com.nc.any800.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannoren.android.core.App;
import com.lannoren.android.core.model.ContactBean;
import com.lannoren.android.core.model.ContactsBean;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;
import com.nc.any800.adapter.NoticeChooseContacksAdapter;
import com.nc.any800.model.ContacksModel;
import com.nc.any800.service.NCService;
import com.nc.any800.utils.CharacterParser;
import com.nc.any800.utils.D;
import com.nc.any800.utils.L;
import com.nc.any800.utils.PinyinComparator;
import com.nc.any800.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupAddContacksActivity extends BaseActivity implements
		NoticeChooseContacksAdapter.NoticeChooseContacksAdapterListener {
	private final String TAG="GrpAddContacksActivity";
	private List<ContacksModel> contacksList;
	private TextView tv_char, tv_sub;
	private ListView listView;
	private SideBar sidebar;
	private NoticeChooseContacksAdapter adapter;
	private ImageView iv_select_all;
	private List<ContacksModel> listSelected = new ArrayList<ContacksModel>();
	// 汉字转换成拼音的类
	private CharacterParser characterParser;
	// 根据拼音来排列ListView里面的数据类
	private PinyinComparator pinyinComparator;

	private boolean isSelectAll = false;
	private ProgressDialog pd;

	private String groupName;
	private String groupOwner;
	private String room;
	/**
	 * Null until onServiceConnected runs and again after a disconnect; the submit handler calls
	 * it.
	 */
	private NCService mNcService;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_choose_contacks);
		initView();
		initTitle();
		initData();
		// Binding starts after the contact request is issued; the service reference arrives later
		// through serviceConnection.
		bindXMPPService();
	}

	private void initView() {
		groupName = getIntent().getStringExtra("groupName");
		groupOwner = getIntent().getStringExtra("groupOwner");
		room= getIntent().getStringExtra("room");
		
		pd = D.getLoadingDialog(this);
		listView = (ListView) findViewById(R.id.lv_contacks);
		iv_select_all = (ImageView) findViewById(R.id.iv_select_all);
		iv_select_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If every row is already selected, all rows are cleared; otherwise all rows are
				// selected. The icon changes to match. Nothing happens while the list is unloaded
				// or empty.
				if (contacksList != null && contacksList.size() > 0) {
					if (isSelectAll()) {
						setAllselectStatus(false);
						iv_select_all
								.setImageResource(R.drawable.notice_unselect);
					} else {
						setAllselectStatus(true);
						iv_select_all
								.setImageResource(R.drawable.notice_selected);
					}
				}
			}
		});
		
		tv_sub = (TextView) findViewById(R.id.tv_sub);
		tv_sub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<ContacksModel>  selectList = new ArrayList<ContacksModel>();
				
				if (contacksList != null && contacksList.size() > 0) {
					for (ContacksModel model : contacksList) {
						// "1" marks a chosen row; any other value, including empty, means not
						// chosen.
						if (!TextUtils.isEmpty(model.getHasSelected())
								&& "1".equals(model.getHasSelected())) {
							selectList.add(model);
						}
					}
					if(selectList.size() >=1){
						for (ContacksModel contacksModel : selectList) {
							// If any chosen contact is already a member (usernames compared
							// ignoring case), the whole submit stops with a toast naming that
							// member, and no invite is sent.
							for (ContacksModel existingContact : App.contacksGroupList) {
								if(existingContact.getUsername().equalsIgnoreCase(contacksModel.getUsername())){
									
									com.nc.any800.utils.T.showShort(GroupAddContacksActivity.this, "不能添加已有群成员: "+existingContact.getName());
									return;
								}
							}
						}
						//请求邀请人
						JSONObject json = new JSONObject();
						// groupId is the room with the same conference suffix removed that the
						// rename screen removes.
						json.put("groupId", room.replace("@conference.openfire-test", ""));
						json.put("groupOwner", groupOwner);
						json.put("groupName", groupName);
						StringBuffer sb = new StringBuffer();
						// userList is the chosen usernames joined with commas, including a
						// trailing one, so the users a and b give "a,b,".
						for(int i=0;i<selectList.size();i++){
							sb.append(selectList.get(i).getUsername()+",");
						}
						
						json.put("userList", sb.toString());
						// The success toast and finish run right after this call; nothing here
						// checks the call's outcome.
						mNcService.sendInviteGroup(room,json.toJSONString());
						com.nc.any800.utils.T.showShort(GroupAddContacksActivity.this, "邀请成功");
						finish();
						
					}else {
						com.nc.any800.utils.T.showShort(GroupAddContacksActivity.this, "没有选择任何人");
					}
					
				}
			}
		});
		
		tv_char = (TextView) findViewById(R.id.tv_char);
		sidebar = (SideBar) findViewById(R.id.sidebar);
		sidebar.setTextView(tv_char);
		// Touching a letter on the side bar shows it in tv_char and scrolls the list to that
		// letter's first row.
		sidebar.setOnTouchingLetterChangedListener(new SideBarTouchListener());
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		tv_sub.setText("添加");
	}

	private void initTitle() {

		TextView titlebar_tv = (TextView) findViewById(R.id.titlebar_tv);
		titlebar_tv.setText("添加群成员");
		ImageView titlebar_iv_left = (ImageView) findViewById(R.id.titlebar_iv_left);
		titlebar_iv_left.setImageResource(R.drawable.zxjt_left_arrow);
		titlebar_iv_left.setVisibility(View.VISIBLE);
		titlebar_iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	private void initData() {

		pd.show();
		// Contacts load asynchronously. The dialog is dismissed in both callbacks, and the list is
		// built only on success.
		RestApi.get().getFarmerContacts(
				new RequestCallback<ContactsBean>() {
					@Override
					public void onSuccess(Object tag, ContactsBean dto) {
						pd.dismiss();
						List<ContactBean> resultList = dto.getResultList();
						try
						{
							List<ContactBean>   dataList = resultList;
							List<ContacksModel> getDataList  = new ArrayList<ContacksModel>();
							
                            for(int i=0; i<dataList.size(); i++)
                            {
                            	ContactBean bean = dataList.get(i);
                            	String contactPhone = bean.getContactPhone();
                            	// Contacts whose phone fails validation, or matches the logged-in
                            	// user's mobile ignoring case, are skipped, so the user is never
                            	// offered as an invitee.
                            	if(TextUtil.isValidate(contactPhone)
                            			&&(!contactPhone.equalsIgnoreCase(UserProfileService.getUserProfile().getMobile())))
                            	{
                            		ContacksModel model = new ContacksModel();
                            		model.setName(dataList.get(i).getContactName());
                            		// The username is a fixed prefix plus the phone. This form is
                            		// what gets compared with App.contacksGroupList and sent in
                            		// userList.
                            		model.setUsername("ff808081567e071201567e1270420006-"+
                            						dataList.get(i).getContactPhone());
                            		getDataList.add(model);
                            	}
                            }
							// The order matters: refreshData creates the adapter before
							// setSelectData calls notifyDataSetChanged on it.
							contacksList = filledData(getDataList);
							refreshData();
							setSelectData();
							
						}
						catch (Exception e)
						{
							// Any exception while building the list is only logged; the screen
							// keeps whatever list it had before.
							Log.e(TAG, "[initData] onSuccess: add element exception = "+e);
						}
					}

					@Override
					public void onResponseError(int errorCode, String message) {
						pd.dismiss();
					}
				});
	}

	/**
	 * Removes current group members from contacksList by clearing and refilling the same list
	 * object, then notifies the adapter. When the member list is null or empty, nothing changes.
	 */
	private void setSelectData() {
		List<ContacksModel> list = App.contacksGroupList;
		List<ContacksModel> tempList = new ArrayList<ContacksModel>();
		if (list != null && list.size() > 0) {
			for (ContacksModel model : contacksList) {
				boolean isExist = false;
				for (ContacksModel selectModel : list) {
					// Current members are matched by username ignoring case, as in the submit
					// check.
					if(model.getUsername().equalsIgnoreCase(selectModel.getUsername())){
						
						isExist = true;
					}
				}
				if(!isExist){
					tempList.add(model);
				}
			}
				
			contacksList .clear();
			contacksList.addAll(tempList);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Each model gets the upper-cased first letter of its name's pinyin as its sort letter, or "#"
	 * when the pinyin is empty or starts with something other than A-Z. A name whose pinyin starts
	 * with "zhang" gets "Z". The given models are changed in place and returned in a new list
	 * sorted with pinyinComparator.
	 */
	private List<ContacksModel> filledData(List<ContacksModel> listContacks) {
		List<ContacksModel> mSortList = new ArrayList<ContacksModel>();
		for (ContacksModel contacksModel : listContacks) {
			String pinyin = characterParser.getSelling(contacksModel.getName());
			if (TextUtils.isEmpty(pinyin)) {
				contacksModel.setSortLetters("#");
			} else {
				String sortString = pinyin.substring(0, 1).toUpperCase();
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					contacksModel.setSortLetters(sortString.toUpperCase());
				} else {
					contacksModel.setSortLetters("#");
				}
			}
			mSortList.add(contacksModel);
		}
		// 根据a-z进行排序
		Collections.sort(mSortList, pinyinComparator);
		return mSortList;
	}

	private void refreshData() {
		if (adapter == null) {
			adapter = new NoticeChooseContacksAdapter(this, contacksList, this);
			listView.setAdapter(adapter);
		} else {
			adapter.updateListView(contacksList);
		}

	}

	private class SideBarTouchListener implements SideBar.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(String s) {
			// 该字母首次出现的位置
			if (contacksList != null && contacksList.size() > 0) {
				// The adapter gives the first row whose section matches the touched letter; -1
				// means no such row, and the list stays where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					listView.setSelection(position);
				}
			}
		}

	}

	/**
	 * Flips the row's selection, then repaints only that row's check icon if the row is on screen,
	 * instead of refreshing the whole list.
	 */
	@Override
	public void checked(int position) {
		if (!TextUtils.isEmpty(contacksList.get(position).getHasSelected())
				&& "1".equals(contacksList.get(position).getHasSelected())) {
			contacksList.get(position).setHasSelected("");
		} else {
			contacksList.get(position).setHasSelected("1");
		}

		int firstPosition = listView.getFirstVisiblePosition();// 第一个条目在listview中的位置
		int lastPosition = listView.getLastVisiblePosition();// 最后一个条目在listview中的位置

		// 第position条目处于在显示中
		if (position >= firstPosition && position <= lastPosition) {
			// getChildAt counts only visible children, so the position is shifted by the first
			// visible one: row 12 with row 10 first on screen is child 2.
			View view = listView.getChildAt(position - firstPosition);
			ImageView iv_checked = (ImageView) view.findViewById(R.id.iv_checked);
			if (!TextUtils.isEmpty(contacksList.get(position).getHasSelected())
					&& "1".equals(contacksList.get(position).getHasSelected())) {
				iv_checked.setImageResource(R.drawable.notice_selected);
			} else {
				iv_checked.setImageResource(R.drawable.notice_unselect);
			}
		}

	}

	private void setAllselectStatus(boolean isSelect) {
		for (ContacksModel model : contacksList) {
			if (isSelect) {
				model.setHasSelected("1");
			} else {
				model.setHasSelected("");
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * True only when every row holds "1". It is also true for a null or empty list, but the
	 * select-all handler calls it only with a non-empty list.
	 */
	private boolean isSelectAll() {
		if (contacksList != null) {
			for (ContacksModel model : contacksList) {
				if (TextUtils.isEmpty(model.getHasSelected())
						|| !"1".equals(model.getHasSelected())) {
					return false;
				}
			}
		}
		return true;
	}
	/**
	 * Supplies mNcService once the bind completes. On disconnect it unregisters the connection
	 * status callback and clears the reference.
	 */
	ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			L.d(ImChatActivity.class, "service now disconnected !");
			mNcService.unRegisterConnectionStatusCallback();
			mNcService = null;
		}

		@Override
		public void onServiceConnected(ComponentName arg0, IBinder service) {
			mNcService = ((NCService.NCBinder) service).getService();


		}
	};


	private void bindXMPPService() {
		Intent mServiceIntent = new Intent(this, NCService.class);
		bindService(mServiceIntent, serviceConnection, BIND_AUTO_CREATE);
	}

	private void unbindXMPPService() {
		try {
			// unbindService throws IllegalArgumentException if the connection is not bound; the
			// catch logs it so that onDestroy still reaches super.onDestroy.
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
