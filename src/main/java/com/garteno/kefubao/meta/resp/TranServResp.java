package com.garteno.kefubao.meta.resp;

import com.elterel.base.net.response.ResponseData;

/**
 * 服务转接：只有公共的响应头，无响应体
 */
public class TranServResp extends ResponseData {
}
