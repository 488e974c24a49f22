/*
 * Lists the purchase records of one customer in a sticky-header list. The customer id arrives in
 * the intent extra CUSTOMER_ID, and the records are fetched for the current store once the views
 * are ready. The adapter then receives the record list.
 */
package com.lannoren.android.module.work.vipservice.activity;

import butterknife.BindView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.vipservice.apdater.PurchaseGoodsListAdapter;
import com.lannoren.android.module.work.vipservice.dto.DTORetailsRecords;
import com.lannoren.android.module.work.vipservice.rest.VipServiceRestApi;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.stickylistheader.StickyListHeadersListView;
import com.lannoren.ndb.android.R;

/**
 *购买记录
 *
 */
public class PurchaseGoodsRecordListActivity extends BasicActivity {

	/**
	 * Created in attachList; the load callback writes into it.
	 */
	private PurchaseGoodsListAdapter mAdapter;
	private DTORetailsRecords retailsRecords;
	/**
	 * Customer id from the intent. It is null if the extra is missing, and it is sent as is.
	 */
	private String id;
	
	public static final String CUSTOMER_ID = "id";

	@BindView(R.id.goods_list)
	StickyListHeadersListView mGoodsList;
	

	@Override
	protected int inflateContentView() {
		return R.layout.activity_purchase_record_list;
	}

	@Override
	protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
		super.configNavigationMenu("购买记录");
	}

	@Override
	protected void onViewInitialized() {
		// The order matters: the adapter must exist before a response can arrive, and the id must
		// be read before the request that uses it.
		attachList();
		getIntentData();
		loadPurchaseList();

	}
	
	private void attachList() {

		mAdapter = new PurchaseGoodsListAdapter();
		mGoodsList.setAdapter(mAdapter);
	}
	private void getIntentData() {
		 id = getIntent().getStringExtra(CUSTOMER_ID);
	}
   
	private void loadPurchaseList() {
		// Requests the store's records for this customer and hands the result list to the adapter.
		// On error only a toast is shown.
		VipServiceRestApi.get().getRetailsByStoreIdAndUserId(
				UserProfileService.getStoreId(), id, "1",
				new RequestCallback<DTORetailsRecords>() {
					@Override
					public void onSuccess(Object tag, DTORetailsRecords records) {
						PurchaseGoodsRecordListActivity.this.retailsRecords = records;
						mAdapter.setList(retailsRecords.getResultList());
						
					}
					@Override
					public void onResponseError(int code, String message) {
						ToastUtil.showToast(PurchaseGoodsRecordListActivity.this, message);
					}
				});
		
	}
	protected void refreshList(DTORetailsRecords records) {
		
	}
	

	@Override
	protected void performDataRequest() {

	}
}
