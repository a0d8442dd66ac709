/*
 * Response holding one eventid inside Response_Body; it does not extend ResponseData and offers no
 * setter for response_body.
 */
package com.garteno.kefubao.meta.resp;

public class AddEventResp {
	private Response_Body response_body;

	public class Response_Body {
		public String getEventid() {
			return eventid;
		}

		public void setEventid(String eventid) {
			this.eventid = eventid;
		}

		public String eventid;
	}

	public Response_Body getResponsebody() {
		return response_body;
	}

}
