package com.lannoren.android.bean.ext.integration;

import java.io.Serializable;

/**
 * 保存店员的响应
 */
public class DTOUpdateAssistantResponse implements Serializable {
}
