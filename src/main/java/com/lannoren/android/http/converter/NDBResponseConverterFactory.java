/*
 * Plugs into Retrofit as a converter factory that wraps each declared response type. For a method
 * returning T, Gson parses the body as NDBResponseEntity<T>, and that parser goes to
 * ResponseSubResultBodyConverter. Request bodies go straight to the same Gson factory, so both
 * directions share one Gson instance.
 */
package com.lannoren.android.http.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 响应体按 {@link NDBResponseEntity} 解析后只交出其 result（{@link ResponseSubResultBodyConverter}）；请求体用Gson.
 */
public final class NDBResponseConverterFactory extends Converter.Factory {
    private final GsonConverterFactory mGsonFactory = GsonConverterFactory.create(new Gson());

    public static NDBResponseConverterFactory create() {
        return new NDBResponseConverterFactory();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Wraps the declared type, e.g. User becomes NDBResponseEntity<User>, so Gson fills the
        // envelope fields around the typed result.
        Type entityType = TypeToken.getParameterized(NDBResponseEntity.class, type).getType();
        return new ResponseSubResultBodyConverter<Object>(
                (Converter<ResponseBody, NDBResponseEntity<Object>>) mGsonFactory.responseBodyConverter(entityType, annotations, retrofit));
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return mGsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
