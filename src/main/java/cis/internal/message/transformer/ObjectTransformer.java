/*
 * Reads one Java-serialized object back from a byte array with ObjectInputStream and closes the
 * stream even when reading fails.
 */
package cis.internal.message.transformer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * 직렬화된 bytes 를 Object 로 변환한다.
 */
public class ObjectTransformer {

	public static Object bytesToObject(byte[] bytes) throws IOException, ClassNotFoundException {
		ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
		try {
			return ois.readObject();
		} finally {
			ois.close();
		}
	}
}
