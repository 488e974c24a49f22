/*
 * Models a prescription being sold at retail: its ids, spec, service fee, customer count, delivery
 * and sale-type flags, and a list of DTOPrescriptionGoods lines. Totals are computed on demand.
 * calculateTotalPrice multiplies the service fee by clientCount. calculateTotalGoodsPrice sums
 * each line's clientCount times its sale price. Both round to two decimals by formatting the value
 * and parsing it back. Because both totals read the lines' clientCount,
 * updateSubGoodsNumberWithScaleCount has to run first whenever the prescription count changes.
 * prepareGoodsFieldsForSale turns the lines into DTOOrderPrescription.DTOOrderGoods, and
 * DTOPrescriptionGoods also converts to and from DetailGoodsMessage.
 */
package com.lannoren.android.bean.ext;

import com.lannoren.android.dto.CbdGoods;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.TextUtil;
import com.nc.any800.model.DetailGoodsMessage;
import com.nc.any800.utils.Caculator;
import com.nc.any800.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 处方Model
 */
public class DTOPrescription extends DTOBaseObject {

	private static final long serialVersionUID = 1L;

	private double salePrice; //销售价格
	private int integration;
	private double deliverPrice;

	public double getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(double salePrice) {
		this.salePrice = salePrice;
	}

	public int getIntegration() {
		return integration;
	}

	public void setIntegration(int integration) {
		this.integration = integration;
	}


	public double getDeliverPrice() {
		return deliverPrice;
	}

	public void setDeliverPrice(double deliverPrice) {
		this.deliverPrice = deliverPrice;
	}

	/**
	 * 处方是否被选中
	 */
	private boolean isSelected = true;
	/**
	 * The field defaults to true, so a new prescription counts as selected until
	 * setSelected(false) is called.
	 */
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	private boolean isDeliver;		// false：无需配送 true：需配送
	public boolean isDeliver() {
		return isDeliver;
	}

	public void setDeliver(boolean isDeliver) {
		this.isDeliver = isDeliver;
	}

	/**
	 * copyFromDtoPrescription in DTOPrescriptionDelivery copies this field, together with
	 * prescriptionId, deliverPrice, goodsTypeNumber and number.
	 */
	private String prescriptionRetailId;
	private int actNumber;

	public int getActNumber() {
		return actNumber;
	}

	public void setActNumber(int actNumber) {
		this.actNumber = actNumber;
	}
	
	public String getPrescriptionRetailId() {
		return prescriptionRetailId;
	}

	public void setPrescriptionRetailId(String prescriptionRetailId) {
		this.prescriptionRetailId = prescriptionRetailId;
	}
	
	/**
	 * Stored exactly as set. Neither calculateTotalPrice nor calculateTotalGoodsPrice reads or
	 * updates it.
	 */
	private double prescriptionTotalAmount; 	// 处方总金额
	public void setPrescriptionTotalAmount(double prescriptionTotalAmount) {
		this.prescriptionTotalAmount = prescriptionTotalAmount;
	}
/**
 * 多张处方具有金额的概念
 */
	public double getPrescriptionTotalAmount() {
		return prescriptionTotalAmount;
	}

	/**
	 * Kept apart from clientCount. This class only stores number and hands it to
	 * DTOPrescriptionDelivery, while clientCount feeds calculateTotalPrice.
	 */
	private int number;
	public void setNumber(int number) {
		this.number = number;
	}

	public int getNumber() {
		return number;
	}

	/**
	 * Multiplier for the service fee in calculateTotalPrice. For example, prescriptionPrice 12.5
	 * with clientCount 3 gives 37.5.
	 */
	private int clientCount;
	public void setClientCount(int clientCount) {
		this.clientCount = clientCount;
	}

	public int getClientCount() {
		return clientCount;
	}

	private String prescriptionId;
	public String getPrescriptionId() {
		return prescriptionId;
	}

	public void setPrescriptionId(String prescriptionId) {
		this.prescriptionId = prescriptionId;
	}

