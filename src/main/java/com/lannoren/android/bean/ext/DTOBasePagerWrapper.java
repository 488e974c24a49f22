package com.lannoren.android.bean.ext;

import java.io.Serializable;

/**
 * 分页结果的基类
 */
public class DTOBasePagerWrapper implements Serializable {
}
