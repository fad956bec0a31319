package lv.me.jse.util.tests;

import junit.framework.TestCase;

import lv.me.jse.facade.SearchEngine;
import lv.me.jse.search.ResultPage;
import lv.me.jse.util.config.XMLConfig;

/**
 * Performs specific substring queries and validates that they
 * return relevand results.
 */
public class TestQueries extends TestCase {

  /** Search engine to work with. */
  private SearchEngine se;

  /**
   * Create context.
   *
   * @throws Exception if coudn't create context
   */
  public void setUp() throws Exception {
    super.setUp();

    final XMLConfig conf = new XMLConfig("jse.xml");

    this.se = new SearchEngine(conf);
    // Each test starts from an empty index, so the exact result counts below hold.
    this.se.clean();
  }

  /**
   * Releases context.
   *
   * @throws Exception if coudn't release context
   */
  public void tearDown() throws Exception {
    super.tearDown();
    this.se.stop();
  }

  /**
   * Indexes content with substring and searches for a pattern
   * that is actually a substring of the page.
   *
   * @throws Exception if coudn't test
   */
  public void testSubstringSelection() throws Exception {
    this.se.crawlURL(new String[] {
        "http://localhost:8080/junit/testSubstringSelection.html"
      });

    this.se.index();
    // A quoted phrase that occurs in the page must give exactly one hit.
    assertTrue(this.se.search("\"java search engine programming\"", "en", 0)
      .getLength() == 1);
  }

  /**
   * Indexes content and searches for phrases
   * that are not present in the page.
   *
   * @throws Exception if coudn't test
   */
  public void testSubstringNotExists() throws Exception {
    this.se.crawlURL(new String[] {
        "http://localhost:8080/junit/testSubstringSelection.html"
      });

    this.se.index();
    // Quoted phrases absent from the page must give no hits, even when some of their words occur
    // there.
    assertTrue(this.se.search("\"testasdfsad vzxcv342sdf sdfgsdfg5654g sd\"",
        "en", 0).getLength() == 0);

    assertTrue(this.se.search("\"sampleuser@hotmail sdfgsdfg5654g sd\"",
        "en", 0).getLength() == 0);
  }

  /**
   * Indexes content and searches for words
   * that are not present in the page.
   *
   * @throws Exception if coudn't test
   */
  public void testWordNotExists() throws Exception {
    this.se.crawlURL(new String[] {
        "http://localhost:8080/junit/testSubstringSelection.html"
      });

    this.se.index();
    assertTrue(this.se.search("testasdfsad vzxcv342sdf sdfgsdfg5654g sd",
        "en", 0).getLength() == 0);
  }

  /**
   * Indexes substrings and validates that they are indexed actually nicely.
   *
   * @throws Exception if coudn't test.
   */
  public void testSubstrings2() throws Exception {
    this.se.addURL(new String[] {
        "http://localhost:8080/junit/testSeq.html",
        "http://localhost:8080/junit/testSeq2.html"
      });
    this.se.index();

    // Expected counts follow from the two pages' content: 2 means the term matched both pages, and
    // 1 means it matched only one.
    assertTrue(this.se.search("-asfsdf",
        "en", 0).getLength() == 2);

    assertTrue(this.se.search("bb2",
        "en", 0).getLength() == 1);

    assertTrue(this.se.search("t5",
        "en", 0).getLength() == 1);

    // Extra spaces inside the quotes must not change the match count.
    final ResultPage rsp = this.se.search("\"ab2 ab3 ab4  \"",
        "en", 0);

    System.out.println(rsp);
    assertTrue(rsp.getLength() == 1);

    // The phrase grows one word at a time from four to ten words, and every length must still
    // match exactly one page.
    assertTrue(this.se.search("\"ab2 ab3 ab4 ab5 \"",
        "en", 0).getLength() == 1);

    assertTrue(this.se.search("\"ab2 ab3 ab4 ab5 ab6\"",
        "en", 0).getLength() == 1);

    assertTrue(this.se.search("\"ab2 ab3 ab4 ab5 ab6 ab7\"",
        "en", 0).getLength() == 1);

    assertTrue(this.se.search("\"ab2 ab3 ab4 ab5 ab6 ab7 ab8\"",
        "en", 0).getLength() == 1);

    assertTrue(this.se.search("\"ab2 ab3 ab4 ab5 ab6 ab7 ab8 ab9\"",
        "en", 0).getLength() == 1);

    assertTrue(this.se.search("\"ab2 ab3 ab4 ab5 ab6 ab7 ab8 ab9 ab10\"",
        "en", 0).getLength() == 1);

    assertTrue(this.se.search("\"ab2 ab3 ab4 ab5 ab6 ab7 ab8 ab9 ab10 ab11\"",
        "en", 0).getLength() == 1);

    // This phrase occurs in both pages.
    assertTrue(this.se.search("\"a1 a2 a3 a4\"",
        "en", 0).getLength() == 2);

    // Leaving out a4 breaks the sequence, so no page may match: phrase words must be adjacent.
    assertTrue(this.se.search("\"a1 a2 a3 a5 a6 a7\"",
        "en", 0).getLength() == 0);
  }
}
