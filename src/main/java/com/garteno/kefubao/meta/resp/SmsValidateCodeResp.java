package com.garteno.kefubao.meta.resp;

import com.elterel.base.net.response.ResponseData;

/**
 * 短信验证码：只有公共的响应头，无响应体
 */
public class SmsValidateCodeResp extends ResponseData {
}
