/*
 * Shows the goods whose ids arrive in the launching intent, lets the user select them, and prints
 * a label for each selected item through a bound print service. performDataRequest builds the
 * presenter, which calls setAllGoods to install the adapter. onStart binds the service once, and
 * onServiceConnected stores mGpService. A broadcast receiver tracks the port state in the shared
 * App port params and in the title bar, and printing checks both before each label is sent.
 * onDestroy unregisters the receiver and unbinds.
 */
package com.lannoren.android.module.work.goods.goodPrint.view;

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
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.gprinter.aidl.GpService;
import com.lannoren.android.bluetooth.BlueToothListActivity;
import com.lannoren.android.bluetooth.BlueToothTools;
import com.lannoren.android.core.App;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.work.goods.goodPrint.adapter.GoodsPrintAdapter;
import com.lannoren.android.module.work.goods.goodPrint.presenter.GoodsPresenter;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;
import com.nc.any800.model.GoodsInfo;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Collections;
import java.util.List;

public class GoodsPrintActivity extends BasicActivity implements IView, GoodsPrintAdapter.Callback {
    /**
     * Intent extra key under which the caller passes the id string that is forwarded to the
     * presenter.
     */
    public static final String GOODIDS = "goodsIds";
    /**
     * Request code for the Bluetooth device list; onActivityResult matches on it.
     */
    private static final int GETBLUETOOTH = 99;
    @BindView(R.id.goodsList)
    ListView goodsList;
    private GpService mGpService = null;
    private PrinterServiceConnection conn = null;
    /**
     * Starts as an immutable empty list, so printing and select-all do nothing before data
     * arrives; setAllGoods replaces it with the loaded list.
     */
    private List<GoodsInfo> goodsInfos = Collections.emptyList();
    /**
     * Printer slot passed to every GpService call; nothing here changes it, so slot 0 is always
     * used.
     */
    private int mPrinterIndex = 0;

    // 根据打印机连接状态广播更新标题栏
    private BroadcastReceiver mPrinterStatusBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action.connect.status".equals(intent.getAction())) {
                // Status 5 marks the port open, and 0 or 2 mark it closed; status 4 only shows a
                // toast, and any other value is ignored.
                int type = intent.getIntExtra("connect.status", 0);

                intent.getIntExtra("printer.id", 0);

