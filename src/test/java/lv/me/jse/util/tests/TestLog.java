package lv.me.jse.util.tests;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.TreeSet;
import java.util.logging.Logger;

import junit.framework.TestCase;

import lv.me.jse.facade.SearchEngine;
import lv.me.jse.util.config.XMLConfig;

import test.ParseErrorHandler;
import test.RotatingFileHandler;

/**
 * Performs search and indexation and validates log file correctness.
 */
public class TestLog extends TestCase {

  /** Search engine to work with. */
  private SearchEngine se;

  /**
   * Create context.
   *
   * @throws Exception if coudn't create context
   */
  public void setUp() throws Exception {
    super.setUp();
  }

  /**
   * Releases context.
   *
   * @throws Exception if coudn't release context
   */
  public void tearDown() throws Exception {
    super.tearDown();
    // Each test builds its own engine and assigns it here, so this stops the last one the test
    // created.
    this.se.stop();
  }

  /**
   * Get content of file.
   *
   * @param file file to read
   *
   * @return file content
   *
   * @throws Exception if coudn't read
   */
  private String getContent(final File file) throws Exception {
    // No charset is given, so the file is decoded with the platform default charset.
    final FileInputStream in = new FileInputStream(file);
    final Reader rdr = new InputStreamReader(in);
    final StringBuffer textBuf = new StringBuffer();
    final char[] buf = new char[4096];
    int len = -1;

    // Reads in 4096-char chunks until read returns -1; only len chars are appended because the
    // last chunk is usually partial.
    while ((len = rdr.read(buf)) != -1) {
      textBuf.append(buf, 0, len);
    }

    in.close();
    rdr.close();

    return textBuf.toString();
  }

  /**
   * Cleans logs in temporary folder, then restarts the engine
   * with the same log file and performs index and search.
   *
   * @throws Exception if coudyn't test.
   */
  public void testLogAppend() throws Exception {
    // The same mask is used for both engines, so the second run logs to the files the first run
    // cleaned.
    final String log1 = "%t/log%g.xml";

    XMLConfig conf = new XMLConfig("jse.xml");

    conf.setLogFile(log1, (10 * 1000), 5);
    conf.setLogType(1);
    this.se = new SearchEngine(conf);

    this.se.cleanLogs();
    this.se.clean();

    // The first engine is stopped before a second one is built on a fresh configuration with
    // identical log settings.
    this.se.stop();

    conf = new XMLConfig("jse.xml");

    conf.setLogFile(log1, (10 * 1000), 5);
    conf.setLogType(1);
    this.se = new SearchEngine(conf);

    this.se.addURL(new String[] {
        "http://localhost:8080/junit/testIncludeExclude1.html"
      });
    this.se.index();

    this.se.search("auth1 ", "en", 0);
  }

  /**
   * Performs search, index and clean logging to
   * temporary folder and validates log content.
   *
   * @throws Exception if coudyn't test.
   */
  public void testLog() throws Exception {
    byMaskLog("%t/log%g.xml");
  }

  /**
   * Performs search, index and clean logging to
   * local log folder and validates log content.
   *
   * @throws Exception if coudyn't test.
   */
  public void testLogLocalFolder() throws Exception {
    byMaskLog("log%g.xml");
  }

  /**
   * Performs search, index and clean logging to
   * files matching the given mask and validates log content.
   *
   * @throws Exception if coudyn't test.
   */
  private void byMaskLog(final String mask) throws Exception {
    XMLConfig conf = new XMLConfig("jse.xml");

    conf.setLogFile(mask, (10 * 1000), 5);
    conf.setLogType(1);
    this.se = new SearchEngine(conf);

    this.se.cleanLogs();
    this.se.clean();

    this.se.addURL(new String[] {
        "http://localhost:8080/junit/testIncludeExclude1.html"
      });
    this.se.index();

    this.se.search("auth1 ", "en", 0);

    // Only the first matching file is read; if no file matches, the index throws and the test
    // fails.
    final String content = getContent(
        RotatingFileHandler.findLogFiles(mask,
            new TreeSet<File>())[0]);

    // The assertions check that the operations appear in the log in call order. Each compares
    // first occurrences. Because "clean" is proven present, every later greater-than also proves
    // its entry is present, since indexOf returns -1 when a string is absent.
    assertTrue(content.indexOf("clean") > -1);
    assertTrue(content.indexOf("addURL") > content.indexOf("clean"));
    assertTrue(content.indexOf("index") > content.indexOf("addURL"));
    assertTrue(content.indexOf("auth1") > content.indexOf("index"));
  }

  public void testReport() throws Exception {
    final XMLConfig conf = new XMLConfig("jse.xml");

    conf.setLogType(1);
    this.se = new SearchEngine(conf);

    this.se.cleanLogs();
    this.se.clean();

    for (int q = 0; q < 10; q++) {
      this.se.search("auth1 ", "en", 0);
    }

    // Reports are written to the current working directory.
    this.se.generateReports(new File("."));
  }

  public void testReport2() throws Exception {
    final XMLConfig conf = new XMLConfig("jse.xml");

    conf.setLogType(1);
    this.se = new SearchEngine(conf);

    this.se.cleanLogs();
    this.se.clean();

    // These queries carry ampersands, quotes, angle brackets and a closing "log" tag into the XML
    // log, which report generation must then parse.
    this.se.search("&test=asdfasfsdfasdf", "en", 0);
    this.se.search("&test=asdfa\"  oooo\"sfsdfasdf", "en", 0);
    this.se.search("&test=asdfa\" < asdfasdf > oo<oo\"sfsdf><<<<<asdf",
      "en", 0);
    this.se.search("&tes  </log><oo\"sfsdf><<<<<asdf", "en", 0);
    this.se.search("testtesttesttest", "en", 0);

    final Logger rl = Logger.getLogger("lv.me.jse.Reporter");
    final ParseErrorHandler eh = new ParseErrorHandler();

    // The handler is attached only around report generation, so it sees only the reporter's
    // messages from that call. It is removed afterwards because the named logger is shared for the
    // whole JVM.
    rl.addHandler(eh);

    this.se.generateReports(new File("."));

    rl.removeHandler(eh);

    assertTrue(eh.onlyExpectedErrors);
  }

  public void testReport3() throws Exception {
    final XMLConfig conf = new XMLConfig("jse.xml");

    conf.setLogType(4);
    this.se = new SearchEngine(conf);

    // No logs are cleaned in this test, so reports are built from whatever earlier runs left
    // behind.
    final Logger rl = Logger.getLogger("lv.me.jse.Reporter");
    final ParseErrorHandler eh = new ParseErrorHandler();

    rl.addHandler(eh);

    this.se.generateReports(new File("."));

    rl.removeHandler(eh);

    assertTrue(eh.onlyExpectedErrors);
  }
}
