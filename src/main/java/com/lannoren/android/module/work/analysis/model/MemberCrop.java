/*
 * Describes member statistics for one crop and, like MemberArea, serves as a bar chart model, a
 * CommonListAdapter row and a source of pie chart slices. The chart amount and the 人 description
 * both come from amount, the member count. The right-hand text and the pie label use the
 * cultivated area with its unit. The fields are strings and are concatenated without any parsing
 * or formatting.
 */
package com.lannoren.android.module.work.analysis.model;

import android.graphics.drawable.Drawable;

import com.lannoren.android.module.work.analysis.adapter.CommonListAdapter;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.widget.BarChartComponent;
import com.nc.any800.model.PieChartDataModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberCrop implements Serializable,  BarChartComponent.ILineChartModel, CommonListAdapter.ISimpleModel {

    private static final long serialVersionUID = 3057946422770006179L;

    private String amount; //会员人数
    private String area;   // 栽培面积
    private String cropName; //作物名称
    private String percent;
    private String areaUnit;
    private String otherName;

    public String getAreaUnit() {
        return areaUnit;
    }

    public void setAreaUnit(String areaUnit) {
        this.areaUnit = areaUnit;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }


    /**
     * Serves as both the chart interface's amount and the plain bean getter for the member count.
     */
    @Override
    public String getAmount() {
        return amount;
    }

    @Override
    public boolean isVip() {
        return false;
    }

    @Override
    public String getName() {
        // Returns cropName directly, with no fallback text, unlike MemberArea.getName.
        return cropName;
    }

    @Override
    public String getDescTitle() {
        return "";
    }

    @Override
    public String getDescContent() {
        // For example, an amount of "8" gives "8人".
        return getAmount() + "人";
    }

    @Override
    public String getRightText() {
        // Joins area and unit with no separator; for example, "20" and "ha" give "20ha".
        return area + areaUnit;
    }

    @Override
    public boolean isNeedShowVip() {
        return false;
    }

    @Override
    public Drawable getHeaderImageRes() {
        return null;
    }

    @Override
    public boolean isNeedShowHeader() {
        return false;
    }


    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCropName() {
        return cropName;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    @Override
    public String getPercent() {
        return percent;
    }

    @Override
    public String getSpecialCondition() {
        // Prefers cropName and falls back to otherName only when cropName fails
        // TextUtil.isValidate.
        return TextUtil.isValidate(cropName) ? cropName : otherName;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public static List<PieChartDataModel> transitChartDataFromPlant(List<MemberCrop> memberCrops) {
        // The method always returns a list, which stays empty when memberCrops fails
        // CollectionUtil.isValidate.
        List<PieChartDataModel> models = new ArrayList<>();
        if (CollectionUtil.isValidate(memberCrops)) {
            int size = memberCrops.size();
            for (int i = 0; i < size; i++) {
                MemberCrop plant = memberCrops.get(i);
                PieChartDataModel pieChartDataModel = new PieChartDataModel();
                // The label is the crop name with area and unit in parentheses; for example,
                // Wheat, "20" and "ha" give "Wheat(20ha)". The percent string is copied as it is.
                pieChartDataModel.setGoodsname(TextUtil.getConcatString(plant.getCropName(), "(", plant.getArea(),plant.getAreaUnit(), ")"));
                pieChartDataModel.setPer(plant.getPercent());
                models.add(pieChartDataModel);
            }
        }
        return models;
    }
}
