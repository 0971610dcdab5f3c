package cis.internal.process.outbound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cis.internal.SampleVO;
import cis.internal.TestConfig;
import cis.internal.common.MessageHelper;
import cis.internal.exception.InternalAgentException;

import com.sun.net.httpserver.HttpServer;

import eaihub.HubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Outbound calls over HTTP to the hub stand-in. */
public class OutboundHttpTest {
	private static HttpServer hub;
	private OutboundProcess process = new OutboundProcess();

	@BeforeClass
	public static void startHub() throws Exception {
		hub = HubServer.start(0);
	}

	@AfterClass
	public static void stopHub() {
		hub.stop(0);
		System.clearProperty("cis.config");
	}

	@Before
	public void pointAtHub() throws Exception {
		TestConfig.use("sys.sURL", "http://localhost:" + hub.getAddress().getPort() + "/eai");
	}

	@Test
	public void voCallFillsTheResponseVO() {
		SampleVO reqVO = new SampleVO();
		// XML special characters and a negative amount must come back unchanged in resVO.
		reqVO.setName("홍길동 <&>");
		reqVO.setAmount(-7);
		SampleVO resVO = new SampleVO();

		process.call("IF_HTTP_01", reqVO, resVO);

		assertTrue(process.getTRState());
		assertEquals("00000000", process.getErrorCode());
		assertEquals("홍길동 <&>", resVO.getName());
		assertEquals(-7, resVO.getAmount());
	}

	@Test
	public void oneWayCall() {
		// The one-way form takes no response VO.
		process.call("IF_HTTP_02", new SampleVO());

		assertTrue(process.getTRState());
	}

	@Test
	public void requestXMLReturnsTheDataElement() throws Exception {
		assertEquals("<data><name>abc</name></data>", process.requestXML("IF_HTTP_03", "<data><name>abc</name></data>"));
		assertTrue(process.getTRState());
	}

	@Test
	public void sendXML() throws Exception {
		// Passes when nothing is thrown.
		process.sendXML("IF_HTTP_04", "<data><name>abc</name></data>");
	}

	@Test
	public void unreachableHubGivesE42121() throws Exception {
		String url = "http://localhost:" + TestConfig.deadPort() + "/eai";
		TestConfig.use("sys.sURL", url);

		process.call("IF_HTTP_05", new SampleVO(), new SampleVO());
		// call reports the failure through its state, code and text rather than throwing.
		assertFalse(process.getTRState());
		assertEquals("E42121", process.getErrorCode());
		assertEquals(new MessageHelper().getMessage("E42121"), process.getTRMessage());

		try {
			// requestXML, unlike call, throws the InternalAgentException.
			process.requestXML("IF_HTTP_05", "<data/>");
			fail();
		} catch (InternalAgentException e) {
			assertEquals("E42121", e.getErrCode());
		}
	}
}
