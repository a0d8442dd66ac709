/*
 * Request carrying one private value, bizcustid, on top of BaseRequestSimplify; the setter stores
 * it unchanged.
 */
package com.garteno.kefubao.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 发送企业名片
 */
public class SendMerchantCard  extends BaseRequestSimplify{
	
	private String bizcustid;

	public String getBizcustid() {
		return bizcustid;
	}

	public void setBizcustid(String bizcustid) {
		this.bizcustid = bizcustid;
	}

}
