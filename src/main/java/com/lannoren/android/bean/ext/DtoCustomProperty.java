/*
 * Response carrying one custom property, the register alias, which is null until set.
 */
package com.lannoren.android.bean.ext;

/**
 * 自定义属性返回值
 */
public class DtoCustomProperty extends DTOBaseObject {

    private String registerAlias;

    public String getRegisterAlias() {
        return registerAlias;
    }

    public void setRegisterAlias(String registerAlias) {
        this.registerAlias = registerAlias;
    }
}
