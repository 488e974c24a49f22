/*
 * Looks up the activity's five view fields by id under the given root and wires clicks on the
 * confirm text view to onEnsure through a debouncing listener. The confirm view is found once,
 * used both as the field and as the click source, and kept in ensureView. Keeping it lets unbind
 * remove the listener after clearing the fields. The target is cleared last, so a second unbind
 * throws IllegalStateException.
 */
package com.lannoren.android.module.work.integration.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.widget.SearchEditText;
import com.lannoren.ndb.android.R;
import com.nc.any800.widget.SideBar;

public class MemberActivity_ViewBinding<T extends MemberActivity> implements Unbinder {
  protected T target;

  private View ensureView;

  @UiThread
  public MemberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a lookup failure points at both uses
    // of this view.
    view = Utils.findRequiredView(source, R.id.tv_integration_member_ensure, "field 'mChoseMemberEnsure' and method 'onEnsure'");
    target.mChoseMemberEnsure = Utils.castView(view, R.id.tv_integration_member_ensure, "field 'mChoseMemberEnsure'", TextView.class);
    ensureView = view;
    // After a click, this listener ignores further clicks until its posted re-enable runs on the
    // main thread, so a fast double tap calls onEnsure once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnsure();
      }
    });
    target.mMemberListView = Utils.findRequiredViewAsType(source, R.id.lv_integration_member, "field 'mMemberListView'", ListView.class);
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'mSearchEdit'", SearchEditText.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sidebar_integration_member, "field 'mSideBar'", SideBar.class);
    target.mLetterPop = Utils.findRequiredViewAsType(source, R.id.tv_letter_pop, "field 'mLetterPop'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChoseMemberEnsure = null;
    target.mMemberListView = null;
    target.mSearchEdit = null;
    target.mSideBar = null;
    target.mLetterPop = null;

    // The listener holds the target, so removing it here drops that reference from the view.
    ensureView.setOnClickListener(null);
    ensureView = null;

    this.target = null;
  }
}
