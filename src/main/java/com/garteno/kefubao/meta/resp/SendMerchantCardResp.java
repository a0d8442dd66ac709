package com.garteno.kefubao.meta.resp;

import com.elterel.base.net.response.ResponseData;

/**
 * 发送商户名片：只有公共的响应头，无响应体
 */
public class SendMerchantCardResp extends ResponseData {
}
