/*
 * Receives a document's body, title and description words, each with its capitalized form, along
 * with its keywords, and decides whether a word is valid.
 */
package test;

/**
 * Handler for a document; allows control
 */
public interface DocumentHandler
{
    public abstract void addWord(String word, String capitalized);

    public abstract void addTitleWord(String word, String capitalized);

    public abstract void addDescriptionWord(String word, String capitalized);

    public abstract void addKeyword(String word);

    public abstract boolean isValidWord(String word);
}
