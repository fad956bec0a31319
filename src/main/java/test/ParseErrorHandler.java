package test;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

public class ParseErrorHandler extends Handler {

    public boolean onlyExpectedErrors = true;

    public ParseErrorHandler() {
        super();
    }

    public void flush() {
    }

    public void close() {
    }

    /**
     * Any record with a different message than a missing end tag clears the flag (older parsers
     * and the JDK's word it differently). Nothing here sets it back to true.
     */
    public void publish(LogRecord lr) {
        if (lr.getThrown() == null || !"End of entity not allowed; an end tag is missing.".
            equals(lr.getThrown().getMessage())
            && !"XML document structures must start and end within the same entity.".
            equals(lr.getThrown().getMessage())) {
            onlyExpectedErrors = false;
        }
    }
}
