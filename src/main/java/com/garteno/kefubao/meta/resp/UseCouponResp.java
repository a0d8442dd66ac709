package com.garteno.kefubao.meta.resp;

import com.elterel.base.net.response.ResponseData;

/**
 * 使用优惠券：只有公共的响应头，无响应体
 */
public class UseCouponResp extends ResponseData {
}
