package test;

import java.util.Date;

public class BinaryUtils {
	public static boolean arraysEqual(byte[] a1, byte[] a2) {
		if (a1.length != a2.length) return false;
		for (int i = 0; i < a1.length; i++) if (a1[i] != a2[i]) return false;
		return true;
	}
	
	// converts a Windows FILETIME (100 ns ticks since 1601) to a Date
	public static Date fromFileTime(int high, int low) {
		// Masks low to its unsigned 32 bits so a negative low cannot change the high half.
		long longVal = (((long) high) << 32) | (low & 0xFFFFFFFFL);
		// Turns 100 ns ticks into milliseconds, then moves the epoch from 1601 to 1970.
		longVal /= 10000;
		longVal -= 11644473600000L;
		return new Date(longVal);
	}
}
