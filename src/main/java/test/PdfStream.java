/*
 * Holds a stream's bytes and dictionary and decodes the bytes during construction by running the
 * filters named in its Filter entry, so data is already decoded once the constructor returns.
 */
package test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfStream extends PdfObject {

	public void setValue(int value) {

		this.value = value;
	}


	public int getValue() {

		return value;
	}


	public PdfStream(
		DictionaryElement tm, byte[] data, PdfReader reader) 
			throws Exception 
	{
		this.data = data;
		dictionary = tm;

		applyFilters(reader);
	}


	public void applyFilters(PdfReader reader) 
		throws Exception 
	{	
		ArrayElement ae = dictionary.getBracketValue(
			"Filter", reader);

		// In the array form, filters run in listed order, with each decoder's output feeding the
		// next; otherwise a single named filter runs, or none.
		if (ae != null) {

			String[] pdfNames = parseFilterNames(
				ae.content);

			for (int index = 0; index < pdfNames.length; ++index) {

				applyFilter(pdfNames[index]);
			}

		} else {

			String filterUsed = dictionary.getKeyword(
				"Filter");

			if (filterUsed != null) {

				applyFilter(filterUsed);
			}
		}
	}


	public void applyFilter(String filterType) 
		throws Exception 
	{
		if (filterType.equals("ASCII85Decode")) {

			data = CodecUtils.decodeAscii85(data);

		} else if (filterType.equals("LZWDecode")) {

			data = CodecUtils.decodeLzw(data);

		} else if (filterType.equals("FlateDecode")) {

			data = CodecUtils.inflate(data);

		} else {

			// Any other filter name throws, so construction fails for such a stream.
			throw new Exception("Unknow pdf document encoding");
		}
	}

	
	public static String[] parseFilterNames(String filters) {

		Pattern p = Pattern.compile(
			" *([A-Za-z0-9]+) *.*");

		// The piece before the first slash is dropped: "/ASCII85Decode /FlateDecode" splits into
		// "", "ASCII85Decode " and "FlateDecode", which gives ASCII85Decode then FlateDecode.
		String[] strs = filters.split("/");

		String[] names = new String[strs.length - 1];

		for (int index = 1; index < strs.length; ++index) {

			Matcher m = p.matcher(strs[index]);

			if (m.matches()) {

				names[index - 1] = m.group(1);
			}
		}

		return names;
	}


	public byte[] data = null;

	public DictionaryElement dictionary = null;

}
