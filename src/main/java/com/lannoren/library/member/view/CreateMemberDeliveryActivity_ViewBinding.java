/*
 * Binds CreateMemberDeliveryActivity's three address rows and two buttons with ButterKnife: the
 * constructor looks up each view in the source and stores it in the target's fields, then attaches
 * debounced click listeners that call locationClick and onNextStepClicked. unbind undoes all of
 * this once.
 */
package com.lannoren.library.member.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.widget.SimpleRowLayout;
import com.lannoren.library.prepayment.R;

public class CreateMemberDeliveryActivity_ViewBinding<T extends CreateMemberDeliveryActivity>
        implements Unbinder {

    protected T target;

    private View locationBtnView;

    private View saveBtnView;

    @UiThread
    public CreateMemberDeliveryActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the view is missing or has another type, so the
        // layout must have all three rows.
        target.mAreaCity = Utils.findRequiredViewAsType(source,
                R.id.mAreaCity,
                "field 'mAreaCity'",
                SimpleRowLayout.class);
        target.mVillage = Utils.findRequiredViewAsType(source,
                R.id.mVillage,
                "field 'mVillage'",
                SimpleRowLayout.class);
        target.mAreaDetail = Utils.findRequiredViewAsType(source,
                R.id.mAreaDetail,
                "field 'mAreaDetail'",
                SimpleRowLayout.class);
        view = Utils.findRequiredView(source, R.id.mLocationBtn, "method 'locationClick'");
        locationBtnView = view;
        // The debouncing listener drops rapid repeat taps, so one tap opens a single picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.locationClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.mSaveBtn, "method 'onNextStepClicked'");
        saveBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextStepClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end of unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mAreaCity = null;
        target.mVillage = null;
        target.mAreaDetail = null;

        // Removing the listeners stops the buttons from holding a reference to the activity.
        locationBtnView.setOnClickListener(null);
        locationBtnView = null;
        saveBtnView.setOnClickListener(null);
        saveBtnView = null;

        this.target = null;
    }
}
