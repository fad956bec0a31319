/*
 * Checks that SearchEngine.createDocument turns plain text, generated PDF files and given strings
 * into title, body and hidden words, keyed in lower case. setUp registers one English language,
 * with the stop words "the" and "of", as the default, and builds an engine named after the test;
 * tearDown stops it. The pdf helper builds each PDF byte by byte and records where every object
 * starts, so the cross-reference table at the end holds exact offsets.
 */
package lv.me.jse.util.tests;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

import junit.framework.TestCase;

import lv.me.jse.download.AbstractDocument;
import lv.me.jse.facade.SearchEngine;
import lv.me.jse.util.config.XMLConfig;
import lv.me.jse.util.config.XMLLanguage;

import test.ByteTokenizer;

/**
 * Plain text, PDF and given strings through SearchEngine.createDocument, and the stop words of
 * the language.
 */
public class TestFormats extends TestCase {

	private SearchEngine engine;

	private XMLLanguage lang;

	public void setUp() throws Exception {
		XMLConfig config = new XMLConfig();
		lang = TestHtml.language("<language id='en' charset='UTF-8'><stopwords>the of</stopwords></language>");
		config.program.indexing.languages.addLanguageAsDefault(lang, "en");
		engine = TestHtml.engine(config, getName());
	}

	public void tearDown() throws Exception {
		engine.stop();
	}

	public void testText() throws Exception {
		byte[] data = "Plain1 text, <b>not a tag</b>\nline2 na\u00efve".getBytes("UTF-8");
		AbstractDocument doc = engine.createDocument("file:/tmp/a.txt",
				new ByteArrayInputStream(data), 46, 99L, lang);

		assertEquals(" plain1 text b not a tag b line2 na\u00efve ", TestHtml.keys(doc.bodywords));
		assertEquals("file:/tmp/a.txt", doc.stringurl);
		assertEquals(46, doc.getType());
		assertEquals(data.length, doc.size);
	}

	/**
	 * Two pages, one with a content stream and one with an array of them, Flate-compressed; the
	 * title comes from the document information. Stored and indexed, a word of the last page
	 * finds it. The page tree may also be written into the catalog.
	 */
	public void testPdf() throws Exception {
		// The second page's TJ array checks kerning: the small adjustment 20 keeps wor and ld1
		// together as world1, while -500 is read as a gap before again. The ' operator shows next
		// on a new line, and the escaped parentheses stay in the text.
		byte[] pdf = pdf("2 0 R", "Pdf1 Title", new String[] {
				"BT /F1 12 Tf 72 700 Td (Page1 text) Tj 0 -14 Td (sec\\(ond\\) line) Tj ET",
				"BT [(wor) 20 (ld1) -500 (again)] TJ (next) ' ET" });
		AbstractDocument doc = engine.createDocument("http://localhost:8080/junit/a.pdf",
				new ByteArrayInputStream(pdf), 44, 5L, lang);

		assertEquals(" pdf1 title ", TestHtml.keys(doc.titlewords));
		assertEquals(" page1 text sec ond line world1 again next ", TestHtml.keys(doc.bodywords));
		assertTrue(TestHtml.text(doc.bodywords).indexOf("sec(ond) line") > -1);
		assertEquals(44, doc.getType());
		assertEquals(pdf.length, doc.size);
		assertEquals("http://localhost:8080/junit/a.pdf", doc.stringurl);

		engine.add(doc.stringurl, doc);
		engine.index();
		// again sits on the last page, so a hit shows the content array was indexed.
		assertEquals(1, engine.search("again", "en", 0).getLength());

		// Here the catalog holds the page tree inline instead of referring to object 2; its one
		// kid is page object 4.
		pdf = pdf("<< /Type /Pages /Kids [4 0 R] /Count 1 >>", "Pdf2",
				new String[] {"BT (Inline2) Tj ET"});
		doc = engine.createDocument("http://localhost:8080/junit/b.pdf",
				new ByteArrayInputStream(pdf), 44, 5L, lang);
		assertEquals(" inline2 ", TestHtml.keys(doc.bodywords));
	}

	/**
	 * A string or angle token that the data ends in, after a backslash, runs to the end.
	 */
	public void testTokenizer() throws Exception {
		assertEquals("<a\\", new ByteTokenizer("<a\\".getBytes("ISO-8859-1")).nextToken());
		assertEquals("(b\\", new ByteTokenizer("(b\\".getBytes("ISO-8859-1")).nextToken());
	}

