package com.elterel.base.net.request;

/**
 * 请求对象的基类：其字段即请求体(request_body)，类名(小写)即业务代码(process_code)
 */
public class BaseRequest {
}
