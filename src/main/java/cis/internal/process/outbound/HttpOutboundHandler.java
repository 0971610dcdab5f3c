/*
 * Sends request XML either to the HTTP endpoint named by the "sys.sURL" setting or, in loopback
 * mode, to a local test service class loaded by reflection. call turns a BusinessVO into body XML,
 * routes it and maps the reply back into the response VO. request and send take ready XML and
 * differ only in whether the reply is returned. Loopback paths build the service class name from
 * the "test.loopbackSvcPkg" setting plus slices of the header's transaction id. Config,
 * transformation and reflection failures are rethrown as InternalAgentException carrying the
 * header's channel, interface and global ids.
 */
package cis.internal.process.outbound;

import cis.internal.common.InternalErrorConstants;
import cis.internal.exception.InternalAgentException;
import cis.internal.exception.SimpleAgentException;
import cis.internal.log.Tracer;
import cis.internal.message.CISHeader;
import cis.internal.message.transformer.CISTransformer;
import cis.internal.transport.HttpConnector;
import cis.internal.util.ConfigUtil;

import java.lang.reflect.Method;

import jef.application.entity.BusinessVO;

/**
 * EAI에 대한 HTTP프로토콜에 대한 아웃바운드 처리기
 *
 */
public class HttpOutboundHandler {

	protected void call(CISHeader header, BusinessVO reqBizVO, BusinessVO resBizVO, boolean loopback) throws InternalAgentException {
		String resXML = "";
		String reqDataXML = null;
		
		try {
			// If conversion fails, reqDataXML is still null, so the exception built in the catch
			// carries no payload.
			reqDataXML = CISTransformer.toBodyXML(reqBizVO);
		} catch (SimpleAgentException e3) {
			throw new InternalAgentException(e3, header.getChannelId(), header.getIfId(), header.getGId(), reqDataXML, Tracer.getStackTrace(e3));
		}

		// In loopback with a response VO, the proxy builds a whole reply from the VO class name
		// and the request XML is not used. Without a response VO, the request goes one-way and
		// resXML stays "".
		if (loopback) {
			if (resBizVO != null) {
				resXML = this.requestProxy(
					header,
					resBizVO.getClass().getName());				
			} else {
				this.sendXMLProxy(header, reqDataXML);		
			}
					
		} else {
			String url = null;
			try {
				url = ConfigUtil.getString("sys.sURL");
			} catch (SimpleAgentException e1) {
				throw new InternalAgentException(e1, header.getChannelId(), header.getIfId(), header.getGId(), reqDataXML, Tracer.getStackTrace(e1));
			}
			resXML = this.request(header, url, reqDataXML);		
		}	
		try {
			// Runs on every path, including the one-way loopback branch, where resXML is still ""
			// and resBizVO may be null.
			CISTransformer.toVO(resXML, header, resBizVO);
		} catch (SimpleAgentException e3) {
			throw new InternalAgentException(e3, header.getChannelId(), header.getIfId(), header.getGId(), reqDataXML, Tracer.getStackTrace(e3));		
		}
	}

	/**
	 * In loopback mode the reply comes from the test class's requestXML method; otherwise it comes
	 * from the HTTP endpoint.
	 */
	protected String request(CISHeader header, String reqXML, boolean loopback) throws InternalAgentException {
		String resXML = "";
	
		if (loopback) {
			resXML = this.requestXMLProxy(header, reqXML);
		} else {
			String url = null;
			try {
				url = ConfigUtil.getString("sys.sURL");
			} catch (SimpleAgentException e1) {
				throw new InternalAgentException(e1, header.getChannelId(), header.getIfId(), header.getGId(), reqXML, Tracer.getStackTrace(e1));
			}
			resXML = this.request(header, url, reqXML);	
		}
		return resXML;
	}
	
	/**
	 * Same routing as request, but the reply is discarded; in HTTP mode a full request/response
	 * exchange still takes place.
	 */
	protected void send(CISHeader header, String sndXML, boolean loopback) throws InternalAgentException {
		
		if (loopback) {
			this.sendXMLProxy(header, sndXML);
		} else {
			String url = null;
			try {
				url = ConfigUtil.getString("sys.sURL");
			} catch (SimpleAgentException e1) {
				throw new InternalAgentException(e1, header.getChannelId(), header.getIfId(), header.getGId(), sndXML, Tracer.getStackTrace(e1));
			}
			this.request(header, url, sndXML);	
		}
	}

