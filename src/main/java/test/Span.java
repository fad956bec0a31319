package test;

/** Text span defines position in underlying text */
public class Span {
  public int start = -1;
  public int end = -1;

  /** Alignment information */
  public Span(int start, int end) {
    this.start = start;
    this.end = end;
  }

  public static Span create(int length,
                                      int offset,
                                      int endMargin,
                                      int maxEnd,
                                      int minLength) {
    int lengthBig = length - endMargin;
    if (lengthBig < minLength) {
      lengthBig = minLength;
    }

    int last = -1;
    // The end is clamped to maxEnd, then the length is raised back to minLength, which may reach
    // past maxEnd. For example, length 10, offset 5, endMargin 2, maxEnd 10 and minLength 3 give
    // length 5 and last 10.
    if (offset + lengthBig >= maxEnd) {
      last = maxEnd;
      lengthBig = last - offset;
      if (lengthBig < minLength) {
        lengthBig = minLength;
      }
    } else
      last = offset + lengthBig;

    return new Span(lengthBig, last);
  }
}
