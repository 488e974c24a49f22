/*
 * Pairs the counts of delivered and undelivered items as two ints with getters and setters; both
 * are 0 until set.
 */
package com.lannoren.android.module.work.analysis.model;

public class DeliverInfo {

    private int deliveryCount;
    private int unDeliveryCount;

    public int getDeliveryCount() {
        return deliveryCount;
    }

    public void setDeliveryCount(int deliveryCount) {
        this.deliveryCount = deliveryCount;
    }

    public int getUnDeliveryCount() {
        return unDeliveryCount;
    }

    public void setUnDeliveryCount(int unDeliveryCount) {
        this.unDeliveryCount = unDeliveryCount;
    }
}