	/**
	 * (对应处方名称)
	 */
	private String prescriptionName;
	public String getPrescriptionName() {
		return prescriptionName;
	}

	public void setPrescriptionName(String prescriptionName) {
		this.prescriptionName = prescriptionName;
	}

	/**
	 * Every method below that loops over this list first checks it with CollectionUtil.isValidate.
	 * When the check fails, they return 0, an empty list or false, or change nothing.
	 */
	private List<DTOPrescriptionGoods> detail;

	public List<DTOPrescriptionGoods> getDetail() {
		return detail;
	}

	public void setDetail(List<DTOPrescriptionGoods> detail) {
		this.detail = detail;
	}

	/**
	 * 处方使用包装数量
	 */
	private String goodsTypeNumber;

	/**
	 * Held as text here. DTOPrescriptionDelivery turns it into an int with NumberUtils.parseInt.
	 */
	public String getGoodsTypeNumber() {
		return goodsTypeNumber;
	}

	public void setGoodsTypeNumber(String goodsTypeNumber) {
		this.goodsTypeNumber = goodsTypeNumber;
	}

	/**
	 * 处方中药品名称，多种药品使用$作为分割
	 */
	private String goodsNames;

	public String getGoodsNames() {
		return goodsNames;
	}

	public void setGoodsNames(String goodsNames) {
		this.goodsNames = goodsNames;
	}

	/**
	 * 处方规格
	 */
	private String prescriptionSpecName;

	public String getPrescriptionSpecName() {
		return prescriptionSpecName;
	}

	public void setPrescriptionSpecName(String prescriptionSpecName) {
		this.prescriptionSpecName = prescriptionSpecName;
	}

	/**
	 * 处方备注
	 */
	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 处方规格ID
	 */
	private String prescriptionSpecId;

	public String getPrescriptionSpecId() {
		return prescriptionSpecId;
	}

	public void setPrescriptionSpecId(String prescriptionSpecId) {
		this.prescriptionSpecId = prescriptionSpecId;
	}

	/**
	 * 服务费
	 */
	private double prescriptionPrice;

	public void setPrescriptionPrice(double prescriptionPrice) {
		this.prescriptionPrice = prescriptionPrice;
	}

	public double getPrescriptionPrice() {
		return prescriptionPrice;
	}


	/**
	 * Starts as the common sale type. The value is stored as the enum constant's name string.
	 */
	private String saleType = CbdGoods.SaleType.common.name();

	public String getSaleType() {
		return saleType;
	}

	public void setSaleType(String saleType) {
		this.saleType = saleType;
	}

	/**
	 * Compares without regard to case. Any other value, including null, reads as not hot, because
	 * equalsIgnoreCase(null) returns false.
	 */
	public boolean isHotSale() {
		return CbdGoods.SaleType.hot.name().equalsIgnoreCase(saleType);
	}

	/**
	 * Passing false writes the common type, which overwrites any other sale type that was set
	 * before.
	 */
	public void setHotSale(boolean hotSale) {
		setSaleType(hotSale ? CbdGoods.SaleType.hot.name() : CbdGoods.SaleType.common.name());
	}


	/**
	 * 计算需要支付的总金额:处方费/服务费 * 数量
	 * @return
	 */
	public double calculateTotalPrice() {
		// Multiplies, formats the result to two decimals, then parses the text back into a double.
		// For example, 12.5 * 3 = 37.5 becomes "37.50" and then 37.5.
		return TextUtil.parseDoubleFromString(TextUtil.getDoubleFormat(prescriptionPrice * clientCount,2));
	}

	/**
	 * 计算商品需要支付的总价格: 商品的实际数量* 商品的销售价格
	 * @return
	 */
	public double calculateTotalGoodsPrice() {
		// Each line's total is already rounded to two decimals. The sum is rounded once more at
		// the end to drop floating-point drift, for example 6.70 + 0.10 gives 6.8.
		double result = 0.00;
		if (CollectionUtil.isValidate(detail)) {
			for (DTOPrescriptionGoods goods: detail) {
				result = result + goods.calculateGoodsTotalPrice();
			}
		}
		return TextUtil.parseDoubleFromString(TextUtil.getDoubleFormat(result, 2));
	}

