/*
 * Parses one binary record from a byte array at a given offset. The record holds a header with
 * size, date, counts and a length-prefixed data block, then an offset table, then five groups of
 * key/value slots. The short constructor reads only the header, so the groups stay empty. The full
 * constructor also loads the groups and scores each slot's owner against a RankingConfig, sharing
 * one ResultScore per owner through the cache. Later, getEntry finds entries by index through the
 * offset table, and addResults turns the entries that follow the items into result groups.
 */
package test;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;

import lv.me.jse.search.ResultGroup;
import lv.me.jse.search.ResultItem;
import lv.me.jse.util.config.XMLLanguage;

public class DocumentRecord {
	/**
	 * Maps each slot owner to its single ResultScore, so slots with the same owner add to one
	 * score.
	 */
	public Hashtable cache = new Hashtable();
	public long size = 0L;
	public long date = 0L;
	public byte[] data = null;

	public SlotList thirdGroup = new SlotList();
	public SlotList firstGroup = new SlotList();
	public SlotList fifthGroup = new SlotList();
	public SlotList fourthGroup = new SlotList();
	public SlotList secondGroup = new SlotList();

	/**
	 * Counts item slots across all five groups while scoring.
	 */
	private int itemIndex = 0;

	private int position;
	private int headerStart = 0;
	private byte[] raw;
	private int itemsCount;
	private int dataLength;
	private int extraCount;
	private int repeatCount;

	public DocumentRecord(byte[] data, int start, RankingConfig config, Dictionary db)
		throws UnsupportedEncodingException, BlockException {
		this(data, start);
		loadGroups(data);
		applyRanking(config, db);
	}

	private void loadGroups(byte[] data) {
		// Skips the offset table, which has 4 bytes per item, repeat and extra entry; for example,
		// 3, 2 and 1 entries skip 24 bytes.
		position += getTotalEntries() * 4;
		position = loadGroup(firstGroup, data, position);
		position = loadGroup(secondGroup, data, position);
		position = loadGroup(thirdGroup, data, position);
		position = loadGroup(fourthGroup, data, position);
		position = loadGroup(fifthGroup, data, position);
	}

	private int getTotalEntries() {
		return extraCount + repeatCount + itemsCount;
	}

	public DocumentRecord(byte[] data, int start)
		throws UnsupportedEncodingException, BlockException {
		this.raw = data;
		headerStart = start;
		// Layout from start: 1 header byte, 8-byte size, 8-byte date, 16 bytes of
		// counts, 2-byte data length, then the data.
		position = start+1; // Skip header
		position = readSize(data, position);
		position = readDate(data, position);
		position+=16; // skip the count fields
		position = readData(data, position);
		// The counts sit at fixed offsets from headerStart, so they can be read after the cursor
		// has moved past them.
		itemsCount = readItemsCount(data);
		repeatCount = readRepeatCount(data);
		extraCount = readExtraCount(data);
	}

	private int readItemsCount(byte[] data) {
		// The counts field starts at headerStart+17 and its first 4 bytes are never read; items
		// are at +21, repeats at +25 and extras at +29.
		return ByteCodec.readInt(data, 4, headerStart+1+8+8+4);
	}

	private int readRepeatCount(byte[] data) {
		return ByteCodec.readInt(data, 4, headerStart+1+8+8+8);
	}

	private int readExtraCount(byte[] data) {
		return ByteCodec.readInt(data, 4, headerStart+1+8+8+12);
	}

	/**
	 * One past the last offset-table index, covering items, then repeats, then extras.
	 */
	public int getEnd() {
		return extraCount + getTotal();
	}

	private int readData(byte[] data, int position) {
		this.dataLength = ByteCodec.readInt(data, 2, position);
		byte[] dt = new byte[dataLength];
		System.arraycopy(data, position+2, dt, 0, dataLength);
		this.data = dt;
		return position+dataLength+2;
	}

	private int readDate(byte[] data, int position) {
		date = ByteCodec.readLong(data, 8, position);
		position += 8;
		return position;
	}

	private int readSize(byte[] data, int position) {
		size = ByteCodec.readLong(data, 8, position);
		position += 8;
		return position;
	}

	/**
	 * Each slot is a 1-byte key length, a 1-byte data length, a 1-byte run count, the key bytes
	 * and the data bytes. The 3-byte total counts entries, not slots: a positive run count n makes
	 * n slots share one pending index. For example, run counts 2,0,3,0,0 give pending 0,0,1,1,1,
	 * and i ends at 2.
	 */
	private int loadGroup(SlotList group, byte[] data, int position) {
		int total = ByteCodec.readInt(data, 3, position);
		position += 3;
		int repeat = 0;
		for (int i = 0; i < total;) {
			int len = ByteCodec.readInt(data, 1, position + 0);
			int dataLen = ByteCodec.readInt(data, 1, position + 1);
			byte left = data[position + 2];
			byte[] ref = new byte[len];
			System.arraycopy(data, 3 + position, ref, 0, len);
			KeyBytes key = new KeyBytes(ref);
			key.computeHash();
			Slot slot = new Slot(key, position, left);
			group.add(slot);
			slot.pending = i;
			if (left > 0)
				repeat = left;
			repeat--;
			if (repeat == 0)
				i++;
			position += 3 + len + dataLen;
		}
		return position;
	}

