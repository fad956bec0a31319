package test;

import java.io.IOException;

/**
 * An I/O failure that names its source in the message.
 */
public class NamedSource extends IOException {

	public NamedSource(String message) {
		super(message);
	}
}
