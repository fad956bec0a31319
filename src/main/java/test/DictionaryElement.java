/*
 * Extracts values for named keys from the raw dictionary text. Each getter takes a key without its
 * slash; an indirect reference "n g R" is resolved by passing n to PdfReader.readObject and
 * casting the result, otherwise the value is parsed inline, with -1 or null when nothing matches.
 */
package test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DictionaryElement extends PdfObject {
  public String text = null;
  public DictionaryElement(String t) { this.text = t; }

  public int getNumber(String property, PdfReader r) throws Exception {
    int ret = -1;
    // The greedy leading .* makes the last occurrence of the key win.
    Pattern p = Pattern.compile(".*/" + property + " +([0-9]+) +([0-9]+) R.*");
    Matcher m = p.matcher(text);
    if (m.matches()) {
      int n1 = Integer.parseInt(m.group(1));
      int n2 = Integer.parseInt(m.group(2));
      ret = ((NumericElement)r.readObject(n1)).intValue();
    } else {
      // Direct value of digits and hyphens, so "/Count -3" gives -3; an absent key leaves -1.
      p = Pattern.compile(".*/" + property + " +([0-9\\-]+).*");

      m = p.matcher(text);
      if (m.matches()) {
        ret = Integer.parseInt(m.group(1));
      }
    }
    return ret;
   }

  public ArrayElement getBracketValue(String property, PdfReader r) throws Exception {
    ArrayElement ret = null;
    Pattern p = Pattern.compile(".*/" + property + " +([0-9]+) +([0-9]+) R.*");
    Matcher m = p.matcher(text);
    if (m.matches()) {
      int n1 = Integer.parseInt(m.group(1));
      int n2 = Integer.parseInt(m.group(2));
      PdfObject box = (PdfObject)r.readObject(n1);
      // type 6 marks an array element
      if (box.getValue() == 6) {
        ret = (ArrayElement)box;
      }
    } else {
      String pre = "/" + property;
      int idx = 0;
      int j = 0;
      // Skips hits that only prefix a longer key, e.g. "/BoxX" when seeking "Box", by searching
      // again while a letter or digit follows.
      while ((idx == 0 || Character.isLetterOrDigit(text.charAt(idx))) && ((j = text.indexOf(pre, idx)) > -1)) {
        idx = j + pre.length();
      }
      // Key absent: moving idx to the end makes every search below fail, giving null.
      if (j < 0) {
        idx = text.length();
      }

      int k = -1;
      j = text.indexOf("[", idx);
      int end = text.indexOf("]", idx);
      int slash = text.indexOf('/', idx);
      // Only an array appearing before the next key counts as this key's value.
      if ((j > -1) && ((j < slash) || (slash == -1))) {
        // Each further "[" before the current "]" extends end to the next "]", so "[[1 2] [3]]"
        // ends at its final bracket.
        while (((k = text.indexOf("[", j + 1)) < end) && (k != -1)) {
          j = k;
          end = text.indexOf("]", end + 1);
        }

        ret = new ArrayElement();
        ret.content = text.substring(idx, end + 1);
      }
    }
    return ret;
  }

  public String getKeyword(String token) {
    String ret = null;

    // E.g. "/Type /Page" gives "Page"; only letters, digits and hyphens are captured.
    Pattern p = Pattern.compile(".*/" + token + " */([A-Za-z0-9\\-]+).*");
    Matcher m = p.matcher(text);
    if (m.matches()) {
      ret = m.group(1);
    }

    return ret;
  }

  public String getParenthesized(String token) {
    String ret = null;

    // Captures up to the first ")", so "/Title (Q1)" gives "Q1" and "()" gives null.
    Pattern p = Pattern.compile(".*/" + token + " *\\(([^\\)]+)\\).*");
    Matcher m = p.matcher(text);
    if (m.matches()) {
      ret = m.group(1);
    }

    return ret;
  }

  public DictionaryElement getSubText(String property, PdfReader r) throws Exception {
    DictionaryElement ret = null;

    Pattern p = Pattern.compile(".*/" + property + " +([0-9]+) +([0-9]+) R.*");

    Matcher m = p.matcher(text);
    if (m.matches()) {
      int n1 = Integer.parseInt(m.group(1));
      int n2 = Integer.parseInt(m.group(2));
      ret = (DictionaryElement)r.readObject(n1);
    } else {
      String pre = "/" + property;
      int startIdx = text.indexOf(pre) + pre.length();

      int start = text.indexOf("<<", startIdx);
      int end = text.indexOf(">>", startIdx);

      // For "<< /F << /A 1 >> >>" the inner "<<" precedes the first ">>", so end moves to the
      // outer ">>".
      while (((start = text.indexOf("<<", start + 2)) < end) && (start != -1)) {
        end = text.indexOf(">>", end + 2);
      }

      ret = new DictionaryElement(text.substring(startIdx, end + 2));
    }

    return ret;
  }

  public PdfStream getReference(String property, PdfReader r) throws Exception {
    PdfStream ret = null;

    Pattern p = Pattern.compile(".*/" + property + " +([0-9]+) +([0-9]+) R.*");
    Matcher m = p.matcher(text);
    // Only indirect references are resolved; an inline value returns null.
    if (m.matches()) {
      int n1 = Integer.parseInt(m.group(1));
      int n2 = Integer.parseInt(m.group(2));
      ret = (PdfStream)r.readObject(n1);
    }

    return ret;
  }
}
