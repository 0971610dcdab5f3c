/*
 * Takes an HTTP request whose parameters carry the request XML, the VO class name, the service
 * class name and the method name, hands them to InboundProcess.invokePOJO, and writes the returned
 * XML back as the response body. Parameters are decoded as euc-kr and the reply is encoded as
 * euc-kr too. An InternalAgentException is turned into its own XML, so the client gets an XML body
 * on success and on that kind of failure alike.
 */
package cis.internal.process.inbound;

import cis.internal.common.InternalConstants;
import cis.internal.exception.InternalAgentException;
import cis.internal.log.ELogger;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HttpInboundHandler {

	public void process( HttpServletRequest request, HttpServletResponse response) throws java.io.IOException {
		String resXML = null, gId = null, ifId = null;
		
		try {			
			// This must run before the first getParameter call; once parameters are read, the
			// container has already decoded them with its default charset.
			request.setCharacterEncoding("euc-kr");
			String reqXML    = request.getParameter("requestData");
			gId        = request.getParameter("gId");
			ifId = request.getParameter("ifId");
			String reqVONm = request.getParameter("reqVONm");
			String serviceNm = request.getParameter("serviceNm");			
			String methodNm  = request.getParameter("methodNm");
			
			ELogger.info("======== HTTP request Parameter ========");
			ELogger.info("@ requestData = [" + reqXML + "]");
			ELogger.info("@ reqVONm = [" + reqVONm + "]");
			ELogger.info("@ serviceNm = [" + serviceNm + "]");
			ELogger.info("@ methodNm = [" + methodNm + "]");
			ELogger.info("========================================");
			resXML = inbound(gId, ifId, reqXML, reqVONm, serviceNm, methodNm);
			ELogger.info("====== EAI resXML ======\n" + resXML + "\n====== EAI resXML ======");
			
		} catch(InternalAgentException e) {
			// Only InternalAgentException is caught here; with any other exception resXML stays
			// null when the finally block runs, inboundResponse then fails on it, and the client
			// gets the 500 below.
			resXML = e.toXML();
		} finally {
			try {
				inboundResponse(response, resXML);
			} catch(Exception e) {
				// If writing the body fails, the client gets a 500 error carrying the exception
				// text instead.
				response.sendError( HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.toString());
			}
		}
		
		
	}
		
	private String inbound(String gId, String ifId, String reqXML, String reqVONm, String serviceNm, String methodNm ) throws InternalAgentException {
		InboundProcess  sp = new InboundProcess();
		 
		return sp.invokePOJO(gId, ifId, reqXML, reqVONm, serviceNm, methodNm );
	}
	
	private void inboundResponse(  HttpServletResponse response, String resData ) throws UnsupportedEncodingException {
		try {				
			// Round-tripping through euc-kr swaps any character euc-kr cannot encode for a
			// replacement, so the logged text matches the bytes that are sent.
			resData = new String(resData.getBytes("euc-kr"), "euc-kr");
			ELogger.info("====== resData ======\n" + resData + "\n====== resData ======");
		} catch(UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch(Exception e) {
			e.printStackTrace();
		}
		BufferedOutputStream bos = null;
		byte[] buff = resData.getBytes("euc-kr");
		ELogger.info("====== buff.length ======\n" + buff.length + "\n====== buff.length ======");
		response.setContentType( InternalConstants.RES_HTTP_CONTENT_TYPE );
		// The length is the euc-kr byte count, not the character count; a Korean character counts
		// as two bytes.
		response.setContentLength( buff.length );
		response.setStatus( HttpServletResponse.SC_OK );

		try {
			bos = new BufferedOutputStream( response.getOutputStream() );
			bos.write( buff );
			bos.flush();
			bos.close();
		} catch( IOException e ) {

			e.printStackTrace();
		} finally {

			// The second close covers the case where write or flush threw before the close in the
			// try block.
			if( bos != null ) {
				try {
					bos.close();
					bos = null;
				} catch( Exception ignr ) {
					bos = null;
				}
			}				
		}	
	}
}
