/*
 * Shows one customer's prepayment total and detail list, and lets the cashier start a recharge
 * from a typed amount. onViewInitialized subscribes to print events on RxBus, sets the total's
 * title, attaches the list adapter and watches the amount field. onResume and the recharge
 * dialog's dismissal both call performDataRequest, which loads the customer whose id is stored in
 * CashPreference and fills name, phone, avatar, total and list. The typed amount reaches the
 * recharge dialog through CashPreference, not through arguments. onDestroy removes the RxBus
 * subscription that onViewInitialized added.
 */
package com.lannoren.library.prepayment.prepayment.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.base.RxBus;
import com.lannoren.android.core.ApplicationType;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.core.PrePaymentPrintInterface;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.repository.file.GlideService;
import com.lannoren.android.utilities.QuickClickInterceptor;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.filter.CashierInputFilter;
import com.lannoren.library.prepayment.R;
import com.lannoren.library.prepayment.R2;
import com.lannoren.library.prepayment.dto.DTOCustomerPrepaymentWrapper;
import com.lannoren.library.prepayment.preferences.CashPreference;
import com.lannoren.library.prepayment.prepayment.adapter.CustomerPrepaymentListAdapter;
import com.lannoren.library.prepayment.recharge.view.RechargeFragmentDialog;
import com.lannoren.library.rest.PrePaymentRestApi;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import stickylistheader.StickyListHeadersAdapter;
import stickylistheader.StickyListHeadersListView;

public class CustomerPrepaymentInfoActivity extends BasicActivity {
    @BindView(R2.id.name)
    TextView mNameText;  //顾客名称
    @BindView(R2.id.phone)
    TextView mPhoneText; //顾客电话
    @BindView(R2.id.header)
    ImageView mHeaderImage; //顾客头像
    @BindView(R2.id.amount_total)
    TextView mTotalAmountText;  //顾客 预收款总额
    @BindView(R2.id.recharge_amount)
    EditText mRechargeAmountText;  //充值金额
    @BindView(R2.id.amountTitle)
    TextView mTotalAmountTitle;  //预收款总额tv
    @BindView(R2.id.prepayment_listview)
    StickyListHeadersListView mPrepaymentListView;  //预收款列表信息
    @BindView(R2.id.save_btn)
    TextView mSaveBtn;  //直接充值

    /**
     * Set from setAdapter in attachList. attachList casts it to StickyListHeadersAdapter, and each
     * successful query casts it to CustomerPrepaymentListAdapter, so any replacement must satisfy
     * both casts.
     */
    protected BaseAdapter mAdapter;
    /**
     * Rewritten on every successful query; in this class it is only used to fill the phone view.
     */
    private String mCustomerPhone;


    @Override
    protected int inflateContentView() {
        return R.layout.activity_cusomer_prepayment_info;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("客户预存款详情");
    }


    /**
     * Returns the title shown before the total amount.
     */
    protected String setAmountTitle() {
        // attachAmountTitle reads this once during onViewInitialized, so an override only affects
        // the title as the view is first set up.
        return "预存款总额:";
    }

    /**
     * Returns the adapter of the prepayment list.
     */
    protected BaseAdapter setAdapter() {
        // An override must still return a CustomerPrepaymentListAdapter, or the success callback's
        // cast throws a ClassCastException on the first loaded response.
        return new CustomerPrepaymentListAdapter(this);
    }



