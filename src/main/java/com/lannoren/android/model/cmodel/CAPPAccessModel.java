/*
 * Holds one user's usage figures for one day as a plain Serializable bean. Most features get a
 * pair of fields: an int start count and a long access time. Callers fill and read the fields
 * through getters and setters that contain no logic. Nothing is computed here, and a field that is
 * never set reads back as 0, or as null for userId and day.
 */
package com.lannoren.android.model.cmodel;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance travel as an Intent extra or be written with Java
 * object streams. Every field is a primitive or a String, so the whole object serializes without
 * further classes.
 */
public class CAPPAccessModel implements Serializable{
    /**
     * Together with day, this says whose figures these are and for which day. Both are free-form
     * strings with no format check here.
     */
    private String userId;
    private String day;
    /**
     * Each feature follows the same pairing: an int for how many times it was started and a long
     * for its access time. The unit of the time values is decided by whoever fills them, not by
     * this class.
     */
    private int chatStartCount;
    private long chatAccessTime;

    private int searchStartCount;
    private long searchAccessTime;
    private int integrationStartCount;
    private long integrationAccessTime;

    private int mineStartCount;
    private long mineAccessTime;

    private int accountStartCount;
    private long accountAccessTime;

    private int memberCardStartCount;
    private long memberCardAccessTime;

    private int scanStartCount;
    private long scanAccessTime;

    private int prepayStartCount;
    private long prepayAccessTime;

    /**
     * Enquire and phone keep only a start count. They have no matching access-time field or
     * accessor, so callers must not expect one.
     */
    private int enquireStartCount;
    private int phoneStartCount;

    private int exchangeStartCount;
    private long exchangeAccessTime;

    private int studyStartCount;
    private long studyAccessTime;

    private int queryStartCount;
    private long queryAccessTime;

    private int soldStartCount;
    private long soldAccessTime;

    private int bannerStartCount;
    private long bannerAccessTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * Counts are int and times are long, so a start count has far less headroom than a time field
     * and wraps to a negative value past Integer.MAX_VALUE if it is only ever incremented.
     */
    public int getSearchStartCount() {
        return searchStartCount;
    }

    /**
     * Setters overwrite the stored value rather than add to it. A caller tallying starts must
     * read, increment and write back: for example, getSearchStartCount() returns 4, then
     * setSearchStartCount(5) is called.
     */
    public void setSearchStartCount(int searchStartCount) {
        this.searchStartCount = searchStartCount;
    }

    public long getSearchAccessTime() {
        return searchAccessTime;
    }

    public void setSearchAccessTime(long searchAccessTime) {
        this.searchAccessTime = searchAccessTime;
    }

    public int getIntegrationStartCount() {
        return integrationStartCount;
    }

    public void setIntegrationStartCount(int integrationStartCount) {
        this.integrationStartCount = integrationStartCount;
    }

    public long getIntegrationAccessTime() {
        return integrationAccessTime;
    }

    public void setIntegrationAccessTime(long integrationAccessTime) {
        this.integrationAccessTime = integrationAccessTime;
    }

    public int getAccountStartCount() {
        return accountStartCount;
    }

    public void setAccountStartCount(int accountStartCount) {
        this.accountStartCount = accountStartCount;
    }

    public long getAccountAccessTime() {
        return accountAccessTime;
    }

    public void setAccountAccessTime(long accountAccessTime) {
        this.accountAccessTime = accountAccessTime;
    }

    public int getPrepayStartCount() {
        return prepayStartCount;
    }

    public void setPrepayStartCount(int prepayStartCount) {
        this.prepayStartCount = prepayStartCount;
    }

    public long getPrepayAccessTime() {
        return prepayAccessTime;
    }

    public void setPrepayAccessTime(long prepayAccessTime) {
        this.prepayAccessTime = prepayAccessTime;
    }

    /**
     * enquireStartCount has only this getter and setter pair, with no access time to keep in step
     * with it.
     */
    public int getEnquireStartCount() {
        return enquireStartCount;
    }

