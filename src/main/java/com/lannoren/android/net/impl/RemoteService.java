/*
 * Retrofit description of the version-info endpoint, declared twice so callers can choose an
 * RxJava Observable or a Single. Both post a form-encoded body with os and versionCode, plus every
 * entry of paramMap as extra fields, to the path server_queryCurrentVersionInfo resolved against
 * the Retrofit base URL.
 */
package com.lannoren.android.net.impl;

import com.lannoren.android.net.common.dto.DTOSystemConfig;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RemoteService {

    /**
     * 获取系统配置
     *
     * @param os
     * @param versionCode
     * @param paramMap
     * @return
     */
    @FormUrlEncoded
    @POST("server_queryCurrentVersionInfo")
    Observable<DTOSystemConfig> getSystemConfig2(@Field("os") String os, @Field("versionCode") String versionCode, @FieldMap Map<String, String> paramMap);
    /**
     * 获取系统配置
     *
     * @param os
     * @param versionCode
     * @param paramMap
     * @return
     */
    @FormUrlEncoded
    @POST("server_queryCurrentVersionInfo")
    Single<DTOSystemConfig> getSystemConfig22(@Field("os") String os, @Field("versionCode") String versionCode, @FieldMap Map<String, String> paramMap);
}
