/*
 * Runs the sales order screen, where a member, goods and prescriptions, a discount, a coupon and a
 * payment method are gathered into one Retail object before the presenter submits it.
 * onViewCreated must create mRetail first, because every handler reads or writes it. Results from
 * the member, goods and coupon pickers go to the presenter through onActivityResult, and come back
 * through the view callbacks such as showMemberName, showGoodsName and showCoupon. Those callbacks
 * share mSummaryAmountValue, mCouponList and mPrepaymentAmount, and recompute the final amount
 * whenever one of them changes. Submission goes straight to the presenter, or, for prepayment,
 * first passes through a password dialog.
 */
package com.lannoren.android.module.work.trade.salesorder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lannoren.android.base.BaseHnActivity;
import com.lannoren.android.bean.ext.DTOChosenGoodsList;
import com.lannoren.android.bean.ext.DTOPrescription;
import com.lannoren.android.bean.ext.DTOScanMemberInfo;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.dto.DTOCoupon;
import com.lannoren.android.dto.DTOCouponList;
import com.lannoren.android.module.work.goods.ChooseGoodsActivity;
import com.lannoren.android.module.work.notice.ChooseMemberActivity;
import com.lannoren.android.module.work.notice.DTONoticeService;
import com.lannoren.android.module.work.trade.deliveryorder.DeliveryOrderActivity;
import com.lannoren.android.module.work.trade.salesorder.model.Retail;
import com.lannoren.android.module.work.trade.salesorder.model.RetailDetail;
import com.lannoren.android.module.work.trade.salesorder.model.RetailPrescription;
import com.lannoren.android.module.work.trade.salesorder.model.RetailResponse;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.InputUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.ScanCustomToast;
import com.lannoren.annotation.AutoWire;
import com.lannoren.annotation.autolayout.AutoLayout;
import com.lannoren.library.coupon.SelectCouponActivity;
import com.lannoren.library.prepayment.preferences.CashPreference;
import com.lannoren.library.prepayment.recharge.view.EnterPasswordFragment;
import com.lannoren.library.prepayment.recharge.view.RechargeFragmentDialog;
import com.lannoren.ndb.android.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.nc.any800.model.DetailGoodsMessage;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 销售开单页面
 */
@AutoWire(presenter = SalesOrderPresenter.class)
@AutoLayout(layout = R.layout.activity_sales_order, title = "销售开单")
public class SalesOrderActivity extends BaseHnActivity<SalesOrderContract.Presenter> implements SalesOrderContract.View {
    /**
     * Log tag, used only by showContent.
     */
    private static final String TAG = "SalesOrderActivity";

    // 商品信息集合，用于获取信息进行总价计算
    private DTOChosenGoodsList mChosenGoodsList = new DTOChosenGoodsList();
    /**
     * Stays null until receiveCouponData runs; chooseCoupon and calculateCoupon check for null
     * before using it.
     */
    private DTOCouponList mCouponList;
    /**
     * The coupon whose id submitAction sends; when it is null, the coupon id sent is 0.
     */
    private DTOCoupon mCouponNowUsed;

    /**
     * Request codes for startActivityForResult; onActivityResult hands them unchanged to the
     * presenter.
     */
    public static final int REQUEST_MEMBER = 1;
    public static final int REQUEST_GOODS = 2;
    public static final int REQUEST_COUPON = 3;

    @BindView(R.id.select_member)
    TextView mSelectMember;
    @BindView(R.id.select_goods)
    TextView mSelectGoods;
    @BindView(R.id.submit)
    TextView mSubmit;

    @BindView(R.id.final_amount)
    TextView mFinalAmount;

    @BindView(R.id.payment_method)
    TextView mPaymentMethod;
    @BindView(R.id.paymentoptions)
    PaymentOptionsLayout mPaymentOptions;
    @BindView(R.id.divider_goods)
    View mDividerGoods;
    @BindView(R.id.container)
    LinearLayout mContainer;
    @BindView(R.id.divider_coupon)
    View mCouponDivider;
    @BindView(R.id.layout_coupon)
    LinearLayout mCouponLayout;
    @BindView(R.id.coupon_count)
    TextView mCouponCount;
    @BindView(R.id.coupon_available)
    TextView mCouponAvailable;
    @BindView(R.id.edit_amount)
    EditText mEditAmount;

    @BindView(R.id.summary_number)
    TextView mSummaryNumber;
    @BindView(R.id.summary_amount)
    TextView mSummaryAmount;

    @BindView(R.id.layout_payment_constitution_1)
    LinearLayout mPaymentConstitution1;
    @BindView(R.id.layout_payment_constitution_2)
    LinearLayout mPaymentConstitution2;
    @BindView(R.id.summary_payment_method)
    TextView mSummaryPaymentMethod;
    @BindView(R.id.summary_payment_amount)
    EditText mSummaryPaymentAmount;
    @BindView(R.id.cash_amount)
    TextView mCashAmount;
    @BindView(R.id.layout_summary)
    LinearLayout mSummaryLayout;

