/*
 * Binds SupplierListActivity through ButterKnife. rv_supplier goes to mRecyclerView, and the
 * search view fills mSearchEditText and also gets a TextWatcher that passes each finished edit to
 * the activity's afterTextChanged. unbind clears both fields, removes that watcher and then drops
 * the target, so each binding can be unbound only once.
 */
package com.lannoren.android.module.work.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.android.widget.SearchEditText;
import com.lannoren.ndb.android.R;

/**
 * Binds the views and listeners of SupplierListActivity.
 */
public class SupplierListActivity_ViewBinding<T extends SupplierListActivity> implements Unbinder {
  protected T target;

  private View searchView;

  private TextWatcher searchTextWatcher;

  @UiThread
  public SupplierListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_supplier, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the listener. castView then requires a SearchEditText,
    // while the watcher code needs only a TextView.
    view = Utils.findRequiredView(source, R.id.search, "field 'mSearchEditText' and method 'afterTextChanged'");
    target.mSearchEditText = Utils.castView(view, R.id.search, "field 'mSearchEditText'", SearchEditText.class);
    searchView = view;
    searchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached on a repeated unbind, after target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchEditText = null;
    target.mRecyclerView = null;

    ((TextView) searchView).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    searchView = null;

    this.target = null;
  }
}
