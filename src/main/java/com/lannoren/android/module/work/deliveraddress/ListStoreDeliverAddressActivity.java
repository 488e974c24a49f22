/*
 * Lists the current store's delivery addresses, shows the one already chosen as checked, and
 * returns the address the user taps to the caller. performDataRequest loads the list through the
 * REST API. The edit and create buttons open DetailStoreDeliverAddressActivity for a result, and a
 * RESULT_OK from it starts a fresh load. onViewInitialized creates the adapter with the
 * preselected id and this activity as its click callback.
 */
package com.lannoren.android.module.work.deliveraddress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.BundleBuilder;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.dto.DTOFarmerDeliverAddress;
import com.lannoren.android.module.operation.DividerItemDecoration;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.SystemUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.NDBRecyclerView;
import com.lannoren.ndb.android.R;

import java.util.Arrays;

public class ListStoreDeliverAddressActivity extends BasicActivity implements ListStoreAddressAdapter.ItemClickCallback {

    /**
     * Result extra key under which the chosen address is returned.
     */
    public static final String RESPONSE_RESULT_DATA = "result";
    /**
     * Argument key for the id of the address to show as checked; when it is absent, no row is
     * checked.
     */
    public static final String PARAM_SELECTED_ADDRESS_ID = "selectedAddressId";

    @BindView(R.id.mNDBRecyclerView)
    NDBRecyclerView mNDBRecyclerView;

    private static final int REQUEST_CREATE_OR_EDIT_ADDRESS = 0x0001;

    /**
     * Read from the arguments in onHandleArguments and passed to the adapter once in
     * onViewInitialized.
     */
    private String selectedAddressId = null;

    ListStoreAddressAdapter mListAdapter;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_common_recycleview;
    }

    @Override
    protected void onHandleArguments(Bundle data) {
        super.onHandleArguments(data);
        selectedAddressId = data.getString(PARAM_SELECTED_ADDRESS_ID);
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("收货人信息");
    }

    @Override
    protected void onViewInitialized() {
        mListAdapter = new ListStoreAddressAdapter();
        // The selected id is set before the adapter is attached, so the first bind already shows
        // the check.
        mListAdapter.setSelectedComparable(selectedAddressId);
        mListAdapter.setCallback(this);
        this.mNDBRecyclerView.setAdapter(mListAdapter);
        configRecycleViewStyle();
    }

    private void configRecycleViewStyle() {
        this.mNDBRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        // Pull-to-refresh and load-more are off, and performDataRequest fetches the whole list in
        // one request.
        this.mNDBRecyclerView.setRefreshEnabled(false);
        this.mNDBRecyclerView.setLoadMoreEnabled(false);

        DividerItemDecoration decoration = new DividerItemDecoration(this, 1);
        decoration.setCustomDivider(getResources().getDrawable(R.drawable.divider_recyclerview));
        // The divider is indented 10dp on the left, converted to pixels, and left out after the
        // last row.
        decoration.setDividerMarginLeft(SystemUtil.dp2px(this, 10F));
        decoration.setHideLastDivider(true);
        this.mNDBRecyclerView.addItemDecoration(decoration);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful save in the detail screen reloads the list; a cancelled edit keeps the
        // current one.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CREATE_OR_EDIT_ADDRESS) {
                performDataRequest();// refresh data
            }
        }
    }

    @Override
    public void onItemClick(int position, DTOFarmerDeliverAddress item) {// selected item back to caller.
        Intent data = new Intent();
        data.putExtra(RESPONSE_RESULT_DATA, item);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onEditClick(int position, DTOFarmerDeliverAddress item) {
        // The tapped item is passed along, so the detail screen prefills it and saves it with its
        // id.
        launchScreenForResult(DetailStoreDeliverAddressActivity.class, REQUEST_CREATE_OR_EDIT_ADDRESS,
                BundleBuilder.create().put(DetailStoreDeliverAddressActivity.PARAM_DTO_DELIVER_ADDRESS, item).build());
    }

    @OnClick(R.id.mCreateDeliverAddressBtn)
    void onCreateNewAddressClicked() {
        // No address extra is passed, so the detail screen starts a new address with a null id.
        launchScreenForResult(DetailStoreDeliverAddressActivity.class, REQUEST_CREATE_OR_EDIT_ADDRESS);
    }

    @Override
    protected void performDataRequest() {
        showLoadingProgress();
        final String storeId = UserProfileService.getStoreId();
        // Uses the current store id, the same one the detail screen saves under.
        RestApi.get().storeAddressList(storeId, new RequestCallback<DTOFarmerDeliverAddress[]>() {
            @Override
            public void onSuccess(Object tag, DTOFarmerDeliverAddress[] dto) {
                dismissLoadingProgress();
                // A null or empty response leaves the adapter's previous data in place, so the
                // rows shown last stay visible.
                if (dto != null && dto.length != 0) {
                    mListAdapter.setData(Arrays.asList(dto));
                    mListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                dismissLoadingProgress();
                ToastUtil.showToast(message);
                // On error the toast shows the server message, and the list is redrawn with the
                // data it already holds.
                mListAdapter.notifyDataSetChanged();
            }
        });
    }

}
