/*
 * Paged list response for Event entries: Response_Body holds the event list and two count strings,
 * and the outer class answers getPageTotal and getList from it. Unlike the other list responses,
 * Response_Body and Event are non-static inner classes, so each Event is tied to a Response_Body
 * instance and each body to a QryEventResp. Every Event field is a private String reached through
 * plain accessors, covering ids, statuses, times, record details and display text. No value is
 * parsed or checked here.
 */
package com.garteno.kefubao.meta.resp;

import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * 咨询响应对象
 */
public class QryEventResp extends ResponseData implements PageTotalParams<QryEventResp.Response_Body.Event> {
	/**
	 * Null until populated; getPageTotal and getList dereference it directly, so both throw
	 * NullPointerException when the body is absent.
	 */
	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}


	/**
	 * Non-static inner class: creating one from outside needs an existing QryEventResp, written as
	 * outer.new Response_Body().
	 */
	public class Response_Body {
		/**
		 * 事件列表
		 */
		private List<Event> event;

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

		/**
		 * Returns the event list itself. Unlike total and pagenum, the list field is private, so
		 * this getter and setEvent are the only way to reach it from outside.
		 */
		public List<Event> getEvent() {
			return event;
		}

		public void setEvent(List<Event> event) {
			this.event = event;
		}

		/**
		 * Inner to Response_Body, so constructing one directly takes body.new Event(); because it
		 * is non-static, each instance also holds a reference to its enclosing Response_Body.
		 */
		public class Event implements Serializable {
			/**
			 * Fixed identifier checked during Java deserialization; changing it makes previously
			 * serialized Event data incompatible.
			 */
			private static final long serialVersionUID = 8562979697830226157L;

			/**
			 * 事件编号
			 */
			private String eventid;

			/**
			 * 事件类型
			 */
			private String eventtype;

			/**
			 * 创建时间
			 */
			private String createtime;

			/**
			 * 附件编号
			 */
			private String attchid;

			/**
			 * 附件地址
			 */
			private String attchurl;

			/**
			 * 敏感级别（1-5）
			 */
			private String question;

			/**
			 * 咨询状态（1-新增2-客服拒绝3提出申请 4申请成功 5申请失败）
			 */
			private String consultstatus;

			/**
			 * 问患状态（0初始 1进行中 2已结束）
			 */
			private String serverstatus;

			/**
			 * 客户编号
			 */
			private String customerid;

			/**
			 * 档案类型（0-线下就诊 1门诊信息 2检查信息 3诊断信息 4处方信息）
			 */
			private String recordtype;

			/**
			 * 档案内容
			 */
			private String recordcontent;

			/**
			 * 处方单
			 */
			private String prescriptions;

			/**
			 * 就诊时间
			 */
			private String medicaltime;

			/**
			 * 就诊地点
			 */
			private String medicalplace;

			/**
			 * 就诊事情
			 */
			private String medicalcontent;

			/**
			 * 客户账号
			 */
			private String custusername;

			/**
			 * 标题类型（预约说明 咨询事件明细）
			 */
			private String eventtitle;

			/**
			 * 说明内容
			 */
			private String eventcont;

			/**
			 * 链接（明细|去评价）
			 */
			private String eventlink;

			public String getEventtype() {
				return eventtype;
			}

			public void setEventtype(String eventtype) {
				this.eventtype = eventtype;
			}

			public String getEventid() {
				return eventid;
			}

			public void setEventid(String eventid) {
				this.eventid = eventid;
			}

			public String getCreatetime() {
				return createtime;
			}

			public void setCreatetime(String createtime) {
				this.createtime = createtime;
			}

			public String getAttchid() {
				return attchid;
			}

			public void setAttchid(String attchid) {
				this.attchid = attchid;
			}

			public String getAttchurl() {
				return attchurl;
			}

			public void setAttchurl(String attchurl) {
				this.attchurl = attchurl;
			}

			public String getQuestion() {
				return question;
			}

			public void setQuestion(String question) {
				this.question = question;
			}

			/**
			 * consultstatus and serverstatus are separate raw strings; neither accessor validates
			 * against the values listed in their field comments.
			 */
			public String getConsultstatus() {
				return consultstatus;
			}

			public void setConsultstatus(String consultstatus) {
				this.consultstatus = consultstatus;
			}

			public String getServerstatus() {
				return serverstatus;
			}

			public void setServerstatus(String serverstatus) {
				this.serverstatus = serverstatus;
			}

			public String getCustomerid() {
				return customerid;
			}

			public void setCustomerid(String customerid) {
				this.customerid = customerid;
			}

			/**
			 * recordtype and recordcontent are stored independently; no code here ties a content
			 * format to the type code.
			 */
			public String getRecordtype() {
				return recordtype;
			}

			public void setRecordtype(String recordtype) {
				this.recordtype = recordtype;
			}

			public String getRecordcontent() {
				return recordcontent;
			}

			public void setRecordcontent(String recordcontent) {
				this.recordcontent = recordcontent;
			}

			public String getPrescriptions() {
				return prescriptions;
			}

			public void setPrescriptions(String prescriptions) {
				this.prescriptions = prescriptions;
			}

			/**
			 * Stored as an unparsed string, like createtime; no format is enforced.
			 */
			public String getMedicaltime() {
				return medicaltime;
			}

			public void setMedicaltime(String medicaltime) {
				this.medicaltime = medicaltime;
			}

			public String getMedicalplace() {
				return medicalplace;
			}

			public void setMedicalplace(String medicalplace) {
				this.medicalplace = medicalplace;
			}

			public String getMedicalcontent() {
				return medicalcontent;
			}

			public void setMedicalcontent(String medicalcontent) {
				this.medicalcontent = medicalcontent;
			}

			public String getCustusername() {
				return custusername;
			}

			public void setCustusername(String custusername) {
				this.custusername = custusername;
			}

			public String getEventtitle() {
				return eventtitle;
			}

			public void setEventtitle(String eventtitle) {
				this.eventtitle = eventtitle;
			}

			public String getEventcont() {
				return eventcont;
			}

			public void setEventcont(String eventcont) {
				this.eventcont = eventcont;
			}

			public String getEventlink() {
				return eventlink;
			}

			public void setEventlink(String eventlink) {
				this.eventlink = eventlink;
			}
		}
	}

	/**
	 * Reports total, not pagenum: with total "8" and pagenum "1", it returns "8".
	 */
	@Override
	public String getPageTotal() {
		return response_body.getTotal();
	}
	
	/**
	 * Returns the body's list object unchanged, or null if the body has no event list.
	 */
	@Override
	public List<Response_Body.Event> getList() {
		return response_body.getEvent();
	}

}
