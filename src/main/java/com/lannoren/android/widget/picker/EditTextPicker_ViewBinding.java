/*
 * Connects an EditTextPicker's title view, text field, cancel button and confirm button to the
 * fragment, and undoes that wiring in unbind. The constructor fills the target's fields and sets
 * debounced click listeners that call onCanceled and onConfirmClicked. unbind clears the same
 * fields and listeners and may run only once.
 */
package com.lannoren.android.widget.picker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class EditTextPicker_ViewBinding<T extends EditTextPicker> implements Unbinder {
  protected T target;

  /**
   * Holds the cancel button so unbind can remove its click listener.
   */
  private View view2131625223;

  /**
   * Holds the confirm button so unbind can remove its click listener.
   */
  private View view2131625224;

  @UiThread
  public EditTextPicker_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEDTitle = Utils.findRequiredViewAsType(source, R.id.mEDTitle, "field 'mEDTitle'", TextView.class);
    target.mEDEditText = Utils.findRequiredViewAsType(source, R.id.mEDEditText, "field 'mEDEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mEDCancel, "method 'onCanceled'");
    view2131625223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCanceled();
      }
    });
    view = Utils.findRequiredView(source, R.id.mEDConfirm, "method 'onConfirmClicked'");
    view2131625224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws here, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEDTitle = null;
    target.mEDEditText = null;

    view2131625223.setOnClickListener(null);
    view2131625223 = null;
    view2131625224.setOnClickListener(null);
    view2131625224 = null;

    this.target = null;
  }
}
