/*
 * Calling start and then stop leaves the span in elapsed, which reads -1 before start.
 */
package test;

/**
 * Measures elapsed time in milliseconds
 */
public class Stopwatch
{

  public long elapsed = -1;

  public void start()
  {
    // Stores the negated start time, so starting at 1000 and stopping at 1250 leaves 250.
    elapsed = -System.currentTimeMillis();
  }

  public void stop()
  {
    elapsed += System.currentTimeMillis();
  }

  @Override
  public String toString()
  {
    return String.valueOf(elapsed);
  }
}