	/**
	 * Overload picked by its String third argument rather than a boolean; a new connector is built
	 * for each call and nothing is kept between calls.
	 */
	private String request(CISHeader header, String url, String reqDataXML) throws InternalAgentException {
	
		HttpConnector httpConnector = null;
		String resXML = "";
		try {
			httpConnector = new HttpConnector(url);
			System.out.println("### JCAPS URL : "+url);
		} catch (SimpleAgentException e2) {
			throw new InternalAgentException(e2, header.getChannelId(), header.getIfId(), header.getGId(), reqDataXML, Tracer.getStackTrace(e2));
		}
		resXML = httpConnector.call(header, reqDataXML);
		
		return resXML;
	}
	
	/**
	 * Forces loopback, so the response comes from the test service class and no HTTP call is made.
	 */
	public void callTest(
		CISHeader cisHeader,
		BusinessVO reqBizVO,
		BusinessVO resBizVO)
		throws InternalAgentException
		{
		//[1]loopback 모드로 호출하여 결과값을 받는다.
		
		this.call( cisHeader, reqBizVO, resBizVO, true );	
		
	}
	
	/**
	 * Builds the test service class name from the transaction id. For example, package "p" and
	 * tranId "ABCD0001" give "p.AB.CD.ABCD0001". A tranId shorter than four characters, or a null
	 * one, throws inside the try and ends up as E41108.
	 */
	private String requestProxy(CISHeader cisHeader, String resVOClassName) throws InternalAgentException
	{
		String resXML = null;   //String형태의 응답 XML
		String tranId = cisHeader.getTranId(); //서비스클래스를 찾기위해서
		String ifId = cisHeader.getIfId(); //예외 처리시에 InternalAgentException을 생성하는데 사용
		// Kept as "", so every exception from this method carries an empty payload.
		String reqXML = ""; //예외 처리시에 InternalAgentException을 생성하는데 사용
		Class cls = null; //로드할 서비스클래스를 담아두기위해서
		String svcClassNm = null; //Exception 메세지에서 활용하기 위해서

		try {
			svcClassNm = ConfigUtil.getString("test.loopbackSvcPkg")
				+ "."
				+ tranId.substring(0, 2)
				+ "."
				+ tranId.substring(2, 4)
				+ "."
				+ tranId;
			cls = Class.forName(svcClassNm);
		} catch (SimpleAgentException e) {
			throw new InternalAgentException(e, cisHeader.getChannelId(), ifId, cisHeader.getGId(), reqXML, Tracer.getStackTrace(e));
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
			//클래스 경로를 찾지 못했습니다.{0}
			throw new InternalAgentException(InternalErrorConstants.E41107,new Object[]{svcClassNm},cisHeader.getChannelId(), ifId, cisHeader.getGId(), reqXML, Tracer.getStackTrace(e1));
		} catch (Throwable t1) {
			t1.printStackTrace();
			//강제 실행모드로 수행할 Service클래스가 아직 지정되지 않았습니다.{0}
			throw new InternalAgentException(InternalErrorConstants.E41108,new Object[]{svcClassNm},cisHeader.getChannelId(), ifId, cisHeader.getGId(), reqXML, Tracer.getStackTrace(t1));
		}

		try {
			//서비스클래스를 로드하여 요청처리메소드 호출
			//인자 리스트

			Object resProxyService = cls.newInstance();
			// The types come from the runtime classes of the arguments, and getMethod needs an
			// exact match. The target must declare a public call(CISHeader, String), as
			// ResponseProxy does, and a CISHeader subclass as the header would not match.
			Class[] parameterTypes = { cisHeader.getClass(), resVOClassName.getClass()};
			Object[] parameters =
				{ cisHeader,resVOClassName };
			Method method = cls.getMethod("call", parameterTypes);
			// Anything thrown inside the proxy's call reaches here wrapped by reflection, so it is
			// reported as E41108 rather than with its own code.
			resXML = (String) method.invoke(resProxyService, parameters);
		} catch (Throwable t2) {
			t2.printStackTrace();
			//강제 실행모드로 수행할 Service클래스가 아직 지정되지 않았습니다.{0}
			throw new InternalAgentException(InternalErrorConstants.E41108,new Object[]{svcClassNm},cisHeader.getChannelId(), ifId, cisHeader.getGId(), reqXML, Tracer.getStackTrace(t2));
		}
		return resXML;
	}

