/*
 * Builds the default request head: the business code taken from the request object's class name,
 * and the current time as a 14-digit yyyyMMddHHmmss string.
 */
package com.elterel.base.net.request;

import com.elterel.base.util.DateUtil;

/**
 * 默认请求头：只填业务代码和请求时间；应用可继承并重写 processHeader
 */
public class HeadParamsBase implements ReqHeadParams {

    @Override
    public Object processHeader(RequestParams params) {
        RequestHeader header = new RequestHeader();
        header.setProcess_code(params.getOpcode());
        header.setReq_time(DateUtil.getCurrent(DateUtil.FORMAT_YYYYMMDDHHMMSS));
        return header;
    }
}
