/*
 * Comparable over DTOCoupon whose compareTo returns zero for every coupon, so all coupons compare
 * equal.
 */
package com.lannoren.library.coupon;

import android.support.annotation.NonNull;

import com.lannoren.android.dto.DTOCoupon;

public class CouponSort implements Comparable<DTOCoupon>{


    @Override
    public int compareTo(@NonNull DTOCoupon o) {
        return 0;
    }

}
