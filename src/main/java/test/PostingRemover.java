/*
 * Turns each Writable write into a removal: the stored docId and the given score go to the
 * PostingWriter's removeRecord.
 */
package test;

public class PostingRemover implements Writable
{

    public PostingWriter store = null;

    public long docId = -1;

    public PostingRemover(PostingWriter store, long docId)
    {
        this.store  = store;
        this.docId = docId;
    }

    @Override
    public void write(ResultScore resultScore) throws BlockException
    {
        store.removeRecord(docId, resultScore);
    }
}
