package test;

/**
 * Base of the 512-byte blocks of a compound file (BlockArray).
 */
public abstract class SectorStorage {
}
