package test;

import java.io.File;
import java.io.IOException;
import java.util.TreeSet;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * LogUtil is embedded logging service
 */

public class LogUtil {

  private Handler handler = null;
  private LogConfig config = null;
  private static String version = null;
  private static Logger logger = Logger.getLogger("lv.me.jse");
  public static Class ownClass;

  static {
    // The class is loaded once and cached in ownClass. If it cannot be found, NoClassDefFoundError
    // is thrown and LogUtil itself fails to initialize.
    final Package p = (ownClass == null ? ownClass = loadClass("test.fY") : ownClass).getPackage();
    // A package without an implementation version leaves version null, and every message then
    // starts with "null ".
    if (p != null)
      version = p.getImplementationVersion();
    else
      version = "unknown version";
  }
  
  public LogUtil(LogConfig config) {
    this.config = config;
  }

  /**
   * Exports logs from the log directory to a given file
   *
   *@param file            The target file
   */
  public void exportTo(File file) throws Exception {
    new ReportReader(config.settings.namePattern, file);
  }

  public void reset() throws Exception {
    // Closing first stops the handler writing to the files deleted next. A failed deletion throws
    // before a new handler is installed.
    closeHandler();
    deleteFiles(config.settings.namePattern);
    installHandler();
  }

  // Delete old log files
  public static void deleteFiles(String namePattern) throws IOException {
    File[] files = RotatingFileHandler.findLogFiles(namePattern, new TreeSet());
    for (int i = 0; i < files.length; i++) {
      // Deletion stops at the first failure, and files deleted before it are already gone.
      if (!files[i].delete()) {
        throw new java.io.IOException("Cann't delete " + files[i].getAbsolutePath());
      }
    }
  }

  /**Closes old handler */
  public void closeHandler() throws Exception {
    if (handler != null) {
      logger.removeHandler(handler);
      handler.close();
    }
  }

  /**Install new handler */
  public void installHandler() throws Exception {
    // Type 4, like an unknown type, leaves the logger untouched, parent handlers included. Type 2
    // only turns parent handlers off, so records reach no handler added here. Type 3 logs to the
    // console and type 1 to rotating files.
    if (config.type >= 1 && config.type <= 3) {
      logger.setUseParentHandlers(false);
      if (config.type != 2) {
        if (config.type == 3) {
          handler = new ConsoleHandler();
        } else if (config.type == 1) {
          handler = new RotatingFileHandler(config.settings.namePattern, config.settings.sizeLimit, config.settings.fileCount);
        }
        logger.addHandler(handler);
        // Level.ALL lets every record reach the handler, and the handler's own level still
        // filters.
        logger.setLevel(Level.ALL);
      }
    }
  }
  
  // Get class and method name of the calling method.
  private static CallerInfo callerLocation() {
    Throwable t = new Throwable();
    t.fillInStackTrace();
    StackTraceElement[] stackTraceElements = t.getStackTrace();
    // Frame 0 is this method, frame 1 the log method and frame 2 its caller, so this must be
    // called directly from a log method. Fewer frames yield "unknown".
    if (stackTraceElements.length > 2)
      return new CallerInfo(stackTraceElements[2].getClassName(), stackTraceElements[2].getMethodName());
    else
      return new CallerInfo("unknown", "unknown");
  }

  /**
   * Logs message at given level to a given category.
   *
   *@param logger  to which log to
   *@param logLevel        The level of the message
   *@param msg             The message
   */
  public static void log(Logger logger, Level logLevel, String msg) {
    CallerInfo loc = callerLocation();
    logger.logp(logLevel, loc.getClassName(), loc.getMethodName(), version + " "
         + msg);
  }

  /**
   * Logs an throwable.
   *
   *@param logger 
   *@param logLevel        The level of the message
   *@param msg             The message
   */
  public static void log(Logger logger, Level logLevel,
                               String msg, Throwable t) {
    CallerInfo loc = callerLocation();
    logger.logp(logLevel, loc.getClassName(), loc.getMethodName(), version + " "
         + msg, t);
  }

  /**
   * Outputs an object
   *
   *@param logger
   *@param logLevel        The level of the message
   *@param msg             The message
   */
  public static void log(Logger logger, Level logLevel,
                               String msg, Object o) {
    CallerInfo loc = callerLocation();
    logger.logp(logLevel, loc.getClassName(), loc.getMethodName(), version + " "
         + msg, o);
  }

  public static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (java.lang.ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
