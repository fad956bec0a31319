package test;

/**
 * A fixed-size record of a chunk, as a Layout reads it (Posting, PackedRecord).
 */
public interface ChunkRecord {

}
