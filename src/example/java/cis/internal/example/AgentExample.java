package cis.internal.example;

import cis.internal.jcd.JcdUtil;
import cis.internal.message.MessageInfo;
import cis.internal.process.inbound.HttpInboundHandler;
import cis.internal.process.outbound.OutboundProcess;
import cis.internal.util.ConfigUtil;

import com.stc.connector.appconn.http.HTTPClientApplication;
import com.sun.net.httpserver.HttpServer;

import eaihub.HubServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jef.application.entity.BusinessVO;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Wiring the agent, in one run (mvn -B -q compile exec:exec):
 * 1. a business system serves the hub: a servlet in Jetty hands each request to HttpInboundHandler,
 *    which calls GreetService.greet(RequestVO);
 * 2. the hub calls that servlet as a collaboration does, with JcdUtil.callHttp;
 * 3. the business system calls the hub with OutboundProcess, here the stand-in eaihub.HubServer
 *    started on the port that sys.sURL names.
 */
public class AgentExample {

	/**
	 * The request type named by reqVONm below; its name property carries the value of the <name>
	 * element in the data.
	 */
	public static class RequestVO extends BusinessVO {
		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	public static class ResponseVO extends BusinessVO {
		private String greeting;

		public String getGreeting() {
			return greeting;
		}

		public void setGreeting(String greeting) {
			this.greeting = greeting;
		}
	}

	/**
	 * Reached only by name through serviceNm and methodNm, so renaming the class or greet means
	 * changing those strings as well.
	 */
	public static class GreetService {
		public ResponseVO greet(RequestVO req) {
			ResponseVO res = new ResponseVO();
			res.setGreeting("안녕하세요, " + req.getName());
			return res;
		}
	}

	public static void main(String[] args) throws Exception {
		// 1. the business system's servlet
		Server jetty = new Server(new InetSocketAddress("localhost", 0));
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ServletHolder(new HttpServlet() {
			protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
				new HttpInboundHandler().process(request, response);
			}
		}), "/inbound");
		jetty.setHandler(context);
		jetty.start();

		// 2. the hub calls it; the rule would give these values
		MessageInfo msgInfo = JcdUtil.getErpMessageInfoFromIfId("IF_EXAMPLE_IN");
		msgInfo.setToSysId("HIEXAMPLE");
		// Port 0 lets the system pick a free port. The real port can be read from the first
		// connector only after start(), so this line must follow jetty.start().
		msgInfo.setRvDest("http://localhost:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort() + "/inbound");
		// getName() of a nested class gives the binary name with '$', e.g.
		// cis.internal.example.AgentExample$RequestVO, and that is the form stored here.
		msgInfo.setReqVONm(RequestVO.class.getName());
		msgInfo.setServiceNm(GreetService.class.getName());
		msgInfo.setMethodNm("greet");
		msgInfo.setData("<data><name>홍길동</name></data>");
		String reply = JcdUtil.callHttp(msgInfo.toXML(), msgInfo, new HTTPClientApplication());

		// 3. the business system calls the hub
		HttpServer hub = HubServer.start(new URL(ConfigUtil.getString("sys.sURL")).getPort());
		RequestVO reqVO = new RequestVO();
		reqVO.setName("홍길동");
		// The response is read into a second RequestVO; its name is printed below.
		RequestVO resVO = new RequestVO();
		OutboundProcess outbound = new OutboundProcess();
		outbound.call("IF_EXAMPLE_OUT", reqVO, resVO);

		System.out.println("== inbound reply document ==\n" + reply);
		System.out.println("== outbound call ==\nTRState=" + outbound.getTRState() + " ErrorCode=" + outbound.getErrorCode()
			+ " resVO.name=" + resVO.getName());
		// stop(0) does not wait for open exchanges. The hub is stopped before Jetty.
		hub.stop(0);
		jetty.stop();
	}
}
