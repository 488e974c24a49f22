package com.lannoren.android.bean.ext;

import java.io.Serializable;

/**
 * 接口数据对象的基类
 */
public class DTOBaseObject implements Serializable {
}
