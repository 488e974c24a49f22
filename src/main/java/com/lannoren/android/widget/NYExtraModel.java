/*
 * Serializable option for NYExtraDialog: a label and a selected flag that stays false until set.
 * NYExtraAdapter sets the flag on one item at a time.
 */
package com.lannoren.android.widget;

import java.io.Serializable;

/**
 * NYExtraDialog 的一项: 文字及是否选中.
 */
public class NYExtraModel implements Serializable {

    private String label;
    private boolean select;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
