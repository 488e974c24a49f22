/*
 * Binds CreditMemberActivity's annotated fields and handlers to views found under a root view, and
 * detaches them again in unbind. The constructor fills each target field and wires click and text
 * listeners to the matching activity methods. Each view with a listener is kept in its own field,
 * so unbind can remove exactly the listeners it added.
 */
package com.lannoren.android.module.operation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class CreditMemberActivity_ViewBinding<T extends CreditMemberActivity> implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call sees null and throws.
   */
  protected T target;

  private View confirmBtnView;

  private TextWatcher searchTextWatcher;

  private View selectAllBoxView;

  private View searchLayoutView;

  private View searchView;

  @UiThread
  public CreditMemberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails with an exception that includes the given description when the id is
    // missing or the view has the wrong type.
    target.memberList = Utils.findRequiredViewAsType(source, R.id.memberList, "field 'memberList'", RecyclerView.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mHeaderView'", LinearLayout.class);
    // The confirm button is both a field and a click target, so it is found once, cast for the
    // field, and kept for unbind.
    View view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'clickConfirmBtn'");
    target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", Button.class);
    confirmBtnView = view;
    // The debouncing listener ignores taps that arrive before the previous click has been handled,
    // which limits the handler running back to back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirmBtn();
      }
    });
    target.countText = Utils.findRequiredViewAsType(source, R.id.countText, "field 'countText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectAllBox, "field 'selectAllBox' and method 'clickSelectAll'");
    target.selectAllBox = Utils.castView(view, R.id.selectAllBox, "field 'selectAllBox'", CheckBox.class);
    selectAllBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectAll();
      }
    });
    target.mFilter = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'mFilter'", LinearLayout.class);
    target.mDateSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_date, "field 'mDateSpinner'", Spinner.class);
    // The search layout has only a click handler, so no target field is assigned for it.
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'clickSearch'");
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    // This id comes from the com.lannoren.android R class, unlike the others bound here.
    view = Utils.findRequiredView(source, com.lannoren.android.R.id.edt_search, "method 'onSearchAfterTextChanged'");
    searchView = view;
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback declared on the
    // activity method. The other two methods exist only because the interface requires them.
    searchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override
      public void afterTextChanged(Editable p0) {
        target.onSearchAfterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing these fields drops the activity's view references. The views stay reachable for the
    // listener removal below because this object holds them in its own fields.
    target.memberList = null;
    target.mHeaderView = null;
    target.confirmBtn = null;
    target.countText = null;
    target.selectAllBox = null;
    target.mFilter = null;
    target.mDateSpinner = null;

    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    selectAllBoxView.setOnClickListener(null);
    selectAllBoxView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    ((TextView) searchView).removeTextChangedListener(searchTextWatcher);
    // The watcher must be removed from the same TextView it was added to, which is why searchView
    // was stored.
    searchTextWatcher = null;
    searchView = null;

    this.target = null;
  }
}
