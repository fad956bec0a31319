package lv.me.jse.util.tests;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.TreeSet;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.TestCase;

import lv.me.jse.download.AbstractDocument;
import lv.me.jse.facade.SearchEngine;
import lv.me.jse.search.RequestQuery;
import lv.me.jse.search.ResultGroup;
import lv.me.jse.search.ResultItem;
import lv.me.jse.search.ResultPage;
import lv.me.jse.search.ResultQuote;
import lv.me.jse.search.ResultWords;
import lv.me.jse.search.Rooler;
import lv.me.jse.util.config.XMLConfig;
import lv.me.jse.util.config.XMLGroup;
import lv.me.jse.util.config.XMLLanguage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import test.QueryBuilder;
import test.SearchEngine2;
import test.Span;

/**
 * The search jobs on documents given to the engine directly (no crawl): the query language,
 * ranking, result pages, request parsing and the saved page.
 */
public class TestSearch extends TestCase {

  /** Configuration from jse.xml with its own storage folder and no log. */
  private XMLConfig config;

  private File folder;

  private SearchEngine engine;

  public void setUp() throws Exception {
    super.setUp();
    folder = File.createTempFile("jsesearch", "");
    folder.delete();
    folder.mkdir();
    config = new XMLConfig("jse.xml");
    config.setFileStorage(folder.getPath() + File.separator);
    config.setLogType(2);
  }

  public void tearDown() throws Exception {
    super.tearDown();
    if (engine != null) {
      engine.stop();
    }
    File[] files = folder.listFiles();
    for (int i = 0; files != null && i < files.length; i++) {
      files[i].delete();
    }
    folder.delete();
  }

  /** Starts an empty engine on the configuration. */
  private void start() throws Exception {
    engine = new SearchEngine(config);
    engine.clean();
  }

  /** Stores an HTML document with the given title and body text. */
  private void add(String url, String title, String body) throws Exception {
    AbstractDocument doc = engine.createDocument(url, title, "", body, "default", 45, 0L);
    engine.add(url, doc);
  }

  private int hits(String query) throws Exception {
    return engine.search(query, "en", 0).getLength();
  }

  /**
   * All words must match; an unknown word matches nothing; words past max-query are left out.
   */
  public void testWords() throws Exception {
    start();
    add("http://h/a.html", "A", "java search engine programming");
    add("http://h/b.html", "B", "java coffee");
    engine.index();
    assertEquals(2, hits("java"));
    assertEquals(1, hits("java engine"));
    assertEquals(0, hits("java engine zzzunknown"));
    config.program.output.maxQuery = 2;
    assertEquals(1, hits("java engine zzzunknown"));
  }

  /**
   * A phrase matches adjacent words in order, whatever the spaces inside the quotes; the words
   * after a phrase stay separate words.
   */
  public void testPhrase() throws Exception {
    start();
    add("http://h/a.html", "A", "a1 a2 a3 a4");
    add("http://h/b.html", "B", "a1 a2 a3 a5 a4");
    engine.index();
    assertEquals(2, hits("\"a1 a2 a3\""));
    assertEquals(2, hits("\" a1  a2 a3  \""));
    assertEquals(1, hits("\"a1 a2 a3 a4\""));
    assertEquals(0, hits("\"a2 a1\""));
    assertEquals(2, hits("\"a1 a2 \" a4"));
    assertEquals(1, hits("\"a3 a4\" a1"));
  }

  /**
   * -word leaves out the documents with the word; a lone exclusion matches every document that
   * is stored.
   */
  public void testExclusion() throws Exception {
    start();
    add("http://h/a.html", "A", "java search engine");
    add("http://h/b.html", "B", "java coffee");
    add("http://h/c.html", "C", "tea");
    engine.index();
    assertEquals(3, hits("-zzznonsense"));
    assertEquals(1, hits("-java"));
    assertEquals(1, hits("java -coffee"));
    assertEquals(0, hits("-\"java coffee\" coffee"));
    engine.delete(new String[] {"http://h/c.html"});
    assertEquals(2, hits("-zzznonsense"));
  }

