/*
 * Connects the confirmation activity to its layout. The constructor looks up each required view by
 * id, assigns the activity's view fields and attaches debouncing click listeners that forward to
 * the activity's click handlers. Each view given a listener is also kept in a field so unbind can
 * detach it. unbind may run once: it nulls the view fields, removes every listener and drops the
 * target, and a second call throws.
 */
package com.lannoren.android.module.work.procurement.supplierorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.widget.HnEditText;
import com.lannoren.expandable.AdaptiveListView;
import com.lannoren.ndb.android.R;

public class ConfirmSupplierOrderActivity_ViewBinding<T extends ConfirmSupplierOrderActivity> implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * These seven fields each hold a view that received a click listener, in the order assigned
     * below, so unbind can remove the listeners. The first is the return-to-cart entry and the
     * last the submit button.
     */
    private View view2131624433;

    private View view2131625607;

    private View view2131625573;

    private View view2131625582;

    private View view2131625584;

    private View view2131625586;

    private View view2131624436;

    @UiThread
    public ConfirmSupplierOrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with the quoted field name in its message if the view is missing or
        // of another type.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'mListView'", AdaptiveListView.class);
        target.mInvoiceGroup = Utils.findRequiredViewAsType(source, R.id.mInvoiceGroup, "field 'mInvoiceGroup'", LinearLayout.class);
        target.mInvoiceHead = Utils.findRequiredViewAsType(source, R.id.invoice_head, "field 'mInvoiceHead'", HnEditText.class);
        target.mInvoiceTaxNo = Utils.findRequiredViewAsType(source, R.id.invoice_taxno, "field 'mInvoiceTaxNo'", HnEditText.class);
        target.mWalletCheck = Utils.findRequiredViewAsType(source, R.id.payment_wallet_check, "field 'mWalletCheck'", ImageView.class);
        target.mAliPayCheck = Utils.findRequiredViewAsType(source, R.id.payment_aliPay_check, "field 'mAliPayCheck'", ImageView.class);
        target.mOfflineCheck = Utils.findRequiredViewAsType(source, R.id.payment_offline_check, "field 'mOfflineCheck'", ImageView.class);
        target.mOrderBill = Utils.findRequiredViewAsType(source, R.id.order_bill, "field 'mOrderBill'", TextView.class);
        target.mOrderAmount = Utils.findRequiredViewAsType(source, R.id.order_amount, "field 'mOrderAmount'", TextView.class);
        target.mReceiverName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mReceiverName'", TextView.class);
        target.mReceiverAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mReceiverAddress'", TextView.class);
        target.mReceiverPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mReceiverPhone'", TextView.class);
        // This view is both a field and a click target, so it is found once as a plain View, cast
        // for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.order_returntocart, "field 'mReturnToShopCart' and method 'clickReturnShopCart'");
        target.mReturnToShopCart = Utils.castView(view, R.id.order_returntocart, "field 'mReturnToShopCart'", LinearLayout.class);
        view2131624433 = view;
        // Debouncing listener, so a second tap arriving right after the first is dropped rather
        // than running the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickReturnShopCart();
            }
        });
        view = Utils.findRequiredView(source, R.id.receiveerinfo_root, "method 'clickReceiverInfo'");
        view2131625607 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickReceiverInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_invoice, "method 'clickToggleInvoice'");
        view2131625573 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is cast to ToggleButton to match clickToggleInvoice's
                // parameter; the cast fails if switch_invoice is another type.
                target.clickToggleInvoice(Utils.<ToggleButton>castParam(p0, "doClick", 0, "clickToggleInvoice", 0));
            }
        });
        // The three payment rows share one handler, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.payment_wallet, "method 'clickPayment'");
        view2131625582 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPayment(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.payment_aliPay, "method 'clickPayment'");
        view2131625584 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPayment(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.payment_offline, "method 'clickPayment'");
        view2131625586 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPayment(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_submit, "method 'clickSubmitOrder'");
        view2131624436 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSubmitOrder();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields releases the activity's references to the views.
        target.mListView = null;
        target.mInvoiceGroup = null;
        target.mInvoiceHead = null;
        target.mInvoiceTaxNo = null;
        target.mWalletCheck = null;
        target.mAliPayCheck = null;
        target.mOfflineCheck = null;
        target.mOrderBill = null;
        target.mOrderAmount = null;
        target.mReceiverName = null;
        target.mReceiverAddress = null;
        target.mReceiverPhone = null;
        target.mReturnToShopCart = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // reference the activity.
        view2131624433.setOnClickListener(null);
        view2131624433 = null;
        view2131625607.setOnClickListener(null);
        view2131625607 = null;
        view2131625573.setOnClickListener(null);
        view2131625573 = null;
        view2131625582.setOnClickListener(null);
        view2131625582 = null;
        view2131625584.setOnClickListener(null);
        view2131625584 = null;
        view2131625586.setOnClickListener(null);
        view2131625586 = null;
        view2131624436.setOnClickListener(null);
        view2131624436 = null;

        // Cleared last, marking the bindings as released.
        this.target = null;
    }
}
