package test;

import java.io.IOException;

/**
 * An I/O failure on a connection that had been used, which is treated as recoverable; the message
 * is the text of the original failure.
 */
public class RecoverableException extends IOException {

	public RecoverableException(String message) {
		super(message);
	}
}
