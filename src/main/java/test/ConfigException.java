/*
 * A ParseError subtype, built with or without a message text.
 */
package test;

public class ConfigException extends ParseError {

    public ConfigException() {
        super();
    }

    public ConfigException(String text) {
        super(text);
    }

}
