/*
 * Connects an AddVipActivity to its layout. The constructor looks up each required view by id,
 * casts it to the field's type and assigns it to the activity's package-visible fields. unbind
 * sets those fields back to null and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.lannoren.android.module.work.vipservice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class AddVipActivity_ViewBinding<T extends AddVipActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddVipActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails fast with the quoted field name if the id is absent or
    // the view has the wrong type.
    target.memberList = Utils.findRequiredViewAsType(source, R.id.memberList, "field 'memberList'", ListView.class);
    target.mFitlerView = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'mFitlerView'", LinearLayout.class);
    target.mSeachView = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'mSeachView'", LinearLayout.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mHeaderView'", LinearLayout.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirmBtn, "field 'confirmBtn'", Button.class);
    target.countText = Utils.findRequiredViewAsType(source, R.id.countText, "field 'countText'", TextView.class);
    target.selectAllBox = Utils.findRequiredViewAsType(source, R.id.selectAllBox, "field 'selectAllBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.memberList = null;
    target.mFitlerView = null;
    target.mSeachView = null;
    target.mHeaderView = null;
    target.confirmBtn = null;
    target.countText = null;
    target.selectAllBox = null;

    this.target = null;
  }
}