	public void testStrings() throws Exception {
		// The third string ends up as hidden words, apart from title and body.
		AbstractDocument doc = engine.createDocument("http://localhost/x", "Title1 words",
				"Description1", "Body1 text", "en", 47, 7L);

		assertEquals(" title1 words ", TestHtml.keys(doc.titlewords));
		assertEquals(" body1 text ", TestHtml.keys(doc.bodywords));
		assertEquals(" description1 ", TestHtml.keys(doc.hiddenwords));
		assertEquals("http://localhost/x", doc.stringurl);
	}

	/**
	 * Stop words are not searchable, but stay in the quote.
	 */
	public void testStopWords() throws Exception {
		AbstractDocument doc = engine.createDocument("http://localhost/x",
				new ByteArrayInputStream("The top of the page".getBytes("UTF-8")), 46, 0L, lang);

		assertEquals(" top page ", TestHtml.keys(doc.bodywords));
		assertEquals("The top of the page", TestHtml.text(doc.bodywords));

		// With type 45 the title tag is read, so The is dropped from the title words and the text
		// after the tag forms the body.
		doc = engine.createDocument("http://localhost/x",
				new ByteArrayInputStream("<title>The top</title>of the page".getBytes("UTF-8")), 45, 0L, lang);
		assertEquals(" top ", TestHtml.keys(doc.titlewords));
		assertEquals(" page ", TestHtml.keys(doc.bodywords));
	}

	/**
	 * A PDF file with an information dictionary and one page per content; the second page's
	 * content is given as an array. The catalog's /Pages is the given value.
	 */
	static byte[] pdf(String root, String title, String[] pages) throws Exception {
		int n = pages.length;
		String kids = "";
		for (int i = 0; i < n; i++) {
			kids += (4 + 2 * i) + " 0 R ";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Slot 0 stays unused for the free entry, slots 1 to 3 hold the catalog, page tree and
		// information, and each page adds two; two pages give eight slots.
		long[] offsets = new long[4 + 2 * n];
		out.write("%PDF-1.4\n".getBytes("ISO-8859-1"));
		offsets[1] = object(out, 1, "<< /Type /Catalog /Pages " + root + " >>");
		offsets[2] = object(out, 2, "<< /Type /Pages /Kids [" + kids + "] /Count " + n + " >>");
		offsets[3] = object(out, 3, "<< /Title (" + title + ") >>");
		for (int i = 0; i < n; i++) {
			int page = 4 + 2 * i;
			// Even pages refer to their content directly and odd ones through a one-element array,
			// so both forms get read.
			String contents = (i % 2 == 0) ? (page + 1) + " 0 R" : "[" + (page + 1) + " 0 R]";
			offsets[page] = object(out, page, "<< /Type /Page /Parent 2 0 R /Contents " + contents + " >>");
			Deflater deflater = new Deflater();
			deflater.setInput(pages[i].getBytes("ISO-8859-1"));
			deflater.finish();
			byte[] buf = new byte[1024];
			int len = deflater.deflate(buf);
			// The offset is taken before the header is written, as in object, because the table
			// must point at the "N 0 obj" line.
			offsets[page + 1] = out.size();
			out.write(((page + 1) + " 0 obj\n<< /Length " + len + " /Filter /FlateDecode >>\nstream\n")
					.getBytes("ISO-8859-1"));
			out.write(buf, 0, len);
			out.write("\nendstream\nendobj\n".getBytes("ISO-8859-1"));
		}
		long xref = out.size();
		StringBuffer b = new StringBuffer("xref\n0 " + offsets.length + "\n0000000000 65535 f \n");
		for (int i = 1; i < offsets.length; i++) {
			// Nine zeros are prefixed and the last ten characters kept, so offset 1234 gives
			// 0000001234.
			String o = "000000000" + offsets[i];
			b.append(o.substring(o.length() - 10)).append(" 00000 n \n");
		}
		// startxref holds the position taken just before the xref keyword was written.
		b.append("trailer\n<< /Size " + offsets.length + " /Root 1 0 R /Info 3 0 R >>\nstartxref\n"
				+ xref + "\n%%EOF\n");
		out.write(b.toString().getBytes("ISO-8859-1"));
		return out.toByteArray();
	}

	private static long object(ByteArrayOutputStream out, int number, String dict) throws Exception {
		long offset = out.size();
		out.write((number + " 0 obj\n" + dict + "\nendobj\n").getBytes("ISO-8859-1"));
		return offset;
	}
}
