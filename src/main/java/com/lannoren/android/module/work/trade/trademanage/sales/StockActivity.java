/*
 * Shows an order list in one of three modes chosen by the "data" extra: purchases (1), delivered
 * sales (2) or transaction records (6). initView picks the server name and the adapter options for
 * the mode, and getData posts a filter map to that server name. The response is parsed into
 * Purchase items, the total is shown and the list is rebound. The filter popup and the pickers
 * edit the shared fields startTime, endTime, farmercustomer and supplierId, and confirm, clear or
 * a picker result then query again. getIntentData must run before initView because initView reads
 * flag.
 */
package com.lannoren.android.module.work.trade.trademanage.sales;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lannoren.android.core.App;
import com.lannoren.android.core.LifeCycleActivity;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.dto.Purchase;
import com.lannoren.android.module.work.purchase.DTOSupplierListItem;
import com.lannoren.android.module.work.purchase.SupplierListActivity;
import com.lannoren.android.module.work.trade.StockInfoActivity;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.library.member.view.MemberSearchActivity;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.adapter.PurchaseAdapter;
import com.nc.any800.utils.CallServerHttp;
import com.nc.any800.widget.CustomLoadingDialog;
import com.nc.any800.widget.DateDialog;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：销售列表与进货列表
 */
@Deprecated
public class StockActivity extends LifeCycleActivity implements View.OnClickListener {
    private TextView mTv_back;
    private TextView mTv_title;
    @Deprecated
    private TextView mTv_billing;
    private ImageView mImg_back;
    private TextView mTv_sum;
    private ListView mListview;

    /*快速开单的标记*/
    private static final int STOCK = 1;
    private static final int SELL = 2;//销售货单
    /**
     * Expected to be 1, 2 or 6; any other value leaves serverName null and makes getData do
     * nothing.
     */
    private int flag;
    private Dialog loadingDialog;
    private TextView timeFrom;
    private TextView timeTo;

    private PurchaseAdapter adapter;
    private List<Purchase> mList;
    /**
     * Sent to StockInfoActivity as its "data" extra; it stays 1 unless initView sets sales mode,
     * which makes it 2.
     */
    private int status = 1;

    /**
     * Formats the summed sales total with two decimals, so 15.5 is shown as "15.50" and 0.5 as
     * "0.50".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    /**
     * Request codes sent to startActivityForResult; onActivityResult uses them to tell which
     * picker returned.
     */
    private static final int REQUEST_CODE_PICKER_CUSTOMER = 1;//客户选择
    private static final int REQUEST_CODE_PICKER_SUPPLIER = 2;//供应商选择

