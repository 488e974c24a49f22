package com.lannoren.android.bean;

import java.io.Serializable;

/**
 * 统计数据上报的响应
 */
public class DTOAnalysisResponse implements Serializable {
}