  /**
   * param:KEY finds the pages of a group, and each item reports its groups.
   */
  public void testGroups() throws Exception {
    XMLGroup all = new XMLGroup("key1", "All");
    all.addMask("http://h/.*");
    XMLGroup some = new XMLGroup("key3", "Some");
    some.addMask("http://h/a.*");
    config.addGroup(all);
    config.addGroup(some);
    start();
    add("http://h/a.html", "A", "java");
    add("http://h/b.html", "B", "java");
    engine.index();
    assertEquals(2, hits("param:key1"));
    assertEquals(0, hits("param:key2"));
    ResultPage page = engine.search("param:key3", "en", 0);
    assertEquals(1, page.getLength());
    assertEquals(2, page.getResultItem(0).getGroupsNumber());
  }

  /**
   * With substrings on, prefix* matches from the configured minimum; a bare prefix, an empty
   * query and a lone * match nothing.
   */
  public void testPrefix() throws Exception {
    config.setUseSubstrings(true);
    config.setSubstringsMin(4);
    start();
    add("http://h/a.html", "A", "foo1 foo2 1234567890");
    engine.index();
    assertEquals(1, hits("1234*"));
    assertEquals(1, hits("123456*"));
    assertEquals(0, hits("123*"));
    assertEquals(0, hits("1234"));
    assertEquals(1, hits("1234567890"));
    assertEquals(0, hits(""));
    assertEquals(0, hits("*"));
  }

  private String top(String query) throws Exception {
    engine.clean();
    add("http://h/testRanking1.html", "Ranking",
        "one two three four five six seven eight nine ten body2 eleven body2 twelve body2");
    add("http://h/testRanking2.html", "Ranking", "body2 one");
    engine.index();
    ResultPage page = engine.search(query, "en", 0);
    assertEquals(2, page.getLength());
    return page.getResultItem(0).getURL();
  }

  /**
   * The first/other weights and the mask weight, set after the engine is built, decide the
   * order of the hits.
   */
  public void testRanking() throws Exception {
    start();
    config.setRankingFirst(1, 1000);
    config.setRankingOther(1, 0);
    assertEquals("http://h/testRanking2.html", top("body2"));
    config.setRankingFirst(0, 1000);
    config.setRankingOther(1, 300);
    assertEquals("http://h/testRanking1.html", top("body2"));
    config.setRankingFirst(1, 1000);
    config.setRankingOther(1, 0);
    config.addRankingByMask("http://h/testRanking1.html", 1000);
    assertEquals("http://h/testRanking1.html", top("body2"));
  }

  /**
   * A page holds the items from the offset on, with the (mapped) URL as title when the document
   * has none and the query words marked in the quotes; an offset past the last hit gives an
   * empty page. Long titles are cut to the configured size.
   */
  public void testResultPage() throws Exception {
    config.setUseReplacement(true);
    config.addUrlReplacement("http://h", "http://www.example");
    start();
    for (int i = 0; i < 5; i++) {
      add("http://h/" + i + ".html", "", "some words before java and after " + i);
    }
    engine.index();
    ResultPage page = engine.search("java", "en", 2, 2);
    assertEquals(5, page.getLength());
    assertEquals(2, page.count);
    ResultItem item = page.getResultItem(0);
    assertTrue(item.getURL().startsWith("http://www.example/"));
    assertEquals(item.getURL(), item.getTitle());
    assertTrue(page.getQuotes(0).startsWith("some words before java and after"));
    ResultWords bold = (ResultWords)((ResultQuote)item.getQuotes().nextElement()).words.get(1);
    assertTrue(bold.isBold());
    assertEquals("java", bold.getText().trim());
    assertTrue(page.getRooler().numberLinks[1].current);
    assertEquals(0, engine.search("java", "en", 10).count);

    // jse.xml keeps titles to 100 symbols, cut after a whole word.
    String title = "";
    for (int i = 0; i < 30; i++) {
      title += "title" + i + " ";
    }
    add("http://h/t.html", title, "other");
    engine.index();
    String cut = engine.search("other", "en", 0).getResultItem(0).getTitle();
    assertTrue(cut.length() <= 100 && cut.length() > 90);
    assertTrue(title.startsWith(cut + " "));
  }

