package cis.internal.common;

/**
 * CIS 에러상수 클래스  
 * <pre>
 *	□ 프로그램 개요
 *	   - 정 의 :  CIS에서 사용되는 에러상수  관리 	
 *	  		     
 */
 

public class InternalErrorConstants {

	/**
	 * Holds only constants; the code values are looked up through MessageHelper to get message
	 * text.
	 */
	public InternalErrorConstants() {
	}
	
	// GMS 상수 
	public static final String E40001 = "E40001";   // 인터페이스 처리 실패(CIS에 의한 )
	/**
	 * Each value equals its own field name, and that value is what goes into responses and
	 * MessageHelper lookups.
	 */
	public static final String E40002 = "E40002"; 	// GID 생성 실패
	
	
	// CSResolver 관련 에러 상수  (개발자용 ) 
	public static final String E41101 = "E41101";   // 요청전문  로딩 실패
	public static final String E41102 = "E41102";   // 응답전문 로딩 실패
	
	public static final String E41104 = "E41104";   // CS전문 Parsing 중 Group필드의 Subvector파싱 오류
	public static final String E41105 = "E41105";   // CS전문 Parsing 중 Group필드 파싱 오류
	public static final String E41106 = "E41106";   // CS전문 Parsing 중 GroupItem파싱 오류
	public static final String E41107 = "E41107";   // CS전문 Parsing 중 GroupInfo파싱 오류

	public static final String E41108 = "E41108"; 	// 필드길이 확인 오류
	public static final String E41109 = "E41109"; 	// CS전문의 Field 추가 오류(필드길이 )	
	
	public static final String E41201 = "E41201"; 	// ERP전문Resolver생성 실패
	public static final String E41202 = "E41202"; 	// ERP전문 로딩 실패.
	public static final String E41203 = "E41203"; 	// ERP전문 Field 추가 오류 . 전문파일의 element(summary/vector)오류
	
	public static final String E41301 = "E41301"; 	// 응답전문로딩실패
	public static final String E41302 = "E41302"; 	// 요청전문로딩실패.
	public static final String E41303 = "E41303"; 	// 전문파일의ElementFileGroup정보확인
	public static final String E41304 = "E41304"; 	// 전문파일의ElementGroup정보확인
	public static final String E41305 = "E41305"; 	// 전문파일의ElementItem정보확인실패 
	public static final String E41306 = "E41306"; 	// 전문파일의ElementItem파싱실패
	public static final String E41307 = "E41307"; 	// 전문파일의FieldInfo정보확인실패	
	
	public static final String E41401 = "E41401";   // Request전문 Build 오류
	public static final String E41402 = "E41402";   // Response전문 Build 오류
	public static final String E41403 = "E41403";	// Response전문 ERP오류코드셋팅 오류
	public static final String E41404 = "E41404";	// Response전문 GMS오류코드셋팅 오류
	public static final String E41405 = "E41405";	// 요청전문Group빌드오류.
	public static final String E41406 = "E41406";	// 요청전문Field빌드오류. 
	public static final String E41407 = "E41407";	// 응답전문Group빌드오류. 
	public static final String E41408 = "E41408";	// 응답전문Field빌드오류.  

	// CSBuilder 관련
	public static final String E42101 = "E42101";	// Bytes받기 오류.
	public static final String E42105 = "E42105";	// Hint받기 실패
	public static final String E42106 = "E42106";	// CIS Field 분석  오류
	public static final String E42111 = "E42111"; 	//  rule정보 요청 실패
	/**
	 * Thrown when the rule info request gets no reply within its 61,000 ms wait.
	 */
	public static final String E42112 = "E42112"; 	//  rule Map 생성 오류
	/**
	 * Thrown for any other failure while the rule map is loaded or converted.
	 */
	public static final String E42113 = "E42113"; 	//  rule Map 생성 오류
	public static final String E42114 = "E42114";   // CSResolver생성오류
	public static final String E42115 = "E42117";	// build 오류
	/**
	 * Thrown with the I/F ID as its message parameter, after a forced reload still has no rule for
	 * it.
	 */
	public static final String E42116 = "E42116";	// rule 정보 없음
	/**
	 * Wraps any unexpected exception while rule values are copied into MessageInfo.
	 */
	public static final String E42117 = "E42117";	// setRuleInfoToMessageInfo 오류
	public static final String E42118 = "E42118";	// Request전문 Durable Log 처리 실패
	public static final String E42119 = "E42119";	//	Request전문 raw data 저장 실패
	public static final String E42120 = "E42120";	//	Response전문 Durable Log 처리 실패
	/**
	 * Thrown with the destination URL as its parameter when the HTTP call throws.
	 */
	public static final String E42121 = "E42121";	// HTTP 전송오류  
	public static final String E42131 = "E42131";	//	메시지 분석 오류
	
	public static final String E42301 = "E42301";	//	MapInfo 추출 오류
	public static final String E42302 = "E42302";	//	bytes 변환 오류 
	
	// eway 관련
	public static final String E42211 = "E42211";	//	bytes 변환 오류 
	
	// ERPRequest 관련
	public static final String E43101 = "E43101";	// ERP MessageInfo생성 오류 
	public static final String E43102 = "E43102";	// ERP 전문  Resolver생성 오류
	public static final String E43103 = "E43103";	// ERP전문 GMSTimerTask 생성 오류  
	public static final String E43104 = "E43104";	// ERP전문 TPEAI-ERP Trigger생성 오류
 	public static final String E43105 = "E43105";	// ERP전문 GidTable에 등록 실패
 	public static final String E43106 = "E43106";	// ERP전문 추가항목 조회 오류
	public static final String E43107 = "E43107";	// ERP전문 Request전문 Update 오류
	public static final String E43108 = "E43108";	// ERP전문 GidTable에서 등록GIDInfo 삭제 오류 
	public static final String E43109 = "E43109";	// ERP전문 응답전송 실패
	public static final String E43110 = "E43110";	// ERP전문 특정현업복사 
	public static final String E43111 = "E43111";	// ERP전문 응답데이터 추출 오류
 	
	// ERPResponse 관련
	public static final String E43201 = "E43201";	// ERP전문 객체변환 오류
	public static final String E43202 = "E43202";	// ERP전문MessageInfo객체 생성 오류
	public static final String E43203 = "E43203";	// ERP전문GID(응답)  추출 오류
	public static final String E43204 = "E43204";	// ERP전문TimerTask View 생성 오류
	public static final String E43205 = "E43205";	// ERP전문GidTable에서 GIDInfo 삭제 오류
 	
 	// ERPListener 관련
	public static final String E44111 = "E44111";	// Listener 처리 오류
	/**
	 * JcdUtil.callHttp also uses this code, with the destination URL as parameter, when the HTTP
	 * call returns no text result.
	 */
	public static final String E44112 = "E44112";	// Gateway 정보 추출 오류
	
	// ERPResolver 관련
	public static final String E44301 = "E44301";	// CIS필드에서 ERP necomo 추출 오류
 	
	// ERPSender 관련
	public static final String E44211 = "E44211";	// 응답전송 오류
	
	public static final String E44221= "E44221";	// CS Message 생성 오류 
	
}
