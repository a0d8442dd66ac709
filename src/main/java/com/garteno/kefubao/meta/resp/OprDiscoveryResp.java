package com.garteno.kefubao.meta.resp;

import com.elterel.base.net.response.ResponseData;

/**
 * 发现新闻文章响应基础对象
 *
 */
public class OprDiscoveryResp extends ResponseData{

}
