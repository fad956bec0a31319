/*
 * Builds a text document from an XML stream: a new AbstractDocument takes the language, stopwords,
 * encoding, length and modification time, then the stream is decoded with language.charset and
 * parsed through a BodyWordAdapter.
 */
package test;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;

import lv.me.jse.download.AbstractDocument;
import lv.me.jse.util.config.XMLLanguage;

public class XmlDocumentReader extends AbstractTextDocument
{

	public XmlDocumentReader(InputStream in, XMLLanguage language,
			Vector stopwords, String encoding,
			long length, long lastModified) throws IOException
	{
		document = new AbstractDocument(language, stopwords, '.',
				true,
				encoding, length, lastModified);
		Reader r = new InputStreamReader(in, language.charset);
		parse(r, new BodyWordAdapter(this));
	}

}
