/*
 * Declares Retrofit endpoints for chat history, customer notices, system notices and file upload,
 * each returning an RxJava Observable. The form-encoded calls send their parameters as form
 * fields, and the two notice calls also send token and deviceType headers. Only the customer
 * notice list is wrapped in BaseIMBean; history and system notices come back as bare lists.
 */
package com.nc.any800.api;

import com.nc.any800.base.BaseIMBean;
import com.nc.any800.bean.MessageBean;
import com.nc.any800.model.CbdNotices;
import com.nc.any800.model.CbdSystemNotice;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface IMApis {
    /**
     * 聊天记录获取
     */
    @FormUrlEncoded
    @POST("JtalkManager/resteasy/Other/getImRecords/1")
    Observable<List<MessageBean>> fetchHistoryData(
            @Field("pk") String pk,
           @Field("count") int count,
          @Field("messageId") String messageId,
          @Field("username") String from);

    /**
     * 获取客户通知列表
     */
    @FormUrlEncoded
    @POST("lannoren-farmer-api/service/notices/listNotice")
    Observable<BaseIMBean<List<CbdNotices>>> getNoticeList(
            @Header("token") String token,
            @Header("deviceType") String deviceType,
            @Field("pageNo") int pageNo,
            @Field("pageSize") int pageSize);

    /**
     * 获取系统消息列表
     */
    @FormUrlEncoded
    @POST("lannoren-farmer-api/service/notices/querySystemNotices")
    Observable<List<CbdSystemNotice>> getSystemNoticeList(
            @Header("token") String token,
            @Header("deviceType") String deviceType,
            @Field("toUser") String toUser);

    /**
     * Multipart upload of a single file part; the method and type selectors travel in the query
     * string of the fixed path, and the response body is returned raw.
     */
    @POST("JtalkManager/echatManager.do?method=uploadFile&type=2")
    @Multipart Observable<ResponseBody> uploadFile(@Part MultipartBody.Part file);
}
