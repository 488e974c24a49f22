/*
 * Describes one area's member statistics and adapts them for three uses: a bar chart model, a
 * CommonListAdapter row and, through transitChartDataFromArea, pie chart slices. The chart amount
 * is the member count. The list row shows the area name, the count with a 人 suffix, and the
 * planted area followed by its unit. All values are strings and are joined as they are, without
 * parsing.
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

public class MemberArea implements Serializable ,BarChartComponent.ILineChartModel, CommonListAdapter.ISimpleModel {

    private static final long serialVersionUID = 3057946422770006179L;

    private String memberCount; //会员人数
    private String areaName;//区域名称
    private String plantArea;
    private String areaUnit;
    private String percent;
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

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }


    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public String getPlantArea() {
        return plantArea;
    }

    public void setPlantArea(String plantArea) {
        this.plantArea = plantArea;
    }

    /**
     * Bar charts read the member count as the amount, not the planted area.
     */
    @Override
    public String getAmount() {
        return memberCount;
    }

    @Override
    public boolean isVip() {
        return false;
    }

    @Override
    public String getName() {
        // Falls back to 无地址 (no address) when the area name fails TextUtil.isValidate, so a row
        // without an area name still has a label.
        return TextUtil.isValidate(getAreaName()) ? getAreaName() : "无地址";
    }

    @Override
    public String getDescTitle() {
        return "";
    }

    @Override
    public String getDescContent() {
        // Appends 人 to the raw count; for example, "12" gives "12人".
        return memberCount + "人";
    }

    @Override
    public String getRightText() {
        // Joins the plant area and the unit with no separator; for example, "30" and "ha" give
        // "30ha".
        return getPlantArea() + getAreaUnit();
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

    @Override
    public String getPercent() {
        return percent;
    }

    @Override
    public String getSpecialCondition() {
        // Prefers otherName and falls back to areaName, which is the reverse of the order
        // MemberCrop uses.
        return TextUtil.isValidate(otherName) ? otherName : areaName;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public static List<PieChartDataModel> transitChartDataFromArea(List<MemberArea> memberArea) {
        // Unlike the converter in GoodsAnalysisBean, this one returns an empty list rather than
        // null when the input fails CollectionUtil.isValidate.
        List<PieChartDataModel> models = new ArrayList<>();
        if (CollectionUtil.isValidate(memberArea)) {
            int size = memberArea.size();
            for (int i = 0; i < size; i++) {
                MemberArea area = memberArea.get(i);
                PieChartDataModel pieChartDataModel = new PieChartDataModel();
                // The label uses the raw area name, not getName's fallback. For example, the area
                // East with count 12 gives "East(12人)".
                pieChartDataModel.setGoodsname(TextUtil.getConcatString(area.getAreaName(), "(", area.getMemberCount(),"人)"));
                pieChartDataModel.setPer(area.getPercent());
                models.add(pieChartDataModel);
            }
        }

        return models;
    }

}
