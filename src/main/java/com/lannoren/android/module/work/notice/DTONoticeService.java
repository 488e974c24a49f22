/*
 * Holds one grower's record as plain data on top of DTOBaseObject. It pairs customer and location
 * fields (address, village, delivery address, area object and area id) with money fields (amount,
 * creditAmount) and flags for list selection and availability. There is no logic beyond storing
 * and returning values. Boxed Double fields start as null, long and int fields start at 0, boolean
 * fields start at false, and enabled starts at true.
 */
package com.lannoren.android.module.work.notice;

import com.lannoren.android.bean.ext.DTOBaseObject;
import com.lannoren.android.dto.DTOArea;

/**
 * 公告服务类
 */
public class DTONoticeService extends DTOBaseObject {

	/**
	 * The getter is isSelect() and the setter is setSelect(); frameworks that bind by bean naming
	 * will see a property called "select".
	 */
	private boolean isSelect;//是否被选中
	private String village;//种植户所在地址
	/**
	 * A full area object, held separately from the numeric areaId below; neither setter updates
	 * the other.
	 */
	private DTOArea dtoArea;

	public String getDeliverAddress() {
		return deliverAddress;
	}

	public void setDeliverAddress(String deliverAddress) {
		this.deliverAddress = deliverAddress;
	}

	/**
	 * The field is declared after its accessors, which makes no difference in Java.
	 */
	private String deliverAddress;
	public String getVillage() {
		return village;
	}

	public void setVillage(String village) {
		this.village = village;
	}

	public DTOArea getDtoArea() {
		return dtoArea;
	}

	public void setDtoArea(DTOArea dtoArea) {
		this.dtoArea = dtoArea;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	private String address;

	 /**
	  * A boxed Double, so it reads as null until set, unlike the primitive areaId, which reads as
	  * 0.
	  */
	 private Double amount;                  //交易金额

	 private long areaId;                    //所属区县id

    private Double creditAmount;            //授信额度

    private String customerNme;             //种植户名称

    private String customerPhone;           //种植户电话

    /**
     * Named "delete", so the accessors are isDelete()/setDelete().
     */
    private boolean delete;                  //是否删除

    private long id;                        //种植户id

    private boolean isVip;                   //是否是vip

    private long storeId;                   //关联门店id

    private String datafrom;                //数据来源

    /**
     * An int rather than a boolean, so callers compare numbers; this class gives no meaning to
     * particular values.
     */
    private int isHasApp;                   //是否有app

    /**
     * Also an int flag, read and written through getIsContact()/setIsContact().
     */
    private int isContact;                  //是否已读

    /* 该种植户是否可选  */
    private boolean enabled = true;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public Double getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(Double creditAmount) {
        this.creditAmount = creditAmount;
    }

    public String getCustomerNme() {
        return customerNme;
    }

    public void setCustomerNme(String customerNme) {
        this.customerNme = customerNme;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isVip() {
        return isVip;
    }

    /**
     * The field is isVip, but the setter parameter is vip, following boolean bean naming.
     */
    public void setVip(boolean vip) {
        isVip = vip;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getDatafrom() {
        return datafrom;
    }

    public void setDatafrom(String datafrom) {
        this.datafrom = datafrom;
    }

    public int getIsHasApp() {
        return isHasApp;
    }

    public void setIsHasApp(int isHasApp) {
        this.isHasApp = isHasApp;
    }

    public int getIsContact() {
        return isContact;
    }

    public void setIsContact(int isContact) {
        this.isContact = isContact;
    }

    /**
     * Returns true for a new object until setEnabled(false) is called, because enabled is
     * initialised to true.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
