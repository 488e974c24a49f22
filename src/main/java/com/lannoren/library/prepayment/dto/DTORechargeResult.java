/*
 * Holds a recharge result's numeric id, farmer id and insert time.
 */
package com.lannoren.library.prepayment.dto;

import com.lannoren.android.net.DTOBaseObj;

/**
 * 充值结果
 */

public class DTORechargeResult extends DTOBaseObj {

    private long id;
    private String farmerId;
    private String insertTime;
}
