package cis.loopback.AB.CD;

import cis.internal.message.CISHeader;
import cis.internal.process.outbound.ResponseProxy;

import jef.application.entity.BusinessVO;

/** Loopback test service for tranId ABCD02: answers a business error. */
public class ABCD02 extends ResponseProxy {
	/**
	 * Only the header is changed; resVO is left as it was passed in.
	 */
	protected void setResVO(CISHeader resHeader, BusinessVO resVO) {
		resHeader.setResponseCode("E99999");
		resHeader.setResponseMessage("업무 오류");
	}
}
