/*
 * Response type declaring nothing itself; everything it carries is inherited from ResponseData.
 */
package com.garteno.kefubao.meta.resp;

import com.elterel.base.net.response.ResponseData;

public class ConfirmServResp extends ResponseData{

}