	/**
	 * 计算商品总数量
	 * @return
	 */
	public int calculateTotalGoodsCount() {
		// Adds up clientCount, not goodsNumber, so the result reflects the counts after scaling.
		int count = 0;
		if (CollectionUtil.isValidate(detail)) {
			for (DTOPrescriptionGoods goods: detail) {
				count = count +goods.getClientCount();
			}
		}
		return count;
	}

	public List<DTOOrderPrescription.DTOOrderGoods> prepareGoodsFieldsForSale() {

		// A new list is always returned, even when detail is null, so callers never receive null.
		List<DTOOrderPrescription.DTOOrderGoods> goodList = new ArrayList<>();

		if (CollectionUtil.isValidate(detail)) {

			for (DTOPrescriptionGoods goods: detail) {
				// Each call creates a new order object, and the result keeps the same order as
				// detail.
				DTOOrderPrescription.DTOOrderGoods paramGoods = goods.copyToOrderGoods();
				goodList.add(paramGoods);
			}
		}

		return goodList;
	}

	/**
	 * 处方个数*各个子商品个数
	 * @param count
	 */
	public void updateSubGoodsNumberWithScaleCount(int count) {
		// Each line's clientCount is recomputed from its fixed goodsNumber, so repeated calls do
		// not compound. With goodsNumber 2, a count of 3 gives 6, and a later call with 4 gives 8,
		// not 24. A count of 0 sets every line's clientCount to 0.
		if (CollectionUtil.isValidate(detail)) {
			for (DTOPrescriptionGoods goods: detail) {
				goods.setClientCount(goods.getGoodsNumber()*count);
			}
		}
	}

