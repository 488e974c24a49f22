/*
 * Retrofit converter that delegates body parsing to a converter for the NDBResponseEntity envelope
 * and returns only its result field, so callers receive T directly.
 */
package com.lannoren.android.http.converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class ResponseSubResultBodyConverter<T> implements Converter<ResponseBody, T> {

    private Converter<ResponseBody, NDBResponseEntity<T>> converter;

    public ResponseSubResultBodyConverter(Converter<ResponseBody, NDBResponseEntity<T>> converter) {
        this.converter = converter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // 将最外层的 result 取出
        NDBResponseEntity<T> response = converter.convert(value);
        return response.getResult();
    }

}
