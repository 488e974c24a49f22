/*
 * Sets up an MPAndroidChart LineChart to plot five values against month labels, with a plain look
 * and no dragging or zooming. showLineChart runs its steps in a fixed order: chart settings, then
 * the data (which clears the chart first), then the axes and legend, then a short X animation and
 * a redraw. getMonths turns a dash-separated date string into the month numbers that serve as
 * labels, using TimeUtil.
 */
package com.lannoren.android.widget;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.TimeUtil;
import com.lannoren.android.utilities.Trace;
import com.nc.any800.utils.CalendarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Line chart component.
 */
public class LineChartComponent {
    /**
     * Show line chart.
     *
     * @param context   the context
     * @param lineChart the line chart
     * @param amount    the amount
     * @param months    the months
     */
    public void showLineChart(Context context, LineChart lineChart, List<Float> amount, int[] months) {
        setChartDisc(lineChart);
        setChartData(context, lineChart, amount);
        //设置坐标轴
        setLineChartAxis(lineChart, months);
        // Animates along the X axis over 40 ms; invalidate requests a redraw with the new data and
        // settings.
        lineChart.animateX(40);
        lineChart.invalidate();
    }

    private void setChartData(Context context, LineChart lineChart, List<Float> amount) {
        lineChart.clear();
        ArrayList<Entry> mValues = new ArrayList<>();
        // Always plots exactly five points at x = 0..4, so amount must hold at least five values
        // or get throws IndexOutOfBoundsException; any extra values are ignored.
        for (int i = 0; i < 5; i++) {
            //设置 Entry(设置曲线上的点x,y代表散点的位置)
            mValues.add(new Entry(i, amount.get(i)));
        }
        LineDataSet setY = new LineDataSet(mValues, "");
        //设置 线的相关属性
        setY.setColor(0xFFFC6A21);
        setY.setCircleColor(0xFFFC6A21);
        setY.setCircleColorHole(0xFFFC6A21);
        setY.setLineWidth(1.5f);
        setY.setCircleRadius(3f);
        setY.enableDashedHighlightLine(10f, 0f, 0f);
        setY.setHighlightLineWidth(1f);
        // Points cannot be highlighted by touch.
        setY.setHighlightEnabled(false);
        setY.setHighLightColor(Color.YELLOW);
        setY.setValueTextSize(12f);
        setY.setDrawFilled(false);
        // Values above 10000 are shown in units of 万 (ten thousand) by float division, so 25000
        // becomes "2.5万"; 10000 and below go through TextUtil.getDoubleFormat.
        setY.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                if (value > 10000) {
                    return value / 10000 + "万";
                } else {
                    return TextUtil.getDoubleFormat(Double.valueOf(value), false);

                }
            }
        });

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(setY);

        CalendarUtil.getLatestMonth(5);
        LineData data = new LineData(dataSets);
        lineChart.setData(data);

    }

    private void setChartDisc(LineChart lineChart) {

        Description description = new Description();
        /*描述,没有可不设置*/
        description.setText("");
        description.setTextColor(Color.RED);
        description.setTextSize(00f);

        // Passing null leaves the chart without a description label.
        lineChart.setDescription(null);
        // Text the chart shows while it has no data.
        lineChart.setNoDataText("没有数据");
        lineChart.setNoDataTextColor(Color.BLUE);
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
    }

    /**
     * Legend centered below the chart in one horizontal row, with no form symbol drawn beside its
     * entries.
     */
    void setLinChartLegend(LineChart lineChart) {
        Legend l = lineChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setTextSize(10f);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        //设置显示类型，LINE CIRCLE SQUARE EMPTY 等等 多种方式，查看LegendForm 即可
        l.setForm(Legend.LegendForm.NONE);
        l.setFormSize(10f);
        l.setWordWrapEnabled(true);
        l.setFormLineWidth(10f);
    }


    /**
     * 坐标轴
     *
     * @param lineChart the line chart
     * @param months    the months shown on the X axis
     */
    void setLineChartAxis(LineChart lineChart, int[] months) {
        List<String> xStr = new ArrayList<>();
        // Each month number becomes a label such as "7月"; IndexAxisValueFormatter later maps x
        // value i to xStr[i], so months[0] labels the first point.
        for (int i = 0; i < months.length; i++) {
            xStr.add(months[i] + "月");
        }
        XAxis xAxis = lineChart.getXAxis();
        //设置可用
        xAxis.setEnabled(true);
        //设置X轴是否有线
        xAxis.setDrawAxisLine(false);
        //不绘制网格线
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        //设置 X轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置X轴最多可以显示5个数值
        xAxis.setLabelCount(5);
        //X轴 数值 大小
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.GRAY);
        xAxis.enableGridDashedLine(5f, 5f, 0f);

        //设置 X轴 起点（也即是 从左到右的第一个字符的位置）
        xAxis.setAxisMinimum(0f);
        //设置 X轴 的 最大值
        xAxis.setAxisMaximum(5);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setLabelRotationAngle(0f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xStr));

        YAxis rightAxis = lineChart.getAxisRight();
        //设置图表右边的y轴禁用
        rightAxis.setEnabled(false);

        // The left axis stays enabled because data sets plot against it by default, but it draws
        // no line, labels, grid or zero line.
        YAxis leftAxis = lineChart.getAxisLeft();

        //设置虚线
        leftAxis.enableGridDashedLine(5f, 5f, 0f);
        leftAxis.setDrawGridLines(false);
        //不显示原点左侧的纵坐标
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawZeroLine(false);

        //不设置 scale(可缩放),pan(可平移)
        /*可以设置两个轴向的放大、缩小、平移和拖动的常用方法，
        可能对同一个轴向的这个属性操作有效但是会把另外的轴向的属性覆盖，所以我动态设置这个属性时用以下方法就行全设置一遍了
         */
        lineChart.setDrawGridBackground(false);
        // Touch stays on, but dragging, every form of zoom and drag highlighting are off, so the
        // chart does not move under the finger.
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);

        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setHighlightPerDragEnabled(false);
        lineChart.setDragDecelerationEnabled(false);
        lineChart.setDragDecelerationFrictionCoef(0.99f);



        // Zero form size and entry spacing shrink the legend, whose single data set has an empty
        // label.
        Legend legend = lineChart.getLegend();
        legend.setFormSize(0f);
        legend.setXEntrySpace(0f);
        legend.setYEntrySpace(0f);



    }

    /**
     * @param currentDate date string whose second "-" separated part is the month
     */
    public static int[] getMonths(String currentDate) {
        // For example, a string whose second dash-separated part is "07" passes 7 to TimeUtil; the
        // string needs at least one "-" and a numeric second part, or the array index or
        // Integer.valueOf throws.
        String[] arr = currentDate.split("-");
        Trace.d("getMonths:" + arr[1]);
        return TimeUtil.getFiveYearMonthByMonth(Integer.valueOf(arr[1]));
    }
}
