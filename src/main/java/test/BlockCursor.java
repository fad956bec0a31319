package test;

/**
 * Cursor to iterate over a block list.
 *
 * @see #hasMore()
 * @see #nextEntry()
 */
public class BlockCursor {
    private Backend source = null;
    private long nextOffset = -1;
    /**
     * With count 0 and index 1, the first hasMore() call finds no unread record and reads the
     * first block.
     */
    private int index = 1;
    private int count = 0;
    private RecordTable block = null;

    public BlockCursor(Backend source, long startOffset)
        throws BlockException {
        // A negative start offset leaves nextOffset at -1, so hasMore() returns false without
        // reading any block.
        if (startOffset > -1) {
            this.source = source;
            nextOffset = this.source.resolveOffset(startOffset);
        }
    }

    /**
     * Checks whether this cursor has more entries.
     *
     * @see #nextEntry()
     * @return true, if more entries are available
     * @exception BlockException if an error occurs while retrieving block contents
     */
    public boolean hasMore()
        throws BlockException {
        boolean more = false;

        if (count > index || nextOffset < 0) {
            if (count > index) {
                more = true;
            }
        } else {
            // Reads blocks along the chain until one has an unread record or the offset turns
            // negative. Empty blocks are passed over, and each block's timestamp gives the next
            // offset.
            while (count <= index) {
                if (nextOffset < 0) {
                    break;
                }

                block = source.readBlock(nextOffset);
                count = block.recordCount;
                index = 0;
                nextOffset = block.timestamp;
            }

            if (count > index) {
                more = true;
            }
        }

        return more;
    }

    /**
     * Retrieves the next entry.
     *
     * <p>
     * Before calling this method, ensure that there is a next
     * entry available through {@link #hasMore()}.
     * </p>
     *
     * @see #hasMore()
     * @see #commit()
     * @return next entry
     */
    public ChunkRecord nextEntry() {
        ChunkRecord entry = block.getRecord(index);
        index++;

        return entry;
    }

    /**
     * Commits the block changes resulting from {@link #nextEntry()} calls.
     *
     * @exception BlockException if an error occurs while updating the block
     */
    public void commit()
        throws BlockException {
        // nextEntry() has already advanced index, so index - 1 is the entry it last returned.
        int from = index - 1;

        block.rewriteWithout(from, count, source);
    }
}
