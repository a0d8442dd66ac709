/*
 * Delivers a request's outcome: the Retrofit response on success, or an error code and message on
 * failure.
 */
package com.elterel.base.net.response;

import retrofit2.Response;

/**
 * 请求结果回调
 */
public interface ResponseCallback<T> {

    void onResponseSuccess(Response<T> response);

    void onResponseFailure(String errorCode, String errorMsg);
}
