/*
 * Retrofit declaration of three form-encoded POST endpoints, relative to the Retrofit base URL,
 * each sending a userId field and emitting the reply as a BaseHnBean of DTOStores on an RxJava
 * Observable.
 */
package com.lannoren.android.net;

import com.lannoren.android.bean.ext.DTOStores;
import com.lannoren.android.core.BaseHnBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HnApis {

    @FormUrlEncoded
    @POST("store/queryStoresByUser")
    Observable<BaseHnBean<DTOStores>> getUserStores(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("mailshopping/getListWholesaleInfo")
    Observable<BaseHnBean<DTOStores>> getSupplierList(@Field("userId")String userId);

    @FormUrlEncoded
    @POST("store/getStoreRecharge")
    Observable<BaseHnBean<DTOStores>> getStoreRecharge(@Field("userId")String userId);

}