    /**
     * 充值
     */
    @OnClick(R2.id.save_btn)
    void onSaveClick() {
        QuickClickInterceptor.interceptQuickClick(mSaveBtn, 2000L);

        // The amount is stored before the dialog is shown, because the dialog gets no arguments.
        // It must also happen before the field is cleared below.
        CashPreference.getInstance().setCashAmount(mRechargeAmountText.getText().toString());
        RechargeFragmentDialog rechargeDialog = new RechargeFragmentDialog();
        rechargeDialog.show(getSupportFragmentManager(), "RechargeFragmentDialog");
        // With cancelling turned off, back presses and outside touches do not close the dialog, so
        // it only ends through its own dismissal.
        rechargeDialog.setCancelable(false);

        // Reloading on dismissal lets the new total and history appear once a recharge ends.
        rechargeDialog.setOnDissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                performDataRequest();
            }
        });

        // Clearing the field fires afterTextChanged with empty text, which greys out and disables
        // the save button again.
        mRechargeAmountText.setText("");

    }




    @Override
    protected void onHandleArguments(Bundle extras) {
        // No extras are read here; the customer id comes from CashPreference when the query runs.
        super.onHandleArguments(extras);


    }

    @Override
    protected void onViewInitialized() {
        registerRxBus();
        attachAmountTitle();
        attachList();

        observerAmount(); // 监听充值金额输入
        InputFilter[] inputFilters = {new CashierInputFilter()};
        mRechargeAmountText.setFilters(inputFilters);
    }

    private void observerAmount() {
        mRechargeAmountText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only when the text passes TextUtil.isValidate and also
                // parses above zero. For example, "12.5" enables it, while "0" or an empty field
                // leave it disabled.
                if (TextUtil.isValidate(s.toString()) && TextUtil.parseDoubleFromString(s.toString()) > 0) {
                    mSaveBtn.setEnabled(true);
                    mSaveBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_commit_orange));
                    mSaveBtn.setTextColor(Color.WHITE);
                } else {
                    mSaveBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_commit_gray));
                    mSaveBtn.setEnabled(false);
                    mSaveBtn.setTextColor(Color.BLACK);
                }
            }
        });
    }

    private void attachAmountTitle() {
        mTotalAmountTitle.setText(setAmountTitle());
    }

    private void attachList() {
        mAdapter = setAdapter();
        mPrepaymentListView.setAdapter((StickyListHeadersAdapter) mAdapter);


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so data changed on other screens shows up when the user
        // returns.
        performDataRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the subscription made in registerRxBus from onViewInitialized.
        RxBus.unregister(this);

    }

    @Override
    protected void performDataRequest() {
        queryPrePaymentByCustomerId();
    }

    private void queryPrePaymentByCustomerId() {
        // The customer id is read from CashPreference each time this runs, so it must be set
        // before this screen opens.
        PrePaymentRestApi.get().<DTOCustomerPrepaymentWrapper>getPrepaymentByCustomerId(
                CashPreference.getInstance().getCustomerId(),
                new RequestCallback<DTOCustomerPrepaymentWrapper>() {


                    @Override
                    public void onSuccess(Object tag, DTOCustomerPrepaymentWrapper dto) {
                        // The prepaid total goes through Double.valueOf, is formatted by
                        // TextUtil.getDoubleFormat and gets the yuan sign in front.
                        mTotalAmountText.setText("¥" + TextUtil.getDoubleFormat(Double.valueOf(dto.getFarmerPrepay())));

                        mNameText.setText(dto.getCustomerName());

                        mCustomerPhone = dto.getCustomerPhone();
                        mPhoneText.setText(mCustomerPhone);
                        GlideService.with().load(mHeaderImage, dto.getHeaderPath());
                        ((CustomerPrepaymentListAdapter) mAdapter).setList(dto.getFarmerPrepayDetails());


                    }

                    @Override
                    public void onResponseError(int errorCode, String message) {
                        // On failure only a toast appears; the views keep whatever the last
                        // successful load put in them.
                        ToastUtil.showToast(CustomerPrepaymentInfoActivity.this, message);
                    }

                }
        );
    }

    public void registerRxBus() {
        RxBus.getInstance().subscribe(this, PrePaymentPrintInterface.PrePrintInfo.class, new Consumer<PrePaymentPrintInterface.PrePrintInfo>() {
            @Override
            public void accept(@NonNull PrePaymentPrintInterface.PrePrintInfo prePaymentPrintInfo) throws Exception {
                // Print events are handled only when the application config allows WPos3 printing
                // and the platform name equals ApplicationType.POS; otherwise they are ignored.
                if (NDBApplication.getApplication().getApplicationConfig().isWPos3Printable()
                        && (NDBApplication.PLATFORM.equals(ApplicationType.POS.name()))) {
                    // The member name is copied from the name view, so it reflects the last
                    // successful query; it falls back to an empty string if the view's text is
                    // null.
                    prePaymentPrintInfo.setMemberName(null == mNameText.getText() ? "" : mNameText.getText().toString());
                    printerPrepayment(prePaymentPrintInfo);
                }
            }
        });
    }

    /**
     * Shared between printerPrepayment and its callback; each print request replaces it with a new
     * dialog.
     */
    private ProgressDialog pd;

    private void printerPrepayment(PrePaymentPrintInterface.PrePrintInfo info) {
        // The dialog is shown before printing starts. showProgressDialog below only builds a new
        // one when pd is null, otherwise it reshows this one.
        pd = new ProgressDialog(this);
        pd.setMessage("正在打印小票...");
        pd.show();
        NDBApplication.getApplication().getPrePaymentPrintInterface()
                .performPrinter(this, info, new PrePaymentPrintInterface.PrintCallBark() {
                    @Override
                    public void printerSuccess() {
                        pd.dismiss();
                    }

                    @Override
                    public void printerError(String message) {
                        // Unlike the error toast in the query callback, this toast is shown
                        // without passing the activity.
                        ToastUtil.showToast(message);
                        pd.dismiss();
                    }

                    @Override
                    public void showProgressDialog() {
                        if (pd == null) {
                            pd = new ProgressDialog(CustomerPrepaymentInfoActivity.this);
                            pd.setMessage("正在打印小票...");
                        }

                        pd.show();
                    }
                });
    }


}
