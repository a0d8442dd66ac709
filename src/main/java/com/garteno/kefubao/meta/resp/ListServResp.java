/*
 * Paged list response for Bizservice entries, built like the other PageTotalParams responses: the
 * outer class holds a static Response_Body with the list and two count strings, and getPageTotal
 * and getList forward to it. Each Bizservice entry keeps its fields private behind plain
 * accessors. Every value, including times, statuses and ids, is a String, so any parsing or
 * interpretation is left to callers.
 */
package com.garteno.kefubao.meta.resp;

import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseData;

import java.util.List;

public class ListServResp extends ResponseData implements PageTotalParams<ListServResp.Response_Body.Bizservice>{
	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}
	
	
	/**
	 * Static nested class, so it can be instantiated without a ListServResp instance, unlike the
	 * inner Response_Body in QryEventResp.
	 */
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
		 * 服务列表
		 */
		public List<Bizservice> bizservice;
		
		/**
		 * 总记录数
		 */
		public String total;
		
		
		/**
		 * 总页数
		 */
		public String pagenum;


		public List<Bizservice> getBizservice() {  
			return bizservice;
		}
		public void setBizservice(List<Bizservice> bizservice) {
			this.bizservice = bizservice;
		}
		
		/**
		 * Entry type for the list. Fields such as acktime, lastchatmsg and status are declared
		 * after the accessors that read them; this is valid because member order in Java does not
		 * affect field access.
		 */
		public static  class Bizservice{
			
			private String consulteravar;
			
			/**
			 * 用户账号
			 */
			private String consultername;
			
			private String question;
			
			/**
			 * 敏感级别（1-5）
			 */
			private String serverstatus;
			
			/**
			 * IM接入点账号
			 */
			private String consulterim;
			
			/**
			 * 是否已评价
			 */
			private String iseval;
			
			/**
			 * 服务渠道(1-微信 2-其他)
			 */
			private String channeltype;

			public String getConsulteravar() {
				return consulteravar;
			}
			
			public void setConsulteravar(String consulteravar) {
				this.consulteravar = consulteravar;
			}

			public String getAcktime() {
				return acktime;
			}

			public void setAcktime(String acktime) {
				this.acktime = acktime;
			}

			public String getLastchatmsg() {
				return lastchatmsg;
			}

			public void setLastchatmsg(String lastchatmsg) {
				this.lastchatmsg = lastchatmsg;
			}

			/**
			 * Nothing limits status to the two values in its field comment; any string, or null,
			 * is returned as stored.
			 */
			public String getStatus() {
				return status;
			}

			public void setStatus(String status) {
				this.status = status;
			}

			/**
			 * 确认时间
			 */
			private String acktime;
			
			/**
			 * 最后聊天记录
			 */
			private String lastchatmsg;
			
			/**
			 * 会话状态（0-进行中 1-完结）
			 */
			private String status;
			
			/**
			 * 服务编号
			 */
			private String  bizservid;
			
			/**
			 * 企业编号
			 */
			private String  merchantid;
			
			/**
			 * 用户编号
			 */
			private String  consulterid;
			
			/**
			 * 服务时间
			 */
			private String  asktime;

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
			public String getConsulterid() {
				return consulterid;
			}
			public void setConsulterid(String consulterid) {
				this.consulterid = consulterid;
			}
			/**
			 * asktime and acktime are plain strings that are not parsed here, so their format is
			 * whatever was stored.
			 */
			public String getAsktime() {
				return asktime;
			}
			public void setAsktime(String asktime) {
				this.asktime = asktime;
			}

			public String getChanneltype() {
				return channeltype;
			}

			public void setChanneltype(String channeltype) {
				this.channeltype = channeltype;
			}

			public String getConsultername() {
				return consultername;
			}

			public void setConsultername(String consultername) {
				this.consultername = consultername;
			}

			/**
			 * Returns the raw string, so callers compare its text rather than testing a boolean;
			 * null means the value was never set.
			 */
			public String getIseval() {
				return iseval;
			}

			public void setIseval(String iseval) {
				this.iseval = iseval;
			}

			public String getConsulterim() {
				return consulterim;
			}

			public void setConsulterim(String consulterim) {
				this.consulterim = consulterim;
			}

			public String getServerstatus() {
				return serverstatus;
			}

			public void setServerstatus(String serverstatus) {
				this.serverstatus = serverstatus;
			}

			public String getQuestion() {
				return question;
			}

			public void setQuestion(String question) {
				this.question = question;
			}
		}

	}


	/**
	 * Yields the total string, not pagenum: a body with total "20" and pagenum "2" reports "20".
	 */
	@Override
	public String getPageTotal() {
		return response_body.getTotal();
	}
	@Override
	public List<Response_Body.Bizservice> getList() {
		return response_body.getBizservice();
	}

}
