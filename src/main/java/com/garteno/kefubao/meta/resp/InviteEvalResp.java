/*
 * Empty response subclass; all fields and behaviour come from ResponseData.
 */
package com.garteno.kefubao.meta.resp;

import com.elterel.base.net.response.ResponseData;

public class InviteEvalResp  extends ResponseData{
	
}
