/*
 * Stand-in for the integration hub's JMS message, which is not available here: it wraps the
 * jakarta.jms message of the embedded broker that the hub hands to a collaboration.
 */
package com.stc.connectors.jms;

import jakarta.jms.BytesMessage;
import jakarta.jms.Destination;

public class Message {
	final jakarta.jms.Message message;

	public Message(jakarta.jms.Message message) {
		this.message = message;
	}

	public byte[] getBytesMessage() throws Exception {
		BytesMessage bytesMessage = (BytesMessage) message;
		bytesMessage.reset();
		byte[] bytes = new byte[(int) bytesMessage.getBodyLength()];
		bytesMessage.readBytes(bytes);
		return bytes;
	}

	public void storeUserProperty(String name, String value) throws Exception {
		message.setStringProperty(name, value);
	}

	/**
	 * null when the message has no such property.
	 */
	public String retrieveUserProperty(String name) throws Exception {
		return message.getStringProperty(name);
	}

	public MessageProperties getMessageProperties() {
		return new MessageProperties();
	}

	public class MessageProperties {
		public Destination getReplyTo() throws Exception {
			return message.getJMSReplyTo();
		}
	}
}
