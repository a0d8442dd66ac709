/*
 * Wraps one request object and turns it into the JSON sent to the server, with the header under
 * request_head and the object under request_body. The header comes from processCrmHeader, which by
 * default calls back into getOpcode.
 */
package com.elterel.base.net.request;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 一次请求的内容：{"request_head": 请求头, "request_body": 请求对象}
 */
public class RequestParams {

    private Object request;

    public RequestParams(Object request) {
        this.request = request;
    }

    /**
     * 生成请求头；子类可重写以填入 token 等
     */
    protected RequestHeader processCrmHeader() {
        return (RequestHeader) new HeadParamsBase().processHeader(this);
    }

    /**
     * 业务代码：请求对象的类名(小写)
     */
    public String getOpcode() {
        // For example, a request class named QueryOrder gives queryorder.
        return request.getClass().getSimpleName().toLowerCase();
    }

    /**
     * 请求的 JSON 文本
     */
    public String getReqContent() {
        Gson gson = new Gson();
        JsonObject content = new JsonObject();
        content.add("request_head", gson.toJsonTree(processCrmHeader()));
        content.add("request_body", gson.toJsonTree(request));
        return gson.toJson(content);
    }
}
