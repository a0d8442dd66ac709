/*
 * Paged list response: Response_Body holds a list of Bizcust entries together with total and
 * pagenum strings, and the outer class exposes them through the PageTotalParams methods
 * getPageTotal and getList. Both methods read response_body directly, so it must be populated
 * before they are called; on a response whose body was never set they throw NullPointerException.
 * All fields are strings, including numeric ones such as level and total.
 */
package com.garteno.kefubao.meta.resp;

import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseData;

import java.util.List;

public class ListBizcustsResp extends ResponseData implements PageTotalParams<ListBizcustsResp.Response_Body.Bizcust>{
	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}
	
	
	public static class Response_Body {

		public String getTotal() {
			return total;
		}
		public void setTotal(String total) {
			this.total = total;
		}
		
		public String getPagenum() {
			return pagenum;
		}
		public void setPagenum(String pagenum) {
			this.pagenum = pagenum;
		}
		/**
		 * 企业信息列表
		 */
		public List<Bizcust> bizcust;
		
		/**
		 * 总记录数
		 */
		public String total;
		
		
		/**
		 * 总页数
		 */
		public String pagenum;


		public List<Bizcust> getBizcust() {  
			return bizcust;
		}
		public void setBizcust(List<Bizcust> bizcust) {
			this.bizcust = bizcust;
		}
		
		public static  class Bizcust{
			public String getBizcustid() {
				return bizcustid;
			}
			public void setBizcustid(String bizcustid) {
				this.bizcustid = bizcustid;
			}
			public String getServnum() {
				return servnum;
			}
			public void setServnum(String servnum) {
				this.servnum = servnum;
			}
			public String getNickname() {
				return nickname;
			}
			public void setNickname(String nickname) {
				this.nickname = nickname;
			}
			public String getHeadurl() {
				return headurl;
			}
			public void setHeadurl(String headurl) {
				this.headurl = headurl;
			}
			public String getImacct() {
				return imacct;
			}
			public void setImacct(String imacct) {
				this.imacct = imacct;
			}
			public String getLevel() {
				return level;
			}
			public void setLevel(String level) {
				this.level = level;
			}
			/**
			 * 商户编号
			 */
			public String  bizcustid;
			
			/**
			 * 服务号码
			 */
			public String   servnum;
			
			/**
			 * 昵称
			 */
			public String nickname;
			
			/**
			 * 头像图片地址
			 */
			public String headurl;
			
			/**
			 * 聊天账号
			 */
			public String imacct;
			
			/**
			 * 客服等级(1,2,3,4,5)
			 */
			public String level;
		}
	}
	/**
	 * Returns total, not pagenum: with total "45" and pagenum "3", this yields "45".
	 */
	@Override
	public String getPageTotal() {
		return response_body.getTotal();
	}
	@Override
	public List<Response_Body.Bizcust> getList() {
		return response_body.getBizcust();
	}
	

}
