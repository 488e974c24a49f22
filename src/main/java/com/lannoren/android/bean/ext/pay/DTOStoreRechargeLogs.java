/*
 * Wraps one entry of a store's recharge and SMS history. The raw int type is never exposed:
 * getType and getTitle both go through getRecordType, which turns it into a RecordType. getTitle
 * builds a display line, taking the month from insertTime and the SMS count for gift entries and
 * the RecordType's own name otherwise.
 */
package com.lannoren.android.bean.ext.pay;

import com.lannoren.android.bean.ext.DTOBaseObject;
import com.lannoren.android.module.work.recharge.RecordType;
import com.lannoren.android.widget.calendar.utils.DateUtils;

import java.util.Date;

public class DTOStoreRechargeLogs extends DTOBaseObject{

    /**  金额 */
    private String amount;
    /**  支付方式 */
    private String method;
    /** 类型 */
    private int type;
    /** 支付时间 */
    private String insertTime;
    /** 记录标题*/
    private String title;

    /** 短信条数 */
    private int smsNumber;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * Returns the mapped enum rather than the stored int, and codes outside 0 to 6 come back as
     * SMS_GIVE.
     */
    public RecordType getType() {
        return getRecordType();
    }

    
    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    /**
     * For example, a gift entry with an insertTime in March and smsNumber 50 gives "3月赠送50条". If
     * DateUtils.strToDate yields null, the title is empty text. Unknown codes map to SMS_GIVE, so
     * they also take this gift branch.
     */
    public String getTitle() {
        String ret;
        
        if(getRecordType().equals(RecordType.SMS_GIVE)){
            Date d = DateUtils.strToDate(insertTime);
            
            if(d == null){
                ret = "";
            }else{
                // Date.getMonth() is zero-based
                ret = String.format("%s月赠送%s条", d.getMonth() + 1,smsNumber);
            }         
        }else{
            ret = getRecordType().getName();
        }
        
        return ret;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSmsNumber() {
        return smsNumber;
    }

    public void setSmsNumber(int smsNumber) {
        this.smsNumber = smsNumber;
    }

    /**
     * Codes 0 to 6 map in order to SMS_GIVE, PAY_SUCCESS, WALLET_SUCCESS, INTEGRAL_RECHARGE,
     * SMS_RECHARGE, VALUE_ADD_RECHARGE and PURCHASE_ORDER. For example, type 3 gives
     * INTEGRAL_RECHARGE, while 7 or -1 fall through to SMS_GIVE.
     */
    private RecordType getRecordType(){
        return  type==0?RecordType.SMS_GIVE:
            type==1?RecordType.PAY_SUCCESS:
                type==2?RecordType.WALLET_SUCCESS:
                    type==3?RecordType.INTEGRAL_RECHARGE:
                        type==4?RecordType.SMS_RECHARGE:
                            type==5?RecordType.VALUE_ADD_RECHARGE:
                                type==6?RecordType.PURCHASE_ORDER:
                                        RecordType.SMS_GIVE;
    }
    
    
    
}
