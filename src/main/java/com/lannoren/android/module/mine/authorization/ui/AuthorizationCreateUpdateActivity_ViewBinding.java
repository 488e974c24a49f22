/*
 * Connects the activity's layout to its fields and click handlers. The constructor looks up the
 * three input views into the activity's fields and wires the save and store rows to
 * onSaveAssistant and onChoiceStore. unbind undoes all of this, and calling it a second time
 * throws because target is already cleared.
 */
package com.lannoren.android.module.mine.authorization.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class AuthorizationCreateUpdateActivity_ViewBinding<T extends AuthorizationCreateUpdateActivity> implements Unbinder {
  protected T target;

  /**
   * Clicked views are kept so that unbind can remove their listeners.
   */
  private View view2131624343;

  private View view2131624341;

  @UiThread
  public AuthorizationCreateUpdateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted description when the id is missing from source or
    // has another view type.
    target.mAssistantNameET = Utils.findRequiredViewAsType(source, R.id.et_assistant_name, "field 'mAssistantNameET'", EditText.class);
    target.mAssistantPhoneET = Utils.findRequiredViewAsType(source, R.id.et_assistant_phone, "field 'mAssistantPhoneET'", EditText.class);
    target.mAssistantStoreNameTV = Utils.findRequiredViewAsType(source, R.id.tv_assistant_store_name, "field 'mAssistantStoreNameTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_assistant_save, "method 'onSaveAssistant'");
    view2131624343 = view;
    // The debouncing listener filters rapid repeated taps, so a double tap does not send two save
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveAssistant();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choice_store, "method 'onChoiceStore'");
    view2131624341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoiceStore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind once target has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAssistantNameET = null;
    target.mAssistantPhoneET = null;
    target.mAssistantStoreNameTV = null;

    view2131624343.setOnClickListener(null);
    view2131624343 = null;
    view2131624341.setOnClickListener(null);
    view2131624341 = null;

    // Clearing target last is what makes the guard above fire on any later call.
    this.target = null;
  }
}
