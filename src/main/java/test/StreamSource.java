package test;

import java.io.IOException;

public interface StreamSource
{

	public byte[] readBytes() throws IOException;

}
