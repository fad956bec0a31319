/*
 * Static helpers that turn encoded stream bytes back into raw bytes: zlib inflate with a lenient
 * fallback, LZW through LzwDecoder, and ASCII85. extractNumber pulls an integer that follows a
 * /key name out of a text snippet. Each decoder returns a new byte array.
 */
package test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.InflaterInputStream;

/**
 * Class contains static methods for decoding stream data
 * (inflate, LZW and ASCII85).
 */
public class CodecUtils {

    /**
     * For key = "Length" and code "<< /Length 42 >>" this returns 42. The leading greedy ".*" picks
     * the last match. A line break in code, or no match at all, makes group(1) throw
     * IllegalStateException. key is used as regex text.
     */
    public static int extractNumber(String key, String code) {
        String regex = ".*/" + key + " +([0-9]+).*";
        Matcher m = Pattern.compile(regex).matcher(code);
        m.matches();
        return Integer.parseInt(m.group(1));
    }

    /**
     * If strict decoding fails, it retries and returns whatever was decoded before the error, so
     * corrupt or truncated data gives partial output instead of null.
     */
    public static byte[] inflate(byte[] data) {
        byte[] b = inflateData(data, true);
        if (b == null) {
            b = inflateData(data, false);
        }
        return b;
    }

    public static byte[] inflateData(byte[] data, boolean strict) {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        InflaterInputStream in =
            new InflaterInputStream(bais);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Reading one byte at a time in lenient mode means a failing read loses at most one byte
        // of what was decoded.
        byte b[] = new byte[strict ? 4092 : 1];
        int n;
        try {
            while ((n = in.read(b)) >= 0) {
                baos.write(b, 0, n);
            }
            in.close();
            baos.close();
            return baos.toByteArray();
        }
        catch (Exception e) {
            if (strict) {
                // null signals inflate to retry leniently.
                return null;
            }
            return baos.toByteArray();
        }
    }

    public static byte[] decodeLzw(byte[] data) {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        LzwDecoder decoder = new LzwDecoder();
        decoder.decode(data, bOut);
        return bOut.toByteArray();
    }

    /**
     * decodeAscii85 skips these characters wherever they occur.
     */
    public static final boolean isWhitespace(int ch) {
        switch (ch) {
        case ' ':
        case '\t':
        case '\f':
        case '\r':
        case '\n':
        case '\0':
            return true;
        default:
            return false;
        }
    }

    /**
     * Stops at '~', ignores whitespace, turns 'z' at a group start into four zero bytes, and turns
     * each group of five characters into four big-endian bytes; for example, "!!!!#" gives digits
     * 0,0,0,0,2, so r = 2 and the bytes are 0,0,0,2.
     */
    public static byte[] decodeAscii85(byte[] data) {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        int state = 0;
        int chn[] = new int[5];
        for (int k = 0; k < data.length; ++k) {
            int ch = data[k] & 0xff;
            if (ch == '~') {
                break;
            }
            if (isWhitespace(ch)) {
                continue;
            }
            if (ch == 'z' && state == 0) {
                bOut.write(0);
                bOut.write(0);
                bOut.write(0);
                bOut.write(0);
                continue;
            }
            if (ch < '!' || ch > 'u') {
                throw new RuntimeException("Illegal character in ASCII85Decode.");
            }
            chn[state] = ch - '!';
            ++state;
            if (state == 5) {
                state = 0;
                int r = 0;
                for (int j = 0; j < 5; ++j) {
                    // Valid groups can exceed Integer.MAX_VALUE and wrap, but only the low 32 bits
                    // are written, so the bytes stay correct.
                    r = r * 85 + chn[j];
                }
                bOut.write((byte) (r >> 24));
                bOut.write((byte) (r >> 16));
                bOut.write((byte) (r >> 8));
                bOut.write((byte) r);
            }
        }
        // a partial last group is padded with 'u' (84)
        if (state == 1) {
            // A single leftover character cannot encode even one byte.
            throw new RuntimeException("Illegal length in ASCII85Decode.");
        }
        else if (state == 2) {
            // A partial group of n characters yields n - 1 bytes: two give one byte here, three
            // give two, four give three.
            int r = chn[0] * 85 * 85 * 85 * 85 + chn[1] * 85 * 85 * 85 + 84 * 85 * 85 + 84 * 85 + 84;
            bOut.write((byte) (r >> 24));
        }
        else if (state == 3) {
            int r = chn[0] * 85 * 85 * 85 * 85 + chn[1] * 85 * 85 * 85 + chn[2] * 85 * 85 + 84 * 85 + 84;
            bOut.write((byte) (r >> 24));
            bOut.write((byte) (r >> 16));
        }
        else if (state == 4) {
            int r = chn[0] * 85 * 85 * 85 * 85 + chn[1] * 85 * 85 * 85 + chn[2] * 85 * 85 + chn[3] * 85 + 84;
            bOut.write((byte) (r >> 24));
            bOut.write((byte) (r >> 16));
            bOut.write((byte) (r >> 8));
        }
        return bOut.toByteArray();
    }
}
