/*
 * Butter Knife binding for the hot-goods editing screen. The constructor finds each required view
 * by id in the source view, stores it in the activity's matching field and, for the interactive
 * views, sets a listener that forwards the event to a method on the activity. Every view given a
 * listener is also kept in its own private field, so unbind can detach those listeners after
 * clearing the activity's fields and finally drop the target.
 */
package com.lannoren.android.module.operation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class HotGoodsEditingActivity_ViewBinding<T extends HotGoodsEditingActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the add_images view so unbind can remove its click listener; each of the following view
   * fields does the same for one other listener set in the constructor.
   */
  private View view2131624304;

  private View view2131624292;

  private View view2131624575;

  private View view2131624571;

  private View view2131624576;

  private View view2131624474;

  private View view2131624579;

  private View view2131624291;

  @UiThread
  public HotGoodsEditingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Bound as a field only, with no listener, like spec, brand, description, warning,
    // layout_warning and layout_images.
    target.mArrow1 = Utils.findRequiredViewAsType(source, R.id.arrow1, "field 'mArrow1'", ImageView.class);
    // The view is found once and then cast, so the same instance gets both the field and the
    // listener; the description string is used in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.add_images, "field 'mAddImages' and method 'pickPhoto'");
    target.mAddImages = Utils.castView(view, R.id.add_images, "field 'mAddImages'", ImageView.class);
    view2131624304 = view;
    // A debounced click listener that forwards the tapped view to pickPhoto.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickPhoto(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name, "field 'mName' and method 'selectGoods'");
    target.mName = Utils.castView(view, R.id.name, "field 'mName'", TextView.class);
    view2131624292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGoods(p0);
      }
    });
    target.mSpec = Utils.findRequiredViewAsType(source, R.id.spec, "field 'mSpec'", TextView.class);
    target.mBrand = Utils.findRequiredViewAsType(source, R.id.brand, "field 'mBrand'", TextView.class);
    // The price field gets a focus listener rather than a click listener.
    view = Utils.findRequiredView(source, R.id.price, "field 'mPrice' and method 'onPriceFocusChange'");
    target.mPrice = Utils.castView(view, R.id.price, "field 'mPrice'", EditText.class);
    view2131624575 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // Passes along the view and whether it has just gained focus.
        target.onPriceFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.hideBrand, "field 'mHideBrand' and method 'hideBrand'");
    target.mHideBrand = Utils.castView(view, R.id.hideBrand, "field 'mHideBrand'", TextView.class);
    view2131624571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideBrand(p0);
      }
    });
    // The bound method is hidePrize, while the field is mHidePrice.
    view = Utils.findRequiredView(source, R.id.hidePrice, "field 'mHidePrice' and method 'hidePrize'");
    target.mHidePrice = Utils.castView(view, R.id.hidePrice, "field 'mHidePrice'", TextView.class);
    view2131624576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hidePrize(p0);
      }
    });
    // Taps on submit are forwarded to the activity's submit method.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'submit'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    view2131624474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", EditText.class);
    view = Utils.findRequiredView(source, R.id.delivery, "field 'mDelivery' and method 'chooseDelivery'");
    target.mDelivery = Utils.castView(view, R.id.delivery, "field 'mDelivery'", TextView.class);
    view2131624579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDelivery(p0);
      }
    });
    target.mWarning = Utils.findRequiredViewAsType(source, R.id.warning, "field 'mWarning'", TextView.class);
    // The close icon on the warning bar forwards its taps to closeWarning.
    view = Utils.findRequiredView(source, R.id.warning_close, "field 'mWarningClose' and method 'closeWarning'");
    target.mWarningClose = Utils.castView(view, R.id.warning_close, "field 'mWarningClose'", ImageView.class);
    view2131624291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeWarning(p0);
      }
    });
    target.mWarningLayout = Utils.findRequiredViewAsType(source, R.id.layout_warning, "field 'mWarningLayout'", LinearLayout.class);
    // This id comes from com.lannoren.android.R, not the app's R used everywhere else here.
    target.mTopView = Utils.findRequiredView(source, com.lannoren.android.R.id.top, "field 'mTopView'");
    // Last required view; a missing id anywhere above makes findRequiredView fail before this line
    // is reached.
    target.mLayoutImages = Utils.findRequiredViewAsType(source, R.id.layout_images, "field 'mLayoutImages'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared so the activity no longer holds these views.
    target.mArrow1 = null;
    target.mAddImages = null;
    target.mName = null;
    target.mSpec = null;
    target.mBrand = null;
    target.mPrice = null;
    target.mHideBrand = null;
    target.mHidePrice = null;
    target.mSubmit = null;
    target.mDescription = null;
    target.mDelivery = null;
    target.mWarning = null;
    target.mWarningClose = null;
    target.mWarningLayout = null;
    target.mTopView = null;
    target.mLayoutImages = null;

    // Each kept view has its listener removed and is then dropped; price clears a focus listener
    // instead of a click listener.
    view2131624304.setOnClickListener(null);
    view2131624304 = null;
    view2131624292.setOnClickListener(null);
    view2131624292 = null;
    view2131624575.setOnFocusChangeListener(null);
    view2131624575 = null;
    view2131624571.setOnClickListener(null);
    view2131624571 = null;
    view2131624576.setOnClickListener(null);
    view2131624576 = null;
    view2131624474.setOnClickListener(null);
    view2131624474 = null;
    view2131624579.setOnClickListener(null);
    view2131624579 = null;
    view2131624291.setOnClickListener(null);
    view2131624291 = null;

    // Cleared last, which is what makes a repeated unbind throw.
    this.target = null;
  }
}
