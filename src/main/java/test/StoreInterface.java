package test;

/**
 * Receives the words of a tokenized text: put(lower-case word, original text), where an empty
 * word carries text kept only for display; contains tells whether a word is kept.
 */
public interface StoreInterface {

	public void put(String word, String text);

	public boolean contains(String word);
}
