/*
 * Serializable category record with only String fields; only id and typeName have getters, and the
 * rest can only be set.
 */
package com.nc.any800.model;

import java.io.Serializable;

/** 农技知识分类 */
public class CbdKnowledgesType implements Serializable {
    private String id;
    private String typeName;
    private String userid;
    /**
     * order and isDeleted are text, so an order of "10" sorts before "2" when compared as strings.
     */
    private String order;
    private String isDeleted;
    private String createTime;
    private String updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
