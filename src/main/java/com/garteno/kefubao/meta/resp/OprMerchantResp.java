/*
 * Response type with no members of its own, relying entirely on ResponseData.
 */
package com.garteno.kefubao.meta.resp;

import com.elterel.base.net.response.ResponseData;

public class OprMerchantResp extends ResponseData {

}
