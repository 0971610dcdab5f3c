/*
 * Reads and writes typed fields in one fixed-length byte record held in the shared bytes buffer.
 * Each get_/set_ pair works on a field given by a byte offset and a byte length. Text fields go
 * through the charset named in enc (Cp933 by default). Numeric fields go through a lowercase hex
 * string: bytesToHexs builds it and hexsToBytes turns it back into bytes, covering packed decimal,
 * zoned decimal, binary and double-byte forms. Setters pad or cut a value to the field and copy it
 * in through set; getters copy out through get and decode, and many of them return 0 on any
 * failure. The buffer exists only after construction with size > 0 or after reset.
 */
package cis.internal.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

public class LegacyFromattor {
	/**
	 * Record buffer shared by every accessor; it stays null when the constructor gets size <= 0
	 * and reset has not run.
	 */
	protected byte[] bytes = null;
	protected int size = 0;

	/**
	 * Charset used by getEncBytes and getEncString; set_CHAR calls resizeBySOSI only when this
	 * equals CP933, ignoring case.
	 */
	protected String enc = "Cp933";

	/**
	 * A null or empty enc keeps the default; the buffer starts zero-filled.
	 */
	public LegacyFromattor(int size, String enc) {
		if (enc != null && enc.length() > 0) {
			this.enc = enc;
		}

		this.size = size;
		if (this.size > 0)
			this.bytes = new byte[this.size];
	}

	/**
	 * Replaces the buffer with the encoding of size spaces, so its length is whatever byte count
	 * enc gives those spaces.
	 */
	public void reset() {
		StringBuffer ret = new StringBuffer();
		for (int i = 0; i < size; i++)
			ret.append(' ');
        bytes = getEncBytes(ret.toString()); 
	}

	/**
	 * System.arraycopy throws IndexOutOfBoundsException when offset + len runs past the buffer; no
	 * accessor catches that except the try blocks around the parsers.
	 */
	public byte[] get(int offset, int len) {
		byte[] b = new byte[len];
        System.arraycopy(bytes, offset, b, 0, len);
		return b;
	}

	public void set(byte[] b, int offset, int len) {
        System.arraycopy(b, 0, bytes, offset, len);
	}

	/**
	 * Decodes len bytes and right-pads the result with spaces to len characters, so a field that
	 * decodes to fewer characters still comes back len long.
	 */
	public String get_CHAR(int offset, int len) {
		StringBuffer ret = new StringBuffer(getEncString(get(offset, len)));
		while (ret.length() < len)
			ret.append(' ');
		return ret.toString();
	}

	public void set_CHAR(String str, int offset, int len) {
		StringBuffer sb = null;
		// Cp933 text is cut by its shift-out/shift-in runs; EUC-KR, KSC5601 and any other
		// encoding take the text as is.
		if (enc.toUpperCase().equals("CP933")) {
			sb = new StringBuffer(resizeBySOSI(str, len));
		} else {
			sb = new StringBuffer(str);
		}

		byte[] b = null;
		if (sb.length() <= 0) {
			StringBuffer tmp = new StringBuffer();
			for (int i = 0; i < len; i++)
				tmp.append(' ');
			set(getEncBytes(tmp.toString()), offset, len);
			return;
		}

		// Padding counts characters, not bytes; if encoding then yields more than len bytes, only
		// the first len bytes are copied.
		while (sb.length() < len)
			sb.append(' ');

		b = getEncBytes(sb.toString());
		set(b, offset, Math.min(b.length, len));
	}

	/**
	 * Packed decimal holds two digits per byte, with the sign in the last nibble. Bytes 12 34 5d
	 * with dot=2 give "12345d"; the sign is "-", and the digits "12345" become "123.45", so the
	 * result is -123.45. A dot larger than the digit count makes the insert throw, and the method
	 * returns 0.
	 */
	public BigDecimal get_PACK(int offset, int len, int dot) {
		try {
			StringBuffer tmp = bytesToHexs(get(offset, len));
			String sign = getPackSign(tmp);
			tmp = tmp.deleteCharAt(tmp.length() - 1);

			if (dot > 0) {
				tmp = tmp.insert(tmp.length() - dot, ".");
			}

			return new BigDecimal(sign + tmp);
		} catch (Exception e) {
			return new BigDecimal("0");
		}
	}

