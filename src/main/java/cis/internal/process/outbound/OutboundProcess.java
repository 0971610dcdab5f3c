package cis.internal.process.outbound;

import cis.internal.common.InternalConstants;
import cis.internal.exception.InternalAgentException;
import cis.internal.exception.SimpleAgentException;
import cis.internal.log.ELogger;
import cis.internal.log.Tracer;
import cis.internal.message.CISBody;
import cis.internal.message.CISHeader;
import cis.internal.message.transformer.CISTransformer;
import cis.internal.util.ConfigUtil;
import cis.internal.util.EAIUtil;

import jef.application.entity.BusinessVO;

/**
 * EAI AGENT가 제공하는 outbound process 인터페이스.
 * 업무시스템의 개발자가 EAI Agent와의 인터페이스를 위하여 이용한다.
 *
 */
public class OutboundProcess {
	private boolean loopback = false;
	private boolean TRState = false;  // 서비스 성공여부를 담기위해서 사용합니다.
	private String TRMessage = ""; 	  // 서비스 실패시 에러메세지를 담기위해서 사용합니다.
	private String ErrorCode; 		  // 서비스 실패시 에러코드 담아두기위해서 사용합니다.
	private String userId = "";		  // 데이터 전송자 정보
	private String tranid;		  // 로컬 테스트를 위한 트랜잭션 아이디
	
	/**
	 * 입력받은 입력데이터와 거래구분자를 EAI Agent에 전송하고 출력값을 받아멤버변수에 담아둔다.
	 */
	public void call(String ifId, BusinessVO reqBizVO, BusinessVO resBizVO) {	
		
		// [1]헤더 정보
		CISHeader header = null;
		try {

			HttpOutboundHandler outbound = new HttpOutboundHandler();
			header = this.setCISHeaders(ifId);
			outbound.call(header, reqBizVO, resBizVO, this.isLoopback());

			// Runs only when the transport succeeded. A business error comes from the response
			// code in the header filled by toVO.
			this.checkBizError(header);
		
		} catch (InternalAgentException e) {
			e.printStackTrace();
			this.setTRState(false);
			this.setTRMessage(e.getErrMessage());
			this.setErrorCode(e.getErrCode());
		}
	}

	private void checkBizError(CISHeader header) {
		// "00000000" is the only success code. A null response code would throw a
		// NullPointerException here.
		if (!header.getResponseCode().equals(InternalConstants.SUCCESS)) {
			setTRState(false);
			setErrorCode(header.getResponseCode());
			setTRMessage(header.getResponseMessage());
		} else {
			// 정상적 응답
			//*결과를 bizVO에서 가져가기 때문에 별도리턴이 필요없다.
			this.setErrorCode(InternalConstants.SUCCESS);
			this.setTRState(true);
		}
	}
	
	/**
	 * Parses only the header of the raw reply to decide success; the body goes into a throwaway
	 * CISBody. Unlike the header version, success leaves ErrorCode unchanged.
	 */
	private void checkBizError(String resXML) throws InternalAgentException {
		CISHeader header = new CISHeader();
		
		// resHeader에 응답XML로 부터 Transformer를 이용해 값을 넣는다.
		try {
			CISTransformer.toVO(resXML, header, new CISBody());
		} catch (SimpleAgentException e3) {
			throw new InternalAgentException(e3, header.getChannelId(), header.getIfId(), header.getGId(), resXML, Tracer.getStackTrace(e3));		
		}
		
		if (!header.getResponseCode().equals(InternalConstants.SUCCESS)) {
			this.setTRState(false);
			this.setErrorCode(header.getResponseCode());
			this.setTRMessage(header.getResponseMessage());
		} else {
			// 정상적 응답
			this.setTRState(true);
		}
	}

	/**
	 * 응답객체 없이 일방통보만 필요할 경우에만
	 */
	public void call(String ifId, BusinessVO reqBizVO) {	
		// A null resBizVO makes the handler take its send-only paths.
		this.call(ifId, reqBizVO, null);
	}
	
