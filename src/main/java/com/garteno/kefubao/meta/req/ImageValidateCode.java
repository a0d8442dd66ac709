/*
 * Holds one String parameter, getcode, for an ImageValidateCode request, with a plain getter and
 * setter.
 */
package com.garteno.kefubao.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * Description ：获取图片验证码
 */
public class ImageValidateCode extends BaseRequestSimplify {


    private String getcode;

    public String getGetcode() {
        return getcode;
    }

    public void setGetcode(String getcode) {
        this.getcode = getcode;
    }
}
