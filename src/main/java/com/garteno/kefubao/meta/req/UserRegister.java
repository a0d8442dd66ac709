/*
 * Registration request fields held as public strings over BaseRequestSimplify, each with a setter
 * that stores the argument unchanged.
 */
package com.garteno.kefubao.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 用户注册送参对象
 * 
 */
public class UserRegister extends BaseRequestSimplify{
	
	/**
	 * 注册服务号码
	 */
	public String servnum;
	
	/**
	 * 注册密码
	 */
	public String password;
	
	/**
	 * 短信验证码
	 */
	public String smsverifycode;
	
	/**
	 * 用户类型
	 */
	public String usertype;
	
	/**
	 * 企业编号
	 */
	public String merchantid;

	public String getServnum() {
		return servnum;
	}

	public void setServnum(String servnum) {
		this.servnum = servnum;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Unlike UserLogin.setPassword, this makes no call into EncryptInterface, so getPassword
	 * returns the caller's own string.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public String getSmsverifycode() {
		return smsverifycode;
	}

	public void setSmsverifycode(String smsverifycode) {
		this.smsverifycode = smsverifycode;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getMerchantid() {
		return merchantid;
	}

	public void setMerchantid(String merchantid) {
		this.merchantid = merchantid;
	}

	
	

}
