package com.lannoren.android.repository.inner;

/**
 * 用于行政区域信息查询
 */
public interface CityService {
}
