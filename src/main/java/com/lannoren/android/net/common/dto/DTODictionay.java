/*
 * Holds the dictionary lists that getAllDictionay returns, one list of strings per category, as
 * plain mutable fields with matching getters and setters. The class fills nothing in itself: each
 * list stays null until it is assigned, so callers should check for null before iterating.
 */
package com.lannoren.android.net.common.dto;

import com.lannoren.android.net.DTOBaseObj;

import java.util.List;

public class DTODictionay extends DTOBaseObj {

    private List<String> isActive;
    private List<String> userRole;

    private List<String> goods_massunit; //单位
    private List<String> goods_packageunit;//商品包裹单位
    private List<String> integral_rules;

    /**
     * Getters return the stored list itself rather than a copy, so a change made through one
     * caller's reference is seen by every later reader of this object.
     */
    public List<String> getIsActive() {
        return isActive;
    }


    public void setIsActive(List<String> isActive) {
        this.isActive = isActive;
    }


    public List<String> getGoods_massunit() {
        return goods_massunit;
    }

    public void setGoods_massunit(List<String> goods_massunit) {
        this.goods_massunit = goods_massunit;
    }

    public List<String> getIntegral_rules() {
        return integral_rules;
    }

    public void setIntegral_rules(List<String> integral_rules) {
        this.integral_rules = integral_rules;
    }

    /**
     * @return 员工的角色信息
     */
    public List<String> getClerkRole() {
        return clerkRole;
    }

    public void setClerkRole(List<String> clerkRole) {
        this.clerkRole = clerkRole;
    }

    /**
     * @return 经销商子账号角色
     */
    public List<String> getClerkbRole() {
        return clerkbRole;
    }

    public void setClerkbRole(List<String> clerkbRole) {
        this.clerkbRole = clerkbRole;
    }

    /**
     * Declared after their accessors; Java allows fields anywhere in the class body, so clerkRole
     * and clerkbRole behave like the fields above.
     */
    private List<String> clerkRole;
    private List<String> clerkbRole;

    public List<String> getGoods_packageunit() {
        return goods_packageunit;
    }

    public void setGoods_packageunit(List<String> goods_packageunit) {
        this.goods_packageunit = goods_packageunit;
    }


    public List<String> getUserRole() {
        return userRole;
    }

    public void setUserRole(List<String> userRole) {
        this.userRole = userRole;
    }
}
