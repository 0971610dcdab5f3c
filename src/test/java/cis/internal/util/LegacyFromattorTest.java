/*
 * Round-trips every field type of LegacyFromattor through one buffer, in Cp933 and in EUC-KR, then
 * checks negative numbers in each binary width and decimals where double arithmetic is inexact.
 * Each field has its own offset, so no write can spoil another field's read.
 */
package cis.internal.util;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

/** Every field type reads back what it wrote, in Cp933 and EUC-KR. */
public class LegacyFromattorTest {

	@Test
	public void everyFieldTypeRoundTrips() {
		String[] encodings = { "Cp933", "EUC-KR" };
		// Each assertion names the encoding as its message, so a failure shows which one broke.
		for (int e = 0; e < encodings.length; e++) {
			String enc = encodings[e];
			LegacyFromattor f = new LegacyFromattor(200, enc);
			f.reset();

			f.set_CHAR("한글AB", 0, 12);
			assertEquals(enc, "한글AB", f.get_CHAR(0, 12).trim());
			f.set_DBCS("한글AB", 12, 10);
			assertEquals(enc, "한글AB", f.get_DBCS(12, 10).trim());
			// Four hex digits fill two bytes.
			f.set_HEX("0a1b", 22, 2);
			assertEquals(enc, "0a1b", f.get_HEX(22, 2));

			// sign runs 1, then -1; -1 - 2 = -3 ends the loop.
			for (int sign = 1; sign >= -1; sign -= 2) {
				// 12345 moved two places left is 123.45, stored in 4 bytes with 2 decimals at
				// offset 30.
				f.set_PACK(new BigDecimal(sign * 12345).movePointLeft(2), 30, 4, 2);
				assertEquals(enc, new BigDecimal(sign * 12345).movePointLeft(2), f.get_PACK(30, 4, 2));
				f.set_PACF(new BigDecimal(sign * 678), 34, 3, 0);
				assertEquals(enc, new BigDecimal(sign * 678), f.get_PACF(34, 3, 0));
				f.set_NUM(sign * 321, 40, 5);
				assertEquals(enc, sign * 321, f.get_NUM(40, 5));
				f.set_NUMC(sign * 45, 45, 3);
				assertEquals(enc, sign * 45, f.get_NUMC(45, 3));
				f.set_NUM_INT(sign * 1234, 48, 6);
				assertEquals(enc, sign * 1234, f.get_NUM_INT(48, 6));
				f.set_NUM_LONG(sign * 1234567890123L, 54, 15);
				assertEquals(enc, sign * 1234567890123L, f.get_NUM_LONG(54, 15));
				f.set_NUM_DOUBLE(sign * 12.5, 70, 6, 2);
				assertEquals(enc, sign * 12.5, f.get_NUM_DOUBLE(70, 6, 2), 0);
				f.set_DOUBLE(sign * 3.25, 76, 6, 2);
				assertEquals(enc, sign * 3.25, f.get_DOUBLE(76, 6, 2), 0);
				f.set_BIN_INT(sign * 300, 82, 2);
				assertEquals(enc, sign * 300, f.get_BIN_INT(82, 2));
				// 70000 is more than two bytes hold, so it gets four.
				f.set_BIN_INT(sign * 70000, 84, 4);
				assertEquals(enc, sign * 70000, f.get_BIN_INT(84, 4));
				f.set_BIN_LONG(sign * 70000L, 88, 4);
				assertEquals(enc, sign * 70000L, f.get_BIN_LONG(88, 4));
				// 5000000000 is beyond the int maximum 2147483647, so it takes eight bytes.
				f.set_BIN_LONG(sign * 5000000000L, 92, 8);
				assertEquals(enc, sign * 5000000000L, f.get_BIN_LONG(92, 8));
				f.set_BIN_DOUBLE(sign * 1.5, 100, 4, 2);
				assertEquals(enc, sign * 1.5, f.get_BIN_DOUBLE(100, 4, 2), 0);
				f.set_INT(sign * 2, 104, 2);
				assertEquals(enc, sign * 2, f.get_INT(104, 2));
				f.set_INT(sign * 2, 106, 4);
				assertEquals(enc, sign * 2, f.get_INT(106, 4));
			}
			f.set_NUM(987, 110, 4, false);
			assertEquals(enc, 987, f.get_NUM(110, 4, false));
			f.set_BIN(300, 114, 2);
			assertEquals(enc, 300, f.get_BIN(114, 2));
			f.set_LONG(5000000000L, 116, 8);
			assertEquals(enc, 5000000000L, f.get_LONG(116, 8));
		}
	}

	@Test
	public void charFieldInAnotherEncodingKeepsItsText() {
		LegacyFromattor f = new LegacyFromattor(12, "MS949");
		// Twelve bytes hold the text in MS949 as well; trim removes what remains of the field.
		f.set_CHAR("한글AB", 0, 12);
		assertEquals("한글AB", f.get_CHAR(0, 12).trim());
	}

	@Test
	public void negativeValuesKeepTheirLowBytesAndSignInEveryBinaryWidth() {
		LegacyFromattor f = new LegacyFromattor(30, "Cp933");
		f.set_BIN_INT(-2, 0, 1);
		assertEquals(-2, f.get_BIN_INT(0, 1));
		f.set_BIN_INT(-32768, 1, 2);
		assertEquals(-32768, f.get_BIN_INT(1, 2));
		f.set_BIN_LONG(-32768L, 3, 2);
		assertEquals(-32768L, f.get_BIN_LONG(3, 2));
		f.set_BIN_DOUBLE(-1.5, 5, 1, 1);
		assertEquals(-1.5, f.get_BIN_DOUBLE(5, 1, 1), 0);
		f.set_BIN(-5, 6, 2);
		// -5 keeps its two low two's-complement bytes, fffb, high byte first.
		assertEquals("fffb", f.get_HEX(6, 2));
		f.set_BIN(-5, 8, 4);
		assertEquals(-5, f.get_BIN(8, 4));
		f.set_LONG(-2L, 12, 4);
		// -2 in four bytes is fffffffe.
		assertEquals("fffffffe", f.get_HEX(12, 4));
		f.set_LONG(-2L, 16, 8);
		assertEquals(-2L, f.get_LONG(16, 8));
	}

	@Test
	public void decimalsAreScaledWithoutFloatingPointLoss() {
		LegacyFromattor f = new LegacyFromattor(30, "Cp933");
		// 1.15 * 100 in double is 114.99999999999999, so truncating would read back 1.14.
		f.set_NUM_DOUBLE(1.15, 0, 6, 2);
		assertEquals(1.15, f.get_NUM_DOUBLE(0, 6, 2), 0);
		// 0.29 * 100 in double is 28.999999999999996.
		f.set_DOUBLE(0.29, 6, 6, 2);
		assertEquals(0.29, f.get_DOUBLE(6, 6, 2), 0);
		f.set_BIN_DOUBLE(1.15, 12, 4, 2);
		assertEquals(1.15, f.get_BIN_DOUBLE(12, 4, 2), 0);
		// Scaled by 100 this is 3000000025, above the int maximum, so an int could not hold the
		// scaled digits.
		f.set_DOUBLE(30000000.25, 16, 12, 2);
		assertEquals(30000000.25, f.get_DOUBLE(16, 12, 2), 0);
	}
}
