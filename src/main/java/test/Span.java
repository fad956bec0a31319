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

  public static Span create(int position,
                                      int extent,
                                      int back,
                                      int maxEnd,
                                      int minStart) {
    int start = position - back;
    if (start < minStart) {
      start = minStart;
    }

    int end = -1;
    // The end is clamped to maxEnd, then the start is raised back to minStart, which may reach
    // past maxEnd. For example, position 10, extent 5, back 2, maxEnd 10 and minStart 3 give
    // start 5 and end 10.
    if (extent + start >= maxEnd) {
      end = maxEnd;
      start = end - extent;
      if (start < minStart) {
        start = minStart;
      }
    } else
      end = extent + start;

    return new Span(start, end);
  }
}
