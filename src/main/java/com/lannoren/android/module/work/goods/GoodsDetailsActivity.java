/*
 * Loads one goods record by the id passed in the intent extras, fills the detail views with it and
 * lets the user open the edit screen or print a goods label. Printing goes through a bound
 * GpService. onStart binds it and registers a status receiver on the first start only, and
 * onDestroy releases both. The binder callbacks set mGpService, and the receiver writes the
 * port-open flag into the App port params. checkPrint prints only when that flag is set and
 * mGpService is non-null. The label text comes from fields that setGoodsInfo copies, so printing
 * before the record loads sends null values.
 */
package com.lannoren.android.module.work.goods;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gprinter.aidl.GpService;
import com.lannoren.android.bluetooth.BlueToothListActivity;
import com.lannoren.android.bluetooth.BlueToothTools;
import com.lannoren.android.core.App;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.dto.CbdGoods;
import com.lannoren.android.manager.GoodsClassifyManager;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.common.dto.ClassModel;
import com.lannoren.android.repository.file.GlideRoundTransform;
import com.lannoren.android.utilities.GsonParser;
import com.lannoren.android.utilities.SystemUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.HnTextView;
import com.lannoren.library.rest.PrePaymentRestApi;
import com.lannoren.ndb.android.R;
import com.nc.any800.model.GoodsInfo;
import com.tencent.bugly.crashreport.CrashReport;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailsActivity extends BasicActivity {
    /**
     * 产品ID
     */
    public static final String PARAM_GOODS_ID = "good_id";
    /**
     * Request code used by go2BT and checked in onActivityResult, so the device-list result can be
     * told apart from the edit-screen result.
     */
    private static final int GETBLUETOOTH = 99;// 获取蓝牙标识
    @BindView(R.id.tv_register)
    HnTextView tv_register;
    @BindView(R.id.tv_goodsName)
    HnTextView tv_goodsName;
    @BindView(R.id.tv_brand)
    HnTextView tv_brand;
    @BindView(R.id.tv_model)
    HnTextView tv_model;
    @BindView(R.id.tv_class)
    HnTextView tv_class;
    @BindView(R.id.tv_strand)
    HnTextView tv_strand;
    @BindView(R.id.tv_price)
    HnTextView tv_price;
    @BindView(R.id.tv_count)
    HnTextView tv_count;
    @BindView(R.id.tv_production)
    HnTextView tv_production;
    @BindView(R.id.tv_use)
    HnTextView tv_use;
    @BindView(R.id.tv_remark)
    HnTextView tv_remark;
    @BindView(R.id.tv_effective_date)
    HnTextView tv_effective_date;//有效期
    @BindView(R.id.tv_manufacture_date)
    HnTextView tv_manufacture_date;//生产日期
    @BindView(com.lannoren.android.R.id.toggle_button)
    ToggleButton mIsHotSaleToggle;//热销商品
    @BindView(R.id.tv_purchase)
    HnTextView tv_purchase;//进货价
    @BindView(R.id.tv_integration)
    HnTextView integrationText; //积分
    //农药
    @BindView(R.id.tv_toxicity)
    HnTextView tv_toxicity; // 毒 性
    @BindView(R.id.tv_formulation)
    HnTextView tv_formulation; // 剂型
    @BindView(R.id.nongyao_extra_layout)
    View ny_extra_layout;
    @BindView(R.id.tv_content)
    HnTextView mGoodsContent;   //有效含量
    //化肥
    @BindView(R.id.huafei_extra_layout)
    View hf_extra_layout;
    @BindView(R.id.tv_nitrogen)
    TextView tv_nitrogen;   //氮
    @BindView(R.id.tv_phosphorus)
    TextView tv_phosphorus;   //磷
    @BindView(R.id.tv_potassium)
    TextView tv_potassium;   //钾
    @BindView(R.id.goods_detail_layout)
    LinearLayout mGoodsImageLayout; //商品图片
    /**
     * Read from the extras in fetchData and sent on to the edit screen as "goods_id".
     */
    private String id;
    /**
     * Non-null only while the print service is bound and connected. PrinterServiceConnection sets
     * and clears it, and checkPrint and disconnectBt test it before any call.
     */
    public GpService mGpService;
    private Intent intent;
    /**
     * Stays null until the first onStart. Once set, it marks that the binding and the receiver
     * registration have been attempted, so later starts skip both.
     */
    private PrinterServiceConnection conn = null;
    /**
     * 当前发生操作 的打印机索引
     */
    private int mPrinterIndex = 0;
    /**
     * Last record shown. clickWriteBtn serializes it to JSON, and fillGoodsImages reads its image
     * URLs.
     */
    private CbdGoods cbdGoods;

    /**
     * These values are copied in setGoodsInfo and read only by checkPrint to build the label. They
     * are null until a record has been shown.
     */
    private String goodsName;
    private String goodsBrand;
    private String goodsSpeci;
    private String qrcodeNumber;
    private String categoryId;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_goodsdetails;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        // The right-hand text starts as "连接打印机". changePrinterPortParamsStatus and
        // onActivityResult later replace it to show the connection state.
        super.configNavigationMenu(0, "返回", "商品详情", 0, "连接打印机");
    }

    @Override
    public void onNavigationRightClicked() {
        go2BT();
    }

    @Override
    protected void onViewInitialized() {
    }

    @Override
    protected void performDataRequest() {
        fetchData();
    }

    @Override
    protected void onStart() {
        // Binding and receiver registration run on the first start only. onDestroy releases them.
        super.onStart();
        if (conn == null) {
            connection();
            registerBroadcast();
        }
    }

    //链接打印机
    private void connection() {
        // conn is assigned before the bind, so if an exception is caught here, conn stays set and
        // onStart will not try again. registerBroadcast still runs after this returns. From KitKat
        // up, the intent is first resolved into an explicit one through BlueToothTools, and the
        // action is set again on the copy.
        try {
            conn = new PrinterServiceConnection();
            Intent intent = new Intent();
            intent.setAction("com.gprinter.aidl.GpPrintService");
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
        // Each release is wrapped separately, so a failed unregister still lets the unbind run.
        // Failures are reported to CrashReport and not rethrown.
        super.onDestroy();
        try {
            if (PrinterStatusBroadcastReceiver != null) {
                unregisterReceiver(PrinterStatusBroadcastReceiver);
            }
        } catch (Exception ex) {
            CrashReport.postCatchedException(ex);
        }

        // Unbinds the connection made on the first start, whether or not it is still connected.
        if (conn != null) {
            try {
                unbindService(conn);
            } catch (Exception ex) {
                CrashReport.postCatchedException(ex);
            }
        }
    }

    /**
     * 断开当前连接
     */
    private void disconnectBt() {
        // Closes port 0 and marks the shared port params as closed, so checkPrint refuses to print
        // until a status broadcast reopens it.
        try {
            if (mGpService != null) {
                mGpService.closePort(0);
                if (App.getAppInstance().getPortParams() != null) {
                    App.getAppInstance().getPortParams().setPortOpenState(false);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 跳转蓝牙
    private void go2BT() {
        // The device list only picks the printer. A RESULT_OK merely sets the title to "连接中...",
        // and the real state arrives later through PrinterStatusBroadcastReceiver.
        Intent intent = new Intent(this, BlueToothListActivity.class);
        startActivityForResult(intent, GETBLUETOOTH);
    }


    @OnClick(R.id.out_btn)
    void clickOutBtn() {
        checkPrint();
    }

    //编辑商品
    @OnClick(R.id.write_btn)
    void clickWriteBtn() {
        // Passes the id and the JSON form of cbdGoods. onActivityResult handles the reply: it
        // finishes on delete and otherwise shows the returned record again.
        intent = new Intent(this, AppEditGoodsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", id);
        bundle.putString("goods_data", GsonParser.parserJsonFromObject(cbdGoods));

        intent.putExtras(bundle);
        startActivityForResult(intent, AppEditGoodsActivity.EDIT_REQUEST_CODE);
    }

    /**
     * 获取商品详情
     */
    private void fetchData() {
        // The progress indicator is shown before the extras are checked. With no extras the
        // activity finishes at once and no request is sent.
        showLoadingProgress();
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null) {
            this.finish();
        } else {
            id = bundle.getString(PARAM_GOODS_ID);
            PrePaymentRestApi.get().queryGoodsInfoById(id, new RequestCallback<CbdGoods>() {
                @Override
                public void onSuccess(Object tag, CbdGoods dto) {
                    // Exceptions thrown while filling the views are printed, and the finally block
                    // dismisses the progress indicator on success and on failure alike.
                    try {
                        setGoodsInfo(dto);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        dismissLoadingProgress();
                    }
                }

                @Override
                public void onResponseError(int errorCode, String message) {
                    ToastUtil.showToast(GoodsDetailsActivity.this, message);
                    dismissLoadingProgress();
                }
            });
        }
    }

    /**
     * 填充商品详情
     */
    private void setGoodsInfo(final CbdGoods cbdGoods) throws Exception {
        // A null record only shows "商品不存在", so any values shown before stay on screen.
        if (cbdGoods != null) {
            this.cbdGoods = cbdGoods;
            goodsName = cbdGoods.getGoodsName();

            goodsBrand = cbdGoods.getGoodsBrand();
            goodsSpeci = cbdGoods.getGoodsSpeci();
            qrcodeNumber = cbdGoods.getQrcodeNumber();
            categoryId = cbdGoods.getGoodsCategory();

            tv_goodsName.setCenterTextString(goodsName);

            tv_brand.setCenterTextString(goodsBrand);
            tv_strand.setCenterTextString(goodsSpeci);
            tv_register.setCenterTextString(cbdGoods.getRegistrationNo());
            tv_model.setCenterTextString(cbdGoods.getGoodsModel());
            // The category name and its pid come from a linear search of the child classification
            // list by numeric id. Example: categoryId "12" matching a model with id 12 and pid 1
            // shows that model's name and selects the pid-1 section below. With no match the name
            // stays "" and pid stays 0, which hides both extra layouts.
            String categoryName = "";
            int pid = 0;
            List<ClassModel> classModelsChilds = GoodsClassifyManager.getInstance().getClassModelsChilds();
            for (ClassModel model : classModelsChilds) {
                if (Integer.valueOf(categoryId) == model.getId()) {
                    pid = model.getPid();
                    categoryName = model.getName();
                    break;
                }
            }
            tv_class.setCenterTextString(categoryName);
            tv_price.setCenterTextString(TextUtil.getDoubleFormat(cbdGoods.getOutputSale()));
            tv_count.setCenterTextString(cbdGoods.getStock() + "");
            tv_purchase.setCenterTextString(TextUtil.getDoubleFormat(cbdGoods.getInputSale()));
            tv_production.setCenterTextString(cbdGoods.getCompanyName());
            tv_use.setCenterTextString(cbdGoods.getUseIntro());
            tv_remark.setCenterTextString(cbdGoods.getRemark());
            // An integration of 0 shows "无积分". Otherwise, a value of 10 shows "10元1积分".
            integrationText.setCenterTextString(cbdGoods.getIntegration() == 0 ? "无积分" : String.format("%s元1积分", cbdGoods.getIntegration()));

            // Only the text before the first space is kept, so a value holding a date part and a
            // time part separated by a space shows just the date part. An invalid value clears the
            // field.
            String validityTime = cbdGoods.getValidityTime();
            if (TextUtil.isValidate(validityTime)) {
                String[] times = validityTime.split(" ");
                if (times != null && times.length > 0) {
                    tv_effective_date.setCenterTextString(times[0]);
                } else {
                    tv_effective_date.setCenterTextString(validityTime);
                }
            } else {
                tv_effective_date.setCenterTextString("");
            }
            String manufactureDate = cbdGoods.getManufactureDate();
            if (TextUtil.isValidate(manufactureDate)) {
                String[] times = manufactureDate.split(" ");
                if (times != null && times.length > 0) {
                    tv_manufacture_date.setCenterTextString(times[0]);
                } else {
                    tv_manufacture_date.setCenterTextString(manufactureDate);
                }
            } else {
                tv_manufacture_date.setCenterTextString("");
            }
            // For pid 1 the extra layout shows toxicity, formulation and content. The content is
            // shown only when its BigDecimal value is above zero, formatted by
            // TextUtil.getDoubleFormat and followed by the unit. Otherwise the field is blank.
            if (pid == 1) {
                ny_extra_layout.setVisibility(View.VISIBLE);
                tv_toxicity.setCenterTextString(cbdGoods.getToxicity());
                tv_formulation.setCenterTextString(cbdGoods.getFormulation());
                if (new BigDecimal(cbdGoods.getContent()).compareTo(new BigDecimal(0)) > 0) {
                    mGoodsContent.setCenterTextString(TextUtil.getDoubleFormat(Double.valueOf(cbdGoods.getContent())) + cbdGoods.getContentUnit());
                } else {
                    mGoodsContent.setCenterTextString("");
                }
            } else {
                ny_extra_layout.setVisibility(View.GONE);
            }
            mIsHotSaleToggle.setChecked(cbdGoods.isHotSale());
            // For pid 2 the layout is hidden when all three values are zero, but the three texts
            // are set in either case. Example: 15, 0, 0 shows the layout with "15", "0", "0".
            if (pid == 2) {
                if (cbdGoods.getNitrogen() == 0 && cbdGoods.getPhosphorus() == 0 && cbdGoods.getPotassium() == 0) {
                    hf_extra_layout.setVisibility(View.GONE);
                } else {
                    hf_extra_layout.setVisibility(View.VISIBLE);
                }
                tv_nitrogen.setText(String.valueOf(cbdGoods.getNitrogen()));
                tv_phosphorus.setText(String.valueOf(cbdGoods.getPhosphorus()));
                tv_potassium.setText(String.valueOf(cbdGoods.getPotassium()));

            } else {
                hf_extra_layout.setVisibility(View.GONE);
            }

            fillGoodsImages();
        } else {
            ToastUtil.showToast(this.getApplication(), "商品不存在");
        }

    }

    private void fillGoodsImages() {
        // Each image is a square of 70dp with a 10dp right margin. removeAllViews runs first so
        // that showing the record again after an edit does not add duplicates.
        int imageHeight = SystemUtil.dp2px(this, 70);
        String imageUrls = cbdGoods.getImageUrl();
        mGoodsImageLayout.removeAllViews();
        if (TextUtil.isValidate(imageUrls)) {
            // The URLs are comma separated. Each one gets its own ImageView, loaded by Glide with
            // the rounded transform.
            String[] temp = imageUrls.split(",");
            for (String url : temp) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageHeight, imageHeight);
                layoutParams.rightMargin = SystemUtil.dp2px(this, 10);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(this).load(url).transform(new GlideRoundTransform(this)).into(imageView);
                mGoodsImageLayout.addView(imageView);
            }
        } else {
            // With no valid URL string, one placeholder image is shown, without the right margin.
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageHeight, imageHeight);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.drawable.default_no_image);
            mGoodsImageLayout.addView(imageView);

        }

    }


    /**
     * Turns the binder into a GpService proxy on connect and clears it on disconnect, so
     * checkPrint then shows the connect prompt.
     */
    class PrinterServiceConnection implements ServiceConnection {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mGpService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mGpService = GpService.Stub.asInterface(service);
        }
    }

    private BroadcastReceiver PrinterStatusBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Status 0 and 2 mark the port closed, 5 marks it open and 4 shows a toast. Any other
            // value is ignored.
            if ("action.connect.status".equals(intent.getAction())) {
                int type = intent.getIntExtra("connect.status", 0);
                intent.getIntExtra("printer.id", 0);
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

    /**
     * Three checks run in order, and each failure shows its own toast: port open with the service
     * bound, command type 1, and a printer status of 0. A RemoteException from any service call is
     * printed and nothing is sent.
     */
    public void checkPrint() {
        try {
            if (App.getAppInstance().getPortParams() != null && App.getAppInstance().getPortParams().getPortOpenState() && mGpService != null) {
                // 打印机须处于标签指令模式
                if (mGpService.getPrinterCommandType(mPrinterIndex) == 1) {
                    //判断是否单片机处于正常工作状态,不缺纸，不开盖，打印机没有处于错误状态
                    int status = mGpService.queryPrinterStatus(mPrinterIndex, 500);
                    if (status == 0) {

                        // The label carries only the name, spec, QR code number and brand copied
                        // in setGoodsInfo.
                        GoodsInfo goodsInfo = new GoodsInfo();
                        goodsInfo.setGoodsName(goodsName);
                        goodsInfo.setGoodsSpeci(goodsSpeci);
                        goodsInfo.setQrcodeNumber(qrcodeNumber);
                        goodsInfo.setGoodsBrand(goodsBrand);

                        BlueToothTools.sendGoodLabel(this.getApplicationContext(), mGpService, mPrinterIndex, goodsInfo);
                    } else {
                        ToastUtil.showToast("请检查打印机或重试!");
                    }
                } else {
                    ToastUtil.showToast("请调整打印机模式为标签模式!");
                }
            } else {
                ToastUtil.showToast("请先连接打印机");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 改变工具条 标题显示 通过蓝牙连接状态
     */
    private void changePrinterPortParamsStatus(boolean status) {
        // Without port params only the title is reset. Otherwise the flag that checkPrint reads is
        // updated and the title shows "已连接" or "连接打印机".
        if (App.getAppInstance().getPortParams() == null) {
            super.configNavigationMenu(0, "返回", "商品详情", 0, "连接打印机");
        } else {
            App.getAppInstance().getPortParams().setPortOpenState(status);
            super.configNavigationMenu(0, "返回", "商品详情", 0, status ? "已连接" : "连接打印机");
        }
    }

    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.connect.status");
        // Only "action.connect.status" broadcasts reach the receiver. onDestroy unregisters it.
        registerReceiver(PrinterStatusBroadcastReceiver, filter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled device list or edit changes nothing.
        switch (resultCode) {
            case RESULT_OK:
                // 获取蓝牙
                if (requestCode == GETBLUETOOTH) {
                    super.configNavigationMenu(0, "返回", "商品详情", 0, "连接中...");
                } else if (requestCode == AppEditGoodsActivity.EDIT_REQUEST_CODE) {
                    if (data != null) {
                        boolean isDelete = data.getBooleanExtra("is_delete", false);
                        if (isDelete) {
                            finish();
                        } else {
                            try {
                                // The edit screen receives the record as a JSON string but returns
                                // it as a Serializable extra. A null or failing record is reported
                                // to CrashReport instead of crashing.
                                CbdGoods returnCbdGoods = (CbdGoods) data.getSerializableExtra("goods_data");
                                setGoodsInfo(returnCbdGoods);
                            } catch (Exception e) {
                                CrashReport.postCatchedException(e);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
