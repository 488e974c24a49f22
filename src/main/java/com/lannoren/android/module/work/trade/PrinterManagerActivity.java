/*
 * Shows a customer's delivery orders, lets the user pick some, and prints receipts for them on a
 * GPrinter bound through an AIDL service. The screen builds its views, loads orders over REST into
 * a mixed list, binds the print service in onStart and listens for connection-status broadcasts.
 * The broadcasts update the app-wide port params and the connect label. Printing runs checkPrint,
 * then getPrintGoods, then printSubmit: it checks the service and printer state, fetches receipt
 * content for the selected order ids, sends it to the printer, and then reports those ids back to
 * the server.
 */
package com.lannoren.android.module.work.trade;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.util.Log;
import com.alibaba.fastjson.JSON;
import com.gprinter.aidl.GpService;
import com.lannoren.android.bean.ext.order.DTODeliveryGoodsOrder;
import com.lannoren.android.bean.ext.order.DTODeliveryGoodsOrderGroup;
import com.lannoren.android.bean.orderprint.PrintOrderInfo;
import com.lannoren.android.bluetooth.BlueToothListActivity;
import com.lannoren.android.bluetooth.BlueToothTools;
import com.lannoren.android.core.App;
import com.lannoren.android.core.LifeCycleActivity;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.adapter.DeliveryAdapter;
import com.nc.any800.utils.CallServerHttp;
import com.nc.any800.utils.L;
import com.nc.any800.utils.T;
import com.nc.any800.utils.ZxingUtil;
import com.nc.any800.widget.CustomLoadingDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 打印机确认界面
 */

