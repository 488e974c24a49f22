/*
 * Shows the goods list in a RecyclerView and works in two modes. In the normal mode a tap opens
 * the goods details; when launched with "choose", a tap returns the picked goods as a GoodsInfo
 * result. On setup it creates the presenter and an adapter that shares mData, binds the printer
 * service and registers a printer-status receiver. performDataRequest then asks for goods and
 * categories, which come back through showGoodsList and disposeCategoryInfo; the category data
 * feed the two-level picker, whose pick triggers a filtered query. onDestroy releases the receiver
 * and the printer binding.
 */
package com.lannoren.android.module.work.goods.goodsmanager;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gprinter.aidl.GpService;
import com.lannoren.android.bean.ext.DTOGoodsCategory;
import com.lannoren.android.bluetooth.BlueToothTools;
import com.lannoren.android.core.App;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.NDBAnalysis;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.operation.DividerItemDecoration;
import com.lannoren.android.module.work.goods.AddGoodsActivity;
import com.lannoren.android.module.work.goods.GoodsDetailsActivity;
import com.lannoren.android.module.work.goods.goodPrint.view.GoodsPrintActivity;
import com.lannoren.android.picker.GoodsCategoryPicker;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.SystemUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;
import com.nc.any800.activity.SearchActivity;
import com.nc.any800.model.GoodsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des:商品管理页面
 */
public class GoodsManageActivity extends BasicActivity implements GoodsManageContract.View {

    /**
     * Request code for the add-goods screen; a RESULT_OK reply reloads the full list.
     */
    private static final int REQUEST_CODE_ADD_GOODS = 1;

    /**
     * Request code for the search screen in choose mode; its RESULT_OK reply is passed straight
     * back to this screen's caller.
     */
    private static final int REQUEST_CODE_SEARCH_GOODS = 2;

    @BindView(R.id.goods_list)
    RecyclerView mGoodsRV;

    private AlertDialog mActionDialog;

    private GoodsManagerPresenter mPresenter;

    private GoodsManageAdapter mGoodsManageAdapter;

    /**
     * Read from ONLY_SHOW_PUTAWAY and passed as the online argument of every full list load.
     */
    private boolean mOnlyShowPutaway;

    /**
     * True when the "choose" argument is set; it switches taps, search and the list filter into
     * select-and-return mode.
     */
    private boolean mChooseOne;

    /**
     * Shared by reference with the adapter, so it is refilled in place and never replaced.
     */
    private List<DTOGoodsManageItem> mData;

    /**
     * The subcategory id last picked in the category picker; it stays at its previous value when a
     * pick matches nothing.
     */
    private int categoryId = 0;
    /**
     * Top-level category names in server order, used as the picker's first column.
     */
    private List<String> types;
    /**
     * Categories whose pid is "0".
     */
    private List<DTOGoodsCategory> typeList;
    /**
     * All categories whose pid is not "0"; searched by name when a pick completes.
     */
    private List<DTOGoodsCategory> classList;
    /**
     * Maps each top-level name to the names of its child categories.
     */
    private Map<String, List<String>> typeMap;
    /**
     * Set when the "data" argument equals "goods"; it makes a tap set a result instead of opening
     * the details screen.
     */
    private boolean flag;
    /**
     * 打印机连接
     */
    private PrinterServiceConnection conn = null;
    /**
     * 打印服务
     */
    public GpService mGpService = null;
    /**
     * Never reassigned in this class, so the auto-connect call always gets printer id 0.
     */
    private int mPrinterId = 0;
    @Override
    protected int inflateContentView() {
        // Layout that holds goods_list, search and classify_filter, which the view binding looks
        // up.
        return R.layout.a_goods_manage;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        // In choose mode the bar gets no right icon, so the action popup can only be opened in the
        // normal mode.
        if (mChooseOne)
            configNavigationMenu("选择商品");
        else
            configNavigationMenu("商品管理", R.drawable.nav_icon_add, "");
    }

    public static final String ONLY_SHOW_PUTAWAY = "only_show_putaway";


