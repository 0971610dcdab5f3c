/*
 * Drives JcdUtil as a hub collaboration does, against an ActiveMQ broker and a Jetty servlet that
 * runs SampleService. A listener on qRuleInfo plays the rule service: it counts each request and
 * answers with a serialized copy of the rules map, so a test changes the rules by editing that
 * map. Each test gets a new temporary reply queue, which input sets as JMSReplyTo, so reply reads
 * only what sendResponse sent for that test.
 */
package cis.internal.jcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cis.internal.TestConfig;
import cis.internal.common.MessageHelper;
import cis.internal.exception.SimpleAgentException;
import cis.internal.message.MessageInfo;
import cis.internal.process.inbound.InboundServlet;

import com.stc.connector.appconn.http.HTTPClientApplication;
import com.stc.connectors.jms.JMS;
import com.stc.connectors.jms.Message;

import jakarta.jms.BytesMessage;
import jakarta.jms.Connection;
import jakarta.jms.Destination;
import jakarta.jms.MessageConsumer;
import jakarta.jms.MessageProducer;
import jakarta.jms.Session;
import jakarta.jms.TextMessage;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** JcdUtil as a hub collaboration runs it; the test plays the rule service and the requester. */
public class JcdUtilTest {
	private static String inboundUrl;
	private static Session session;
	private static HashMap rules = new HashMap();
	/**
	 * volatile because the JMS listener thread increments it while the test thread reads it.
	 */
	private static volatile int ruleRequests;
	private Destination replyTo;
	private MessageConsumer replies;
	private JMS jms;

