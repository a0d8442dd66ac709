package com.garteno.kefubao.meta.resp;

import com.elterel.base.net.response.ResponseData;

/**
 * Carries only the common ResponseData fields; the work-time operation returns no body.
 */
public class OprCustWorkTimesResp  extends ResponseData{
	

}
