package lv.me.jse.util.tests;

import java.io.File;
import java.util.Vector;

import junit.framework.TestCase;

import lv.me.jse.facade.SearchEngine;
import lv.me.jse.index.table.PermissionsException;
import lv.me.jse.util.config.XMLConfig;
import lv.me.jse.util.config.XMLGroup;

import test.BlockCursor;
import test.ByteCodec;
import test.Checksum;
import test.CompressedIndex;
import test.Navigable;
import test.PackedRecord;
import test.Posting;

/**
 * Storing, indexing, deleting, optimizing, cleaning and swapping the index, on file storage and on
 * the MariaDB database `test` (user root, empty password, schema src/main/resources/schema.sql),
 * through the storage context of the engine.
 */
public class TestStorage extends TestCase {

  private static final String A = "http://localhost/storage/a.html";
  private static final String B = "http://localhost/storage/b.html";
  private static final String C = "http://localhost/storage/c.html";

  private XMLConfig files() throws Exception {
    XMLConfig conf = new XMLConfig("jse.xml");
    conf.setFileStorage("target/teststorage/" + getName());
    return conf;
  }

  private XMLConfig jdbc() throws Exception {
    XMLConfig conf = new XMLConfig("jse.xml");
    conf.setJDBCStorage("jdbc:mysql://localhost/test", "root", "", "com.mysql.jdbc.Driver");
    return conf;
  }

  /** An engine on the configuration, emptied. */
  private SearchEngine empty(XMLConfig conf) throws Exception {
    SearchEngine se = new SearchEngine(conf);
    se.clean();
    return se;
  }

  private void add(SearchEngine se, String url, String title, String body) throws Exception {
    se.add(url, se.createDocument(url, title, "", body, "default", 45, 1234L));
  }

  private long id(SearchEngine se, String word) throws Exception {
    return se.tableFactory.getDictionary().getId(word.getBytes("UTF-8"));
  }

  /** The documents in the postings of a word, each followed by its score. */
  private Vector postings(SearchEngine se, String word) throws Exception {
    Vector found = new Vector();
    BlockCursor cursor = new BlockCursor(se.tableFactory.getRanker().store, id(se, word));
    while (cursor.hasMore()) {
      Posting posting = (Posting) cursor.nextEntry();
      found.add(new Integer(posting.docId));
      found.add(new Integer(posting.count));
    }
    return found;
  }

  private Vector docs(SearchEngine se, String word) throws Exception {
    Vector found = postings(se, word);
    Vector docs = new Vector();
    for (int i = 0; i < found.size(); i += 2) {
      docs.add(found.get(i));
    }
    return docs;
  }

  private Vector list(int a) {
    Vector v = new Vector();
    v.add(new Integer(a));
    return v;
  }

  private Vector list(int a, int b) {
    Vector v = list(a);
    v.add(new Integer(b));
    return v;
  }

  private void checkIndex(XMLConfig conf) throws Exception {
    conf.setUseSubstrings(true);
    conf.setSubstringsMin(4);
    conf.addRankingByMask(".*b\\.html", 3);
    XMLGroup fruit = new XMLGroup("fruit", "Fruit");
    fruit.addMask(".*a\\.html");
    conf.addGroup(fruit);
    SearchEngine se = empty(conf);
    add(se, A, "Alpha", "apple banana cherry");
    add(se, B, "Beta", "banana date");
    se.index();

    Navigable storage = se.tableFactory;
    assertEquals(2, storage.getCache().getDefaultLength());
    CompressedIndex doc = storage.getCache().get(0, "UTF-8");
    assertEquals(A, doc.decode("UTF-8"));
    assertEquals(1234L, doc.date);
    assertEquals("alpha", doc.getEntry(doc.getZero(), "UTF-8").decodeKey("UTF-8"));
    assertEquals("param:fruit", doc.getEntry(doc.getCount(), "UTF-8").decodeKey("UTF-8"));
    assertEquals("apple", doc.getEntry(doc.getTotal(), "UTF-8").decodeKey("UTF-8"));

    // Words and their substrings down to the minimum have ids; the URL mask ranks b.html higher.
    assertTrue(id(se, "param:fruit") >= 0);
    assertTrue(id(se, "bana*") >= 0);
    assertEquals(-1, id(se, "ban*"));
    assertEquals(-1, id(se, "zebra"));
    Vector banana = postings(se, "banana");
    assertEquals(4, banana.size());
    assertEquals(0, ((Integer) banana.get(0)).intValue());
    assertEquals(1, ((Integer) banana.get(2)).intValue());
    assertTrue(((Integer) banana.get(1)).intValue() > 0);
    assertTrue(((Integer) banana.get(3)).intValue() > ((Integer) banana.get(1)).intValue());
    assertEquals(list(0, 1), docs(se, "bana*"));

    // The phrase pair "apple banana" of a.html.
    byte[] pair = new byte[6];
    ByteCodec.writeInt(pair, 3, 0, (int) id(se, "apple"));
    ByteCodec.writeInt(pair, 3, 3, (int) id(se, "banana"));
    BlockCursor pairs = new BlockCursor(storage.getStore().backend, Checksum.compute(pair));
    boolean found = false;
    while (pairs.hasMore()) {
      PackedRecord record = (PackedRecord) pairs.nextEntry();
      found |= record.first == id(se, "apple") && record.second == id(se, "banana") && record.third == 0;
    }
    assertTrue(found);
    se.stop();
  }

