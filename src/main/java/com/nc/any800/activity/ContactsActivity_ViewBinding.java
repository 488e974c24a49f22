package com.nc.any800.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;
import com.nc.any800.widget.SideBar;

public class ContactsActivity_ViewBinding<T extends ContactsActivity> implements Unbinder {
  protected T target;

  private View viewList;

  private View viewSearch;

  private TextWatcher viewSearchTextWatcher;

  @UiThread
  public ContactsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.country_lvcountry, "field 'mListView' and method 'onItemClick'");
    target.mListView = Utils.castView(view, R.id.country_lvcountry, "field 'mListView'", ListView.class);
    viewList = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
    target.emptyView = Utils.findRequiredView(source, R.id.include_empty, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.et_search_text, "method 'onTextChange'");
    viewSearch = view;
    viewSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewSearchTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.dialog = null;
    target.sideBar = null;
    target.emptyView = null;

    ((AdapterView<?>) viewList).setOnItemClickListener(null);
    viewList = null;
    ((TextView) viewSearch).removeTextChangedListener(viewSearchTextWatcher);
    viewSearchTextWatcher = null;
    viewSearch = null;

    this.target = null;
  }
}
