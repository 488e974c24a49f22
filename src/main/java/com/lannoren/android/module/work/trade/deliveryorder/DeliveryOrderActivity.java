/*
 * Builds and submits a delivery bill for a retail sale. onViewCreated reads the customer, the
 * chosen goods and the retail response from the launching intent. It links each chosen
 * prescription and plain goods item to its line in the retail response, then fills two lists whose
 * rows toggle selection when tapped. Submitting gathers the selected items, the cash-on-delivery
 * flag and the address into a DeliverOrderWrapper and passes it to the presenter only if it
 * validates. Cancelling asks the presenter to mark the retail order cancelled. Results come back
 * through the contract methods showAddress, showResultOK and showCancelOK.
 */
package com.lannoren.android.module.work.trade.deliveryorder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.lannoren.android.base.BaseHnActivity;
import com.lannoren.android.bean.ext.DTOChosenGoodsList;
import com.lannoren.android.bean.ext.DTOPrescription;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.notice.DTONoticeService;
import com.lannoren.android.module.work.trade.commonorder.OrderStatus;
import com.lannoren.android.module.work.trade.deliveryorder.model.DeliverBill;
import com.lannoren.android.module.work.trade.deliveryorder.model.DeliverOrderWrapper;
import com.lannoren.android.module.work.trade.salesorder.ScanZfbCodeActivity;
import com.lannoren.android.module.work.trade.salesorder.model.RetailResponse;
import com.lannoren.android.module.work.trade.trademanage.TransactionManagementActivity;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.widget.MeasureListView;
import com.lannoren.annotation.AutoWire;
import com.lannoren.annotation.autolayout.AutoLayout;
import com.lannoren.library.member.view.SelectMemberAddressActivity;
import com.lannoren.ndb.android.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.nc.any800.model.DetailGoodsMessage;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@AutoWire(presenter = DeliveryOrderPresenter.class)
@AutoLayout(layout = R.layout.activity_delivery_order, title = "送货单")
public class DeliveryOrderActivity extends BaseHnActivity<DeliveryOrderContract.Presenter> implements DeliveryOrderContract.View {

    private static final String TAG = "DeliveryOrderActivity";
    /**
     * Request code for the address picker; onActivityResult passes every result to the presenter
     * without checking the code here.
     */
    public static final int REQUEST_ADDRESS = 0x01;

