/*
 * Immutable event carrying the new group name, set once at construction.
 */
package com.nc.any800.event;

/** 群名称已修改 */
public class ModifyGroupNameEvent {
    private String name;

    public ModifyGroupNameEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
