/*
 * Static helpers that move a request through a JMS and HTTP relay: build a MessageInfo from an
 * incoming message's user properties, fill its routing fields from a rule map cached in static
 * fields and fetched by request-reply on a queue, post the request XML to the routed URL, and send
 * the reply to the input's reply-to destination. callHttp relies on the rvDest and toSysId that
 * setRuleInfoToMessageInfo copies in. The text sendResponse reads the resXML and response code
 * that the caller or processException has set. Every failure surfaces as a SimpleAgentException
 * carrying an InternalErrorConstants code.
 */
package cis.internal.jcd;

import cis.internal.common.InternalConstants;
import cis.internal.common.InternalErrorConstants;
import cis.internal.exception.InternalAgentException;
import cis.internal.exception.SimpleAgentException;
import cis.internal.log.Tracer;
import cis.internal.message.MessageInfo;
import cis.internal.message.transformer.ObjectTransformer;
import cis.internal.util.EAIUtil;

import com.stc.connector.appconn.http.HTTPClientApplication;
import com.stc.connectors.jms.JMS;
import com.stc.connectors.jms.Message;

import java.util.Map;

/**
 * JCD Util 클래스
 * <pre>
 *	□ 프로그램 개요
 *	   - JMS를 처리하기 위한 공통 Util 성 클래스
 */
public class JcdUtil {

	/**
	 * Being a true constant, every debug call prints to standard output.
	 */
	public static final boolean DEBUG_MODE = true;
	/**
	 * Keyed by interface ID with MessageInfo rule records as values; null until the first load or
	 * after a reload request, and shared by all callers in the JVM.
	 */
	public static Map RULEINFO_MAP = null;
	/**
	 * Epoch milliseconds of the last successful load; a failed load leaves it unchanged.
	 */
	public static long LAST_RULEINFO_LOADING = 0;	
	
