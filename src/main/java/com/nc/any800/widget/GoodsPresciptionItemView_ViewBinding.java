/*
 * Connects a GoodsPresciptionItemView to its views and sends clicks on the arrow, add, minus, plus
 * and count views to the matching handlers. The constructor finds each required view and stores it
 * on the target. For each clickable view, it also keeps its own reference and attaches a
 * debouncing listener. Call unbind only once: it nulls the target's ten fields, removes the five
 * listeners and drops the target.
 */
package com.nc.any800.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class GoodsPresciptionItemView_ViewBinding<T extends GoodsPresciptionItemView> implements Unbinder {
  protected T target;

  /**
   * These five fields hold the arrow, add, minus, plus and count views, in that order. They are
   * kept apart from the target so their listeners can be removed after the target's fields are
   * nulled.
   */
  private View view2131625124;

  private View view2131625118;

  private View view2131625115;

  private View view2131625117;

  private View view2131625116;

  @UiThread
  public GoodsPresciptionItemView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has another type, and the quoted text names the
    // field in the error.
    target.mBrandName = Utils.findRequiredViewAsType(source, R.id.brand_name, "field 'mBrandName'", TextView.class);
    target.mGoodsCompany = Utils.findRequiredViewAsType(source, R.id.goods_company, "field 'mGoodsCompany'", TextView.class);
    target.mGoodsPriceTextView = Utils.findRequiredViewAsType(source, R.id.price, "field 'mGoodsPriceTextView'", TextView.class);
    target.mGoodsCount = Utils.findRequiredViewAsType(source, R.id.mGoodsCount, "field 'mGoodsCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mIcon, "field 'mIcon' and method 'onArrowClicked'");
    // castView gives the field a checked ImageView, while the listener goes on the same object as
    // a plain View.
    target.mIcon = Utils.castView(view, R.id.mIcon, "field 'mIcon'", ImageView.class);
    view2131625124 = view;
    // Debouncing drops a repeat tap that arrives before the previous click has been handled, so
    // one tap flips the arrow state only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onArrowClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'mCreateButton' and method 'onAddButtonClicked'");
    target.mCreateButton = view;
    view2131625118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddButtonClicked();
      }
    });
    // mCountPanel has no handler, so no second reference is kept for it.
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
    // target is null only after an earlier unbind, so a second call fails here instead of clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBrandName = null;
    target.mGoodsCompany = null;
    target.mGoodsPriceTextView = null;
    target.mGoodsCount = null;
    target.mIcon = null;
    target.mCreateButton = null;
    target.mCountPanel = null;
    target.reduce_img = null;
    target.add_img = null;
    target.mGoodCount = null;

    // Removing the listeners breaks the link from the views back to the target through the
    // anonymous listener classes.
    view2131625124.setOnClickListener(null);
    view2131625124 = null;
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
