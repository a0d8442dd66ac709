/*
 * Login request fields held as public strings on top of BaseRequestSimplify. Every setter stores
 * its argument unchanged except setPassword, which first passes the value through
 * EncryptInterface.desEncryptData, so the password field holds that method's output rather than
 * the raw input. Assigning the public field directly skips that step.
 */
package com.garteno.kefubao.meta.req;

import com.elterel.base.encrypt.EncryptInterface;
import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 用户登录
 *
 */
public class UserLogin extends BaseRequestSimplify{
	
	public String logintype;
	/**
	 * 用户号码
	 */
	public String servnum;
	
	/**
	 * 密码 用户登录
	 */
	public String password;
	
	/**
	 * 短信验证码 短信登录
	 */
	public  String smsverifycode;
	
	/**
	 * 图片验证码 用户自行输入
	 */
	public  String picverifycode;
	
	/**
	 * 第三方登录信息
	 */
	public String outerdata;
	
	public String autologinuser;
	
	/**
	 * 用户类型
	 */
	public String usertype;

	public String getLogintype() {
		return logintype;
	}

	public void setLogintype(String logintype) {
		this.logintype = logintype;
	}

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
	 * getPassword returns the transformed value, so reading it back and passing it here again
	 * would transform it twice.
	 */
	public void setPassword(String password) {
		this.password = EncryptInterface.desEncryptData(password);
	}

	public String getSmsverifycode() {
		return smsverifycode;
	}

	public void setSmsverifycode(String smsverifycode) {
		this.smsverifycode = smsverifycode;
	}

	public String getPicverifycode() {
		return picverifycode;
	}

	public void setPicverifycode(String picverifycode) {
		this.picverifycode = picverifycode;
	}

	public String getOuterdata() {
		return outerdata;
	}

	public void setOuterdata(String outerdata) {
		this.outerdata = outerdata;
	}

	public String getAutologinuser() {
		return autologinuser;
	}

	public void setAutologinuser(String autologinuser) {
		this.autologinuser = autologinuser;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}
	
	
	
	

}
