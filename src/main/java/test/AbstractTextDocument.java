package test;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import lv.me.jse.download.AbstractDocument;

/**
 * Base of the documents built from plain text (PDF text, text files, given strings): splits the
 * text into words and passes them, stemmed, to the document.
 */
public abstract class AbstractTextDocument implements DocumentHandler {

	public AbstractDocument document = null;

	public AbstractTextDocument() {
	}

	/**
	 * Splits text into words. Each kept word goes to the store in lower case with its original
	 * text; the text between words, and words the store does not keep, go with an empty word.
	 */
	public static void tokenize(String text, StoreInterface store) throws IOException {
		tokenize(new StringReader(text), store);
	}

	public static void tokenize(Reader r, StoreInterface store) throws IOException {
		HtmlReader in = new HtmlReader(r);
		Cursor cursor = new Cursor(in, new TextTokenFactory(in));
		StringBuffer buff = new StringBuffer();
		while (cursor.advance()) {
			TokenSource source = cursor.getResult();
			String text = source.toString();
			if (source.lookahead() == 3 && text != null) {
				String word = text.toLowerCase();
				if (store.contains(word)) {
					if (buff.length() > 0) {
						store.put("", buff.toString());
						buff = new StringBuffer();
					}
					store.put(word, text);
				} else {
					buff.append(text);
				}
			} else if (text != null) {
				buff.append(text);
			}
		}
		if (buff.length() > 0) {
			store.put("", buff.toString());
		}
	}

	public void process(String text, StoreInterface store) throws IOException {
		tokenize(text, store);
	}

	public void parse(Reader r, StoreInterface store) throws IOException {
		tokenize(r, store);
	}

	public AbstractDocument getDocument() {
		return document;
	}

	public void addWord(String word, String capitalized) {
		document.addWord(document.stem(word), AbstractDocument.compact(capitalized));
	}

	public void addTitleWord(String word, String capitalized) {
		document.addTitleWord(document.stem(word), AbstractDocument.compact(capitalized));
	}

	public void addDescriptionWord(String word, String capitalized) {
		document.addDescriptionWord(document.stem(word), AbstractDocument.compact(capitalized));
	}

	public void addKeyword(String word) {
		document.addKeyword(document.stem(word));
	}

	public boolean isValidWord(String word) {
		return document.isValidWord(word);
	}
}