    @Override
    public void onNavigationRightClicked() {
        // The popup is built on the first click and then reused, so its listeners and position are
        // set once.
        if (null == mActionDialog) {
            View content = LayoutInflater.from(this).inflate(R.layout.goods_manage_add, null);
            mActionDialog = new AlertDialog.Builder(this, R.style.MyAlertDialog).create();
            mActionDialog.setView(content);
            /**弹窗位置的计算*/
            content.measure(0, 0);
            int cHeight = content.getMeasuredHeight();
            int cWidth = content.getMeasuredWidth();
            final WindowManager.LayoutParams params = mActionDialog.getWindow().getAttributes();
            // Offsets are measured from the centred window. For example, on a 1080 px wide screen
            // with 5 dp = 15 px and content 300 px wide: x = 540 - 15 - 150 = 375, so the right
            // edge moves from 690 to 1065, which is 15 px from the screen edge.
            params.x = SystemUtil.getScreenSize(this)[0] / 2 - SystemUtil.dp2px(this, 5) - cWidth / 2;
            // A negative y moves the popup up. For example, with a height of 1920, 60 dp = 180 and
            // content 400 high: y = -(960 - 180 - 200) = -580, so the top edge goes from 760 to
            // 180, which is 60 dp below the top.
            params.y = -(SystemUtil.getScreenSize(this)[1] / 2 - SystemUtil.dp2px(this, 60) - cHeight / 2);
            mActionDialog.getWindow().setAttributes(params);

            /**添加商品**/
            content.findViewById(R.id.add_goods).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mActionDialog) {
                        mActionDialog.dismiss();
                        launchScreenForResult(AddGoodsActivity.class, REQUEST_CODE_ADD_GOODS);
                    }
                }
            });
            /**打印标签**/
            content.findViewById(R.id.goods_print).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mActionDialog) {
                        mActionDialog.dismiss();
                        Intent intent = new Intent(GoodsManageActivity.this, GoodsPrintActivity.class);
                        // The label screen gets the ids of the goods now shown, so a category
                        // filter also limits what gets printed.
                        intent.putExtra("goodsIds", getGoodsIds());
                        startActivity(intent);
                    }
                }
            });

            /**返利价格设置*/
            content.findViewById(R.id.goods_rebate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mActionDialog) {
                        mActionDialog.dismiss();
                        Intent intent = new Intent(GoodsManageActivity.this, GoodsRebateActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
        mActionDialog.show();
    }

    @Override
    protected void onViewInitialized() {
        // The presenter must be attached before performDataRequest runs, because its callbacks
        // call back into this view.
        mPresenter = new GoodsManagerPresenter();
        mPresenter.attach(this);
        /**适配器的配置**/
        mData = new ArrayList<>();
        mGoodsManageAdapter = new GoodsManageAdapter(this, mData);
        mGoodsManageAdapter.setCallback(mCallback);
        mGoodsRV.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        itemDecoration.setCustomDivider(getResources().getDrawable(R.drawable.divider_recyclerview));
        itemDecoration.setHideLastDivider(true);
        itemDecoration.setDividerMarginLeft(SystemUtil.dp2px(this, 10));
        mGoodsRV.addItemDecoration(itemDecoration);
        mGoodsRV.setAdapter(mGoodsManageAdapter);

        /**类型集合**/
        typeList = new ArrayList<>();
        classList = new ArrayList<>();
        typeMap = new HashMap<>();
        types = new ArrayList<>();
        // Binding starts here; mGpService stays null until onServiceConnected runs.
        connection();
        registerBroadcast();
    }

    @Override
    protected void onHandleArguments(Bundle bundle) {
        // The bundle is assumed to be non-null here, because getBoolean is called on it before the
        // isEmpty check.
        mOnlyShowPutaway = bundle.getBoolean(ONLY_SHOW_PUTAWAY, false);
        if (!bundle.isEmpty()){
            // "choose" is only read from a non-empty bundle, and it defaults to false.
            mChooseOne = bundle.getBoolean("choose", false);
        }

        String data = bundle.getString("data");
        if (data != null) {
            if ("goods".equals(data)) {
                flag = true;
            }
        }
    }

    @Override
    protected void performDataRequest() {
        /**获取商品列表**/
        mPresenter.getGoodsList(mOnlyShowPutaway);
        mPresenter.getCategoryInfo();
    }

    /**
     * Clicks arrive with the adapter position captured at bind time, and that position is used to
     * index mData.
     */
    private GoodsManageAdapter.Callback mCallback = new GoodsManageAdapter.Callback() {
        @Override
        public void OnItemClick(int position) {
            /**选择一个选项*/
            DTOGoodsManageItem current = mData.get(position);
            if (current != null && !TextUtils.isEmpty(current.getId())) {
                if (mChooseOne) {
                    Intent intent = new Intent();
                    GoodsInfo goodsInfo = new GoodsInfo();
                    // The returned GoodsInfo gets the output sale price as its input sale price.
                    goodsInfo.setId(current.getId());

                    goodsInfo.setGoodsName(current.getGoods_name());
                    goodsInfo.setGoodsBrand(current.getGoods_brand());
                    goodsInfo.setGoodsSpeci(current.getGoods_speci());
                    goodsInfo.setInputSale(current.getOutput_sale());
                    goodsInfo.setGoodsCategory(current.getGoods_category());
                    intent.putExtra("data", goodsInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (mData.size() > position) {
                        Intent intent = new Intent(GoodsManageActivity.this,GoodsDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("good_id",current.getId());
                        intent.putExtras(bundle);
                        // With flag set, result code 2 carries the details intent back to the
                        // caller without starting it or finishing this screen.
                        if (flag) {
                            setResult(2,intent);
                        } else {
                            // CLEAR_TOP reuses an existing details screen on the back stack
                            // instead of stacking a new one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                        }
                    }
                }
            }
        }
    };


    @OnClick(R.id.search)
    void clickSearch() {
        // In choose mode the search runs for a result with "hot" set, and its answer is handled in
        // onActivityResult.
        if (mChooseOne) {
            Intent intent = new Intent(GoodsManageActivity.this, SearchActivity.class);
            intent.putExtra("choose", 3);
            intent.putExtra("hot",true);
            startActivityForResult(intent,REQUEST_CODE_SEARCH_GOODS);
        } else {
            Intent intent = new Intent(GoodsManageActivity.this, SearchActivity.class);
            intent.putExtra("choose", 3);
            startActivity(intent);
        }
    }

    /**
     * 分类搜索
     * 获取商品列表
     */
    @OnClick(R.id.classify_filter)
    void clickClassifyFilter() {
        // types is empty until the category response has been processed, so an early tap only
        // shows a toast.
        if (types != null && types.size() != 0) {
            GoodsCategoryPicker picker = new GoodsCategoryPicker(this, types, typeMap);
            picker.setCallback(new GoodsCategoryPicker.Callback() {
                @Override
                public void onPickerCompleted(String[] keys) {
                    // keys[1] is the subcategory name chosen in the picker's second column.
                    String model = keys[1];
                    if (CollectionUtil.isValidate(classList)) {
                        for (int i = 0; i < classList.size(); i++) {
                            // Names are compared one by one, so when names repeat the last
                            // matching category's id wins.
                            if (classList.get(i).getName().equals(model)) {
                                // Integer.valueOf needs the category id to be a numeric string.
                                categoryId = Integer.valueOf(classList.get(i).getId());
                            }
                        }
                    }
                    // Filters only by category, since the goods name is passed as an empty string.
                    mPresenter.getGoodsListByCondition(categoryId, "");
                }
            });
        } else {
            ToastUtil.showToast("暂无分类");
        }
    }

    /***
     * 打印机连接
     */
    private void connection() {
        // Any exception during binding is printed and swallowed, so the screen still opens without
        // a printer.
        try {
            conn = new PrinterServiceConnection();
            Intent intent = new Intent();
            intent.setAction("com.gprinter.aidl.GpPrintService");
            // Android 5.0 and later reject implicit service intents, so from SDK 19 an explicit
            // intent is resolved through BlueToothTools.
            if (Build.VERSION.SDK_INT >= 19) {
                Intent eintent = new Intent(BlueToothTools.getExplicitIntent(this, intent));
                eintent.setAction("com.gprinter.aidl.GpPrintService");
                bindService(eintent, conn, Context.BIND_AUTO_CREATE);
            } else {
                bindService(intent, conn, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class PrinterServiceConnection implements ServiceConnection {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared on disconnect, so later calls get null instead of a dead binder.
            mGpService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mGpService = GpService.Stub.asInterface(service);
            // Once bound, it immediately tries to reconnect printer mPrinterId.
            BlueToothTools.autoCollect2Device(GoodsManageActivity.this.getApplicationContext(), mGpService, mPrinterId);
        }
    }

    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.connect.status");
        // The receiver must stay registered until onDestroy, which unregisters it.
        registerReceiver(PrinterStatusBroadcastReceiver, filter);
    }

    private BroadcastReceiver PrinterStatusBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action.connect.status".equals(action)) {
                int type = intent.getIntExtra("connect.status", 0);
                intent.getIntExtra("printer.id", 0);
                // Status 0 and 2 mark the shared port as closed, 5 marks it as open, 4 shows a
                // toast, and any other value is ignored.
                if (type == 2) {
                    changePrinterPortParamsStatus(false);
                } else if (type == 0) {
                    changePrinterPortParamsStatus(false);
                } else if (type == 5) {
                    changePrinterPortParamsStatus(true);
                } else if (type == 4) {
                    ToastUtil.showToast("请使用GPrinter打印");
                }
            }
        }
    };

    private void changePrinterPortParamsStatus(boolean status) {
        // Does nothing when the application holds no port parameters.
        if (App.getAppInstance().getPortParams() != null) {
            App.getAppInstance().getPortParams().setPortOpenState(status);
        }
    }

    /**获取商品Id集合*/
    private String getGoodsIds() {
        // Joins ids with commas and cuts the trailing one; for example, ids 7 and 9 give "7,9".
        String Ids;
        try {
           StringBuilder value = new StringBuilder();
            if(mData != null) {
                for (DTOGoodsManageItem goodsManageItem : mData) {
                    value.append(goodsManageItem.getId());
                    value.append(",");
                }
            }
            // With an empty list, substring(0, -1) throws, and the catch returns "".
            Ids = value.substring(0,value.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
            Ids = "";
        }
        return  Ids;
    }

    @Override
    public void showGoodsList(List<DTOGoodsManageItem> data) {
        // mData is cleared even when the response is empty, so an empty or null result empties the
        // list.
        mData.clear();
        if (data != null && data.size() > 0) {
            for (DTOGoodsManageItem item : data) {
                /**选择模式下只保留普通销售类型的商品**/
                if ("common".equals(item.getSaleType()) && mChooseOne) {
                    mData.add(item);
                } else if (!mChooseOne) {
                    mData.add(item);
                }
            }
        }
        mGoodsManageAdapter.notifyDataSetChanged();
    }

    @Override
    public void disposeCategoryInfo(List<DTOGoodsCategory> data) {
        // Categories are only appended and never cleared, so this expects a single call per
        // screen.
        for (DTOGoodsCategory category : data) {
            if (category.getPid().equals("0")) {
                typeList.add(category);
            } else {
                classList.add(category);
            }
        }

        /**填充类型层级的集合*/
        for (int i = 0; i < typeList.size(); i++) {
            types.add(typeList.get(i).getName());
            List<DTOGoodsCategory> parentFile = new ArrayList<>();
            List<String> list = new ArrayList<>();
            for (int j = 0; j < classList.size(); j++) {
                if (classList.get(j).getPid().equals(typeList.get(i).getId())) {
                    parentFile.add(classList.get(j));
                    list.add(classList.get(j).getName());
                }
            }
            // Type names are map keys, so a repeated type name overwrites the earlier child list.
            typeMap.put(typeList.get(i).getName(), list);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**获取到结果*/
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD_GOODS:
                    mPresenter.getGoodsList(mOnlyShowPutaway);
                    break;
                case REQUEST_CODE_SEARCH_GOODS:
                    Intent intent = new Intent();
                    // Passes on the search screen's "data" extra unchanged, so this screen's
                    // caller gets the same payload as from a direct pick.
                    intent.putExtra("data",data.getExtras().getSerializable("data"));
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onViewInitialized; unregistering a receiver that is
        // not registered throws.
        unregisterReceiver(PrinterStatusBroadcastReceiver);
        // mGpService may still be null here if the service never connected.
        BlueToothTools.disconnectBt(mGpService);
        if (conn != null) {
            // The binding is released whether or not the service is currently connected.
            try {
                unbindService(conn);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        // Ends the analytics event for the goods module.
        NDBAnalysis.onEventEnd("goods_module", "app_access_module");
    }
}