    public void setEnquireStartCount(int enquireStartCount) {
        this.enquireStartCount = enquireStartCount;
    }

    /**
     * phoneStartCount, like enquireStartCount, is a count-only figure with no paired time.
     */
    public int getPhoneStartCount() {
        return phoneStartCount;
    }

    public void setPhoneStartCount(int phoneStartCount) {
        this.phoneStartCount = phoneStartCount;
    }

    public int getExchangeStartCount() {
        return exchangeStartCount;
    }

    public void setExchangeStartCount(int exchangeStartCount) {
        this.exchangeStartCount = exchangeStartCount;
    }

    public long getExchangeAccessTime() {
        return exchangeAccessTime;
    }

    public void setExchangeAccessTime(long exchangeAccessTime) {
        this.exchangeAccessTime = exchangeAccessTime;
    }

    public int getStudyStartCount() {
        return studyStartCount;
    }

    public void setStudyStartCount(int studyStartCount) {
        this.studyStartCount = studyStartCount;
    }

    public long getStudyAccessTime() {
        return studyAccessTime;
    }

    public void setStudyAccessTime(long studyAccessTime) {
        this.studyAccessTime = studyAccessTime;
    }

    public int getQueryStartCount() {
        return queryStartCount;
    }

    public void setQueryStartCount(int queryStartCount) {
        this.queryStartCount = queryStartCount;
    }

    public long getQueryAccessTime() {
        return queryAccessTime;
    }

    public void setQueryAccessTime(long queryAccessTime) {
        this.queryAccessTime = queryAccessTime;
    }

    public int getSoldStartCount() {
        return soldStartCount;
    }

    public void setSoldStartCount(int soldStartCount) {
        this.soldStartCount = soldStartCount;
    }

    public long getSoldAccessTime() {
        return soldAccessTime;
    }

    public void setSoldAccessTime(long soldAccessTime) {
        this.soldAccessTime = soldAccessTime;
    }

    public int getMineStartCount() {
        return mineStartCount;
    }

    public void setMineStartCount(int mineStartCount) {
        this.mineStartCount = mineStartCount;
    }

    public long getMineAccessTime() {
        return mineAccessTime;
    }

    public void setMineAccessTime(long mineAccessTime) {
        this.mineAccessTime = mineAccessTime;
    }

    /**
     * The chat fields are declared first but their accessors come late. They behave exactly like
     * the other pairs: plain reads and overwriting writes.
     */
    public int getChatStartCount() {
        return chatStartCount;
    }

    public void setChatStartCount(int chatStartCount) {
        this.chatStartCount = chatStartCount;
    }

    public long getChatAccessTime() {
        return chatAccessTime;
    }

    public void setChatAccessTime(long chatAccessTime) {
        this.chatAccessTime = chatAccessTime;
    }

    public int getMemberCardStartCount() {
        return memberCardStartCount;
    }

    public void setMemberCardStartCount(int memberCardStartCount) {
        this.memberCardStartCount = memberCardStartCount;
    }

    public long getMemberCardAccessTime() {
        return memberCardAccessTime;
    }

    public void setMemberCardAccessTime(long memberCardAccessTime) {
        this.memberCardAccessTime = memberCardAccessTime;
    }

    public int getScanStartCount() {
        return scanStartCount;
    }

    public void setScanStartCount(int scanStartCount) {
        this.scanStartCount = scanStartCount;
    }

    public long getScanAccessTime() {
        return scanAccessTime;
    }

    public void setScanAccessTime(long scanAccessTime) {
        this.scanAccessTime = scanAccessTime;
    }

    /**
     * The banner accessors close the class and follow the same overwrite-only pattern, so
     * incrementing is again the caller's job.
     */
    public int getBannerStartCount() {
        return bannerStartCount;
    }

    public void setBannerStartCount(int bannerStartCount) {
        this.bannerStartCount = bannerStartCount;
    }

    public long getBannerAccessTime() {
        return bannerAccessTime;
    }

    public void setBannerAccessTime(long bannerAccessTime) {
        this.bannerAccessTime = bannerAccessTime;
    }
}
