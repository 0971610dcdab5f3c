package cis.internal.common;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.Properties;

/**
 * 에러코드에 해당하는 메시지를 messages.properties(UTF-8)에서 찾아준다.
 * 없는 코드는 코드 자체를 메시지로 돌려준다.
 */
public class MessageHelper {

	/**
	 * Loaded once, when the class is initialised, and shared by every instance.
	 */
	private static final Properties MESSAGES = new Properties();
	static {
		try {
			InputStream is = MessageHelper.class.getResourceAsStream("messages.properties");
			// Read through a UTF-8 Reader because Properties.load(InputStream) assumes ISO-8859-1
			// and would garble the Korean texts.
			MESSAGES.load(new InputStreamReader(is, "UTF-8"));
			is.close();
		} catch (Exception e) {
			// A missing or unreadable file leaves MESSAGES empty, so every code then resolves to
			// itself.
			e.printStackTrace();
		}
	}

	public String getMessage(String code) {
		// An unknown code comes back as itself, e.g. "E99999" gives "E99999".
		return MESSAGES.getProperty(code, code);
	}

	/**
	 * {0}.. of the text are filled from msgParam.
	 */
	public String getMessage(String code, Object[] msgParam) {
		if (msgParam == null) {
			return getMessage(code);
		}
		// MessageFormat treats a single quote as an escape, so a text that must show ' needs it
		// doubled.
		return MessageFormat.format(getMessage(code), msgParam);
	}
}