                if (type == 2) {
                    changePrinterPortParamsStatus(false);
                } else if (type == 0) {
                    changePrinterPortParamsStatus(false);
                } else if (type == 5) {
                    //已连接
                    changePrinterPortParamsStatus(true);
                } else if (type == 4) {
                    ToastUtil.showToast("请使用GPrinter打印");
                }
            }
        }
    };
    private GoodsPresenter presenter;
    private GoodsPrintAdapter printAdapter;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_goods_print;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        // The right-hand title text starts as the collect-print label;
        // changePrinterPortParamsStatus and onActivityResult later replace it with connection
        // text.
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
        registerBroadcast();
    }

    @OnClick(R.id.printBtn)
    void clickPrintBtn() {
        startPrint();
    }

    @OnClick(R.id.cb_select_all)
    void clickSelectAll(View view) {
        CheckBox cb = (CheckBox) view;
        setAllSelected(cb.isChecked());
    }

    @OnItemClick(R.id.goodsList)
    void onItemClick(int position) {
        // Flips the tapped item's flag, then sets the same list again so the adapter redraws it.
        goodsInfos.get(position).setSelect(goodsInfos.get(position).isSelect() ? false : true);
        printAdapter.setList(goodsInfos);
        printAdapter.notifyDataSetChanged();
    }

    protected void setAllSelected(boolean b) {
        // Skipped when no goods are loaded, which also avoids touching printAdapter before
        // setAllGoods creates it.
        if (goodsInfos.size() != 0) {
            for (GoodsInfo goodsInfo : goodsInfos) {
                goodsInfo.setSelect(b);
            }
            printAdapter.setList(goodsInfos);
            printAdapter.notifyDataSetChanged();
        }
    }

    protected void startPrint() {
        // Each selected item is checked and sent on its own, so with three items selected and no
        // printer connected, the connect toast appears three times.
        for (GoodsInfo goodsInfo : goodsInfos) {
            if (goodsInfo.isSelect()) {
                checkPrint(goodsInfo);
            }
        }
    }

    //检查打印
    public void checkPrint(GoodsInfo goodsInfo) {
        try {
            // Checks run in order: the service is bound and the port is open, then the command
            // type is 1, then a status query with 500 returns 0. Only after all three pass is the
            // label sent.
            if (mGpService == null || App.getAppInstance().getPortParams() == null || !App.getAppInstance().getPortParams().getPortOpenState()) {
                ToastUtil.showToast("请先连接打印机");
            } else if (mGpService.getPrinterCommandType(mPrinterIndex) != 1) {
                ToastUtil.showToast("请调整打印机模式为标签模式!");
            } else if (mGpService.queryPrinterStatus(mPrinterIndex, 500) != 0) {
                ToastUtil.showToast("请检查打印机或重试!");
            } else {
                BlueToothTools.sendGoodLabel(getApplicationContext(), mGpService, mPrinterIndex, goodsInfo);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void performDataRequest() {
        // A new presenter on each request; it registers itself with its module inside getAllGoods.
        presenter = new GoodsPresenter();
        presenter.setIView(this);
        // If the extra is missing, null is passed on as the ids.
        presenter.getAllGoods(getGoodsIds());
    }

    private String getGoodsIds() {
        return getIntent().getStringExtra(GOODIDS);
    }

    @Override
    public void setPrintGoods(List<GoodsInfo> goodsInfos) {

    }

    @Override
    public void setAllGoods(List<GoodsInfo> goodsInfos) {
        // Keeps the same list object the adapter shows, so the flags toggled here are the ones the
        // adapter reads.
        this.goodsInfos = goodsInfos;
        printAdapter = new GoodsPrintAdapter();
        printAdapter.setList(goodsInfos);
        printAdapter.setCallback(this);
        goodsList.setAdapter(printAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for the Bluetooth request switches the title to a connecting label; the
        // actual state is set later by the broadcast receiver.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == GETBLUETOOTH) {
                    super.configNavigationMenu(R.string.goods_print_title_text, 0, "连接中...");
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binds on the first start only. mGpService stays null until onServiceConnected runs.
        if (conn == null) {
            connection();
        }
    }

    private void connection() {
        try {
            conn = new PrinterServiceConnection();
            Intent intent = new Intent();
            intent.setAction("com.gprinter.aidl.GpPrintService");
            // From KitKat on, the implicit action is turned into an explicit intent through
            // BlueToothTools before binding; older versions bind with the action alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering a receiver that is not registered throws, so the exception is sent to
            // the crash reporter instead of ending onDestroy.
            unregisterReceiver(mPrinterStatusBroadcastReceiver);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }

        // Unbinds whenever a binding was attempted, even if the service has since dropped.
        if (conn != null) {
            try {
                unbindService(conn);
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        }
    }

    /**
     * 改变printerPortparams的状态
     *
     * @param flag
     */
    private void changePrinterPortParamsStatus(boolean flag) {
        // Without port params the title only invites the user to connect; otherwise the open state
        // is written into the shared App params that checkPrint reads.
        if (App.getAppInstance().getPortParams() == null) {
            super.configNavigationMenu(R.string.goods_print_title_text, 0, "连接打印机");
        } else {
            App.getAppInstance().getPortParams().setPortOpenState(flag);
            super.configNavigationMenu(R.string.goods_print_title_text, 0, flag ? "已连接" : "连接打印机");
        }
    }

    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.connect.status");
        registerReceiver(mPrinterStatusBroadcastReceiver, filter);
    }

    @Override
    public void onSelected(int pos, boolean isSelected) {
        // Flips the stored flag, the same as tapping the list item, and redraws from the same
        // list.
        goodsInfos.get(pos).setSelect(goodsInfos.get(pos).isSelect() ? false : true);
        printAdapter.setList(goodsInfos);
        printAdapter.notifyDataSetChanged();
    }

    /**
     * Tracks the bound print service: mGpService is set on connect and cleared on disconnect, and
     * checkPrint treats null as not connected.
     */
    class PrinterServiceConnection implements ServiceConnection {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared when the service drops; the binding itself is still released in onDestroy.
            mGpService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the binder in the GpService proxy, whose calls can throw
            // RemoteException.
            mGpService = GpService.Stub.asInterface(service);
        }

    }
}
