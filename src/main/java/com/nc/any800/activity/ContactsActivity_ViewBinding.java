package com.nc.any800.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;
import com.nc.any800.widget.SideBar;

public class ContactsActivity_ViewBinding<T extends ContactsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ContactsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.country_lvcountry, "field 'mListView'", ListView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.include_empty, "field 'emptyView'", View.class);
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

    this.target = null;
  }
}
