/*
 * Value holder for one menu cell. OperationGridAdapter passes icon to setImageResource as a
 * resource id and shows text as the label.
 */
package com.lannoren.android.module.operation.entity;

/**
 * 运营管理宫格的一项：图标和文字。
 */
public class IconText {

    private int icon;
    private String text;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
