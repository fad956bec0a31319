package test;

public class PdfObjectRef implements Writable
{

    public RecordWriter2 store = null;

    public long offset = -1;

    public PdfObjectRef(RecordWriter2 store, long offset)
    {
        this.store  = store;
        this.offset = offset;
    }

    @Override
    public void write(ResultScore resultScore) throws BlockException
    {
        store.removeRecord(offset, resultScore);
    }
}
