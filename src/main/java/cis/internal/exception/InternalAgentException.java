package cis.internal.exception;

import cis.internal.common.InternalConstants;
import cis.internal.common.MessageHelper;
import cis.internal.util.EAIUtil;

/**
 * Agent 공통 Exception
 * <pre>
 *	□ 프로그램 개요
 *	   - 정 의 : Exception 발생시 필요한 정보들을 정리하여 
 *               XML형태로 제공
 */
 

public class InternalAgentException extends Exception { 
	
	private static final long serialVersionUID = -1256933023675000946L;
	
	private String errSystem;
	private String errCode;
	private String errMessage;
	private String ifId;
	private String gId;
	private String cisXml;
	private String trace;
	

	/**
	 * Leaves every field null, so toString and toXML print "null" for each one.
	 */
	public InternalAgentException() {
	}
	
	/**
	 * InternalAgentException 생성자
	 * <pre>
	 * 		인터페이스 처리중 에러 발생시 , InternalAgentException  생성 
	 * </pre>
	 * @param errCode		GMS Error 코드
	 * @param errSystem		오류 발생시스템 
	 * @param ifId			I/F ID
	 * @param gId			Global ID
	 * @param cisXml			처리중이던 CIS전문
	 * @param trace			trace 내용  
	 */
	public InternalAgentException(String errCode, String errSystem,  String ifId, String gId, String cisXml, String trace) {
		// The message text is resolved from the code now, so a later setErrCode does not change
		// errMessage.
		this.errCode = errCode;
		this.errMessage  = new MessageHelper().getMessage(errCode);
		this.errSystem = errSystem;
		this.ifId = ifId;
		this.gId = gId;
		this.cisXml =cisXml;
		this.trace = trace;
		
	}
	
	/**
	 * InternalAgentException 생성자
	 * <pre>
	 * 		인터페이스 처리중 에러 발생시 , InternalAgentException  생성
	 * </pre>
	 * @param errCode		GMS Error 코드
	 * @param msgParam		GMS Error 메시지중, 가변치환이 필요한 경우 사용
	 * @param errSystem		오류 발생시스템 
	 * @param ifId			I/F ID
	 * @param gId			Global ID
	 * @param cisXml			처리중이던 CIS전문
	 * @param trace			trace 내용  
	 */
	public InternalAgentException(String errCode, Object[] msgParam , String errSystem,  String ifId, String gId, String cisXml, String trace) {
		this.errCode = errCode;
		// msgParam fills the variable slots of the message text for this code.
		this.errMessage  = new MessageHelper().getMessage(errCode, msgParam);
		this.errSystem = errSystem;
		this.ifId = ifId;
		this.gId = gId;
		this.cisXml =cisXml;
		this.trace = trace;
		
	}
	
	
	/**
	 * InternalAgentException 생성자
	 * <pre>
	 * 		인터페이스 처리중 에러 발생시 , SimpleAgentException  내용을 기반으로 InternalAgentException 생성
	 * </pre>
	 * @param e		SimpleAgentException 
	 * @param errSystem		오류 발생시스템 
	 * @param ifId			I/F ID
	 * @param gId			Global ID
	 * @param cisXml			처리중이던 CIS전문
	 * @param trace			trace 내용  
	 */
	public InternalAgentException(SimpleAgentException e, String errSystem, String ifId, String gId, String cisXml, String trace){

		// Code and text are taken as they are from the wrapped exception; no second lookup
		// happens.
		this.errCode = e.getErrCode();
		this.errMessage = e.getErrMessage();
		this.errSystem = errSystem;
		this.ifId = ifId;
		this.gId = gId;
		this.cisXml =cisXml;
		this.trace = trace;
	}

	
	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public String getErrMessage() {
		return errMessage;
	}

	public void setErrMessage(String errMessage) {
		this.errMessage = errMessage;
	}

	public String getIfId() {
		return ifId;
	}

	public void setIfId(String ifId) {
		this.ifId = ifId;
	}

	public String getGId() {
		return gId;
	}

	/**
	 * The field is named gId, and the parameter name differs from it.
	 */
	public void setGId(String id) {
		gId = id;
	}

	public String getCisXml() {
		return cisXml;
	}

	public void setCisXml(String cisXML) {
		this.cisXml = cisXML;
	}

	public String getErrSystem() {
		return errSystem;
	}
	
	public void setErrSystem(String errSystem) {
		this.errSystem = errSystem;
	}

	public String getTrace() {
		return trace;
	}
	
	public void setTrace(String trace) {
		this.trace = trace;
	}
	
	
	/**
	 * InternalAgentException에 대한 String 값 
	 * <pre>
	 * 		InternalAgentException에 대한 String 값 반환 
	 * </pre>
	 * @return String 		InternalAgentException 정보 문자열
	 */
	@Override
	public String toString() {
		
		// Null fields are appended as the text "null".
		StringBuffer sb = new StringBuffer();
		sb.append("[InternalAgentException]");
		// The current time is added after the tag so log entries can be ordered.
		sb.append(EAIUtil.getTime());
		sb.append(":::----------\n");
		sb.append(" GID=[");
		sb.append(this.getGId());
		sb.append("]\n");
		sb.append("IFID=[");
		sb.append(this.getIfId());
		sb.append("]\n");
		sb.append("ErrSystem=[");
		sb.append(this.getErrSystem());
		sb.append("]\n");
		sb.append("ErrCode=[");
		sb.append(this.getErrCode());
		sb.append("]\n");
		sb.append("ErrMessage=[");
		sb.append(this.getErrMessage());
		sb.append("]\n");
		sb.append("XML=[");
		sb.append(this.getCisXml());
		sb.append("]\n");
		sb.append("Trace=[");
		sb.append(this.getTrace());
		sb.append("]\n");
		
		return sb.toString();
	}
	
	

	
	/**
	 * InternalAgentException을 XML형태로 반환 
	 * <pre>
	 * 		InternalAgentException을 XML형태로 반환  
	 * </pre>
	 * @return String   InternalAgentException을 XML
	 */
	public String  toXML() {

		// Only GID, code, message and I/F ID are filled. The other header tags and data are always
		// empty, and cisXml and trace are not included.
		StringBuffer buff = new StringBuffer();
		// The header declares euc-kr, to match RES_HTTP_CONTENT_TYPE.
		buff.append(InternalConstants.DEFAULT_XML_HEADER);
		buff.append("\n");
		buff.append("<root>");
		buff.append("\n");
		buff.append("<header>");
		buff.append("\n");
		buff.append("<gId>").append(this.getGId()).append("</gId>\n");
		buff.append("<tranId></tranId>\n");
		buff.append("<channelId></channelId>\n");
		buff.append("<userId></userId>\n");
		buff.append("<responseCode>").append(this.getErrCode()).append("</responseCode>\n");
		buff.append("<responseMessage>").append(this.getErrMessage()).append("</responseMessage>\n");
		buff.append("<ifId>").append(this.getIfId()).append("</ifId>\n");
		buff.append("<messageEnabled></messageEnabled>\n");
		buff.append("</header>");
		buff.append("\n");
		buff.append("<data></data>\n");
		buff.append("</root>");
		buff.append("\n");
		return buff.toString();
	}	
}
