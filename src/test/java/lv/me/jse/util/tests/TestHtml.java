package lv.me.jse.util.tests;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.TestCase;

import lv.me.jse.download.AbstractDocument;
import lv.me.jse.facade.SearchEngine;
import lv.me.jse.util.config.XMLConfig;
import lv.me.jse.util.config.XMLGroup;
import lv.me.jse.util.config.XMLLanguage;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import test.WordEntry;

/**
 * HTML pages through SearchEngine.createDocument (type 45): the words, links and the rules the
 * indexing settings switch, read from the live configuration.
 */
public class TestHtml extends TestCase {

	private static final String URL = "http://localhost:8080/junit/page.html";

	private XMLConfig config;

	private SearchEngine engine;

	private XMLLanguage lang;

	public void setUp() throws Exception {
		config = new XMLConfig();
		engine = engine(config, getName());
		lang = language("<language id='en' charset='UTF-8'/>");
	}

	public void tearDown() throws Exception {
		engine.stop();
	}

	/**
	 * An engine on the configuration with an empty storage folder of the test's name.
	 */
	static SearchEngine engine(XMLConfig config, String name) throws Exception {
		config.setFileStorage("target/teststorage/" + name + "/");
		SearchEngine engine = new SearchEngine(config);
		engine.clean();
		return engine;
	}

	static XMLLanguage language(String xml) throws Exception {
		Element e = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement();
		return new XMLLanguage(e);
	}

	/**
	 * The searchable keys of a word list, each followed by a space; text kept only for the
	 * quote has an empty key and is left out.
	 */
	static String keys(Vector words) {
		StringBuffer b = new StringBuffer(" ");
		for (Enumeration e = words.elements(); e.hasMoreElements();) {
			String key = ((WordEntry) e.nextElement()).key;
			if (key.length() > 0) {
				b.append(key).append(' ');
			}
		}
		return b.toString();
	}

	/**
	 * The original text of a word list, as a quote shows it.
	 */
	static String text(Vector words) {
		StringBuffer b = new StringBuffer();
		for (Enumeration e = words.elements(); e.hasMoreElements();) {
			b.append(((WordEntry) e.nextElement()).value);
		}
		return b.toString();
	}

	private AbstractDocument html(String page) throws Exception {
		return engine.createDocument(URL, new ByteArrayInputStream(page.getBytes("UTF-8")), 45, 1234L, lang);
	}

	private static final String PAGE = "<html><head><TITLE>Title1 page</TITLE>\n"
			+ "<meta name=\"description\" content=\"description1 text\">\n"
			+ "<meta name=keywords content=\"keywords1, other\">\n"
			+ "<script>var scriptword = 1;</script><style>p { styleword: 1 }</style></head>\n"
			+ "<body><!-- commentword --><p class=\"x\">Body1 caf&eacute; a &lt;b&gt; after1 &copy; end1</p>\n"
			+ "<a href=\"page2.html\">Link1</a> <area shape=rect href=map.html>\n"
			+ "<img src=\"a.png\" alt=\"alt1 picture\">\n"
			+ "<noscript>noscript1</noscript>\n"
			+ "<frame src=\"frame1.html\"><form action=\"form.jsp\" method=post></form>\n"
			+ "<meta http-equiv=\"refresh\" content=\"5; url=refresh.html\">last1</body></html>";

	public void testHtmlPage() throws Exception {
		XMLGroup group = new XMLGroup("junit", "Junit");
		group.addMask("http://localhost:8080/junit/.*");
		config.addGroup(group);

		AbstractDocument doc = html(PAGE);

		assertEquals(URL, doc.stringurl);
		assertEquals(45, doc.getType());
		assertEquals(1234L, doc.date);
		assertEquals(PAGE.getBytes("UTF-8").length, doc.size);
		assertEquals(" param:junit ", keys(doc.getGroups()));
		assertEquals(" title1 page ", keys(doc.titlewords));
		String body = keys(doc.bodywords);
		assertTrue(body, body.indexOf(" body1 ") > -1 && body.indexOf(" café ") > -1);
		assertTrue(body, body.indexOf(" link1 ") > -1 && body.indexOf(" last1 ") > -1);
		// Named entities of the table are decoded; others stay as written
		assertTrue(text(doc.bodywords).indexOf("a &lt;b&gt; after1 \u00a9 end1") > -1);
		// Scripts, styles, comments, tag attributes and switched off rules give no words
		String all = body + keys(doc.hiddenwords) + keys(doc.keywords);
		String[] absent = { "scriptword", "styleword", "commentword", "x", "description1",
				"keywords1", "alt1", "noscript1" };
		for (int i = 0; i < absent.length; i++) {
			assertTrue(absent[i], all.indexOf(" " + absent[i] + " ") < 0);
		}
		assertEquals("[page2.html, map.html, refresh.html]", doc.links.toString());
		doc.toByteArray(false, 0);
	}

	/**
	 * Each rule is read from the configuration when the document is made, not when the engine
	 * started; meta names match whatever their case.
	 */
	public void testRulesOn() throws Exception {
		config.setUseMetaDescription(true);
		config.setUseKeywords(true);
		config.setKeywordsName("KEYWORDS");
		config.setUseAltTags(true);
		config.setNoscript(true);
		config.setParseFrames(true);
		config.setUseForms(true);

		AbstractDocument doc = html(PAGE);

		// The description is the quote; the body is searchable but hidden
		assertEquals(" description1 text ", keys(doc.bodywords));
		String hidden = keys(doc.hiddenwords);
		assertTrue(hidden, hidden.indexOf(" body1 ") > -1);
		assertTrue(hidden, hidden.indexOf(" alt1 ") > -1 && hidden.indexOf(" noscript1 ") > -1);
		assertTrue(keys(doc.keywords).indexOf(" keywords1 ") > -1);
		assertTrue(text(doc.keywords).indexOf("keywords1") > -1);
		assertEquals("[page2.html, map.html, frame1.html, form.jsp, refresh.html]",
				doc.links.toString());
	}

	/**
	 * Only the text between begintext and endtext comments is body text; the title is not
	 * affected.
	 */
	public void testBodytext() throws Exception {
		String page = "<title>title1</title>test2 <!-- begintext -->testok3<!--endtext--> test4"
				+ "<!-- begintext --> testok5 <!-- endtext -->test6";
		config.setBodytext(true);

		AbstractDocument doc = html(page);

		assertEquals(" testok3 testok5 ", keys(doc.bodywords));
		assertEquals(" title1 ", keys(doc.titlewords));

		// With the description as quote, the body words before the marker go, the description
		// stays
		config.setUseMetaDescription(true);
		doc = html("<meta name=description content=description1>" + page);
		assertEquals(" description1 ", keys(doc.bodywords));
		assertEquals(" testok3 testok5 ", keys(doc.hiddenwords));
	}

	/**
	 * A page whose meta tag names another charset than its language is read again in that
	 * charset and keeps its URL; the words are stored in the language charset.
	 */
	public void testMetaCharset() throws Exception {
		String page = "<html><head><meta http-equiv=\"Content-Type\" "
				+ "content=\"text/html; charset='windows-1257'\"></head>"
				+ "<body>\u0123\u0113rbonis z\u012Bme</body></html>";
		AbstractDocument doc = engine.createDocument(URL,
				new ByteArrayInputStream(page.getBytes("windows-1257")), 45, 0L, lang);

		assertEquals(" \u0123\u0113rbonis z\u012Bme ", keys(doc.bodywords));
		assertEquals(URL, doc.stringurl);
		assertEquals("UTF-8", doc.getCharset());
		doc.toByteArray(false, 0);
	}
}
