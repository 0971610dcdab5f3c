package cis.internal.log;

import cis.internal.exception.SimpleAgentException;
import cis.internal.util.ConfigUtil;

/**
 * CIS 용 Logger
 * 설정값 log.LogEnabled 가 Y 면 Log 를 남기도록 처리함.
 */
public final class ELogger {

	/**
	 * Read once when the class loads; if the config lookup throws, logging stays off for the life
	 * of the JVM.
	 */
	static boolean isEnabled = false;
	static {
		try {

			// Only the exact value "Y" enables output; "y", "Yes" or a blank value leave it
			// disabled.
			isEnabled = ConfigUtil.getString("log.LogEnabled").equals("Y");
		} catch (SimpleAgentException e) {
			e.printStackTrace();
		}
	}

	public static void info(String msg) {
		if (isEnabled) {
			System.out.println(msg);
		}
	}

	public static void error(String msg) {
		if (isEnabled) {
			System.out.println("Error : " + msg);
		}
	}

	// Log Server 사용하지 않음.
	public static void sendLog(String logType, String logData,
			String systemId) {
	}

	// Log Server 사용하지 않음.
	public static void sendLog(String logType, String logData) {
	}
}
