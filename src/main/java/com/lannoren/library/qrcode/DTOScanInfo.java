package com.lannoren.library.qrcode;

/**
 * 扫码内容 {"type":"coupon","id":...}。
 */
public class DTOScanInfo {

    private String type;
    private String id;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
