package cis.internal.util;

import cis.internal.common.InternalErrorConstants;
import cis.internal.exception.SimpleAgentException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 환경설정 값을 읽는다.
 * 시스템 프로퍼티 cis.config 가 가리키는 파일, 없으면 classpath 의 cis.properties 를 읽는다.
 */
public class ConfigUtil {

	// 설정 파일 경로별로 한 번만 읽는다 (null: classpath 의 cis.properties)
	private static final Map LOADED = new HashMap();

	/**
	 * A missing key or an unreadable file throws E40001 with the key as its parameter.
	 */
	public static String getString(String key) throws SimpleAgentException {
		String value = null;
		try {
			// cis.config is read on every call, so pointing it at another file switches files. A
			// file that has already been read is never read again, so later edits to it are not
			// seen.
			value = load(System.getProperty("cis.config")).getProperty(key);
		} catch (Exception e) {
			// A read error is printed and then reported as the same E40001 as a missing key.
			e.printStackTrace();
		}
		if (value == null) {
			throw new SimpleAgentException(InternalErrorConstants.E40001, new Object[] { key });
		}
		// Leading and trailing spaces in the file are dropped.
		return value.trim();
	}

	/**
	 * Synchronized so that concurrent first calls read and store a path only once. LOADED is
	 * touched only under this lock.
	 */
	private static synchronized Properties load(String path) throws IOException {
		Properties props = (Properties) LOADED.get(path);
		if (props == null) {
			// The leading slash means the classpath root. When the resource is missing, the stream
			// is null, load throws, and getString reports E40001.
			InputStream is = (path == null) ? ConfigUtil.class.getResourceAsStream("/cis.properties") : new FileInputStream(path);
			props = new Properties();
			props.load(is);
			is.close();
			LOADED.put(path, props);
		}
		return props;
	}
}
