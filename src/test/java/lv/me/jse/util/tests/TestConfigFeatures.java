/*
 * Drives the search engine end to end against pages served on localhost port 8080 to check that
 * each option of the XML configuration changes what gets crawled, indexed, quoted or ranked. Every
 * engine test follows one order: load jse.xml into an XMLConfig, adjust the options under test,
 * build a SearchEngine over that config, clean it, crawl or add pages, index, then search and
 * stop. crawlURL is used where pages reached from the start page are expected in the index, and
 * addURL where only the listed pages matter. Result counts and the first result's quote or URL are
 * the observable outputs asserted on.
 */
package lv.me.jse.util.tests;

import java.net.URLDecoder;
import java.util.Enumeration;

import junit.framework.TestCase;

import lv.me.jse.facade.SearchEngine;
import lv.me.jse.search.ResultItem;
import lv.me.jse.search.ResultPage;
import lv.me.jse.util.config.XMLConfig;
import lv.me.jse.util.config.XMLForm;
import lv.me.jse.util.config.XMLGroup;
import lv.me.jse.util.config.XMLInput;
import lv.me.jse.util.config.XMLRealm;

public class TestConfigFeatures extends TestCase
{
	public ResultPage res1 = null;

    public void setUp() throws Exception
    {
    }
    
    /**
     * Include and exclude masks are regular expressions; clearing both lists first means only
     * these two masks apply. The include mask covers every page under /junit and the exclude mask
     * removes pages named testIncludeExclude3, so the crawl ends with two indexed pages: both
     * contain fileall and neither contains file3.
     */
    public void testIncludeExclude() throws Exception
	{		
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		xmlConf.deleteIncludePages();
		xmlConf.deleteExcludePages();
		xmlConf.addIncludePage("http://localhost:8080/junit.*");
		xmlConf.addExcludePage("http://localhost:8080/junit/testIncludeExclude3.*");
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.crawlURL(new String[]{"http://localhost:8080/junit/testIncludeExclude1.html"});
		engine.index();		
		// A query that only excludes a term found on no page is the idiom used throughout to count
		// every indexed document.
		assertTrue(engine.search("-asdfasdfasdf", "en", 0).getLength()==2);
		assertTrue(engine.search("fileall", "en", 0).getLength()==2);
		assertTrue(engine.search("file3", "en", 0).getLength()==0);
		engine.stop();
	}
    
    /**
     * With frame parsing on, the frameset page and the pages its frames load are all indexed,
     * which gives three documents.
     */
    public void testParseFramesTrueAndIs() throws Exception
	{		
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		xmlConf.setParseFrames(true);
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.crawlURL(new String[]{"http://localhost:8080/junit/testParseFramesTrueAndIs.html"});
		engine.index();		
		assertTrue(engine.search("-asdfasdfasdf", "en", 0).getLength()==3);
		engine.stop();
	}

