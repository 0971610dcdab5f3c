/*
 * Exercises OutboundProcess with loopback on, where the id given to setLoopback picks a local test
 * service; each test checks the answer or the error code that id yields.
 */
package cis.internal.process.outbound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cis.internal.SampleVO;
import cis.loopback.XM.LA.XMLA01;

import org.junit.Test;

/** Loopback test mode. */
public class OutboundLoopbackTest {
	private OutboundProcess process = new OutboundProcess();

	@Test
	public void loopbackCallFillsTheResponseVOFromTheTestService() {
		process.setLoopback(true, "ABCD01");
		SampleVO resVO = new SampleVO();

		process.call("IF_LOOP_01", new SampleVO(), resVO);

		assertTrue(process.getTRState());
		assertEquals("00000000", process.getErrorCode());
		// The test service answers with the interface id in the name and 42 as amount.
		assertEquals("루프백 IF_LOOP_01", resVO.getName());
		assertEquals(42, resVO.getAmount());
	}

	@Test
	public void loopbackRawXMLReachesTheResponseXMLProxy() throws Exception {
		process.setLoopback(true, "XMLA01");

		assertEquals("<data><name>응답</name></data>", process.requestXML("IF_LOOP_02", "<data/>"));
		assertTrue(process.getTRState());

		SampleVO reqVO = new SampleVO();
		reqVO.setName("일방");
		process = new OutboundProcess();
		process.setLoopback(true, "XMLA01");
		process.call("IF_LOOP_03", reqVO);
		assertTrue(process.getTRState());
		// XMLA01 keeps the last data it received in a static field, which the test reads.
		assertTrue(XMLA01.received, XMLA01.received.startsWith("<data>") && XMLA01.received.contains("<name>일방</name>"));

		process.sendXML("IF_LOOP_04", "<data><name>보냄</name></data>");
		assertEquals("<data><name>보냄</name></data>", XMLA01.received);
	}

	@Test
	public void loopbackErrors() {
		process.setLoopback(true, "ABCD02");
		process.call("IF_LOOP_05", new SampleVO(), new SampleVO());
		assertFalse(process.getTRState());
		// ABCD02 answers with a business error, returned as its code and text.
		assertEquals("E99999", process.getErrorCode());
		assertEquals("업무 오류", process.getTRMessage());

		process.setLoopback(true, "AB");
		process.call("IF_LOOP_06", new SampleVO(), new SampleVO());
		// AB gives E41108; ZZYY01 below gives E41107, whose text says the class path was not
		// found.
		assertEquals("E41108", process.getErrorCode());

		process.setLoopback(true, "ZZYY01");
		process.call("IF_LOOP_07", new SampleVO(), new SampleVO());
		assertEquals("E41107", process.getErrorCode());
	}
}
