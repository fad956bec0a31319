package test;

/**
 * A PDF array; content holds its text from the opening to the closing bracket. The kind
 * (getValue) is 6 for an array read as an object of its own.
 */
public class ArrayElement extends PdfObject {

	public String content = null;

	public ArrayElement() {
	}

	public ArrayElement(String objText) {
		content = objText.substring(objText.indexOf('['), objText.lastIndexOf(']') + 1);
	}
}
