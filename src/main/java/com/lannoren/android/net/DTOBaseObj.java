/*
 * Base class for API data objects that makes them Serializable with a fixed serialVersionUID.
 */
package com.lannoren.android.net;

import java.io.Serializable;

/**
 * 接口数据对象的基类
 */
public class DTOBaseObj implements Serializable {
    private static final long serialVersionUID = 1L;
}
