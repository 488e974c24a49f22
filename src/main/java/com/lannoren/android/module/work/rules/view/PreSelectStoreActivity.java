/*
 * Lists the stores and returns the one the user taps to the caller. onViewInitialized attaches an
 * OutletAdapter to the list, and each onResume fetches the store list through StoreMoudle, which
 * reports back in onStoreFetched or onFailed. A tap packs the matching store into the result
 * Intent and finishes the activity.
 */
package com.lannoren.android.module.work.rules.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.work.rules.moudle.StoreMoudle;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;
import com.nc.any800.adapter.OutletAdapter;
import com.nc.any800.model.DTOStoreInfo;

import java.util.List;

/**
 * 选择门店
 */
public class PreSelectStoreActivity extends BasicActivity implements AdapterView.OnItemClickListener, StoreMoudle.onStoreFetchCallback {

    /**
     * These keys are shared with PrePaymentRulesActivity: the store goes into a Bundle under
     * STORE, and that Bundle goes into the Intent under BUNDLE.
     */
    public static final String STORE = "ndb_store";
    public static final String BUNDLE = "bundle";
    @BindView(R.id.storeList)
    ListView storeList;

    private OutletAdapter adapter;
    /**
     * Holds the same list the adapter shows, so a clicked position indexes straight into it.
     */
    private List<DTOStoreInfo> mStores;
    private StoreMoudle mStoreMoudle;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_pre_select_store;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu(0, "返回","选择门店");
    }

    @Override
    protected void onViewInitialized() {
        adapter = new OutletAdapter();
        storeList.setAdapter(adapter);
        storeList.setOnItemClickListener(this);
    }

    @Override
    protected void performDataRequest() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so the list is reloaded whenever the user comes back to this
        // screen.
        fetchStoreList();
    }


    private void fetchStoreList() {
        showLoadingProgress();
        mStoreMoudle = new StoreMoudle(this);
        mStoreMoudle.fetchStoreList();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Taps made before the stores load, or on a list that fails the check, do nothing.
        if (CollectionUtil.isValidate(mStores)) {
            DTOStoreInfo store = mStores.get(position);
            Bundle data = new Bundle();
            data.putSerializable(STORE, store);

            Intent intent = new Intent();
            intent.putExtra(BUNDLE, data);
            // The result code is the SELECTSTORE value, but the caller checks only its request
            // code.
            setResult(PrePaymentRulesActivity.SELECTSTORE, intent);
            finish();
        }
    }

    @Override
    public void onStoreFetched(List<DTOStoreInfo> storeInfos) {
        dismissLoadingProgress();
        mStores = storeInfos;
        adapter.setmList(storeInfos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(String errorMsg) {
        dismissLoadingProgress();
        ToastUtil.showToast(this, errorMsg);
    }
}
