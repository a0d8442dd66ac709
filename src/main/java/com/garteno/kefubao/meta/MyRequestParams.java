/*
 * Supplies the request header for the shared request machinery by overriding processCrmHeader,
 * filling the header from the session and the current time.
 */
package com.garteno.kefubao.meta;

import com.elterel.base.Session;
import com.elterel.base.net.request.HeadParamsBase;
import com.elterel.base.net.request.ReqHeadParams;
import com.elterel.base.net.request.RequestHeader;
import com.elterel.base.net.request.RequestParams;
import com.elterel.base.util.DateUtil;

public class MyRequestParams extends RequestParams {

	public MyRequestParams(Object object) {
		super(object);
	}

	@Override
	protected RequestHeader processCrmHeader() {
		ReqHeadParams headParams = new MyHeadParamsBase();
		return (RequestHeader) headParams.processHeader(this);
	}

	private class MyHeadParamsBase extends HeadParamsBase {
		@Override
		public Object processHeader(RequestParams params) {
			RequestHeader crmHeader = new RequestHeader();
			// The process code is the opcode of the params; the request time uses
			// FORMAT_YYYYMMDDHHMMSS, and the token and uid come from the session.
			crmHeader.setProcess_code(params.getOpcode());
			crmHeader.setReq_time(DateUtil.getCurrent(DateUtil.FORMAT_YYYYMMDDHHMMSS));
			crmHeader.setToken(Session.getSessionToken());
			// substring(1, 4) of "v1.3" takes characters 1 to 3, so the header carries "1.3"
			// without the v.
			crmHeader.setVersion("v1.3".substring(1, 4));
			crmHeader.setUid(Session.getSessionImei());

			RequestHeader.Channelinfo channelinfo = new RequestHeader.Channelinfo();
			// The Channelinfo is attached before it is filled, but the setters below change that
			// same object, so the values still reach the header.
			crmHeader.setChannelinfo(channelinfo);
			channelinfo.setUnitid(Session.getSessionImei());
			channelinfo.setChannelid("1");
			crmHeader.setAppid("cu");
			return crmHeader;
		}

	}
}
