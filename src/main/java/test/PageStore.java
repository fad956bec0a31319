package test;

/**
 * PageStore keeps keyed pages in a block store, chained by their next index.
 */
public class PageStore implements PageStorage {
	public BlockStore store = null;

	private int blockSize = -1;

	private int depth = -1;

	public PageStore(int blockSize, int p_depth, BlockStore storage) {
		this.blockSize = blockSize;
		this.store = storage;
		this.depth = p_depth;
	}

	/**
	 * Pages over a table whose first ids are the heads of the hash chains.
	 */
	public PageStore(CachedTable table) {
		this(table.size, 0, table);
	}

 public void add(StoreLocation entry) throws BlockException {
		 store.insert(entry);
	 }

	public void close() throws BlockException {
		store.close();
	}

	/**
	 * The hash chain where a key starts: one of the first blockSize ids.
	 */
	public long hash(byte[] key) {
		return MultiplicativeHash.hash(key, blockSize);
	}

	/**
	 * The value kept with key, or -1 when no page holds key.
	 */
	public int getValue(byte[] key) throws BlockException {
		int index = lookup(hash(key), key);
		return index < 0 ? -1 : Page.parse(store.read(index), blockSize).value;
	}

	/**
	 * Keeps value with key, adding a page for key when there is none, and returns the page index.
	 */
	public int setValue(byte[] key, int value) throws BlockException {
		int index = findOrAdd(hash(key), key);
		Page page = Page.parse(store.read(index), blockSize);
		page.setValue(value);
		store.write(page.data, index);
		return index;
	}

	public void flush() throws BlockException {
		store.flush();
	}

	public void sync() throws BlockException {
		store.sync();
	}


	public void delete(long key) throws BlockException {
		// Clears the page at key and writes it back at the same index.
		Page page = Page.parse( store.read(key), blockSize);
		page.clear();
		store.write(page.data, key);

	}


	/**
	 * Returns the index of the page holding data, writing nothing. If no page holds it, a new page
	 * is written and its index returned.
	 */
	public int findOrAdd(long key, byte[] data) throws BlockException {
		PageSlot slot = locate(key, data);
		slot.getIndex();
		return slot.writeKey(data, store);
	}


	/**
	 * Same as findOrAdd, but uses the slot's own bytes.
	 */
	public int applyTo(PageSlot slot) throws BlockException {
		slot.getIndex();
		return slot.writeKey(store);
	}


	/**
	 * The index of the page holding data, or -1 if no page in the chain holds it.
	 */
	public int lookup(long key, byte[] data) throws BlockException {
		return locate(key, data).getOffset();
	}

	/**
	 * Walks the chain from key through each page's next index, stopping at a page holding data or
	 * at next 0. The slot returned either points at the found page, links a new page after the
	 * last one, or writes one into an empty slot.
	 */
	public PageSlot locate(final long key, final byte[] data) throws BlockException {
		if (data.length == 0) {
			throw new IllegalArgumentException("Key length can not be 0");
		}
		// The key is cut to int. Index 0 ends a chain, so it can only be a starting point.
		int startId = (int) key;

		PageSlot slot = null;

		startReader:
		do {
			final Page block = Page.parse( store.read(startId), blockSize);
			final int previousId = startId;

			if (block != null) {

				// startId moves on before the check; previousId keeps the index of the page this
				// slot uses.
				startId = block.next;
				if (block.contains(data)) {
					// Found! Do not replace, just return the cell
					slot = new PageSlot() {
						public int index = previousId;
						public Page page = block;
						public byte[] bytes = data;
						public long blockId = key;

						public boolean isFound() {
							return true;
						}

						public byte[] getBytes() {
							return page.data;
						}

						public int getIndex() {
							return index;
						}

						public int writeKey(BlockStore store)
								throws BlockException {
							// Do not replace, just return the cell
							return index;
						}

						public int writeKey(byte[] key, BlockStore storage) {
							return index;
						}

						public int getOffset() {
							return index;
						}
					};
					break startReader;
				}

				if ( startId == 0) {
					// Last page of the chain: a new page is linked after it
					slot = new PageSlot() {
						public int index = previousId;
						public Page page = block;
						public byte[] bytes = data;
						public long blockId = key;

						public boolean isFound() {
							return false;
						}

						public byte[] getBytes() {
							return page.data;
						}

						public int getIndex() {
							return index;
						}

						public int writeKey(BlockStore store) throws BlockException {
							return writeKey(bytes, store);
						}

						public int writeKey(byte[] key, BlockStore storage) throws BlockException {
							// Appends the new page first, since its index is needed for setNext.
							// Then the old page is rewritten at its own index and the slot moves
							// to the new page.
							Page insert = new Page( key );
							int newIndex = (int)storage.append(insert.data);
							page.setNext( newIndex );
							storage.update( page.data, index );
							page = insert;
							index = newIndex;
							return index;
						}

						public int getOffset() {
							return -1;
						}
					};

					break startReader;
				}

			} else {
				// No page at this index yet: the new page is written here
				slot = new PageSlot() {
					public int index = previousId;
					public Page page = null;
					public byte[] bytes = data;
					public long blockId = key;

					public boolean isFound() {
						return false;
					}

					public byte[] getBytes() {
						if (page == null)
							return null;
						return page.data;
					}

					public int getIndex() {
						return index;
					}

					public int writeKey(BlockStore store)
							throws BlockException {
						return writeKey(bytes, store);
					}

					public int writeKey(byte[] key, BlockStore storage)
							throws BlockException {
						Page insert = new Page( key );
						// The new page takes the empty slot at index.
						int newIndex = (int)storage.write(insert.data, index);
						page = insert;
						index = newIndex;
						return index;
					}

					public int getOffset() {
						return -1;
					}
				};

				// Ends the loop; an empty slot has no next page.
				startId = 0;
			}

		}
		while( startId != 0);
		return slot;
	}

}
