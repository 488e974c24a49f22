/*
 * Holds the trade-analysis result and turns parts of it into chart input. It produces five monthly
 * values for a line chart, and two static helpers convert lists of TradeCommonBean into pie-chart
 * or bar-chart models. The helpers read only the list passed in, never this object's fields.
 */
package com.lannoren.android.module.work.analysis.model;

import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.TextUtil;
import com.nc.any800.model.BarChartDataModel;
import com.nc.any800.model.PieChartDataModel;
import com.nc.any800.utils.DoubleUtils;

import java.util.ArrayList;
import java.util.List;

public class TradeAnalysisBean {

	private double saleSum; //合计销售量
	private List<TradeCommonBean> memberPlant;
	private List<TradeCommonBean> member;
	private TradeCommonResultBean area;
	private TradeCommonResultBean capital;
	private List<TradeCommonBean> goods;
	private MonthAnalyseBean monthanalyse; 	//月度数据分析

	/**
	 * getMonthAnalyse and getMonthAnalyseBean, with their setters, read and write the same
	 * monthanalyse field.
	 */
	public MonthAnalyseBean getMonthAnalyse() {
		return monthanalyse;
	}

	public void setMonthAnalyse(MonthAnalyseBean monthAnalyseBean) {
		this.monthanalyse = monthAnalyseBean;
	}

	/**
	 * 获取折线图用数据
	 */
	public List<Float> getLineChartData() {

		List<Float> li = new ArrayList<>();

		// With no monthly data the chart still gets five points, all 0.0f, so the series length
		// stays fixed.
		if (this.monthanalyse == null) {

			for (int i = 0; i < 5; i++) {
				li.add(0.0f);
			}

		} else {

			// Values go in from five down to one, so getFive lands at index 0 and getOne at index
			// 4.
			li.add((float) this.monthanalyse.getFive());
			li.add((float) this.monthanalyse.getFour());
			li.add((float) this.monthanalyse.getThree());
			li.add((float) this.monthanalyse.getTwo());
			li.add((float) this.monthanalyse.getOne());
		}

		return li;
	}

	public double getSaleSum() {
		return saleSum;
	}

	public void setSaleSum(double saleSum) {
		this.saleSum = saleSum;
	}

	public List<TradeCommonBean> getMember() {
		return member;
	}

	public List<TradeCommonBean> getMemberPlant() {
		return memberPlant;
	}

	public void setMemberPlant(List<TradeCommonBean> memberPlant) {
		this.memberPlant = memberPlant;
	}

	public void setMember(List<TradeCommonBean> member) {
		this.member = member;
	}

	public TradeCommonResultBean getArea() {
		return area;
	}

	public void setArea(TradeCommonResultBean area) {
		this.area = area;
	}

	public List<TradeCommonBean> getGoods() {
		return goods;
	}

	public void setGoods(List<TradeCommonBean> goods) {
		this.goods = goods;
	}

	public TradeCommonResultBean getCapital() {
		return capital;
	}

	public void setCapital(TradeCommonResultBean capital) {
		this.capital = capital;
	}

	public MonthAnalyseBean getMonthAnalyseBean() {
		return monthanalyse;
	}

	public void setMonthAnalyseBean(MonthAnalyseBean monthAnalyseBean) {
		this.monthanalyse = monthAnalyseBean;
	}

	/**
	 * 将API数据转换为饼图显示需要的数据
	 */
	public static List<PieChartDataModel> transitChartDataFromArea(List<TradeCommonBean> li) {

		// Stays null when CollectionUtil.isValidate rejects the input, so callers get null rather
		// than an empty list.
		List<PieChartDataModel> models = null;

		if (CollectionUtil.isValidate(li)) {
			models = new ArrayList<>();

			int size = li.size();

			for (int i = 0; i < size; i++) {
				TradeCommonBean bean = li.get(i);
				PieChartDataModel model = new PieChartDataModel();

				//过滤掉不需要显示的数据项
				if (bean.getAmount() != null && bean.getPercent() != null) {
					// The label joins the name, '(¥', the DoubleUtils text of the amount and ')'.
					// A bean named 'A' therefore reads 'A(¥' followed by the formatted amount and
					// a closing bracket.
					model.setGoodsname(TextUtil.getConcatString(bean.getName(), "(¥",
							DoubleUtils.getDoubleStr(bean.getAmount() == null ? "0" : bean.getAmount()), ")"));
					model.setPer(bean.getPercent());

					models.add(model);
				}
			}
		}

		return models;
	}

	/**
	 * 直方图获取数据模型集合
	 */
	public static List<BarChartDataModel> getBarChartDataModelList(List<TradeCommonBean> li) {

		List<BarChartDataModel> models = null;

		// Returns null, not an empty list, when the input fails CollectionUtil.isValidate.
		if (!CollectionUtil.isValidate(li)) {
			return models;
		}

		models = new ArrayList<>();

		// Every bean becomes one model, in input order and with no filtering, so null amounts or
		// percents pass through as they are.
		for (TradeCommonBean tradeCommonBean : li) {

			BarChartDataModel barChartDataModel = new BarChartDataModel();
			barChartDataModel.bottomName = tradeCommonBean.getName();
			barChartDataModel.topName = tradeCommonBean.getAmount();
			barChartDataModel.orderNum = tradeCommonBean.getPercent();

			models.add(barChartDataModel);
		}

		return models;
	}
}