	/**
	 * Passing isReload as true drops the cache so the rules are fetched again before the lookup.
	 */
	public static final void setRuleInfoToMessageInfo(MessageInfo msgInfo, JMS jms, boolean isReload) throws SimpleAgentException {
		debug("setRuleInfoToMessageInfo() start >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		
		if (isReload) {
			RULEINFO_MAP = null;
		}
		long current = System.currentTimeMillis();
		debug("@ RULEINFO_MAP ["+ "\n"+LAST_RULEINFO_LOADING +":"+ (current-LAST_RULEINFO_LOADING) +":"+ InternalConstants.RULEDB_POLLING_INTERVAL+"\n"+"]");
		try {
			// Reload when there is no map or it is too old: loaded at 1,000,000 and called at
			// 4,600,001 gives 3,600,001, over 3,600,000, so it reloads; at exactly 3,600,000 it
			// does not.
			if (RULEINFO_MAP == null || current - LAST_RULEINFO_LOADING > InternalConstants.RULEDB_POLLING_INTERVAL ) {
				loadRuleInfo(jms);
			}
			MessageInfo ruleInfo = (MessageInfo) RULEINFO_MAP.get(msgInfo.getIfId());
			// An unknown interface ID forces one extra reload, so rules added since the last load
			// are found without waiting for the interval; only if it is still missing does E42116
			// report that ID.
			if (ruleInfo == null) {
				loadRuleInfo(jms);
				ruleInfo = (MessageInfo) RULEINFO_MAP.get(msgInfo.getIfId());
				if (ruleInfo == null) {
					throw new SimpleAgentException(InternalErrorConstants.E42116,new Object[]{msgInfo.getIfId()});
				}
			}
			
			msgInfo.setFromSysId(ruleInfo.getFromSysId());
			// The channel ID is filled from the rule's source system ID as well.
			msgInfo.setChannelId(ruleInfo.getFromSysId());
			msgInfo.setTranType(ruleInfo.getTranType());
			msgInfo.setSync(ruleInfo.getSync());
			msgInfo.setTranId(ruleInfo.getTranId());
			msgInfo.setToSysId(ruleInfo.getToSysId());
			msgInfo.setRvDest(ruleInfo.getRvDest());			
			msgInfo.setIfStatus(ruleInfo.getIfStatus());
			msgInfo.setIfType(ruleInfo.getIfType());
			
			// check adaptor type
			if(msgInfo.getToSysId().startsWith("HI")){
				msgInfo.setMethodNm(ruleInfo.getMethodNm());
				msgInfo.setReqVONm(ruleInfo.getReqVONm());
				msgInfo.setServiceNm(ruleInfo.getServiceNm());
			}

			// The response timeout is fixed at 61000 ms here whatever the rule holds, and stored
			// as a string.
			long timeout = 61000;
			msgInfo.setRTimeOut(String.valueOf(timeout));
			debug("@ msgInfo ["+ "\n "
			+ msgInfo.toXML()
			+ "\n]");				
		} catch (SimpleAgentException e) {
			// Rethrown unchanged so the specific code from loading or lookup (E42112, E42113,
			// E42116) is kept; any other failure becomes E42117.
			throw e;
		} catch (Exception e) {
			e.printStackTrace();			
			throw new SimpleAgentException(InternalErrorConstants.E42117);
		}
		
		debug("setRuleInfoToMessageInfo() end <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
	}
	
	private static void loadRuleInfo(JMS jms) throws SimpleAgentException{
		debug("loadRuleInfo() start >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		try {
			// The request is an empty text message; the rule queue's reply is awaited for up to
			// 61,000 ms, and a null reply becomes E42112.
			Message reqRuleInfo = jms.createTextMessage();				
			Message ruleInfoMsg = jms.requestReplyTo(61000L, reqRuleInfo, InternalConstants.Q_RULE_INFO);
			
			if(ruleInfoMsg == null) throw new SimpleAgentException(InternalErrorConstants.E42112);
					
			// The reply's bytes are turned back into the Map, which replaces the cache; the
			// timestamp is set only after this succeeds.
			RULEINFO_MAP = (Map)ObjectTransformer.bytesToObject(ruleInfoMsg.getBytesMessage());
			LAST_RULEINFO_LOADING = System.currentTimeMillis();
			debug("@@@@ "+" loadIfRule() loaded .........(" + RULEINFO_MAP.size() + ")");
		} catch (SimpleAgentException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new SimpleAgentException(InternalErrorConstants.E42113);
		}		
		debug("loadRuleInfo() end <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");			
	}	
	
	public static final String callHttp(String reqXML, MessageInfo msgInfo, HTTPClientApplication httpClient) throws SimpleAgentException{
		debug("callHttp() start >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		String resXML = null;
		try {
			
			// Target URL comes from rvDest set by the rule lookup; the request XML goes in the
			// "requestData" parameter.
			httpClient.getRequest().setURL(msgInfo.getRvDest());				
			httpClient.getRequest().addParameterRequest("requestData", reqXML);
			httpClient.getRequest().setConnectTimeout(InternalConstants.HTTP_TIMEOUT);
			// check adaptor type
			if(msgInfo.getToSysId().startsWith("HI") ){			
				httpClient.getRequest().addParameterRequest("gId", msgInfo.getGId());
				httpClient.getRequest().addParameterRequest("ifId", msgInfo.getIfId());
				
				if(msgInfo.getReqVONm() != null)
					httpClient.getRequest().addParameterRequest("reqVONm", msgInfo.getReqVONm());
				if(msgInfo.getServiceNm() != null)
					httpClient.getRequest().addParameterRequest("serviceNm", msgInfo.getServiceNm());
				if(msgInfo.getMethodNm() != null)
					httpClient.getRequest().addParameterRequest("methodNm", msgInfo.getMethodNm());

				debug("callHttp() @@@@@@@@@@@@@@@@@@@ msgInfo >>>\n" + msgInfo);
			}			
			// Stamped just before the post and again after the reply is read, so the pair brackets
			// the HTTP round trip.
			msgInfo.setElp03_sndReq(System.currentTimeMillis());
			httpClient.post();				
			// A missing result, a result with nothing in it, or a null text body all count as no
			// response and raise E44112 naming the URL; the debug lines only report which of the
			// three held.
			if(httpClient.getResult() == null || !httpClient.getResult().hasResult() || httpClient.getResult().getTextResult() == null ){
				if(httpClient.getResult() == null) debug("@ NO RESPONSE : HTTPc.getResult() is null");
				else if(!httpClient.getResult().hasResult()) debug("@ NO RESPONSE : HTTPc.getResult().hasResult()is false");
				else if(httpClient.getResult().getTextResult() == null) debug("@ NO RESPONSE : HTTPc.getResult().getTextResult() is null");
				throw new SimpleAgentException(InternalErrorConstants.E44112,new Object[]{msgInfo.getRvDest()});
			}					
			debug("@ getResponseCode : " + httpClient.getResult().getResponseCode());
			// The body is rebuilt by decoding the text result's bytes as euc-kr.
			resXML = new String(httpClient.getResult().getTextResult().getBytes(), "euc-kr");
			msgInfo.setElp06_rcvRes(System.currentTimeMillis());
		} catch (SimpleAgentException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();			
			// Any failure other than a SimpleAgentException, including the post itself, becomes
			// E42121 naming the URL.
			throw new SimpleAgentException(InternalErrorConstants.E42121, new Object[]{msgInfo.getRvDest()});
		}
		debug("callHttp() end <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
		return resXML;
	}
	

	/**
	 * Builds the reply from resXML with the response code always set, message and trace only when
	 * not null, and both timestamps as decimal strings; any failure, including sending, becomes
	 * E44211.
	 */
	public static final void sendResponse(Message input, MessageInfo msgInfo, JMS jmsReturn) throws SimpleAgentException{		
		debug("sendResponse() start <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
		try {
			Message resMsg = jmsReturn.createTextMessage(msgInfo.getResXML());
			resMsg.storeUserProperty(InternalConstants.RESPONSE_CODE, msgInfo.getResponseCode());
			if(msgInfo.getResponseMessage() != null )
				resMsg.storeUserProperty(InternalConstants.RESPONSE_MESSAGE, msgInfo.getResponseMessage());
			if(msgInfo.getTrace() != null )
				resMsg.storeUserProperty(InternalConstants.TRACE, msgInfo.getTrace());
			resMsg.storeUserProperty(InternalConstants.ELP03, String.valueOf(msgInfo.getElp03_sndReq()));
			resMsg.storeUserProperty(InternalConstants.ELP06, String.valueOf(msgInfo.getElp06_rcvRes()));
			jmsReturn.sendTo(resMsg, input.getMessageProperties().getReplyTo());
		} catch (Exception e) {
			e.printStackTrace();
			throw new SimpleAgentException(InternalErrorConstants.E44211);
		}
		debug("sendResponse() end <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");	
	}

	
	/**
	 * Wraps the error with the host name as error system, then copies its error XML, trace, code
	 * and message into msgInfo so the text sendResponse can return the error; the exception is
	 * returned for the caller to throw or log. This form keeps the code and message of the
	 * SimpleAgentException.
	 */
	public static final InternalAgentException processException(SimpleAgentException e,  MessageInfo msgInfo, String reqXML){
		InternalAgentException ex = new InternalAgentException(e, EAIUtil.getHostName(), msgInfo.getIfId(), msgInfo.getGId(), reqXML, Tracer.getStackTrace(e));
		msgInfo.setResXML(ex.toXML());
		msgInfo.setTrace(ex.getTrace());
		msgInfo.setResponseCode(ex.getErrCode());
		msgInfo.setResponseMessage(ex.getErrMessage());
		debug(ex.toString());
		return ex;
	}
	/**
	 * Same as the form above, but the message is looked up for the given code by
	 * InternalAgentException, and the trace comes from the given exception.
	 */
	public static final InternalAgentException processException(String errCode, Exception e,  MessageInfo msgInfo, String reqXML){		
		InternalAgentException ex = new InternalAgentException(errCode, EAIUtil.getHostName(), msgInfo.getIfId(), msgInfo.getGId(), reqXML, Tracer.getStackTrace(e));
		msgInfo.setResXML(ex.toXML());	
		msgInfo.setTrace(ex.getTrace());
		msgInfo.setResponseCode(ex.getErrCode());
		msgInfo.setResponseMessage(ex.getErrMessage());
		debug(ex.toString());
		return ex;
	}
	
	public static final void debug(Object logMsg){
		if(DEBUG_MODE){
			System.out.println(logMsg);
		}
	}
	
	public static final MessageInfo getCsMessageInfoFromJMS(Message input) throws SimpleAgentException {
		debug("getCsMessageInfoFromJMS() start >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		MessageInfo msgInfo=null;
		try {
			msgInfo = new MessageInfo();
			String gId = null;
			// A message without a "gId" property gets a newly generated GID; ifId and userId are
			// copied as they are, even when null.
			if(input.retrieveUserProperty("gId") == null ){
				gId = EAIUtil.getGId();				
			}else {
				gId = input.retrieveUserProperty("gId");
			}
			msgInfo.setGId(gId);
			msgInfo.setIfId(input.retrieveUserProperty("ifId"));		
			msgInfo.setUserId(input.retrieveUserProperty("userId"));
			// seqNo is System.nanoTime, which only orders values within one JVM.
			msgInfo.setSeqNo(System.nanoTime());				
		} catch (Exception e) {
			e.printStackTrace();
			throw new SimpleAgentException(InternalErrorConstants.E42131);
		}		
		debug("getCsMessageInfoFromJMS() end <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
		return msgInfo;
	}	
	
	/**
	 * Returns the time taken just before the send, not after it; a failure throws E44211 instead
	 * of returning.
	 */
	public static final long sendResponse(Message input, byte[] resBytes, JMS jmsReturn) throws SimpleAgentException{		
		debug("sendResponse() start <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
		long elp07_sndRes = 0;
		try {
			Message resMsg = jmsReturn.createBytesMessage(resBytes);
			elp07_sndRes = System.currentTimeMillis();
			jmsReturn.sendTo(resMsg, input.getMessageProperties().getReplyTo());
		} catch (Exception e) {
			e.printStackTrace();
			throw new SimpleAgentException(InternalErrorConstants.E44211);
		}
		debug("sendResponse() end <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
		return elp07_sndRes;
	}	
	
	
	/**
	 * Needs no JMS input and always generates a new GID.
	 */
	public static final MessageInfo getErpMessageInfoFromIfId(String ifId) {
		debug("getErpMessageInfoFromIfId() start >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		MessageInfo msgInfo = new MessageInfo();
		msgInfo.setGId(EAIUtil.getGId());
		msgInfo.setIfId(ifId);		
		msgInfo.setSeqNo(System.nanoTime());
		debug("getErpMessageInfoFromIfId() end >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		return msgInfo;
	}
	
	
	/**
	 * Copies gId, ifId, rvDest, sync and rTimeOut exactly as found; unlike the CS variant, no GID
	 * is generated when "gId" is absent.
	 */
	public static final MessageInfo getErpMessageInfoFromJMS(Message input) throws SimpleAgentException {
		debug("getErpMessageInfoFromJMS() start >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		MessageInfo msgInfo=null;
		try {
			msgInfo = new MessageInfo();
			msgInfo.setGId(input.retrieveUserProperty("gId"));
			msgInfo.setIfId(input.retrieveUserProperty("ifId"));
			msgInfo.setRvDest(input.retrieveUserProperty("rvDest"));
			msgInfo.setSync(input.retrieveUserProperty("sync"));
			msgInfo.setRTimeOut(input.retrieveUserProperty("rTimeOut"));
		} catch (Exception e) {
			e.printStackTrace();
			throw new SimpleAgentException(InternalErrorConstants.E42131);
		}		
		debug("getErpMessageInfoFromJMS() end <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
		return msgInfo;
	}
	
}
