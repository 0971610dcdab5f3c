/*
 * A bean with a name and an amount; SampleService reads both from a request and returns a new one
 * with both changed.
 */
package cis.internal;

import jef.application.entity.BusinessVO;

/** The tests' request and response VO. */
public class SampleVO extends BusinessVO {
	private static final long serialVersionUID = 1L;
	private String name;
	private int amount;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}
}
