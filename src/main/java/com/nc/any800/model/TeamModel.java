/*
 * Member group with id, name, number and type, all strings. The three-argument constructor leaves
 * id null, so an id exists only after setId; the no-argument constructor leaves every field null,
 * and number must be parsed before use as a count.
 */
package com.nc.any800.model;

import java.io.Serializable;

/** 会员分组 */
public class TeamModel implements Serializable {
    private String id;
    private String name;
    private String number;
    private String type;

    public TeamModel() {
    }

    public TeamModel(String name, String number, String type) {
        this.name = name;
        this.number = number;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
