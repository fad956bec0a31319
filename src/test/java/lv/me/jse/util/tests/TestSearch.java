package lv.me.jse.util.tests;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.TreeSet;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.TestCase;

import lv.me.jse.search.RequestQuery;
import lv.me.jse.search.ResultGroup;
import lv.me.jse.search.ResultItem;
import lv.me.jse.search.ResultPage;
import lv.me.jse.search.ResultQuote;
import lv.me.jse.search.ResultWords;
import lv.me.jse.search.Rooler;
import lv.me.jse.util.config.XMLConfig;
import lv.me.jse.util.config.XMLLanguage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import test.QueryBuilder;
import test.SearchEngine2;
import test.Span;

/**
 * Rules of the search jobs that run without a crawl: request parsing, result pages and quotes.
 */
public class TestSearch extends TestCase {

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
   * pagination bar, which reads back the same; its links keep the query.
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
