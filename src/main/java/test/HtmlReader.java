package test;

import java.io.IOException;
import java.io.Reader;

/*
 * Reads characters from a reader with the ability to push read data back.
*/
public class HtmlReader {
  /** Buffer of characters pushed back to the stream */
  public StringBuffer pushback = null;
  public Reader reader = null;
  public int position = 0;

  public HtmlReader(Reader reader) {
    super();
    pushback = new StringBuffer();
    this.reader = reader;
  }

  public int read() throws IOException {
    int result = -1;
    if (position < pushback.length()) {
      // Pushed-back characters are served before the underlying reader. Consumed ones stay in the
      // buffer ahead of position.
      result = pushback.charAt(position++);
    } else
      result = reader.read();

    return result;
  }

  public void pushBack(StringBuffer s) {
    // Inserting at position makes s the very next text read, ahead of any pushed-back characters
    // not yet read.
    pushback.insert(position, s);
  }

  public void pushBackChar(int c) {
    // The end of input (-1) is not a character and is not pushed back.
    if (c != -1)
      pushback.insert(position, (char) c);
  }

  /**
   * Returns true if character stream contains a searched string at the
   * position. On mismatch the read characters are pushed back.
   */
  public boolean matches(String match) throws IOException {
    // On mismatch every character read so far, including the mismatching one, is pushed back, so
    // the stream is as it was before the call. On a full match they stay consumed.
    boolean result = true;
    StringBuffer read = new StringBuffer();
    int i = -1;
    for (i = 0; result && i < match.length(); i++) {
      int c = read();
      if (c != -1)
        read.append((char) c);
      if (match.charAt(i) != c) {
        result = false;
        pushBack(read);
      }
    }

    return result;
  }

  /**
   * Returns true if character stream contains a searched string at the
   * position, ignoring case of the read characters. On mismatch the read
   * characters are pushed back.
   */
  public boolean matchesIgnoreCase(String match) throws IOException {
    boolean result = true;
    StringBuffer read = new StringBuffer();
    int i = -1;
    for (i = 0; result && i < match.length(); i++) {
      int c = read();
      if (c != -1)
        read.append((char) c);
      // Only the read character is lowercased, so match must be given in lower case to succeed.
      if (match.charAt(i) != Character.toLowerCase((char) c)) {
        result = false;
        pushBack(read);
      }
    }
    return result;
  }

  public boolean matchChar(final char match) throws IOException {
    boolean result = true;
    int c = read();
    if (c != match) {
      result = false;
      pushBackChar(c);
    }
    return result;
  }

  public void skipUntilChar(final char stopChar) throws IOException {
    int val = -1;
    boolean stop = false;
    while (!stop && (val = read()) != -1) {
      if (val == stopChar)
        stop = true;
    }
  }

  public void skipUntilIgnoreCase(final String match) throws IOException {
    int val = -1;
    // An empty match throws here. On success the stream sits just after the match. At end of
    // stream the method returns without finding it.
    final char first = match.charAt(0);
    boolean stop = false;
    while (!stop && (val = read()) != -1) {
      if (Character.toLowerCase((char) val) == first && matchTail(match))
        stop = true;
    }
  }

  private boolean matchTail(final String partialString) throws IOException {
    boolean result = true;
    StringBuffer read = new StringBuffer();
    int i = -1;
    // Starts at index 1 because the caller already consumed the first character. On mismatch only
    // the tail is pushed back, so scanning resumes right after that first character and
    // overlapping matches are still found.
    for (i = 1; result && i < partialString.length(); i++) {
      final int c = read();
      if (c != -1)
        read.append((char) c);
      if (partialString.charAt(i) != Character.toLowerCase((char) c)) {
        result = false;
        pushBack(read);
      }
    }
    return result;
  }

  public void skipUntilString(final String match) throws IOException {
    int val = -1;
    // This is the case-sensitive counterpart of skipUntilIgnoreCase. An empty match throws here
    // too.
    final char first = match.charAt(0);
    boolean stop = false;
    while (!stop && (val = read()) != -1) {
      if (val == first) {
        if (matchStringTail(match))
          stop = true;
      }
    }
  }

  private boolean matchStringTail(final String partialString)
      throws IOException {
    boolean result = true;
    StringBuffer read = new StringBuffer();
    int i = -1;
    for (i = 1; result && i < partialString.length(); i++) {
      final int c = read();
      if (c != -1)
        read.append((char) c);
      if (partialString.charAt(i) != c) {
        result = false;
        pushBack(read);
      }
    }
    return result;
  }
}