	/**
	 * Splits the plain decimal text into whole part and fraction. The fraction is padded or cut to
	 * dot digits, the sign nibble c or d is appended, the result is left-padded with 0 to len*2
	 * nibbles, and only the last len*2 are kept. For 123.4 with len=3 and dot=2: "123" + "40" +
	 * "c" becomes "12340c", then bytes 12 34 0c.
	 */
	public void set_PACK(BigDecimal pack, int offset, int len, int dot) {
		String sign = (pack.signum() >= 0 ? "c" : "d");
		String jung = "";
		String sosu = "";
		pack = pack.abs();

		String tmp = pack.toPlainString();
		int dotidx = tmp.indexOf(".");
		if (dotidx <= 0) {
			jung = tmp;
		} else {
			jung = tmp.substring(0, dotidx);
			sosu = tmp.substring(dotidx + 1);
		}

		if (dot > 0) {
			while (sosu.length() < dot) {
				sosu = sosu + "0";
			}

			sosu = sosu.substring(0, dot);
		} else {
			sosu = "";
		}

		String strPack = jung + sosu + sign;
		while (strPack.length() < len * 2) {
			strPack = "0" + strPack;
		}

		strPack = strPack.substring(strPack.length() - len * 2);

		byte[] b = hexsToBytes(strPack);
		set(b, offset, Math.min(b.length, len));
	}

	/**
	 * Decodes exactly as get_PACK does.
	 */
	public BigDecimal get_PACF(int offset, int len, int dot) {
		try {
			StringBuffer tmp = bytesToHexs(get(offset, len));
			String sign = getPackSign(tmp);
			tmp = tmp.deleteCharAt(tmp.length() - 1);

			if (dot > 0) {
				tmp = tmp.insert(tmp.length() - dot, ".");
			}

			return new BigDecimal(sign + tmp);
		} catch (Exception e) {
			return new BigDecimal("0");
		}
	}

	public void set_PACF(BigDecimal pack, int offset, int len, int dot) {
		set_PACK(pack, offset, len, dot);
	}

