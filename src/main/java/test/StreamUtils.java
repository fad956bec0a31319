package test;

import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

	public static int readFully(InputStream is, byte[] buffer)
		throws IOException {
		return readFully(is, buffer, 0, buffer.length);
	}

	// reads until length bytes are read or the stream ends; -1 if the stream ended before any byte
	public static int readFully(InputStream is, byte[] buffer, int offset, int length)
		throws IOException {
		int totalRead = 0;
		// Loops because read may return fewer bytes than requested.
		do {
			int br = is.read(buffer, offset + totalRead, length - totalRead);
			if (br < 0)
				return totalRead == 0 ? -1 : totalRead;
			totalRead += br;
		} while (totalRead != length);
		return totalRead;
	}

	private StreamUtils() { }

}
