/*
 * Exposes a paged reply's total, as a string, and the items of the current page.
 */
package com.elterel.base.net.response;

import java.util.List;

/**
 * 分页应答：总数与本页列表
 */
public interface PageTotalParams<T> {

    String getPageTotal();

    List<T> getList();
}