	@BeforeClass
	public static void startHub() throws Exception {
		inboundUrl = InboundServlet.start();
		Connection connection = new ActiveMQConnectionFactory(JMS.BROKER_URL).createConnection();
		connection.start();
		session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		// The listener gets its own session, since a session with a listener is run by the
		// provider's thread while session serves synchronous receives.
		final Session ruleSession = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		// A producer with no fixed destination, so each answer can go to the requester's
		// JMSReplyTo.
		final MessageProducer producer = ruleSession.createProducer(null);
		ruleSession.createConsumer(ruleSession.createQueue("qRuleInfo")).setMessageListener(request -> {
			try {
				ruleRequests++;
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				ObjectOutputStream out = new ObjectOutputStream(bytes);
				// A copy is serialized, so the answer holds the rules as they stand at this
				// request.
				out.writeObject(new HashMap(rules));
				out.close();
				BytesMessage reply = ruleSession.createBytesMessage();
				reply.writeBytes(bytes.toByteArray());
				producer.send(request.getJMSReplyTo(), reply);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	@Before
	public void setUp() throws Exception {
		// Resetting JcdUtil's rule map makes each test's first lookup ask the rule service, which
		// the caching test counts on.
		JcdUtil.RULEINFO_MAP = null;
		ruleRequests = 0;
		rules.clear();
		// Only IF_HUB_01 is known at first, routed to the test servlet.
		rules.put("IF_HUB_01", rule(inboundUrl));
		replyTo = session.createTemporaryQueue();
		replies = session.createConsumer(replyTo);
		jms = new JMS();
	}

	private static MessageInfo rule(String rvDest) {
		MessageInfo rule = new MessageInfo();
		rule.setFromSysId("CSCHN");
		rule.setToSysId("HICIS");
		rule.setRvDest(rvDest);
		rule.setReqVONm("cis.internal.SampleVO");
		rule.setServiceNm("cis.internal.process.inbound.SampleService");
		rule.setMethodNm("greet");
		return rule;
	}

	// a channel request as it arrives at the collaboration
	private Message input(String ifId) throws Exception {
		TextMessage msg = session.createTextMessage("request");
		msg.setStringProperty("ifId", ifId);
		msg.setStringProperty("userId", "U1");
		msg.setJMSReplyTo(replyTo);
		return new Message(msg);
	}

	private jakarta.jms.Message reply() throws Exception {
		// Waits up to ten seconds for an answer on this test's queue.
		return replies.receive(10000);
	}

	@Test
	public void channelRequestIsRoutedToTheBusinessSystemAndAnswered() throws Exception {
		Message input = input("IF_HUB_01");
		MessageInfo msgInfo = JcdUtil.getCsMessageInfoFromJMS(input);
		// With no gId property on the message, a non-empty one is created.
		assertNotEquals("", msgInfo.getGId());
		assertEquals("U1", msgInfo.getUserId());

		// The rule for IF_HUB_01 supplies destination, VO class, service and method.
		JcdUtil.setRuleInfoToMessageInfo(msgInfo, jms, false);
		assertEquals("greet", msgInfo.getMethodNm());
		msgInfo.setData("<data><name>김철수</name><amount>1</amount></data>");
		// SampleService.greet puts 안녕 before the name, so the reply must contain 안녕 김철수.
		msgInfo.setResXML(JcdUtil.callHttp(msgInfo.toXML(), msgInfo, new HTTPClientApplication()));
		JcdUtil.sendResponse(input, msgInfo, jms);

		TextMessage reply = (TextMessage) reply();
		assertTrue(reply.getText(), reply.getText().contains("<name>안녕 김철수</name>"));
		assertTrue(reply.getText().contains("<gId>" + msgInfo.getGId() + "</gId>"));
		assertEquals("00000000", reply.getStringProperty("RESPONSE_CODE"));
		assertEquals(String.valueOf(msgInfo.getElp03_sndReq()), reply.getStringProperty("ELP03"));
		// ELP06 is stamped no earlier than the ELP03 send time.
		assertTrue(Long.parseLong(reply.getStringProperty("ELP06")) >= msgInfo.getElp03_sndReq());
	}

	@Test
	public void rulesAreCachedAndReloadedOnceForAnUnknownIfId() throws Exception {
		JcdUtil.setRuleInfoToMessageInfo(JcdUtil.getErpMessageInfoFromIfId("IF_HUB_01"), jms, false);
		JcdUtil.setRuleInfoToMessageInfo(JcdUtil.getErpMessageInfoFromIfId("IF_HUB_01"), jms, false);
		assertEquals(1, ruleRequests);

		// A rule added after loading is not held yet, so this lookup reloads once and finds it.
		rules.put("IF_HUB_02", rule("http://localhost/later"));
		MessageInfo later = JcdUtil.getErpMessageInfoFromIfId("IF_HUB_02");
		JcdUtil.setRuleInfoToMessageInfo(later, jms, false);
		assertEquals("http://localhost/later", later.getRvDest());
		assertEquals(2, ruleRequests);

		try {
			// An id the reloaded rules still lack raises E42116.
			JcdUtil.setRuleInfoToMessageInfo(JcdUtil.getErpMessageInfoFromIfId("IF_NONE"), jms, false);
			fail();
		} catch (SimpleAgentException e) {
			assertEquals("E42116", e.getErrCode());
		}
	}

	@Test
	public void messageInfoFromJMSProperties() throws Exception {
		Message input = input("IF_HUB_01");
		// A gId already on the message is kept, not replaced by a new one.
		input.storeUserProperty("gId", "G-KEEP");
		input.storeUserProperty("rvDest", "http://localhost/erp");
		input.storeUserProperty("sync", "S");
		input.storeUserProperty("rTimeOut", "3000");
		assertEquals("G-KEEP", JcdUtil.getCsMessageInfoFromJMS(input).getGId());

		// The ERP variant also takes destination, sync mode and timeout from the properties, as
		// strings.
		MessageInfo erp = JcdUtil.getErpMessageInfoFromJMS(input);
		assertEquals("G-KEEP", erp.getGId());
		assertEquals("IF_HUB_01", erp.getIfId());
		assertEquals("http://localhost/erp", erp.getRvDest());
		assertEquals("S", erp.getSync());
		assertEquals("3000", erp.getRTimeOut());
	}

	@Test
	public void failedHttpCallIsAnsweredWithAnErrorReply() throws Exception {
		Message input = input("IF_HUB_01");
		MessageInfo msgInfo = JcdUtil.getCsMessageInfoFromJMS(input);
		// deadPort gives a port just closed, so the connection is refused.
		msgInfo.setRvDest("http://localhost:" + TestConfig.deadPort() + "/inbound");
		try {
			JcdUtil.callHttp(msgInfo.toXML(), msgInfo, new HTTPClientApplication());
			fail();
		} catch (SimpleAgentException e) {
			assertEquals("E42121", e.getErrCode());
			// processException writes the code and its text into msgInfo, which sendResponse then
			// answers with.
			JcdUtil.processException(e, msgInfo, msgInfo.toXML());
		}
		JcdUtil.sendResponse(input, msgInfo, jms);

		TextMessage reply = (TextMessage) reply();
		assertTrue(reply.getText().contains("<responseCode>E42121</responseCode>"));
		assertEquals("E42121", reply.getStringProperty("RESPONSE_CODE"));
		assertEquals(new MessageHelper().getMessage("E42121"), reply.getStringProperty("RESPONSE_MESSAGE"));

		// With an explicit code the text comes from that code, and the exception's message goes
		// into the trace.
		JcdUtil.processException("E44211", new Exception("down"), msgInfo, "");
		assertEquals(new MessageHelper().getMessage("E44211"), msgInfo.getResponseMessage());
		assertTrue(msgInfo.getTrace().contains("down"));

		// A byte array is answered as a BytesMessage; both sides use the default charset, so the
		// text comes back intact.
		JcdUtil.sendResponse(input, "바이트".getBytes(), jms);
		BytesMessage bytesReply = (BytesMessage) reply();
		byte[] body = new byte[(int) bytesReply.getBodyLength()];
		bytesReply.readBytes(body);
		assertEquals("바이트", new String(body));
	}
}
