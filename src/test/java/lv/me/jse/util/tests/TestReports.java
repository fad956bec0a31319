package lv.me.jse.util.tests;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.TestCase;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import test.LogConfig;
import test.LogUtil;
import test.ParseErrorHandler;
import test.RotatingFileHandler;

/**
 * Logging and reports through LogUtil, the way SearchEngine starts, stops and cleans it.
 */
public class TestReports extends TestCase {

  /** Logger that LogUtil installs its handler on. */
  private static final Logger ROOT = Logger.getLogger("lv.me.jse");

  /** Folder of the log files of one test. */
  private File dir;

  /** Log service of the running "engine". */
  private LogUtil log;

  public void setUp() throws Exception {
    super.setUp();
    dir = File.createTempFile("jselog", "");
    dir.delete();
    dir.mkdir();
  }

  public void tearDown() throws Exception {
    super.tearDown();
    if (log != null) {
      log.closeHandler();
    }
    ROOT.setUseParentHandlers(true);
    File[] files = dir.listFiles();
    for (int i = 0; i < files.length; i++) {
      files[i].delete();
    }
    dir.delete();
  }

  /**
   * Log config as XMLConfig.setLogType and setLogFile leave it.
   */
  private LogConfig config(int type, int limit) {
    LogConfig config = new LogConfig();
    config.type = type;
    config.settings.namePattern = dir.getPath() + "/log%g.xml";
    config.settings.sizeLimit = limit;
    config.settings.fileCount = 20;
    return config;
  }

  private String read(File file) throws Exception {
    Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8");
    StringBuffer text = new StringBuffer();
    char[] buf = new char[4096];
    int len;
    while ((len = in.read(buf)) != -1) {
      text.append(buf, 0, len);
    }
    in.close();
    return text.toString();
  }

  private void write(File file, String text) throws Exception {
    Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
    out.write(text);
    out.close();
  }

  /** Text of all log files of the pattern, in the order of their numbers. */
  private String readLogs(TreeSet numbers) throws Exception {
    RotatingFileHandler.findLogFiles(config(1, 0).settings.namePattern, numbers);
    StringBuffer all = new StringBuffer();
    for (Iterator it = numbers.iterator(); it.hasNext();) {
      all.append(read(new File(dir, "log" + it.next() + ".xml")));
    }
    return all.toString();
  }

  private static int count(String text, String part) {
    int n = 0;
    for (int i = text.indexOf(part); i != -1; i = text.indexOf(part, i + 1)) {
      n++;
    }
    return n;
  }

  /**
   * Small files rotate to the next number, and restarts continue the numbering: no record is
   * lost or overwritten, and each names its class and method.
   */
  public void testRotatingFiles() throws Exception {
    Logger logger = Logger.getLogger("lv.me.jse.facade.SearchEngine");
    for (int restart = 0; restart < 4; restart++) {
      log = new LogUtil(config(1, 300));
      log.installHandler();
      for (int i = 0; i < 3; i++) {
        LogUtil.log(logger, Level.FINE, "rec-" + restart + "-" + i);
      }
      log.closeHandler();
    }
    TreeSet numbers = new TreeSet();
    String all = readLogs(numbers);

    assertTrue(numbers.size() > 4);
    assertEquals(numbers.size() - 1, ((Integer) numbers.last()).intValue());
    assertEquals(12, count(all, "<record>"));
    for (int restart = 0; restart < 4; restart++) {
      for (int i = 0; i < 3; i++) {
        assertEquals(1, count(all, "rec-" + restart + "-" + i + "]]>"));
      }
    }
    assertEquals(12, count(all, "<class>lv.me.jse.util.tests.TestReports</class>"));
    assertEquals(12, count(all, "<method>testRotatingFiles</method>"));
    // Every file but the current one is closed with its footer when the next number starts.
    assertEquals(numbers.size() - 1, count(all, "</log>"));
  }

  /**
   * systemout logs to the console only, none to nothing, and default (or an unknown type) leaves
   * the logger as it is.
   */
  public void testLogTypes() throws Exception {
    log = new LogUtil(config(3, 1000));
    log.installHandler();
    assertEquals(1, ROOT.getHandlers().length);
    assertTrue(ROOT.getHandlers()[0] instanceof ConsoleHandler);
    assertFalse(ROOT.getUseParentHandlers());
    log.closeHandler();

    log = new LogUtil(config(2, 1000));
    log.installHandler();
    assertEquals(0, ROOT.getHandlers().length);
    assertFalse(ROOT.getUseParentHandlers());
    log.closeHandler();

    ROOT.setUseParentHandlers(true);
    log = new LogUtil(config(4, 1000));
    log.installHandler();
    assertEquals(0, ROOT.getHandlers().length);
    assertTrue(ROOT.getUseParentHandlers());

    log = new LogUtil(new LogConfig());
    log.installHandler();
    assertEquals(0, ROOT.getHandlers().length);
    assertTrue(ROOT.getUseParentHandlers());
    assertEquals(0, dir.list().length);
  }

