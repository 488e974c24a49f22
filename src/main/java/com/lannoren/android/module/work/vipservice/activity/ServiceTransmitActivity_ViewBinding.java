/*
 * Connects ServiceTransmitActivity's annotated view fields to the views of its inflated layout and
 * later releases them. The constructor looks up each id in source and casts it to the field's
 * type, throwing when a required view is missing or of another type; unbind nulls the same fields
 * so the activity no longer holds its views.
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

public class ServiceTransmitActivity_ViewBinding<T extends ServiceTransmitActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ServiceTransmitActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.memberList = Utils.findRequiredViewAsType(source, R.id.memberList, "field 'memberList'", ListView.class);
    target.mFitlerView = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'mFitlerView'", LinearLayout.class);
    target.mSeachView = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'mSeachView'", LinearLayout.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mHeaderView'", LinearLayout.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirmBtn, "field 'confirmBtn'", Button.class);
    target.countText = Utils.findRequiredViewAsType(source, R.id.countText, "field 'countText'", TextView.class);
    target.selectAllBox = Utils.findRequiredViewAsType(source, R.id.selectAllBox, "field 'selectAllBox'", CheckBox.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.memberList = null;
    target.mFitlerView = null;
    target.mSeachView = null;
    target.mHeaderView = null;
    target.confirmBtn = null;
    target.countText = null;
    target.selectAllBox = null;

    // Clearing target here is what makes any later unbind call fail.
    this.target = null;
  }
}
