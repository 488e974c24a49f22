/*
 * Holds a purchase order awaiting confirmation: per-supplier goods lists, a total amount and
 * receiver details, plus store, payment and invoice fields filled through setters.
 * createFromDTODeliverAddress builds a ReceiverInfo from a delivery address, and
 * ReceiverInfo.isAddressAvailable tells whether it has both an address id and a phone.
 */
package com.lannoren.android.module.work.procurement.supplierorder;

import com.lannoren.android.bean.ext.DTOBaseObject;
import com.lannoren.android.dto.DTOFarmerDeliverAddress;
import com.lannoren.android.utilities.TextUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 待确认的采购订单: 服务端按供应商分好的商品, 总价, 收货人; 提交时再带上门店, 支付方式和发票
 */
public class SupplierOrderBean extends DTOBaseObject {
    private List<SupplierGoodsBean> wholesaleOrder;
    /**
     * Stored as given; nothing here sums the goods lists to check it.
     */
    private double totalAmount;
    private ReceiverInfo receiverInfo;
    /**
     * needInvoice, taxNo and head are set independently; nothing here ties the invoice fields to
     * the flag.
     */
    private boolean needInvoice;
    private String payType;
    /**
     * storeId and storeName have setters and no getters.
     */
    private long storeId;
    private String storeName;
    private String taxNo;
    private String head;

    public List<SupplierGoodsBean> getWholesaleOrder() {
        return wholesaleOrder;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public ReceiverInfo getReceiverInfo() {
        return receiverInfo;
    }

    public void setReceiverInfo(ReceiverInfo receiverInfo) {
        this.receiverInfo = receiverInfo;
    }

    public boolean isNeedInvoice() {
        return needInvoice;
    }

    public void setNeedInvoice(boolean needInvoice) {
        this.needInvoice = needInvoice;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public void setTaxNo(String taxNo) {
        this.taxNo = taxNo;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    /**
     * 由门店收货地址生成收货人信息, 地址为 地区 + 村镇 + 详细地址
     */
    public static ReceiverInfo createFromDTODeliverAddress(DTOFarmerDeliverAddress address) {
        ReceiverInfo info = new ReceiverInfo();
        // A null address throws NullPointerException here, before anything is built.
        info.addressId = address.getId();
        info.name = address.getReceivePerson();
        info.mobile = address.getReceivePhone();
        // The parts are appended with no separator, skipping any TextUtil.isValidate rejects: area
        // "A", a rejected village and detail "B" give "AB"; if all are rejected the address is an
        // empty string.
        StringBuilder builder = new StringBuilder();
        if (TextUtil.isValidate(address.getArea())) builder.append(address.getArea());
        if (TextUtil.isValidate(address.getVillage())) builder.append(address.getVillage());
        if (TextUtil.isValidate(address.getAddressDetail())) builder.append(address.getAddressDetail());
        info.address = builder.toString();
        return info;
    }

    /**
     * 收货人
     */
    public static class ReceiverInfo implements Serializable {
        private String addressId;
        private String name;
        private String mobile;
        private String address;

        public String getAddressId() {
            return addressId;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        /**
         * 有地址 id 且有收货人电话的才能用来下单
         */
        public boolean isAddressAvailable() {
            // Both must pass TextUtil.isValidate; a name or address alone is not enough.
            return TextUtil.isValidate(addressId) && TextUtil.isValidate(mobile);
        }
    }
}
