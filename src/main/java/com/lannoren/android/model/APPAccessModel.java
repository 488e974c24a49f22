/*
 * Holds one record of usage figures. A day string and a store id identify the record, and each
 * area of use has a long access-time total paired with a long start counter. The analysis area is
 * also split into four sub-areas, and the notice area adds a success counter. The class has no
 * logic: callers fill it through setters and read it back through getters, and each value is
 * stored on its own, so nothing here keeps a time consistent with its count. All fields are
 * non-transient, so default Java serialization writes every one of them.
 */
package com.lannoren.android.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's structure. Adding,
 * removing or renaming a field or accessor changes that value, and instances serialized before the
 * change then fail to deserialize.
 */
public class APPAccessModel implements Serializable{

    /**
     * Kept as a plain String that is never parsed or checked here, so its format is whatever the
     * caller sets, and it is null until setDay is called.
     */
    private String day;
    private String storeId;
    /**
     * This class does not fix the unit of this long. Like every long field here it reads 0 until
     * its setter is called, and a reader cannot tell that apart from a real zero.
     */
    private long createStoreTime;

    /**
     * Totals for the analysis area as a whole. Setting any of the four sub-area pairs below does
     * not change these two, so a caller wanting them to agree must update both.
     */
    private long analysisAccessTime;
    private long analysisStartCount;

    /**
     * The sub-area counters are named Count rather than StartCount, and their getters and setters
     * mirror those names exactly, so renaming a field means renaming its accessor pair with it.
     */
    private long analysisAccountAccessTime;
    private long analysisAccountCount;
    private long analysisGoodsAccessTime;
    private long analysisGoodsCount;
    private long analysisMemberAccessTime;
    private long analysisMemberCount;
    private long analysisTradeAccessTime;
    private long analysisTradeCount;

    /**
     * From here on each area has its own time field and StartCount field. The pairs share no
     * state, so updating one area leaves all the others untouched.
     */
    private long deliverAccessTime;
    private long deliverStartCount;

    private long goodsAccessTime;
    private long goodsStartCount;

    private long memberAccessTime;
    private long memberStartCount;

    private long noticeAccessTime;
    private long noticeStartCount;
    /**
     * A third counter used only in the notice group. Its setter does not compare it with
     * noticeStartCount, so a success count above the start count is stored as given.
     */
    private long noticeSuccessCount;

    private long prescriptionAccessTime;
    private long prescriptionStartCount;

    private long subscribeAccessTime;
    private long subscribeStartCount;

    private long tradeAccessTime;
    private long tradeStartCount;

    private long vipAccessTime;
    private long vipStartCount;

    /**
     * The accessors are not in field order. Like every getter in the class, this one returns the
     * field directly with no computation.
     */
    public long getCreateStoreTime() {
        return createStoreTime;
    }

    /**
     * Every setter in the class stores its argument unchanged with no range check, so negative
     * values are kept.
     */
    public void setCreateStoreTime(long createStoreTime) {
        this.createStoreTime = createStoreTime;
    }

    public long getNoticeSuccessCount() {
        return noticeSuccessCount;
    }

