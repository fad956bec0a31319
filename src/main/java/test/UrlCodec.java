/*
 * Both directions go through bytes of the named charset. encode keeps each byte whose value is set
 * in safe as one character and writes any other byte as '%' plus two upper-case hex digits. decode
 * turns escapes back into bytes before decoding them. An unknown charset becomes
 * EncodingException.
 */
package test;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.BitSet;

/**
 * Percent-encoding of text: the bytes of the text in a charset that are not marked safe become
 * "%XX".
 */
public class UrlCodec {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	public static char[] encode(String s, BitSet safe, String charset) throws EncodingException {
		byte[] bytes = getBytes(s, charset);
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// The mask turns the signed byte into 0 to 255, so byte -61 becomes 195 and is written
			// %C3.
			int b = bytes[i] & 0xff;
			if (safe.get(b)) {
				buff.append((char) b);
			} else {
				buff.append('%').append(HEX[b >> 4]).append(HEX[b & 0x0f]);
			}
		}
		char[] chars = new char[buff.length()];
		buff.getChars(0, chars.length, chars, 0);
		return chars;
	}

	public static String decode(char[] chars, String charset) throws EncodingException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == '%') {
				// Fewer than two characters after '%', or a non-hex digit, leaves lo at -1. So %4g
				// fails, while %41 writes byte 65.
				int hi = i + 2 < chars.length ? Character.digit(chars[i + 1], 16) : -1;
				int lo = hi < 0 ? -1 : Character.digit(chars[i + 2], 16);
				if (lo < 0) {
					throw new EncodingException("Invalid escape at " + i + ": " + new String(chars));
				}
				out.write((hi << 4) | lo);
				i += 2;
			} else {
				out.write(chars[i]);
			}
		}
		try {
			return out.toString(charset);
		} catch (UnsupportedEncodingException e) {
			throw new EncodingException("Unsupported charset " + charset);
		}
	}

	private static byte[] getBytes(String s, String charset) throws EncodingException {
		try {
			return s.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			throw new EncodingException("Unsupported charset " + charset);
		}
	}
}
