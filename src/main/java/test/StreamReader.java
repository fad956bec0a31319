package test;

import java.io.InputStream;

/**
 * A stream whose kind ReaderFactory asks for. No kind is defined in the code, so none is
 * recognised.
 */
public class StreamReader {

	public InputStream input = null;

	public StreamReader(InputStream input) {
		this.input = input;
	}

	/**
	 * Reads on from the stream of another reader.
	 */
	public StreamReader(StreamReader reader) {
		this(reader.input);
	}

	public boolean isFirstKind() {
		return false;
	}

	public boolean isSecondKind() {
		return false;
	}

	public boolean isValid() {
		return false;
	}
}