    public void setNoticeSuccessCount(long noticeSuccessCount) {
        this.noticeSuccessCount = noticeSuccessCount;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public long getAnalysisAccessTime() {
        return analysisAccessTime;
    }

    public void setAnalysisAccessTime(long analysisAccessTime) {
        this.analysisAccessTime = analysisAccessTime;
    }

    public long getAnalysisStartCount() {
        return analysisStartCount;
    }

    public void setAnalysisStartCount(long analysisStartCount) {
        this.analysisStartCount = analysisStartCount;
    }

    public long getAnalysisAccountAccessTime() {
        return analysisAccountAccessTime;
    }

    public void setAnalysisAccountAccessTime(long analysisAccountAccessTime) {
        this.analysisAccountAccessTime = analysisAccountAccessTime;
    }

    public long getAnalysisAccountCount() {
        return analysisAccountCount;
    }

    public void setAnalysisAccountCount(long analysisAccountCount) {
        this.analysisAccountCount = analysisAccountCount;
    }

    public long getAnalysisGoodsAccessTime() {
        return analysisGoodsAccessTime;
    }

    public void setAnalysisGoodsAccessTime(long analysisGoodsAccessTime) {
        this.analysisGoodsAccessTime = analysisGoodsAccessTime;
    }

    public long getAnalysisGoodsCount() {
        return analysisGoodsCount;
    }

    public void setAnalysisGoodsCount(long analysisGoodsCount) {
        this.analysisGoodsCount = analysisGoodsCount;
    }

    public long getAnalysisMemberAccessTime() {
        return analysisMemberAccessTime;
    }

    public void setAnalysisMemberAccessTime(long analysisMemberAccessTime) {
        this.analysisMemberAccessTime = analysisMemberAccessTime;
    }

    public long getAnalysisMemberCount() {
        return analysisMemberCount;
    }

    public void setAnalysisMemberCount(long analysisMemberCount) {
        this.analysisMemberCount = analysisMemberCount;
    }

    public long getAnalysisTradeAccessTime() {
        return analysisTradeAccessTime;
    }

    public void setAnalysisTradeAccessTime(long analysisTradeAccessTime) {
        this.analysisTradeAccessTime = analysisTradeAccessTime;
    }

    public long getAnalysisTradeCount() {
        return analysisTradeCount;
    }

    public void setAnalysisTradeCount(long analysisTradeCount) {
        this.analysisTradeCount = analysisTradeCount;
    }

    public long getDeliverAccessTime() {
        return deliverAccessTime;
    }

    public void setDeliverAccessTime(long deliverAccessTime) {
        this.deliverAccessTime = deliverAccessTime;
    }

    public long getDeliverStartCount() {
        return deliverStartCount;
    }

    public void setDeliverStartCount(long deliverStartCount) {
        this.deliverStartCount = deliverStartCount;
    }

    public long getGoodsAccessTime() {
        return goodsAccessTime;
    }

    public void setGoodsAccessTime(long goodsAccessTime) {
        this.goodsAccessTime = goodsAccessTime;
    }

    public long getGoodsStartCount() {
        return goodsStartCount;
    }

    public void setGoodsStartCount(long goodsStartCount) {
        this.goodsStartCount = goodsStartCount;
    }

    public long getMemberAccessTime() {
        return memberAccessTime;
    }

    public void setMemberAccessTime(long memberAccessTime) {
        this.memberAccessTime = memberAccessTime;
    }

    public long getMemberStartCount() {
        return memberStartCount;
    }

    public void setMemberStartCount(long memberStartCount) {
        this.memberStartCount = memberStartCount;
    }

    public long getNoticeAccessTime() {
        return noticeAccessTime;
    }

    public void setNoticeAccessTime(long noticeAccessTime) {
        this.noticeAccessTime = noticeAccessTime;
    }

    public long getNoticeStartCount() {
        return noticeStartCount;
    }

    public void setNoticeStartCount(long noticeStartCount) {
        this.noticeStartCount = noticeStartCount;
    }

    public long getPrescriptionAccessTime() {
        return prescriptionAccessTime;
    }

    public void setPrescriptionAccessTime(long prescriptionAccessTime) {
        this.prescriptionAccessTime = prescriptionAccessTime;
    }

    public long getPrescriptionStartCount() {
        return prescriptionStartCount;
    }

    public void setPrescriptionStartCount(long prescriptionStartCount) {
        this.prescriptionStartCount = prescriptionStartCount;
    }

    public long getSubscribeAccessTime() {
        return subscribeAccessTime;
    }

    public void setSubscribeAccessTime(long subscribeAccessTime) {
        this.subscribeAccessTime = subscribeAccessTime;
    }

    public long getSubscribeStartCount() {
        return subscribeStartCount;
    }

    public void setSubscribeStartCount(long subscribeStartCount) {
        this.subscribeStartCount = subscribeStartCount;
    }

    public long getTradeAccessTime() {
        return tradeAccessTime;
    }

    public void setTradeAccessTime(long tradeAccessTime) {
        this.tradeAccessTime = tradeAccessTime;
    }

    public long getTradeStartCount() {
        return tradeStartCount;
    }

    public void setTradeStartCount(long tradeStartCount) {
        this.tradeStartCount = tradeStartCount;
    }

    public long getVipAccessTime() {
        return vipAccessTime;
    }

    public void setVipAccessTime(long vipAccessTime) {
        this.vipAccessTime = vipAccessTime;
    }

    public long getVipStartCount() {
        return vipStartCount;
    }

    public void setVipStartCount(long vipStartCount) {
        this.vipStartCount = vipStartCount;
    }
}
