/*
 * Serializable, read-only holder of basic product data. It has no setters, so its fields are
 * filled by deserialization or reflection, and its field names must match the incoming data.
 */
package com.lannoren.library.goods.dto;

import java.io.Serializable;

/**
 * 按登记证号查到的基础商品信息。
 */
public class CategoryItem implements Serializable {

    private String category;
    private String categoryname;
    private String sn;
    private String name;
    private String company;
    private String toxicity;
    private String formulation;

    public String getCategory() {
        return category;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public String getSn() {
        return sn;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getToxicity() {
        return toxicity;
    }

    public String getFormulation() {
        return formulation;
    }
}
