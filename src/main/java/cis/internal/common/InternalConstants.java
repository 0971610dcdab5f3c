/*
 * Shared constants for the message-routing code: the JMS user-property names and success code put
 * on replies, the EUC-KR XML header and content type, HTTP and reply timeouts, interface status
 * and route type codes, queue names, the rule reload interval, error codes for ERP replies, and
 * per-area HTTP port numbers.
 */
package cis.internal.common;

/**
 * CIS 상수 클래스  
 * <pre>
 *	□ 프로그램 개요
 *	   - 정 의 :  CIS에서 사용되는 상수 관리 	
 *	     
 */

public class InternalConstants {

	// 서비스 처리 단계
	public static final String ELP01 = "ELP01";
	public static final String ELP02 = "ELP02";
	/**
	 * JcdUtil.sendResponse uses this as a reply property name whose value is the epoch-millisecond
	 * time taken just before the HTTP post.
	 */
	public static final String ELP03 = "ELP03";
	public static final String ELP04 = "ELP04";
	public static final String ELP05 = "ELP05";
	/**
	 * Reply property name for the epoch-millisecond time taken once the HTTP reply text has been
	 * read.
	 */
	public static final String ELP06 = "ELP06";
	public static final String ELP07 = "ELP07";
	public static final String ELP08 = "ELP08";
	
	
	// GMS 
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	/**
	 * JcdUtil.sendResponse always stores RESPONSE_CODE but adds this and TRACE only when the
	 * MessageInfo value is not null.
	 */
	public static final String RESPONSE_MESSAGE = "RESPONSE_MESSAGE";
	public static final String TRACE = "TRACE";
	public static final String SUCCESS = "00000000";
	/**
	 * InternalAgentException.toXML starts its error XML with this header, and JcdUtil.callHttp
	 * also decodes HTTP replies as euc-kr.
	 */
	public static final String DEFAULT_XML_HEADER = "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>";
	public static final String RES_HTTP_CONTENT_TYPE =  "text/xml; charset=EUC-KR";
	/**
	 * 60*1024*1024 is 62,914,560 bytes and fits in int arithmetic before it is widened to long.
	 */
	public static final long MAX_INBOUND_SIZE = 60*1024*1024;
	
	public static final String SYNC = "S";
	public static final String ASYNC = "A";
	public static final String GID = "GID";
	public static final int HTTP_ERR_CODE = 599 ;
	public static final String SYSID_EAI = "JCAPS";
	
	
	// ESB Property
	public static final String AGENT = "AGENT";	
	public static final String DOMAIN = "DOMAIN";
	public static final String EWAY = "EWAY";
	public static final String SERVICE = "SERVICE";
	public static final int STARTED = 1;
	public static final int STOPPED = 0;
	
	/**
	 * Milliseconds, passed by JcdUtil.callHttp as the connect timeout, so 60 seconds.
	 */
	public static final int HTTP_TIMEOUT = 60000;  // HTTP 타임아웃
	public static final long TIMEOUT_GAP = 1000;
	public static final long RTIMEOUT = 62000; // 응답 대기 타임아웃
	
	// 인터페이스 처리 타입과 , I/F 시스템 정보
	public static final String IF_STATUS_LOOPBACK = "L";
	public static final String IF_STATUS_DEV = "D";
	public static final String IF_STATUS_QA = "Q";	
	public static final String IF_STATUS_PROD = "P";
	public static final String ROUTING = "R";
	public static final String MAPPING = "M";	

	/**
	 * Queue that JcdUtil.loadRuleInfo sends its request-reply call to for the rule map.
	 */
	public static final String Q_RULE_INFO = "qRuleInfo";
	public static final String Q_REDIRECT = "qRedirect";
	public static final String Q_LOG = "qLog";
	
	/**
	 * 60*60*1000 is 3,600,000 ms, the age after which JcdUtil reloads its cached rule map.
	 */
	public static final long RULEDB_POLLING_INTERVAL = 60 * 60 * 1000 * 1; // 1시간
	
	
	// ERP BPM Error Code
	public static final String ERP_SUCCESS = "0000";
	public static final String ERP_TIMEOUT_ERROR = "8888";
	public static final String ERP_EAI_ERROR = "7777";
	public static final String CISFW_ERROR = "FAIL";

	// 서버 상태 체크 로그 보관 기간 
	public static final int SERVERCHECK_SCHEDULE_LOG_DELETE_CLEAR_DAY = 3;
	
	
	// HTTPRouter
	public static final String HEALTHECHO_SUBURL = "/HealthEcho/Servlet";
	
	// HTTP 포트번호 
	public static final int LOG_HTTP_PORT=20001;
	public static final int CALL_HTTP_PORT=21001;
	public static final int HOME_HTTP_PORT=22001;
	public static final int LOAN_HTTP_PORT=23001;
	public static final int BANCA_HTTP_PORT=24001;
	public static final int ERP_HTTP_PORT=25001;
	public static final int QA_HTTP_PORT=28001;
	public static final int COM_HTTP_PORT=29001;

}
