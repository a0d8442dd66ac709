package com.garteno.kefubao.app;

/**
 * 缓存关键字
 */
public class CacheKey {


    /**
     * 商家缓存信息
     */
    public static final String KEY_MERCHANT = "merchant_info";

    /**
     * 活动信息列表
     */
    public static final String KEY_ACTIVITY_LIST = "activity_list";

}
