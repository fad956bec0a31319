/*
 * Steps forward through records read by a BlockCursor, looking for those whose first and second
 * word ids match the first two terms of a slice of terms. The constructor picks the cursor; find
 * advances it and stores the match in offset, lastResult, matchLength and matchFlags, which
 * matches, isBefore, saveTo and isExhausted then read. Offsets are kept relative to startIndex.
 */
package test;

import java.util.Iterator;
import java.util.Vector;

public class SeqMatcher
{

    private BlockCursor entries = null;

    public int offset = -2;
    public int lastResult = -2;
    public int startIndex = -1;
    public int firstKey = -1;
    public int secondKey = -1;
    public int matchFlags = -1;
    public int matchLength = -1;

    public SeqMatcher(Vector terms, int startPos, int length, RecordWriter rw)
            throws BlockException
    {
        // Up to two leading term ids of terms[startPos, startPos + length) go into idBuf at
        // offsets 0 and 3; a missing term leaves its key at -1. The checksum of idBuf selects the
        // records the cursor reads from rw.backend.
        startIndex = startPos;
        byte[] idBuf = new byte[6];
        Iterator it = terms.subList(startPos, startPos + length).iterator();
        if(it.hasNext())
        {
            Term t1 = (Term)it.next();
            firstKey = t1.termId;
            ByteCodec.writeInt(idBuf, 3, 0, t1.termId);

            if(it.hasNext())
            {
                Term t2 = (Term)it.next();
                secondKey = t2.termId;
                ByteCodec.writeInt(idBuf, 3, 3, t2.termId);
            }
        }
        long hash = RecordWriter.checksum(idBuf);
        entries = new BlockCursor(rw.backend, hash);
    }

    public int find(MatchPosition sp) throws BlockException
    {
        int res = -1;
        if(entries == null)
        {
            return res;
        }

        // Advance until an entry with both keys lies at or after the given position
        for(boolean found = false; !found && entries.hasMore();)
        {
            PackedRecord record = (PackedRecord)entries.nextEntry();
            int docId = record.docId;
            // Set for every record read, skipped or not, so after the cursor runs out these hold
            // the last record's values.
            offset = record.position - startIndex;
            matchFlags = record.flags;
            matchLength = record.score;
            // With sp at doc 4 offset 10, records in doc 3, or in doc 4 at offset 9, are skipped,
            // and one in doc 4 at offset 10 is taken.
            if(firstKey != record.firstWord || secondKey != record.secondWord ||
               docId <= sp.docId &&
               (docId != sp.docId || sp.offset > offset))
            {
                continue;
            }
            res = docId;
            found = true;
        }

        // -1 means the cursor ran out, which isExhausted reports; before the first find lastResult
        // is -2.
        lastResult = res;
        return res;
    }

    public boolean matches(MatchPosition sp)
    {
        return sp.offset == offset && sp.docId == lastResult;
    }

    public void saveTo(MatchPosition sp)
    {
        sp.offset = offset;
        sp.docId = lastResult;
        sp.length = matchLength;
        sp.flags = matchFlags;
    }

    public boolean isExhausted()
    {
        return lastResult == -1;
    }

    public boolean isBefore(MatchPosition sp)
    {
        // True when the current match lies strictly earlier than sp: an earlier document, or a
        // smaller offset in the same one.
        if(sp.docId == lastResult)
        {
            if(offset < sp.offset)
            {
                return true;
            }
        } else
        if(lastResult < sp.docId)
        {
            return true;
        }
        return false;
    }
}
