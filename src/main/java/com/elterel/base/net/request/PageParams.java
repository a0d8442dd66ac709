/*
 * Lets paged requests receive the page number and page size to send.
 */
package com.elterel.base.net.request;

/**
 * 分页请求
 */
public interface PageParams {
    void setCurrentPage(int currentPage, int sizePerPage);
}
