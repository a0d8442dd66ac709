/*
 * Response extending ResponseData whose inner Response_Body carries five string values, including
 * image_type, image_byte, width and height. Dimensions arrive as text, so a caller that needs
 * numbers must parse them; for example, "120" becomes 120 via Integer.parseInt.
 */
package com.garteno.kefubao.meta.resp;

import com.elterel.base.net.response.ResponseData;

public class ImageValidateCodeResp extends ResponseData {

	private Response_Body response_body;

	/**
	 * Non-static inner class: each instance belongs to an enclosing ImageValidateCodeResp, so code
	 * outside must create one through an existing outer object.
	 */
	public class Response_Body {
		
		private String image_type;
		
		private String image_byte;
		
		private String validatecoderesp;

		public String getWidth() {
			return width;
		}

		public void setWidth(String width) {
			this.width = width;
		}

		public String getHeight() {
			return height;
		}

		public void setHeight(String height) {
			this.height = height;
		}

		private String width;
		private String height;
		public String getValidatecoderesp() {
			return validatecoderesp;
		}

		public void setValidatecoderesp(String validatecoderesp) {
			this.validatecoderesp = validatecoderesp;
		}

		public String getImage_byte() {
			return image_byte;
		}

		public void setImage_byte(String image_byte) {
			this.image_byte = image_byte;
		}

		public String getImage_type() {
			return image_type;
		}

		public void setImage_type(String image_type) {
			this.image_type = image_type;
		}
		
		
	}

	public Response_Body getResponsebody() {
		return response_body;
	}

}
