/*
 * Shows a letter-indexed, searchable list of people and lets the user pick some of them, in a mode
 * read from the "data" intent extra. The phone-book modes fill the list synchronously from the
 * contacts provider and then flag rows through a server check. The other modes fetch contacts from
 * the server and replace the list in the response callback. Picks are kept in three places that
 * move together: each SortModel's choose flag, selectList of indices into sourceDateList, and the
 * num counter shown on the commit button with memberNum added. On commit the mode decides whether
 * to post imports, create or rewrite a group, or return the picks through setResult.
 */
package com.lannoren.android.module.mine;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannoren.android.core.LifeCycleActivity;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.dto.SortModel;
import com.lannoren.android.module.work.member.MyMemberListActivity;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.StringUtils;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.utilities.Trace;
import com.lannoren.android.widget.SearchEditText;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.adapter.ImportContactsAdapter;
import com.nc.any800.model.CbdCustomerPhoneOpenId;
import com.nc.any800.utils.CallServerHttp;
import com.nc.any800.utils.CharacterParser;
import com.nc.any800.utils.PinyinComparatorForSortMode;
import com.nc.any800.widget.SideBar;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:获取联系人列表
 */
public class ContactsImportActivity extends LifeCycleActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Mode codes below are compared against data, which comes from the caller's "data" extra;
	 * LINKMEN is also the fallback when that extra is absent.
	 */
	private static final int LINKMEN = 1;

	/**
	 * Request code for MyMemberListActivity, checked in onActivityResult; it is not a mode.
	 */
	private static final int ACCEPTFORMEMBER = 19999;

	private static final int ADDMEMBER = 2;

	private static final int DELMEMBER = 3;

	private static final int TEAMMEMBER = 4;

	private static final int ADDTEAM = 5;

	private static final int LEADLINKMEN = 6;

	private static final int LEADPHONE = 7;

	private static final int LEADLINKMEN2 = 8;

	/**
	 * Public, unlike the other codes, so it can be referenced from outside this class when
	 * starting the member-import mode.
	 */
	public static final int CLIENTIMPORT =9;

	/**
	 * Current mode, set by getInteneData; the only later change is tv_add_team switching
	 * TEAMMEMBER to ADDMEMBER.
	 */
	private int data;// 判断从哪个页面跳转过来

	private RelativeLayout layout_contact;

	private ListView sortListView = null;

	private SideBar sideBar = null;

	private TextView dialog = null;

	private ImportContactsAdapter adapter = null;

	private SearchEditText mSearchEditText = null;

	private ImageView checkAll = null;

	private TextView tvCheckAll = null;

	private Button btnCommite = null;

	private TextView tvBack = null;

	private View titlebar = null;

	private TextView tvTitle = null;

	private TextView tvAddTeam = null;

	private RadioGroup mGroup = null;

	private RadioButton mRadioButton = null;

	private EditText edtName = null;

	private RelativeLayout layoutSearch = null;

	private RelativeLayout layoutOutlet = null;

	private RelativeLayout layoutBottom = null;

	private RelativeLayout layoutTeam = null;

	private RelativeLayout layoutMember = null;

	private RelativeLayout layoutPlanter = null;

	private LinearLayout layout_outlet;

	private LinearLayout layoutTeamName = null;

	private LinearLayout layoutTeamType = null;

	private LinearLayout layoutLead = null;

	private LinearLayout layoutInvite = null;

	private TextView tvMemberNum = null;

	private RelativeLayout layoutAllMember = null;

	private TextView tvAllMember = null;

	private ImageView imgBack = null;

	/**
	 * Rows ticked by tapping or by check-all on this screen; tagged rows are never counted.
	 */
	private int num = 0;
	
	/**
	 * Size of the member list returned by MyMemberListActivity; it only feeds the commit button
	 * label.
	 */
	private int memberNum =0;

	private CharacterParser characterParser = null;

	/**
	 * Full list the adapter works from. selectList holds indices into it, so it is replaced only
	 * when data is loaded and otherwise kept in its sorted order.
	 */
	private List<SortModel> sourceDateList = new ArrayList<SortModel>();

	private PinyinComparatorForSortMode pinyinComparator = null;

	/**
	 * Check-all state toggled by isCheckAll; ticking rows one by one does not change it.
	 */
	private boolean flag = false;

	/**
	 * Indices into sourceDateList, not adapter positions, so a pick made while the search filter
	 * is active still points at the right row.
	 */
	private List<Integer> selectList = null;

	/**
	 * Group being shown, changed or compared against; getData sends it only in TEAMMEMBER and
	 * DELMEMBER and compares it with each contact's groupId in ADDMEMBER.
	 */
	private String groupId;

	/**
	 * Sent as groupType by addTeam; starts as the value of the first radio option, which initViews
	 * also checks.
	 */
	private String type = "不限";
	
	private TextView member;
	 
	/**
	 * People picked in MyMemberListActivity; sent back to it on the next open and returned in the
	 * LEADLINKMEN2 result.
	 */
	private List<CbdCustomerPhoneOpenId> memberList;


	/**
	 * In ADDMEMBER, the contactIds of contacts already in this group, appended by updateTeamMember
	 * so the posted list keeps them. Stays null unless getData has run in ADDMEMBER.
	 */
	private List<String> existPhone;
    
	private String groupName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_import_contacts);
		// Must run before initViews, because every branch there and in initData reads data.
		getInteneData();
		// Created before initViews attaches the list listeners that add to and remove from it.
		selectList = new ArrayList<Integer>();
		initViews();
	}

	private void getInteneData() {
		Intent intent = getIntent();
		// Without the extra the screen falls back to LINKMEN, the plain phone-book import.
		data = intent.getIntExtra("data", LINKMEN);
		groupId = intent.getStringExtra("groupId");
		groupName = intent.getStringExtra("groupName");
	}

	private void initViews() {
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparatorForSortMode();
		// These views are looked up inside the included title bar, and several ids belong to
		// com.lannoren.android.R rather than this module's R.
		titlebar = findViewById(R.id.include_titlebar);
		imgBack = (ImageView) titlebar.findViewById(com.lannoren.android.R.id.img_back);
		tvBack = (TextView) titlebar.findViewById(com.lannoren.android.R.id.tv_back);
		tvTitle = (TextView) titlebar.findViewById(com.lannoren.android.R.id.tv_title);
		tvAddTeam = (TextView) titlebar.findViewById(R.id.tv_add_team);
		layoutBottom = (RelativeLayout) findViewById(R.id.layout_bottom);

		layout_outlet = (LinearLayout) findViewById(R.id.layout_outlet);
		layout_contact = (RelativeLayout) findViewById(R.id.layout_contact);

		layoutTeam = (RelativeLayout) findViewById(R.id.layout_team);
		layoutMember = (RelativeLayout) findViewById(R.id.layout_member);
		member=(TextView) findViewById(R.id.tv_member);
		layoutPlanter = (RelativeLayout) findViewById(R.id.layout_planter);
		layoutLead = (LinearLayout) titlebar.findViewById(R.id.layout_lead);
		layoutInvite = (LinearLayout) titlebar.findViewById(R.id.layout_invite);
		tvMemberNum = (TextView) findViewById(R.id.tv_member_num);
		tvCheckAll = (TextView) findViewById(R.id.tv_checkall);
		checkAll = (ImageView) findViewById(R.id.img_checkall);
		btnCommite = (Button) findViewById(R.id.btn_commit);
		layoutAllMember = (RelativeLayout) findViewById(R.id.layout_all_member);
		tvAllMember = (TextView) findViewById(R.id.tv_all_member);
		layoutTeamName = (LinearLayout) findViewById(R.id.layout_team_name);
		layoutTeamType = (LinearLayout) findViewById(R.id.layout_team_type);
		mGroup = (RadioGroup) findViewById(R.id.radiogroup);
		layoutSearch = (RelativeLayout) findViewById(R.id.layout_search);
		edtName = (EditText) findViewById(R.id.edt_team_name);
		// 标题处理
		if (data == LINKMEN) {// 联系人
			imgBack.setVisibility(View.VISIBLE);
			tvBack.setVisibility(View.VISIBLE);
			layoutLead.setVisibility(View.GONE);
			layoutInvite.setVisibility(View.GONE);
			tvBack.setOnClickListener(this);
			imgBack.setOnClickListener(this);
			layoutBottom.setVisibility(View.VISIBLE);
			tvCheckAll.setOnClickListener(this);
			checkAll.setOnClickListener(this);
			btnCommite.setOnClickListener(this);
		} else if (data == ADDMEMBER) {// 添加群组成员
			tvTitle.setText("添加群组成员");
			layoutLead.setVisibility(View.GONE);
			layoutInvite.setVisibility(View.GONE);
			layoutBottom.setVisibility(View.VISIBLE);
			btnCommite.setText("确定");
			layoutAllMember.setVisibility(View.VISIBLE);
			imgBack.setVisibility(View.VISIBLE);
			tvBack.setVisibility(View.VISIBLE);
			tvBack.setText("取消");
			tvBack.setOnClickListener(this);
			imgBack.setOnClickListener(this);
			tvCheckAll.setOnClickListener(this);
			checkAll.setOnClickListener(this);
			btnCommite.setOnClickListener(this);
			tvAddTeam.setVisibility(View.GONE);
		} else if (data == DELMEMBER) {// 删除群组成员
			tvTitle.setText("删除群组成员");
			layoutLead.setVisibility(View.GONE);
			layoutInvite.setVisibility(View.GONE);
			layoutBottom.setVisibility(View.VISIBLE);
			btnCommite.setText("确定");
			layoutAllMember.setVisibility(View.VISIBLE);
			imgBack.setVisibility(View.VISIBLE);
			tvBack.setVisibility(View.VISIBLE);
			tvBack.setText("取消");
			tvBack.setOnClickListener(this);
			imgBack.setOnClickListener(this);
			tvCheckAll.setOnClickListener(this);
			checkAll.setOnClickListener(this);
			btnCommite.setOnClickListener(this);
		} else if (data == TEAMMEMBER) {// 群组成员列表管理
			tvTitle.setText("群组成员");
			tvMemberNum.setVisibility(View.VISIBLE);
			layoutLead.setVisibility(View.GONE);
			layoutInvite.setVisibility(View.GONE);
			tvAddTeam.setVisibility(View.VISIBLE);
			imgBack.setVisibility(View.VISIBLE);
			tvBack.setVisibility(View.VISIBLE);
			tvBack.setOnClickListener(this);
			imgBack.setOnClickListener(this);
			tvAddTeam.setText("添加成员");
			tvAddTeam.setOnClickListener(this);
		} else if (data == ADDTEAM) {// 增加群组
			tvTitle.setText("新建群组");
			layoutLead.setVisibility(View.GONE);
			layoutInvite.setVisibility(View.GONE);
			layoutBottom.setVisibility(View.VISIBLE);
			layoutTeamName.setVisibility(View.VISIBLE);
			layoutTeamType.setVisibility(View.VISIBLE);
			layoutSearch.setVisibility(View.GONE);
			btnCommite.setText("确定");
			layoutAllMember.setVisibility(View.VISIBLE);
			imgBack.setVisibility(View.VISIBLE);
			tvBack.setVisibility(View.VISIBLE);
			tvBack.setText("取消");
			tvBack.setOnClickListener(this);
			imgBack.setOnClickListener(this);
			tvCheckAll.setOnClickListener(this);
			checkAll.setOnClickListener(this);
			btnCommite.setOnClickListener(this);
			// Checked before the listener is attached, so this first check does not go through
			// onCheckedChanged and type keeps its default.
			mGroup.check(R.id.rb_buxian);
			
			mGroup.setOnCheckedChangeListener(this);
			
		} else if (data == LEADLINKMEN || data == LEADPHONE) {// 导入联系人或者手机
			
			// These two modes pick a single row, returned as soon as it is tapped, so no bottom
			// bar or check-all is set up.
			tvTitle.setText("导入联系人");
			layoutLead.setVisibility(View.GONE);
			layoutInvite.setVisibility(View.GONE);
			imgBack.setVisibility(View.VISIBLE);
			tvBack.setVisibility(View.VISIBLE);
			tvBack.setText("取消");
			tvBack.setOnClickListener(this);
			imgBack.setOnClickListener(this);
			
		} else if (data == LEADLINKMEN2) {// 选择发送对象
			// Picking recipients: the member row opens MyMemberListActivity, and the commit button
			// returns both the ticked rows and the picked members.
			tvTitle.setText("发给谁");
			layout_outlet.setVisibility(View.VISIBLE);
			layout_contact.setVisibility(View.VISIBLE);
			layoutMember.setVisibility(View.GONE);
			layoutPlanter.setVisibility(View.GONE);
			layoutTeam.setVisibility(View.GONE);
			layoutLead.setVisibility(View.GONE);
			layoutInvite.setVisibility(View.GONE);
			layoutBottom.setVisibility(View.VISIBLE);
			btnCommite.setText("确定");
			layoutAllMember.setVisibility(View.VISIBLE);
			imgBack.setVisibility(View.VISIBLE);
			tvBack.setVisibility(View.VISIBLE);
			tvBack.setText("取消");
			tvBack.setOnClickListener(this);
			imgBack.setOnClickListener(this);
			tvCheckAll.setOnClickListener(this);
			checkAll.setOnClickListener(this);
			layoutMember.setOnClickListener(this);
			// Overrides the VISIBLE set a few lines above, so the count row stays hidden in this
			// mode.
			layoutAllMember.setVisibility(View.GONE);
			btnCommite.setOnClickListener(this);
		} else if (data == CLIENTIMPORT) {//客户导入
			
			tvTitle.setText("导入会员");
			imgBack.setVisibility(View.VISIBLE);
			tvBack.setVisibility(View.VISIBLE);
			layoutLead.setVisibility(View.GONE);
			layoutInvite.setVisibility(View.GONE);
			tvBack.setOnClickListener(this);
			imgBack.setOnClickListener(this);
			layoutBottom.setVisibility(View.VISIBLE);
			tvCheckAll.setOnClickListener(this);
			checkAll.setOnClickListener(this);
			btnCommite.setOnClickListener(this);
		}

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		// The sidebar shows the touched letter in this overlay text view.
		sideBar.setTextView(dialog);
		// 设置一个联系人快速索引条触摸监听事件
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// A result of -1 is skipped, leaving the list where it was.
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 这里要利用adapter.getItem(position)来获取当前position所对应的对象
				ImageView mImageView = (ImageView) view
						.findViewById(R.id.img_ischeck);
				// Single-pick modes return the tapped row as the "data" extra, with result code 11
				// for LEADLINKMEN and 22 for LEADPHONE, and close the screen.
				if (data == LEADLINKMEN) {
					Intent intent =new Intent();
					intent.putExtra("data", (SortModel) adapter.getItem(position));
					setResult(11, intent);
					finish();
				} else if (data == LEADPHONE) {
					Intent intent =new Intent();
					intent.putExtra("data", (SortModel) adapter.getItem(position));
					setResult(22, intent);
					finish();
				}
				// Tagged rows, such as contacts already in the group in ADDMEMBER, can be neither
				// ticked nor unticked.
				if (((SortModel) adapter.getItem(position)).isChoose()) {
					if (!((SortModel) adapter.getItem(position)).isTag()) {
						((SortModel) adapter.getItem(position)).setChoose(false);
						num--;
						// new Integer selects the remove(Object) overload, deleting the stored
						// index value; a plain int would call remove(int) and drop whatever entry
						// sits at that position.
						selectList.remove(new Integer(sourceDateList
								.indexOf(adapter.getItem(position))));
						mImageView.setImageResource(R.drawable.checkbox_normal);
					}
				} else if (!((SortModel) adapter.getItem(position)).isTag()) {
					((SortModel) adapter.getItem(position)).setChoose(true);
					num++;
					// indexOf maps the adapter row, which may come from a filtered list of the
					// same objects, back to its place in sourceDateList.
					selectList.add(sourceDateList.indexOf(adapter
							.getItem(position)));
					mImageView
							.setImageResource(com.lannoren.android.R.drawable.checkbox_selected);
				}
				// Example: three rows ticked and two members picked give 确定(5).
				btnCommite.setText("确定(" + (num+memberNum) + ")");
			}
		});
		// 加载数据
		initData();
		// Built after initData, so the phone-book modes, whose list was filled synchronously,
		// start with their rows; server modes start with the empty list and get theirs through
		// setList.
		adapter = new ImportContactsAdapter(sourceDateList);
		// The flag tells the adapter which mode it is drawing; LEADPHONE is given no flag here.
		if (data==LINKMEN) {
			adapter.setFlag(LINKMEN);
		}else if (data==TEAMMEMBER) {
			adapter.setFlag(TEAMMEMBER);
		}else if (data==ADDMEMBER) {
			adapter.setFlag(ADDMEMBER);
		}else if (data==ADDTEAM) {
			adapter.setFlag(ADDTEAM);
		}else if (data==DELMEMBER) {
			adapter.setFlag(DELMEMBER);
		}else if (data==LEADLINKMEN) {
			adapter.setFlag(LEADLINKMEN);
		}
		else if (data==LEADLINKMEN2) {
			adapter.setFlag(LEADLINKMEN2);
		}else if (data==CLIENTIMPORT) {
			adapter.setFlag(CLIENTIMPORT);
		}
		sortListView.setAdapter(adapter);
		// getData replaces this with the include_empty view from the layout once server data
		// arrives.
		View emptyView = View.inflate(this, R.layout.empty_item, null);
		sortListView.setEmptyView(emptyView);

		mSearchEditText = (SearchEditText) findViewById(R.id.filter_edit);
		// 添加搜索框的监听事件
		mSearchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Filters on every keystroke; clearing the box restores the full list.
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * 加载手机通讯录或后台联系人数据
	 */
	private void initData() {
		// Phone-book modes read the device's contacts, the listed server modes call getData, and a
		// data value in neither group loads nothing.
		if(data==LINKMEN || data==LEADPHONE || data==CLIENTIMPORT){
			// The Phone data table has one row per number, so a contact with two numbers becomes
			// two rows; the provider's order is replaced by the pinyin sort below.
			Cursor cursor = getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					null,
					null,
					null,
					ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
			// A null cursor and an empty one get the same toast, asking the user to check the
			// contacts permission.
			if (cursor != null && cursor.getCount() > 0) {
				sourceDateList = filledData(cursor);
				Collections.sort(sourceDateList, pinyinComparator);
				// Member import checks which numbers are already customers of the store; the other
				// phone-book modes check which are registered users. Both flag matches later, in
				// the network callback.
				if (data==CLIENTIMPORT) {
					isImport();
				}else
					getRegist();
			}else{
				Toast.makeText(this,"获取手机通讯录失败，请检查是否授权",Toast.LENGTH_SHORT).show();
			}
			// Closed only after filledData has copied every row, so nothing reads the cursor
			// afterwards.
			if (cursor != null) {
				cursor.close();
			}
		}else if(data == LEADLINKMEN||data==TEAMMEMBER||data==DELMEMBER||data==ADDTEAM||data==ADDMEMBER||data==LEADLINKMEN2){
			// The list arrives asynchronously in getData's callback.
			getData();
		}
		
	    }
		
     
		
    	/**
    	 * 是否可以导入
    	 */
    	private void isImport() {
    		CallServerHttp callServerHttp =new CallServerHttp();
    		// Every number is followed by a separator, so numbers 111 and 222 give "111_222_".
    		StringBuilder phoneList=new StringBuilder();
    		for (int i = 0; i < sourceDateList.size(); i++) {
				phoneList.append(sourceDateList.get(i).getPhoneNum()+"_");
			}
    		// Sent together with the current store id from UserProfileService.
    		RestApi.get().checkFarmerCustomers(UserProfileService.getStoreId(),phoneList.toString(),new RequestCallback<String[]>()
    		{
    			@Override
    			public void onSuccess(Object tag, String[]  dto)
    			{
    				// contains needs an exact string match between a returned number and a row's
    				// number.
    				List<String> listPhone=Arrays.asList(dto);
    				// When CollectionUtil.isValidate rejects the result, no row is flagged and the
    				// list is not redrawn.
    				if (CollectionUtil.isValidate(listPhone)) {
    					for (int i = 0; i < sourceDateList.size(); i++) {
    	    				if (listPhone.contains(sourceDateList.get(i).getPhoneNum())) {
    	    					sourceDateList.get(i).setFlag(true);
    	    				}
    	    			}
    					adapter.notifyDataSetChanged();
        				
    				}
    			}
    			
    			@Override
    			public void onResponseError(int code, String message)
    			{
    				// On error only the message is shown; the rows stay as loaded, unflagged.
    				ToastUtil.showToast(ContactsImportActivity.this, message);
    			}
    		});
    		
		}
     	/**
    	 * 注册会员信息匹配
    	 */
		private void getRegist() {
			CallServerHttp callServerHttp =new CallServerHttp();
			Map<String, Object> map = new HashMap<String, Object>();
			StringBuilder phoneList=new StringBuilder();
			for (int i = 0; i < sourceDateList.size(); i++) {
				phoneList.append(sourceDateList.get(i).getPhoneNum()+"_");
			}
			// Sent as inputList in the same "111_222_" form that isImport builds.
			map.put("inputList", phoneList.toString());
			callServerHttp.serverPostMapText("server_wccUser_checkUser", map, new TextHttpResponseHandler() {
				@Override
				public void onSuccess(int arg0, Header[] arg1, String arg2) {
					System.out.println("*******判断是否注册*******"+arg2);
					for (int i = 0; i < sourceDateList.size(); i++) {
						// A row is flagged when its number occurs anywhere in the raw response
						// text; the reply is not parsed as JSON.
						if (arg2.contains(sourceDateList.get(i).getPhoneNum())) {
							Trace.i(arg2);
							Trace.i(sourceDateList.get(i).getPhoneNum());
							sourceDateList.get(i).setFlag(true);
							Trace.i("list："+sourceDateList.get(i).toString());
						}
					}
					adapter.setList(sourceDateList);
					// Redraws the list so the new flags show.
					adapter.notifyDataSetChanged();
				}
				
				@Override
				public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
					// A failed request leaves every row unflagged and only shows the message.
					ToastUtil.showToast(ContactsImportActivity.this, arg2);
				}
			});
		}
	/**
	 * Fetches the current user's contacts and rebuilds sourceDateList in the callback; it runs
	 * again when tv_add_team switches the screen to ADDMEMBER.
	 */
	private void getData() {
		CallServerHttp callServerHttp = new CallServerHttp();
		Map<String, Object> map = new HashMap<String, Object>();
		
		System.out.println("&&&&*&*"+UserProfileService.getUserId());
		System.out.println("&&&&*&*"+groupId);
		
		map.put("ownId", UserProfileService.getUserId());
		// groupId is sent only in TEAMMEMBER and DELMEMBER; the other modes post ownId alone.
		if(data==TEAMMEMBER||data==DELMEMBER)
			map.put("groupId", groupId);
		callServerHttp.serverPostMapText("server_wccUser_getContacts", map,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						System.out.println("*****获取联系人******"+arg2);
						ArrayList<SortModel> list=new ArrayList<SortModel>();
						// Reset on each ADDMEMBER load so ids from an earlier response are not
						// carried over.
						if(data==ADDMEMBER){
							existPhone=new ArrayList<String>();
						}
						try {
							JSONObject json = new JSONObject(arg2);
							if (json != null) {
								JSONArray jsonList = json.optJSONArray("contacts");
								if (jsonList != null) {
									for (int i = 0; i < jsonList.length(); i++) {
										SortModel model = new SortModel();
										JSONObject o = jsonList
												.optJSONObject(i);
										model.setName(o.optString("userName"));
										model.setPhoneNum(o.optString("mobile"));
										model.setAddress(o.optString("address"));
										model.setId(o.optString("contactId"));// 添加或删除群组成员弹出成员列表的id是联系人id
										model.setRemark(o.optString("remark"));
										model.setContactName(o.optString("contactName"));
										model.setUserId(o.optString("id"));// 群组成员列表，带id
										if(data==ADDMEMBER){
											// optString returns "" rather than null for a missing
											// key, so every row reaches the groupId comparison and
											// is added either way; only the tag and existPhone
											// depend on the match.
											if(o.optString("groupId")!=null){
												if(groupId.equals(o.optString("groupId"))){
													// Tagged rows are skipped by tapping and by
													// check-all, and their contactId goes to existPhone
													// so updateTeamMember keeps them in the group.
													model.setTag(true);
													existPhone.add(o.optString("contactId"));
												}
												list.add(model);
											}else {
												list.add(model);
											}
										
										}else {
											list.add(model);
										}
									}
								}
							}
						} catch (JSONException e) {
							// On a parse error the rows read so far are still shown; a reply that
							// is not JSON gives an empty list.
							e.printStackTrace();
						}
						// sortData builds fresh models that carry sort letters; the address and
						// remark read above are not copied into them.
						sourceDateList = sortData(list);
						if(data==TEAMMEMBER){
							tvMemberNum.setText("群组成员共"+sourceDateList.size()+"人");
						}
						// Sorted before setList so the order matches what selectList indices will
						// refer to.
						Collections.sort(sourceDateList, pinyinComparator);
						if(data==DELMEMBER){
							tvAllMember.setText((sourceDateList==null?0:sourceDateList.size())+"");
						}
						adapter.setList(sourceDateList);
						
						// Setting the adapter again makes the ListView rebuild from the new list.
						sortListView.setAdapter(adapter);
						// Shows the total number of loaded rows in the count label.
						tvAllMember.setText(sourceDateList.size() + "");
						// Uses the empty view from the layout, replacing the one inflated in
						// initViews.
						View emptyView = findViewById(R.id.include_empty);
						sortListView.setEmptyView(emptyView);
						
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						// On failure the list keeps whatever it held before and only the message
						// is shown.
						Toast.makeText(ContactsImportActivity.this, arg2,
								Toast.LENGTH_SHORT).show();
					}
				});

	}

	/**
	 * 对后台返回的数据进行拼音处理
	 * 
	 * @param list
	 * @return
	 */
	private List<SortModel> sortData(List<SortModel> list) {
		// Copies the fields the list needs into new SortModel objects and gives each one its index
		// letter.
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for (int i = 0; i < list.size(); i++) {
			SortModel sortModel = new SortModel();
			String name = list.get(i).getName();
			String phoneNum = list.get(i).getPhoneNum();
			sortModel.setPhoneNum(phoneNum);
			sortModel.setName(name);
			sortModel.setTag(list.get(i).isTag());
			sortModel.setId(list.get(i).getId());
			sortModel.setUserId(list.get(i).getUserId());
			sortModel.setContactName(list.get(i).getContactName());
			String pinyin = "";
			// contactName, when non-empty, decides the letter, which is also the name filterData
			// searches; otherwise name is used.
			if(list.get(i).getContactName()!=null&&!"".equals(list.get(i).getContactName())){
				pinyin=characterParser.getSelling(list.get(i).getContactName());
			}else{
				pinyin = characterParser.getSelling(list.get(i).getName());
			}
			// The first character of the spelling, upper-cased, becomes the letter; a spelling
			// rejected by TextUtil.isValidate or one starting outside A-Z gives "#". Example: a
			// spelling starting with "w" gives "W", one starting with "3" gives "#".
			String sortString = TextUtil.isValidate(pinyin) ? pinyin.substring(0, 1).toUpperCase() : "#";
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * 为ListView填充数据
	 *
	 * @param cursor
	 * @return
	 */
	private List<SortModel> filledData(Cursor cursor) {
		// Reads every cursor row into a SortModel; the caller owns and closes the cursor.
		List<SortModel> mSortList = new ArrayList<SortModel>();
		// moveToFirst is false for an empty cursor, so the result is then an empty list.
		if (cursor.moveToFirst()) {
			do {
				SortModel sortModel = new SortModel();
				String name = cursor.getString(cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				String phoneNum = cursor
						.getString(cursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				// Rows whose number fails TextUtil.isValidate are dropped entirely, name included.
				if(TextUtil.isValidate(phoneNum)){
					// Strips spaces and hyphens, so "138 0000-1111" becomes "13800001111"; a "+86"
					// prefix is kept here and removed only by the import requests.
					String formattedPhoneNum = phoneNum.replaceAll(" ", "").replaceAll("-", "");
					sortModel.setPhoneNum(formattedPhoneNum);
					System.out.println(formattedPhoneNum);
					sortModel.setName(name);
					// The letter comes from the provider's primary sort key, not from the display
					// name.
					String primary = cursor.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY));
					// 汉字转换成拼音
					String pinyin = characterParser.getSelling(primary);
					Trace.e("pinyin: " + pinyin +  ", name:" + name + ", phoneNum:" + phoneNum + ", primary:" + primary);
					 // Same rule as sortData: an upper-case A-Z first letter, otherwise "#".
					 if(TextUtil.isValidate(pinyin)){
					     String sortString = pinyin.substring(0, 1).toUpperCase();
					     // 正则表达式，判断首字母是否是英文字母
					     if (sortString.matches("[A-Z]")) {
						    sortModel.setSortLetters(sortString.toUpperCase());
					    } else {
						   sortModel.setSortLetters("#");
					    }
					 }else{
						 sortModel.setSortLetters("#");
					 }
				    mSortList.add(sortModel);
					
				}
			} while (cursor.moveToNext());
		}
		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 *
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		// Shows the rows matching the search text without changing sourceDateList or selectList.
		List<SortModel> filterDateList = new ArrayList<SortModel>();

		// An empty filter shows the full list again and brings back check-all, which works on
		// sourceDateList and is therefore hidden while only part of it is visible.
		if (TextUtils.isEmpty(filterStr)) {
			tvCheckAll.setVisibility(View.VISIBLE);
			checkAll.setVisibility(View.VISIBLE);
			// This is the source list itself, not a copy. Sorting it below keeps its order, since
			// it is already sorted with the same comparator and Collections.sort is stable, so
			// selectList indices stay valid.
			filterDateList = sourceDateList;
		} else {
			tvCheckAll.setVisibility(View.GONE);
			checkAll.setVisibility(View.GONE);
			filterDateList.clear();
			if (sourceDateList != null) {
				for (SortModel sortModel : sourceDateList) {
					String name;
					// Searches the same name that decides the sort letter: contactName when set,
					// otherwise name.
					if(sortModel.getContactName()!=null&&!"".equals(sortModel.getContactName())){
						name=sortModel.getContactName();
					}else{
						name=sortModel.getName();
					}
					// A row matches when the text appears anywhere in the name or begins its
					// spelling; both tests are case-sensitive. Example: a spelling beginning
					// "wang" matches "wa" but not "ang".
					if (name.indexOf(filterStr.toString()) != -1
							|| characterParser.getSelling(name).startsWith(
									filterStr.toString())) {
						filterDateList.add(sortModel);
					}
				}
			}
		}
		if (filterDateList != null) {
			// 根据a-z进行排序
			Collections.sort(filterDateList, pinyinComparator);
			adapter.updateListView(filterDateList);
		}
	}

	@Override
	public void onClick(View v) {
		// Both back controls simply close the screen without a result.
		switch (v.getId()) {
		case com.lannoren.android.R.id.img_back:
			finish();
			break;
		case com.lannoren.android.R.id.tv_back:
			finish();
			break;
		case R.id.btn_commit:
				// The commit action depends on the mode; TEAMMEMBER, LEADLINKMEN and LEADPHONE do
				// not attach this listener to the button at start.
				if (data == LINKMEN) {
					leadData();
				}else if(data==CLIENTIMPORT){
					importClient();
					
				}else if (data==ADDMEMBER) {
					// Add and delete both go through updateTeamMember, which builds a different id
					// list for each mode.
					updateTeamMember();
					
				}else if(data==DELMEMBER){
					updateTeamMember();
					
				}else if(data==ADDTEAM){
					// The name is trimmed, so a name of only spaces counts as empty.
					String name = edtName.getText().toString().trim();
					if (TextUtils.isEmpty(name)) {
						Toast.makeText(getApplicationContext(), "请填写群名称",
								Toast.LENGTH_SHORT).show();
					} else if (selectList.size() == 0) {
						Toast.makeText(getApplicationContext(), "请选择人员",
								Toast.LENGTH_SHORT).show();
					} else {
						addTeam();
					}
					
				}else if(data==LEADLINKMEN2){
					// Returns the ticked rows, looked up through selectList, as "data", and the
					// picked members as "member"; "member" is left out when none were picked.
					Intent intent = new Intent();
					Bundle bundle =new Bundle();
					List<SortModel> list = new ArrayList<SortModel>();
					// Rows come back in tick order: selectList [4, 0] returns row 4 and then row
					// 0.
					for (int i = 0; i < selectList.size(); i++) {
						list.add(sourceDateList.get(selectList.get(i)));
					}
					if (memberList != null) {
					   bundle.putSerializable("member", (Serializable) memberList);
					}
					bundle.putSerializable("data", (Serializable) list);
					intent.putExtras(bundle) ;
					setResult(RESULT_OK, intent);
					finish();
				}
			break;
		case R.id.layout_member:
			// Any member list picked before is sent along as "memberList"; the answer arrives in
			// onActivityResult under ACCEPTFORMEMBER.
			Intent intent = new Intent(this, MyMemberListActivity.class);
			if (memberList != null) {
			   intent.putExtra("memberList", (ArrayList) memberList);
			}
		    startActivityForResult(intent, ACCEPTFORMEMBER);
			break;
		case R.id.img_checkall:
			// The icon and the label beside it both toggle check-all.
			isCheckAll();
			break;
		case R.id.tv_checkall:
			isCheckAll();
			break;
		case R.id.tv_add_team:
			// Turns the member list into the add-member screen in place: mode, adapter flag, title
			// and bottom bar change, and getData reloads contacts without groupId, tagging those
			// already in the group.
			if(data==TEAMMEMBER){
				data=ADDMEMBER;
				tvMemberNum.setVisibility(View.GONE);
				tvAddTeam.setVisibility(View.GONE);
				adapter.setFlag(ADDMEMBER);
				tvTitle.setText("添加群组成员");
				layoutBottom.setVisibility(View.VISIBLE);
				btnCommite.setText("确定");
				layoutAllMember.setVisibility(View.VISIBLE);
				tvBack.setText("取消");
				tvCheckAll.setOnClickListener(this);
				checkAll.setOnClickListener(this);
				btnCommite.setOnClickListener(this);
				getData();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Creates a group from the typed name, the ticked contacts and the chosen type; onClick has
	 * already checked that name and picks are present.
	 */
	private void addTeam() {
		String name = edtName.getText().toString().trim();
		StringBuilder list = new StringBuilder();
		// Example: ticked rows with ids 7 and 9 give contactId "7_9_".
		for (int i = 0; i < selectList.size(); i++) {
			list.append(sourceDateList.get(selectList.get(i)).getId()+"_");
		}
		System.out.println("******群组成员*******"+list.toString());
		CallServerHttp callServerHttp =new CallServerHttp();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ownId", UserProfileService.getUserId());
		map.put("groupName",name);
		map.put("contactId", list.toString());
		map.put("groupType",type);//不限,会员,供应商
		callServerHttp.serverPostMapText("server_wccUser_groupCreate", map, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				System.out.println("*********新建群组成员**********"+arg2);
				try {
					JSONObject json =new JSONObject(arg2);
					// If "success" is missing or false, the screen stays open.
					if (json.optBoolean("success")) {
						// getString throws when "msg" is absent; the catch below then swallows it,
						// so no toast shows and the screen stays open.
						Toast.makeText(ContactsImportActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
						finish();
					}else {
						Toast.makeText(ContactsImportActivity.this,json.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				}catch (JSONException e){
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				// A failed request leaves the screen open with the typed name and picks unchanged.
				ToastUtil.showToast(getApplication(), arg2);
			}
		});
		
		
		
	}
	/**
	 * 更新群组成员
	 */
	private void updateTeamMember() {
		// Posts the group's new contact list; which ids go into it depends on whether the screen
		// is adding or deleting.
		CallServerHttp callServerHttp =new CallServerHttp();
		Map<String,Object> map = new HashMap<String, Object>();
		StringBuilder member =new StringBuilder();
		// In ADDMEMBER the posted ids are the newly ticked contacts plus, further down, the
		// existing members from existPhone.
		if (data==ADDMEMBER) {
			for (int i = 0; i < selectList.size(); i++) {
				member.append(sourceDateList.get(selectList.get(i)).getId()+"_");
			}
		}else if (data==DELMEMBER) {
			// Deleting needs at least one pick; with none the method returns before any request.
			if (selectList.size()<=0) {
				Toast.makeText(this, "没有选择群组成员", Toast.LENGTH_SHORT).show();
				return;
			}
			// Delete mode sends the ids of the rows left unticked, the members to keep: with
			// members A, B and C and B ticked, contactId is "A_C_".
			for (int i = 0; i < sourceDateList.size(); i++) {
				if (!selectList.contains(i)) {
					member.append(sourceDateList.get(i).getId()+"_");
				}
			}
		}
		// existPhone is filled only by an ADDMEMBER load, so a screen opened in DELMEMBER adds
		// nothing here.
		if (existPhone!=null) {
			for (int i = 0; i < existPhone.size(); i++) {
				member.append(existPhone.get(i)+"_");
			}
		}
		System.out.println("*****^^^^^"+member.toString());
		System.out.println("*&*&*&*&*"+groupId);
		map.put("groupId",groupId);
		map.put("contactId", member.toString());
		callServerHttp.serverPostMapText("server_wccuser_updateGroupContacts", map, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				System.out.println("*********更新群组成员**********"+arg2);
				try {
				JSONObject json= new JSONObject(arg2);	
				// An empty or missing errorCode counts as success, and the screen closes after
				// the toast.
				if (TextUtils.isEmpty(json.optString("errorCode"))) {
					// The reply's "msg" text is shown even when it is empty.
					Toast.makeText(ContactsImportActivity.this, json.optString("msg"), Toast.LENGTH_SHORT).show();
					finish();
				}else {
					Toast.makeText(ContactsImportActivity.this, json.optString("errorMsg"), Toast.LENGTH_SHORT).show();

				}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				ToastUtil.showToast(getApplication(), arg2);
			}
		});
		
	}

	
	/**
	 * 导入会员列表
	 */
	private void importClient(){

		// Builds one "number_name;" entry per ticked row, with any "+86" removed, so
		// "+8613800000000" and a name give "13800000000_name;".
		StringBuilder parameter = new StringBuilder();
		for(int i = 0; i < sourceDateList.size(); i++){
			if(sourceDateList.get(i).isChoose()){
				parameter.append(sourceDateList.get(i).getPhoneNum().replace("+86", "")
						+ "_" +   sourceDateList.get(i).getName() + ";");
			}
		}
		// Nothing ticked leaves the builder empty, and only a toast is shown.
		if(parameter.length() == 0){
			Toast.makeText(getApplicationContext(), "请选择联系人", Toast.LENGTH_SHORT).show();
		}else{
			RestApi.get().importFarmerCustomer(parameter.toString(),new RequestCallback<String>()
			{
				@Override
				public void onSuccess(Object tag, String  dto)
				{
					// Success shows a fixed message and closes the screen; the reply body is not
					// read.
					ToastUtil.showToast(getApplication(), "导入成功");
					finish();
					
				}
				
				@Override
				public void onResponseError(int code, String message)
				{
					// An error keeps the screen and its picks so the import can be sent again.
					ToastUtil.showToast(getApplication(), message);
				}
			});

		}
	}



	/**
	 * Posts the ticked phone numbers as inputList for the current user and closes the screen on
	 * success.
	 */
	private void leadData() {
		CallServerHttp callServerHttp =new CallServerHttp();
		Map<String, Object> selectMap = new HashMap<String, Object>();
		StringBuilder list = new StringBuilder();
		for (int i = 0; i < sourceDateList.size(); i++) {
			if (sourceDateList.get(i).isChoose()) {
				// Numbers lose any "+86" and are joined with "_", giving "111_222_" for two rows.
				list.append(sourceDateList.get(i).getPhoneNum().replace("+86", "")+"_");
			}
		}
		String str= list.toString();
		// When StringUtils.Equ(str, '_') holds, the final character, the separator after the last
		// number, is cut before sending.
		if (StringUtils.Equ(str, '_')) {
			str=str.substring(0, str.length()-1);
		}
		// Emptiness is tested on the builder, so with no ticked rows only the toast is shown.
		if(list.length()==0){
			Toast.makeText(getApplicationContext(), "请选择联系人", Toast.LENGTH_SHORT).show();
		}else{
		selectMap.put("ownId",UserProfileService.getUserId());
		selectMap.put("inputList",str);
		callServerHttp.serverPostMapText("server_wccUser_importUser", selectMap, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				System.out.println("******导入联系人******"+arg2);
				try {
					JSONObject json =new JSONObject(arg2);
					// Success is signalled only by successCode "importuser001", compared without
					// case; any other value shows errorMsg and keeps the screen open.
					if ("importuser001".equalsIgnoreCase(json.optString("successCode"))) {
						Toast.makeText(ContactsImportActivity.this, json.optString("successMsg"), Toast.LENGTH_SHORT).show();
						finish();
					}else {
						Toast.makeText(ContactsImportActivity.this,json.getString("errorMsg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				Toast.makeText(ContactsImportActivity.this, arg2, Toast.LENGTH_SHORT).show();
			}
		});
		}
		
	
	}

	/**
	 * 全选和取消全选
	 */
	private void isCheckAll() {
		// Check-all ticks every row except tagged ones, and sets the count to the rows ticked
		// without adding memberNum.
		if (flag == false) {
			// The first press rebuilds selectList from scratch, so a row already ticked by hand is
			// counted once.
			flag = true;
			num = 0;
			checkAll.setImageResource(com.lannoren.android.R.drawable.checkbox_selected);
			selectList.clear();
			for (int i = 0; i < sourceDateList.size(); i++) {
				// Tagged rows stay unticked and out of selectList.
				if (sourceDateList.get(i).isTag()) {
					continue;
				}
				sourceDateList.get(i).setChoose(true);
				num++;
				selectList.add(i);
			}
			adapter.notifyDataSetChanged();
			btnCommite.setText("确定(" + num + ")");
		} else if (flag == true) {
			// The second press clears choose on every row, tagged ones included, and the label
			// shows 确定(0) even when members were picked.
			flag = false;
			checkAll.setImageResource(R.drawable.checkbox_normal);
			num = 0;
			selectList.clear();
			for (int i = 0; i < sourceDateList.size(); i++) {
				sourceDateList.get(i).setChoose(false);
			}
			adapter.notifyDataSetChanged();
			btnCommite.setText("确定(" + num + ")");
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		// Maps the checked radio button to the value addTeam sends as groupType; an unknown id
		// keeps the previous type.
		switch (arg1) {
		case R.id.rb_buxian:
			type = "不限";
			break;
		case R.id.rb_client:
			type = "会员";
			break;
		case R.id.rb_supplier:
			type = "供应商";
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The Intent parameter named data hides the mode field of the same name inside this
		// method.
		if (requestCode == ACCEPTFORMEMBER && resultCode == RESULT_OK) {
			// A null list leaves memberNum and the button label as they were.
			memberList = (List<CbdCustomerPhoneOpenId>) data.getSerializableExtra("memberList");
			if (memberList != null) {
				memberNum = memberList.size();
				// The label adds the hand-ticked rows, for example two ticked rows and three
				// members give 确定(5).
				btnCommite.setText("确定(" + (num+memberNum) + ")");
			}
		}
	}
	
}
