/*
 * Connects ChooseMemberActivity's annotated fields and click handlers to the views in its layout,
 * and undoes that in unbind. The constructor fills the fields and attaches listeners; unbind
 * clears both, and may be called only once.
 */
package com.lannoren.android.module.work.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class ChooseMemberActivity_ViewBinding<T extends ChooseMemberActivity> implements Unbinder {
  protected T target;

  /**
   * view2131624095 and the three fields after it keep the clickable views, so unbind can detach
   * their listeners.
   */
  private View view2131624095;

  private View view2131624093;

  private View view2131624098;

  private View view2131624097;

  @UiThread
  public ChooseMemberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the id is missing from the layout or has a different
    // view type, so field types must match the layout.
    target.memberList = Utils.findRequiredViewAsType(source, R.id.memberList, "field 'memberList'", RecyclerView.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mHeaderView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'clickConfirmBtn'");
    target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", Button.class);
    // view2131624095 holds the confirm button, and view2131624093 holds the select-all box.
    view2131624095 = view;
    // DebouncingOnClickListener ignores a second click that comes right after the first, so a
    // double tap triggers the confirm handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirmBtn();
      }
    });
    target.countText = Utils.findRequiredViewAsType(source, R.id.countText, "field 'countText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectAllBox, "field 'selectAllBox' and method 'clickSelectAll'");
    target.selectAllBox = Utils.castView(view, R.id.selectAllBox, "field 'selectAllBox'", CheckBox.class);
    view2131624093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectAll();
      }
    });
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mBottomLayout'", LinearLayout.class);
    // The filter and search areas only trigger methods and get no field, so they are kept just in
    // view2131624098 and view2131624097.
    view = Utils.findRequiredView(source, R.id.layout_filter, "method 'clickFilter'");
    view2131624098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'clickSearch'");
    view2131624097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.memberList = null;
    target.mHeaderView = null;
    target.confirmBtn = null;
    target.countText = null;
    target.selectAllBox = null;
    target.mBottomLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131624095.setOnClickListener(null);
    view2131624095 = null;
    view2131624093.setOnClickListener(null);
    view2131624093 = null;
    view2131624098.setOnClickListener(null);
    view2131624098 = null;
    view2131624097.setOnClickListener(null);
    view2131624097 = null;

    this.target = null;
  }
}