	// 개발테스트를 위하여 Proxy Service를 호출　
	private  String requestXMLProxy(CISHeader cisHeader,String reqXML) throws InternalAgentException
		{
		// Same class lookup as requestProxy, but here the target method is requestXML(CISHeader,
		// String), as declared by ResponseXMLProxy.
		String resXML = null;  //String형태의 응답 XML
		String ifId = cisHeader.getIfId();
		String tranId = cisHeader.getTranId();
		Class cls = null;
		String svcClassNm = null; //Exception 메세지에서 활용하기 위해서

		try {
			svcClassNm = ConfigUtil.getString("test.loopbackSvcPkg")
				+ "."
				+ tranId.substring(0, 2)
				+ "."
				+ tranId.substring(2, 4)
				+ "."
				+ tranId;
			cls = Class.forName(svcClassNm);
		} catch (SimpleAgentException e) {
			throw new InternalAgentException(e, cisHeader.getChannelId(), ifId, cisHeader.getGId(), reqXML, Tracer.getStackTrace(e));
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
			//클래스 경로를 찾지 못했습니다.{0}
			throw new InternalAgentException(InternalErrorConstants.E41107,new Object[]{svcClassNm},cisHeader.getChannelId(), ifId, cisHeader.getGId(), reqXML, Tracer.getStackTrace(e1));
		} catch (Throwable t1) {
			t1.printStackTrace();
			//강제 실행모드로 수행할 Service클래스가 아직 지정되지 않았습니다.{0}
			throw new InternalAgentException(InternalErrorConstants.E41108,new Object[]{svcClassNm},cisHeader.getChannelId(), ifId, cisHeader.getGId(), reqXML, Tracer.getStackTrace(t1));
		}
		try {
		//서비스클래스를 로드하여 요청처리메소드 호출
		//인자 리스트

			Object resProxyService = cls.newInstance();
			// A null reqXML fails here with a NullPointerException, which the catch below reports
			// as E41108.
			Class[] parameterTypes = { cisHeader.getClass(), reqXML.getClass()};
			Object[] parameters = { cisHeader, reqXML };
			Method method = cls.getMethod("requestXML", parameterTypes);
			resXML = (String) method.invoke(resProxyService, parameters);
		} catch (Throwable t2) {
			t2.printStackTrace();
			//강제 실행모드로 수행할 Service클래스가 아직 지정되지 않았습니다.{0}
			throw new InternalAgentException(InternalErrorConstants.E41108,new Object[]{svcClassNm},cisHeader.getChannelId(), ifId, cisHeader.getGId(), reqXML, Tracer.getStackTrace(t2));
		}
		return resXML;
	}

	/* 개발테스트를 위하여 Proxy Service를 호출
	호출할 서비스클래스는 requestXML 메소드를 가지고 있어야되고 응답은 사용하지 않는다.*/
	private void sendXMLProxy(CISHeader cisHeader,String sndXML) throws InternalAgentException
		{
		// Same lookup and requestXML call as requestXMLProxy, but the returned XML is ignored and
		// sndXML is what the exceptions carry.
		String ifId = cisHeader.getIfId();
		String tranId = cisHeader.getTranId();
		Class cls = null;  //로드할 서비스클래스를 담아두기위해서
		String svcClassNm = null; //Exception 메세지에서 활용하기 위해서

		try {
			svcClassNm = ConfigUtil.getString("test.loopbackSvcPkg")
				+ "."
				+ tranId.substring(0, 2)
				+ "."
				+ tranId.substring(2, 4)
				+ "."
				+ tranId;
			cls = Class.forName(svcClassNm);
		} catch (SimpleAgentException e) {
			throw new InternalAgentException(e, cisHeader.getChannelId(), ifId, cisHeader.getGId(), sndXML, Tracer.getStackTrace(e));
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
			//클래스 경로를 찾지 못했습니다.{0}
			throw new InternalAgentException(InternalErrorConstants.E41107,new Object[]{svcClassNm},cisHeader.getChannelId(), ifId, cisHeader.getGId(), sndXML, Tracer.getStackTrace(e1));
		} catch (Throwable t1) {
			t1.printStackTrace();
			//강제 실행모드로 수행할 Service클래스가 아직 지정되지 않았습니다.{0}
			throw new InternalAgentException(InternalErrorConstants.E41108,new Object[]{svcClassNm},cisHeader.getChannelId(), ifId, cisHeader.getGId(), sndXML, Tracer.getStackTrace(t1));
		}
		try {
		//서비스클래스를 로드하여 요청처리메소드 호출
		//인자 리스트

			Object resProxyService = cls.newInstance();
			Class[] parameterTypes = { cisHeader.getClass(), sndXML.getClass()};
			Object[] parameters = { cisHeader, sndXML };
			Method method = cls.getMethod("requestXML", parameterTypes);
			method.invoke(resProxyService, parameters);
		} catch (Throwable t2) {
			t2.printStackTrace();
			//강제 실행모드로 수행할 Service클래스가 아직 지정되지 않았습니다.{0}
			throw new InternalAgentException(InternalErrorConstants.E41108,new Object[]{svcClassNm},cisHeader.getChannelId(), ifId, cisHeader.getGId(), sndXML, Tracer.getStackTrace(t2));
		}
	}

}
