package cis.internal.process.inbound;

import cis.internal.SampleVO;

/** The business service the hub calls by reflection. */
public class SampleService {
	/**
	 * Prefixes the name and adds 1 to amount, e.g. 41 gives 42.
	 */
	public SampleVO greet(SampleVO req) {
		SampleVO res = new SampleVO();
		res.setName("안녕 " + req.getName());
		res.setAmount(req.getAmount() + 1);
		return res;
	}

	/**
	 * Returns null to exercise a success reply with empty data.
	 */
	public SampleVO nothing(SampleVO req) {
		return null;
	}
}