    /**
     * Parallel arrays indexed by the payment option id: paymentDisplay is the label shown, and
     * paymentItems is the method stored in Retail and compared everywhere else. At index 0 they
     * differ, since "现金" is shown but "现金全款" is stored.
     */
    String[] paymentDisplay = {"现金", "赊账", "预存款","支付宝"};
    String[] paymentItems = {"现金全款", "赊账", "预存款", "支付宝"};


    /**
     * Created in onViewCreated, then filled step by step by the handlers until submission.
     */
    private Retail mRetail;
    /**
     * Both lists are null until goods are first chosen, and showGoodsName creates them together;
     * the "no goods" checks rely on that.
     */
    private List<RetailDetail> mRetailDetailList;
    private List<RetailPrescription> mRetailPrescriptionList;

    /**
     * Sum of price times count over goods and prescriptions. It is the upper limit for the typed
     * discount and the base for every final amount.
     */
    private double mSummaryAmountValue;
    private int mSummaryNumberValue;
    /**
     * Id of the chosen member as a string; it is converted to Long for the order and the coupon
     * query.
     */
    private String mFarmerId;
    private DTONoticeService mDTONoticeService;
    private String mRetailId;
    /**
     * Read from the launching intent's "scan_result" extra. When it is set, final amounts go
     * through calculateCoupon so a coupon is picked automatically.
     */
    private String mScanCustomerId;
    /**
     * Prepayment balance of the current member; it is null until showPrepaymentAmount delivers it.
     */
    private Double mPrepaymentAmount;

    // 选择会员
    @OnClick(R.id.select_member)
    protected void selectMember() {
        // The member picker is opened in single-choice mode.
        Intent intent = new Intent(this, ChooseMemberActivity.class);
        intent.putExtra("choice_type", ChooseMemberActivity.ChoiceType.SINGLE);
        startActivityForResult(intent, REQUEST_MEMBER);
    }

    // 选择商品
    @OnClick(R.id.select_goods)
    protected void selectGoods() {
        Intent intent = new Intent(this, ChooseGoodsActivity.class);
        // The current goods and prescriptions are passed as Serializable extras, and prescription
        // selection is switched on, so the picker starts from the present selection.
        intent.putExtra("goods", (Serializable) (mChosenGoodsList.getGoods()));
        intent.putExtra("param_selected_prescriptions", (Serializable) mChosenGoodsList.getPrescriptions()); //处方
        intent.putExtra("param_is_prescription_enabled", true); //处方
        startActivityForResult(intent, REQUEST_GOODS);
    }

    @OnClick(R.id.payment_method)
    protected void paymentMethod() {
        // The status is set to "5" before validation runs, so it changes even when a toast rejects
        // the request.
        mRetail.setStatus("5");
        if (mSelectMember.getText().toString().length() == 0) {
            ToastUtil.showToast("请选会员");
        } else if (mRetailDetailList == null ||  mRetailPrescriptionList == null || (mRetailDetailList.size() == 0 && mRetailPrescriptionList.size() == 0)) {
            ToastUtil.showToast("请选择商品");
        } else {
            // 搭建结算方式数据集
            Map<String, Object> item_cash = new HashMap<>();
            // Each option is a map holding an icon, a label and an optional description, which
            // PaymentOptionsLayout renders.
            item_cash.put("headIcon", R.drawable.pay_icon_bankcard);
            item_cash.put("optionName", paymentDisplay[0]);

            Map<String, Object> item_tab = new HashMap<>();
            item_tab.put("headIcon", R.drawable.pay_icon_credit);
            item_tab.put("optionName", paymentDisplay[1]);

            Map<String, Object> item_zfb = new HashMap<>();
            item_zfb.put("headIcon", R.drawable.pay_icon_alipay);
            item_zfb.put("optionName", paymentDisplay[3]);
            Map<String, Object> item_prepay = new HashMap<>();
            item_prepay.put("headIcon", R.drawable.pay_icon_prepay);
            item_prepay.put("optionName", paymentDisplay[2]);
            // Shows the member's remaining prepayment balance under the prepayment option.
            item_prepay.put("optionDesc", "剩余¥" + TextUtil.getDoubleFormat(mPrepaymentAmount));

            // 添加到结算方式布局
            mPaymentOptions.initView(item_cash, item_tab, item_prepay,item_zfb);
            mPaymentOptions.setOnItemSelectedListener(new PaymentOptionsLayout.OnItemSelected() {
                @Override
                public void onSelected(int id) {
                    // Each selection first resets the form: the amount field is disabled and both
                    // breakdown rows are hidden. Prepay and credit then clear the other method's
                    // amount and refill the breakdown. Cash and Alipay zero both amounts.
                    mPaymentMethod.setText(paymentDisplay[id]);
                    mSummaryPaymentMethod.setText(paymentDisplay[id]);
                    mRetail.setMethod(paymentItems[id]);
                    mSummaryPaymentAmount.setEnabled(false);
                    mPaymentConstitution1.setVisibility(View.GONE);
                    mPaymentConstitution2.setVisibility(View.GONE);

                    if (paymentDisplay[id].equals("预存款")) {
                        mRetail.setCreditAmount(0.0);
                        showPaymentConstitution("预存款", mRetail.getFinalAmount());
                    } else if (paymentDisplay[id].equals("赊账")) {
                        mRetail.setPrepayAmount(0.0);
                        showPaymentConstitution("赊账", mRetail.getFinalAmount());
                    } else {
                        mRetail.setCreditAmount(0.0);
                        mRetail.setPrepayAmount(0.0);
                    }
                }
            });
            // Slides the options panel into view once it is populated.
            mPaymentOptions.startSlideInAnim();
        }
    }