  public void testIndexFile() throws Exception {
    checkIndex(files());
  }

  public void testIndexJdbc() throws Exception {
    checkIndex(jdbc());
  }

  private void checkSameContent(XMLConfig conf) throws Exception {
    SearchEngine se = empty(conf);
    add(se, A, "Same", "same document");
    add(se, C, "Same", "same document");
    se.index();
    assertEquals(1, se.tableFactory.getCache().getDefaultLength());
    assertEquals(list(0), docs(se, "document"));
    // Either URL removes the one document.
    se.delete(new String[] {C});
    assertEquals(new Vector(), docs(se, "document"));
    se.stop();
  }

  public void testSameContentFile() throws Exception {
    checkSameContent(files());
  }

  public void testSameContentJdbc() throws Exception {
    checkSameContent(jdbc());
  }

  private void checkDelete(XMLConfig conf) throws Exception {
    SearchEngine se = empty(conf);
    add(se, A, "Alpha", "apple banana");
    add(se, B, "Beta", "banana date");
    se.index();
    se.delete(new String[] {A, "http://localhost/storage/unknown.html"});
    assertEquals(new Vector(), docs(se, "apple"));
    assertEquals(list(1), docs(se, "banana"));
    assertNull(se.tableFactory.getCache().get(0, "UTF-8"));

    // Replace: stored again under a new id and indexed once more, with no posting twice.
    add(se, A, "Alpha", "apple banana");
    se.index();
    se.index();
    assertEquals(list(2), docs(se, "apple"));
    assertEquals(list(1, 2), docs(se, "banana"));
    se.stop();
  }

  public void testDeleteFile() throws Exception {
    checkDelete(files());
  }

  public void testDeleteJdbc() throws Exception {
    checkDelete(jdbc());
  }

  private void checkOptimize(XMLConfig conf) throws Exception {
    SearchEngine se = empty(conf);
    for (int i = 0; i < 25; i++) {
      add(se, "http://localhost/storage/" + i + ".html", "Page", "common word" + i);
    }
    se.index();
    String[] gone = new String[24];
    for (int i = 0; i < 24; i++) {
      gone[i] = "http://localhost/storage/" + i + ".html";
    }
    se.delete(gone);
    se.optimize();
    assertEquals(list(24), docs(se, "common"));
    assertEquals(new Vector(), docs(se, "word3"));

    // The compacted chains take new postings.
    add(se, A, "Alpha", "common apple");
    se.index();
    assertEquals(list(24, 25), docs(se, "common"));
    se.stop();
  }

  public void testOptimizeFile() throws Exception {
    checkOptimize(files());
  }

  public void testOptimizeJdbc() throws Exception {
    checkOptimize(jdbc());
  }

  private void checkCleanAndRestart(XMLConfig conf) throws Exception {
    SearchEngine se = empty(conf);
    add(se, A, "Alpha", "apple banana");
    se.index();
    se.stop();

    se = new SearchEngine(conf);
    assertEquals(list(0), docs(se, "apple"));
    assertEquals(A, se.tableFactory.getCache().get(0, "UTF-8").decode("UTF-8"));
    se.clean();
    assertEquals(0, se.tableFactory.getCache().getDefaultLength());
    assertEquals(-1, id(se, "apple"));
    se.stop();
  }

  public void testCleanAndRestartFile() throws Exception {
    checkCleanAndRestart(files());
  }

  public void testCleanAndRestartJdbc() throws Exception {
    checkCleanAndRestart(jdbc());
  }

  /** Needs the fixture pages on http://localhost:8080/junit/. */
  private void checkHotSwap(XMLConfig conf) throws Exception {
    SearchEngine se = empty(conf);
    add(se, A, "Alpha", "apple banana");
    se.index();
    se.hotUpdate(new String[] {"http://localhost:8080/junit/testSubstrings.html"});
    assertEquals(-1, id(se, "apple"));
    assertEquals(list(0), docs(se, "foo1"));
    assertEquals("http://localhost:8080/junit/testSubstrings.html",
      se.tableFactory.getCache().get(0, "UTF-8").decode("UTF-8"));
    se.stop();
  }

  public void testHotSwapFile() throws Exception {
    checkHotSwap(files());
  }

  public void testHotSwapJdbc() throws Exception {
    checkHotSwap(jdbc());
  }

  public void testUnwritableStorage() throws Exception {
    File notAFolder = new File("target/teststorage-file");
    notAFolder.getParentFile().mkdirs();
    notAFolder.createNewFile();
    XMLConfig conf = new XMLConfig("jse.xml");
    conf.setFileStorage(notAFolder.getPath());
    try {
      new SearchEngine(conf);
      fail();
    } catch (PermissionsException e) {
    }
  }
}
