package cis.internal.util;

import cis.internal.exception.SimpleAgentException;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * 환경설정 값을 읽는다.
 * 시스템 프로퍼티 cis.config 가 가리키는 파일, 없으면 classpath 의 cis.properties 를 읽는다.
 */
public class ConfigUtil {

	/**
	 * Reads the file on every call, so a changed setting is seen without a restart. A missing key
	 * or an unreadable file throws E40001 with the key as its parameter.
	 */
	public static String getString(String key) throws SimpleAgentException {
		String value = null;
		try {
			String path = System.getProperty("cis.config");
			InputStream is = (path == null) ? ConfigUtil.class.getResourceAsStream("/cis.properties") : new FileInputStream(path);
			Properties props = new Properties();
			props.load(is);
			is.close();
			value = props.getProperty(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (value == null) {
			throw new SimpleAgentException("E40001", new Object[] { key });
		}
		return value.trim();
	}
}
