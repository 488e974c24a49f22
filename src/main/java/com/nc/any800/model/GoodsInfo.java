/*
 * Serializable record of one goods item: identifiers, descriptive text, three double prices,
 * quantities kept as strings, and flags for selection, return, delivery and a hidden brand or sale
 * price. Several constructors fill different subsets of fields. Whatever a constructor leaves out
 * stays null, 0.0, false or 0 until a setter assigns it. There is no validation or derived state,
 * so each getter returns exactly what was last set.
 */
package com.nc.any800.model;

import java.io.Serializable;

public class GoodsInfo implements Serializable{
    /**
     * Explicit serialization version; Java serialization checks it when reading an object back, so
     * changing it makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;
     
    /**
     * Id starts with a capital letter, unlike every other field; setId and the Id constructors
     * write it and getId reads it.
     */
    private String Id,goodsName,goodsBrand,goodsModel,goodsCategory,goodsSpeci,stock,companyName,useIntro,remark,registrationNo;
    /**
     * Prices are doubles that default to 0.0, so an unset price cannot be told apart from a zero
     * price.
     */
    private double inputSale,outputSale,purchase_price;
    /**
     * Quantities such as purchase_num, actNum and speciNum are stored as text, so callers must
     * parse them before doing arithmetic.
     */
    private String detail_id,purchase_num,actNum,speciNum,saleType,goodsId,imageUrl,qrcodeNumber,deliveryTerms;
    /**
     * These booleans default to false; their accessors use the is and set prefixes without the
     * field's own is, for example isReturn and setReturn for isReturn.
     */
    private boolean isReturn,isDeliver,goodsBrandHid,outputSaleHid;
    private boolean isSelect;
    /**
     * Unlike the other quantities this one is a primitive int, defaulting to 0.
     */
    private int returnNum;
    
    
    public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getSaleType() {
		return saleType;
	}

	public void setSaleType(String saleType) {
		this.saleType = saleType;
	}

	public boolean isGoodsBrandHid() {
		return goodsBrandHid;
	}

	public void setGoodsBrandHid(boolean goodsBrandHid) {
		this.goodsBrandHid = goodsBrandHid;
	}

	public boolean isOutputSaleHid() {
		return outputSaleHid;
	}

	public void setOutputSaleHid(boolean outputSaleHid) {
		this.outputSaleHid = outputSaleHid;
	}

	public int getReturnNum() {
		return returnNum;
	}

