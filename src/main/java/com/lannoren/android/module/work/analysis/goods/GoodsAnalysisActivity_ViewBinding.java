/*
 * Connects each annotated view field of GoodsAnalysisActivity to the view with the matching id in
 * the given source view. It routes clicks on the date picker container to onDateContainerClicked.
 * unbind reverses this: it nulls every field, detaches the click listener and drops the target.
 * After that, a second unbind throws IllegalStateException.
 */
package com.lannoren.android.module.work.analysis.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.github.mikephil.charting.charts.PieChart;
import com.lannoren.ndb.android.R;

public class GoodsAnalysisActivity_ViewBinding<T extends GoodsAnalysisActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here marks bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View dateContainerView;

  @UiThread
  public GoodsAnalysisActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type, so a layout mismatch shows up at binding time.
    target.pieChartLayout = Utils.findRequiredViewAsType(source, R.id.pieChartLayout, "field 'pieChartLayout'", RelativeLayout.class);
    target.currentDateText = Utils.findRequiredViewAsType(source, R.id.currentDateText, "field 'currentDateText'", TextView.class);
    target.piechart = Utils.findRequiredViewAsType(source, R.id.piechart, "field 'piechart'", PieChart.class);
    target.goodsSumText = Utils.findRequiredViewAsType(source, R.id.goodsSumText, "field 'goodsSumText'", TextView.class);
    target.prescriptionSumText = Utils.findRequiredViewAsType(source, R.id.prescriptionSumText, "field 'prescriptionSumText'", TextView.class);
    target.pesticideSumText = Utils.findRequiredViewAsType(source, R.id.pesticideSumText, "field 'pesticideSumText'", TextView.class);
    target.fertilizerSumText = Utils.findRequiredViewAsType(source, R.id.fertilizerSumText, "field 'fertilizerSumText'", TextView.class);
    target.otherSumText = Utils.findRequiredViewAsType(source, R.id.otherSumText, "field 'otherSumText'", TextView.class);
    target.mSegmentTabLayout = Utils.findRequiredViewAsType(source, R.id.mSegmentTabLayout, "field 'mSegmentTabLayout'", SegmentTabLayout.class);
    target.mAddGoodCount = Utils.findRequiredViewAsType(source, R.id.mNewAddedGoodCount, "field 'mAddGoodCount'", TextView.class);
    target.mDateImage = Utils.findRequiredViewAsType(source, R.id.mDateIcon, "field 'mDateImage'", ImageView.class);
    target.tvAnalysisGoodsTips = Utils.findRequiredViewAsType(source, R.id.tvAnalysisGoodsTips, "field 'tvAnalysisGoodsTips'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The scroll view id comes from a different R class than the others, matching the activity's
    // own annotation for this field.
    target.mScrollView = Utils.findRequiredViewAsType(source, com.lannoren.android.R.id.scrollview, "field 'mScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.rl_datepicker_container, "method 'onDateContainerClicked'");
    dateContainerView = view;
    // The debouncing listener drops clicks that follow another too quickly, so a double tap opens
    // the month picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateContainerClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, where dateContainerView would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding on to views of a torn-down layout.
    target.pieChartLayout = null;
    target.currentDateText = null;
    target.piechart = null;
    target.goodsSumText = null;
    target.prescriptionSumText = null;
    target.pesticideSumText = null;
    target.fertilizerSumText = null;
    target.otherSumText = null;
    target.mSegmentTabLayout = null;
    target.mAddGoodCount = null;
    target.mDateImage = null;
    target.tvAnalysisGoodsTips = null;
    target.mRecyclerView = null;
    target.mScrollView = null;

    // The listener captured target, so removing it breaks that link before the reference is
    // dropped.
    dateContainerView.setOnClickListener(null);
    dateContainerView = null;

    this.target = null;
  }
}
