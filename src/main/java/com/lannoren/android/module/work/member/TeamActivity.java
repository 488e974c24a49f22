/*
 * Shows the current user's contact groups in a list and reloads them from the server each time the
 * screen comes to the front. onCreate binds the title bar and list, attaches an adapter before any
 * data exists, and wires the click listeners. onResume then calls initData, which shows a loading
 * dialog, posts the user id, and turns the response's groupList into TeamModel rows. Those rows
 * replace mList and are re-attached to the list. Tapping a row opens TeamInfoActivity with the
 * chosen TeamModel, and the add-team text opens ContactsImportActivity.
 */
package com.lannoren.android.module.work.member;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoren.android.core.LifeCycleActivity;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.mine.ContactsImportActivity;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.adapter.TeamAdapter;
import com.nc.any800.model.TeamModel;
import com.nc.any800.utils.CallServerHttp;
import com.nc.any800.widget.CustomLoadingDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamActivity extends LifeCycleActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private View titlebar = null;
	private LinearLayout layoutLead = null;
	private LinearLayout layoutInvite = null;
	private TextView title = null;
	private TextView tvBack = null;
	private ImageView imgBack = null;
	private TextView tvAddTeam = null;
	private ListView mListView = null;
	/**
	 * Holds the rows the adapter shows; onItemClick indexes into it by list position, so it must
	 * always be the same list last given to the adapter.
	 */
	private List<TeamModel> mList = null;
	private TeamAdapter adapter;
	/**
	 * A new loading dialog is created on every initData call, so this field points only to the
	 * most recent one.
	 */
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team);
		initView();
		// At this point mList is still null, so the adapter starts without rows until the first
		// server response replaces the list.
		setAdapter();
		setListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes the groups whenever the user comes back,
		// for example after deleting a group in TeamInfoActivity.
		initData();
	}

	private void setListener() {
		imgBack.setOnClickListener(this);
		tvBack.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		tvAddTeam.setOnClickListener(this);
	}

	private void setAdapter() {
		adapter = new TeamAdapter();
		adapter.setmList(mList);
		mListView.setAdapter(adapter);
	}
	private void initData() {
		loadingDialog = CustomLoadingDialog.createLoadingDialog(this);
		// The final local keeps the handler tied to the dialog it showed, even if a later resume
		// overwrites loadingDialog.
		final Dialog dialog = loadingDialog;
		dialog.show();
		// Filled only inside the callback; if parsing stops partway, the models added before the
		// error are kept.
		final List<TeamModel> list = new ArrayList<TeamModel>();
		CallServerHttp callServerHttp = new CallServerHttp();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ownId", UserProfileService.getUserId());
		callServerHttp.serverPostMapText("server_wccUser_getGroup", map,
				new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				System.out.println("*******群组列表******"+responseString);
				
				try {
					JSONObject json = new JSONObject(responseString);
					// Each element needs groupId, groupName, countP and groupType; a missing key
					// throws, which skips the remaining elements.
					JSONArray array = json.getJSONArray("groupList");
					for (int i = 0; i < array.length(); i++) {
						JSONObject ob = array.getJSONObject(i);
						TeamModel teamModel = new TeamModel();
						teamModel.setId(ob.getString("groupId"));
						teamModel.setName(ob.getString("groupName"));
						teamModel.setNumber(ob.getString("countP"));
						teamModel.setType(ob.getString("groupType"));
						list.add(teamModel);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// These steps sit after the catch, so even an unparseable response replaces the
				// list, possibly with an empty one.
				dialog.dismiss();
				mList = list;
				adapter.setmList(mList);
				// Setting the adapter again makes the ListView rebuild its rows from the new list.
				mListView.setAdapter(adapter);
				View emptyView=findViewById(R.id.include_empty);
				// The empty placeholder is attached only once a response has arrived, so it does
				// not show while loading.
				mListView.setEmptyView(emptyView);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// On failure the previous rows stay, and the response body is shown as the toast
				// text.
				ToastUtil.showToast(getApplication(), responseString);
				dialog.dismiss();
			}
		});
	}

	private void initView() {
		titlebar = findViewById(R.id.include_titlebar);
		layoutLead = (LinearLayout) titlebar.findViewById(R.id.layout_lead);
		layoutInvite = (LinearLayout) titlebar.findViewById(R.id.layout_invite);
		title = (TextView) titlebar.findViewById(com.lannoren.android.R.id.tv_title);
		tvBack = (TextView) titlebar.findViewById(com.lannoren.android.R.id.tv_back);
		imgBack = (ImageView) titlebar.findViewById(com.lannoren.android.R.id.img_back);
		tvAddTeam = (TextView) titlebar.findViewById(R.id.tv_add_team);
		mListView = (ListView) findViewById(R.id.listview);
		title.setText("联系人群组");
		tvBack.setVisibility(View.VISIBLE);
		imgBack.setVisibility(View.VISIBLE);
		tvAddTeam.setVisibility(View.VISIBLE);
		layoutLead.setVisibility(View.GONE);
		layoutInvite.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, TeamInfoActivity.class);
		Bundle bundle = new Bundle();
		// The position maps straight into mList because the adapter was given that same list.
		bundle.putSerializable("team", mList.get(position));
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Fills mList with three identical models built locally, without contacting the server or
	 * touching the adapter.
	 */
	private void getData() {
		mList = new ArrayList<TeamModel>();
		for (int i = 0; i < 3; i++) {
			TeamModel model = new TeamModel("苹果种植户", "10人", "会员");
			mList.add(model);
		}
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
		case R.id.tv_add_team:
			Intent intent = new Intent(this, ContactsImportActivity.class);
			// The "data" extra tells ContactsImportActivity which behaviour to use;
			// TeamInfoActivity passes 2, 3 and 4 for its own entries.
			intent.putExtra("data", 5);
			startActivity(intent);
			break;
	
		default:
			break;
		}

	}

}
