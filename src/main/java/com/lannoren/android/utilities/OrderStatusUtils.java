/*
 * Maps integer order status codes to Chinese display labels. Two distinct codes share the
 * cancelled label, and any unrecognized code falls back to the unconfirmed label.
 */
package com.lannoren.android.utilities;

public class OrderStatusUtils {
    public static final int STATUS_UNCONFIRMED = 1;  //待确认
    public static final int STATUS_WAIT_DELIVER = 2;  //待送货
    public static final int STATUS_CONFIRMED = 3;  //已确认
    public static final int C_STATUS_CANCEL = 4; //已取消
    /**
     * The second cancel code is 6, which is out of sequence with the others.
     */
    public static final int B_STATUS_CANCEL = 6; //已取消
    public static final int STATUS_DISCARD = 5;  //废单

    /**
     * 根据状态 code 获取状态名称
     *
     * @param statusCode
     * @return
     */
    public static String getStatusName(int statusCode) {
        String statusName;
        switch (statusCode) {
            case STATUS_UNCONFIRMED:
                statusName = "待确认";
                break;
            case STATUS_WAIT_DELIVER:
                statusName = "待送货";
                break;
            case STATUS_CONFIRMED:
                statusName = "已确认";
                break;
            case C_STATUS_CANCEL:
            case B_STATUS_CANCEL:
                statusName = "已取消";
                break;
            case STATUS_DISCARD:
                statusName = "废单";
                break;
            // Any unknown code, such as 0 or 7, shows the same label as STATUS_UNCONFIRMED, so
            // callers cannot tell an unknown code from an unconfirmed order.
            default:
                statusName = "待确认";
        }
        return statusName;
    }

}