    /**
     * Customer or member id used as a filter; 0 means no filter. It starts from the intent and can
     * be replaced by the member picker.
     */
    private int farmercustomer;
    private TextView tv_filtrate;
    private ImageView img_filtrate;
    private String serverName;
    private PopupWindow popupWindow;
    private TextView tvSort;
    private View line;
    /**
     * Only picks which check mark the sort popup shows (1 trade, 2 debt).
     */
    private int sort = 1;//排序
    private ImageView imgTrade;
    private ImageView imgDebt;
    private View line_vertical;
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd";
    /**
     * Dates as "yyyy-MM-dd" text, or null when unset; null values are still put into the request
     * map.
     */
    private String endTime;
    private String startTime;
    /**
     * Filters only the purchase query; null means every supplier.
     */
    private String supplierId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock);
        getIntentData();
        // initView sets serverName and the mode labels from flag, so getIntentData has to run
        // first.
        initView();
        setListener();
    }

    /**
     * 获取传递过来的数据
     */
    private void getIntentData() {
        Intent intent = getIntent();
        // When the extra is missing the screen defaults to the purchase list.
        flag = intent.getIntExtra("data", STOCK);
        farmercustomer = intent.getIntExtra("farmercustomer", 0);
    }

    /**
     * Set by onActivityResult, which reloads at once. onResume then runs after the result and
     * skips its own reload a single time, so a picker result does not trigger two queries.
     */
    private boolean refreshFromResult = false;

    @Override
    protected void onResume() {
        super.onResume();
        // 把resultActivity中的设置了数据以后调用getData()函数不然重复调用两次
        if (!refreshFromResult) {
            getData();
        }
        refreshFromResult = false;
    }

    /**
     * Dispatches on flag; mode 6 shares the sales query and differs only in its filters.
     */
    private void getData() {
        if (flag == STOCK) {
            //获取进货列表
            getStockData();
        } else if (flag == SELL || flag == 6) {//6--交易记录中进入
            getSellData();
        }
    }

    /**
     * 获取销售列表
     */
    private void getSellData() {
        //1.create one dialog
        loadingDialog = CustomLoadingDialog.createLoadingDialog(this);
        //1.2show dialog
        loadingDialog.show();
        CallServerHttp callServerHttp = new CallServerHttp();
        //filtrate parameter
        Map<String, Object> map = new HashMap<>();
        // "smallb" users are scoped by store and "bigb" users by wholesaler; any other role sends
        // neither key.
        if ("smallb".equals(UserProfileService.getUserProfile().getUserRole())) {
            map.put("storeId", UserProfileService.getStoreId());
        } else if ("bigb".equals(UserProfileService.getUserProfile().getUserRole())) {
            map.put("wholesaleId", App.wholesaleId);
        }
        //status must be delivered
        if (flag != 6) { //6--交易记录中进入
            map.put("status", 3);
        }
        if (farmercustomer != 0) {
            // The customer key depends on role: "farmercustomer" for smallb and "customerId" for
            // everyone else.
            if ("smallb".equals(UserProfileService.getUserProfile().getUserRole())) {
                map.put("farmercustomer", farmercustomer);
            } else {
                map.put("customerId", farmercustomer);
            }
        }
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        // Sent with the same server name for modes 2 and 6, so only the map decides which orders
        // come back.
        callServerHttp.serverPostMapText(serverName, map, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                System.out.println("****销售列表****" + responseBody);
                // An empty body shows the empty view but leaves the previous total text in place.
                if (TextUtils.isEmpty(responseBody)) {
                    loadingDialog.dismiss();
                    mList = new ArrayList<>();
                    adapter.setmList(mList);
                    mListview.setAdapter(adapter);
                    View emptyView = findViewById(R.id.include_empty);
                    mListview.setEmptyView(emptyView);
                    return;
                }
                try {
                    double amount = 0;
                    mList = new ArrayList<>();
                    // A literal "[null]" body counts as no data, giving an empty list and a total
                    // of ¥0.00.
                    if (!"[null]".equals(responseBody)) {
                        JSONObject jo = new JSONObject(responseBody);
                        JSONArray jsonArray = jo.optJSONArray("result");
                        if (jsonArray != null) {
                            // The expected shape is {"result":[{"time":…,"data":[orders]}]}; the
                            // groups are flattened into one list in order.
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jsonObject = jsonArray.optJSONObject(j);
                                String time = jsonObject.optString("time");

                                JSONArray array = jsonObject.optJSONArray("data");

                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject o = array.optJSONObject(i);
                                        Purchase item = new Purchase();
                                        // Only the first order in each group carries that group's
                                        // time; later orders leave insertTime unset.
                                        if (i == 0) {
                                            item.setInsertTime(time);
                                        }

                                        item.setPurchaseNo(o.optString("retail_no"));
                                        // This local hides the status field. Codes "1", "2" and
                                        // "3" become display labels, and any other code leaves the
                                        // item's status unset.
                                        String status = o.optString("status");
                                        if ("1".equals(status)) {
                                            item.setStatus("待确认");
                                        } else if ("2".equals(status)) {
                                            item.setStatus("待收货");
                                        } else if ("3".equals(status)) {
                                            item.setStatus("已收货");
                                        }
                                        // A missing or non-numeric final_amount gives NaN here,
                                        // and that NaN then carries into the running sum.
                                        double retail_amount = o.optDouble("final_amount");
                                        // The total is summed on the client, so orders of 10 and
                                        // 5.5 display as "¥15.50".
                                        amount += retail_amount;
                                        item.setTotalAmount(retail_amount);
                                        item.setName(o.optString("customer_nme"));
                                        item.setId(o.optString("id"));
                                        item.setReflag(o.optString("reflag"));//退货
                                        item.setReturnStatus(o.optString("returnStatus"));//退货是否需要退款
                                        mList.add(item);
                                    }
                                }
                            }
                        }

                    }
                    mTv_sum.setText("¥" + df.format(amount));
                    loadingDialog.dismiss();
                    adapter.setmList(mList);
                    mListview.setAdapter(adapter);
                    View emptyView = findViewById(R.id.include_empty);
                    mListview.setEmptyView(emptyView);
                    // Closes the filter popup once a reload started from confirm or clear has
                    // finished.
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // mList was already replaced before parsing began, so this empties the partly
                    // built list; the total text is not reset.
                    if (mList != null) {
                        mList.clear();

                    }
                    adapter.setmList(mList);
                    adapter.notifyDataSetChanged();
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable
                    throwable) {
                loadingDialog.dismiss();
                // Shows the raw failure body as the toast text.
                ToastUtil.showToast(StockActivity.this, responseBody);
            }
        });
    }

    /**
     * Handles the adapter's return button in sales mode: it asks the server to process the return,
     * then drops the order from the list.
     */
    private PurchaseAdapter.OnReturnClickListener mOnReturnCOrderClickListener = new PurchaseAdapter.OnReturnClickListener() {

        @Override
        public void onClick(final Purchase purchase, View item) {
            showLoadingProgress();
            RestApi.get().dealRetailReturn(purchase.getId(), new RequestCallback<Object>() {
                @Override
                public void onSuccess(Object tag, Object dto) {
                    dismissLoadingProgress();
                    // Removes the item locally instead of querying again, so the displayed total
                    // is not recalculated.
                    mList.remove(purchase);
                    adapter.notifyDataSetChanged();
                    ToastUtil.showToast("操作成功");
                }

                @Override
                public void onResponseError(int errorCode, String message) {
                    dismissLoadingProgress();
                    ToastUtil.showToast(message);
                }
            });
        }
    };

    /**
     * 获取进货列表接口
     */
    private void getStockData() {
//1.create one dialog
        loadingDialog = CustomLoadingDialog.createLoadingDialog(this);
        //1.2show dialog
        loadingDialog.show();
        CallServerHttp callServerHttp = new CallServerHttp();
        Map<String, Object> map = new HashMap<>();
        System.out.println("******storeId*****" + UserProfileService.getStoreId());
        // Uses the same role scoping as the sales query, but this endpoint names its date keys
        // fromTime and toTime.
        if ("smallb".equals(UserProfileService.getUserProfile().getUserRole())) {
            map.put("storeId", UserProfileService.getStoreId());
        } else if ("bigb".equals(UserProfileService.getUserProfile().getUserRole())) {
            map.put("wholesaleId", App.wholesaleId);
        }
        System.out.println("***时间**" + startTime);
        System.out.println("***时间**" + endTime);

        map.put("fromTime", startTime);
        map.put("toTime", endTime);

        // Sent only after the supplier picker has set it; clear sets it back to null.
        if (supplierId != null) {
            map.put("supplierId", supplierId);
        }
        System.out.println("map param: " + new Gson().toJson(map));

        callServerHttp.serverPostMapText(serverName, map, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                System.out.println("*****进货列表****" + responseBody);
                JSONObject jsonObject;
                try {
                    // Expects {"purchases":[…],"amount":…}; the total is shown as the server's
                    // text, without df formatting.
                    jsonObject = new JSONObject(responseBody);
                    if (jsonObject != null) {
                        JSONArray array = jsonObject.optJSONArray("purchases");
                        // When "purchases" is missing, mList keeps whatever it held before and is
                        // rebound as it is.
                        if (array != null) {
                            mList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject o = array.optJSONObject(i);
                                Purchase item = new Purchase();
                                item.setPurchaseNo(o.optString("purchase_no"));
                                // The status is stored as the raw string, unlike the labels the
                                // sales parser assigns.
                                item.setStatus(o.optString("status"));
                                item.setTotalAmount(o.optDouble("total_amount"));
                                item.setName(o.optString("name"));
                                item.setId(o.optString("id"));
                                mList.add(item);
                            }
                        }

                        String amount = jsonObject.optString("amount");
                        mTv_sum.setText("¥" + amount);

                    }
                    loadingDialog.dismiss();
                    adapter.setmList(mList);
                    mListview.setAdapter(adapter);
                    View emptyView = findViewById(R.id.include_empty);
                    mListview.setEmptyView(emptyView);

                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                } catch (JSONException e) {
                    // On a parse error the list, the total and the popup are all left as they
                    // were.
                    e.printStackTrace();
                    loadingDialog.dismiss();

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable
                    throwable) {
                loadingDialog.dismiss();
                ToastUtil.showToast(StockActivity.this, responseBody);
            }
        });
    }

    //    有数据事件
    private void setListener() {
        // Every popup control built in onClick registers this activity too, so one switch serves
        // both the screen and the popups.
        mTv_back.setOnClickListener(this);
        mTv_billing.setOnClickListener(this);
        mImg_back.setOnClickListener(this);
        tv_filtrate.setOnClickListener(this);
        img_filtrate.setOnClickListener(this);

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mList directly, on the assumption that the adapter was last
                // given this same list.
                Purchase purchase = mList.get(position);
                if (purchase != null && TextUtil.isValidate(purchase.getId())) {
                    Intent intent = new Intent(StockActivity.this, StockInfoActivity.class);
                    // Sends the mode status, the order id and flag so the detail screen can match
                    // the list it was opened from.
                    intent.putExtra("data", status);
                    intent.putExtra("id", purchase.getId());
                    intent.putExtra("flag", flag);
                    startActivity(intent);
                }
            }
        });
    }

    //    初始化控件
    private void initView() {
        line = findViewById(R.id.line);
        mTv_back = (TextView) findViewById(com.lannoren.android.R.id.tv_back);
        mTv_title = (TextView) findViewById(com.lannoren.android.R.id.tv_title);
        mTv_billing = (TextView) findViewById(R.id.tv_lead);
        mImg_back = (ImageView) findViewById(com.lannoren.android.R.id.img_back);
        tvSort = (TextView) findViewById(R.id.tv_sort);
        line_vertical = findViewById(R.id.line_vertical);
        tv_filtrate = (TextView) findViewById(R.id.tv_filtrate);
        img_filtrate = (ImageView) findViewById(R.id.img_filtrate);
        mTv_sum = (TextView) findViewById(R.id.tv_sum);
        mListview = (ListView) findViewById(R.id.listview);

        adapter = new PurchaseAdapter();
        adapter.setOnReturnClikedListener(mOnReturnCOrderClickListener);

        // Mode setup: each branch picks the title, the server name and the adapter options. The
        // return button shows only in sales mode, and status labels are hidden in purchase mode.
        if (flag == SELL) {
            mTv_title.setText("已收货订单");
            mTv_billing.setText("销售开单");
            mTv_billing.setVisibility(View.GONE);
            adapter.setShowReturnBtn(true);
            serverName = "server_queryStoreRetailMap";
            // The detail screen receives 2 for sales and keeps the default 1 otherwise.
            status = 2;
        } else if (flag == STOCK) {
            mTv_title.setText("进货列表");
            mTv_billing.setText("进货开单");
            mTv_billing.setVisibility(View.VISIBLE);
            adapter.setShowStatusLabel(false);
            serverName = "server_queryStorePurchase";
        } else if (flag == 6) {//6--交易记录中进入
            mTv_title.setText("交易记录");
            mTv_billing.setVisibility(View.GONE);
            tv_filtrate.setVisibility(View.GONE);
            img_filtrate.setVisibility(View.GONE);
            line_vertical.setVisibility(View.GONE);
            serverName = "server_queryStoreRetailMap";
        }
    }

    @Override
    public void onClick(View v) {
        // Also receives clicks from views inside the sort and filter popups.
        switch (v.getId()) {
            case com.lannoren.android.R.id.tv_back:
            case com.lannoren.android.R.id.img_back:
                finish();
                break;

            case com.lannoren.android.R.id.btn_confirm:
                // Queries again only when the dates pass the check; the popup stays open until
                // that query succeeds and closes it.
                boolean timeValidate = checkTimeValidate(startTime, endTime);
                if (timeValidate) {
                    getData();
                }
                break;

            // The sort popup is built again on every open; sort only chooses which check mark is
            // shown.
            case R.id.layout_sort: {
                tvSort.setTextColor(getResources().getColor(R.color.bg_orange));
                View trade = View.inflate(this, R.layout.popupwin_sort, null);
                RelativeLayout layoutTrade = (RelativeLayout) trade.findViewById(R.id.layout_trade);
                RelativeLayout layoutDebt = (RelativeLayout) trade.findViewById(R.id.layout_debt);
                imgTrade = (ImageView) trade.findViewById(R.id.img_trade);
                imgDebt = (ImageView) trade.findViewById(R.id.img_debt);
                View viewDismiss = trade.findViewById(R.id.view_dismiss);
                viewDismiss.setOnClickListener(this);
                layoutTrade.setOnClickListener(this);
                layoutDebt.setOnClickListener(this);
                popupWindow = new PopupWindow(trade, ViewGroup.LayoutParams
                        .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                // Outside touches dismiss the popup only when a background drawable is set.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                if (sort == 1) {
                    imgTrade.setVisibility(View.VISIBLE);
                    imgDebt.setVisibility(View.GONE);
                } else if (sort == 2) {
                    imgDebt.setVisibility(View.VISIBLE);
                    imgTrade.setVisibility(View.GONE);
                }
                popupWindow.showAsDropDown(line);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Restores the label colour that was set to orange when the popup opened.
                        tvSort.setTextColor(Color.BLACK);
                    }
                });
                break;
            }

            //过滤
            case R.id.tv_filtrate:
            case R.id.img_filtrate:
                //设置数据

                tv_filtrate.setTextColor(getResources().getColor(R.color.bg_orange));
                //过滤
                View view = View.inflate(this, R.layout.popupwin_filter_stock, null);
                View layout_client = view.findViewById(R.id.layout_client);
                TextView text_client = (TextView) view.findViewById(R.id.text_client);
                //销售列表中筛选对象为会员
                if (flag == SELL) {
                    text_client.setText("会员");
                }
                timeFrom = (TextView) view.findViewById(R.id.tv_time_from);
                timeTo = (TextView) view.findViewById(R.id.tv_time_to);

                timeFrom.setText(startTime);
                timeTo.setText(endTime);
                timeFrom.setOnClickListener(this);
                timeTo.setOnClickListener(this);

                RelativeLayout layoutClient = (RelativeLayout) view.findViewById(R.id.layout_client);
                layoutClient.setOnClickListener(this);
                Button btnClear = (Button) view.findViewById(R.id.btn_clear);
                Button btnConfirm = (Button) view.findViewById(com.lannoren.android.R.id.btn_confirm);
                View viewDismiss = view.findViewById(R.id.view_dismiss);
                layout_client.setOnClickListener(this);
                viewDismiss.setOnClickListener(this);
                btnClear.setOnClickListener(this);
                btnConfirm.setOnClickListener(this);
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAsDropDown(line);

                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tv_filtrate.setTextColor(Color.BLACK);
                    }
                });
                break;
            /*交易时间*/
            case R.id.tv_time_from:
                // Opens the picker on startTime, or on today's date when it is unset. The value is
                // split on "-" into year, month and day.
                String validDateTime = getValidDateTime(startTime);
                String[] split = validDateTime.split("-");
                DateDialog time = new DateDialog(this, split[0], split[1], split[2]) {
                    @Override
                    public void operate2(String[] items) {
                        // Rebuilds the date as year-month-day from the picker's three items;
                        // nothing is queried until confirm is pressed.
                        startTime = (items[0] + "-" + items[1] + "-" + items[2]);
                        timeFrom.setText(startTime);

                        System.out.println(startTime);
                    }

                    @Override
                    public void operate1() {

                    }
                };
                break;
            case R.id.tv_time_to:
                // Same as the start date, but it reads and writes endTime.
                String validateDateTime = getValidDateTime(endTime);

                String[] splitEndTime = validateDateTime.split("-");

                DateDialog time2 = new DateDialog(this, splitEndTime[0], splitEndTime[1], splitEndTime[2]) {
                    @Override
                    public void operate2(String[] items) {
                        endTime = (items[0] + "-" + items[1] + "-" + items[2]);
                        timeTo.setText(endTime);

                        System.out.println(endTime);
                    }

                    @Override
                    public void operate1() {

                    }
                };
                break;
            /*会员*/
            case R.id.layout_client:
                /*根据flag来跳转到不同界面*/
                if (flag == STOCK) {
                    Intent intent = new Intent(this, SupplierListActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_PICKER_SUPPLIER);
                } else {
                    Intent intent = new Intent(this, MemberSearchActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("FILTER_MEMBER", true);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_CODE_PICKER_CUSTOMER);
                }

                break;
            /*清空*/
            case R.id.btn_clear:
                // Clears every filter and reloads at once. timeFrom and timeTo exist here because
                // this button lives in the filter popup, which sets them.
                farmercustomer = 0;
                supplierId = null;
                // 清空时间
                clearDateTime();
                getData();
                break;
            /*关闭弹窗*/
            case R.id.view_dismiss:
                // Closes whichever popup was opened last, since both popups share this field.
                popupWindow.dismiss();
                break;
        }
    }

    private void clearDateTime() {
        startTime = null;
        endTime = null;
        timeFrom.setText(null);
        timeTo.setText(null);
    }

    /**
     * Returns the given date when it is non-empty and contains "-". Otherwise it returns today's
     * date in yyyy-MM-dd form, so that split always yields three parts.
     */
    private String getValidDateTime(String startTime) {
        if (!TextUtil.isValidate(startTime) || !startTime.contains("-")) {
            Date date = new Date();
            SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT);
            startTime = format.format(date);
        }
        return startTime;
    }

    /**
     * Passes whenever TextUtil.isValidate rejects the pair, for example when a date is unset. With
     * both dates set it passes only if start is on or before end, so the same day on both ends is
     * valid. A parse failure or a start after the end shows the toast and returns false.
     */
    private boolean checkTimeValidate(String startTime, String endTime) {
        if (TextUtil.isValidate(startTime, endTime)) {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//小写的mm表示的是分钟
            try {
                Date startDate = sdf.parse(startTime);
                Date endDate = sdf.parse(endTime);
                if (startDate.compareTo(endDate) <= 0) {
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            ToastUtil.showToast(getApplicationContext(), "开始日期不能大于结束日期");
            return false;
        }
        return true;
    }
    public void click(View v) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // data is read only after RESULT_OK, so a cancelled picker changes nothing.
            Bundle extras = data.getExtras();
            switch (requestCode) {
                /*会员*/
                case REQUEST_CODE_PICKER_CUSTOMER:
                    try {
                        // The member id comes back as a string under "data". A non-numeric or
                        // missing value throws, and the catch leaves the filter unchanged with no
                        // reload.
                        farmercustomer = Integer.valueOf(extras.getString("data", ""));
                        refreshFromResult = true;
                        getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                /*供应商*/
                case REQUEST_CODE_PICKER_SUPPLIER:
                    // The supplier picker returns a DTOSupplierListItem, and only its id is kept.
                    DTOSupplierListItem dto = (DTOSupplierListItem) extras.getSerializable("data");
                    supplierId = dto.getId();
                    // Reloads now and sets the flag so the onResume that follows does not query
                    // again.
                    refreshFromResult = true;
                    getData();
                    break;
            }
        }
    }
}
