/*
 * Butter Knife binding for the dunning history screen: the constructor finds the list view by id
 * in the source view and stores it in the activity's mSMSListView. unbind clears that field and
 * then drops the target.
 */
package com.lannoren.android.module.operation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.android.widget.NDBListView;
import com.lannoren.ndb.android.R;

public class DunningMsgHistoryActivity_ViewBinding<T extends DunningMsgHistoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DunningMsgHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSMSListView = Utils.findRequiredViewAsType(source, R.id.dunningmsg_listview, "field 'mSMSListView'", NDBListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSMSListView = null;

    this.target = null;
  }
}
