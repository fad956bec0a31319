package test;

import java.util.Enumeration;
import java.util.Vector;

/**
 * SlotList keeps added entries and counts those with a positive offset.
 *
 */
public class SlotList {

  public Vector entries = new Vector();
  public int count = 0;
  
  public SlotList() {
    super();
  }
  
  /** Adds entry and counts it if its offset is positive */
  public void add(Slot info) {
     entries.add(info);
     // Every entry is kept, but only positive offsets are counted, so getCount can be smaller than
     // the number of entries.
     if (info.offset>0)
        count++;
  }
  
  public int getCount() {
    return count;
  }
  
  public Enumeration elements() {
    return entries.elements();
  }

  public int size() {
    return entries.size();
  }

  public Vector getEntries() {
    return entries;
  }

}