    @BindView(R.id.switch_cash_on_delivery)
    ToggleButton mToggleButton;
    @BindView(R.id.container)
    LinearLayout mContainer;
    @BindView(R.id.listview)
    MeasureListView mListView;
    @BindView(R.id.listviewPrescription)
    MeasureListView mListViewPres;
    @BindView(R.id.order_person)
    TextView mCustomerName;
    @BindView(R.id.order_phone)
    TextView mCustomerPhone;
    @BindView(R.id.order_address)
    TextView mCustomerAddress;
    @BindView(com.lannoren.android.R.id.cancel)
    TextView mCancel;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.layout_address)
    LinearLayout mAddress;

    /**
     * The bill being built. It is created in onViewCreated, and the switch, cancel and submit
     * handlers all dereference it.
     */
    private DeliverBill mOrderDetail;
    private DTONoticeService mDTONoticeService;
    private DeliveryGoodsAdapter mDeliveryGoodsAdapter;
    private DeliveryPresAdapter mDeliveryPresAdapter;
    /**
     * Starts empty but is replaced by the intent's "goods" extra in onViewCreated. Its goods and
     * prescription lists are the same objects the adapters display and the selection handlers
     * index.
     */
    private DTOChosenGoodsList mChosenGoodsList = new DTOChosenGoodsList();
    private RetailResponse mRetailResponse;
    /**
     * Rebuilt by getSelectedGoods on every submit; submit's failure branch reads it afterwards.
     */
    private List<DetailGoodsMessage> mGoodsData;//已选的商品数据
    /**
     * Retail detail lines not tied to a prescription; they are used only for matching plain goods
     * in onViewCreated.
     */
    private List<RetailResponse.Goods> mResponseGoods;
    private List<DTOPrescription> mPresData;//已选的处方数据

    @OnClick(R.id.layout_address)
    protected void selectAddress() {
        // Without a customer there is no id to pass to the address picker, so the click does
        // nothing.
        if (mDTONoticeService == null) {
            return;
        }
        Intent intent = new Intent(this, SelectMemberAddressActivity.class);
        intent.putExtra("mCustomerId", mDTONoticeService.getId());
        startActivityForResult(intent, REQUEST_ADDRESS);
    }

    @OnCheckedChanged(R.id.switch_cash_on_delivery)
    protected void delivery(boolean status) {
        // Stores the switch state in deliverPay as the string "1" for on or "0" for off;
        // onViewCreated starts it at "0".
        if (status) {
            mOrderDetail.setDeliverPay("1");
        } else {
            mOrderDetail.setDeliverPay("0");
        }
    }

    @OnItemClick(R.id.listview)
    protected void selectGoods(int position) {
        // The position indexes the same goods list the adapter shows, so flipping the flag and
        // notifying redraws that row's radio icon.
        DetailGoodsMessage model = mChosenGoodsList.getGoods().get(position);
        model.setSelected(!model.isSelected());
        mDeliveryGoodsAdapter.notifyDataSetChanged();

    }

    @OnItemClick(R.id.listviewPrescription)
    protected void selectPres(int position) {
        // Same toggle for prescriptions, on the list bound to the prescription adapter.
        DTOPrescription model = mChosenGoodsList.getPrescriptions().get(position);
        model.setSelected(!model.isSelected());
        mDeliveryPresAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the retail id and the CANCEL status code. It is wired to the cancel button in
     * onViewCreated, and showCancelOK closes the screen on success.
     */
    protected void cancel() {
        mPresenter.cancel(mOrderDetail.getRetailId(), String.valueOf(OrderStatus.CANCEL.getCode()));
    }

    private void showAlertDialog() {
        new AlertDialog.Builder(this)
                .setTitle("警告")
                .setMessage("是否放弃本次销售开单？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        mPresenter.cancel(mOrderDetail.getRetailId(), String.valueOf(OrderStatus.CANCEL.getCode()));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    protected void submit() {
        // Order matters: getSelectedGoods and getSelectedPres refresh mGoodsData and mPresData,
        // which the failure branch below reads.
        DeliverOrderWrapper wrapper = new DeliverOrderWrapper();
        wrapper.setDeliveryGoods(getSelectedGoods());
        wrapper.setDeliveryPres(getSelectedPres());
        wrapper.setDeliveryOrder(mOrderDetail);
        if (wrapper.validate()) {
            mPresenter.submit(wrapper);
        } else {
            // If validation fails, the message is chosen in this order: first whether the address
            // text still equals the placeholder label, then whether both goods and prescriptions
            // are selected, and otherwise a prompt to choose goods. For example, an address set
            // with 2 goods and 0 prescriptions selected gives the goods prompt.
            if ("详细地址".equals(mCustomerAddress.getText().toString())) {
                Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT).show();
            } else if (mGoodsData.size() != 0 && mPresData.size() != 0) {  //两个  都存在的时候
                Toast.makeText(this, "请完善数据", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "请选择配送商品", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onViewCreated() {
        // throttleFirst passes the first click and drops further clicks for the next two seconds,
        // so a quick double tap submits only once; the cancel button gets the same treatment.
        RxView.clicks(mSubmit).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        submit();
                    }
                });
        RxView.clicks(mCancel).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        cancel();
                    }
                });
        // The launching intent must carry "user", "goods" and "data" extras; the goods and retail
        // response are dereferenced right after, without null checks.
        mDTONoticeService = (DTONoticeService) getIntent().getExtras().get("user");//顾客信息
        mChosenGoodsList = (DTOChosenGoodsList) getIntent().getExtras().get("goods");//送货商品
        mRetailResponse = (RetailResponse) getIntent().getExtras().get("data");//零售单信息

        mOrderDetail = new DeliverBill();

        // Links the bill to the retail order and the current store. Integer.valueOf parses the
        // store id string and throws NumberFormatException if it is not numeric.
        mOrderDetail.setRetailId(mRetailResponse.getRetail().getId());
        mOrderDetail.setStoreId(Integer.valueOf(UserProfileService.getStoreId()));
        mOrderDetail.setDeliverPay("0"); //默认关闭状态

        // The cash-on-delivery switch is enabled here only when the retail payment method equals
        // the credit label; otherwise it keeps the state the layout gives it.
        if ("赊账".equals(mRetailResponse.getRetail().getMethod())) {
            mToggleButton.setEnabled(true);
        }

        //零售单的 id  处方商品的id 送货单的prescriptionRetailId 不能 为空
        if (mChosenGoodsList.getPrescriptions().size() > 0) {
            // For each chosen prescription, finds the first retail prescription with the same
            // prescriptionId and copies that entry's id into prescriptionRetailId and its price
            // into deliverPrice. For example, chosen prescription B checked against retail entries
            // A (id r1) and B (id r2) gets r2 and B's price. A chosen prescription with no match
            // keeps its fields unchanged.
            for (int j = 0; j < mChosenGoodsList.getPrescriptions().size(); j++) {
                for (int i = 0; i < mRetailResponse.getRetailPrescritpion().size(); i++) {
                    if (mRetailResponse.getRetailPrescritpion().get(i).getPrescriptionId().equals(mChosenGoodsList.getPrescriptions().get(j).getPrescriptionId())) {
                        String prescriptionRetailId = mRetailResponse.getRetailPrescritpion().get(i).getId();
                        double deliverPrice = mRetailResponse.getRetailPrescritpion().get(i).getPrice();

                        mChosenGoodsList.getPrescriptions().get(j).setPrescriptionRetailId(prescriptionRetailId);
                        mChosenGoodsList.getPrescriptions().get(j).setDeliverPrice(deliverPrice);
                        break;
                    }
                }
            }
        }
        mResponseGoods = new ArrayList<>();
        // Keeps only retail detail lines whose prescriptionRetailId fails TextUtil.isValidate, so
        // a line belonging to a prescription is not matched below as a plain goods line with the
        // same goodsId.
        for (int m = 0; m < mRetailResponse.getRetailDetail().size(); m++) {
            String goodsRetailId = mRetailResponse.getRetailDetail().get(m).getPrescriptionRetailId();
            boolean hasId = TextUtil.isValidate(goodsRetailId);
            if (!hasId) {
                mResponseGoods.add(mRetailResponse.getRetailDetail().get(m));
            }
        }

        //普通商品 零售单中的id 送货单中不能为空
        if (mChosenGoodsList.getGoods().size() > 0) {
            // Each chosen plain goods item takes the id of the first remaining retail line with
            // the same goodsId as its retailDetailId. For example, goods G matches the standalone
            // G line, not a G line inside a prescription.
            for (int j = 0; j < mChosenGoodsList.getGoods().size(); j++) {
                for (int i = 0; i < mResponseGoods.size(); i++) {
                    String id = mResponseGoods.get(i).getId();
                    if (mResponseGoods.get(i).getGoodsId().equals(mChosenGoodsList.getGoods().get(j).getGoodsId())) {
                        mChosenGoodsList.getGoods().get(j).setRetailDetailId(id);
                        break;
                    }
                }
            }
        }
        if (mChosenGoodsList != null) {
            displayDeliverGoods();
        }

        if (mDTONoticeService != null) {
            mCustomerName.setText(mDTONoticeService.getCustomerNme());
            mCustomerPhone.setText(mDTONoticeService.getCustomerPhone());
            // An address that fails TextUtil.isValidate leaves the text unset and shows a hint
            // instead; the bill's address is copied from the customer either way.
            if (TextUtil.isValidate(mDTONoticeService.getDeliverAddress())) {
                mCustomerAddress.setText(mDTONoticeService.getDeliverAddress());
            } else {
                mCustomerAddress.setHint("请选择送货地址");
            }
            mOrderDetail.setDeliverAddress(mDTONoticeService.getDeliverAddress());
        }
    }

    /**
     * Both adapters receive the same lists the selection handlers index, so a position in either
     * list view matches the position in mChosenGoodsList.
     */
    private void displayDeliverGoods() {

        mListView.setVisibility(View.VISIBLE);
        mListViewPres.setVisibility(View.VISIBLE);
        mDeliveryGoodsAdapter = new DeliveryGoodsAdapter();
        mDeliveryPresAdapter = new DeliveryPresAdapter();
        mDeliveryGoodsAdapter.setList(mChosenGoodsList.getGoods());
        mDeliveryPresAdapter.setList(mChosenGoodsList.getPrescriptions());

        mListView.setAdapter(mDeliveryGoodsAdapter);
        mListViewPres.setAdapter(mDeliveryPresAdapter);
    }

    @Override
    public void showAddress(String address) {
        mCustomerAddress.setText(address);
        mOrderDetail.setDeliverAddress(address);
    }

    @Override
    public void showResultOK(String message) {

        // The boolean "scan" extra decides the next screen. When true, it opens the payment-code
        // scan screen for this retail id and closes this one; when false, it shows the message and
        // moves to transaction management.
        boolean mIsPayFromOrder = (boolean) getIntent().getExtras().get("scan");
        if (mIsPayFromOrder) {
            Intent intent = new Intent(this, ScanZfbCodeActivity.class);
            intent.putExtra("orderId", mRetailResponse.getRetail().getId());
            startActivity(intent);
            finish();

        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            launchScreen(TransactionManagementActivity.class);
        }
    }

    @Override
    public void showCancelOK(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, including the address picker's, goes to the presenter.
        mPresenter.result(requestCode, resultCode, data);
    }

    public List<DetailGoodsMessage> getSelectedGoods() {
        // A new list is built on each call, collecting the selected items in display order.
        mGoodsData = new ArrayList<>();
        for (DetailGoodsMessage item : mChosenGoodsList.getGoods()) {
            if (item.isSelected()) {
                mGoodsData.add(item);
            }
        }
        return mGoodsData;
    }

    public List<DTOPrescription> getSelectedPres() {
        mPresData = new ArrayList<>();
        for (DTOPrescription item : mChosenGoodsList.getPrescriptions()) {
            if (item.isSelected()) {
                // Each selected prescription's number is set from its client count before it is
                // added to the submission.
                item.setNumber(item.getClientCount());
                mPresData.add(item);
            }
        }
        return mPresData;
    }
}
