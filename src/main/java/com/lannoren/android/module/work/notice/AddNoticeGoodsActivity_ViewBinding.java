/*
 * Connects AddNoticeGoodsActivity to its layout. The constructor looks up six views by id, stores
 * them in the activity's fields, and wires the confirm button and the goods count area to
 * clickConfirm and showSelectedGoods through debouncing click listeners. unbind reverses this: it
 * clears the fields and listeners and drops the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.lannoren.android.module.work.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class AddNoticeGoodsActivity_ViewBinding<T extends AddNoticeGoodsActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept so that unbind can remove the confirm button's listener.
   */
  private View view2131624091;

  private View view2131624088;

  @UiThread
  public AddNoticeGoodsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup fails if the id is missing from the layout; the string names the field
    // in that error.
    target.mCategoryLV = Utils.findRequiredViewAsType(source, R.id.category, "field 'mCategoryLV'", ListView.class);
    target.mCategoryDetailRV = Utils.findRequiredViewAsType(source, R.id.category_detail, "field 'mCategoryDetailRV'", RecyclerView.class);
    target.mConfirmInfoLayout = Utils.findRequiredView(source, R.id.confirm_info_layout, "field 'mConfirmInfoLayout'");
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'mArrow'", ImageView.class);
    target.mGoodsAmount = Utils.findRequiredViewAsType(source, R.id.selected_goods_amount, "field 'mGoodsAmount'", TextView.class);
    target.mShadowView = Utils.findRequiredView(source, R.id.shadow, "field 'mShadowView'");
    // The confirm button id comes from a different R class than the other views.
    view2131624091 = Utils.findRequiredView(source, com.lannoren.android.R.id.btn_confirm, "method 'clickConfirm'");
    // The debouncing listener can drop a click that comes close after another, so rapid taps do
    // not call the handler twice.
    view2131624091.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });
    view2131624088 = Utils.findRequiredView(source, R.id.goods_count_layout, "method 'showSelectedGoods'");
    view2131624088.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSelectedGoods();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCategoryLV = null;
    target.mCategoryDetailRV = null;
    target.mConfirmInfoLayout = null;
    target.mArrow = null;
    target.mGoodsAmount = null;
    target.mShadowView = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // the activity through them.
    view2131624091.setOnClickListener(null);
    view2131624091 = null;
    view2131624088.setOnClickListener(null);
    view2131624088 = null;

    this.target = null;
  }
}
