/*
 * Stand-in for the EAI hub's HTTP entry that sys.sURL names, which is not available here.
 * It answers each post with the posted requestData document, its header's responseCode set to
 * 00000000 and responseMessage to success, in EUC-KR.
 * Start: java -Dfile.encoding=EUC-KR -cp target/classes eaihub.HubServer <port>
 */
package eaihub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

public class HubServer {

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]));
	}

	/**
	 * Port 0 takes a free port; getAddress().getPort() of the result tells which.
	 */
	public static HttpServer start(int port) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", HubServer::answer);
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange) throws java.io.IOException {
		String requestData = "";
		String[] params = new String(exchange.getRequestBody().readAllBytes(), "ISO-8859-1").split("&");
		for (int i = 0; i < params.length; i++) {
			if (params[i].startsWith("requestData=")) {
				requestData = URLDecoder.decode(params[i].substring("requestData=".length()), "EUC-KR");
			}
		}
		byte[] reply = requestData
			.replaceFirst("<responseCode>[^<]*</responseCode>|<responseCode/>", "<responseCode>00000000</responseCode>")
			.replaceFirst("<responseMessage>[^<]*</responseMessage>|<responseMessage/>", "<responseMessage>success</responseMessage>")
			.getBytes("EUC-KR");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=EUC-KR");
		exchange.sendResponseHeaders(200, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}
}
