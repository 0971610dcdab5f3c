/*
 * Carries an error code and the text MessageHelper finds for it, filled from optional parameters;
 * the code is also the Throwable message, so getMessage gives the code, not the text.
 */
package cis.internal.exception;

import cis.internal.common.MessageHelper;

/**
 * Agent 내부 처리용 Exception
 * 에러코드와 그 코드의 메시지만 가진다.
 */
public class SimpleAgentException extends Exception {

	private static final long serialVersionUID = 4711379035476093318L;

	private String errCode;
	private String errMessage;

	public SimpleAgentException(String errCode) {
		this(errCode, null);
	}

	public SimpleAgentException(String errCode, Object[] msgParam) {
		super(errCode);
		this.errCode = errCode;
		// A code without an entry gets the code itself as its text.
		this.errMessage = new MessageHelper().getMessage(errCode, msgParam);
	}

	public String getErrCode() {
		return errCode;
	}

	public String getErrMessage() {
		return errMessage;
	}
}
