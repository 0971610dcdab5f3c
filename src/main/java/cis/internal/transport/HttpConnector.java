/*
 * Posts a request to one EAI URL as an HTML form and returns the reply as text. The constructor
 * parses the URL once. call wraps the header fields and the request XML in a root document,
 * form-encodes it in EUC-KR together with gId and ifId, sends it and reads the whole reply in
 * EUC-KR. A failure in either step becomes E42121 carrying the URL.
 */
package cis.internal.transport;

import cis.internal.common.InternalConstants;
import cis.internal.common.InternalErrorConstants;
import cis.internal.exception.InternalAgentException;
import cis.internal.exception.SimpleAgentException;
import cis.internal.log.Tracer;
import cis.internal.message.CISHeader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * EAI 로 HTTP POST 를 보내는 Connector.
 * requestData, gId, ifId 를 EUC-KR 폼 파라미터로 보내고 응답을 EUC-KR 로 읽는다.
 */
public class HttpConnector {
	private URL url;

	public HttpConnector(String url) throws SimpleAgentException {
		try {
			this.url = new URL(url);
		} catch (Exception e) {
			// A malformed URL string fails here, before any call, with the string as the message
			// parameter.
			throw new SimpleAgentException(InternalErrorConstants.E42121, new Object[] { url });
		}
	}

	public String call(CISHeader header, String reqDataXML) throws InternalAgentException {
		// Header values go in as they are, and a null becomes an empty element, so all eight
		// header elements are always present.
		StringBuffer buf = new StringBuffer(InternalConstants.DEFAULT_XML_HEADER);
		buf.append("<root><header>");
		buf.append("<gId>" + text(header.getGId()) + "</gId>");
		buf.append("<tranId>" + text(header.getTranId()) + "</tranId>");
		buf.append("<channelId>" + text(header.getChannelId()) + "</channelId>");
		buf.append("<userId>" + text(header.getUserId()) + "</userId>");
		buf.append("<responseCode>" + text(header.getResponseCode()) + "</responseCode>");
		buf.append("<responseMessage>" + text(header.getResponseMessage()) + "</responseMessage>");
		buf.append("<ifId>" + text(header.getIfId()) + "</ifId>");
		buf.append("<messageEnabled>" + text(header.getMessageEnabled()) + "</messageEnabled>");
		buf.append("</header>");
		buf.append(text(reqDataXML));
		buf.append("</root>");

		try {
			// gId and ifId travel twice: inside requestData and as form fields of their own.
			String body = "requestData=" + URLEncoder.encode(buf.toString(), "EUC-KR")
				+ "&gId=" + URLEncoder.encode(text(header.getGId()), "EUC-KR")
				+ "&ifId=" + URLEncoder.encode(text(header.getIfId()), "EUC-KR");
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			// The same limit covers connecting and each read.
			con.setConnectTimeout(InternalConstants.HTTP_TIMEOUT);
			con.setReadTimeout(InternalConstants.HTTP_TIMEOUT);
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=EUC-KR");
			OutputStream os = con.getOutputStream();
			os.write(body.getBytes("EUC-KR"));
			os.close();

			// For an error status HttpURLConnection throws here, so a non-success reply also ends
			// as E42121.
			InputStream is = con.getInputStream();
			ByteArrayOutputStream res = new ByteArrayOutputStream();
			is.transferTo(res);
			is.close();
			return res.toString("EUC-KR");
		} catch (Exception e) {
			// The header's channel, interface and global ids, the request data and the stack trace
			// go into the exception.
			throw new InternalAgentException(InternalErrorConstants.E42121, new Object[] { url.toString() }, header.getChannelId(), header.getIfId(), header.getGId(), reqDataXML, Tracer.getStackTrace(e));
		}
	}

	private static String text(String value) {
		return (value == null) ? "" : value;
	}
}
