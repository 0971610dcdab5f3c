/*
 * Checks that codes become the texts of messages.properties, that InternalAgentException builds
 * its error document from them, that a missing setting raises E40001 and that ELogger prints only
 * when log.LogEnabled is Y.
 */
package cis.internal.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cis.internal.TestConfig;
import cis.internal.log.ELogger;
import cis.internal.util.ConfigUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.After;
import org.junit.Test;

/** Codes resolve to message texts, error documents, and ELogger's switch. */
public class ErrorReportingTest {

	@After
	public void clearConfig() {
		// TestConfig leaves cis.config at a temp file; clearing it sends later tests back to the
		// shipped cis.properties.
		System.clearProperty("cis.config");
	}

	@Test
	public void codesResolveToTheirTexts() {
		// The parameter follows the text directly, so {0} sits at the end of this message.
		assertEquals("클래스 경로를 찾지 못했습니다.a.B", new SimpleAgentException("E41107", new Object[] { "a.B" }).getErrMessage());
		// A code with no entry comes back as its own text.
		assertEquals("E99999", new SimpleAgentException("E99999").getErrMessage());

		// Wrapping a SimpleAgentException keeps the text of its code.
		InternalAgentException e = new InternalAgentException(new SimpleAgentException("E42116"), "HUB", "IF_1", "G-1", "", "");
		assertEquals("rule 정보 없음", e.getErrMessage());
		String xml = new InternalAgentException("E42121", new Object[] { "http://x" }, "HUB", "IF_1", "G-1", "", "").toXML();
		assertTrue(xml, xml.contains("<gId>G-1</gId>") && xml.contains("<responseCode>E42121</responseCode>")
			&& xml.contains("<responseMessage>HTTP 전송오류</responseMessage>") && xml.contains("<ifId>IF_1</ifId>"));
	}

	@Test
	public void missingSettingThrows() {
		try {
			ConfigUtil.getString("no.such.key");
			fail();
		} catch (SimpleAgentException e) {
			assertEquals("E40001", e.getErrCode());
		}
	}

	@Test
	public void eloggerPrintsOnlyWhenLogEnabledIsY() throws Exception {
		assertEquals("Error : hello\n", logged("Y"));
		assertEquals("", logged("N"));
	}

	// ELogger reads its switch once, so each setting gets a fresh copy of the class
	private String logged(String logEnabled) throws Exception {
		TestConfig.use("log.LogEnabled", logEnabled);
		URL classes = ELogger.class.getProtectionDomain().getCodeSource().getLocation();
		// With a null parent the loader reads ELogger from the classes folder itself instead of
		// reusing the class already loaded.
		Class logger = new URLClassLoader(new URL[] { classes }, null).loadClass(ELogger.class.getName());
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured for comparison; finally puts System.out back even if the call fails.
		System.setOut(new PrintStream(printed));
		try {
			logger.getMethod("error", String.class).invoke(null, "hello");
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}
}
