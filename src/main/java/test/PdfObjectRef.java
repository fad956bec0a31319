package test;

public class PdfObjectRef implements Writable
{

    public RecordWriter2 store = null;

    public long docId = -1;

    public PdfObjectRef(RecordWriter2 store, long docId)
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