  /**
   * A percent-encoded query in the language's charset is decoded with it; offset and size are
   * read, and the links of the page carry every parameter but the offset.
   */
  public void testQueryBuilder() throws Exception {
    XMLConfig config = new XMLConfig();
    XMLLanguage en = new XMLLanguage("en", "UTF-8");
    XMLLanguage ru = new XMLLanguage("russian", "windows-1251");
    config.program.indexing.languages.addLanguageAsDefault(en, "en");
    config.addLanguage(ru);

    // "пятницу лидер" in windows-1251
    RequestQuery rq = new QueryBuilder(
        "q=%EF%FF%F2%ED%E8%F6%F3+%EB%E8%E4%E5%F0&lang=russian&offset=20&size=5", config).build();
    assertEquals("\u043f\u044f\u0442\u043d\u0438\u0446\u0443 \u043b\u0438\u0434\u0435\u0440",
        rq.getFullQuery());
    assertSame(ru, rq.getLanguage());
    assertEquals(20, rq.getOffset());
    assertEquals(5, rq.getLength());
    assertEquals("q=%EF%FF%F2%ED%E8%F6%F3+%EB%E8%E4%E5%F0&lang=russian&size=5", rq.getPlain());

    // No query string: empty query, default language, offset 0 and the configured page size.
    rq = new QueryBuilder(null, config).build();
    assertEquals("", rq.getFullQuery());
    assertSame(en, rq.getLanguage());
    assertEquals(0, rq.getOffset());
    assertEquals(config.getPageSize(), rq.getLength());
  }

  /**
   * save writes the request, the items with title, group and marked quote words, and the
   * pagination bar, which reads back the same; its links keep the query. With XSLT on the page
   * comes out as HTML.
   */
  public void testResultPageSave() throws Exception {
    XMLLanguage en = new XMLLanguage("en", "UTF-8");
    RequestQuery rq = new RequestQuery("java engine", en, 20, 10);
    // 95 hits, 10 a page, 5 page links: page 3 of 10 is shown.
    Rooler rooler = new Rooler(20, 10, 95, 5);
    ResultPage page = new ResultPage(rq, en, 3, 20, 95, 1, rooler);
    ResultItem item = new ResultItem(7);
    item.setURL("http://localhost/a.html");
    item.setTitle("A page");
    item.addGroup(new ResultGroup("key1", null));
    ResultQuote quote = new ResultQuote();
    quote.addWords(ResultWords.createPlain("the "));
    quote.addWords(ResultWords.createBold("java"));
    quote.addWords(ResultWords.createPlain(""));
    item.addQuote(quote);
    page.addResultItem(item);

    assertEquals(95, page.getLength());
    assertEquals("the java", page.getQuotes(0));
    assertEquals("q=java+engine&lang=en&size=10&offset=30", rooler.getNext().getHref());
    assertEquals("q=java+engine&lang=en&size=10&offset=10", rooler.getPrevious().getHref());

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    page.save(out, null);
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new ByteArrayInputStream(out.toByteArray()));
    Element root = doc.getDocumentElement();
    assertEquals("95", root.getAttribute("length"));
    assertEquals("java engine",
        ((Element)root.getElementsByTagName("request").item(0)).getAttribute("query"));
    Element it = (Element)root.getElementsByTagName("item").item(0);
    assertEquals("http://localhost/a.html", it.getAttribute("url"));
    assertEquals("A page", it.getElementsByTagName("title").item(0).getTextContent());
    assertEquals("key1", ((Element)it.getElementsByTagName("group").item(0)).getAttribute("key"));
    assertEquals("java", it.getElementsByTagName("bold").item(0).getTextContent());
    assertEquals(1, it.getElementsByTagName("plain").getLength());
    assertTrue(new Rooler(root).isSameAs(rooler));

    // With XSLT on, the configured stylesheet turns the page into HTML.
    config.setUseXSLT(true);
    out = new ByteArrayOutputStream();
    page.save(out, config.program.server.settings);
    String html = out.toString("UTF-8");
    assertTrue(html.indexOf("<a href=\"http://localhost/a.html\">A page</a>") > -1);
    assertTrue(html.indexOf("<b>java</b>") > -1);
    assertTrue(html.indexOf("offset=30") > -1);
  }

  /**
   * Every quote window holds its matched word, also when there are more matches than quote
   * words.
   */
  public void testQuoteWindows() {
    TreeSet positions = new TreeSet();
    positions.add(new Integer(20));
    positions.add(new Integer(40));
    Vector spans = SearchEngine2.splitRanges(positions, 100, 0, 1);
    assertEquals(2, spans.size());
    assertTrue(((Span)spans.get(0)).start <= 20 && 20 < ((Span)spans.get(0)).end);
    assertTrue(((Span)spans.get(1)).start <= 40 && 40 < ((Span)spans.get(1)).end);
  }
}
