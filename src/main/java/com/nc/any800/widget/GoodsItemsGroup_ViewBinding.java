/*
 * ButterKnife binding that fills the target's container field from the source view when
 * constructed, and nulls it on unbind. unbind works once; a second call throws
 * IllegalStateException because target has already been cleared.
 */
package com.nc.any800.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class GoodsItemsGroup_ViewBinding<T extends GoodsItemsGroup> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsItemsGroup_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted string names the field
    // in that error.
    target.mGoodsGroupContainer = Utils.findRequiredViewAsType(source, R.id.mGoodsGroupContainer, "field 'mGoodsGroupContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGoodsGroupContainer = null;

    this.target = null;
  }
}