    // 编辑优惠券
    @OnClick(R.id.layout_coupon)
    protected void chooseCoupon() {
        // 是否选了商品
        if (mRetailDetailList == null ||  mRetailPrescriptionList == null || (mRetailDetailList.size() == 0 && mRetailPrescriptionList.size() == 0)) {
            ToastUtil.showToast("请选择商品");
        } else if (mCouponList == null || mCouponList.getAvailableCount() <= 0) {
            ToastUtil.showToast("没有可用优惠券");
        } else {
            Intent intent = new Intent(this, SelectCouponActivity.class);
            // The coupon list goes to the picker under "extra"; the chosen coupon comes back
            // through the presenter to showCoupon.
            intent.putExtra("extra", mCouponList);
            startActivityForResult(intent, REQUEST_COUPON);
        }
    }

    // 编辑折扣金额
    @OnTextChanged(R.id.edit_amount)
    protected void editDiscountAmount(CharSequence s) {
        // Keeps a leading "¥" on the field. Each setText here fires this listener again with the
        // new text, and a lone "¥" left after deleting clears the field.
        if (s.length() == 1 && s.toString().contains("¥")) {
            mEditAmount.setText("");
        } else if (s.length() > 0 && !s.toString().contains("¥")) {
            mEditAmount.setText("¥" + s);
        }
        double discount = 0;
        if (mEditAmount.getText().length() > 0) {
            mEditAmount.setSelection(mEditAmount.getText().length());
            // Parses the text after removing "¥" and caps it at the goods total. For example, with
            // a total of 100, typing 150 rewrites the field to "¥100.0" and uses a discount of
            // 100.
            discount = TextUtil.parseDoubleFromString(s.toString().replace("¥", ""));
            if (discount > mSummaryAmountValue) {
                mEditAmount.setText("¥" + mSummaryAmountValue);
                discount = mSummaryAmountValue;
            }
        }
        mRetail.setDiscontAmount(discount);
        if (mScanCustomerId != null) {
            // For a scanned customer, the coupon is chosen again against the discounted amount.
            // Otherwise final = total − discount; for example, 100 − 20 gives ¥80.
            calculateCoupon(mSummaryAmountValue - discount);
        } else {
            String amount = String.format("¥%s", TextUtil.getDoubleFormat2(mSummaryAmountValue - discount));
            mFinalAmount.setText(amount);
            mRetail.setFinalAmount(mSummaryAmountValue - discount);
        }

        // Credit and prepay splits depend on the final amount, so they are recalculated after
        // every discount change.
        if (mRetail.getMethod().equals("赊账") || mRetail.getMethod().equals("预存款")) {
            showPaymentConstitution(mRetail.getMethod(), mRetail.getFinalAmount());
        }
    }

    @OnTextChanged(R.id.edit_amount)
    protected void editDiscountAmount(Editable s) {
        String temp = s.toString();
        int posDot = temp.indexOf(".");
        if (posDot > 0) {
            if (temp.length() - posDot - 1 > 2) {
                s.delete(posDot + 3, posDot + 4);
            }
        }
    }

    @OnTextChanged(R.id.summary_payment_amount)
    protected void editCreditAmount(CharSequence s) {
        if (s.length() == 1 && s.toString().contains("¥")) {
            mSummaryPaymentAmount.setText("");
        } else if (s.length() > 0 && !s.toString().contains("¥")) {
            mSummaryPaymentAmount.setText("¥" + s);
        }

        if (mSummaryPaymentAmount.getText().length() > 0) {
            mSummaryPaymentAmount.setSelection(mSummaryPaymentAmount.getText().length());
            double amount = TextUtil.parseDoubleFromString(s.toString().replace("¥", ""));
            // An amount above the final amount is rewritten to the final amount. The re-entered
            // call then parses the capped value, takes the else branch, and shows a cash part of
            // ¥0.
            if (amount > mRetail.getFinalAmount()) {
                mSummaryPaymentAmount.setText("¥" + mRetail.getFinalAmount());
                amount = mRetail.getFinalAmount();
            } else {
                // The cash part is what remains after credit or prepay; for example, final 80 with
                // 30 on credit leaves ¥50 in cash.
                mCashAmount.setText("¥" + TextUtil.getDoubleFormat2(mRetail.getFinalAmount() - amount));
            }
            // The same field holds the credit amount or the prepay amount, depending on the
            // current method.
            if (mRetail.getMethod().equals("赊账")) {
                mRetail.setCreditAmount(amount);
            } else {
                mRetail.setPrepayAmount(amount);
            }
        } else {
            // An empty field means the whole final amount is paid in cash, and the credit amount
            // is reset to 0.
            mCashAmount.setText("¥" + TextUtil.getDoubleFormat2(mRetail.getFinalAmount()));
            mRetail.setCreditAmount(0.0);
        }
    }

