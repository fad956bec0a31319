/*
 * URL-encodes a string in the given charset through UrlEncoderHelper and turns the returned chars
 * into a String.
 */
package test;

import java.util.BitSet;

public class UrlEncoder {
	/**
	 * No bit is ever set, so it marks no character.
	 */
	public static final BitSet DONT_ENCODE = new BitSet(1);

	public static String encode(String s, BitSet safeChars, String charset) throws EncodingException {
		return new String(UrlEncoderHelper.encodeChars(s, safeChars, charset));
	}
}
