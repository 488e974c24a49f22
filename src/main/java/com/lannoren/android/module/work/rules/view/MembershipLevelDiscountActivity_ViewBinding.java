/*
 * Connects MembershipLevelDiscountActivity to its layout: the constructor finds the add-more
 * button, the content container and the save button in the source view, stores them in the
 * activity's fields, and sends taps on the two buttons to addMore and save. unbind reverses this
 * by clearing the activity's fields and the listeners, and it may run only once per binding.
 */
package com.lannoren.android.module.work.rules.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class MembershipLevelDiscountActivity_ViewBinding<T extends MembershipLevelDiscountActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the add-more view so unbind can detach its click listener after the activity's own field
   * is cleared.
   */
  private View view2131624732;

  private View view2131624733;

  @UiThread
  public MembershipLevelDiscountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.addMoreBtn, "field 'addMoreBtn' and method 'addMore'");
    target.addMoreBtn = Utils.castView(view, R.id.addMoreBtn, "field 'addMoreBtn'", TextView.class);
    view2131624732 = view;
    // The listener is debounced, so taps that land in quick succession trigger addMore only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMore();
      }
    });
    target.addContentLinear = Utils.findRequiredViewAsType(source, R.id.addContentLinear, "field 'addContentLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'save'");
    target.saveBtn = Utils.castView(view, R.id.saveBtn, "field 'saveBtn'", Button.class);
    view2131624733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the last step of the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addMoreBtn = null;
    target.addContentLinear = null;
    target.saveBtn = null;

    view2131624732.setOnClickListener(null);
    view2131624732 = null;
    view2131624733.setOnClickListener(null);
    view2131624733 = null;

    this.target = null;
  }
}
