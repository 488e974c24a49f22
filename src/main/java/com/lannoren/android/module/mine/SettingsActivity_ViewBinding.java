/*
 * Wires SettingsActivity's annotated fields and handlers to the views under a given root. It looks
 * up each required view by id, casts it and stores it in the target, then attaches listeners that
 * pass the toggle's checked state to onModifyPrice and dev-tool clicks to onDevTool. The two views
 * that got listeners are kept so unbind can detach them; unbind then clears every bound field and
 * may run only once.
 */
package com.lannoren.android.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.widget.HnTextView;
import com.lannoren.ndb.android.R;

@SuppressWarnings("unchecked")
public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listeners set on the toggle and the dev tool view.
   */
  private View view2131624907;

  private View view2131624565;

  @UiThread
  public SettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent from
    // source or the view has another type.
    target.layoutClear = Utils.findRequiredViewAsType(source, R.id.layout_clear, "field 'layoutClear'", LinearLayout.class);
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'btnExit'", Button.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    // The view is fetched uncast first because the same instance is both stored as the field and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.toggle_modifyPrice, "field 'toggerBtn' and method 'onModifyPrice'");
    target.toggerBtn = Utils.castView(view, R.id.toggle_modifyPrice, "field 'toggerBtn'", ToggleButton.class);
    view2131624907 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onModifyPrice(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_tool, "field 'mDevToolView' and method 'onDevTool'");
    target.mDevToolView = Utils.castView(view, R.id.dev_tool, "field 'mDevToolView'", HnTextView.class);
    view2131624565 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap opens the
    // dev tool screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDevTool();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutClear = null;
    target.btnExit = null;
    target.tvCache = null;
    target.toggerBtn = null;
    target.mDevToolView = null;

    ((CompoundButton) view2131624907).setOnCheckedChangeListener(null);
    view2131624907 = null;
    view2131624565.setOnClickListener(null);
    view2131624565 = null;

    this.target = null;
  }
}
