package com.garteno.kefubao.meta.resp;

import com.elterel.base.net.response.ResponseData;

/**
 * 用户信息修改：只有公共的响应头，无响应体
 */
public class ManageUserResp extends ResponseData {
}
