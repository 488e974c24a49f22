/*
 * Searches either customers or goods as the user types, depending on the "choose" extra: 3 means
 * goods, and any other value means customers. Each text change sends a request through
 * CallServerHttp, and its response handler fills goodsList or mList and refreshes the matching
 * adapter. A response is dropped if the box text has changed since the request was sent. Tapping a
 * row either returns the item to the caller with RESULT_OK or opens a detail screen, depending on
 * the extras. Extras must be read before setAdapter and the listener setup, since both branch on
 * choose.
 */
package com.nc.any800.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lannoren.android.core.LifeCycleActivity;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.dto.ClientInfo;
import com.lannoren.android.module.work.goods.GoodsDetailsActivity;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.SearchEditText;
import com.lannoren.library.member.view.MemberMainDetailActivity;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.adapter.ClientListAdapter;
import com.nc.any800.adapter.GoodsAdapter;
import com.nc.any800.model.GoodsInfo;
import com.nc.any800.utils.CallServerHttp;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends LifeCycleActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private SearchEditText edtSearch = null;
	private ListView mListView = null;
	private ClientListAdapter adapter;
	private GoodsAdapter goodAdapter;
	/**
	 * Remote service name for customer search, picked by user role in initView; goods search
	 * always uses a fixed name.
	 */
	private String serverName = null;
	/**
	 * Customer results; a successful customer response replaces it with a new list, so the adapter
	 * is handed the list again each time.
	 */
	private ArrayList<ClientInfo> mList;
	/**
	 * When equal to "billing", picking a customer returns it to the caller instead of opening its
	 * details.
	 */
	private String intentData;
	/**
	 * 3 selects goods search; 1 and 2 select customer search, where 2 keeps only customers with a
	 * nonzero credit amount.
	 */
	private int choose = 1;
	private View mBackView;
	private List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
	/**
	 * In goods mode, true makes a tap return the chosen goods to the caller rather than open its
	 * details.
	 */
	private boolean mHot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Order matters: setAdapter and the text listener read choose, and setAdapter needs
		// mListView from initView.
		getIntentData();
		initView();
		setAdapter();
		setListener();
	}

	private void getIntentData() {
		intentData = getIntent().getStringExtra("data");
		choose = getIntent().getIntExtra("choose", 1);
		mHot = getIntent().getBooleanExtra("hot", false);
	}

	private void setAdapter() {
		// 区分是商品界面还是客户界面
		if (choose == 3) {
			goodAdapter = new GoodsAdapter();
			goodAdapter.setmList(goodsList);
			mListView.setAdapter(goodAdapter);
		} else {
			adapter = new ClientListAdapter();
			adapter.setmList(mList);
			mListView.setAdapter(adapter);
		}
		// Shown by the list whenever its adapter is empty, including right after the search box is
		// cleared.
		View view = View.inflate(this, R.layout.empty_item, null);
		mListView.setEmptyView(view);
	}

	private void setListener() {
		mBackView.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		// 输入框改变监听
		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text sends no request; it empties the current results so the list shows
				// the empty view.
				if (!"".equals(s.toString())) {
					if (choose == 3) {
						initData(s.toString());
					} else {
						getSearchData(s.toString());
					}
				} else {
					if (choose == 3) {
						if (goodsList != null) {
							goodsList.clear();
						}
						goodAdapter.notifyDataSetChanged();
					} else {
						if (mList != null) {
							mList.clear();
						}
						// Set again because mList may be a different object from the one the
						// adapter was last given.
						adapter.setmList(mList);
						adapter.notifyDataSetChanged();
					}
				}

			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (choose == 3) {
			if (mHot) {
				Intent intent = new Intent();
				intent.putExtra("data", goodsList.get(position));
				setResult(RESULT_OK, intent);
				finish();
			} else {
				jumpToDetail(position);
			}
 		} else {
			Bundle bundle = new Bundle();
			// Row positions map directly onto mList, since the adapter is built from that same
			// list.
			bundle.putSerializable("data", mList.get(position));
			if ("billing".equals(intentData)) {
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				// The member id is passed both inside the serialized ClientInfo and as a string,
				// e.g. id 42 becomes "42".
				bundle.putString("param_member_id", String.valueOf(mList.get(position).getId()));
				// 查看客户详情界面
				Intent intent = new Intent(SearchActivity.this, MemberMainDetailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		}
	}

	// 客户搜索
	private void getSearchData(final String content) {
		CallServerHttp callServerHttp = new CallServerHttp();
		Map<String, Object> map = new HashMap<String, Object>();
		// Small-b users search by store and big-b users by their user id; any other role sends
		// only the search text.
		if ("smallb".equals(UserProfileService.getUserProfile().getUserRole())) {
			map.put("storeId", UserProfileService.getStoreId());
			System.out.println(UserProfileService.getStoreId() + "****storeID*****");
		} else if ("bigb".equals(UserProfileService.getUserProfile().getUserRole())) { // 大b
			map.put("userId", UserProfileService.getUserId());
		}
		map.put("customer", content);
		callServerHttp.serverPostMapText(serverName, map, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				System.out.println("********客户列表*********" + responseString);
				// Replies can arrive out of order while typing; only the one matching the current
				// text is shown, so a late reply for "ab" is ignored once the box reads "abc".
				if (!content.equals(edtSearch.getText().toString())) {
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					// This error code is shown as a toast and leaves the previous results in
					// place.
					if ("wholesale003".equals(jsonObject.optString("errorCode"))) {
						Toast.makeText(SearchActivity.this, jsonObject.getString("errorMsg"), Toast.LENGTH_SHORT).show();
						return;
					}
					JSONArray jsonArray = jsonObject.getJSONArray("customers");
					if (jsonArray != null) {
						mList = new ArrayList<ClientInfo>();
						for (int i = 0; i < jsonArray.length(); i++) {
							ClientInfo clientInfo = new ClientInfo();
							JSONObject object = jsonArray.getJSONObject(i);
							clientInfo.setCustomerNme(object.optString("customer_nme"));
							clientInfo.setCustomerPhone(object.optString("customer_phone"));
							clientInfo.setType(object.optString("type"));
							clientInfo.setId(object.optInt("id"));
							// With choose 2, a customer whose credit_amount equals 0 is left out;
							// with choose 1 every customer is kept with its amount. Other values
							// add no entries.
							if (choose == 2) {
								clientInfo.setCreditAmount(object.optDouble("credit_amount"));
								if (object.optDouble("credit_amount") != 0) {// 有额度的客户
									mList.add(clientInfo);
								}
							} else if (choose == 1) {
								clientInfo.setAmount(object.optDouble("amount"));
								mList.add(clientInfo);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Runs even after a parse error, so entries built before the exception are still
				// shown.
				adapter.setmList(mList);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				ToastUtil.showToast(getApplication(), responseString);
			}

		});
	}

	private void initView() {
		mBackView = findViewById(com.lannoren.android.R.id.layout_back);
		edtSearch = (SearchEditText) findViewById(com.lannoren.android.R.id.edt_search);
		edtSearch.setHint("请输入商品名");
		mListView = (ListView) findViewById(R.id.listview);
		// Only these two roles get a service name for customer search.
		if ("smallb".equals(UserProfileService.getUserProfile().getUserRole())) { // 小b
			serverName = "server_queryFarmerCustomersByStoreId";
		} else if ("bigb".equals(UserProfileService.getUserProfile().getUserRole())) { // 大b
			serverName = "server_queryWholeCustomerBySaleId";
		}

	}

	/**
	 * 根据商品名搜索商品
	 * 
	 * @param goodName
	 */
	private void initData(final String goodName) {
		// Old goods are cleared before the request so stale results don't stay visible while it is
		// in flight.
		goodsList.clear();
		goodAdapter.notifyDataSetChanged();
		CallServerHttp callServerHttp = new CallServerHttp();
		Map<String, Object> map = new HashMap<String, Object>();
		if ("smallb".equals(UserProfileService.getUserProfile().getUserRole())) { // 小b
			map.put("storeId", UserProfileService.getStoreId());
		} else {
			// Every role other than small-b sends its user id here.
			map.put("userId", UserProfileService.getUserId());
		}
		map.put("goodsName", goodName);
		callServerHttp.serverPostMapText("server_findGoodsByCondition", map, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if (!goodName.equals(edtSearch.getText().toString())) {
					return;
				}
				// Cleared again because another request may have refilled the list since this one
				// started.
				goodsList.clear();
				try {
					// The goods service replies with a bare JSON array, one object per product.
					JSONArray jsonArray = new JSONArray(responseString);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						// 商品id
						String Id = jsonObject.optString("id");
						// 货品名称（搜索）
						String goodsName = jsonObject.optString("goods_name");
						// 品类
						String goodsCategory = jsonObject.optString("goods_category");
						// 售价
						double outputSale = jsonObject.optDouble("output_sale");
						// 规格
						String goodsSpeci = jsonObject.optString("goods_speci");
						// 品牌
						String goodsBrand = jsonObject.optString("goods_brand");
						GoodsInfo goodsInfo = new GoodsInfo(Id, goodsName, goodsBrand, goodsCategory, goodsSpeci, outputSale);
						goodsList.add(goodsInfo);
					}
					goodAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
					// Notifies even on a parse error so goods added before the error are shown.
					goodAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Toast.makeText(SearchActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
			}

		});
	}

	public void jumpToDetail(int position) {
		final GoodsInfo goodsInfo = goodsList.get(position);
		// Goods that are missing or have an empty id are not opened.
		if (goodsInfo != null && !TextUtils.isEmpty(goodsInfo.getId())) {
			Bundle bundle = new Bundle();
			bundle.putString("good_id", goodsInfo.getId());
			launchScreen(GoodsDetailsActivity.class, bundle);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.lannoren.android.R.id.layout_back:
			finish();
			break;

		default:
			break;
		}
	}

}
