/*
 * Binds AnalysisMemberActivity's view fields and click handlers to views found in a source view,
 * and releases them in unbind. The constructor looks up each id with Utils.findRequiredView or
 * findRequiredViewAsType and assigns the result to the activity's field. Each clickable view gets
 * a DebouncingOnClickListener that forwards to the matching activity method, and that view is kept
 * in a private field so unbind can detach its listener. unbind nulls every field, removes each
 * listener and clears target, so a second call throws.
 */
package com.lannoren.android.module.work.analysis.member.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.lannoren.ndb.android.R;

public class AnalysisMemberActivity_ViewBinding<T extends AnalysisMemberActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; null here means the bindings are
   * already cleared.
   */
  protected T target;

  /**
   * These fields hold the views with click listeners, kept only so unbind can remove each listener
   * and drop the reference.
   */
  private View view2131624328;

  private View view2131624324;

  private View view2131624325;

  private View view2131624313;

  private View view2131624329;

  private View view2131624330;

  private View view2131624331;

  private View view2131624332;

  private View view2131624320;

  @UiThread
  public AnalysisMemberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every clickable lookup; each value is copied into its own field before the next
    // lookup replaces it.
    View view;
    target.mDateIcon = Utils.findRequiredView(source, R.id.mDateIcon, "field 'mDateIcon'");
    target.pieChartLayout = Utils.findRequiredViewAsType(source, R.id.pieChartLayout, "field 'pieChartLayout'", RelativeLayout.class);
    target.currentDateText = Utils.findRequiredViewAsType(source, R.id.currentDateText, "field 'currentDateText'", TextView.class);
    target.piechart = Utils.findRequiredViewAsType(source, R.id.piechart, "field 'piechart'", BarChart.class);
    target.countrySumText = Utils.findRequiredViewAsType(source, R.id.countrySumText, "field 'countrySumText'", TextView.class);
    target.activeMember = Utils.findRequiredViewAsType(source, R.id.activeMember, "field 'activeMember'", TextView.class);
    target.vipSumText = Utils.findRequiredViewAsType(source, R.id.vipSumText, "field 'vipSumText'", TextView.class);
    target.memberSumText = Utils.findRequiredViewAsType(source, R.id.memberSumText, "field 'memberSumText'", TextView.class);
    target.mNewAddedMemberCount = Utils.findRequiredViewAsType(source, R.id.mNewAddedMemberCount, "field 'mNewAddedMemberCount'", TextView.class);
    // Views that are both a field and a click target are looked up once and then cast, so the
    // field and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.detailText, "field 'detailText' and method 'detailClick'");
    target.detailText = Utils.castView(view, R.id.detailText, "field 'detailText'", TextView.class);
    view2131624328 = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detailClick();
      }
    });
    target.mSegmentTabLayout = Utils.findRequiredViewAsType(source, R.id.mSegmentTabLayout, "field 'mSegmentTabLayout'", SegmentTabLayout.class);
    target.tvAnalysisMemberTips = Utils.findRequiredViewAsType(source, R.id.tvAnalysisMemberTips, "field 'tvAnalysisMemberTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.piece, "field 'piece' and method 'pieceClick'");
    target.piece = Utils.castView(view, R.id.piece, "field 'piece'", TextView.class);
    view2131624324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through because changeButtonState marks that view as
        // selected.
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
    // Method-only bindings have no target field; the view is kept only so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.rl_datepicker_container, "method 'onDateContainerClicked'");
    view2131624313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mDeptBlock, "method 'onDeptBlockClicked'");
    view2131624329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeptBlockClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mIntegrationBlock, "method 'onIntegrationBlockClicked'");
    view2131624330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntegrationBlockClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mMayLostBlock, "method 'onMayLostBlockClicked'");
    view2131624331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMayLostBlockClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mChargeBlock, "method 'onChargeBlockClicked'");
    view2131624332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChargeBlockClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.question_mark, "method 'showTipOfActiveUsers'");
    view2131624320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTipOfActiveUsers();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, when target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any use of these fields in the activity hits null, so no handler may touch them
    // once unbound.
    target.mDateIcon = null;
    target.pieChartLayout = null;
    target.currentDateText = null;
    target.piechart = null;
    target.countrySumText = null;
    target.activeMember = null;
    target.vipSumText = null;
    target.memberSumText = null;
    target.mNewAddedMemberCount = null;
    target.detailText = null;
    target.mSegmentTabLayout = null;
    target.tvAnalysisMemberTips = null;
    target.piece = null;
    target.mu = null;
    target.mupieceLayout = null;

    // Removing each listener ends the path from the view back to the activity through the
    // forwarding listener.
    view2131624328.setOnClickListener(null);
    view2131624328 = null;
    view2131624324.setOnClickListener(null);
    view2131624324 = null;
    view2131624325.setOnClickListener(null);
    view2131624325 = null;
    view2131624313.setOnClickListener(null);
    view2131624313 = null;
    view2131624329.setOnClickListener(null);
    view2131624329 = null;
    view2131624330.setOnClickListener(null);
    view2131624330 = null;
    view2131624331.setOnClickListener(null);
    view2131624331 = null;
    view2131624332.setOnClickListener(null);
    view2131624332 = null;
    view2131624320.setOnClickListener(null);
    view2131624320 = null;

    // Clearing target marks the bindings as released for the guard above.
    this.target = null;
  }
}
