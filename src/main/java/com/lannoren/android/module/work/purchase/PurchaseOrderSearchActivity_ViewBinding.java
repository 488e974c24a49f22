/*
 * Wires PurchaseOrderSearchActivity to its layout through ButterKnife. It fills mRVResult, routes
 * taps on the back view to clickBack through a debouncing listener, and forwards each finished
 * edit of tv_search to onSearchAfterTextChanged. The back view, the search view and its watcher
 * are kept in fields so that unbind can detach exactly those listeners before dropping the target.
 */
package com.lannoren.android.module.work.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.widget.NDBRecyclerView;
import com.lannoren.ndb.android.R;

/**
 * Binds the views and listeners of PurchaseOrderSearchActivity.
 */
public class PurchaseOrderSearchActivity_ViewBinding<T extends PurchaseOrderSearchActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View tvSearchView;

  private TextWatcher tvSearchTextWatcher;

  @UiThread
  public PurchaseOrderSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRVResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'mRVResult'", NDBRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'clickBack'");
    backView = view;
    // DebouncingOnClickListener ignores a repeat tap that arrives before it re-enables itself on a
    // later main-thread pass, so a fast double tap calls clickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onSearchAfterTextChanged'");
    tvSearchView = view;
    tvSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onSearchAfterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(tvSearchTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRVResult = null;

    backView.setOnClickListener(null);
    backView = null;
    ((TextView) tvSearchView).removeTextChangedListener(tvSearchTextWatcher);
    tvSearchTextWatcher = null;
    tvSearchView = null;

    this.target = null;
  }
}
