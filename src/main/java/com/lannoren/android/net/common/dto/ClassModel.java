/*
 * Serializable goods category holding an int id, an int pid and a name, each with a getter and a
 * setter.
 */
package com.lannoren.android.net.common.dto;

import java.io.Serializable;

/**
 * 商品分类
 */
public class ClassModel implements Serializable {
    private int id;
    private int pid;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
