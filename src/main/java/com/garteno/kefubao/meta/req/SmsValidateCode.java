/*
 * Request adding two private strings, isdryrun and servnum, to the BaseRequestSimplify base; they
 * are reached only through accessors that store and return values unchanged.
 */
package com.garteno.kefubao.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

public class SmsValidateCode extends BaseRequestSimplify{
	//是否为试操作
	private String isdryrun;
	
	
	/**
	 * 服务号码
	 */
	private String servnum;
	
	public String getServnum() {
		return servnum;
	}

	public void setServnum(String servnum) {
		this.servnum = servnum;
	}

	public String getIsdryrun() {
		return isdryrun;
	}

	public void setIsdryrun(String isdryrun) {
		this.isdryrun = isdryrun;
	}
	
}
