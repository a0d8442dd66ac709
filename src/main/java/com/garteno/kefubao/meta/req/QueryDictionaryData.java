/*
 * Request parameters for a dictionary query: two public string fields, queryflag and dictcode,
 * with plain accessors, added to whatever BaseRequestSimplify supplies.
 */
package com.garteno.kefubao.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 数据字典条目查询
 */
public class QueryDictionaryData extends BaseRequestSimplify{
	

	
	/**
	 * 查询方式（多条件识别）
	 */
	public String queryflag;
	
	/**
	 * 码表类型
	 */
	public String dictcode;

	public String getQueryflag() {
		return queryflag;
	}

	public void setQueryflag(String queryflag) {
		this.queryflag = queryflag;
	}
	public String getDictcode() {
		return dictcode;
	}

	public void setDictcode(String dictcode) {
		this.dictcode = dictcode;
	}
	
	

}
