/*
 * Finds the views of one ChooseMemberAdapter row in the source view by id and assigns them to the
 * holder: the root row, the name and amount texts, the selection check box and the download status
 * label. unbind reverses this by clearing every field and the stored target, and a second call
 * throws IllegalStateException.
 */
package com.lannoren.android.module.work.notice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class ChooseMemberAdapter$ViewHolder_ViewBinding<T extends ChooseMemberAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseMemberAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // root is kept as a plain View because the adapter only sets its click listener and enabled
    // state.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.textName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'textName'", TextView.class);
    target.textMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'textMoney'", TextView.class);
    target.selectBox = Utils.findRequiredViewAsType(source, R.id.selectBox, "field 'selectBox'", CheckBox.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download_status, "field 'download'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root = null;
    target.textName = null;
    target.textMoney = null;
    target.selectBox = null;
    target.download = null;

    this.target = null;
  }
}
