/*
 * A source that hands over its contents as a byte array, possibly through I/O that can fail.
 */
package test;

import java.io.IOException;

public interface StreamSource
{

	public byte[] getData() throws IOException;

}
