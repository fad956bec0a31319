package test;

/**
 * Interface for writing character data without checked exceptions.
 */

public interface CharSink {
    /**
     * Writes buffer[off] through buffer[off + len - 1]; failures surface as unchecked exceptions.
     */
    public void write(char[] buffer, int off, int len);
}
