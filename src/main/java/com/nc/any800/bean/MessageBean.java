/*
 * Serializable chat-history record whose public string fields hold sender, recipient, content,
 * time and identifiers.
 */
package com.nc.any800.bean;

import java.io.Serializable;

/**
 * Description : 历史聊天记录单独list实体类
 */
public class MessageBean implements Serializable {

    public String from;
    public String to;
    public String content;
    public String time;
    public String pk;
    public String messageId;
    public String length;
}
