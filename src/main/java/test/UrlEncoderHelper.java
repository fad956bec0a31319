/*
 * Static wrappers over UrlCodec: encoding returns a char array and decoding returns a String, both
 * in the named charset.
 */
package test;

import java.util.BitSet;

public class UrlEncoderHelper extends UrlCodec {

	public static char[] encodeChars(String s, BitSet safeChars,
			String charsetName) throws EncodingException {
		return UrlCodec.encode(s, safeChars, charsetName);
	}

	public static String decodeChars(char[] chars, String charsetName)
			throws EncodingException {
		return UrlCodec.decode(chars, charsetName);
	}

}
