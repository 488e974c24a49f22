/*
 * Connects TradeAnalysisActivity to its layout. The constructor looks up each view in source by
 * id, checks its type and stores it in the target's field, and for moreMemberText, piece and mu it
 * also installs a click listener that forwards to the matching activity method. Those three views
 * are kept in this object so unbind can remove their listeners. unbind clears every target field
 * and listener and may run only once; a second call throws IllegalStateException.
 */
package com.lannoren.android.module.work.analysis.trade.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.lannoren.ndb.android.R;
import com.nc.any800.widget.MyListView;

public class TradeAnalysisActivity_ViewBinding<T extends TradeAnalysisActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener from moreMemberText.
   */
  private View view2131624977;

  /**
   * Kept only so unbind can detach the listener from piece.
   */
  private View view2131624324;

  /**
   * Kept only so unbind can detach the listener from mu.
   */
  private View view2131624325;

  @UiThread
  public TradeAnalysisActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field when the id is missing or the
    // view has another type, so a layout change shows up at bind time.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    target.currentDateText = Utils.findRequiredViewAsType(source, R.id.currentDateText, "field 'currentDateText'", TextView.class);
    target.totalAmountText = Utils.findRequiredViewAsType(source, R.id.totalAmountText, "field 'totalAmountText'", TextView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", BarChart.class);
    target.memberList = Utils.findRequiredViewAsType(source, R.id.memberList, "field 'memberList'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.moreMemberText, "field 'moreMemberText' and method 'moreMemberClick'");
    target.moreMemberText = Utils.castView(view, R.id.moreMemberText, "field 'moreMemberText'", TextView.class);
    view2131624977 = view;
    // DebouncingOnClickListener drops a click that follows too closely after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreMemberClick();
      }
    });
    target.mSegmentTabLayout = Utils.findRequiredViewAsType(source, R.id.mSegmentTabLayout, "field 'mSegmentTabLayout'", SegmentTabLayout.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.dataLayout, "field 'dataLayout'", LinearLayout.class);
    target.transactionNumber = Utils.findRequiredViewAsType(source, R.id.transactionNumber, "field 'transactionNumber'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.orderLayout = Utils.findRequiredViewAsType(source, R.id.order_layout, "field 'orderLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.piece, "field 'piece' and method 'pieceClick'");
    target.piece = Utils.castView(view, R.id.piece, "field 'piece'", TextView.class);
    view2131624324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so changeButtonState can mark it selected.
        target.pieceClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mu, "field 'mu' and method 'muClick'");
    target.mu = Utils.castView(view, R.id.mu, "field 'mu'", TextView.class);
    view2131624325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.muClick(p0);
      }
    });
    target.mupieceLayout = Utils.findRequiredViewAsType(source, R.id.layout_mu_piece, "field 'mupieceLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lineChart = null;
    target.currentDateText = null;
    target.totalAmountText = null;
    target.barChart = null;
    target.memberList = null;
    target.moreMemberText = null;
    target.mSegmentTabLayout = null;
    target.dataLayout = null;
    target.transactionNumber = null;
    target.contentLayout = null;
    target.orderLayout = null;
    target.piece = null;
    target.mu = null;
    target.mupieceLayout = null;

    // Listeners are removed after the fields are cleared; these stored references still point at
    // the views.
    view2131624977.setOnClickListener(null);
    view2131624977 = null;
    view2131624324.setOnClickListener(null);
    view2131624324 = null;
    view2131624325.setOnClickListener(null);
    view2131624325 = null;

    this.target = null;
  }
}