	private void applyRanking(RankingConfig config, Dictionary db)
		throws BlockException, UnsupportedEncodingException {
		// Reset so the first item slot gets index 0.
		itemIndex = -1;
		String url = new String(data, "UTF-8");
		int total = firstGroup.size() + thirdGroup.size() + fourthGroup.size() + fifthGroup.size() + secondGroup.size();
		int rank = config.rank(url);
		// Groups are scored in load order, so itemIndex follows the slots as they lie in the
		// record; only the third group is passed as top.
		scoreGroup(config, rank, total, firstGroup, db, false);
		scoreGroup(config, rank, total, secondGroup, db, false);
		scoreGroup(config, rank, total, thirdGroup, db, true);
		scoreGroup(config, rank, total, fourthGroup, db, false);
		scoreGroup(config, rank, total, fifthGroup, db, false);
	}

	private void scoreGroup(RankingConfig config, int rank, int total, SlotList group, Dictionary db, boolean top)
		throws BlockException {
		for (Enumeration i = group.elements(); i.hasMoreElements(); ) {
			Slot slot = (Slot) i.nextElement();
			// A positive offset (the run of a full word) marks an item slot. Item slots are counted
			// across all groups in load order.
			if (slot.offset > 0)
				itemIndex++;
			ResultScore ownerScore = null;
			if (!cache.containsKey(slot.owner)) {
				ResultScore score = new ResultScore(db, slot);
				// Example: total 10, pending 2, weightBoost 1, positionBoost 2, rank 5 adds (10-2)*2*5/10 = 8.
				// total is nonzero whenever a slot exists.
				score.score = (int) (score.score + (total - slot.pending * config.weights.weightBoost) * config.weights.positionBoost * rank / total);
				slot.next = score;
				cache.put(slot.owner, score);
				ownerScore = score;
			} else {
				ownerScore = (ResultScore) cache.get(slot.owner);
				slot.next = ownerScore;
				ownerScore.score = (int) (ownerScore.score + (total - slot.pending * config.rules.weightBoost) * config.rules.positionBoost * rank / total);
			}

			// An owner's minimum is set only while it is still -1, so it keeps the first index
			// seen in a top group. A non-item slot takes the index of the last item slot before
			// it.
			if (top && ownerScore.minimum == -1)
				ownerScore.minimum = itemIndex;
			if (slot.offset > 0)
				ownerScore.items.add(new Integer(itemIndex));

		}
	}

	private int getEntryCount() {
		return itemsCount;
	}

	public String decode(String encoding) throws UnsupportedEncodingException {
		return new String(data, encoding);
	}

	public void addResults(XMLLanguage language, ResultItem item, GroupLabelSource labels) throws UnsupportedEncodingException {
		int offset = this.getEntryCount();

		// Repeat entries follow the items in the offset table, so repeat j is at index
		// itemsCount+j.
		for (int j=0; j<this.repeatCount; j++) {
			// Drops the first six characters of the decoded key; a key shorter than that throws.
			String m = this.getEntry(j+offset, language.charset).decodeKey(language.charset).substring(6);
			ResultGroup gr = new ResultGroup(m, labels.getGroupLabel(m));
			if (gr != null) {
				item.addGroup(gr);
			}
		}
	}

	public IndexEntry getEntry(int key, String encoding) throws UnsupportedEncodingException {
		// Each entry uses loadGroup's slot layout: key length, value length, one byte not read
		// here, then the key, then the value.
		int start = this.offsetOf(key);
		int keyLength = ByteCodec.readInt(raw, 1, start + 0);
		int valLength = ByteCodec.readInt(raw, 1, start + 1);
		byte[] k = new byte[keyLength];
		byte[] v = new byte[valLength];
		System.arraycopy(raw, 3 + start, k, 0, keyLength);
		System.arraycopy(raw, 3 + start + keyLength, v, 0, valLength);
		return new IndexEntry(k, new String(v, encoding));
	}

	private int offsetOf(int index) {
		// Table values are relative to getBase, the first byte after the table; for example, base
		// 100 and a stored 12 give 112.
		return getBase() + ByteCodec.readInt(this.raw, 4, this.getOffsetTableStart() + index * 4);
	}

	public int getBase() {
		return getOffsetTableStart() + this.getTotalEntries() * 4;
	}

	private int getOffsetTableStart() {
		// Skips 1 header byte, 16 bytes of size and date, 16 bytes of counts, the 2-byte data
		// length and the data itself.
		return this.headerStart + 1 + 16 + 16 + dataLength+2;
	}

	public int getCount() {
		return itemsCount;
	}

	public int getZero() {
		return 0;
	}

	public static int readHeaderSize(byte[] data) {
		// Gives the same header size as getOffsetTableStart for a record that starts at offset 0.
		return 1+16+16+ ByteCodec.readInt(data, 2, 1+16+16)+2;
	}

	public int getTotal() {
		return repeatCount + itemsCount;
	}

}
