/*
 * Request with five public string fields, extending BaseRequestSimplify. Because the fields are
 * public, they can be set directly or through the setters. Either way, values are stored exactly
 * as given with no checks, so null or empty ids pass through unchanged.
 */
package com.garteno.kefubao.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 转移会话
 */
public class TranServ extends BaseRequestSimplify{
	
	/**
	 * 分配编号
	 */
	public String consulterid;
	
	/**
	 * 服务编号
	 */
	public String bizservid;
	/**
	 * 企业编号
	 */
	public String merchantid;
	
	/**
	 * 当前客服编号
	 */
	public String curbizcustid;
	
	/**
	 * 下一客服编号
	 */
	public String nextbizcustid;

	public String getConsulterid() {
		return consulterid;
	}

	public void setConsulterid(String consulterid) {
		this.consulterid = consulterid;
	}

	public String getBizservid() {
		return bizservid;
	}

	public void setBizservid(String bizservid) {
		this.bizservid = bizservid;
	}

	public String getMerchantid() {
		return merchantid;
	}

	public void setMerchantid(String merchantid) {
		this.merchantid = merchantid;
	}

	public String getCurbizcustid() {
		return curbizcustid;
	}

	public void setCurbizcustid(String curbizcustid) {
		this.curbizcustid = curbizcustid;
	}

	/**
	 * Paired with curbizcustid; nothing here checks that the two ids differ.
	 */
	public String getNextbizcustid() {
		return nextbizcustid;
	}

	public void setNextbizcustid(String nextbizcustid) {
		this.nextbizcustid = nextbizcustid;
	}
	
	
}
