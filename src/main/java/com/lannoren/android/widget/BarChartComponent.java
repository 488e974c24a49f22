/*
 * Renders a list of chart models as a single-colour bar chart on an MPAndroidChart BarChart.
 * showBarChartView first clears the chart. setLegend then sets up the axes, legend and gestures,
 * and installs an x-axis formatter that maps a bar index to a model name. initBarChart builds one
 * bar per model, at x equal to its list index, with its amount as the height. The static unitType
 * carries the chosen unit from showBarChartView into initBarChart, so initBarChart must run after
 * it is set. An optional click listener receives the tapped bar's index.
 */
package com.lannoren.android.widget;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.ResourceUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc:柱状图渲染组件
 */
public class BarChartComponent {

    //单位人
    public static final String UNIT_MEMBER = "人";
    //单位钱
    public static final String UNIT_PRICE = "¥";

    private BarChartComponent() {

    }

    /**
     * Shorthand that shows amounts in the price unit with no click handling.
     */
    public static void showBarChartView(BarChart mChart, List<? extends ILineChartModel> barChartDataModels) {
        showBarChartView(mChart, barChartDataModels, UNIT_PRICE, null);
    }

    /**
     * 设置数据
     *
     * @param mChart
     * @param barChartDataModels
     * @param unitTypes 数值单位
     * @param onclickListener 点击柱子的回调，可为空
     */
    public static void showBarChartView(BarChart mChart, List<? extends ILineChartModel> barChartDataModels, String unitTypes, final ChartOnClickListener onclickListener) {
        // unitType is static and holds the unit passed by the latest call; each chart's value
        // formatter keeps its own copy.
        unitType = unitTypes;
        mChart.setNoDataText(ResourceUtil.trans(R.string.common_no_data));

        // When CollectionUtil.isValidate rejects the list, the chart is only cleared and left
        // without data, so the no-data text set above is what it shows.
        if (!CollectionUtil.isValidate(barChartDataModels)) {
            mChart.clear();
        } else {

            // Clearing before setup drops any data from an earlier call.
            mChart.clear();
            //第一步，设置 legend
            setLegend(mChart, barChartDataModels);
            //第二步，初始化BarChart 的sets 还有值
            initBarChart(mChart, barChartDataModels);

            if (onclickListener != null) {
                mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, Highlight h) {
                        if (onclickListener != null) {
                            // h.getX() is the bar's x, which initBarChart sets to the list index,
                            // so tapping the third bar gives onItemClick(2).
                            onclickListener.onItemClick((int) h.getX());
                        }
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });
            }
        }
    }

    private static void initBarChart(BarChart mChart, List<? extends ILineChartModel> barChartDataModels) {
        // The bar colour is read from the application's resources, not from the chart's context.
        int mabarcolor = NDBApplication.getApplication().getResources().getColor(com.lannoren.android.R.color.x_blue);

        final String unit = unitType;
        IValueFormatter valueFormatter = new IValueFormatter() {

            @Override
            public String getFormattedValue(float value, Entry entry,
                                            int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Member counts drop the fraction and put the unit after, so 12.7 becomes "12人".
                // Any other unit goes in front of the value formatted by TextUtil.getDoubleFormat
                // with 0 as its second argument.
                if (unit.equals(UNIT_MEMBER)) {
                    return String.format("%s%s", (int) value, unit);
                } else {
                    return String.format("%s%s", unit, TextUtil.getDoubleFormat(Double.valueOf(value), 0));
                }
            }
        };

        ArrayList<BarEntry> yVals = new ArrayList<>();
        int size = barChartDataModels.size();

        for (int i = 0; i < size; i++) {
            String amount = barChartDataModels.get(i).getAmount();
            // The amount text passes through TextUtil.getValidString with "0" as fallback and is
            // then parsed; Float.valueOf throws NumberFormatException if the result is not a
            // number.
            BarEntry barEntry = new BarEntry(i, Float.valueOf(TextUtil.getValidString(amount, "0")));
            yVals.add(barEntry);
        }

        // One data set holds every bar, and its empty label matches the zero-size legend set in
        // setLegend.
        BarDataSet barDataSet = new BarDataSet(yVals, "");
        barDataSet.setColor(mabarcolor);

        ArrayList<IBarDataSet> threebardata = new ArrayList<>();
        threebardata.add(barDataSet);

        BarData bardata = new BarData(threebardata);
        bardata.setValueFormatter(valueFormatter);
        bardata.setValueTextSize(10f);
        bardata.setDrawValues(true);

        // 把data 传入mChart
        mChart.setData(bardata);
        // setFitBars widens the x range so the first and last bars are not cut off. animateXY(0,
        // 1000) leaves x unanimated and grows the bars over one second.
        mChart.setFitBars(true);
        mChart.animateXY(0, 1000);
    }

    /**
     * 统一设置Legend
     *
     * @param mChart
     * @param barChartDataModels
     */
    private static void setLegend(BarChart mChart, final List<? extends ILineChartModel> barChartDataModels) {
        IAxisValueFormatter formatter = new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String s = "";
                try {
                    // Axis label positions are floats, and rounding maps them back to list
                    // indices. For example, 1.9 and 2.4 both label as the model at index 2, while
                    // any value outside 0 to size-1 gets an empty label.
                    int value1 = Math.round(value);
                    if (value1 >= barChartDataModels.size() || value1 < 0) {
                        s = "";
                    } else {
                        ILineChartModel model = barChartDataModels.get(value1);
                        s = (model == null) ? "" : model.getName();
                    }

                } catch (Exception e) {

                }
                // Any exception thrown while looking up the model leaves the label as the empty
                // string.
                return s;
            }
        };
        //设置一些共性属性
        mChart.getDescription().setEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setValueFormatter(formatter);
        xAxis.setDrawLabels(true);
        // One label per bar is requested but not forced, so the library may place fewer when space
        // is short.
        xAxis.setLabelCount(barChartDataModels.size(), false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setLabelCount(barChartDataModels.size(), false);
        // Both y axes start at 0 and draw no labels or lines, so bars rise from the baseline and
        // amounts appear only as value text on the bars.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);

        Legend legend = mChart.getLegend();
        // Zero form size and spacing keep the single unlabelled data set from taking visible
        // legend space.
        legend.setFormSize(0f);
        legend.setXEntrySpace(0f);
        legend.setYEntrySpace(0f);


        mChart.setDrawBorders(false);//不绘制边框
        mChart.setDragEnabled(false);//图形不可拖动
        mChart.setScaleXEnabled(false);//X轴不可缩放
        mChart.setScaleYEnabled(false);//Y轴不可缩放
        mChart.setDoubleTapToZoomEnabled(false);
    }

    /**
     * @desc图表模型接口：用于拿数据，渲染到图表中
     */
    public interface ILineChartModel {
        String getSpecialCondition();

        /**
         * Shown as the x-axis label under this model's bar.
         */
        String getName();

        /**
         * Parsed as a float to give this model's bar height.
         */
        String getAmount();

        String getPercent();
    }

    /**
     * 数值单位
     */
    public static String unitType = BarChartComponent.UNIT_PRICE;

    public static interface ChartOnClickListener {
        void onItemClick(int position);
    }
}
