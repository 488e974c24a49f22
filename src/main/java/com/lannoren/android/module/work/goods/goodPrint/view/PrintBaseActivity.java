/*
 * Shows the goods whose IDs arrive in the launching intent, lets the user select them, and prints
 * a label for each selected good through the GpService print service. performDataRequest hands the
 * IDs to GoodsPresenter, and the IView callback setAllGoods installs the returned list and a new
 * adapter. Row clicks, the adapter callback and the select-all box all change the selection flags
 * in the shared goodsInfos list. onStart binds the print service, whose callbacks set or clear
 * mGpService, while a broadcast receiver tracks port status in the app-wide port params and the
 * title bar; checkPrint needs all of these before it sends anything.
 */
package com.lannoren.android.module.work.goods.goodPrint.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.BindView;

import com.activeandroid.util.Log;
import com.gprinter.aidl.GpService;
import com.lannoren.android.bluetooth.BlueToothListActivity;
import com.lannoren.android.bluetooth.BlueToothTools;
import com.lannoren.android.core.App;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.work.goods.goodPrint.adapter.GoodsPrintAdapter;
import com.lannoren.android.module.work.goods.goodPrint.presenter.GoodsPresenter;
import com.lannoren.ndb.android.R;
import com.nc.any800.model.GoodsInfo;
import com.nc.any800.utils.L;
import com.nc.any800.utils.T;

import java.util.Collections;
import java.util.List;

