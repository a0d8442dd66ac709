package com.garteno.kefubao.meta.resp;

import com.elterel.base.net.response.ResponseData;

/**
 * 咨询提问：只有公共的响应头，无响应体
 */
public class AskResp extends ResponseData {
}
