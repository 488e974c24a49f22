/*
 * Connects a GoodsChosenGroupView to the views of its layout and routes two clicks to it. The
 * constructor looks up each required view by id, casts it to the field's type and assigns it to
 * the target. It also installs debouncing click listeners that call onSelectSpec and
 * onSelectGroupCliced. unbind reverses this by clearing the fields and listeners, and may be
 * called only once.
 */
package com.nc.any800.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class GoodsChosenGroupView_ViewBinding<T extends GoodsChosenGroupView> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the spec label's click listener.
     */
    private View view2131625098;

    /**
     * Kept so unbind can detach the use panel's click listener; the panel itself is not stored on
     * the target.
     */
    private View view2131625094;

    @UiThread
    public GoodsChosenGroupView_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mGoodsItemView = Utils.findRequiredViewAsType(source, R.id.mGoodsItemView, "field 'mGoodsItemView'", GoodsChosenItemView.class);
        target.mGoodsExtraGroup = Utils.findRequiredViewAsType(source, R.id.mGoodsExtraGroup, "field 'mGoodsExtraGroup'", LinearLayout.class);
        target.mDosage = Utils.findRequiredViewAsType(source, R.id.mDosage, "field 'mDosage'", EditText.class);
        target.mDosageUnit = Utils.findRequiredViewAsType(source, R.id.mDosageUnit, "field 'mDosageUnit'", TextView.class);
        // The spec label is both a field and a click source, so it is looked up once, then cast
        // and given a listener.
        view = Utils.findRequiredView(source, R.id.mDosageSpec, "field 'mDosageSpec' and method 'onSelectSpec'");
        target.mDosageSpec = Utils.castView(view, R.id.mDosageSpec, "field 'mDosageSpec'", TextView.class);
        view2131625098 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSelectSpec();
            }
        });
        target.mDosageWarning = Utils.findRequiredViewAsType(source, R.id.mDosageWarning, "field 'mDosageWarning'", EditText.class);
        view = Utils.findRequiredView(source, R.id.mUsePanel, "method 'onSelectGroupCliced'");
        view2131625094 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSelectGroupCliced();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mGoodsItemView = null;
        target.mGoodsExtraGroup = null;
        target.mDosage = null;
        target.mDosageUnit = null;
        target.mDosageSpec = null;
        target.mDosageWarning = null;

        // Listeners are removed so the views no longer call back into the released target.
        view2131625098.setOnClickListener(null);
        view2131625098 = null;
        view2131625094.setOnClickListener(null);
        view2131625094 = null;

        this.target = null;
    }
}
