/*
 * Builds one JUnit suite from eight functional test classes, resolving each by name on first use
 * and caching the Class in a public static field so later suite() calls reuse it. A class that
 * cannot be found makes suite construction fail rather than skipping that class.
 */
package lv.me.jse.util.tests;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Testsuite for all functional tests.
 */
public class TestSuiteFunctional extends TestSuite {

  /**
   * Each cache field stays null until suite() fills it through the assignment inside its
   * conditional expression.
   */
  public static Class testConfigFeaturesClass;

  public static Class testFormatsClass;

  public static Class testFunctionsClass;

  public static Class testHtmlClass;

  public static Class testInterfacesClass;

  public static Class testLogClass;

  public static Class testQueriesClass;

  public static Class testStoragesClass;

  public static Test suite() {
    final TestSuite suite = new TestSuite();

    // A field that is already set, whether by an earlier call or by other code, is used as it is;
    // only a null field triggers a lookup by name.
    suite.addTestSuite(testConfigFeaturesClass != null ? testConfigFeaturesClass
        : (testConfigFeaturesClass = classForName("lv.me.jse.util.tests.TestConfigFeatures")));

    suite.addTestSuite(testFormatsClass != null ? testFormatsClass
        : (testFormatsClass = classForName("lv.me.jse.util.tests.TestFormats")));

    suite.addTestSuite(testFunctionsClass != null ? testFunctionsClass
        : (testFunctionsClass = classForName("lv.me.jse.util.tests.TestFunctions")));

    suite.addTestSuite(testHtmlClass != null ? testHtmlClass
        : (testHtmlClass = classForName("lv.me.jse.util.tests.TestHtml")));

    suite.addTestSuite(testInterfacesClass != null ? testInterfacesClass
        : (testInterfacesClass = classForName("lv.me.jse.util.tests.TestInterfaces")));

    suite.addTestSuite(testLogClass != null ? testLogClass
        : (testLogClass = classForName("lv.me.jse.util.tests.TestLog")));

    suite.addTestSuite(testQueriesClass != null ? testQueriesClass
        : (testQueriesClass = classForName("lv.me.jse.util.tests.TestQueries")));

    suite.addTestSuite(testStoragesClass != null ? testStoragesClass
        : (testStoragesClass = classForName("lv.me.jse.util.tests.TestStorages")));

    return suite;
  }

  public static Class classForName(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      // Rethrows as an unchecked Error carrying only the message, so suite() needs no throws
      // clause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
