/*
 * Connects ReconciliationImproveActivity's annotated fields and click methods to the views under a
 * given root. The constructor looks up each required view by id and casts it into its field. It
 * then attaches a DebouncingOnClickListener that calls the matching handler. Every clickable view
 * is also kept in a private field so that unbind can remove its listener. unbind clears the
 * activity's fields, detaches the listeners and drops the target, and a second call throws
 * IllegalStateException.
 */
package com.lannoren.android.module.work.analysis.reconciliation.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.widget.ReconciliationItemView;
import com.lannoren.ndb.android.R;

public class ReconciliationImproveActivity_ViewBinding<T extends ReconciliationImproveActivity> implements Unbinder {
  /**
   * This holds the activity until unbind. The null check in unbind relies on this field.
   */
  protected T target;

  /**
   * Each of these fields keeps one clickable view only so that unbind can detach its listener.
   */
  private View view2131624841;

  private View view2131624842;

  private View view2131624843;

  private View view2131624844;

  private View view2131624845;

  private View view2131624846;

  private View view2131624839;

  @UiThread
  public ReconciliationImproveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView fails when the id is absent from the root. The description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.memberItem, "field 'memberItem' and method 'onMemberClick'");
    target.memberItem = Utils.castView(view, R.id.memberItem, "field 'memberItem'", ReconciliationItemView.class);
    view2131624841 = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap does not start two
    // detail screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMemberClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.saleItem, "field 'saleItem' and method 'onSaleClick'");
    target.saleItem = Utils.castView(view, R.id.saleItem, "field 'saleItem'", ReconciliationItemView.class);
    view2131624842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.creditItem, "field 'creditItem' and method 'onCreditClick'");
    target.creditItem = Utils.castView(view, R.id.creditItem, "field 'creditItem'", ReconciliationItemView.class);
    view2131624843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreditClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.deliverItem, "field 'deliverItem' and method 'onDeliverClick'");
    target.deliverItem = Utils.castView(view, R.id.deliverItem, "field 'deliverItem'", ReconciliationItemView.class);
    view2131624844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeliverClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.prepayItem, "field 'prepayItem' and method 'onPrepayClick'");
    target.prepayItem = Utils.castView(view, R.id.prepayItem, "field 'prepayItem'", ReconciliationItemView.class);
    view2131624845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrepayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.reFundItem, "field 'reFundItem' and method 'onRefundClick'");
    target.reFundItem = Utils.castView(view, R.id.reFundItem, "field 'reFundItem'", ReconciliationItemView.class);
    view2131624846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefundClick();
      }
    });
    // date_content has no click handler, so it is found and cast in one step and no view field is
    // kept for it.
    target.date_content = Utils.findRequiredViewAsType(source, R.id.date_content, "field 'date_content'", TextView.class);
    // Tapping the date row runs onDateSelectedClick, which opens the date picker.
    view = Utils.findRequiredView(source, R.id.dateLinear, "field 'dateLinear' and method 'onDateSelectedClick'");
    target.dateLinear = Utils.castView(view, R.id.dateLinear, "field 'dateLinear'", LinearLayout.class);
    view2131624839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateSelectedClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because target was set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the views from the activity.
    target.memberItem = null;
    target.saleItem = null;
    target.creditItem = null;
    target.deliverItem = null;
    target.prepayItem = null;
    target.reFundItem = null;
    target.date_content = null;
    target.dateLinear = null;

    // The anonymous listeners capture target, so they are removed to keep the views from holding
    // the activity.
    view2131624841.setOnClickListener(null);
    view2131624841 = null;
    view2131624842.setOnClickListener(null);
    view2131624842 = null;
    view2131624843.setOnClickListener(null);
    view2131624843 = null;
    view2131624844.setOnClickListener(null);
    view2131624844 = null;
    view2131624845.setOnClickListener(null);
    view2131624845 = null;
    view2131624846.setOnClickListener(null);
    view2131624846 = null;
    view2131624839.setOnClickListener(null);
    view2131624839 = null;

    // Clearing target last marks the binding as released for the guard above.
    this.target = null;
  }
}
