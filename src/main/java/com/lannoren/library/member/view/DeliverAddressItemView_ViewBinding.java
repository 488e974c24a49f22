/*
 * Fills mRowTitle and mRowSubTitle of DeliverAddressItemView from the given source view and links
 * mEditButton to onEditAddressClicked through a debouncing listener. unbind clears both fields and
 * the button listener and then drops target.
 */
package com.lannoren.library.member.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.library.prepayment.R;

public class DeliverAddressItemView_ViewBinding<T extends DeliverAddressItemView> implements Unbinder {
  protected T target;

  private View mEditButtonView;

  @UiThread
  public DeliverAddressItemView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, fails at once with the field name in the message.
    target.mRowTitle = Utils.findRequiredViewAsType(source, R.id.mRowTitle, "field 'mRowTitle'", TextView.class);
    target.mRowSubTitle = Utils.findRequiredViewAsType(source, R.id.mRowSubTitle, "field 'mRowSubTitle'", CheckedTextView.class);
    view = Utils.findRequiredView(source, R.id.mEditButton, "method 'onEditAddressClicked'");
    mEditButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditAddressClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end, a second unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRowTitle = null;
    target.mRowSubTitle = null;

    mEditButtonView.setOnClickListener(null);
    mEditButtonView = null;
    this.target = null;
  }
}