    @OnTextChanged(R.id.summary_payment_amount)
    protected void editCreditAmount(Editable s) {
        String temp = s.toString();
        int posDot = temp.indexOf(".");
        if (posDot > 0) {
            if (temp.length() - posDot - 1 > 2) {
                s.delete(posDot + 3, posDot + 4);
            }
        }
    }

    @OnClick(R.id.cancel)
    protected void cancel() {
        // Closes the screen without submitting.
        finish();
    }

    private boolean mNeedDelivery = false;

    @OnCheckedChanged(R.id.delivery)
    protected void delivery(boolean b) {
        // Kept both locally and on Retail: submit uses it for the status, and startDeliveryOrder
        // uses it to choose the next screen.
        mNeedDelivery = b;
        mRetail.setDeliver(b);
    }

    /**
     * Runs from the throttled submit-button subscription set up in onViewCreated.
     */
    protected void submit() {
        // A zero final amount only accepts cash, so the method is switched to cash and nothing is
        // submitted on this press; the user has to press submit again.
        if (mRetail.getFinalAmount() == 0 && !mRetail.getMethod().equals("现金全款")) {
            ToastUtil.showToast("结算金额为¥0，只能使用现金支付");
            mPaymentMethod.setText("现金");
            mSummaryPaymentMethod.setText("现金");
            mRetail.setMethod("现金全款");
            mPaymentOptions.setIndex(0);
            mRetail.setPrepayAmount(0.0);
        } else {
            // With delivery, Alipay sets status "2", but the Alipay branch below then replaces it
            // with "7". Without delivery the status is "3", and with delivery and other methods it
            // is left as it was.
            if (mNeedDelivery) {
                if (mRetail.getMethod().equals("支付宝")) {
                    mRetail.setStatus("2");

                }
            } else {
                mRetail.setStatus("3");
            }

            // Prepayment asks for the member's password first, and its dialog calls submitAction
            // on confirm. Every other method submits at once.
            if (mRetail.getMethod().equals("预存款")) cashWithPrepayment(mRetail.getPrepayAmount());
            else if (mRetail.getMethod().equals("赊账")) submitAction();
            else if (mRetail.getMethod().equals("支付宝")) {
                mRetail.setStatus("7");
                submitAction();
            } else submitAction();
        }


    }

    private void submitAction() {
        // Store and customer ids are attached just before validation, so every submit path carries
        // the current values.
        mRetail.setStoreId(Long.valueOf(UserProfileService.getStoreId())); // 设置门店
        if (mFarmerId != null) mRetail.setFarmCustomer(Long.valueOf(mFarmerId));

        // Credit requires a non-zero credit amount, read from the amount field after removing "¥".
        if (mRetail.getMethod().equals("赊账") && TextUtil
            .parseDoubleFromString(mSummaryPaymentAmount.getText().toString().replace("¥", ""))
            == 0) {
            ToastUtil.showToast("请填写赊账金额");
        } else if (mSelectMember.getText().toString().length() == 0) {
            ToastUtil.showToast("请选会员");
        } else if (mRetailDetailList == null||  mRetailPrescriptionList == null || (mRetailDetailList.size() == 0 && mRetailPrescriptionList.size() == 0)) {
            ToastUtil.showToast("请选择商品");
        } else if (mRetail.getFinalAmount() > TextUtil.doubleRound(mRetail.getRetailAmount())) {
            ToastUtil.showToast("结算金额不能大于合计金额");
        } else if (mRetail.validate() && (mRetailDetailList.size() > 0 || mRetailPrescriptionList.size() > 0)) {
            long couponId = 0;//优惠券
            if (mCouponNowUsed != null) {
                couponId = mCouponNowUsed.getId();
            }
            mPresenter.submit(mFarmerId, mRetail.getStoreId(), couponId, mRetail, mRetailDetailList,mRetailPrescriptionList);
        } else {
            ToastUtil.showToast("开单失败");
        }
    }


