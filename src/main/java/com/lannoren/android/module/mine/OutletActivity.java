/*
 * Lists the current user's stores and opens the store form for adding or editing.
 * onViewInitialized finds the views, sets an empty adapter and wires the listeners;
 * performDataRequest then loads the user's stores, fills storeList and the adapter and attaches
 * the empty view. storeList is shared: the add button checks its size and item taps read the entry
 * at the tapped position, so both read whatever the last successful load stored.
 */
package com.lannoren.android.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.lannoren.android.bean.ext.DTOStores;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;
import com.nc.any800.adapter.OutletAdapter;
import com.nc.any800.model.DTOStoreInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的门店页面
 */
public class OutletActivity extends BasicActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private OutletAdapter adapter;
    /**
     * 数据listView
     */
    private ListView listView = null;
    /**
     * 添加门店按钮
     */
    private Button btnAddStaff = null;
    /**
     * Null until the first successful load, then replaced with a fresh list on each success.
     */
    private List<DTOStoreInfo> storeList = null;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_outlet;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("我的门店");
    }

    @Override
    protected void onViewInitialized() {
        initView();
        setListener();
    }

    @Override
    protected void performDataRequest() {
        requestStoreListData();
    }


    private void requestStoreListData() {
        // The progress indicator is dismissed in both callbacks.
        showLoadingProgress();
        RestApi.get().queryStoreByUser(UserProfileService.getUserId(), new RequestCallback<DTOStores>() {
            @Override
            public void onSuccess(Object tag, DTOStores dto) {
                dismissLoadingProgress();
                // A response that arrives while the screen is finishing is ignored, so a closing
                // activity's views are not touched.
                if (!isFinishing()) {
                    storeList = new ArrayList<DTOStoreInfo>();
                    storeList.addAll(dto.getStores());
                    adapter.setmList(storeList);
                    // The adapter is set again after its list changes, then the layout's empty
                    // view is attached so it shows when there are no stores.
                    listView.setAdapter(adapter);
                    View emptyView = findViewById(R.id.include_empty);
                    listView.setEmptyView(emptyView);
                }
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                ToastUtil.showToast("获取门店信息接口失败:" + message);
                dismissLoadingProgress();
            }
        });
    }

    private void setListener() {
        btnAddStaff.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    private void initView() {
        btnAddStaff = (Button) findViewById(R.id.btn_add_staff);
        listView = (ListView) findViewById(R.id.listview);
        adapter = new OutletAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_staff:
                // The limit is checked only when CollectionUtil.isValidate accepts storeList; at
                // 100 stores, for example, the toast shows and the form does not open.
                if (CollectionUtil.isValidate(storeList) && storeList.size() >= 100) {
                    ToastUtil.showToast(this, "最多只能添加100个门店");
                    break;
                }
                Intent intent = new Intent(this, AddOutletActivity.class);
                // Same extra key as onItemClick but a different value, and no store is attached.
                intent.putExtra("data", "creat");
                startActivity(intent);

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The tapped store is sent as a Serializable under the key "update" along with the "data"
        // extra; position indexes storeList because the adapter was given that list.
        Intent intent = new Intent(this, AddOutletActivity.class);
        intent.putExtra("data", "update");
        Bundle bundle = new Bundle();
        bundle.putSerializable("update", storeList.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
