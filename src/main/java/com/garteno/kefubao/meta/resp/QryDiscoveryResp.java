/*
 * Paged list response for Discovery entries: a static Response_Body holds the list and two count
 * strings, and the outer class forwards the PageTotalParams calls getPageTotal and getList to it.
 * Each Discovery entry is a Serializable record of private string fields plus one Merchant object
 * of the type nested in QryMerchantResp. An entry therefore carries both merchantid and a merchant
 * value, and nothing here keeps the two in step. All times, statuses and the cover value are
 * strings, left for callers to parse.
 */
package com.garteno.kefubao.meta.resp;

import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * 查询新闻文章列表响应对象
 *
 */
public class QryDiscoveryResp extends ResponseData implements PageTotalParams<QryDiscoveryResp.Response_Body.Discovery>{

	/**
	 * Left null until populated; getPageTotal and getList dereference it with no null check, so
	 * calling them on a response without a body throws NullPointerException.
	 */
	private Response_Body response_body;
	
	public Response_Body getResponsebody() {
		return response_body;
	}
	
	/**
	 * Static nested class, so a body can be built without an enclosing QryDiscoveryResp.
	 */
	public static class Response_Body {
		/**
		 * 发现新闻文章列表
		 */
		public List<Discovery> discovery;
		
		/**
		 * 总记录数
		 */
		public String total;
		
		/**
		 * 总页数
		 */
		public String pagenum;
		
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
		public List<Discovery> getDiscovery() {
			return discovery;
		}
		
		public void setDiscovery(List<Discovery> discovery) {
			this.discovery = discovery;
		}
		
		/**
		 * Implements Serializable without declaring a serialVersionUID, so Java computes one from
		 * the class shape and any field change alters it. Serializing an entry with a non-null
		 * merchant also writes the Merchant object, whose type must then be serializable as well.
		 */
		public static  class Discovery implements Serializable{
			
			/**
			 * 发现编号
			 */
			private String    discoveryid;
			
			/**
			 * 企业编号
			 */
			private String merchantid;
			
			/**
			 * 标题
			 */
			private String title;
			
			/**
			 * 内容摘要
			 */
			private String summary;
			
			/**
			 * 封面分区(1-对应4:3/2-对应16:9)
			 */
			private String cover;
			
			/**
			 * 封面图片编号
			 */
			private String coverid;
			
			/**
			 * 正文内容
			 */
			private String maintext;
			
			/**
			 * 原文链接
			 */
			private String originallink;
			
			/**
			 * 服务订阅链接
			 */
			private String serviceurl;
			
			/**
			 * 状态(1-新建 2-已发布 3-已下线 4撤消)
			 */
			private String status;
			
			/**
			 * 业务开始时间
			 */
			private String pubstarttime;
			
			/**
			 * 业务结束时间
			 */
			private String pubendtime;
			
			/**
			 * 活动开始时间
			 */
			private String activestarttime;
			
			/**
			 * 活动结束时间
			 */
			private String activeendtime;
			
			/**
			 * 活动附件编号
			 */
			private String fileid;
			
			/**
			 * 活动附件地址
			 */
			private String fileurl;
			
			/**
			 * 审批意见
			 */
			private String approveinfo;

			/**
			 * 企业信息
			 */
			private QryMerchantResp.Response_Body.Merchant merchant;

			/**
			 * Returns the nested merchant object itself, not a copy, so changes made to it affect
			 * this entry.
			 */
			public QryMerchantResp.Response_Body.Merchant getMerchant() {
				return merchant;
			}

			public void setMerchant(QryMerchantResp.Response_Body.Merchant merchant) {
				this.merchant = merchant;
			}

			public String getDiscoveryid() {
				return discoveryid;
			}

			public void setDiscoveryid(String discoveryid) {
				this.discoveryid = discoveryid;
			}

			public String getMerchantid() {
				return merchantid;
			}

			public void setMerchantid(String merchantid) {
				this.merchantid = merchantid;
			}

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getSummary() {
				return summary;
			}

			public void setSummary(String summary) {
				this.summary = summary;
			}

			/**
			 * The cover value is a plain string; the two codes in its field comment are not
			 * enforced, so any text, or null, comes back as stored.
			 */
			public String getCover() {
				return cover;
			}

			public void setCover(String cover) {
				this.cover = cover;
			}

			public String getCoverid() {
				return coverid;
			}

			public void setCoverid(String coverid) {
				this.coverid = coverid;
			}

			public String getMaintext() {
				return maintext;
			}

			public void setMaintext(String maintext) {
				this.maintext = maintext;
			}

			public String getOriginallink() {
				return originallink;
			}

			public void setOriginallink(String originallink) {
				this.originallink = originallink;
			}

			public String getServiceurl() {
				return serviceurl;
			}

			public void setServiceurl(String serviceurl) {
				this.serviceurl = serviceurl;
			}

			/**
			 * Status stays text, and nothing here restricts it to the four listed codes.
			 */
			public String getStatus() {
				return status;
			}

			public void setStatus(String status) {
				this.status = status;
			}

			/**
			 * Publishing and activity start and end times are unparsed strings; no check here
			 * ensures a start comes before its end.
			 */
			public String getPubstarttime() {
				return pubstarttime;
			}

			public void setPubstarttime(String pubstarttime) {
				this.pubstarttime = pubstarttime;
			}

			public String getPubendtime() {
				return pubendtime;
			}

			public void setPubendtime(String pubendtime) {
				this.pubendtime = pubendtime;
			}

			public String getActivestarttime() {
				return activestarttime;
			}

			public void setActivestarttime(String activestarttime) {
				this.activestarttime = activestarttime;
			}

			public String getActiveendtime() {
				return activeendtime;
			}

			public void setActiveendtime(String activeendtime) {
				this.activeendtime = activeendtime;
			}

			public String getFileid() {
				return fileid;
			}

			public void setFileid(String fileid) {
				this.fileid = fileid;
			}

			public String getFileurl() {
				return fileurl;
			}

			public void setFileurl(String fileurl) {
				this.fileurl = fileurl;
			}

			public String getApproveinfo() {
				return approveinfo;
			}

			public void setApproveinfo(String approveinfo) {
				this.approveinfo = approveinfo;
			}
		}
	}

	/**
	 * Returns total, not pagenum: a body with total "30" and pagenum "3" reports "30".
	 */
	@Override
	public String getPageTotal() {
		return response_body.getTotal();
	}

	/**
	 * Hands back the body's own discovery list rather than a copy; if the body's list is null,
	 * this returns null.
	 */
	@Override
	public List<QryDiscoveryResp.Response_Body.Discovery> getList() {
		return response_body.getDiscovery();
	}
	
	
}
