/*
 * Holds a goods analysis summary. It has totals for goods and prescriptions, a count and detail
 * for each of the fertilizer, pesticide and other categories, and this month's count of new goods.
 * Fertilizer and other detail are GoodsResultBean objects, while pesticide detail is a plain list
 * of GoodsCommonBean. The static transitChartDataFromGoods turns such a list into pie chart
 * slices, one per item. Each slice is labelled with the item's name and amount and sized by its
 * percent.
 */
package com.lannoren.android.module.work.analysis.model;

import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.TextUtil;
import com.nc.any800.model.PieChartDataModel;
import com.nc.any800.utils.DoubleUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsAnalysisBean {

    private int                   fertilizerAmount;  // 肥料分类
    private GoodsResultBean       fertilizerList;    //   肥料
    private int                   goodsSum;
    private int                   otherAmount;
    private GoodsResultBean       otherList;
    private int                   pesticideAmount;   // 农药分类
    /**
     * Unlike the fertilizer and other categories, this one is a flat list, which is the form
     * transitChartDataFromGoods accepts.
     */
    private List<GoodsCommonBean> pesticideList; //农药
    private int                   prescriptionSum;

    public int getMonthAddGoodsCount() {
        return monthAddGoodsCount;
    }

    public void setMonthAddGoodsCount(int monthAddGoodsCount) {
        this.monthAddGoodsCount = monthAddGoodsCount;
    }

    /**
     * Declared after its accessors; being a field, it defaults to 0 until set.
     */
    private int monthAddGoodsCount; //本月新增商品

    public List<GoodsCommonBean> getPesticideList() {
        return pesticideList;
    }

    public void setPesticideList(List<GoodsCommonBean> pesticideList) {
        this.pesticideList = pesticideList;
    }

    public int getOtherAmount() {
        return otherAmount;
    }

    public void setOtherAmount(int otherAmount) {
        this.otherAmount = otherAmount;
    }

    public int getFertilizerAmount() {
        return fertilizerAmount;
    }

    public void setFertilizerAmount(int fertilizerAmount) {
        this.fertilizerAmount = fertilizerAmount;
    }



    public int getPrescriptionSum() {
        return prescriptionSum;
    }

    public void setPrescriptionSum(int prescriptionSum) {
        this.prescriptionSum = prescriptionSum;
    }

    public int getGoodsSum() {
        return goodsSum;
    }

    public void setGoodsSum(int goodsSum) {
        this.goodsSum = goodsSum;
    }

    public int getPesticideAmount() {
        return pesticideAmount;
    }

    public void setPesticideAmount(int pesticideAmount) {
        this.pesticideAmount = pesticideAmount;
    }

    public GoodsResultBean getFertilizerList() {
        return fertilizerList;
    }

    public void setFertilizerList(GoodsResultBean fertilizerList) {
        this.fertilizerList = fertilizerList;
    }

    public GoodsResultBean getOtherList() {
        return otherList;
    }

    public void setOtherList(GoodsResultBean otherList) {
        this.otherList = otherList;
    }

    /**
     * Returns null, not an empty list, when li fails CollectionUtil.isValidate, so callers must
     * check for null. Otherwise it returns a new list in the same order as li.
     */
    public static List<PieChartDataModel> transitChartDataFromGoods(List<GoodsCommonBean> li) {
        List<PieChartDataModel> models = null;
        if (!CollectionUtil.isValidate(li)) {
            return null;
        }
        models = new ArrayList<>();
        int itemCount = li.size();
        for (int i = 0; i < itemCount; i++) {
            GoodsCommonBean bean = li.get(i);
            PieChartDataModel pieChartDataModel = new PieChartDataModel();
            // The label is the name followed, in parentheses, by the amount as rendered by
            // DoubleUtils.getIntStr and the 种 (kinds) suffix. For example, the name Urea with a
            // rendered amount of 3 gives "Urea(3种)".
            pieChartDataModel.setGoodsname(TextUtil.getConcatString(bean.getName(), "(", DoubleUtils.getIntStr
                    (bean.getAmount()), "种)"));
            // The percent is copied unchanged, and nothing here checks that the slices add up to a
            // whole.
            pieChartDataModel.setPer(bean.getPercent());
            models.add(pieChartDataModel);
        }
        return models;
    }
}
