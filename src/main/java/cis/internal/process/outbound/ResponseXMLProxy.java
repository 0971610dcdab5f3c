/*
 * Base for loopback test services that answer with raw XML. requestXML first runs the subclass's
 * makeResDataXML, which is expected to store the data part through setResDataXML. It then wraps
 * that data in a root element whose header echoes the request header values, and the incoming
 * reqXML is ignored.
 */
package cis.internal.process.outbound;

import cis.internal.common.InternalConstants;
import cis.internal.message.CISHeader;

public abstract class ResponseXMLProxy {
	private String resDataXML = null;

	protected abstract void makeResDataXML();

	protected void setResDataXML(String resDataXML) {
		this.resDataXML = resDataXML;
	}
	public String requestXML(CISHeader header, String reqXML) {
		
		makeResDataXML();
		
		//응답XML 생성
			StringBuffer buf = new StringBuffer();
			buf.append(InternalConstants.DEFAULT_XML_HEADER);
			buf.append("<root>");
			buf.append("  <header>");
			buf.append("    <gId>" + header.get("gId") + "</gId>");
			buf.append("    <tranId>" + header.get("tranId") + "</tranId>");
			buf.append("    <channelId>" + header.get("channelId") + "</channelId>");
			buf.append("    <userId>" + header.get("userId") + "</userId>");
			buf.append("    <ifId>" + header.get("ifId") + "</ifId>");
			// The reply always reports success code 00000000 and messageEnabled true, whatever the
			// request header holds.
			buf.append("    <responseCode>00000000</responseCode>");
			buf.append("    <responseMessage></responseMessage>");		
			buf.append("    <messageEnabled>true</messageEnabled>");				
			buf.append("  </header>");
			// If makeResDataXML never set the data, StringBuffer appends the text "null" here.
			buf.append(resDataXML);
			buf.append("</root>");

		return buf.toString();
	}
}
