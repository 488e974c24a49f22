/*
 * Holds the result of a notice operation as three strings, status, success and msg, read only
 * through getters.
 */
package com.lannoren.android.module.work.notice.dto;

import com.lannoren.android.bean.ext.DTOBaseObject;

/**
 * 通知操作(删除, 发布, 邀请)的结果
 */
public class DTODeleteNotice extends DTOBaseObject {
    private String status;
    private String success;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
