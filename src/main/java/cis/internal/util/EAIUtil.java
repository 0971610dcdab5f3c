/*
 * Static helpers for a timestamp, the host name and a global id.
 */
package cis.internal.util;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * EAI 공통 Util
 */
public class EAIUtil {

	public static String getTime() {
		// Local time to the millisecond; each call builds its own formatter, so concurrent callers
		// share none.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
	}

	public static String getHostName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			// Falls back to localhost when the local name can't be resolved.
			return "localhost";
		}
	}

	/**
	 * A new global id, unique per call.
	 */
	public static String getGId() {
		return UUID.randomUUID().toString();
	}
}
