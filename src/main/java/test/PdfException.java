/*
 * Checked exception with an optional message, thrown by the PDF reader for malformed input such as
 * a bad stream length.
 */
package test;

public class PdfException extends Exception {

	public PdfException() {}

	public PdfException(String err)
	{
		super(err);
	}
}
