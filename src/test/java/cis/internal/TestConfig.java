package cis.internal;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

/** Points cis.config at a copy of the shipped cis.properties with some keys changed. */
public class TestConfig {
	/**
	 * keyValues come in key, value pairs; an odd count throws ArrayIndexOutOfBoundsException. Each
	 * call writes a new file, so ConfigUtil, which caches per path, reads the new values.
	 */
	public static void use(String... keyValues) throws Exception {
		Properties props = new Properties();
		props.load(TestConfig.class.getResourceAsStream("/cis.properties"));
		for (int i = 0; i < keyValues.length; i += 2) {
			props.setProperty(keyValues[i], keyValues[i + 1]);
		}
		File file = File.createTempFile("cis", ".properties");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		props.store(out, null);
		out.close();
		System.setProperty("cis.config", file.getPath());
	}

	/** A port where nothing listens. */
	public static int deadPort() throws Exception {
		java.net.ServerSocket socket = new java.net.ServerSocket(0);
		socket.close();
		// The socket is closed first, so connections to this port are refused.
		return socket.getLocalPort();
	}
}