public class PrintBaseActivity extends BasicActivity
        implements IView, GoodsPrintAdapter.Callback {
    @BindView(R.id.goodsList)
    ListView goodsList;
    @BindView(R.id.cb_select_all)
    CheckBox cb_select_all;
    @BindView(R.id.printBtn)
    Button printBtn;
    private GoodsPrintAdapter printAdapter;
    private GoodsPresenter presenter;
    /**
     * 蓝牙服务
     */
    private GpService mGpService = null;
    /**
     * Non-null means a bind was requested; onStart uses it to bind only once and onDestroy uses it
     * to decide whether to unbind.
     */
    private PrinterServiceConnection conn = null;
    /**
     * Intent extra key read by getGoodsIds; its string value goes to the presenter as is.
     */
    public static final String GOODIDS = "goodsIds";
    /**
     * Request code for the Bluetooth list screen, matched in onActivityResult.
     */
    private static final int GETBLUETOOTH = 99;
    /**
     * Starts as an immutable empty list, so printing and select-all do nothing before setAllGoods
     * replaces it.
     */
    private List<GoodsInfo> goodsInfos = Collections.emptyList();
    /**
     * Never reassigned here, so every service call addresses printer slot 0.
     */
    private int mPrinterIndex = 0;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_goods_print;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        // The right-hand text starts as the collect-print label; the broadcast receiver and
        // onActivityResult later overwrite it with status text.
        super.configNavigationMenu(R.string.goods_print_title_text, 0, R.string.collect_print_text);
    }

    @Override
    public void onNavigationRightClicked() {
        go2BT();
    }

    private void go2BT() {
        Intent intent = new Intent(this, BlueToothListActivity.class);
        startActivityForResult(intent, GETBLUETOOTH);
    }

    @Override
    protected void onViewInitialized() {
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerBroadcast();
        printBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startPrint();
            }
        });
        cb_select_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                setAllSelected(cb_select_all.isChecked());

            }
        });
        goodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {
                // The position is used directly as an index into goodsInfos, which relies on the
                // adapter showing that list in the same order.
                goodsInfos.get(arg2).setSelect(
                        !goodsInfos.get(arg2).isSelect());
                // The list is set again and the adapter notified so the row redraws with its new
                // check state.
                printAdapter.setList(goodsInfos);
                printAdapter.notifyDataSetChanged();

            }
        });
    }

    protected void setAllSelected(boolean isChecked) {
        // Before setAllGoods runs the list is empty and printAdapter is still null, so this return
        // also keeps the adapter calls below from running then.
        if (goodsInfos.size() == 0)
            return;
        for (GoodsInfo goodsInfo : goodsInfos) {
            goodsInfo.setSelect(isChecked);
        }
        printAdapter.setList(goodsInfos);
        printAdapter.notifyDataSetChanged();
    }

    /**
     * 打印条码
     */
    protected void startPrint() {
        // Each selected good goes through checkPrint on its own; for example, with three goods
        // selected and no printer connected, the connect toast is shown three times.
        for (GoodsInfo goodsInfo : goodsInfos) {
            if (goodsInfo.isSelect()) {
                checkPrint(goodsInfo);
            }
        }
    }

    public void checkPrint(GoodsInfo goodsInfo) {
        try {
            // The null check on the port params comes first so that getPortOpenState is only
            // called when they exist.
            if (App.getAppInstance().getPortParams() != null
                    && mGpService != null
                    && App.getAppInstance().getPortParams().getPortOpenState()) {
                // 1 = 标签模式
                if (mGpService.getPrinterCommandType(mPrinterIndex) == 1) {
                    // Queried again for every good, using a timeout argument of 500.
                    int status = mGpService.queryPrinterStatus(mPrinterIndex,
                            500);
                    if (status == 0) {// 打印机就绪
                        BlueToothTools.sendGoodLabel(getApplicationContext(),
                                mGpService, mPrinterIndex, goodsInfo);
                    } else {
                        T.showShort(getApplicationContext(),
                                "请检查打印机或重试！");
                    }
                } else {
                    T.showShort(getApplicationContext(),
                            "请调整打印机模式为标签模式！");
                }
            } else {
                T.showShort(getApplicationContext(), "请先连接打印机");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void performDataRequest() {
        // A new presenter is made on each data request, and the view is attached before the
        // request is sent.
        presenter = new GoodsPresenter();
        presenter.setIView(this);
        presenter.getAllGoods(getGoodsIds());
    }

    private String getGoodsIds() {
        // getStringExtra returns null when the extra is absent, and that null is passed on to the
        // presenter.
        return getIntent().getStringExtra(GOODIDS);
    }

    @Override
    public void setPrintGoods(List<GoodsInfo> goodsInfos) {

    }

    @Override
    public void setAllGoods(List<GoodsInfo> list) {
        // Every call builds a fresh adapter, so the new list and its selection flags replace the
        // old ones completely.
        this.goodsInfos = list;
        printAdapter = new GoodsPrintAdapter();
        printAdapter.setList(list);
        goodsList.setAdapter(printAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the Bluetooth request changes the title, to a connecting label;
        // the final connected or disconnected text comes later from the broadcast receiver.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == GETBLUETOOTH) {
                    super.configNavigationMenu(R.string.goods_print_title_text,
                            0, "连接中...");
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binding only happens once; the receiver is set up in onViewInitialized. onDestroy undoes them.
        if (conn == null) {
            connection();
        }
    }

    /**
     * 连接
     */
    private void connection() {
        try {
            L.d("Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
            /** AIDL bluetooth */
            conn = new PrinterServiceConnection();
            Intent intent = new Intent();
            intent.setAction("com.gprinter.aidl.GpPrintService");
            // From API 19 up, the action intent is turned into an explicit one with
            // getExplicitIntent, because newer Android versions refuse to bind implicit service
            // intents.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent eintent = new Intent(
                        BlueToothTools.getExplicitIntent(this, intent));
                eintent.setAction("com.gprinter.aidl.GpPrintService");
                bindService(eintent, conn, BIND_AUTO_CREATE); // 绑定服务
            } else {
                bindService(intent, conn, Context.BIND_AUTO_CREATE); // 绑定服务
            }
        } catch (Exception e) {
            // Resetting conn lets the next onStart try again and stops onDestroy from unbinding a
            // connection that was never made.
            conn = null;
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(PrinterStatusBroadcastReceiver);
        // Unbinds whenever a binding was requested, connected or not.
        if (conn != null) {
            unbindService(conn);
        }
    }

    /**
     * Android calls both methods on the main thread; they are the only places that write
     * mGpService.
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
            mGpService = GpService.Stub.asInterface(service);
        }
    }

    /**
     * Stores the open flag in the app-wide port params that checkPrint reads; if there are no port
     * params, nothing is stored and the title just asks the user to connect.
     */
    private void changePrinterPortParamsStatus(boolean portOpen) {
        if (App.getAppInstance().getPortParams() == null) {
            super.configNavigationMenu(R.string.goods_print_title_text, 0,
                    "连接打印机");
        } else {
            App.getAppInstance().getPortParams().setPortOpenState(portOpen);
            super.configNavigationMenu(R.string.goods_print_title_text, 0,
                    portOpen ? "已连接" : "连接打印机");
        }
    }

    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.connect.status");
        registerReceiver(PrinterStatusBroadcastReceiver, filter);
    }

    private BroadcastReceiver PrinterStatusBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action.connect.status".equals(action)) {
                // A missing status extra defaults to 0 and is treated as disconnected.
                int type = intent.getIntExtra("connect.status", 0);
                int id = intent.getIntExtra("printer.id", 0);
                Log.d(DEBUG_TAG, "connect status " + type + "    id    " + id);
                // Types 0 and 2 mark the port closed, 5 marks it open, 4 only shows a toast, and
                // any other value is ignored.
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

    /**
     * 单项点击回调
     */
    @Override
    public void onSelected(int pos, boolean isSelected) {
        // Flips the flag at pos the same way a row click does, then refreshes the adapter.
        goodsInfos.get(pos).setSelect(
                !goodsInfos.get(pos).isSelect());
        printAdapter.setList(goodsInfos);
        printAdapter.notifyDataSetChanged();

    }
}
