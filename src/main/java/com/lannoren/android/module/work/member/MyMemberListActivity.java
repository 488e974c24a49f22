/*
 * Shows the store's members from a server query, lets the user check any number of them, and
 * returns the checked members to the caller as the "memberList" extra. onCreate first reads the
 * members the caller already chose, then sends an unfiltered query. Each change to the search text
 * sends a new query filtered by name. Each accepted response replaces the shown rows and re-checks
 * those whose phone matches a member passed in. Row taps toggle one member, the check-all image
 * sets every loaded row, and commit rebuilds the returned list from the checked rows alone.
 */
package com.lannoren.android.module.work.member;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.lannoren.android.R;
import com.lannoren.android.core.LifeCycleActivity;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.utilities.TextUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.model.CbdCustomerPhoneOpenId;
import com.nc.any800.utils.CallServerHttp;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMemberListActivity extends LifeCycleActivity implements
		AdapterView.OnItemClickListener {
	@BindView(R.id.back_linear)
	LinearLayout back_linear;
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.import_client_linear)
	LinearLayout import_client_linear;
	@BindView(R.id.add_client_linear)
	LinearLayout add_client_linear;
	@BindView(com.lannoren.ndb.android.R.id.listview)
	ListView listView;
	@BindView(com.lannoren.ndb.android.R.id.btn_commit)
	Button commit;
	@BindView(com.lannoren.ndb.android.R.id.img_checkall)
	ImageView checkAll;
	@BindView(com.lannoren.ndb.android.R.id.search_edite)
	EditText search;
	/**
	 * Rows the adapter displays; created in initData and refilled in place by each accepted
	 * response.
	 */
	private List<CbdCustomerPhoneOpenId> data;
	private MyAdapter adapter;
	/**
	 * Check-all state; flipped on each tap of the image and not reset when a new response replaces
	 * the rows.
	 */
	private boolean isAllSelect;
	/**
	 * Members passed in by the caller, or null when the extra is absent; setList later reuses or
	 * creates it for the result.
	 */
	private ArrayList<CbdCustomerPhoneOpenId> list;
	/**
	 * Counter behind the stale-response check: requests 1 and 2 are sent, response 2 arrives, then
	 * response 1 sees 1 != 2 and is dropped.
	 */
	private int requestSeq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.lannoren.ndb.android.R.layout.member_list_layout);
		ButterKnife.bind(this);
		// getIntentData runs before initData, so list is already set when the first response is
		// matched against it.
		getIntentData();
		initView();
		// initData builds data and the adapter before sending its request, because onSuccess
		// writes to both.
		initData();
		setListener();
	}

	private void setListener() {
		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
				// An emptied box gives an empty string, which omits the customer parameter and so
				// returns the unfiltered list.
				getHttpData("server_queryCustomersByStoreId",text.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		listView.setOnItemClickListener(this);
	}

	/**
	 * 获取输入框内容，请求网路获取会员列表
	 * @param serverName 查询接口名称
	 * @param search 查询会员名
	 */
	private void getHttpData(String serverName,String search) {
		CallServerHttp http=new CallServerHttp();
		// The sequence number is captured per request so onSuccess can tell whether a newer
		// request was sent after it.
		final int seq = ++requestSeq;
		Map<String,Object> param = new HashMap<String,Object>();
		param.put("storeId", UserProfileService.getStoreId());
		if(!TextUtils.isEmpty(search)){//接口查询参数，如果会员名为空则不需要加到参数里
			param.put("customer", search);
		}
		http.serverPostMapText(serverName,param,new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				// The latest request's response replaces data entirely. Check marks from the previous
				// response are lost, and only members in list are re-checked, matched by phone.
				if (seq != requestSeq) {
					return;
				}
				// Clearing comes first, so a parse failure or a null parse result leaves the list
				// empty rather than showing the previous rows.
				data.clear();
				try {
					List<CbdCustomerPhoneOpenId> members = JSONArray.parseArray(arg2,CbdCustomerPhoneOpenId.class);
					if (members != null) data.addAll(members);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				// switchData only sets marks, so a row's check comes either from a phone match or
				// from nothing, since the rows are fresh objects.
				if (list!=null) {
					switchData(list,data);
				}
			    adapter.notifyDataSetChanged();
			}

			// On failure the rows and their checks stay as they were.
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				
			}
		});
	}

	/**
	 * 从Intent获取已选会员列表
	 */
	private void getIntentData() {
		// Unchecked cast of the serialized extra; gives null when the caller sent no "memberList".
		list = (ArrayList<CbdCustomerPhoneOpenId>) getIntent().getSerializableExtra("memberList");
	}
	
	private void initData() {
		data = new ArrayList<>();
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		// A null search omits the customer filter, so the first load shows every member of the
		// store.
		getHttpData("server_queryCustomersByStoreId",null);
	}

	private void initView() {
		tv_title.setText("会员列表");
		import_client_linear.setVisibility(View.GONE);
		add_client_linear.setVisibility(View.GONE);
	}

	
	
	@OnClick({com.lannoren.ndb.android.R.id.btn_commit,com.lannoren.ndb.android.R.id.img_checkall,R.id.back_linear})
	public void click(View v){
		switch (v.getId()) {
		case com.lannoren.ndb.android.R.id.btn_commit:
			// setList must run before the list is put in the result Intent.
			setList();
			Intent intent=new Intent();
			intent.putExtra("memberList", list);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case com.lannoren.ndb.android.R.id.img_checkall:
			// Check-all only affects rows currently loaded, which after a search are just the
			// matching members.
			isAllSelect =!isAllSelect;
			if(isAllSelect){
				for (int i = 0; i < data.size(); i++) {
					CbdCustomerPhoneOpenId cpo = data.get(i);
					cpo.setSelect(true);
				}
			}else {
				for (int i = 0; i < data.size(); i++) {
					CbdCustomerPhoneOpenId cpo = data.get(i);
					cpo.setSelect(false);
				}
			}
			
			if(isAllSelect){
				checkAll.setImageResource(com.lannoren.ndb.android.R.drawable.radio_on);
			}else {
				checkAll.setImageResource(com.lannoren.ndb.android.R.drawable.radio_off);
			}
			
			adapter.notifyDataSetChanged();
			break;
		case R.id.back_linear:
			finish();
			break;

		default:
			break;
		}
	}
	

	/**
	 * Marks every row in toList whose phone equals, ignoring case, any phone in fromList;
	 * unmatched rows keep their state and duplicates are all marked. Example: fromList has "138A"
	 * and a row has "138a", so that row is checked.
	 */
	public void switchData(List<CbdCustomerPhoneOpenId> fromList, List<CbdCustomerPhoneOpenId> toList) {
		for (int i = 0; i < fromList.size(); i++) {
			for (int j = 0; j < toList.size(); j++) {
				if (toList.get(j).getCustomer_phone().equalsIgnoreCase(fromList.get(i).getCustomer_phone())) {
					toList.get(j).setSelect(true);
				}
			}
		}
	}

	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position indexes data directly, since the adapter maps positions one to one onto data.
		data.get(position).setSelect(!data.get(position).isSelect());	
		adapter.notifyDataSetChanged();
	}
	
	
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id; no stable id is taken from the member.
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			CbdCustomerPhoneOpenId cpo = (CbdCustomerPhoneOpenId) getItem(position);
			ViewHolder vh;
			// Only a new row inflates its layout and looks up child views; a recycled row reuses
			// the holder stored in its tag.
			if(convertView==null){
				view=LayoutInflater.from(parent.getContext()).inflate(com.lannoren.ndb.android.R.layout.member_list_item, null);
				vh=new ViewHolder();
				vh.name=(TextView) view.findViewById(com.lannoren.ndb.android.R.id.tv_name);
				vh.money=(TextView) view.findViewById(com.lannoren.ndb.android.R.id.money);
				vh.image=(ImageView) view.findViewById(com.lannoren.ndb.android.R.id.img_ischeck);
				view.setTag(vh);
			}else {
				view=convertView;
				vh=(ViewHolder) view.getTag();
			}
			
			vh.name.setText(cpo.getCustomer_nme());
			// The amount is turned into a Double, formatted by TextUtil and prefixed with the yuan
			// sign.
			vh.money.setText("¥"+TextUtil.getDoubleFormat(Double.valueOf(cpo.getAmount()), false));
			if(cpo.isSelect()){
				vh.image.setImageResource(com.lannoren.ndb.android.R.drawable.radio_on);
			}else {
				vh.image.setImageResource(com.lannoren.ndb.android.R.drawable.radio_off);
			}
			return view;
		}
		
		class ViewHolder{
			TextView name;
			TextView money;
			ImageView image;
		}
	}

	/**
	 * 将选中的数据加入到list集合中
	 */
	public void setList() {
		if(list==null){
			list=new ArrayList<>();
		}else {
			list.clear();
		}
			
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).isSelect()) {
				list.add(data.get(i));
			}	
		}
	}
	
}
