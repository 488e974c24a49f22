/*
 * Connects a GoodsChosenItemView to the views under a source view and sends four kinds of click to
 * its handlers. The constructor finds each required view and stores it on the target. For the add,
 * minus, plus and count views, it also keeps its own reference and attaches a debouncing click
 * listener. Call unbind only once: it nulls the target's fields, detaches those listeners and
 * drops the target, and a second call throws.
 */
package com.nc.any800.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class GoodsChosenItemView_ViewBinding<T extends GoodsChosenItemView> implements Unbinder {
  protected T target;

  /**
   * These four fields hold the add, minus, plus and count views, in that order. They are kept
   * apart from the target so unbind can still remove their listeners after it has nulled the
   * target's fields.
   */
  private View view2131625118;

  private View view2131625115;

  private View view2131625117;

  private View view2131625116;

  @UiThread
  public GoodsChosenItemView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.mGoodsBrand = Utils.findRequiredViewAsType(source, R.id.goods_brand, "field 'mGoodsBrand'", TextView.class);
    target.mGoodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'mGoodsName'", TextView.class);
    target.mGoodsSpec = Utils.findRequiredViewAsType(source, R.id.goods_specification, "field 'mGoodsSpec'", TextView.class);
    target.mGoodsPriceTextView = Utils.findRequiredViewAsType(source, R.id.price, "field 'mGoodsPriceTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'mCreateButton' and method 'onAddButtonClicked'");
    target.mCreateButton = view;
    view2131625118 = view;
    // Debouncing drops a repeat tap that arrives before the previous click has been handled, so
    // one tap on add runs onAddButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddButtonClicked();
      }
    });
    target.mCountPanel = Utils.findRequiredViewAsType(source, R.id.mCountPanel, "field 'mCountPanel'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.reduce_img, "field 'reduce_img' and method 'onMinusButtonClicked'");
    target.reduce_img = view;
    view2131625115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMinusButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_img, "field 'add_img' and method 'onPlusButtonClicked'");
    target.add_img = view;
    view2131625117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPlusButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.count, "field 'mGoodCount' and method 'onCountLabelClicked'");
    // The listener goes on the untyped view, while the field gets a checked TextView cast of the
    // same object.
    target.mGoodCount = Utils.castView(view, R.id.count, "field 'mGoodCount'", TextView.class);
    view2131625116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCountLabelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGoodsBrand = null;
    target.mGoodsName = null;
    target.mGoodsSpec = null;
    target.mGoodsPriceTextView = null;
    target.mCreateButton = null;
    target.mCountPanel = null;
    target.reduce_img = null;
    target.add_img = null;
    target.mGoodCount = null;

    // Removing the listeners breaks the link from each view back to the target through the
    // anonymous listener classes.
    view2131625118.setOnClickListener(null);
    view2131625118 = null;
    view2131625115.setOnClickListener(null);
    view2131625115 = null;
    view2131625117.setOnClickListener(null);
    view2131625117 = null;
    view2131625116.setOnClickListener(null);
    view2131625116 = null;

    this.target = null;
  }
}
