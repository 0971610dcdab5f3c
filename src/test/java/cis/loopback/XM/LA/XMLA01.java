package cis.loopback.XM.LA;

import cis.internal.message.CISHeader;
import cis.internal.process.outbound.ResponseXMLProxy;

/** Loopback test service for tranId XMLA01, raw XML; keeps the last request it got. */
public class XMLA01 extends ResponseXMLProxy {
	public static String received;

	protected void makeResDataXML() {
		setResDataXML("<data><name>응답</name></data>");
	}

	/**
	 * The request is stored before delegating, so it is kept even if the parent call throws; each
	 * call replaces the last.
	 */
	public String requestXML(CISHeader header, String reqXML) {
		received = reqXML;
		return super.requestXML(header, reqXML);
	}
}
