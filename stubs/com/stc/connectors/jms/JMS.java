/*
 * Stand-in for the integration hub's JMS API, which is not available here. It hands on to an
 * embedded ActiveMQ broker (BROKER_URL: vm://, non-persistent) that starts with the first JMS.
 */
package com.stc.connectors.jms;

import jakarta.jms.Connection;
import jakarta.jms.Destination;
import jakarta.jms.MessageConsumer;
import jakarta.jms.MessageProducer;
import jakarta.jms.Session;
import jakarta.jms.TemporaryQueue;

import org.apache.activemq.ActiveMQConnectionFactory;

public class JMS {
	public static final String BROKER_URL = "vm://hub?broker.persistent=false";

	private static Connection connection;

	private Session session;
	private MessageProducer producer;

	/**
	 * The hub hands each collaboration its JMS; here each one opens a session on the shared
	 * connection to the embedded broker.
	 */
	public JMS() throws Exception {
		synchronized (JMS.class) {
			if (connection == null) {
				connection = new ActiveMQConnectionFactory(BROKER_URL).createConnection();
				connection.start();
			}
		}
		session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		producer = session.createProducer(null);
	}

	public Message createTextMessage() throws Exception {
		return new Message(session.createTextMessage());
	}

	public Message createTextMessage(String text) throws Exception {
		return new Message(session.createTextMessage(text));
	}

	public Message createBytesMessage(byte[] bytes) throws Exception {
		jakarta.jms.BytesMessage msg = session.createBytesMessage();
		msg.writeBytes(bytes);
		return new Message(msg);
	}

	/**
	 * Sends msg to the queue with a temporary reply-to and waits for the reply; null on time-out.
	 */
	public Message requestReplyTo(long timeout, Message msg, String queueName) throws Exception {
		TemporaryQueue replyTo = session.createTemporaryQueue();
		MessageConsumer consumer = session.createConsumer(replyTo);
		try {
			msg.message.setJMSReplyTo(replyTo);
			producer.send(session.createQueue(queueName), msg.message);
			jakarta.jms.Message reply = consumer.receive(timeout);
			return (reply == null) ? null : new Message(reply);
		} finally {
			consumer.close();
			replyTo.delete();
		}
	}

	public void sendTo(Message msg, Destination replyTo) throws Exception {
		producer.send(replyTo, msg.message);
	}
}
