package cis.internal.process.inbound;

import java.io.IOException;
import java.net.InetSocketAddress;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;

/** A business system's servlet: hands each request to HttpInboundHandler. */
public class InboundServlet extends HttpServlet {
	/**
	 * A new handler per request, so no handler state is shared between requests.
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		new HttpInboundHandler().process(request, response);
	}

	/** Serves this servlet in Jetty on a free port of this machine; returns its URL. */
	public static String start() throws Exception {
		// Port 0 picks a free port; it is read back only after start().
		Server server = new Server(new InetSocketAddress("localhost", 0));
		ServletContextHandler context = new ServletContextHandler();
		// Registered by class, so Jetty creates the servlet through its implicit public
		// no-argument constructor.
		context.addServlet(InboundServlet.class, "/inbound");
		server.setHandler(context);
		server.start();
		// The first connector is the one built from the address above. No reference to the server
		// is kept, so it runs until the JVM exits.
		return "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/inbound";
	}
}
