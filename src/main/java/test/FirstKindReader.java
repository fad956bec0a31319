package test;

/**
 * The reader ReaderFactory gives for a stream of the first kind.
 */
public class FirstKindReader extends StreamReader {

	public FirstKindReader(StreamReader reader) {
		super(reader);
	}
}
