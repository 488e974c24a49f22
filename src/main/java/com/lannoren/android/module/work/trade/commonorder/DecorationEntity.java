/*
 * Holds the section name attached to one row of the order list.
 */
package com.lannoren.android.module.work.trade.commonorder;

public class DecorationEntity {

    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