	public void setReturnNum(int returnNum) {
		this.returnNum = returnNum;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getQrcodeNumber() {
		return qrcodeNumber;
	}

	public void setQrcodeNumber(String qrcodeNumber) {
		this.qrcodeNumber = qrcodeNumber;
	}

	public String getDeliveryTerms() {
		return deliveryTerms;
	}

	public void setDeliveryTerms(String deliveryTerms) {
		this.deliveryTerms = deliveryTerms;
	}

	public boolean isDeliver() {
		return isDeliver;
	}

	public void setDeliver(boolean isDeliver) {
		this.isDeliver = isDeliver;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	/**
	 * Underscore-named accessor pair that mirrors the purchase_price field name, unlike the
	 * camelCase accessors of the other two prices.
	 */
	public double getPurchase_price() {
		return purchase_price;
	}

	public void setPurchase_price(double purchase_price) {
		this.purchase_price = purchase_price;
	}

	public double getInputSale() {
		return inputSale;
	}

	public void setInputSale(double inputSale) {
		this.inputSale = inputSale;
	}

	public double getOutputSale() {
		return outputSale;
	}

	public void setOutputSale(double outputSale) {
		this.outputSale = outputSale;
	}

	public String getDetail_id() {
		return detail_id;
	}

	public void setDetail_id(String detail_id) {
		this.detail_id = detail_id;
	}

	public boolean isReturn() {
		return isReturn;
	}

	public void setReturn(boolean isReturn) {
		this.isReturn = isReturn;
	}

	public String getPurchase_num() {
		return purchase_num;
	}

	public void setPurchase_num(String purchase_num) {
		this.purchase_num = purchase_num;
	}

	public String getSpeciNum() {
		return speciNum;
	}

	public void setSpeciNum(String speciNum) {
		this.speciNum = speciNum;
	}

	public String getActNum() {
		return actNum;
	}

	public void setActNum(String actNum) {
		this.actNum = actNum;
	}

	public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsBrand() {
        return goodsBrand;
    }

    public void setGoodsBrand(String goodsBrand) {
        this.goodsBrand = goodsBrand;
    }

    public String getGoodsModel() {
        return goodsModel;
    }

    public void setGoodsModel(String goodsModel) {
        this.goodsModel = goodsModel;
    }

    public String getGoodsCategory() {
        return goodsCategory;
    }

    public void setGoodsCategory(String goodsCategory) {
        this.goodsCategory = goodsCategory;
    }

    public String getGoodsSpeci() {
        return goodsSpeci;
    }

    public void setGoodsSpeci(String goodsSpeci) {
        this.goodsSpeci = goodsSpeci;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getUseIntro() {
        return useIntro;
    }

    public void setUseIntro(String useIntro) {
        this.useIntro = useIntro;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getId() {
        return Id;
    }

    /**
     * Assigns the capitalized Id field; the parameter differs only in case, so no this qualifier
     * is needed.
     */
    public void setId(String id) {
        Id = id;
    }

    /**
     * Fills the full descriptive set: registrationNo, name, brand, model, category, spec, both
     * sale prices, stock, company, usage notes and remark. Id, goodsId and qrcodeNumber stay null.
     */
    public GoodsInfo(String registrationNo,String goodsName, String goodsBrand, String goodsModel,String goodsCategory, String goodsSpeci,double inputSale, double outputSale, String stock,
                     String companyName, String useIntro,String remark) {
        this.registrationNo = registrationNo;
        this.goodsName = goodsName;
        this.goodsBrand = goodsBrand;
        this.goodsModel = goodsModel;
        this.goodsCategory = goodsCategory;
        this.goodsSpeci = goodsSpeci;
        this.inputSale = inputSale;
        this.outputSale = outputSale;
        this.stock = stock;
        this.companyName = companyName;
        this.useIntro = useIntro;
        this.remark = remark;
    }

    /**
     * Leaves every field at its default so the object can be populated through setters.
     */
    public GoodsInfo(){

    }

    /**
     * Short form keyed by Id with category and one price; goodsModel, outputSale and the other
     * fields keep their defaults.
     */
    public GoodsInfo(String Id,String goodsName, String goodsBrand, String goodsCategory, String goodsSpeci,double inputSale) {
        this.Id = Id;
        this.goodsName = goodsName;
        this.goodsBrand = goodsBrand;
        this.goodsCategory = goodsCategory;
        this.goodsSpeci = goodsSpeci;
        this.inputSale = inputSale;
    }
    
    /**
     * Same as the previous constructor, plus deliveryTerms.
     */
    public GoodsInfo(String Id,String goodsName, String goodsBrand, String goodsCategory, String goodsSpeci,double inputSale,String deliveryTerms) {
        this.Id = Id;
        this.goodsName = goodsName;
        this.goodsBrand = goodsBrand;
        this.goodsCategory = goodsCategory;
        this.goodsSpeci = goodsSpeci;
        this.inputSale = inputSale;
        this.deliveryTerms = deliveryTerms;
    }

    /**
     * Drops category compared with the six-argument Id constructor, so goodsCategory stays null.
     */
    public GoodsInfo(String Id,String goodsName, String goodsBrand, String goodsSpeci, double inputSale) {
        this.Id = Id;
        this.goodsName = goodsName;
        this.goodsBrand = goodsBrand;
        this.goodsSpeci = goodsSpeci;
        this.inputSale = inputSale;
    }

	/**
	 * Identical to the twelve-argument registrationNo constructor, except that it also stores
	 * qrcodeNumber.
	 */
	public GoodsInfo(String registrationNo2, String goodsName2,
			String goodsBrand2, String goodsModel2, String goodsCategory2,
			String goodsSpeci2, double inputSale2, double outputSale2,
			String stock2, String companyName2, String useIntro2,
			String remark2, String qrcodeNumber2) {
		this.registrationNo = registrationNo2;
        this.goodsName = goodsName2;
        this.goodsBrand = goodsBrand2;
        this.goodsModel = goodsModel2;
        this.goodsCategory = goodsCategory2;
        this.goodsSpeci = goodsSpeci2;
        this.inputSale = inputSale2;
        this.outputSale = outputSale2;
        this.stock = stock2;
        this.companyName = companyName2;
        this.useIntro = useIntro2;
        this.remark = remark2;
        this.qrcodeNumber = qrcodeNumber2;
	}
    
}
