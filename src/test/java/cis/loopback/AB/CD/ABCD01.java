/*
 * Fills the response VO as a SampleVO: the name is a fixed prefix plus the header's interface id,
 * and the amount is 42.
 */
package cis.loopback.AB.CD;

import cis.internal.SampleVO;
import cis.internal.message.CISHeader;
import cis.internal.process.outbound.ResponseProxy;

import jef.application.entity.BusinessVO;

/** Loopback test service for tranId ABCD01. */
public class ABCD01 extends ResponseProxy {
	/**
	 * Both casts require resVO to be a SampleVO; any other BusinessVO throws ClassCastException
	 * here.
	 */
	protected void setResVO(CISHeader resHeader, BusinessVO resVO) {
		((SampleVO) resVO).setName("루프백 " + resHeader.getIfId());
		((SampleVO) resVO).setAmount(42);
	}
}