    @Override
    protected void onViewCreated() {
        // Must come first, because every click and text handler reads mRetail.
        mRetail = new Retail();//实例化

        mPresenter.getContent();

        // The screen starts on cash, which matches index 0 of the option arrays.
        mPaymentMethod.setText(paymentDisplay[0]);
        mSummaryPaymentMethod.setText(paymentDisplay[0]);

        mPaymentConstitution1.setVisibility(View.GONE);
        mPaymentConstitution2.setVisibility(View.GONE);

        //提交按钮，防抖动
        RxView.clicks(mSubmit)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        submit();
                    }
                });

        // When the screen is opened from a scanned code, the customer is looked up; the result
        // arrives in attachCustomerInfo.
        mScanCustomerId = getIntent().getStringExtra("scan_result");
        if (mScanCustomerId != null) {
            mPresenter.queryCustomerInfo(mScanCustomerId);
        }
    }

    @Override
    public void showContent() {
        // Only logs; the screen builds its content from user actions and the other callbacks.
        Log.d(TAG, "showconent");
    }

    @android.support.annotation.NonNull
    @Override
    public void showMemberName(DTONoticeService item) {
        if (mRetail.getMethod().equals("预存款"))
            mPresenter.queryPrepaymentAmount(String.valueOf(item.getId()));
        mDTONoticeService = item;
        mSelectMember.setText(item.getCustomerNme());
        mFarmerId = String.valueOf(item.getId());

        mPresenter.queryPrepaymentAmount(mFarmerId);//获取用户预存款额度
        // For a scanned customer, the manual coupon row is hidden here; calculateCoupon shows it
        // again once coupons have loaded.
        if (mScanCustomerId != null) {
            mCouponDivider.setVisibility(View.GONE);
            mCouponLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGoodsName(DTOChosenGoodsList list) {
        mSelectGoods.setHint("");//隐藏提示，显示列表
        mSummaryLayout.setVisibility(View.VISIBLE);

        mRetailDetailList = new ArrayList<RetailDetail>();
        mRetailPrescriptionList = new ArrayList<RetailPrescription>();
        mChosenGoodsList = list;

        if (mContainer.getChildCount() > 0) {//当前已选商品
            mContainer.removeAllViews();
            mSummaryAmountValue = 0;
            mSummaryNumberValue = 0;
            mRetailDetailList.clear();
            mRetailPrescriptionList.clear();
        }

        mDividerGoods.setVisibility(View.VISIBLE);
        // Prescriptions are rendered before goods and add to the same totals, so they must run
        // after the lists above are created.
        renderPrescriptionOnUI(list.getPrescriptions());

        for (DetailGoodsMessage goods : list.getGoods()) {
            mSummaryNumberValue += goods.getGoodsNumber();//商品总数
            // Line amount is price times count; for example, 3 items at 12.5 add 37.5 to the
            // total.
            mSummaryAmountValue += goods.getOutputSale() * goods.getGoodsNumber();//实付金额=出库均价*商品数量
            /**
             * 商品列表
             */
            View view = LayoutInflater.from(this).inflate(R.layout.item_goods_sales_order,mContainer,false);
            TextView registrationName = (TextView) view.findViewById(R.id.registration_name);
            TextView goodsName = (TextView) view.findViewById(R.id.goods_name);
            TextView number = (TextView) view.findViewById(R.id.number);
            TextView specifications = (TextView) view.findViewById(R.id.specifications);
            TextView price = (TextView) view.findViewById(R.id.price);
            // 设置视图信息
            goodsName.setText(goods.getGoodsBrand());
            registrationName.setText(goods.getGoodsName());//登记证
            number.setText("x"+goods.getGoodsNumber());
            specifications.setText(goods.getGoodsSpec());
            price.setText("¥" + TextUtil.getDoubleFormat(goods.getOutputSale()));
            // 添加到容器
            mContainer.addView(view);
            //开单相关数据
            RetailDetail retailDetail = new RetailDetail();
            retailDetail.setGoodsId(goods.getGoodsId());//商品ID
            retailDetail.setRetailPrice(goods.getOutputSale()); //出库价格
            retailDetail.setRetailNum(goods.getGoodsNumber());//商品数量
            retailDetail.setRetailAmount(goods.getOutputSale() * goods.getGoodsNumber()); //实付金额
            mRetailDetailList.add(retailDetail);//销售开单列表 入库
        }
        mSummaryAmount
                .setText(String.format("¥%s", TextUtil.getDoubleFormat2(mSummaryAmountValue)));//合计金额
        mSummaryNumber.setText(String.format("共%d件商品", mSummaryNumberValue));//合计商品数量

        //销售开单
        mRetail.setRetailAmount(TextUtil.doubleRound(mSummaryAmountValue));//合计金额
        if (mScanCustomerId != null) {
            // A scanned customer gets an automatic coupon based on the new total. Otherwise the
            // typed discount is subtracted, for example 150 − 20 = ¥130.
            calculateCoupon(mSummaryAmountValue);
        } else {
            double discount = 0;
            if (mEditAmount.getText().length() > 0) {
                discount = TextUtil
                        .parseDoubleFromString(mEditAmount.getText().toString().replace("¥", ""));
            }
            mFinalAmount.setText(
                    String.format("¥%s", TextUtil.getDoubleFormat2(mSummaryAmountValue - discount)));
            mRetail.setFinalAmount(mSummaryAmountValue - discount);
        }
        // The credit or prepay split is recalculated for the new final amount.
        if (mRetail.getMethod().equals("赊账") || mRetail.getMethod().equals("预存款")) {
            showPaymentConstitution(mRetail.getMethod(), mRetail.getFinalAmount());
        }
    }


    @Override
    public void showCoupon(DTOCoupon coupon) {
        mCouponNowUsed = coupon;//选择的优惠券
        double discount = TextUtil
                .parseDoubleFromString(mEditAmount.getText().toString().replace("¥", ""));
        // With no coupon, every coupon is marked unselected and final = total − typed discount.
        if (coupon == null) {
            mCouponCount.setText(mCouponList.getAvailableCount() + "张优惠券");//优惠券的总数
            mCouponAvailable.setText("暂不使用");
            mCouponAvailable.setTextColor(Color.parseColor("#999999"));
            for (int i = 0; i < mCouponList.getResults().size(); i++) {
                mCouponList.getResults().get(i).setSelected(false);
            }

            mFinalAmount.setText(String.format("¥%s", TextUtil.getDoubleFormat2(mSummaryAmountValue - discount)));//결제금액
            mRetail.setFinalAmount(mSummaryAmountValue - discount);//결제금액
            if (mRetail.getMethod().equals("赊账") || mRetail.getMethod().equals("预存款")) {
                showPaymentConstitution(mRetail.getMethod(), mRetail.getFinalAmount());
            }
        } else {
            mCouponCount.setText("已使用1张");
            mCouponAvailable
                    .setText(
                            String.format("优惠：¥%s", TextUtil.getDoubleFormat2(coupon.getRetDiscountAmount())));//优惠
            mCouponAvailable.setTextColor(getResources().getColor(com.lannoren.android.R.color.orange));


            // final = total − discount − coupon discount; for example, 100 − 10 − 15 gives ¥75.
            // Only the coupon with the matching id is marked selected, so the picker shows it on
            // the next launch.
            String finalAmount = String.format("¥%s", TextUtil.getDoubleFormat2(mSummaryAmountValue - discount - coupon.getRetDiscountAmount()));
            mFinalAmount.setText(finalAmount);
            mRetail.setFinalAmount(mSummaryAmountValue - discount - coupon.getRetDiscountAmount());
            for (int i = 0; i < mCouponList.getResults().size(); i++) {
                if (mCouponList.getResults().get(i).getId() == coupon.getId()) {
                    mCouponList.getResults().get(i).setSelected(true);
                } else {
                    mCouponList.getResults().get(i).setSelected(false);
                }
            }
            if (mRetail.getMethod().equals("赊账") || mRetail.getMethod().equals("预存款")) {
                showPaymentConstitution(mRetail.getMethod(), mRetail.getFinalAmount());
            }
        }
    }

    /**
     * Picks a coupon automatically for a scanned customer. amount is whatever the coupon applies
     * to: the goods total, or the total minus the typed discount, depending on the caller.
     */
    private void calculateCoupon(double amount) {
        if (mCouponList != null) {
            mCouponDivider.setVisibility(View.VISIBLE);//显示按钮
            mCouponLayout.setVisibility(View.VISIBLE);//显示按钮
            for (DTOCoupon item : mCouponList.getResults()) {
                // Each coupon is given the amount before sorting, since DTOCoupon's ordering and
                // availability are evaluated against it.
                item.setRetailAmount(amount);//销售开单金额
            }
            Collections.sort(mCouponList.getResults());
            if (mCouponList.getAvailableCount() > 0) {//可用优惠券>0
                mCouponCount.setText("已使用1张");
                // The first coupon after sorting becomes the coupon used, and getBestChoice is
                // subtracted; for example, 90 with a best choice of 10 gives ¥80.
                mCouponNowUsed = mCouponList.getResults().get(0);//自动选择排序后的第一张优惠券
                mCouponAvailable.setText(
                        String.format("优惠：¥%s",
                                TextUtil.getDoubleFormat2(mCouponList.getBestChoice())));
                mCouponAvailable.setTextColor(getResources().getColor(com.lannoren.android.R.color.orange));
                String finalAmount = String
                        .format("¥%s", TextUtil.getDoubleFormat2(amount - mCouponList.getBestChoice()));
                mFinalAmount.setText(finalAmount);//使用优惠券后 金额的变化
                mRetail.setFinalAmount(amount - mCouponList.getBestChoice());//结算金额变化
            } else {
                // With no usable coupon, the final amount is just amount and no coupon id is sent.
                mCouponNowUsed = null;//没有优惠券可以使用
                mCouponCount.setText(mCouponList.getResults().size() + "张优惠券");
                mCouponAvailable.setText("0张可用");
                for (int i = 0; i < mCouponList.getResults().size(); i++) {
                    mCouponList.getResults().get(i).setSelected(false);
                }
                mCouponAvailable.setTextColor(Color.parseColor("#999999"));
                mRetail.setFinalAmount(amount);
                mFinalAmount.setText(String.format("¥%s", TextUtil.getDoubleFormat2(amount)));
            }
        } else {
            // Before coupons load, the final amount is amount unchanged.
            mRetail.setFinalAmount(amount);
            mFinalAmount.setText(String.format("¥%s", TextUtil.getDoubleFormat2(amount)));
        }
    }

    @Override
    public void startDeliveryOrder(RetailResponse data) {
        mRetailId = data.getRetail().getId();
        if (mNeedDelivery) {//需要配送
            // With delivery, the goods, member, response and an Alipay flag go to the delivery
            // order screen, and this screen stays open.
            Intent intent = new Intent(this, DeliveryOrderActivity.class);//转到配送开单
            Bundle bundle = new Bundle();
            bundle.putSerializable("goods",mChosenGoodsList );//商品列表
            bundle.putSerializable("user", mDTONoticeService);//会员
            bundle.putSerializable("data",data);//开单响应
            bundle.putSerializable("scan", mRetail.getMethod().equals("支付宝"));
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            //扫描支付
            if(mRetail.getMethod().equals("支付宝")) {
                // Alipay without delivery opens the scan-payment screen with the new order id.
                Intent intent_zfb = new Intent(this, ScanZfbCodeActivity.class);//转到扫描支付
                intent_zfb.putExtra("orderId", mRetailId);
                startActivity(intent_zfb);
            }else {
                // Any other method closes this screen and opens a fresh one, ready for the next
                // sale.
                finish();
                ToastUtil.showToast("开单成功");
                Intent intent = new Intent(this, SalesOrderActivity.class);//开始下一次开单
                startActivity(intent);
            }
        }
    }


    @Override
    public void showPrepaymentAmount(Double amount) {
        mPrepaymentAmount = amount;
        if (mRetail.getMethod().equals("预存款")) {
            if (mPrepaymentAmount < mRetail.getFinalAmount()) {
                ToastUtil.showToast("预存款余额不足");
                mPaymentMethod.setText("现金");
                mSummaryPaymentMethod.setText("现金");
                mRetail.setMethod("现金全款");
                mPaymentOptions.setIndex(0);
                mRetail.setPrepayAmount(0.0);
            }
        }

    }

    @Override
    public void receiveCouponData(DTOCouponList data) {
        mCouponList = data;
        mCouponLayout.setVisibility(View.VISIBLE);//按钮
        mCouponDivider.setVisibility(View.VISIBLE);
        mCouponCount.setText("共"+mCouponList.getResults().size()+"张优惠券");//优惠券数量
    }

    @Override
    public void attachCustomerInfo(DTOScanMemberInfo info) {
        if (info.getStatus() == 0){
            ScanCustomToast.showToast(this, "使用优惠券,开始收银", 100);
        }else {
            ScanCustomToast.showToast(this, String.format("将'%s'添加为门店会员,并开始销售开单", info.getCust().getCustomerNme()), 100);
        }
        mDTONoticeService = info.getCust();
        mSelectMember.setText(mDTONoticeService.getCustomerNme());
        mFarmerId = String.valueOf(mDTONoticeService.getId());

        // Both queries need mFarmerId, so they follow the member fields being set.
        mPresenter.queryPrepaymentAmount(mFarmerId);//获取用户预存款额度
        mPresenter.queryCouponList(Long.valueOf(mFarmerId), Long.valueOf(UserProfileService.getStoreId()), 1, 999);
    }

    @Override
    public void showLoadingDialog() {
        // Delegates to the base activity's progress indicator.
        showLoadingProgress();
    }

    @Override
    public void dismissLoadingDialog() {
        dismissLoadingProgress();
    }

    /**
     * Adds one row per prescription, adds its count and count × sale price to the running totals,
     * and appends a RetailPrescription line. It must be called after mRetailPrescriptionList is
     * created.
     */
    private void renderPrescriptionOnUI(List<DTOPrescription> prescriptions){
        for (final DTOPrescription prescription : prescriptions){
            // The check is made on the whole list, so within the loop it gives the same answer for
            // every prescription.
            if(CollectionUtil.isValidate(prescriptions)){
                mSummaryAmountValue += prescription.getClientCount() * prescription.getSalePrice();
                mSummaryNumberValue += prescription.getClientCount();
                View view = LayoutInflater.from(this).inflate(R.layout.item_pres_sales_order,mContainer,false);
                TextView name = (TextView) view.findViewById(R.id.registration_name);
                TextView number = (TextView) view.findViewById(R.id.number);
                TextView specifications = (TextView) view.findViewById(R.id.specifications);
                TextView price = (TextView) view.findViewById(R.id.price);
                final LinearLayout container = (LinearLayout) view.findViewById(R.id.pres_item_container);
                final TextView expand = (TextView) view.findViewById(R.id.expand);
                // Toggles the nested goods list open and closed, and flips the label between
                // "点击收起" and "点击展开".
                expand.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        if(container.getVisibility() == View.GONE){
                            container.setVisibility(View.VISIBLE);
                            expand.setText("点击收起");
                        }else{
                            container.setVisibility(View.GONE);
                            expand.setText("点击展开");
                        }
                    }
                });
                number.setText("x" + prescription.getClientCount());
                specifications.setText(prescription.getPrescriptionSpecName());
                price.setText("¥" + TextUtil.getDoubleFormat(prescription.getSalePrice()));
                name.setText(prescription.getPrescriptionName());
                // Each goods item in the prescription becomes a sub-row inside the expandable
                // container.
                for(final DTOPrescription.DTOPrescriptionGoods goods : prescription.getDetail()){
                    View goodView = LayoutInflater.from(this).inflate(R.layout.item_pres_goods_sales_order,container,false);
                    TextView goodsName = (TextView) goodView.findViewById(R.id.pres_goods_name);
                    TextView ingredient = (TextView) goodView.findViewById(R.id.pres_goods_ingredient);
                    TextView spec = (TextView) goodView.findViewById(R.id.pres_goods_spec);

                    goodsName.setText(goods.getGoodsBrand());
                    ingredient.setText(goods.getGoodsName());
                    spec.setText(goods.getGoodsSpec());
                    container.addView(goodView);
                }
                // 添加到容器
                mContainer.addView(view);
                //开单相关数据
                RetailPrescription retailPrescription = new RetailPrescription();
                // Only the count and prescription id are sent; the price comes from the
                // prescription itself.
                retailPrescription.setNumber(prescription.getClientCount());//处方数量
                retailPrescription.setPrescriptionId(prescription.getPrescriptionId());//处方id
                mRetailPrescriptionList.add(retailPrescription);//处方开单列表 入库
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // All picker results, whatever the request code, go to the presenter, which calls back
        // showMemberName, showGoodsName or showCoupon.
        mPresenter.result(requestCode, resultCode, data);

    }

    /**
     * Passes the customer's phone, id and amount to the password dialog through the CashPreference
     * singleton, and marks the operation as a payment rather than a recharge. It needs
     * mDTONoticeService, so a member must already be selected.
     */
    private void cashWithPrepayment(final double prepaymentAmount) {
        CashPreference.getInstance().setRecharge(false);
        CashPreference.getInstance().setPhone(mDTONoticeService.getCustomerPhone());
        CashPreference.getInstance().setCustomerId(mFarmerId);
        CashPreference.getInstance().setCashAmount(TextUtil.getDoubleFormat(prepaymentAmount));
        final RechargeFragmentDialog rechargeDialog = new RechargeFragmentDialog();
        rechargeDialog.setOnDialogOperationListener(new EnterPasswordFragment.OnDialogOperationListener() {
            @Override
            public void onConfirmClicked() {
                // The password entered in the dialog is read back from CashPreference and attached
                // to the order before submitAction runs.
                mRetail.setPassword(CashPreference.getInstance().getPassword());
                submitAction();
                // dismissAllowingStateLoss closes the dialog even if the activity's state has
                // already been saved.
                rechargeDialog.dismissAllowingStateLoss();
                InputUtil.hideSoftInputFromWindow(SalesOrderActivity.this);
            }

            @Override
            public void onCancelClicked() {
                // Cancelling submits nothing; the order stays on the screen.
                ToastUtil.showToast(SalesOrderActivity.this, "已取消");
                InputUtil.hideSoftInputFromWindow(SalesOrderActivity.this);
            }
        });
        rechargeDialog.show(getSupportFragmentManager(), "RechargeFragmentDialog");
    }

    /**
     * Fills the credit or prepay breakdown for finalAmount. The breakdown rows are shown only when
     * Retail's final amount is non-zero.
     */
    private void showPaymentConstitution(String payment, double finalAmount) {
        mSummaryPaymentMethod.setText(payment);
        if (mRetail.getFinalAmount() == 0) {
            mPaymentConstitution1.setVisibility(View.GONE);
            mPaymentConstitution2.setVisibility(View.GONE);
        } else {
            mPaymentConstitution1.setVisibility(View.VISIBLE);
            mPaymentConstitution2.setVisibility(View.VISIBLE);
        }

        if (payment.equals("预存款")) {
            // If the balance covers the final amount, prepay pays all of it. For example, with
            // balance 200 and final 80, prepay is 80 and cash is 0; the field first shows ¥200,
            // and editCreditAmount then caps it to ¥80.0.
            if (mPrepaymentAmount >= mRetail.getFinalAmount()) {
                mPaymentMethod.setText("预存款");
                mSummaryPaymentMethod.setText("预存款");
                mRetail.setMethod("预存款");
                mRetail.setPrepayAmount(mRetail.getFinalAmount());
                mSummaryPaymentAmount.setText(String
                    .format("¥%s", TextUtil.getDoubleFormat2(mRetail.getFinalAmount() > 0 ? mPrepaymentAmount : 0.0)));
                double cash = finalAmount - mPrepaymentAmount;
                mCashAmount.setText(
                        String.format("¥%s", TextUtil.getDoubleFormat2((cash > 0) ? cash : 0.0)));
            } else if (mPrepaymentAmount == 0.0) {
                Toast.makeText(this, "预存款余额不足", Toast.LENGTH_SHORT).show();
                mPaymentMethod.setText("现金");
                mSummaryPaymentMethod.setText("现金");
                mRetail.setMethod("现金全款");
                mPaymentOptions.setIndex(0);
                mRetail.setPrepayAmount(0.0);

            } else {
                // A partial balance pays what it can and the rest is cash; for example, final 100
                // with balance 30 gives prepay 30 and cash 70.
                mSummaryPaymentAmount
                        .setText(String.format("¥%s", TextUtil.getDoubleFormat2(mPrepaymentAmount)));
                mCashAmount.setText(String.format("¥%s",
                        TextUtil.getDoubleFormat2(finalAmount - mPrepaymentAmount)));
                mRetail.setPrepayAmount(mPrepaymentAmount);
                mPaymentConstitution1.setVisibility(View.VISIBLE);
                mPaymentConstitution2.setVisibility(View.VISIBLE);

            }
        } else {
            // Credit starts at the full final amount, and the field is enabled so the user can
            // lower it through editCreditAmount.
            mSummaryPaymentAmount.setEnabled(true);
            mRetail.setCreditAmount(finalAmount);
            mSummaryPaymentAmount
                    .setText(String.format("¥%s", TextUtil.getDoubleFormat2(finalAmount)));
        }
    }

}
