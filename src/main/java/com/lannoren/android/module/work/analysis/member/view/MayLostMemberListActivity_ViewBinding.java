/*
 * Connects the views of a MayLostMemberListActivity layout to the target's fields, and later
 * releases them. The constructor looks up each view by id in the source view, casts it and stores
 * it on the target. It also routes clicks on the deleteText view to target.deleteTip. unbind must
 * run after the constructor and only once. It nulls every field the constructor set, detaches the
 * click listener and drops the target; a second call throws IllegalStateException.
 */
package com.lannoren.android.module.work.analysis.member.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.widget.RefreshLayout;
import com.lannoren.ndb.android.R;

public class MayLostMemberListActivity_ViewBinding<T extends MayLostMemberListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can still remove the click listener after the target's deleteText field
   * has been nulled.
   */
  private View deleteTextView;

  @UiThread
  public MayLostMemberListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.commonRefreshLayout = Utils.findRequiredViewAsType(source, R.id.commonRefreshLayout, "field 'commonRefreshLayout'", RefreshLayout.class);
    target.memberList = Utils.findRequiredViewAsType(source, R.id.memberList, "field 'memberList'", ListView.class);
    View view;
    // Looked up as a plain View first, so the same instance can be cast into the field and also
    // given the click listener. If the id is absent, the lookup fails with a message naming both
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.deleteText, "field 'deleteText' and method 'deleteTip'");
    target.deleteText = Utils.castView(view, R.id.deleteText, "field 'deleteText'", ImageView.class);
    deleteTextView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a burst of taps does not call
    // deleteTip several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteTip();
      }
    });
    target.potentialTipLinear = Utils.findRequiredViewAsType(source, R.id.potentialTipLinear, "field 'potentialTipLinear'", LinearLayout.class);
    target.memberTipText = Utils.findRequiredViewAsType(source, R.id.memberTipText, "field 'memberTipText'", TextView.class);
    target.memberTipLinear = Utils.findRequiredViewAsType(source, R.id.memberTipLinear, "field 'memberTipLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonRefreshLayout = null;
    target.memberList = null;
    target.deleteText = null;
    target.potentialTipLinear = null;
    target.memberTipText = null;
    target.memberTipLinear = null;

    // Removing the listener stops the view from holding the anonymous listener, which references
    // the target.
    deleteTextView.setOnClickListener(null);
    deleteTextView = null;

    this.target = null;
  }
}
