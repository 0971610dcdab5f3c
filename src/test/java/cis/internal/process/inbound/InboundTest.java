/*
 * Posts form requests to InboundServlet in Jetty as the hub does and reads the EUC-KR XML reply
 * into a CISHeader and a SampleVO. Tests vary only the service and method names, which choose the
 * class and method the handler calls by reflection; a class outside the package inbound.svcPkg
 * names, or one that does not exist, is answered with E43103.
 */
package cis.internal.process.inbound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cis.internal.SampleVO;
import cis.internal.TestConfig;
import cis.internal.common.MessageHelper;
import cis.internal.message.CISHeader;
import cis.internal.message.MessageInfo;
import cis.internal.message.transformer.CISTransformer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The hub's HTTP call reaches a service class through HttpInboundHandler in Jetty. */
public class InboundTest {
	private static String url;
	/**
	 * JUnit makes a new instance per test, so each test starts from an empty header and VO.
	 */
	private CISHeader header = new CISHeader();
	private SampleVO resVO = new SampleVO();

	@BeforeClass
	public static void startServlet() throws Exception {
		url = InboundServlet.start();
	}

	@After
	public void shippedConfig() {
		// Drops the temp config the svcPkg test sets, so later tests read the shipped
		// cis.properties.
		System.clearProperty("cis.config");
	}

	// posts as the hub does and reads the reply into header and resVO
	private void post(String serviceNm, String methodNm) throws Exception {
		MessageInfo msgInfo = new MessageInfo();
		msgInfo.setGId("G-IN-1");
		msgInfo.setIfId("IF_IN_01");
		msgInfo.setData("<data><name>홍길동</name><amount>41</amount></data>");
		// Only requestData needs encoding, the other values being plain ASCII; VO class, service
		// and method travel as form fields of their own.
		String form = "requestData=" + URLEncoder.encode(msgInfo.toXML(), "EUC-KR") + "&gId=G-IN-1&ifId=IF_IN_01"
			+ "&reqVONm=cis.internal.SampleVO&serviceNm=" + serviceNm + "&methodNm=" + methodNm;
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = con.getOutputStream();
		out.write(form.getBytes("EUC-KR"));
		out.close();

		// The handler answers in EUC-KR, so the body is decoded with that charset.
		assertEquals("text/xml; charset=EUC-KR", con.getContentType());
		CISTransformer.toVO(new String(con.getInputStream().readAllBytes(), "EUC-KR"), header, resVO);
	}

	@Test
	public void callReachesTheServiceAndAnswersItsResult() throws Exception {
		post("cis.internal.process.inbound.SampleService", "greet");

		assertEquals("G-IN-1", header.getGId());
		assertEquals("00000000", header.getResponseCode());
		assertEquals("success", header.getResponseMessage());
		assertEquals("안녕 홍길동", resVO.getName());
		// SampleService adds one to the amount: 41 sent, 42 back.
		assertEquals(42, resVO.getAmount());
	}

	@Test
	public void serviceReturningNullAnswersSuccessWithEmptyData() throws Exception {
		post("cis.internal.process.inbound.SampleService", "nothing");

		assertEquals("00000000", header.getResponseCode());
		// A null result still answers success, with no field filled.
		assertNull(resVO.getName());
	}

	@Test
	public void unknownServiceOrOneOutsideInboundSvcPkgAnswersE43103() throws Exception {
		post("cis.internal.process.inbound.NoSuchService", "greet");

		assertEquals("E43103", header.getResponseCode());
		assertEquals(new MessageHelper().getMessage("E43103"), header.getResponseMessage());

		// With the allowed package moved elsewhere, an existing service is refused with the same
		// code.
		TestConfig.use("inbound.svcPkg", "cis.internal.example");
		post("cis.internal.process.inbound.SampleService", "greet");
		assertEquals("E43103", header.getResponseCode());
	}
}
