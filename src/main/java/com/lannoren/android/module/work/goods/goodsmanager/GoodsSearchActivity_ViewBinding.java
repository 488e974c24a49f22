/*
 * Binds GoodsSearchActivity's views and listeners from the inflated source view. It fills the four
 * view fields and forwards after-text-changed events to onAfterTextChanged. Clicks on the search
 * button go to clickSearch and clicks on the back group go to clickBack. unbind reverses all of
 * this and may run only once; a second call throws IllegalStateException.
 */
package com.lannoren.android.module.work.goods.goodsmanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.R;
import com.lannoren.android.widget.NDBListView;
import com.lannoren.android.widget.SearchEditText;

public class GoodsSearchActivity_ViewBinding<T extends GoodsSearchActivity> implements Unbinder {
  /**
   * Kept until unbind so the listeners come off the same views; null marks the binding as cleared.
   */
  protected T target;

  private View view2131624519;

  private View view2131624520;

  private View view2131624516;

  @UiThread
  public GoodsSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This id comes from com.lannoren.android.R, while the other ids use
    // com.lannoren.ndb.android.R, matching the activity's annotations.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mListView'", NDBListView.class);
    target.mEmptyView = Utils.findRequiredView(source, com.lannoren.ndb.android.R.id.empty_view, "field 'mEmptyView'");
    // findRequiredView throws when the id is missing, and this description names the field and
    // method in its message.
    view = Utils.findRequiredView(source, com.lannoren.ndb.android.R.id.edit_search, "field 'mSearchEditText' and method 'onAfterTextChanged'");
    target.mSearchEditText = Utils.castView(view, com.lannoren.ndb.android.R.id.edit_search, "field 'mSearchEditText'", SearchEditText.class);
    view2131624519 = view;
    // Only afterTextChanged is forwarded. The watcher is kept in a field so that unbind removes
    // exactly this instance.
    editSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onAfterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(editSearchTextWatcher);
    view = Utils.findRequiredView(source, com.lannoren.ndb.android.R.id.btn_search, "field 'mSearchBtn' and method 'clickSearch'");
    target.mSearchBtn = Utils.castView(view, com.lannoren.ndb.android.R.id.btn_search, "field 'mSearchBtn'", TextView.class);
    view2131624520 = view;
    // Debounced so that quick repeat taps do not start several searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    // The back group has no field, only its click handler.
    view = Utils.findRequiredView(source, com.lannoren.ndb.android.R.id.back_group, "method 'clickBack'");
    view2131624516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared first, then each listener is detached, so no callback reaches the
    // activity after unbind.
    target.mListView = null;
    target.mEmptyView = null;
    target.mSearchEditText = null;
    target.mSearchBtn = null;

    ((TextView) view2131624519).removeTextChangedListener(editSearchTextWatcher);
    editSearchTextWatcher = null;
    view2131624519 = null;
    view2131624520.setOnClickListener(null);
    view2131624520 = null;
    view2131624516.setOnClickListener(null);
    view2131624516 = null;

    this.target = null;
  }

  private TextWatcher editSearchTextWatcher;
}
