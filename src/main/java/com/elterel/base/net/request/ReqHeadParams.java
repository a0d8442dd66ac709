/*
 * Builds the request_head object from one request's parameters.
 */
package com.elterel.base.net.request;

/**
 * 生成请求头
 */
public interface ReqHeadParams {
    Object processHeader(RequestParams params);
}
