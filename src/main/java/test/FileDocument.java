/*
 * Builds an indexable document from a file. The five-argument constructor sets up the
 * AbstractDocument. The file constructor chains to it, parses the file with PdfParser, and then
 * runs the title, when found, and the body text through process with separate word adapters.
 */
package test;

import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

import lv.me.jse.download.AbstractDocument;
import lv.me.jse.util.config.XMLLanguage;

public class FileDocument extends AbstractTextDocument {

	public FileDocument() {	}


	public FileDocument(
		XMLLanguage lang, Vector groups, 
			String url, long date, long size) 
	{
		document = new AbstractDocument(
			lang, groups, 44, 
				true, url, date, size);
	}

	
	public FileDocument(File file, XMLLanguage lang, 
		Vector groups, String url, long date, long size) 
			throws Exception 
	{	
		this(lang, groups, url, date, size);
		
		// Closed in finally, so a parse failure does not leave the stream open.
		FileInputStream fileInput = new FileInputStream(file);

		PdfParser parser = new PdfParser();
		try {
			parser.parse(fileInput);
		} finally {
			fileInput.close();
		}

		String title = parser.getTitle();

		// The title goes through TitleWordAdapter before the body text, and only when the parser
		// found one.
		if (title != null) {

			process(title, new TitleWordAdapter(this));
		}

		process(parser.getText(), new BodyWordAdapter(this));
	}
	
}
