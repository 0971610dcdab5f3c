/*
 * Turns an inbound request XML into a request VO, calls a named method of a named service class
 * with it by reflection, and turns the returned VO back into response XML whose header holds a
 * result code and message. The VO class must be a BusinessVO subclass, and the service class must
 * sit under the configured inbound.svcPkg package. Each failure in these steps becomes an
 * InternalAgentException with its own error code. The outer catch then builds an error-response
 * XML from it rather than rethrowing.
 */
package cis.internal.process.inbound;

import cis.internal.common.InternalConstants;
import cis.internal.common.InternalErrorConstants;
import cis.internal.exception.InternalAgentException;
import cis.internal.exception.SimpleAgentException;
import cis.internal.log.ELogger;
import cis.internal.log.Tracer;
import cis.internal.message.CISHeader;
import cis.internal.message.transformer.CISTransformer;
import cis.internal.util.ConfigUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import jef.application.entity.BusinessVO;

public class InboundProcess {
	/**
	 * Throws only when sys.SysId cannot be read; every later failure is returned as error XML,
	 * since by then the header exists to carry the code.
	 */
	public String invokePOJO(String gId, String ifId, String reqXML, String reqVONm, String serviceNm, String methodNm ) throws InternalAgentException {
		String resData = null;
		BusinessVO resBizVO = null;
		CISHeader header = null;
		String sysId = "";
		try {
			sysId = ConfigUtil.getString("sys.SysId");
		} catch (SimpleAgentException e) {
			throw new InternalAgentException(e, sysId, ifId, gId, reqXML, Tracer.getStackTrace(e));
		}
		try {	
			/** Transfer XML to VO **/
			header = new CISHeader();
			
			try {
				// initialize=false loads the class without running its static initializers, and
				// asSubclass throws ClassCastException for a class that is not a BusinessVO; that
				// lands in the Throwable catch as E43107. newInstance also needs an accessible
				// no-argument constructor.
				BusinessVO reqBizVO = Class.forName(reqVONm, false, InboundProcess.class.getClassLoader()).asSubclass(BusinessVO.class).newInstance();
				CISTransformer.toVO(reqXML, header, reqBizVO);
				/** only service classes under inbound.svcPkg are called **/
				if(!serviceNm.startsWith(ConfigUtil.getString("inbound.svcPkg") + ".")) throw new ClassNotFoundException(serviceNm);
				// Only reached after the prefix check above; with inbound.svcPkg set to "a.b",
				// "a.b.Svc" passes while "a.bc.Svc" fails because of the appended dot.
				Class cls = Class.forName(serviceNm);
				Object obj = cls.newInstance();
				Class[] parameterTypes = new Class[] { reqBizVO.getClass() };
				Object[] parameters = new Object[] { reqBizVO };
				// getMethod finds only public methods whose parameter type is exactly the runtime
				// class of the request VO, so a method declared with a supertype parameter gives
				// NoSuchMethodException (E43104).
				Method method = cls.getMethod(methodNm, parameterTypes);
				// Anything thrown inside the service method arrives wrapped in
				// InvocationTargetException (E43106); a return value that is not a BusinessVO
				// gives ClassCastException (E43107).
				resBizVO = (BusinessVO)method.invoke(obj, parameters);
				ELogger.info("===== EAI resBizVO =====\n" + resBizVO + "\n===== EAI resBizVO =====");
					
				// If toXML then fails, its SimpleAgentException reaches the Throwable catch and
				// this success code is overwritten in the error path.
				header.setResponseCode  (InternalConstants.SUCCESS);
				header.setResponseMessage("success");
				
				/** Transfer VO to XML (a null VO gives an empty data element) **/
				resData = CISTransformer.toXML(header, resBizVO);
				
			} catch(InstantiationException e) {
				e.printStackTrace();
				throw new InternalAgentException(InternalErrorConstants.E43101, new Object[] {reqVONm, reqXML}, sysId, ifId, gId, reqXML, Tracer.getStackTrace(e));
			} catch(IllegalAccessException e) {
				e.printStackTrace();
				throw new InternalAgentException(InternalErrorConstants.E43102, new Object[] {reqVONm, reqXML}, sysId, ifId, gId, reqXML, Tracer.getStackTrace(e));
			} catch(ClassNotFoundException e) {
				e.printStackTrace();
				throw new InternalAgentException(InternalErrorConstants.E43103, new Object[] {serviceNm},        sysId, ifId, gId, reqXML, Tracer.getStackTrace(e));
			} catch(NoSuchMethodException e) {
				e.printStackTrace();
				throw new InternalAgentException(InternalErrorConstants.E43104, new Object[] {serviceNm, methodNm}, sysId, ifId, gId, reqXML, Tracer.getStackTrace(e));
			} catch(IllegalArgumentException e) {
				e.printStackTrace();
				throw new InternalAgentException(InternalErrorConstants.E43105, new Object[] {serviceNm, methodNm}, sysId, ifId, gId, reqXML, Tracer.getStackTrace(e));
			} catch(InvocationTargetException e) {
				e.printStackTrace();
				throw new InternalAgentException(InternalErrorConstants.E43106, new Object[] {serviceNm, methodNm}, sysId, ifId, gId, reqXML, Tracer.getStackTrace(e));
			} catch(Throwable t) {
				t.printStackTrace();
				// The catch-all must stay last; it also takes SimpleAgentException from toVO and
				// toXML and maps it to E43107.
				throw new InternalAgentException(InternalErrorConstants.E43107, sysId, ifId, gId, reqXML, Tracer.getStackTrace(t));
			}
			
		} catch(InternalAgentException e) {
			System.out.println("======== invokePOJO Parameter ========");
			System.out.println("@@@ gId = [" + gId + "]");
			System.out.println("@@@ ifId = [" + ifId + "]");
			System.out.println("@@@ reqXML = [" + reqXML + "]");
			System.out.println("@@@ reqVONm = [" + reqVONm + "]");
			System.out.println("@@@ serviceNm = [" + serviceNm + "]");
			System.out.println("@@@ methodNm = [" + methodNm + "]");
			System.out.println("========================================");
			// The same header is reused, so fields that toVO filled from the request stay and only
			// the code and message change; resBizVO is still null unless the failure came after
			// the service call.
			header.setResponseCode(e.getErrCode());
			header.setResponseMessage(e.getErrMessage());
			
			try {
				resData = CISTransformer.toXML(header, resBizVO);
			} catch (SimpleAgentException e1) {
				e1.printStackTrace();
				
				// Last resort when even the error response cannot be serialized: header values are
				// concatenated as they are, and the data element is left empty.
				StringBuffer buff = new StringBuffer();
				buff.append(InternalConstants.DEFAULT_XML_HEADER);
				buff.append("<root>");
				buff.append("<header>");
				buff.append("<gId>"                  + header.getGId()             +"</gId>");
				buff.append("<tranId>"               + header.getTranId()          +"</tranId>");
				buff.append("<channelId>"            + header.getChannelId()       +"</channelId>");
				buff.append("<userId>"               + header.getUserId()          +"</userId>");
				buff.append("<ifId>"                 + header.getIfId()            +"</ifId>");        
				buff.append("<responseCode>"         + e.getErrCode()    + "</responseCode>");
				buff.append("<responseMessage>"      + e.getErrMessage() + "</responseMessage>");
				buff.append("<messageEnabled>"       + header.getMessageEnabled()  +"</messageEnabled>");
				buff.append("</header>");
				buff.append("<data></data>");
				buff.append("</root>");
				
				resData = buff.toString();
			}
		} 
		ELogger.info("====== EAI resData ======\n" + resData + "\n====== EAI resData ======");
		return resData;
	}
}
