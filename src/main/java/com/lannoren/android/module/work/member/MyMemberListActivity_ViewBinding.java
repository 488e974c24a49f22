/*
 * Butter Knife binder for MyMemberListActivity: the constructor finds each view by ID, stores it
 * in the matching activity field, and routes clicks on the back row, the commit button and the
 * check-all image to the activity's click method. unbind reverses this, clearing the activity
 * fields and the three click listeners, and may run only once.
 */
package com.lannoren.android.module.work.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.R;

public class MyMemberListActivity_ViewBinding<T extends MyMemberListActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which marks the binding as cleared.
   */
  protected T target;

  /**
   * The three views that get click listeners are kept so unbind can remove those listeners again.
   */
  private View view2131625785;

  private View view2131624284;

  private View view2131624608;

  @UiThread
  public MyMemberListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the ID is not in the layout; the description string goes into
    // that error message.
    view = Utils.findRequiredView(source, R.id.back_linear, "field 'back_linear' and method 'click'");
    target.back_linear = Utils.castView(view, R.id.back_linear, "field 'back_linear'", LinearLayout.class);
    view2131625785 = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so double taps do not reach click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.import_client_linear = Utils.findRequiredViewAsType(source, R.id.import_client_linear, "field 'import_client_linear'", LinearLayout.class);
    target.add_client_linear = Utils.findRequiredViewAsType(source, R.id.add_client_linear, "field 'add_client_linear'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, com.lannoren.ndb.android.R.id.listview, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, com.lannoren.ndb.android.R.id.btn_commit, "field 'commit' and method 'click'");
    target.commit = Utils.castView(view, com.lannoren.ndb.android.R.id.btn_commit, "field 'commit'", Button.class);
    view2131624284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, com.lannoren.ndb.android.R.id.img_checkall, "field 'checkAll' and method 'click'");
    target.checkAll = Utils.castView(view, com.lannoren.ndb.android.R.id.img_checkall, "field 'checkAll'", ImageView.class);
    view2131624608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.search = Utils.findRequiredViewAsType(source, com.lannoren.ndb.android.R.id.search_edite, "field 'search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_linear = null;
    target.tv_title = null;
    target.import_client_linear = null;
    target.add_client_linear = null;
    target.listView = null;
    target.commit = null;
    target.checkAll = null;
    target.search = null;

    // Listeners are detached before the references are dropped so the views no longer point back
    // at the activity.
    view2131625785.setOnClickListener(null);
    view2131625785 = null;
    view2131624284.setOnClickListener(null);
    view2131624284 = null;
    view2131624608.setOnClickListener(null);
    view2131624608 = null;

    this.target = null;
  }
}
