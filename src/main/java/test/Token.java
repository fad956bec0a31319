package test;

public class Token {

    /**
     * Token type codes, numbered 1 to 5, as the query nodes use them: QUOTE marks the quote that
     * opens or closes a phrase, STEMMED an ordinary word (the only type that is stemmed), SYMBOL a
     * term looked up as typed (param:KEY, prefix*), SPACE text between words (skipped); END is
     * unused.
     */
    public static int QUOTE = 1;
    public static int STEMMED = 2;
    public static int SYMBOL = 3;
    public static int SPACE = 4;
    public static int END = 5;

    public int type = -1;
    public String text = null;

    public Token(String text, int type) {
        this.text = text;
        this.type = type;
    }
}
