/*
 * Serializable holder for one login token string, which stays null until setToken is called.
 */
package com.lannoren.android.bean.ext;

import java.io.Serializable;

/**
 * 登录令牌
 */
public class DTOUserLoginToken implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
