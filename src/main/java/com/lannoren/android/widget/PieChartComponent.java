package com.lannoren.android.widget;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.nc.any800.model.PieChartDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼图: 每项为商品名及其占比 (百分数文字).
 */
public class PieChartComponent {

    public void showPieChartView(PieChart pieChart, List<PieChartDataModel> data) {
        List<PieEntry> entries = new ArrayList<>();
        for (PieChartDataModel model : data != null ? data : new ArrayList<PieChartDataModel>()) {
            float value;
            try {
                value = Float.parseFloat(model.getPer().replace("%", "").trim());
            } catch (RuntimeException e) {
                value = 0f;
            }
            entries.add(new PieEntry(value, model.getGoodsname()));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColor(0xffff7a2d);
        PieData pieData = new PieData(dataSet);
        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);
        pieChart.setNoDataText("暂无数据");
        pieChart.setData(entries.isEmpty() ? null : pieData);
        pieChart.invalidate();
    }
}
