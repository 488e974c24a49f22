/*
 * Connects WalletActivity to its layout. The constructor finds the balance text view and the three
 * recharge buttons in source, then routes each button's clicks to the matching activity method.
 * unbind clears the field, the listeners and the view references, and may succeed only once per
 * binding.
 */
package com.lannoren.android.module.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
    protected T target;

    private View smsView;

    private View integralView;

    private View balanceView;

    @UiThread
    public WalletActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The description string names the field or method in the error raised when the id is
        // absent from source.
        target.walletBalance = Utils.findRequiredViewAsType(source, R.id.wallet_balance, "field 'walletBalance'", TextView.class
        );
        smsView = Utils.findRequiredView(source, R.id.wallet_sms, "method 'jumpToSMS'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the recharge
        // screen only once.
        smsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpToSMS();
            }
        });
        integralView = Utils.findRequiredView(source, R.id.wallet_integral, "method 'jumpToIntegral'");
        integralView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpToIntegral();
            }
        });
        balanceView = Utils.findRequiredView(source, R.id.wallet_recharg, "method 'jumpToBalance'");
        balanceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpToBalance();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.walletBalance = null;

        // Listeners are removed before the references are dropped, so the views no longer reach
        // the activity through the anonymous listeners that capture target.
        smsView.setOnClickListener(null);
        smsView = null;
        integralView.setOnClickListener(null);
        integralView = null;
        balanceView.setOnClickListener(null);
        balanceView = null;

        this.target = null;
    }
}
