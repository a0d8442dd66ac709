/*
 * Response type with no members of its own; all content comes from ResponseData.
 */
package com.garteno.kefubao.meta.resp;

import com.elterel.base.net.response.ResponseData;

public class ChangeUserPwdResp extends ResponseData{
}
