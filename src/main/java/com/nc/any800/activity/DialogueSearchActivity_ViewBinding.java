/*
 * Connects a DialogueSearchActivity's views to its fields and handlers, and later removes those
 * links. The constructor finds the list view and the search box in the given source view and
 * assigns them to the target's fields. It forwards each finished text change in the search box to
 * onSearchAfterTextChanged, and sends clicks on the back layout to clickBack through a debouncing
 * listener. The search view, its watcher and the back view are kept so that unbind can detach
 * exactly the listeners added here. unbind can run once per binding; a second call throws.
 */
package com.nc.any800.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.widget.SearchEditText;
import com.lannoren.ndb.android.R;

public class DialogueSearchActivity_ViewBinding<T extends DialogueSearchActivity> implements Unbinder {
  protected T target;

  private View editSearchView;

  /**
   * Kept so that unbind can remove this same watcher instance, because removeTextChangedListener
   * matches on the listener object it is given.
   */
  private TextWatcher editSearchTextWatcher;

  private View backView;

  @UiThread
  public DialogueSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.searchDialogueList = Utils.findRequiredViewAsType(source, R.id.lv_search_dialogue, "field 'searchDialogueList'", ListView.class);
    View view;
    // The id comes from the widget library's R class rather than the app's R class, because the
    // search box and back layout belong to that library's layout.
    view = Utils.findRequiredView(source, com.lannoren.android.R.id.edt_search, "field 'mSearchEditText' and method 'onSearchAfterTextChanged'");
    target.mSearchEditText = Utils.castView(view, com.lannoren.android.R.id.edt_search, "field 'mSearchEditText'", SearchEditText.class);
    editSearchView = view;
    editSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onSearchAfterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(editSearchTextWatcher);
    view = Utils.findRequiredView(source, com.lannoren.android.R.id.layout_back, "method 'clickBack'");
    backView = view;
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
    // target also serves as the bound flag: it is set to null at the end of unbind, so a repeated
    // call stops here with the exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchDialogueList = null;
    target.mSearchEditText = null;

    ((TextView) editSearchView).removeTextChangedListener(editSearchTextWatcher);
    editSearchTextWatcher = null;
    editSearchView = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
