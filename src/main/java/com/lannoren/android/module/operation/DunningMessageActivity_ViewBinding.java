/*
 * Binds DunningMessageActivity's two text fields and three handlers to views under a root view,
 * and undoes all of it in unbind. The message field is both a field and a text-change source, so
 * it is looked up once and stored with its watcher for later removal.
 */
package com.lannoren.android.module.operation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class DunningMessageActivity_ViewBinding<T extends DunningMessageActivity> implements Unbinder {
  protected T target;

  private TextWatcher smsContentTextWatcher;

  private View smsContentView;

  private View addMemberView;

  private View sendView;

  @UiThread
  public DunningMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.sms_content, "field 'mSMSContent' and method 'afterSMSContent'");
    target.mSMSContent = Utils.castView(view, R.id.sms_content, "field 'mSMSContent'", TextView.class);
    smsContentView = view;
    // Only afterTextChanged forwards, which matches the AFTER_TEXT_CHANGED callback on
    // afterSMSContent. The other two methods are required by the interface.
    smsContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override
      public void afterTextChanged(Editable p0) {
        target.afterSMSContent(p0);
      }
    };
    ((TextView) view).addTextChangedListener(smsContentTextWatcher);
    target.mSelectedMemberNumber = Utils.findRequiredViewAsType(source, R.id.selected_member_number, "field 'mSelectedMemberNumber'", TextView.class);
    // The add-member and send views have click handlers only, so no target fields are set for
    // them.
    view = Utils.findRequiredView(source, R.id.add_vip_member, "method 'addCreditMember'");
    addMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCreditMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_publish, "method 'sendSMS'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSMS();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mSMSContent = null;
    target.mSelectedMemberNumber = null;

    ((TextView) smsContentView).removeTextChangedListener(smsContentTextWatcher);
    // The watcher is removed from the same stored view before both references are dropped.
    // Clearing them first would lose the view needed for the removal.
    smsContentTextWatcher = null;
    smsContentView = null;
    addMemberView.setOnClickListener(null);
    addMemberView = null;
    sendView.setOnClickListener(null);
    sendView = null;

    this.target = null;
  }
}