public class PrinterManagerActivity extends LifeCycleActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Log tag used by the status receiver when it logs each connect-status broadcast.
     */
    protected static final String DEBUG_TAG = "PrinterManagerActivity";
    private LinearLayout back;
    private ImageView allSelecter;//全选
    /**
     * Holds each group's time value followed by that group's DTODeliveryGoodsOrder entries. Only
     * the order entries are selectable, and their print status is the single source of selection
     * for the adapter, getGoodsNums and printSubmit.
     */
    private List<Object> list;
    private ListView printListView;
    private DeliveryAdapter adapter;
    /**
     * Reflects only the last select-all press; single item clicks in onItemClick do not change it.
     */
    private boolean isAllPrint = false;
    private Button surePrint;
    private Dialog cuLoadingDialog;

    private TextView jump;
    public static final String DATA_KEY = "data_key";
    private LinearLayout jump_to_any;


    /**
     * Null means no binding is active, either because none was attempted or because connection()
     * failed. onStart binds only while it is null, and onDestroy unbinds only when it is set.
     */
    private PrinterServiceConnection conn = null;
    /**
     * Request code that onActivityResult matches to recognise a return from the Bluetooth list
     * screen.
     */
    private static final int GETBLUETOOTH = 99;
    /**
     * Set when the print service connects and cleared on disconnect; checkPrint refuses to print
     * while it is null.
     */
    private GpService mGpService = null;
    /**
     * Stays 0 in this class and is passed to every printer call.
     */
    private int mPrinterIndex = 0;

    /**
     * Maps the connect.status extra to the shared port state: 0 and 2 mark the port closed, 5
     * marks it open, 4 shows a toast, and other codes are ignored. A missing extra defaults to 0
     * and so counts as closed.
     */
    private BroadcastReceiver PrinterStatusBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if ("action.connect.status".equals(intent.getAction())) {
                int type = intent.getIntExtra("connect.status", 0);
                int id = intent.getIntExtra("printer.id", 0);
                com.activeandroid.util.Log.d(DEBUG_TAG, "connect status " + type + "    id    " + id);
                if (type == 2) {
                    changePrinterPortParamsStatus(false);
                } else if (type == 0) {
                    changePrinterPortParamsStatus(false);
                } else if (type == 5) {
                    changePrinterPortParamsStatus(true);
                } else if (type == 4) {
                    T.showShort(getApplicationContext(), "请使用GPrinter打印");
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must exist before listeners attach to them and before the
        // adapter is set, and the receiver is registered last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_list_manager);
        initView();
        initEvent();
        initData();
        registerBroadcast();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binds at most once per instance, because conn stays set after a successful bind; if
        // connection() threw, conn is null again, so the next onStart retries.
        if (conn == null) {
            connection();
        }
    }


    private void initData() {
        list = new ArrayList<>();
        // The adapter shares this list instance, so later clear/add calls followed by
        // notifyDataSetChanged refresh the rows.
        adapter = new DeliveryAdapter(list, true);
        printListView.setAdapter(adapter);
        // Loads asynchronously, so the list stays empty until the callback fills it.
        getHttpMessage();
    }

    private void initEvent() {
        back.setOnClickListener(this);
        allSelecter.setOnClickListener(this);
        surePrint.setOnClickListener(this);
        printListView.setOnItemClickListener(this);
        jump_to_any.setOnClickListener(this);
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.sales_back);
        jump_to_any = (LinearLayout) findViewById(R.id.jump_to_any);
        jump = (TextView) findViewById(R.id.jump);
        jump_to_any.setVisibility(View.VISIBLE);
        // The initial label comes from the app-wide port params; afterwards
        // changePrinterPortParamsStatus and onActivityResult update it.
        if (App.getAppInstance().getPortParams() != null && App.getAppInstance().getPortParams().getPortOpenState()) {
            jump.setText("已连接");

        } else {
            jump.setText("连接打印机");
        }

        TextView title = (TextView) findViewById(R.id.sales_title);
        title.setText("选择打印订单");
        printListView = (ListView) findViewById(R.id.print_list);
        allSelecter = (ImageView) findViewById(R.id.all_selecter);
        surePrint = (Button) findViewById(R.id.sure_print);
        // Created up front; showDialog recreates it if it is ever null.
        cuLoadingDialog = CustomLoadingDialog.createLoadingDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_selecter:
                // Toggles every order entry at once and skips the time entries; the icon follows
                // the new state.
                if (isAllPrint) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) instanceof DTODeliveryGoodsOrder) {
                            ((DTODeliveryGoodsOrder) list.get(i)).setPrintStatus(false);
                        }
                    }
                    isAllPrint = false;
                    allSelecter.setImageResource(R.drawable.radio_off);
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) instanceof DTODeliveryGoodsOrder) {
                            ((DTODeliveryGoodsOrder) list.get(i)).setPrintStatus(true);
                        }
                    }
                    isAllPrint = true;
                    allSelecter.setImageResource(R.drawable.radio_on);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.sure_print:
                checkPrint();
                break;
            case R.id.sales_back:
                finish();
                break;
            case R.id.jump_to_any:
                go2BT();
                break;
            default:
                break;
        }
    }

    /**
     * An empty id string means no order is selected, so no request is sent. Otherwise the endpoint
     * depends on ZxingUtil.isBigB(), and only the store variant also sends storeId.
     */
    private void getPrintGoods() {
        String text = getGoodsNums();
        if ("".equalsIgnoreCase(text)) {
            T.showShort(getApplicationContext(), "请选择要打印的订单");
        } else {
            showDialog();
            CallServerHttp http = new CallServerHttp();
            Map<String, Object> param = new HashMap<>();
            String url ;
            if (ZxingUtil.isBigB()) {
                url = "server_printWholesaleRetail";
                param.put("retailIds", text);
            } else {
                url = "server_printStoreRetail";
                param.put("storeId", UserProfileService.getStoreId());
                param.put("retailIds", text);
            }
            http.serverPostMapText(url, param, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int arg0, Header[] arg1, String arg2) {
                    // The body is expected to be a JSON array of PrintOrderInfo; a parse exception
                    // falls into the catch below and shows the failure toast.
                    L.d("callBack111", arg2);
                    // 请求成功
                    disMissDialog();
                    try {
                        // 解析数据，一次打印
                        List<PrintOrderInfo> mPrintOrderInfos = JSON.parseArray(arg2, PrintOrderInfo.class);
                        // A null or empty result prints nothing and submits nothing, and it shows
                        // no message.
                        if (mPrintOrderInfos != null && mPrintOrderInfos.size() > 0) {
                            // printSubmit runs only after a non-empty receipt list has been handed
                            // to the printer. A parse error skips both calls and shows a toast.
                            BlueToothTools.sendReceipt(getApplicationContext(), mGpService, mPrinterIndex, mPrintOrderInfos);
                            printSubmit();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        T.showShort(getApplicationContext(), "打印失败，请重试");
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                    L.d("success", arg2);
                    // The dialog is dismissed on both outcomes, so the loading state never
                    // outlives the request.
                    disMissDialog();
                    T.showShort(getApplicationContext(), "获取打印订单商品信息失败");
                }
            });
        }
    }

    /**
     * Joins the ids of selected orders with commas and puts the separator only between items; for
     * example, selected ids 12 and 15 give "12,15". It returns "" when the list is null or empty,
     * or when nothing is selected.
     */
    private String getGoodsNums() {
        // 获取订单的信息
        String text = "";
        if (list != null && list.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof DTODeliveryGoodsOrder) {
                    if (((DTODeliveryGoodsOrder) list.get(i)).isPrintStatus()) {
                        if (sb.length() > 0) {
                            sb.append(",");
                        }
                        sb.append(((DTODeliveryGoodsOrder) list.get(i)).getId());
                    }
                }
            }

            text = sb.toString();
            L.d("getGoodsNums " + text);
        }
        return text;
    }

    /**
     * Printing passes three gates in turn: the service is bound and the shared port is open, the
     * command type is 0, and the queried status is 0. Each failure shows its own toast. A
     * RemoteException from either service call shows the generic check-printer toast.
     */
    public void checkPrint() {
        // 检查打印
        try {
            if (mGpService != null && App.getAppInstance().getPortParams() != null && App.getAppInstance().getPortParams().getPortOpenState()) {
                // 查询打印机指令类型
                int type = mGpService.getPrinterCommandType(mPrinterIndex);
                // Any command type other than 0 gets the toast asking the user to switch the
                // printer mode.
                if (type == 0) {
                    // 查询打印机状态
                    int status = mGpService.queryPrinterStatus(mPrinterIndex, 500);
                    // Only status 0 goes on to fetch the print content; any other value stops
                    // here.
                    if (status == 0) {
                        getPrintGoods();
                    } else {
                        T.showShort(getApplicationContext(), "请检查打印机或重试！");
                    }
                } else {
                    T.showShort(getApplicationContext(), "请调整打印机模式为票据模式！");
                }
            } else {
                T.showShort(getApplicationContext(), "请先连接打印机");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            T.showShort(getApplicationContext(), "请检查打印机或重试！");
        }

    }

    /**
     * The result comes back through onActivityResult under GETBLUETOOTH.
     */
    private void go2BT() {
        Intent intent = new Intent(this, BlueToothListActivity.class);
        startActivityForResult(intent, GETBLUETOOTH);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks on time entries change nothing, but the adapter is still refreshed.
        if (list.get(position) instanceof DTODeliveryGoodsOrder) {
            if (((DTODeliveryGoodsOrder) list.get(position)).isPrintStatus()) {
                ((DTODeliveryGoodsOrder) list.get(position)).setPrintStatus(false);
            } else {
                ((DTODeliveryGoodsOrder) list.get(position)).setPrintStatus(true);
            }
        }
        adapter.notifyDataSetChanged();

    }

    public void getHttpMessage() {
        // Requires the starting intent to carry extras with DATA_KEY; if getExtras() returns null,
        // this line throws.
        String mobileNo = getIntent().getExtras().getString(DATA_KEY);
        RestApi.get().queryStoreRetailMap(mobileNo, 2, new RequestCallback<DTODeliveryGoodsOrderGroup[]>() {
            @Override
            public void onSuccess(Object tag, DTODeliveryGoodsOrderGroup[] dto) {
                // A null or empty response keeps the current list and selections as they are.
                if (dto == null || dto.length == 0) return;
                // Rebuilds from scratch, for example two groups with 1 and 2 orders give 5
                // entries: time, order, time, order, order.
                list.clear();
                for (DTODeliveryGoodsOrderGroup orderGroup : dto) {
                    list.add(orderGroup.getTime());
                    for (DTODeliveryGoodsOrder order : orderGroup.getData()) {
                        list.add(order);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                ToastUtil.showToast(PrinterManagerActivity.this, message);
            }
        });
    }


    //商品打印完成后提交后台
    public void printSubmit() {
        // Recomputes the selected ids from the list and leaves a trailing comma, which is cut off
        // below; ids 12 and 15 build "12,15," and the request sends "12,15".
        CallServerHttp http = new CallServerHttp();
        Map<String, Object> param = new HashMap<String, Object>();
        StringBuilder sb = new StringBuilder();
        String url ;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof DTODeliveryGoodsOrder) {
                if (((DTODeliveryGoodsOrder) list.get(i)).isPrintStatus()) {
                    sb.append(((DTODeliveryGoodsOrder) list.get(i)).getId() + ",");
                }
            }
        }
        // This guard also keeps substring from running with end index -1 on an empty builder.
        if (sb.toString().isEmpty()) {
            T.show(PrinterManagerActivity.this, "请选择您要打印的订单", 1);
        } else {
            // Uses the same isBigB choice as getPrintGoods, so the fetch and the submit go to
            // matching endpoints.
            if(ZxingUtil.isBigB()){
                url = "server_mergeWholesaleRetailPrint";
            }else{
                url = "server_mergeStoreRetailPrint";
            }
            param.put("retailIds", sb.toString().substring(0, sb.length() - 1));
            http.serverPostMapText(url, param, new TextHttpResponseHandler() {

                @Override
                public void onSuccess(int arg0, Header[] arg1, String arg2) {
                    // The response body is only logged; any success status shows the confirmation
                    // toast.
                    Log.e("success", arg2);
                    T.show(PrinterManagerActivity.this, "打印啦", 1);
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                    Log.e("success", arg2);
                    T.showShort(getApplicationContext(), "提交打印记录失败");
                }
            });
        }
    }

    /**
     * Its only job is to keep mGpService in step with the binding: set on connect, cleared on
     * disconnect.
     */
    class PrinterServiceConnection implements ServiceConnection {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("ServiceConnection", "onServiceDisconnected() called");
            mGpService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i("ServiceConnection", "onServiceCnnected() called");
            // Wraps the binder in the AIDL proxy that checkPrint and BlueToothTools.sendReceipt
            // call.
            mGpService = GpService.Stub.asInterface(service);

        }
    }

    /**
     * Binds to the print service by action name. Any exception resets conn to null so that onStart
     * can try again later.
     */
    private void connection() {
        try {

            L.d("Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);


            conn = new PrinterServiceConnection();
            Intent intent = new Intent();

            intent.setAction("com.gprinter.aidl.GpPrintService");

            // From SDK 19 up, the intent is turned into an explicit one by
            // BlueToothTools.getExplicitIntent, because newer Android versions reject binding with
            // an implicit service intent; the action is set again on the copy.
            if (Build.VERSION.SDK_INT >= 19) {
                Intent eintent = new Intent(BlueToothTools.getExplicitIntent(this, intent));
                eintent.setAction("com.gprinter.aidl.GpPrintService");
                bindService(eintent, conn, Context.BIND_AUTO_CREATE);
            } else {
                bindService(intent, conn, Context.BIND_AUTO_CREATE);
            }


        } catch (Exception e) {
            e.printStackTrace();
            conn = null;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with registerBroadcast in onCreate and with the bind made in onStart.
        super.onDestroy();
        // Unregister the broadcast receiver.
        unregisterReceiver(PrinterStatusBroadcastReceiver);
        // Unbinds whenever a binding was made.
        if (conn != null)
            unbindService(conn);


    }

    /**
     * Without port params there is nothing to update, so only the label changes to the
     * not-connected text.
     */
    private void changePrinterPortParamsStatus(boolean status) {
        if (App.getAppInstance().getPortParams() == null) {
            jump.setText("连接打印机");

        } else {
            App.getAppInstance().getPortParams().setPortOpenState(status);
            // The stored open state is what checkPrint reads later, so this line decides whether
            // printing may start.
            jump.setText(status ? "已连接" : "连接打印机");
        }

    }


    /**
     * Listens only for action.connect.status, the one action the receiver handles.
     */
    private void registerBroadcast() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("action.connect.status");
        registerReceiver(PrinterStatusBroadcastReceiver, filter);


    }


    /**
     * 开始弹出等待框
     */
    private void showDialog() {
        // Lazily recreates the dialog so that a later show cannot hit a null reference.
        if (cuLoadingDialog == null) {
            cuLoadingDialog = CustomLoadingDialog.createLoadingDialog(this);
        }
        cuLoadingDialog.show();
    }

    /**
     * 取消等待框
     */
    private void disMissDialog() {
        // Dismisses only a dialog that is showing; calling this twice, or before any show, does
        // nothing.
        if (cuLoadingDialog != null && cuLoadingDialog.isShowing()) {
            cuLoadingDialog.dismiss();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with GETBLUETOOTH changes anything, and it sets a temporary connecting
        // label; the real state arrives later through the status broadcast.
        switch (resultCode) {

            case Activity.RESULT_OK:
                if (requestCode == GETBLUETOOTH) {
                    jump.setText("连接中...");
                }

                break;
        }

    }
}
