/*
 * Binds the three views of a TransactionManagementItemViewHolder through ButterKnife: root as a
 * plain View, icon as an ImageView and label as a TextView, each of which must exist in the item
 * layout. unbind clears all three and the target, and throws if called again.
 */
package com.lannoren.android.module.work.trade.trademanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.android.R;

/**
 * Binds the views of TransactionManagementItemViewHolder.
 */
public class TransactionManagementItemViewHolder_ViewBinding<T extends TransactionManagementItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TransactionManagementItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, com.lannoren.ndb.android.R.id.root, "field 'root'");
    // icon comes from the imported com.lannoren.android.R, while root and label use
    // com.lannoren.ndb.android.R written out in full.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.label = Utils.findRequiredViewAsType(source, com.lannoren.ndb.android.R.id.label, "field 'label'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root = null;
    target.icon = null;
    target.label = null;

    this.target = null;
  }
}
