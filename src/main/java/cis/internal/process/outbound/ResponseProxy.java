/*
 * Base for loopback test services that HttpOutboundHandler loads by reflection and calls with the
 * header and a response VO class name. call reads the system id, creates the VO through its
 * no-argument constructor, and lets the subclass fill it in setResVO. It then serializes the
 * header and the VO into response XML.
 */
package cis.internal.process.outbound;

import cis.internal.common.InternalErrorConstants;
import cis.internal.exception.InternalAgentException;
import cis.internal.exception.SimpleAgentException;
import cis.internal.log.Tracer;
import cis.internal.message.CISHeader;
import cis.internal.message.transformer.CISTransformer;
import cis.internal.util.ConfigUtil;

import jef.application.entity.BusinessVO;

/**
 * Loopback생성, 응답XML을 구성하는데 쓰이는 Abstract Class
 * 테스트용도일 뿐이므로 Runtime환경에서는 아무 역할도 하지않는다.
 *
 */

public abstract class ResponseProxy {

	
	//목적 resVO의 set부분,이 메소드는 각 업무마다 재정의 되야한다.
	protected abstract void setResVO(CISHeader resHeader, BusinessVO resVO);
	
	public String call(CISHeader cisHeader, String resVOClassName) throws InternalAgentException{
		String resXML = "";
		//응답XML 생성
		BusinessVO resVO = null;
		
		String ifId = cisHeader.getIfId();
		String gId = cisHeader.getGId();
		String sysId = null;
		try {
			sysId = ConfigUtil.getString("sys.SysId");

		} catch (SimpleAgentException e1) {
			throw new InternalAgentException(e1, sysId, ifId, gId, resXML, Tracer.getStackTrace(e1));
		}
		
		try {
			// Any failure here, including a class that is not a BusinessVO, is reported as E41106
			// with the class name.
			resVO = (BusinessVO)Class.forName(resVOClassName).newInstance();
		} catch (Exception e2) {	
			//응답처리 VO를 동적으로 생성할수 없습니다.{0}
			throw new InternalAgentException(InternalErrorConstants.E41106,new Object[]{resVOClassName}, sysId, ifId, gId, "", Tracer.getStackTrace(e2));
		}
		
		// The subclass fills the VO from the request header before it is serialized.
		setResVO(cisHeader, resVO);
		try {
			resXML = CISTransformer.toXML(cisHeader, resVO);
		} catch (SimpleAgentException e3) {
			throw new InternalAgentException(e3,sysId, ifId, gId, resXML, Tracer.getStackTrace(e3));
		}
		return resXML;
	}

}
