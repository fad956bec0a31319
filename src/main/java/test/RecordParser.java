/*
 * Splits each buffer into 128-byte records and appends one list item per record across all
 * buffers; the type byte picks the entry class, and unknown types append null so each item's
 * position equals the index given to its constructor.
 */
package test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecordParser {
  private RecordParser() {}

  public static List parseRecords(StreamSource[] buffers) throws IOException {
    List ret = new ArrayList();

    for (int j = 0; j < buffers.length; j++) {
      byte[] data = buffers[j].getData();
      // records are 128 bytes each; the type byte sits at offset 66
      int end = data.length / 128;
      int off = 0;

      for (int k = 0; k < end; k++) {
        switch(data[off + 66]) {
          case 1: ret.add(new StorageEntry(ret.size(), data, off)); break;
          case 2: ret.add(new RootEntry(ret.size(), data, off)); break;
          case 5: ret.add(new StreamEntry(ret.size(), data, off)); break;
          default: ret.add(null);
        }
        off += 128;
      }
    }
    return ret;
  }
}
