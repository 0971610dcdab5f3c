package cis.internal.process.outbound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cis.internal.SampleVO;

import org.junit.Test;

public class OutboundLoopbackTest {

	@Test
	public void loopbackCallFillsTheResponseVOFromTheTestService() {
		OutboundProcess process = new OutboundProcess();
		process.setLoopback(true, "ABCD01");
		SampleVO resVO = new SampleVO();

		process.call("IF_LOOP_01", new SampleVO(), resVO);

		assertTrue(process.getTRState());
		assertEquals("00000000", process.getErrorCode());
		assertEquals("루프백 IF_LOOP_01", resVO.getName());
		assertEquals(42, resVO.getAmount());
	}
}