	/**
	 * xml 요청 및 응답 처리를 위한 메소드
	 */
	public String requestXML(String ifId, String dataXML) throws InternalAgentException {
		String resDataXML = "";
		CISHeader header = null;
		
		try {
			//최초 호출 시에는 GID정보가 없으므로 EAIUtil.getGId()를 사용하여 생성한다.
			String gId = EAIUtil.getGId();
			//시스템 id는 환경설정에서 읽어온다.
			String sysId = "";
			try {
				sysId = ConfigUtil.getString("sys.SysId");
			} catch (SimpleAgentException e4) {
				throw new InternalAgentException(e4, sysId, ifId, gId, dataXML, Tracer.getStackTrace(e4));
			}
			
			// 헤더설정값
			header = new CISHeader();
	
			header.setGId(gId);
			header.setIfId(ifId);
			header.setChannelId(sysId);
			header.setUserId(this.getUserId());
			header.setMessageEnabled("true");		
			if(isLoopback())header.setTranId(tranid);
			
			HttpOutboundHandler outbound = new HttpOutboundHandler();
			String resXML = outbound.request(header, dataXML, loopback);
			
			//Debug
			ELogger.info("[EAI AGENT ::: OutboundProcess.requestXML()] EAI로부터 응답받은 XML = [\n" + resXML +"\n]"); 
			
			//노드에서 필요한 Data 데이터 부분만 리턴한다.
			try {
				// The finally block logs even when extraction fails; resDataXML is then still "".
				resDataXML = CISTransformer.getDataNode(resXML);
			} catch (SimpleAgentException e) {
				throw new InternalAgentException(e, sysId, ifId, gId, dataXML, Tracer.getStackTrace(e));		
			} finally {
			    //Debug
				ELogger.info("[EAI AGENT ::: OutboundProcess.requestXML()] Data노드만 추출한 XML = [\n" + resDataXML +"\n]"); 
			}
			
			// Checked after extraction, so a business error still returns the data node and only
			// sets the state fields.
			this.checkBizError(resXML);
			
			return resDataXML;
			
		} catch (InternalAgentException e) {
			this.setTRState(false); 
			this.setTRMessage(e.getErrMessage());
			this.setErrorCode(e.getErrCode());
			
			//이 메소드에서는 예외를 application으로 넘겨야 되므로 예외를 재발생시킨다.
			throw e;
		}
	}
	
	/**
	 * Success does not set TRState, so it keeps its value from any earlier call.
	 */
	public void sendXML(String ifId, String dataXML) throws InternalAgentException {
		CISHeader header = null;
		
		try {
			String gId = EAIUtil.getGId();
			String sysId = "";
			try {
				sysId = ConfigUtil.getString("sys.SysId");
			} catch (SimpleAgentException e4) {
				throw new InternalAgentException(e4, sysId, ifId, gId, dataXML, Tracer.getStackTrace(e4));
			}
			//헤더설정값
			header = new CISHeader();
	
			header.setGId(gId);
			header.setIfId(ifId);
			header.setChannelId(sysId);
			header.setUserId(this.getUserId());
			header.setMessageEnabled("true");		
			if(isLoopback())header.setTranId(tranid);
			
			HttpOutboundHandler outbound = new HttpOutboundHandler();
			outbound.send(header, dataXML, loopback);
			
		} catch (InternalAgentException e) {
			this.setTRState(false); 
			this.setTRMessage(e.getErrMessage());
			this.setErrorCode(e.getErrCode());
			
			//이 메소드에서는 예외를 application으로 넘겨야 되므로 예외를 재발생시킨다.
			throw e;
		}
	}
	
	private CISHeader setCISHeaders(String ifId) throws InternalAgentException {
		
		return setCISHeaders(ifId, null);
	}
	
	/**
	 * With a null gId a new one is generated. tranId is set only in loopback mode.
	 */
	private CISHeader setCISHeaders(String ifId, String gId) throws InternalAgentException{
	
		// 헤더설정값
		CISHeader header = new CISHeader();
		header.setIfId(ifId);
		header.setGId((gId == null) ? EAIUtil.getGId() : gId);
		//로컬테스트를 위한 부분, loopback이 true인경우 테스트 서비스 구분하기 위함
		if(isLoopback())header.setTranId(tranid);
		
		
		String sysId = "";
		try {
			sysId = ConfigUtil.getString("sys.SysId");
		} catch (SimpleAgentException e4) {
			throw new InternalAgentException(e4, sysId, ifId, header.getGId(), "", Tracer.getStackTrace(e4));		
		}
		header.setChannelId(sysId);
		// Preset to success, so a reply that does not overwrite it counts as success.
		header.setResponseCode(InternalConstants.SUCCESS);
		header.setMessageEnabled("false");
		// An empty userId leaves the header's userId unset.
		if(!"".equals(this.getUserId())) header.setUserId(this.getUserId());
		
		return header;
	}

	public boolean getTRState() {
		return TRState;
	}

	public void setTRState(boolean state) {
		TRState = state;
	}

	public String getTRMessage() {
		return TRMessage;
	}

	public void setTRMessage(String message) {
		TRMessage = message;
	}

	public String getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public boolean isLoopback() {
		return this.loopback;
	}

	/**
	 * The tranid is used only when lb is true. It picks the test service class, so it needs at
	 * least 4 chars.
	 */
	public void setLoopback(boolean lb ,String tranid) {
		this.loopback = lb;
		//로컬 테스트를 위한 트랜잭션 아이디
		this.tranid = tranid;
	}
}