	/**
	 * The page crawled here has no frames, so turning frame parsing on must not add documents and
	 * exactly one page is indexed.
	 */
	public void testParseFramesTrueAndNo() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		xmlConf.setParseFrames(true);
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.crawlURL(new String[]{"http://localhost:8080/junit/testMetaDescriptionTrueAndNo.html"});
		engine.index();		
		assertTrue(engine.search("-asdfasdfasdf", "en", 0).getLength()==1);
		engine.stop();
	}

	/**
	 * When the meta description is enabled and present, the quote shown for a hit is the
	 * description, not body text, whichever of the two the query matched.
	 */
	public void testMetaDescriptionTrueAndIs() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		xmlConf.setUseMetaDescription(true);
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.addURL(new String[]{"http://localhost:8080/junit/testMetaDescriptionTrueAndIs.html"});
		engine.index();		
		// Searching the description word proves the description is indexed as well as used for
		// display.
		ResultPage res = engine.search("description1", "en", 0);
		assertTrue(res.getLength()>0);
		String quot = res.getQuotes(0);
		assertTrue(quot.indexOf("description1")>-1);
		assertFalse(quot.indexOf("body1")>-1);
		// Searching a body word still returns the description as the quote, so the body never
		// reaches the quote while a description exists.
		res = engine.search("body1", "en", 0);
		assertTrue(res.getLength()>0);
		quot = res.getQuotes(0);
		assertTrue(quot.indexOf("description1")>-1); 
		assertFalse(quot.indexOf("body1")>-1);
		engine.stop();
	}

	/**
	 * With the meta description off, its text is neither indexed nor quoted, and the quote comes
	 * from the body.
	 */
	public void testMetaDescriptionFalseAndIs() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		xmlConf.setUseMetaDescription(false);
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.addURL(new String[]{"http://localhost:8080/junit/testMetaDescriptionTrueAndIs.html"});
		engine.index();		
		assertTrue(engine.search("description1", "en", 0).getLength()==0);
		ResultPage res = engine.search("body1", "en", 0);
		assertTrue(res.getLength()>0);
		String quot = res.getQuotes(0);
		assertTrue(quot.indexOf("body1")>-1);
		engine.stop();
	}

	/**
	 * The page has no meta description, so the quote must fall back to body text even though the
	 * option is on.
	 */
	public void testMetaDescriptionTrueAndNo() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		xmlConf.setUseMetaDescription(true);
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.addURL(new String[]{"http://localhost:8080/junit/testMetaDescriptionTrueAndNo.html"});
		engine.index();		
		ResultPage res = engine.search("body1", "en", 0);
		assertTrue(res.getLength()>0);
		String quot = res.getQuotes(0);
		assertTrue(quot.indexOf("body1")>-1); 
		engine.stop();
	}

	/**
	 * The meta tag name that is read is configurable; this page carries its description under the
	 * name set here, so it is indexed and quoted just as the default name is elsewhere.
	 */
	public void testMetaDescriptionName() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		xmlConf.setMetaDescriptionName("testtesttest3");
		xmlConf.setUseMetaDescription(true);
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.addURL(new String[]{"http://localhost:8080/junit/testMetaDescriptionName.html"});
		engine.index();		
		ResultPage res = engine.search("description1", "en", 0); 
		assertTrue(res.getLength()>0);
		String quot = res.getQuotes(0);
		assertTrue(quot.indexOf("description1")>-1);
		assertFalse(quot.indexOf("body1")>-1);
		engine.stop();
	}

	/**
	 * The name set here does not match the page's tag, so the description is ignored: the quote
	 * for the count-all query holds body text only.
	 */
	public void testMetaDescriptionNameNot() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		xmlConf.setMetaDescriptionName("testtesttest");
		xmlConf.setUseMetaDescription(true);
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.addURL(new String[]{"http://localhost:8080/junit/testMetaDescriptionName.html"});
		engine.index();		
		ResultPage res = engine.search("-asfasdf", "en", 0);
		assertTrue(res.getLength()>0);
		String quot = res.getQuotes(0);
		assertFalse(quot.indexOf("description1")>-1); 
		assertTrue(quot.indexOf("body1")>-1);
		engine.stop();
	}

	/**
	 * The page used here has no meta tag under this name, so its description word finds nothing.
	 */
	public void testMetaDescriptionNameAnother() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		xmlConf.setMetaDescriptionName("testtesttest5");
		xmlConf.setUseMetaDescription(true);
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.addURL(new String[]{"http://localhost:8080/junit/testMetaDescriptionTrueAndIs.html"});
		engine.index();		
		assertTrue(engine.search("description1", "en", 0).getLength()==0);
		engine.stop();
	}
	

	/**
	 * Enabled keywords make a page findable by a keyword, yet keywords never appear in the quote;
	 * the quote stays body text for both a keyword hit and a body hit.
	 */
	public void testKeywordsTrueAndIs() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		xmlConf.setUseKeywords(true);
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.addURL(new String[]{"http://localhost:8080/junit/testMetaDescriptionTrueAndIs.html"});
		engine.index();		
		ResultPage res = engine.search("keywords1", "en", 0);
		assertTrue(res.getLength()>0);
		String quot = res.getQuotes(0);
		assertFalse(quot.indexOf("keywords1")>-1);
		assertTrue(quot.indexOf("body1")>-1);
		res = engine.search("body1", "en", 0);
		assertTrue(res.getLength()>0);
		quot = res.getQuotes(0);
		assertFalse(quot.indexOf("keywords1")>-1); 
		assertTrue(quot.indexOf("body1")>-1);
		engine.stop();
	}

	/**
	 * With keywords off, the keyword is not indexed at all while body text still is.
	 */
	public void testKeywordsFalseAndIs() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		xmlConf.setUseKeywords(false);
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.addURL(new String[]{"http://localhost:8080/junit/testMetaDescriptionTrueAndIs.html"});
		engine.index();		
		assertTrue(engine.search("keywords1", "en", 0).getLength()==0);
		ResultPage res = engine.search("body1", "en", 0);
		assertTrue(res.getLength()>0);
		String quot = res.getQuotes(0);
		assertTrue(quot.indexOf("body1")>-1); 
		engine.stop();
	}

	/**
	 * Enabling keywords on a page without them must leave ordinary body indexing and quoting
	 * intact.
	 */
	public void testKeywordsTrueAndNo() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		xmlConf.setUseKeywords(true);
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.addURL(new String[]{"http://localhost:8080/junit/testMetaDescriptionTrueAndNo.html"});
		engine.index();		
		ResultPage res = engine.search("body1", "en", 0);
		assertTrue(res.getLength()>0);
		String quot = res.getQuotes(0);
		assertTrue(quot.indexOf("body1")>-1); 
		engine.stop();
	}
	
	/**
	 * Like the description name, the keywords meta name is configurable; the page stores its
	 * keywords under this name, so the keyword matches and the quote is body text.
	 */
	public void testKeywordsName() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		xmlConf.setKeywordsName("testtesttest3");
		xmlConf.setUseKeywords(true);
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.addURL(new String[]{"http://localhost:8080/junit/testKeywordsName.html"});
		engine.index();
		ResultPage res = engine.search("keywords1", "en", 0);
		assertTrue(res.getLength()>0);
		String quot = res.getQuotes(0);
		assertTrue(quot.indexOf("body1")>-1);				
		engine.stop();
	}

	/**
	 * Unlike keywords, alt text is both indexed and shown: the quote contains the alt word and the
	 * body word whether the search hits one or the other.
	 */
	public void testAltTrueAndIs() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		xmlConf.setUseAltTags(true);
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.addURL(new String[]{"http://localhost:8080/junit/testMetaDescriptionTrueAndIs.html"});
		engine.index();		
		ResultPage res = engine.search("alt1", "en", 0);
		assertTrue(res.getLength()>0);
		String quot = res.getQuotes(0);
		assertTrue(quot.indexOf("alt1")>-1);
		assertTrue(quot.indexOf("body1")>-1);
		res = engine.search("body1", "en", 0);
		assertTrue(res.getLength()>0);
		quot = res.getQuotes(0);
		assertTrue(quot.indexOf("alt1")>-1); 
		assertTrue(quot.indexOf("body1")>-1);
		engine.stop();
	}

	/**
	 * With alt tags off, the alt word finds nothing and is absent from the quote of a body hit.
	 */
	public void testAltFalseAndIs() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		xmlConf.setUseAltTags(false);
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.addURL(new String[]{"http://localhost:8080/junit/testMetaDescriptionTrueAndIs.html"});
		engine.index();		
		assertTrue(engine.search("alt1", "en", 0).getLength()==0);
		ResultPage res = engine.search("body1", "en", 0);
		assertTrue(res.getLength()>0);
		String quot = res.getQuotes(0);
		assertFalse(quot.indexOf("alt1")>-1);
		assertTrue(quot.indexOf("body1")>-1); 
		engine.stop();
	}

	/**
	 * Turning alt tags on for a page that has none must not change body indexing or quoting.
	 */
	public void testAltTrueAndNo() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		xmlConf.setUseAltTags(true);
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.addURL(new String[]{"http://localhost:8080/junit/testMetaDescriptionTrueAndNo.html"});
		engine.index();		
		ResultPage res = engine.search("body1", "en", 0);
		assertTrue(res.getLength()>0);
		String quot = res.getQuotes(0);
		assertTrue(quot.indexOf("body1")>-1); 
		engine.stop();
	}
    
    /**
     * A configured form names its target URL and the inputs to submit; with forms on and these two
     * inputs, the form's output page is indexed too. Inputs are added in the reverse of their name
     * order, so their order does not matter here.
     */
    public void testPostForm1() throws Exception
	{		
		XMLConfig xmlConf = new XMLConfig("jse.xml");    	
		xmlConf.setUseForms(true);
		XMLForm form = new XMLForm("http://localhost:8080/junit/testPostFormOut.jsp");
		XMLInput input = new XMLInput("param2", "p2");
		form.addInput(input);
		input = new XMLInput("param1", "p1");
		form.addInput(input);
		xmlConf.addForm(form);
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();
		engine.crawlURL(new String[]{"http://localhost:8080/junit/testPostForm.jsp"});
		engine.index();
		// The text before the form belongs to the start page, so exactly one document matches.
		ResultPage res = engine.search("beforeform1", "en", 0);
		assertTrue(res.getLength()==1);
		String quot = res.getQuotes(0);
		assertTrue(quot.indexOf("beforeform1")>-1);
		// The form output text is only reachable through the submission, so a single hit here
		// shows the form was posted with the configured values.
		res = engine.search("form1", "en", 0);
		assertTrue(res.getLength()==1);
		quot = res.getQuotes(0);
		assertTrue(quot.indexOf("form1")>-1);
		engine.stop();
	}

	/**
	 * Only an input the target does not expect is supplied, so the submission yields a page
	 * without the form output word; the index still holds two documents, the start page and that
	 * response.
	 */
	public void testPostForm2() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");    	
		xmlConf.setUseForms(true);
		XMLForm form = new XMLForm("http://localhost:8080/junit/testPostFormOut.jsp");
		XMLInput input = new XMLInput("param3", "p3");
		form.addInput(input);
		xmlConf.addForm(form);
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();
		engine.crawlURL(new String[]{"http://localhost:8080/junit/testPostForm.jsp"});
		engine.index();
		assertTrue(engine.search("form1", "en", 0).getLength()==0);
		assertTrue(engine.search("-asdfasfasdf",
			"en", 0).getLength()==2);
		engine.stop();
	}

	/**
	 * Three forms are configured but only the third targets the page that the crawled form posts
	 * to; the two others must not interfere, so the results match the single-form test exactly.
	 */
	public void testPostFormSeveral() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		xmlConf.setUseForms(true);
		XMLForm form = new XMLForm("http://localhost:8080/junit/something.php");
		XMLInput input = new XMLInput("param2", "p2");
		form.addInput(input);
		input = new XMLInput("param1", "p1");
		form.addInput(input);

		XMLForm form2 = new XMLForm("http://localhost:8080/junit/something2.php");
		XMLInput input2 = new XMLInput("param2", "p2");
		form2.addInput(input2);
		input2 = new XMLInput("param1", "p1");
		form2.addInput(input2);

		XMLForm form3 = new XMLForm("http://localhost:8080/junit/testPostFormOut.jsp");
		XMLInput input3 = new XMLInput("param2", "p2");
		form3.addInput(input3);
		input3 = new XMLInput("param1", "p1");
		form3.addInput(input3);

		xmlConf.addForm(form);
		xmlConf.addForm(form2);
		xmlConf.addForm(form3);

		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();
		engine.crawlURL(new String[]{"http://localhost:8080/junit/testPostForm.jsp"});
		engine.index();
		ResultPage res = engine.search("beforeform1", "en", 0);
		assertTrue(res.getLength()==1);
		String quot = res.getQuotes(0);
		assertTrue(quot.indexOf("beforeform1")>-1);
		res = engine.search("form1", "en", 0);
		assertTrue(res.getLength()==1);
		quot = res.getQuotes(0);
		assertTrue(quot.indexOf("form1")>-1);
		engine.stop();
	}

	/**
	 * Forms are configured but switched off, so nothing is submitted and only the start page is
	 * indexed.
	 */
	public void testPostFormFalse() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");    	
		xmlConf.setUseForms(false);
		XMLForm form = new XMLForm("http://localhost:8080/junit/testPostFormOut.jsp");
		XMLInput input = new XMLInput("param1", "p1");
		form.addInput(input);
		input = new XMLInput("param2", "p2");
		form.addInput(input);
		xmlConf.addForm(form);
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.crawlURL(new String[]{"http://localhost:8080/junit/testPostForm.jsp"});
		engine.index();
		assertTrue(engine.search("-asdfasdfasdf", "en", 0).getLength()==1);
		engine.stop();
	}
    
    /**
     * A realm ties a realm name to credentials used when a page asks for HTTP authentication. With
     * the right credentials both the public body word and the protected word are found, one
     * document each.
     */
    public void testAuthentication() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		XMLRealm realm = new XMLRealm("My Realm", "admin", "admin123");
		xmlConf.addRealm(realm);
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.crawlURL(new String[]{"http://localhost:8080/junit/testAuthentication.jsp"});
		engine.index();
		ResultPage res = engine.search("body1", "en", 0);
		assertTrue(res.getLength()==1);
		String quot = res.getQuotes(0);
		assertTrue(quot.indexOf("body1")>-1);
		// The trailing space is part of both the query and the text expected in the quote.
		res = engine.search("auth1 ", "en", 0);
		assertTrue(res.getLength()==1);
		quot = res.getQuotes(0);
		assertTrue(quot.indexOf("auth1 ")>-1);
		engine.stop();
	}

	/**
	 * Several realms are registered and only the last one carries the name and credentials the
	 * server accepts, so the right realm must be chosen by name rather than by order; the outcome
	 * equals the single-realm test.
	 */
	public void testAuthenticationSeveral() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		XMLRealm realm2 = new XMLRealm("My Realm2", "zztest", "password");
		xmlConf.addRealm(realm2);
		XMLRealm realm2a = new XMLRealm("My Realm3", "zztest", "password");
		xmlConf.addRealm(realm2a);
		XMLRealm realm = new XMLRealm("My Realm", "admin", "admin123");
		xmlConf.addRealm(realm);
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.crawlURL(new String[]{"http://localhost:8080/junit/testAuthentication.jsp"});
		engine.index();
		ResultPage res = engine.search("body1", "en", 0);
		assertTrue(res.getLength()==1);
		String quot = res.getQuotes(0);
		assertTrue(quot.indexOf("body1")>-1);
		res = engine.search("auth1 ", "en", 0);
		assertTrue(res.getLength()==1);
		quot = res.getQuotes(0);
		assertTrue(quot.indexOf("auth1 ")>-1);
		engine.stop();
	}

	/**
	 * The realm name matches but the login is wrong, so the protected content is never fetched and
	 * its word finds nothing.
	 */
	public void testAuthenticationWrong() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		XMLRealm realm = new XMLRealm("My Realm", "wronglogin", "admin123");
		xmlConf.addRealm(realm);
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.crawlURL(new String[]{"http://localhost:8080/junit/testAuthentication.jsp"});
		engine.index();
		assertTrue(engine.search("auth1 ", "en", 0).getLength()==0);
		engine.stop();
	}

	public void testAuthenticationDefault() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		XMLRealm realm = new XMLRealm("My Realm", "admin", "admin123");
		xmlConf.addRealm(realm);
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.crawlURL(new String[]{"http://localhost:8080/junit/testAuthentication.jsp"});
		engine.index();
		ResultPage res = engine.search("body1", "en", 0);
		assertTrue(res.getLength()==1);
		String quot = res.getQuotes(0);
		assertTrue(quot.indexOf("body1")>-1);
		res = engine.search("auth1 ", "en", 0);
		assertTrue(res.getLength()==1);
		quot = res.getQuotes(0);
		assertTrue(quot.indexOf("auth1")>-1);
		engine.stop();
	}
    
    /**
     * Document type lookup takes a file name and a content type, either of which may be empty, and
     * returns the matching type object or null.
     */
    public void testDocumentTypeDetect() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");

		// A PDF is recognised from the content type alone, from the extension alone, or from the
		// extension when the content type is wrong.
		assertTrue(xmlConf.getDocumentTypeObject("", "application/pdf").getName().equals("pdf"));
		assertTrue(xmlConf.getDocumentTypeObject("zzzzzzzzzzzzzzzzzz.pdf", "").getName().equals("pdf"));
		assertTrue(xmlConf.getDocumentTypeObject("zzzzzzzzzzzzzzzzzz.pdf", "applicationz/pdf").getName().equals("pdf"));

		assertTrue(xmlConf.getDocumentTypeObject("", "text/html").getName().equals("html"));
		// A content type written inside a file name is not read as one, so this finds no type and
		// returns null.
		assertTrue(xmlConf.getDocumentTypeObject("zzzzzzzzzzzzzzzzzz.text/html", "") == null);

		assertTrue(xmlConf.getDocumentTypeObject("", "text/plain").getName().equals("text"));
		// Any text subtype, even an unknown one, maps to the text type, as do the txt and pl
		// extensions.
		assertTrue(xmlConf.getDocumentTypeObject("", "text/shmext").getName().equals("text"));
		assertTrue(xmlConf.getDocumentTypeObject("zzzzzzzzzzz.txt", "").getName().equals("text"));
		assertTrue(xmlConf.getDocumentTypeObject("zzzzzzzzzzz.pl", "").getName().equals("text"));
		assertTrue(xmlConf.getDocumentTypeObject("zzzzzzzzzzz.pl", "text/plain").getName().equals("text"));
		assertTrue(xmlConf.getDocumentTypeObject("zzzzzzzzzzz.pl", "text/shmext").getName().equals("text"));

		// When the two disagree and one of them is PDF, PDF wins in both directions.
		assertTrue(xmlConf.getDocumentTypeObject("zzzzzzzzzzzzzzzzzz.pdf", "text/plain").getName().equals("pdf"));
		assertTrue(xmlConf.getDocumentTypeObject("zzzzzzzzzzz.pl", "application/pdf").getName().equals("pdf"));

		// Here the HTML content type wins over the pl extension, whereas a text content type with
		// the same extension gives text.
		assertTrue(xmlConf.getDocumentTypeObject("zzzzzzzzzzz.pl", "text/html").getName().equals("html"));
	}

	/**
	 * With substrings on, a trailing star asks for a prefix match, while a word without a star
	 * must match whole. The four-character prefix hits and the three-character one does not, so
	 * under the default settings prefixes shorter than four characters are ignored.
	 */
	public void testSubstringsStarts() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		xmlConf.setUseSubstrings(true);
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.crawlURL(new String[]{"http://localhost:8080/junit/testSubstrings.html"});
		engine.index();		
		assertTrue(engine.search("1234", "en", 0).getLength()==0);
		assertTrue(engine.search("1234*", "en", 0).getLength()==1);
		assertTrue(engine.search("123*", "en", 0).getLength()==0);
		assertTrue(engine.search("123456*", "en", 0).getLength()==1);
		assertTrue(engine.search("1234567890", "en", 0).getLength()==1);
		engine.stop();
	}

	/**
	 * Lowering the minimum prefix length to one lets a one-character prefix match.
	 */
	public void testSubstringsMin() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		xmlConf.setUseSubstrings(true);
		xmlConf.setSubstringsMin(1);
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.crawlURL(new String[]{"http://localhost:8080/junit/testSubstrings.html"});
		engine.index();		
		assertTrue(engine.search("1*", "en", 0).getLength()==1);
		assertTrue(engine.search("12345*", "en", 0).getLength()==1);
		// Without the star the same character is a whole-word query and matches nothing; an empty
		// query and a bare star also return no documents.
		assertTrue(engine.search("1", "en", 0).getLength()==0);
		assertTrue(engine.search("", "en", 0).getLength()==0);
		assertTrue(engine.search("*", "en", 0).getLength()==0);
		engine.stop();
	}	    
    
    /**
     * The same page is added twice, once with a query string appended, and only one document ends
     * up indexed.
     */
    public void testUrlWithQueryPart() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.addURL(new String[]{"http://localhost:8080/junit/testSubstrings.html", "http://localhost:8080/junit/testSubstrings.html?inside"});
		engine.index();		
		assertTrue(engine.search("-asdsdfsdf", "en", 0).getLength()==1);
		engine.stop();
	}
    
    /**
     * Groups tag pages whose URL matches a regular-expression mask, and a group's key can be
     * searched as param:key. The first mask covers every local page, the second matches nothing,
     * and the third matches only testSubstrings.html.
     */
    public void testPageGroups() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		XMLGroup g1 = new XMLGroup("key1", "LABEL1");
		g1.addMask("http://localhost:8080/.*");
		xmlConf.addGroup(g1);
		XMLGroup g2 = new XMLGroup("key2", "LABEL2");
		g2.addMask("http://localhost:8080/junit/someimpossiblestuff");
		xmlConf.addGroup(g2);
		XMLGroup g3 = new XMLGroup("key3", "LABEL3");
		g3.addMask("http://localhost:8080/junit/testSub.*");
		xmlConf.addGroup(g3);		
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();	
		engine.crawlURL(new String[]{"http://localhost:8080/junit/testSubstrings.html", "http://localhost:8080/junit/testKeywordsName.html"});
		engine.index();
		ResultPage res1 = engine.search("-asdfasfasdf", "en", 0);
		assertTrue(res1.getLength()==2);
		// Both pages fall in the first group and none in the second.
		assertTrue(engine.search("param:key1", "en", 0).getLength()==2);
		assertTrue(engine.search("param:key2", "en", 0).getLength()==0);
		ResultPage res2 = engine.search("param:key3", "en", 0);
		assertTrue(res2.getLength()==1);
		// The one page in the third group also belongs to the first, so it reports two groups.
		ResultItem res2item = (ResultItem) res2.getResultItems().nextElement();
		assertTrue(res2item.getGroupsNumber()==2);
		engine.stop();
	}
	
	/**
	 * The engine holds the same config object that is changed below, so each new ranking setting
	 * takes effect on the next clean and index without rebuilding the engine. Both pages contain
	 * the searched word and the assertions look only at which URL comes first.
	 */
	public void testRanking() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		SearchEngine engine = new SearchEngine(xmlConf);		
		
		// With these weights the second page ranks first.
		xmlConf.setRankingFirst(1, 1000);
		xmlConf.setRankingOther(1, 0);
		engine.clean();							
		engine.addURL(new String[]{"http://localhost:8080/junit/testRanking1.html", "http://localhost:8080/junit/testRanking2.html"});
		engine.index();		
		ResultPage res = engine.search("body2", "en", 0);
		assertTrue(res.getLength()==2);
		ResultItem resi = (ResultItem) res.getResultItems().nextElement();
		assertTrue(resi.getURL().equals("http://localhost:8080/junit/testRanking2.html"));

		// Changing both weights reverses the order and the first page ranks first.
		xmlConf.setRankingFirst(0, 1000);
		xmlConf.setRankingOther(1, 300);
		engine.clean();							
		engine.addURL(new String[]{"http://localhost:8080/junit/testRanking1.html", "http://localhost:8080/junit/testRanking2.html"});
		engine.index();		
		res = engine.search("body2", "en", 0);
		assertTrue(res.getLength()==2);
		resi = (ResultItem) res.getResultItems().nextElement();
		assertTrue(resi.getURL().equals("http://localhost:8080/junit/testRanking1.html"));

		// The weights are set back to the first case, which alone put the second page on top; the
		// mask bonus on the first page then lifts it to the top again.
		xmlConf.setRankingFirst(1, 1000);
		xmlConf.setRankingOther(1, 0);
		xmlConf.addRankingByMask("http://localhost:8080/junit/testRanking1.html", 1000);
		engine.clean();							
		engine.addURL(new String[]{"http://localhost:8080/junit/testRanking1.html", "http://localhost:8080/junit/testRanking2.html"});
		engine.index();		
		res = engine.search("body2", "en", 0);
		assertTrue(res.getLength()==2);
		resi = (ResultItem) res.getResultItems().nextElement();
		assertTrue(resi.getURL().equals("http://localhost:8080/junit/testRanking1.html"));

		engine.stop();
	}

	/**
	 * Three valid pages are added and one is deleted by name; the loop then scans the included
	 * pages and any stays true only if no entry equals the deleted name.
	 */
	public void testDeleteValidPages() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		xmlConf.addValidPage("test2");
		xmlConf.addValidPage("test3");
		xmlConf.addValidPage("test4");
		xmlConf.deleteValidPages(new String[]{"test2"});
		boolean any = true;
		for (Enumeration e = xmlConf.getIncludedPages(); e.hasMoreElements();)
		{
			if (((String)e.nextElement()).equals("test2"))
			{
				any = false;
			}
		}
		assertTrue(any);		
	}

	/**
	 * The query is built from URL-encoded UTF-8 so the source stays ASCII, and the language is
	 * given by name, not by code. One indexed page must match it.
	 */
	public void testLanguages1() throws Exception	
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.addURL(new String[]{"http://localhost:8080/junit/testRussian.html"});
		engine.index();		

		String query = URLDecoder.decode("%D0%BF%D1%8F%D1%82%D0%BD%D0%B8%D1%86%D1%83%20%D0%BB%D0%B8%D0%B4%D0%B5%D1%80", "UTF-8");
		assertTrue(engine.search(query, "russian", 0).getLength()==1);

		engine.stop();
	}
    
    /**
     * The same pattern as the previous test with a different page, query and language name.
     */
    public void testLanguages2() throws Exception	
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.addURL(new String[]{"http://localhost:8080/junit/testLatvian.html"});
		engine.index();

		String query = URLDecoder.decode("priek%C5%A1s%C4%93d%C4%93t%C4%81ja%20Ein%C4%81ra", "UTF-8");
		assertTrue(engine.search(query, "latvian", 0).getLength()==1);

		engine.stop();
	}

	/**
	 * Two different URLs are added in separate calls, yet only one document is counted; the test
	 * relies on pages with the same content being kept once.
	 */
	public void testSameDocument() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.addURL(new String[]{"http://localhost:8080/junit/testSameDocuments1.html"});
		engine.addURL(new String[]{"http://localhost:8080/junit/testSameDocuments2.html"});
		engine.index();		
		assertTrue(engine.search("-asdfsadfd", "en", 0).getLength()==1);
		engine.stop();
	}    

	/**
	 * The option is set after the engine is built and still applies, because the engine reads the
	 * shared config when it indexes. With noscript on, text inside noscript is indexed.
	 */
	public void testNoscriptTrue() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		SearchEngine engine = new SearchEngine(xmlConf);
		xmlConf.setNoscript(true);
		engine.clean();							
		engine.addURL(new String[]{"http://localhost:8080/junit/testNoscript.html"});
		engine.index();		
		assertTrue(engine.search("noscript1", "en", 0).getLength()==1);
		engine.stop();
	}

	/**
	 * With noscript off, the text inside noscript is left out of the index.
	 */
	public void testNoscriptFalse() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		SearchEngine engine = new SearchEngine(xmlConf);
		xmlConf.setNoscript(false);
		engine.clean();							
		engine.addURL(new String[]{"http://localhost:8080/junit/testNoscript.html"});
		engine.index();		
		assertTrue(engine.search("noscript1", "en", 0).getLength()==0);
		engine.stop();
	}

	/**
	 * With the bodytext option on, only part of the page's body is indexed: one document exists,
	 * the word outside that part is missing and the word inside it is found.
	 */
	public void testBodytext() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		xmlConf.setBodytext(true);
                SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.addURL(new String[]{"http://localhost:8080/junit/testBodytext.html"});
		engine.index();		
		assertTrue(engine.search("-asdfsadfd", "en", 0).getLength()==1);
		assertTrue(engine.search("test2", "en", 0).getLength()==0);
		assertTrue(engine.search("testok3", "en", 0).getLength()==1);
		engine.stop();
	}

	/**
	 * The replacements from jse.xml are cleared first so only this mapping applies; the local
	 * prefix of an indexed URL is then swapped for the public one in search results.
	 */
	public void testUrlHandler() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		xmlConf.setUseReplacement(true);
		xmlConf.deleteUrlReplacements();
		xmlConf.addUrlReplacement("http://localhost:8080/junit", "http://www.searchsite.example");
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.addURL(new String[]{"http://localhost:8080/junit/testBodytext.html"});
		engine.index();
		ResultPage res = engine.search("testok3", "en", 0);
		assertTrue(res.getResultItem(0).getURL().equals("http://www.searchsite.example/testBodytext.html"));		                                                      
		assertTrue(res.getLength()==1);
		engine.stop();
	}

	/**
	 * This page gives no title of its own, so the title reported is its address, and that address
	 * is shown after the replacement, the same as the URL.
	 */
	public void testUrlHandlerNoTitle() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		xmlConf.setUseReplacement(true);
		xmlConf.deleteUrlReplacements();
		xmlConf.addUrlReplacement("http://localhost:8080/junit", "http://www.searchsite.example");
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.addURL(new String[]{"http://localhost:8080/junit/testUrlHandler.html"});
		engine.index();
		ResultPage res = engine.search("test", "en", 0);
		assertTrue(res.getResultItem(0).getTitle().equals("http://www.searchsite.example/testUrlHandler.html"));
		assertTrue(res.getResultItem(0).getURL().equals("http://www.searchsite.example/testUrlHandler.html"));
		assertTrue(res.getLength()==1);
		engine.stop();
	}
    
    /**
     * Only an include mask with an explicit non-default port is added, and a page on that port
     * must still be indexed and found.
     */
    public void testPortNot80() throws Exception
	{
		XMLConfig xmlConf = new XMLConfig("jse.xml");
		xmlConf.addIncludePage("http://localhost:8080/junit.*");
		SearchEngine engine = new SearchEngine(xmlConf);
		engine.clean();							
		engine.addURL(new String[]{"http://localhost:8080/junit/testIncludeExclude1.html"});
		engine.index();		
		assertTrue(engine.search("fileall", "en", 0).getLength()>0);
		engine.stop();
	}
}
