/*
 * Fills the three view fields of a MemberAnalysisLayout from a source view hierarchy and clears
 * them again on unbind. The constructor does every lookup at once. unbind may be called only once,
 * and afterwards the binding holds no reference to the layout.
 */
package com.lannoren.android.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class MemberAnalysisLayout_ViewBinding<T extends MemberAnalysisLayout> implements Unbinder {
  protected T target;

  @UiThread
  public MemberAnalysisLayout_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs the id to exist with the given view type; the quoted string names the
    // field in the error raised when it does not.
    target.memberCountText = Utils.findRequiredViewAsType(source, R.id.memberCountText, "field 'memberCountText'", TextView.class);
    target.memberTypeText = Utils.findRequiredViewAsType(source, R.id.memberTypeText, "field 'memberTypeText'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.headImage, "field 'headImage'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.memberCountText = null;
    target.memberTypeText = null;
    target.headImage = null;

    this.target = null;
  }
}