  /**
   * The saved log element loads back to the same settings.
   */
  public void testLogConfigSavesBack() throws Exception {
    LogConfig config = config(3, 1234);
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    Element root = doc.createElement("jse");
    doc.appendChild(root);
    root.appendChild(config.toElement(doc));

    LogConfig loaded = new LogConfig(root);
    assertEquals(3, loaded.type);
    assertEquals(config.settings.namePattern, loaded.settings.namePattern);
    assertEquals(1234, loaded.settings.sizeLimit);
    assertEquals(20, loaded.settings.fileCount);
  }

  /**
   * Cleaning deletes the log files of the pattern, and nothing else, and logging goes on in a new
   * first file.
   */
  public void testClean() throws Exception {
    File[] others = {new File(dir, "changelog1.xml"), new File(dir, "log1.xml.bak"),
      new File(dir, "logX.xml"), new File(dir, "log1Axml")};
    for (int i = 0; i < others.length; i++) {
      write(others[i], "keep");
    }
    Logger logger = Logger.getLogger("lv.me.jse.facade.SearchEngine");
    log = new LogUtil(config(1, 300));
    log.installHandler();
    for (int i = 0; i < 5; i++) {
      LogUtil.log(logger, Level.FINE, "old-" + i);
    }

    log.reset();
    LogUtil.log(logger, Level.FINE, "new-0");

    TreeSet numbers = new TreeSet();
    String all = readLogs(numbers);
    assertEquals("[0]", numbers.toString());
    assertEquals(-1, all.indexOf("old-"));
    assertEquals(1, count(all, "new-0]]>"));
    for (int i = 0; i < others.length; i++) {
      assertEquals("keep", read(others[i]));
    }
  }

  /**
   * Reports count the logged searches per normalized query, in the months and the weeks report.
   * The current log file has no closing tag yet and still gives its records; a broken file is
   * reported on lv.me.jse.Reporter and skipped.
   */
  public void testReports() throws Exception {
    log = new LogUtil(config(1, 100000));
    log.installHandler();
    // The records that SearchEngine.search writes through LogUtil.log: version, blank, query.
    Logger logger = Logger.getLogger("lv.me.jse.facade.SearchEngine");
    String[] queries = {"Auth1 ", "auth1", "a&b <c>", "auth1", "zeta", " "};
    for (int i = 0; i < queries.length; i++) {
      logger.logp(Level.INFO, "lv.me.jse.facade.SearchEngine", "search", "1.0 " + queries[i]);
    }
    LogUtil.log(logger, Level.INFO, "auth1");

    Logger reporter = Logger.getLogger("lv.me.jse.Reporter");
    final Vector errors = new Vector();
    Handler recorder = new Handler() {
      public void publish(LogRecord r) {
        errors.addElement(r.getThrown().getMessage());
      }
      public void flush() {
      }
      public void close() {
      }
    };
    ParseErrorHandler expected = new ParseErrorHandler();
    reporter.addHandler(recorder);
    reporter.addHandler(expected);
    try {
      log.exportTo(dir);
      assertEquals(1, errors.size());
      assertTrue(expected.onlyExpectedErrors);

      String[] reports = {"months.html", "weeks.html"};
      for (int i = 0; i < reports.length; i++) {
        String html = read(new File(dir, reports[i]));
        assertEquals(1, count(html, "<tr><td>auth1</td><td>3</td></tr>"));
        assertEquals(1, count(html, "<tr><td>a&amp;b &lt;c&gt;</td><td>1</td></tr>"));
        assertEquals(1, count(html, "<tr><td>zeta</td><td>1</td></tr>"));
        assertEquals(1, count(html, "Total: 5<"));
      }

      write(new File(dir, "log7.xml"), "<log><record><time>1</time></log>");
      log.exportTo(dir);
      assertEquals(3, errors.size());
      assertFalse(expected.onlyExpectedErrors);
      assertEquals(1, count(read(new File(dir, "weeks.html")), "<tr><td>auth1</td><td>3</td></tr>"));
    } finally {
      reporter.removeHandler(recorder);
      reporter.removeHandler(expected);
    }
  }
}
