/*
 * Subclass of ResponseData that adds no fields or methods.
 */
package com.garteno.kefubao.meta.resp;

import com.elterel.base.net.response.ResponseData;

public class OprSubMerchantResp extends ResponseData{

}