	/**
	 * Zoned decimal: the digit is the low nibble of each byte (odd hex positions), and getSign
	 * reads the high nibble of the last byte. Bytes f1 f2 d3 give "123" with sign "-", so -123.
	 * Non-digit nibbles or int overflow return 0.
	 */
	public int get_NUM_INT(int offset, int len) {
		try {
			// 문자열로 부호 판별
			// tmp의 끝에서 두 번째 문자가 d일때는 sign = "-", 나머지는 ""
			StringBuffer tmp = bytesToHexs(get(offset, len));
			String sign = getSign(tmp);
			StringBuffer ret = new StringBuffer();
			for (int i = 0; i < tmp.length(); i++) {
				if (i % 2 == 1) {
					ret.append(tmp.charAt(i));
				}
			}

			return Integer.parseInt(sign + ret);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Each digit is written as f plus the digit, except the last, which carries the sign nibble (f
	 * or d). Missing bytes are filled from the front with f0. For -45 with len=3: "f4d5" becomes
	 * "f0f4d5".
	 */
	public void set_NUM_INT(int num, int offset, int len) {
		String sign = (num >= 0 ? "f" : "d");
		String tmp = String.valueOf(Math.abs(num));
		StringBuffer sbNum = new StringBuffer();
		for (int i = 0; i < tmp.length(); i++) {
			if (i == tmp.length() - 1) { // sign, last number
				sbNum.append(sign).append(tmp.charAt(i));
			} else {
				sbNum.append('f').append(tmp.charAt(i));
			}
		}

		// prepad zero-char
		while (sbNum.length() < len * 2) {
			sbNum = sbNum.insert(0, "f0");
		}

		byte[] b = hexsToBytes(sbNum.toString());
		set(b, offset, Math.min(b.length, len));
	}

	/**
	 * Same zoned decoding as get_NUM_INT, parsed as a long.
	 */
	public long get_NUM_LONG(int offset, int len) {
		try {
			// 문자열로 부호 판별
			StringBuffer tmp = bytesToHexs(get(offset, len));
			String sign = getSign(tmp);

			StringBuffer ret = new StringBuffer();

			for (int i = 0; i < tmp.length(); i++) {
				if (i % 2 == 1) {
					ret.append(tmp.charAt(i));
				}
			}

			return Long.parseLong(sign + ret);
		} catch (Exception e) {
			return 0;
		}
	}

	public void set_NUM_LONG(long num, int offset, int len) {
		String sign = (num >= 0 ? "f" : "d");
		String tmp = String.valueOf(Math.abs(num));
		StringBuffer sbNum = new StringBuffer();
		
		for (int i = 0; i < tmp.length(); i++) {
			if (i == tmp.length() - 1) { // sign, last number
				sbNum.append(sign).append(tmp.charAt(i));
			} else {
				sbNum.append('f').append(tmp.charAt(i));
			}
		}

		// prepad zero-char
		while (sbNum.length() < len * 2) {
			sbNum = sbNum.insert(0, "f0");
		}

		byte[] b = hexsToBytes(sbNum.toString());
		set(b, offset, Math.min(b.length, len));
	}

	/**
	 * Zoned digits are read as in get_NUM_INT, and a point is inserted dot places from the right.
	 * Bytes f1 f2 c5 with dot=1 give "12.5".
	 */
	public double get_NUM_DOUBLE(int offset, int len, int dot) {
		try {
			// 문자열로 부호 판별
			// tmp의 끝에서 두 번째 문자가 d일때는 sign = "-", 나머지는 ""
			StringBuffer tmp = bytesToHexs(get(offset, len));
			String sign = getSign(tmp);

			StringBuffer ret = new StringBuffer();

			for (int i = 0; i < tmp.length(); i++) {
				if (i % 2 == 1) {
					ret.append(tmp.charAt(i));
				}
			}

			if (dot > 0) {
				ret.insert(ret.length() - dot, '.');
			}

			return Double.parseDouble(sign + ret.toString());
		} catch (Exception e) {
			return 0;
		}
	}

	public void set_NUM_DOUBLE(double num, int offset, int len, int dot) {
		// The value's decimal form is scaled to an integer by 10^dot and truncated toward zero.
		// For example, 1.239 with dot=2 gives 123, and 1.15 gives 115.
		long inum = BigDecimal.valueOf(num).movePointRight(dot).longValue();
		// Positive values use sign nibble c here, unlike the f used by set_NUM_INT; the readers
		// treat only d as negative.
		String sign = (inum >= 0 ? "c" : "d");
		String tmp = String.valueOf(Math.abs(inum));
		StringBuffer sbNum = new StringBuffer();
		
		for (int i = 0; i < tmp.length(); i++) {
			if (i == tmp.length() - 1) { // sign, last number
				sbNum.append(sign).append(tmp.charAt(i));
			} else {
				sbNum.append('f').append(tmp.charAt(i));
			}
		}

		// prepad zero-char
		while (sbNum.length() < len * 2) {
			sbNum = sbNum.insert(0, "f0");
		}

		byte[] b = hexsToBytes(sbNum.toString());
		set(b, offset, Math.min(b.length, len));
	}

	public int get_BIN_INT(int offset, int len) {
		try {
			String tmp = bytesToHexs(get(offset, len)).toString();

			// A set top bit (first nibble 8 to f) is treated as negative. The two's-complement
			// value is negated to its magnitude, and the "-" sign string is prepended before the
			// final parse.
			String sign = getBinSign(tmp);
			int ret = 0;
			if (sign.equals("")) {
				ret = Integer.parseInt(tmp, 16); // 첫 자리가 8 미만일때 unsigned
			} else {
				ret = new BigInteger(hexsToBytes(tmp)).negate().intValue();
			}

			return Integer.parseInt(sign + ret);
		} catch (Exception e) {
			System.out.println("get_BIN_INT() conversion fail : " + e.toString());
			return 0;
		}
	}

	/**
	 * Integer.toHexString gives two's-complement digits, zero-padded on the left and cut to the
	 * last len*2 nibbles. -2 with len=2: "fffffffe" becomes "fffe".
	 */
	public void set_BIN_INT(int bin, int offset, int len) {
		StringBuffer sbBin = new StringBuffer(Integer.toHexString(bin));

		while (sbBin.length() < len * 2) {
			sbBin.insert(0, '0');
		}

		String strInput = null;
		if (sbBin.length() > len * 2) {
			strInput = sbBin.substring(sbBin.length() - len * 2);
		} else {
			strInput = sbBin.toString();
		}

		byte[] b = hexsToBytes(strInput);
		set(b, offset, len);
	}

	/**
	 * Same sign handling as get_BIN_INT, but the negative branch builds BigInteger straight from
	 * the field bytes. Bytes ff ff ff fe give "-" + "2", so -2.
	 */
	public long get_BIN_LONG(int offset, int len) {
		try {
			String tmp = bytesToHexs(get(offset, len)).toString();
			String sign = getBinSign(tmp);
			String ret = null;

			if (sign.equals("")) {
				ret = Long.parseLong(tmp, 16) + "";
			} else {
				ret = new BigInteger(get(offset, len)).negate().toString();
			}

			return Long.parseLong(sign + ret);
		} catch (Exception e) {
			System.out.println("get_BIN_LONG() fail : " + e.toString());
			return 0;
		}
	}

	public void set_BIN_LONG(long bin, int offset, int len) {
		String strBin = Long.toHexString(bin);
		String signValue = "0";
		// The sign is extended by repeating f when the hex form starts with f. Long.toHexString of
		// a negative always yields 16 digits, so no padding applies to it; the low len bytes are
		// kept.
		if (strBin.startsWith("F") || strBin.startsWith("f")) {
			signValue = "f";
		}

		while (strBin.length() < len * 2) {
			strBin = signValue + strBin;
		}

		byte[] b = hexsToBytes(strBin.substring(strBin.length() - len * 2));
		set(b, offset, len);
	}

	/**
	 * The magnitude is left-padded with 0 to len*2 digits so the point can always be inserted.
	 * Bytes 00 7b with dot=2 give 123, then "0123", then "01.23", so 1.23.
	 */
	public double get_BIN_DOUBLE(int offset, int len, int dot) {
		try {
			String tmp = bytesToHexs(get(offset, len)).toString();
			String sign = getBinSign(tmp);
			StringBuffer ret = null;

			if (sign.equals("")) {
				ret = new StringBuffer(Integer.parseInt(tmp, 16) + "");
			} else {
				ret = new StringBuffer(new BigInteger(hexsToBytes(tmp)).negate().intValue() + "");
			}

			while (ret.length() < len * 2) {
				ret.insert(0, '0');
			}

			if (dot > 0) {
				ret = ret.insert(ret.length() - dot, '.');
			}

			return Double.parseDouble(sign + ret);
		} catch (Exception e) {
			System.out.println("get_BIN_DOUBLE() conversion fail : " + e.toString());
			return 0;
		}
	}

	public void set_BIN_DOUBLE(double num, int offset, int len, int dot) {
		// The value is scaled by 10^dot and truncated to an int. Its hex form is sign-extended
		// with f when it starts with f, otherwise with 0, and then cut to the last len*2 nibbles.
		String strBin = Integer.toHexString(BigDecimal.valueOf(num).movePointRight(dot).intValue());
		String signValue = "0";
		if (strBin.startsWith("F") || strBin.startsWith("f")) {
			signValue = "f";
		}

		while (strBin.length() < len * 2) {
			strBin = signValue + strBin;
		}

		if (strBin.length() > len * 2) {
			strBin = strBin.substring(strBin.length() - len * 2);
		}

		byte[] b = hexsToBytes(strBin);

		set(b, offset, len);
	}

	/**
	 * Fields of 1 or 2 bytes are sign-extended through the short cast: ff fe is 65534, which
	 * becomes -2. Longer fields take the raw 32 bits through parseUnsignedInt. More than 4 bytes
	 * throws NumberFormatException, which is not caught here.
	 */
	public int get_INT(int offset, int len) {
		StringBuffer ret = bytesToHexs(get(offset, len));

		if (len <= 2) {
			return (short) Integer.parseInt(ret.toString(), 16);
		} else {
			return Integer.parseUnsignedInt(ret.toString(), 16);
		}
	}

	/**
	 * Zero-pads on the left, or keeps the low len*2 nibbles when the hex form is longer.
	 */
	public void set_INT(int bin, int offset, int len) {
		String strBin = Integer.toHexString(bin);

		while (strBin.length() < len * 2) {
			strBin = "0" + strBin;
		}

		if (strBin.length() > len * 2) {
			strBin = strBin.substring(strBin.length() - len * 2);
		}

		byte[] b = hexsToBytes(strBin);
		set(b, offset, len);
	}

	/**
	 * Reads the bytes as unsigned hex into a long's 64 bits; a field longer than 8 bytes throws
	 * NumberFormatException.
	 */
	public long get_LONG(int offset, int len) {
		return Long.parseUnsignedLong(bytesToHexs(get(offset, len)).toString(), 16);
	}

	public void set_LONG(long bin, int offset, int len) {
		String strBin = Long.toHexString(bin);

		while (strBin.length() < len * 2) {
			strBin = "0" + strBin;
		}

		byte[] b = hexsToBytes(strBin.substring(strBin.length() - len * 2));
		set(b, offset, len);
	}

	/**
	 * Same zoned decoding as get_NUM_INT.
	 */
	public int get_NUM(int offset, int len) {
		try {
			// 문자열로 부호 판별
			// tmp의 끝에서 두 번째 문자가 d일때는 sign = "-", 나머지는 ""
			StringBuffer tmp = bytesToHexs(get(offset, len));
			String sign = getSign(tmp);

			StringBuffer ret = new StringBuffer();

			for (int i = 0; i < tmp.length(); i++) {
				if (i % 2 == 1) {
					ret.append(tmp.charAt(i));
				}
			}

			return Integer.parseInt(sign + ret);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Writes zoned digits like set_NUM_INT, but a positive value gets sign nibble c.
	 */
	public void set_NUM(int num, int offset, int len) {
		String sign = (num >= 0 ? "c" : "d");
		String tmp = String.valueOf(Math.abs(num));
		StringBuffer sbNum = new StringBuffer();
		
		for (int i = 0; i < tmp.length(); i++) {
			if (i == tmp.length() - 1) { // sign, last number
				sbNum.append(sign).append(tmp.charAt(i));
			} else {
				sbNum.append('f').append(tmp.charAt(i));
			}
		}

		// prepad zero-char
		while (sbNum.length() < len * 2) {
			sbNum = sbNum.insert(0, "f0");
		}

		byte[] b = hexsToBytes(sbNum.toString());
		set(b, offset, Math.min(b.length, len));
	}

	/**
	 * With bSign false, the sign nibble is ignored and only the low nibbles are read as digits.
	 */
	public int get_NUM(int offset, int len, boolean bSign) {
		if (bSign) {
			return get_NUM(offset, len);
		}

		try {
			StringBuffer ret = new StringBuffer();
			StringBuffer tmp = bytesToHexs(get(offset, len));
			for (int i = 0; i < tmp.length(); i++) {
				if (i % 2 == 1) {
					ret.append(tmp.charAt(i));
				}
			}

			return Integer.parseInt(ret.toString());
		} catch (Exception e) {
			return 0;
		}		
	}

	public void set_NUM(int num, int offset, int len, boolean bSign) {
		if (bSign) {
			set_NUM(num, offset, len);
			return;
		}

		// With bSign false, the decimal text is encoded in enc and written as those bytes,
		// left-filled with f0.
		StringBuffer strNum = bytesToHexs(getEncBytes(num + ""));

		while (strNum.length() < len * 2) {
			strNum.insert(0, "f0");
		}

		byte[] b = hexsToBytes(strNum.toString());
		set(b, offset, Math.min(b.length, len));		
	}

	public int get_NUMC(int offset, int len) {
		return get_NUM(offset, len);
	}

	public void set_NUMC(int num, int offset, int len) {
		set_NUM(num, offset, len);
	}

	/**
	 * Same zoned layout as get_NUM_DOUBLE, but it goes through BigDecimal before converting to
	 * double.
	 */
	public double get_DOUBLE(int offset, int len, int dot) {
		try {
			// 문자열로 부호 판별
			// tmp의 끝에서 두 번째 문자가 d일때는 sign = "-", 나머지는 ""
			StringBuffer tmp = bytesToHexs(get(offset, len));
			String sign = tmp.substring(tmp.length() - 2, tmp.length() - 1).toUpperCase();
			String ret = "";
			sign = (sign.equals("D") ? "-" : "");

			for (int i = 0; i < tmp.length(); i++) {
				if (i % 2 == 1) {
					ret = ret + tmp.substring(i, i + 1);
				}
			}

			if (dot > 0) {
				StringBuffer buf = new StringBuffer(ret);
				buf.insert(buf.length() - dot, ".");
				ret = buf.toString();
			}

			return new BigDecimal(sign + ret).doubleValue();
		} catch (Exception e) {
			return 0;
		}
	}

	public void set_DOUBLE(double num, int offset, int len, int dot) {
		// The value's decimal form is scaled to a long by 10^dot and truncated toward zero.
		long inum = BigDecimal.valueOf(num).movePointRight(dot).longValue();
		String sign = (inum >= 0 ? "c" : "d");
		String tmp = String.valueOf(Math.abs(inum));
		String strNum = "";
		
		for (int i = 0; i < tmp.length(); i++) {
			if (i == tmp.length() - 1) { // sign, last number
				strNum = strNum + sign + tmp.substring(i, i + 1);
			} else {
				strNum = strNum + "f" + tmp.substring(i, i + 1);
			}
		}

		// prepad zero-char
		while (strNum.length() < len * 2) {
			strNum = "f0" + strNum;
		}
		byte[] b = hexsToBytes(strNum);
		set(b, offset, Math.min(b.length, len));
	}

	/**
	 * The field holds bare double-byte data. Wrapping it in 0x0E...0x0F lets the enc decoder read
	 * it as a shift run; dbcsToSBCS then maps the decoded characters back.
	 */
	public String get_DBCS(int offset, int len) {
		byte[] b = new byte[len + 2];
		b[0] = 0x0E;
		System.arraycopy(get(offset, len), 0, b, 1, len);
		b[len + 1] = 0x0F;

		String ret = getEncString(b);
		ret = dbcsToSBCS(ret);
		return ret;
	}

	/**
	 * Pads to len/2 characters because each double-byte character takes two bytes.
	 */
	public void set_DBCS(String str, int offset, int len) {
		while (str.length() < len / 2)
			str += " ";
		str = sbcsToDBCS(str);
		// 시프트 바이트(0x0E/0x0F) 없이 double-byte 만 쓴다. get_DBCS 가 다시 붙인다.
		byte[] dbyte = new String(getEncBytes(str), StandardCharsets.ISO_8859_1).replaceAll("[\\x0E\\x0F]", "").getBytes(StandardCharsets.ISO_8859_1);

		set(dbyte, offset, Math.min(dbyte.length, len));
	}

	public String get_HEX(int offset, int len) {
		return bytesToHexs(get(offset, len)).toString();
	}

	/**
	 * An empty string writes len zero bytes. Otherwise "00" pairs are appended on the right: "ab"
	 * with len=2 becomes ab 00. An odd trailing nibble is dropped by hexsToBytes.
	 */
	public void set_HEX(String hex, int offset, int len) {
		byte[] b = null;
		if (hex.length() <= 0) {
			b = new byte[len];
			set(b, offset, len);
			return;
		}

		while (hex.length() < len * 2) {
			hex = hex + "00";
		}

		b = hexsToBytes(hex);
		set(b, offset, Math.min(b.length, len));
	}

	public int get_BIN(int offset, int len) {
		// The bytes are read as hex, as set_BIN writes them: bytes 00 12 return 18.
		return Integer.parseUnsignedInt(bytesToHexs(get(offset, len)).toString(), 16);
	}

	/**
	 * Same layout as set_INT: zero-padded on the left, low len*2 nibbles kept.
	 */
	public void set_BIN(int bin, int offset, int len) {
		String strBin = Integer.toHexString(bin);

		while (strBin.length() < len * 2) {
			strBin = "0" + strBin;
		}

		byte[] b = hexsToBytes(strBin.substring(strBin.length() - len * 2));
		set(b, offset, len);
	}
	
	/**
	 * Returns a copy of the first size bytes.
	 */
	public byte[] getBytes() {
		byte[] b = new byte[size];
        System.arraycopy(bytes, 0, b, 0, size);
		return b;
	}

	/**
	 * Copies from the start of b into the start of the buffer, stopping at the shorter of the two.
	 */
	public void setBytes(byte[] b) {
        System.arraycopy(b, 0, bytes, 0, Math.min(b.length, size));
	}
	
	public byte[] getBytes(int offset, int len) {
		byte[] b = new byte[len];
        System.arraycopy(bytes, offset, b, 0, len);
		return b;
	}

	/**
	 * Here offset is a position in b, not in the buffer; copying always starts at buffer index 0,
	 * and an offset at or past b's end copies nothing.
	 */
	public void setBytes(byte[] b, int offset) {
		if (offset >= b.length)
			return;
        System.arraycopy(b, offset, bytes, 0, Math.min(b.length - offset, size));
	}
	
	/**
	 * If enc is not a supported charset, the result is a zero-filled array of str.length() bytes.
	 */
	public byte[] getEncBytes(String str) {
		try {
			return str.getBytes(enc);
		} catch (Exception e) {
			return new byte[str.length()];
		}
	}

	/**
	 * An unsupported enc yields an empty string.
	 */
	public String getEncString(byte[] b) {
		try {
			return new String(b, enc);
		} catch (Exception e) {
			return "";
		}
	}
	
	public int getLength() {
		return size;
	}

	/**
	 * Returns "#" for dot 0, "#." plus dot zeros for 1 to 9, and ten zeros for any other value,
	 * including negatives.
	 */
	protected String getPattern(int dot) {
		switch (dot) {
		case 0:
			return "#";
		case 1:
			return "#.0";
		case 2:
			return "#.00";
		case 3:
			return "#.000";
		case 4:
			return "#.0000";
		case 5:
			return "#.00000";
		case 6:
			return "#.000000";
		case 7:
			return "#.0000000";
		case 8:
			return "#.00000000";
		case 9:
			return "#.000000000";
		default:
			return "#.0000000000";
		}
	}

	/**
	 * Returns len - strlen spaces, or "" when that count is zero or less.
	 */
	protected String getSpace(int strlen, int len) {
		if (len - strlen <= 0)
			return "";

		String ret = "";
		while (ret.length() < len - strlen) {
			ret += " ";
		}

		return getEncString(ret.getBytes());
	}

	/**
	 * ORing with 0xffffff00 forces Integer.toHexString to 8 digits, so substring(6) always gives
	 * exactly two lowercase digits: 0x0a becomes "ffffff0a", then "0a". Null or empty input
	 * returns null, which makes callers inside try blocks fall back to 0.
	 */
	public StringBuffer bytesToHexs(byte[] in) {
		if (in == null || in.length <= 0) {
			return null;
		}
		
		StringBuffer out = new StringBuffer(in.length * 2);
		int onebyte;
        for (int i = 0; i < in.length; i++) {
            onebyte = (in[i]&0xff)|0xffffff00;    
            out.append(Integer.toHexString(onebyte).substring(6));
        }
        
        return out;
	}

	/**
	 * Each pair of hex characters becomes one byte, and an odd final character is ignored. Any
	 * unparsable pair makes the whole result null.
	 */
	public byte[] hexsToBytes(String hex) {
		int len = hex.length() / 2;
		byte[] ret = new byte[len];
		try {
			for (int i = 0; i < len; i++) {
				ret[i] = (byte) Integer.valueOf(hex.substring(i * 2, (i + 1) * 2), 16).intValue();
			}
			return ret;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns msg unchanged if it fits in size bytes, or if it is a single character that is two
	 * bytes in the platform charset. Otherwise it scans the bytes from index size for the first
	 * 0x0E or 0x0F. On 0x0E it cuts at size bytes. On 0x0F it ends the cut with 0x0F: with an even
	 * distance i, size-2 bytes are kept plus 0x0F, in a (size-1)-byte result; with an odd
	 * distance, size-1 bytes are kept plus 0x0F. With neither, it cuts at size bytes.
	 */
	protected String resizeBySOSI(String msg, int size) {
		byte[] b = null;
		byte[] btemp = null;
		try {
            if (msg.length() == 1 && msg.getBytes().length == 2) {
                return msg;
            }

			b = msg.trim().getBytes("Cp933");

			if (b.length <= size) {
				return msg;
			}

			for (int i = 0; i < b.length - size; i++) {
				if (b[i + size] == 0x0E) {
					btemp = new byte[size];
					System.arraycopy(b, 0, btemp, 0, size);
					return new String(btemp, "Cp933");
				} else if (b[i + size] == 0x0F) {
					if (i % 2 == 0) {
						btemp = new byte[size - 1];
						System.arraycopy(b, 0, btemp, 0, size - 2);
						btemp[size - 2] = 0x0F;
						return new String(btemp, "Cp933");
					} else {
						btemp = new byte[size];
						System.arraycopy(b, 0, btemp, 0, size - 1);
						btemp[size - 1] = 0x0F;
						return new String(btemp, "Cp933");
					}
				}
			}
		} catch (Exception e) {
			System.out.println("resizeBySOSI => " + e.toString());
			return "";
		}

		btemp = new byte[size];

		System.arraycopy(b, 0, btemp, 0, size);

		String ret = "";
		try {
			ret = new String(btemp, "Cp933");
		} catch (Exception e) {
			ret = "";
		}

		return ret;
	}
	
	/**
	 * Each character is read as a number from its platform-default bytes. 0xA1A1 maps to 0x20,
	 * 0xA2A6 to 0x7E, and 0xA3A1 through 0xA3FD map to 33 through 125: 0xA3C1 becomes 33 + 0x20 =
	 * 65, i.e. byte 0x41. Any other character is kept as is.
	 */
	public String dbcsToSBCS(String str) {
		String ret = "";	
		String tmp = "";
		String tmp1 = "";
		int val = 0;
		
		for (int i=0; i<str.length(); i++) {
			tmp = str.substring(i, i+1);
			val = Integer.parseInt(bytesToHexs(tmp.getBytes()).toString(), 16);
			
			switch (val) {
			case 0xA1A1:
				tmp1 = "20";
				break;
			case 0xA2A6:
				tmp1 = "7E";
				break;	
			default:
				if (val >= 0xA3A1 && val <= 0xA3FD) {
					tmp1 = Integer.toString(33 + (val - 0xA3A1), 16);					
				} else {
					ret += tmp;
					continue;
				}
			}
			ret += new String(hexsToBytes(tmp1));
		}

		return ret;
	}
		
	/**
	 * The inverse of dbcsToSBCS: a single-byte character b becomes 0xA3A1 + (b - 0x21), so 'A'
	 * (0x41) becomes 0xA3C1. 0x20 and 0x7E take their own codes. Characters that are multi-byte in
	 * the platform charset pass through.
	 */
	public String sbcsToDBCS(String str) {
		String ret = "";
		String tmp = "";
		String tmp1 = "";
		byte[] b = null;
		
		for (int i=0; i<str.length(); i++) {
			tmp = str.substring(i, i+1);
			b = tmp.getBytes();
			if (b.length > 1) {
				ret += tmp;
				continue;
			}
						
			switch (b[0]) {
			case 0x20:
				tmp1 = "A1A1";
				break;
			case 0x7E:
				tmp1 = "A2A6";
				break;	
			default:
				tmp1 = Integer.toString(0xA3A1 + (b[0] - 0x21), 16);
			}
			
			ret += new String(hexsToBytes(tmp1));
		}
		
		return ret;
	}
	
    /**
     * Inserts ch at the front until buf reaches len characters.
     */
    protected void rPad(StringBuffer buf, String ch, int len) {
    	while (buf.length() < len)
    		buf.insert(0, ch);
    }

    /**
     * The second-to-last hex character is the high nibble of the last byte, where zoned fields
     * keep their sign.
     */
    public String getSign(StringBuffer sb) {
        return ((sb.charAt(sb.length() - 2) == 'd' || sb.charAt(sb.length() - 2) == 'D') ? "-" : "");
    }
    
	/**
	 * The last hex character is the final nibble, where packed fields keep their sign.
	 */
	public String getPackSign(StringBuffer sb) {
		return ((sb.charAt(sb.length() - 1) == 'd' || sb.charAt(sb.length() - 1) == 'D') ? "-" : "");
	}
	
    /**
     * A first nibble of 8 through f means the top bit is set, which is treated as negative in
     * two's complement.
     */
    public String getBinSign(StringBuffer sb) {
    	return getBinSign(sb.toString());
    }

    public String getBinSign(String str) {
    	char firstChar = str.charAt(0);
    	return (Character.digit(firstChar, 16) >= 8 ? "-" : "");
    }

}
