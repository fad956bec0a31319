package test;

import java.util.HashMap;

/**
 * HashMap with given initial capacity and load factor
 */
public class LoadFactorMap extends HashMap
{

  public LoadFactorMap(int capacity, float loadFactor)
  {
    super(capacity, loadFactor);
  }
}
