package test;

/**
 * Writes phrase-pair entries into the phrase index; FieldRemover is the removing counterpart.
 */
public class FieldWriter implements ByteSink {

	public RecordWriter target = null;

	public FieldWriter(RecordWriter target) {
		this.target = target;
	}

	public void write(byte[] entry, long key, int docId) throws BlockException {
		target.writeAt(entry, key);
	}
}
