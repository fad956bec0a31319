/*
 * Looks up stream sources by reference number, one at a time or as an array, with prefetch and
 * bulk loading through a SectorLoader.
 */
package test;

import java.io.IOException;

public interface ObjectResolver
{

  public abstract void prefetch(int refNumber);

  public abstract StreamSource get(int refNumber) throws IOException;
  public abstract StreamSource[] getAll(int refNumber) throws IOException;

  public abstract void load(SectorLoader loader) throws IOException;
}
