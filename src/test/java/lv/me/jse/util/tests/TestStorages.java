package lv.me.jse.util.tests;

import junit.framework.TestCase;

import lv.me.jse.facade.SearchEngine;
import lv.me.jse.search.ResultPage;
import lv.me.jse.util.config.XMLConfig;

/**
 * Performs indexation, search and deletion with JDBC storage
 * and checks the results.
 */
public class TestStorages extends TestCase {

  /**
   * Each test builds its own JDBC-backed engine, so there is no shared context to create or
   * release.
   */
  public void setUp() throws Exception {
  }

  public void tearDown() throws Exception {
  }

  /**
   * Adds a page to JDBC storage, indexes it and validates
   * the search result quotes.
   *
   * @throws Exception if coudnt' test
   */
  public void testJDBCAdd() throws Exception {
    final XMLConfig conf = new XMLConfig("jse.xml");

    // This needs a MySQL database reachable at this URL and the driver class on the classpath,
    // plus the page server on localhost:8080.
    conf.setJDBCStorage("jdbc:mysql://localhost/test", "root", "",
      "com.mysql.jdbc.Driver");
    final SearchEngine se = new SearchEngine(conf);

    // Clearing storage first makes the result counts independent of earlier runs.
    se.clean();

    se.addURL(new String[] {
        "http://localhost:8080/junit/testSubstrings.html"
      });

    se.index();
    final ResultPage rp =  se.search("foo1", "english", 0);

    assertTrue(rp.getLength() > 0);
    // The quote of the first result must include foo2, not only the searched term.
    assertTrue(rp.getQuotes(0).indexOf("foo2") > -1);

    se.stop();
  }

  /**
   * Crawls pages into JDBC storage, indexes them and validates
   * the number of search results.
   *
   * @throws Exception if coudn't test
   */
  public void testJDBCCrawl() throws Exception {
    final XMLConfig conf = new XMLConfig("jse.xml");

    conf.setJDBCStorage("jdbc:mysql://localhost/test", "root", "",
      "com.mysql.jdbc.Driver");
    final SearchEngine se = new SearchEngine(conf);

    se.clean();
    se.crawlURL(new String[] {
        "http://localhost:8080/junit/testIncludeExclude1.html"
      });

    se.index();
    assertTrue(se.search("-asdfasdfasdf", "en", 0).getLength() == 3);
    assertTrue(se.search("file2", "en", 0).getLength() == 1);

    se.stop();
  }

  /**
   * Indexes content and performs deletion and then validates
   * the remaining content of the storage.
   *
   * @throws Exception if coudn't test
   */
  public void testJDBCDelete() throws Exception {
    final XMLConfig conf = new XMLConfig("jse.xml");

    conf.setJDBCStorage("jdbc:mysql://localhost/test", "root", "",
      "com.mysql.jdbc.Driver");
    final SearchEngine se = new SearchEngine(conf);

    se.clean();
    se.crawlURL(new String[] {
        "http://localhost:8080/junit/testIncludeExclude1.html"
      });
    se.index();
    // The crawl from the start page yields three pages before deletion.
    assertTrue(se.search("-asdfasdfasdf", "en", 0).getLength() == 3);

    // Only the start URL is deleted, so two crawled pages must remain.
    se.delete(new String[] {
        "http://localhost:8080/junit/testIncludeExclude1.html"
      });

    final ResultPage rp = se.search("fileall", "en", 0);

    System.out.println("  " + rp.getLength());
    assertTrue(rp.getLength() == 2);

    se.stop();
  }
}
