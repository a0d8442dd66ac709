package com.elterel.base.net.params.sample;

import com.elterel.base.net.request.BaseRequest;

/**
 * 一般请求对象的基类
 */
public class BaseRequestSimplify extends BaseRequest {

    /**
     * 设置分页；分页的请求重写它，这里不做事
     */
    public void setCurrentPage(int currentPage, int sizePerPage) {
    }
}
