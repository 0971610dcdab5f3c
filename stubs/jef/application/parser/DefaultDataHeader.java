/*
 * Stand-in for the business framework's message header, which is not available here:
 * a HashMap whose accessors keep their values as entries under the property names.
 */
package jef.application.parser;

import java.util.HashMap;

public class DefaultDataHeader extends HashMap {
	private static final long serialVersionUID = 1L;

	public String getGId() { return (String) get("gId"); }
	public void setGId(String gId) { put("gId", gId); }

	public String getTranId() { return (String) get("tranId"); }
	public void setTranId(String tranId) { put("tranId", tranId); }

	public String getChannelId() { return (String) get("channelId"); }
	public void setChannelId(String channelId) { put("channelId", channelId); }

	public String getUserId() { return (String) get("userId"); }
	public void setUserId(String userId) { put("userId", userId); }

	public String getResponseCode() { return (String) get("responseCode"); }
	public void setResponseCode(String responseCode) { put("responseCode", responseCode); }

	public String getResponseMessage() { return (String) get("responseMessage"); }
	public void setResponseMessage(String responseMessage) { put("responseMessage", responseMessage); }
}
