package test;

import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

import lv.me.jse.download.AbstractDocument;
import lv.me.jse.util.config.XMLLanguage;

public class FileDocument extends AbstractPdfDocument {

	public FileDocument() {	}


	public FileDocument(
		XMLLanguage lang, Vector encodings, 
			String charset, long id, long start) 
	{
		// Prepares an empty document. The file constructor then adds the parsed content.
		document = new AbstractDocument(
			lang, encodings, 44, 
				true, charset, id, start);
	}

	
	public FileDocument(File file, XMLLanguage lang, 
		Vector encodings, String charset, long id, long start) 
			throws Exception 
	{	
		this(lang, encodings, charset, id, start);
		
		FileInputStream fileInput = new FileInputStream(file);

		PdfParser parser = new PdfParser();
		try {
			parser.parse(fileInput);
		} finally {
			fileInput.close();
		}

		String title = parser.getTitle();

		// The title goes through PropertyAdapter2 before the body text, and only when the parser
		// found one.
		if (title != null) {

			process(title, new PropertyAdapter2(this));
		}

		process(parser.getText(), new PropertyAdapter(this));
	}
	
}
