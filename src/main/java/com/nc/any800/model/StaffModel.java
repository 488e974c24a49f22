/*
 * Serializable staff record of name, phone, role id, role name and a wholesaleId; every field is a
 * string and starts null.
 */
package com.nc.any800.model;

import java.io.Serializable;

/** 员工 */
public class StaffModel implements Serializable {
    private String name;
    private String phone;
    private String roleId;
    private String roleName;
    private String wholesaleId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setWholesaleId(String wholesaleId) {
        this.wholesaleId = wholesaleId;
    }
}
