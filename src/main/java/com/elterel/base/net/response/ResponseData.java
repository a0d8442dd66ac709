/*
 * Holds the response_head that replies carry. Gson fills it by field name, and subclasses add
 * their own response_body.
 */
package com.elterel.base.net.response;

/**
 * 应答的基类；子类加上自己的 response_body
 */
public class ResponseData implements ResponseHeadImpl {

    private ResponseHead response_head;

    @Override
    public ResponseHead getResponseHead() {
        return response_head;
    }
}