	/**
	 * 检测是否子商品的个数全部大于0
	 * @return
	 */
	public boolean isGoodsNumberInvalid() {
		// Returns true as soon as any line has a goodsNumber of zero or less, so true means at
		// least one line is invalid. A null or empty detail list gives false.
		if (CollectionUtil.isValidate(detail)) {
			for (DTOPrescriptionGoods pGoods: detail) {
				if (pGoods.getGoodsNumber() <= 0) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public String toString() {
		// Leaves out salePrice, integration, deliverPrice, saleType and isSelected. The detail
		// list prints through its own toString.
		return "DTOPrescription [prescriptionId=" + prescriptionId
				+ ", prescriptionName=" + prescriptionName + ", detail="
				+ detail + ", goodsTypeNumber=" + goodsTypeNumber
				+ ", goodsNames=" + goodsNames + ", prescriptionSpecName="
				+ prescriptionSpecName + ", description=" + description
				+ ", prescriptionSpecId=" + prescriptionSpecId
				+ ", prescriptionPrice=" + prescriptionPrice
				+ ", prescriptionTotalAmount=" + prescriptionTotalAmount
				+ ", isDeliver=" + isDeliver + ", number=" + number
				+ ", actNumber=" + actNumber + ", clientCount=" + clientCount
				+ ", prescriptionRetailId=" + prescriptionRetailId + "]";
	}

	/**
	 * 处方规格包含的信息
	 */
	public static class DTOPrescriptionSpec {
		/**
		 * Plain holder that pairs a spec id with its name. Unlike the other nested class, it does
		 * not extend DTOBaseObject and is not tied to the serialization base.
		 */
		private String prescriptionSpecId;
		private String prescriptionSpecName;

		public String getPrescriptionSpecId() {
			return prescriptionSpecId;
		}

		public String getPrescriptionSpecName() {
			return prescriptionSpecName;
		}

		public void setPrescriptionSpecId(String prescriptionSpecId) {
			this.prescriptionSpecId = prescriptionSpecId;
		}

		public void setPrescriptionSpecName(String prescriptionSpecName) {
			this.prescriptionSpecName = prescriptionSpecName;
		}

	}

	/**
	 * 处方中商品的信息
	 */
	public static class DTOPrescriptionGoods extends DTOBaseObject {
		/**
		 * One goods line of a prescription. goodsNumber is the quantity per prescription,
		 * clientCount is the quantity after scaling, and goodsOutputSale is the unit price that
		 * calculateGoodsTotalPrice uses.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * 根据商品明细对象生成处方中使用的商品的方便对象
		 * @param spec 所选规格的商品
		 * @return 从规格的商品转为处方中使用的商品对象
		 */
		public static DTOPrescriptionGoods copyFromDetailGoodsMessage(DetailGoodsMessage spec) {
			// spec is dereferenced right away, so a null argument throws a NullPointerException.
			DTOPrescriptionGoods result = new DTOPrescriptionGoods();
			result.setGoodsId(spec.getGoodsId());
			result.setGoodsBrand(spec.getGoodsBrand());
			result.setGoodsName(spec.getGoodsName());

			String prescriptionSpc = spec.getGoodsSpec();
			result.setGoodsSpec(prescriptionSpc);
			// The message's goodsNumber goes into clientCount, and this object's goodsNumber stays
			// 0. Until it is set, isGoodsNumberInvalid on the owning prescription reports true.
			result.setClientCount(spec.getGoodsNumber());
			// outputSale fills goodsPrice, singleGoodsPrice and goodsOutputSale alike. Only
			// goodsOutputSale feeds the total calculation.
			result.setGoodsPrice(spec.getOutputSale());
			result.setSingleGoodsPrice(spec.getOutputSale());
			result.setGoodsInputSale(spec.getInputSale());    // 成本价
			result.setGoodsOutputSale(spec.getOutputSale());  // 销售价
			result.setNitrogen(spec.getNitrogen());
			result.setPhosphorus(spec.getPhosphorus());
			result.setPotassium(spec.getPotassium());
			result.setContent(spec.getContent());
			result.setContentUnit(spec.getContentUnit());
			result.setGoodsCategory(spec.getGoodsCategory());

			String unit = Caculator.parserUnitFromSpec(prescriptionSpc);
			result.setGoodsUseUnit(unit);
			return result;
		}

		/**
		 * 根据处方中使用的商品对象生成商品明细对象
		 * @param spec 处方中使用的商品
		 * @return 从处方中使用的商品对象转为商品明细对象
		 */
		public static DetailGoodsMessage copyToDetailGoodsMessage(DTOPrescriptionGoods spec) {
			// The reverse copy carries only id, brand, name, spec, count and both prices.
			// Nutrient, content, unit and category values are not carried over. clientCount goes
			// back into goodsNumber, so copying back and forth restores clientCount.
			DetailGoodsMessage result = new DetailGoodsMessage();

			result.setGoodsId(spec.getGoodsId());
			result.setGoodsBrand(spec.getGoodsBrand());
			result.setGoodsName(spec.getGoodsName());
			String prescriptionSpc = spec.getGoodsSpec();
			result.setGoodsSpec(prescriptionSpc);
			result.setGoodsNumber(spec.getClientCount());
			result.setInputSale(spec.getGoodsInputSale());
			result.setOutputSale(spec.getGoodsOutputSale());
			return result;
		}

		public DTOOrderPrescription.DTOOrderGoods copyToOrderGoods() {
			// The order amount comes from calculateGoodsTotalPrice, that is clientCount times
			// goodsOutputSale rounded to two decimals. The order's isDeliver is left at its
			// default of false.
			DTOOrderPrescription.DTOOrderGoods order = new DTOOrderPrescription.DTOOrderGoods();
			order.setGoodsId(goodsId);
			order.setRetailNum(clientCount);
			order.setRetailPrice(goodsOutputSale);
			order.setRetailAmount(calculateGoodsTotalPrice());
			order.setPrescriptionDetailId(prescriptionDetailId);
			return order;
		}

		// 成本价
		private double goodsInputSale;
		/**
		 * Cost price. Only copyToDetailGoodsMessage reads it, as inputSale.
		 */
		public void setGoodsInputSale(double goodsInputSale) {
			this.goodsInputSale = goodsInputSale;
		}
		// 销售价
		private double goodsOutputSale;
		public void setGoodsOutputSale(double goodsOutputSale) {
			this.goodsOutputSale = goodsOutputSale;
		}

		private String useIntro;	// 单产使用说明

		public String getUseIntro() {
			return useIntro;
		}

		public void setUseIntro(String useIntro) {
			this.useIntro = useIntro;
		}

		public double getGoodsInputSale() {
			return this.goodsInputSale;
		}

		public double getGoodsOutputSale() {
			return this.goodsOutputSale;
		}

		/**
		 * 处方详情ID（处方中商品的id）
		 */
		private String prescriptionDetailId;

		public String getPrescriptionDetailId() {
			return prescriptionDetailId;
		}

		public void setPrescriptionDetailId(String prescriptionDetailId) {
			this.prescriptionDetailId = prescriptionDetailId;
		}

		/**
		 * 商品总价
		 */
		private double goodsTotalPrice;

		/**
		 * Stored only. calculateGoodsTotalPrice computes its own value and never reads or writes
		 * this field.
		 */
		public void setGoodsTotalPrice(double goodsTotalPrice) {
			this.goodsTotalPrice = goodsTotalPrice;
		}

		public double getGoodsTotalPrice() {
			return goodsTotalPrice;
		}

		/**
		 * 商品ID
		 */
		private String goodsId;

		public void setGoodsId(String goodsId) {
			this.goodsId = goodsId;
		}

		public String getGoodsId() {
			return goodsId;
		}

		/**
		 * 商品规格(一般说明是一包定量)，该规格是指每份药物的总重，或总量
		 * 一份可能含有5+5+10，规格为20
		 */
		private String goodsSpec;

		public void setGoodsSpec(String goodsSpec) {
			this.goodsSpec = goodsSpec;
		}

		public String getGoodsSpec() {
			return goodsSpec;
		}

		/**
		 * 商品单价
		 */
		private double singleGoodsPrice;

		public void setSingleGoodsPrice(double singleGoodsPrice) {
			this.singleGoodsPrice = singleGoodsPrice;
		}

		public double getSingleGoodsPrice() {
			return singleGoodsPrice;
		}

		/**
		 * 服用规格: 1,2
		 */
		private String goodsUseSpc;

		public void setGoodsUseSpc(String goodsUseSpc) {
			this.goodsUseSpc = goodsUseSpc;
		}

		public String getGoodsUseSpc() {
			return goodsUseSpc;
		}

		/**
		 * 使用单位:片,袋
		 */
		private String goodsUseUnit;

		public void setGoodsUseUnit(String goodsUseUnit) {
			this.goodsUseUnit = goodsUseUnit;
		}

		public String getGoodsUseUnit() {
			return goodsUseUnit;
		}

		/**
		 * 商品数量
		 */
		private int goodsNumber;
		/**
		 * Quantity per single prescription. updateSubGoodsNumberWithScaleCount multiplies it by
		 * the prescription count and writes the result into clientCount.
		 */
		public void setGoodsNumber(int goodsNumber) {
			this.goodsNumber = goodsNumber;
		}
		public int getGoodsNumber() {
			return goodsNumber;
		}

		/**
		 * 客户购买数量
		 */
		private int clientCount;

		/**
		 * Read by calculateGoodsTotalPrice, copyToOrderGoods and the prescription's
		 * calculateTotalGoodsCount. Scaling overwrites any value set here.
		 */
		public void setClientCount(int clientCount) {
			this.clientCount = clientCount;
		}

		public int getClientCount() {
			return clientCount;
		}

		/**
		 * 商品品牌
		 */
		private String goodsBrand;

		public void setGoodsBrand(String goodsBrand) {
			this.goodsBrand = goodsBrand;
		}

		public String getGoodsBrand() {
			return goodsBrand;
		}


		/**
		 * 商品使用禁忌
		 */
		private String goodsUseForbidden;

		public void setGoodsUseForbidden(String goodsUseForbidden) {
			this.goodsUseForbidden = goodsUseForbidden;
		}

		public String getGoodsUseForbidden() {
			return goodsUseForbidden;
		}

		/**
		 * 商品电子称使用数量
		 */
		private double goodsUseNumber;

		public void setGoodsUseNumber(double goodsUseNumber) {
			this.goodsUseNumber = goodsUseNumber;
		}

		public double getGoodsUseNumber() {
			return goodsUseNumber;
		}

		/**
		 * 商品单价
		 */
		private double goodsPrice;

		public void setGoodsPrice(double goodsPrice) {
			this.goodsPrice = goodsPrice;
		}

		public double getGoodsPrice() {
			return goodsPrice;
		}

		/**
		 * 商品名称
		 */
		private String goodsName;

		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}

		public String getGoodsName() {
			return goodsName;
		}

		/**
		 * 含量
		 */
		private double content;
		public double getContent() {
			return content;
		}
		public void setContent(double content) {
			this.content = content;
		}

		/**
		 * 含量单位
		 */
		private String contentUnit;
		public String getContentUnit() {
			// Falls back to "%" when the stored unit fails TextUtil.isValidate. The field itself
			// keeps whatever value was stored.
			return TextUtil.isValidate(contentUnit)?contentUnit:"%";
		}
		public void setContentUnit(String contentUnit) {
			this.contentUnit = contentUnit;
		}

		/**
		 * 氮重量
		 */
		private int nitrogen;
		public int getNitrogen() {
			return nitrogen;
		}
		public void setNitrogen(int nitrogen) {
			this.nitrogen = nitrogen;
		}

		/**
		 * 磷重量
		 */
		private int phosphorus;
		public int getPhosphorus() {
			return phosphorus;
		}
		public void setPhosphorus(int phosphorus) {
			this.phosphorus = phosphorus;
		}

		/**
		 * 钾重量
		 */
		private int potassium;
		public int getPotassium() {
			return potassium;
		}
		public void setPotassium(int potassium) {
			this.potassium = potassium;
		}

		/**
		 * 商品类别
		 */
		private String goodsCategory;
		public String getGoodsCategory() {
			// Falls back to "0" when the stored category fails TextUtil.isValidate. The field is
			// not changed.
			return TextUtil.isValidate(goodsCategory)?goodsCategory:"0";
		}
		public void setGoodsCategory(String goodsCategory) {
			this.goodsCategory = goodsCategory;
		}

		/**
		 * 计算商品的总价格: number * singlePrice
		 * @return
		 */
		public double calculateGoodsTotalPrice() {
			// Uses goodsOutputSale, not goodsPrice or singleGoodsPrice. For example, clientCount 3
			// with a price of 4.5 gives 13.5.
			return TextUtil.parseDoubleFromString(TextUtil.getDoubleFormat(clientCount * goodsOutputSale,2));
		}

		/**
		 * 从商品的规格中，去分析出次处方规定使用该商品的数量
		 * @return
		 */
		public int parserGoodsSpecUsage() {
			// Parses the run of digits at the start of goodsSpec. For example, "20kg" stops at 'k'
			// and gives 20. If the spec is only digits, no non-digit is found, the loop ends
			// without parsing, and the result stays 0, so "20" gives 0.
			int result = 0;
			if (TextUtil.isValidate(goodsSpec)) {
				char [] array = goodsSpec.toCharArray();
				for (int i =0; i< array.length;i++) {
					char c = array[i];
					if (!Character.isDigit(c)) {
						String prefixNum = goodsSpec.substring(0, i);
						result = NumberUtils.parseInt(prefixNum);
						break;
					}
				}
			}
			return result;
		}

	}

}
