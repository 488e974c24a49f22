/*
 * Connects AuthorizationActivity's annotated fields and its click method to views in the inflated
 * layout, and undoes this in unbind. The constructor looks up the list, the empty-state layout and
 * the add button. It then sets a debounced click listener on the button that calls
 * onCreateButtonClick.
 */
package com.lannoren.android.module.mine.authorization.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class AuthorizationActivity_ViewBinding<T extends AuthorizationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the add button.
   */
  private View view2131624338;

  @UiThread
  public AuthorizationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has a different
    // type. A layout change breaks binding immediately rather than leaving a null field.
    target.mAuthorizationList = Utils.findRequiredViewAsType(source, R.id.lv_assistant, "field 'mAuthorizationList'", ListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_assistant_authorization, "field 'mEmptyView'", RelativeLayout.class);
    view2131624338 = Utils.findRequiredView(source, R.id.tv_add_assistant, "method 'onCreateButtonClick'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so a double tap opens the screen once.
    view2131624338.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws, because target is set to null at the end of the
    // first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAuthorizationList = null;
    target.mEmptyView = null;

    // Removing the listener releases the reference to target that the anonymous listener holds.
    view2131624338.setOnClickListener(null);
    view2131624338 = null;

    this.target = null;
  }
}
