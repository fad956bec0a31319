package test;

import java.util.zip.CRC32;

/**
 * The checksum of the bytes ChecksumInputStream reads.
 */
public class ReadDigest {

	public static final CRC32 checksum = new CRC32();

	private ReadDigest() {
	}

	public static void update(byte[] b, int off, int len) {
		checksum.update(b, off, len);
	}

	public static void update(int b) {
		checksum.update(b);
	}
}
