/*
 * Collects the words, links and group tags of one document and serializes them into a byte record
 * for the search index. The constructor adds a "param:" entry to groups for each configured group.
 * Parsers then file words through the add methods into the title, body, hidden and keyword
 * vectors, and bodyasquote decides where body and description text go. toByteArray writes a
 * header, then each vector through writeAllWords and writeWord, putting word offsets in the main
 * stream and word entries in a second stream appended at the end. clean empties the word vectors
 * and URL but keeps groups and parameters.
 */
package lv.me.jse.download;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;

import lv.me.jse.util.config.XMLGroup;
import lv.me.jse.util.config.XMLLanguage;

import test.NumberEncoder;
import test.StopwordList;
import test.WordEntry;

/**
 * This class represents document to be stored in search index.
 */
public class AbstractDocument implements Serializable {
    public Vector links = null;
    public Vector bodywords = null;
    public Vector titlewords = null;
    public Vector hiddenwords = null;
    public Vector keywords = null;
    public Vector groups = null;

    /**
     * Static scratch buffers shared by every instance; each encoded value is written to a stream
     * right after it is encoded, before the buffer is reused. countBuffer holds the 3-byte word
     * counts.
     */
    private static final byte[] shortBuffer = new byte[2];
    private static final byte[] countBuffer = new byte[3];
    private static final byte[] intBuffer = new byte[4];
    private static final byte[] longBuffer = new byte[8];

    private static final byte[] emptyBytes = new byte[0];

    /**
     * When true, addWord fills bodywords and addDescriptionWord fills hiddenwords; when false the
     * two are reversed.
     */
    public boolean bodyasquote = true;


    public String stringurl = null;

    public String charset = null;

    public long date = -1;
    public long size = 0;

    public int type = 46;

    public Stemmer stemmer = null;
    public StopwordList stopwords = null;
    public Vector parameters = null;
    
    public AbstractDocument(XMLLanguage language, Vector parameters, int type, boolean bodyasquote, String stringurl, long date, long size) {
        this(language.charset, language.stemmer.instance, language.stopwords, parameters, type, bodyasquote, stringurl, date, size);
    }
    
    /**
     * parameters must be non-null and hold only XMLGroup objects; each gives a group entry whose
     * key and skin are both "param:" plus its keyword, so keyword news gives param:news.
     */
    private AbstractDocument(String charset, Stemmer stemmer, StopwordList stopwords, Vector parameters, int type, boolean bodyasquote, String stringurl, long date, long size) {
        this.bodyasquote = bodyasquote;
        this.type = type;
        links = new Vector();
        bodywords = new Vector();
        titlewords = new Vector();
        hiddenwords = new Vector();
        keywords = new Vector();
        groups = new Vector();

        this.charset = charset;
        this.stemmer = stemmer;
        this.stopwords = stopwords;
        this.date = date;
        this.size = size;
        this.stringurl = stringurl;
        this.parameters = parameters;
        for(Enumeration e = parameters.elements(); e.hasMoreElements();) {
            XMLGroup g = (XMLGroup)e.nextElement();
            String word = "param:"+g.keyword;
            WordEntry we = new WordEntry(word, word);
            groups.add(we);
        }
    }
    
    /**
     * Always UTF-8, whatever the document charset; throws NullPointerException once clean has set
     * stringurl to null.
     */
    public byte[] getURLAsBytes() throws UnsupportedEncodingException {
        return stringurl.getBytes("UTF-8");
    }

    public void setDate(long date) throws Exception {
        this.date = date;
    }

    public void setSize(long size) throws Exception {
        this.size = size;
    }

    public Vector getGroups() {
        return groups;
    }

    /**
     * stringurl must be set again before toByteArray, which encodes it.
     */
    public void clean() {
        links.clear();
        bodywords.clear();
        titlewords.clear();
        hiddenwords.clear();
        keywords.clear();
        
        stringurl = null;
    }
    
    public Enumeration getLinks() {
        return links.elements();
    }

    /**
     * A null stemmer returns the word unchanged. One stemmer serves the parsers and the searcher
     * of its language, so its use is synchronized.
     */
    public static String stem(String word, Stemmer stemmer) {
        if (stemmer != null) {
            // add, stem and toString run under one lock so no other thread's word can come between
            // feeding this word and reading its stem.
            synchronized (stemmer) {
                char[] buffer = word.toCharArray();
                stemmer.add(buffer, buffer.length);
                stemmer.stem();
                word = stemmer.toString();
            }
        }

        return word;
    }

    public String stem(String word) {
    	return stem(word, stemmer);
    }

    public boolean isValidWord(String word) {
        // A word is rejected only when the list is enabled and contains it; stopwords must not be
        // null.
        return !stopwords.enabled || !stopwords.contains(word);
    }

    public void addWord(String stem, String skin) {
        WordEntry w = new WordEntry(stem, skin);
        if (bodyasquote) {
        	bodywords.add(w);
        } else {
        	hiddenwords.add(w);
        }
    }

    public void addTitleWord(String stem, String skin) {
        WordEntry w = new WordEntry(stem, skin);
        titlewords.add(w);
    }

    public void addDescriptionWord(String stem, String skin) {
        WordEntry w = new WordEntry(stem, skin);
        if (bodyasquote) {
        	hiddenwords.add(w);
        } else {
        	bodywords.add(w);
        }
    }

    public void addKeyword(String keyword) {
        WordEntry w = new WordEntry(keyword, keyword);
        keywords.add(w);
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getCharset() {
        return charset;
    }


    public void addLink(String link) {
        links.add(link);
    }

    public int getType() {
        return type;
    }

    /**
     * Replaces each run of whitespace with one space without trimming the ends, so "a \t\nb "
     * becomes "a b ".
     */
    public static String compact(String body) {
        char[] buffer = body.toCharArray();
        StringBuffer compact = new StringBuffer();
        boolean lastbreak = false;
        for(int i=0;i<buffer.length;i++) {
            if (Character.isWhitespace(buffer[i])) {
                if (!lastbreak) {
                    compact.append(' ');
                }
                lastbreak = true;
            } else {
                compact.append(buffer[i]);
                lastbreak = false;
            }
        }
        return compact.toString();
    }

    /**
     * Layout: a zero byte, size and date as longs, a zero int, the title, group and body word
     * counts, a 2-byte URL length and the URL; then 4-byte offsets of title, group and body words;
     * then the index section with all five vectors, which the offsets count from.
     */
    public byte[] toByteArray(boolean depth, int depthNumber) throws IOException {
        // Without body words the hidden words take their place
        if(bodywords.size()==0) {
            // The swap stays on the object, so afterwards bodywords holds the former hidden words.
            Vector swap = bodywords;
            bodywords = hiddenwords;
            hiddenwords = swap;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream indexout = new ByteArrayOutputStream();
        
        out.write(0);
        out.write(NumberEncoder.encodeLong(longBuffer, 0, size));
        out.write(NumberEncoder.encodeLong(longBuffer, 0, date));
        out.write(NumberEncoder.encodeInt(intBuffer, 0, 0));
        out.write(NumberEncoder.encodeInt(intBuffer, 0, titlewords.size()));
        out.write(NumberEncoder.encodeInt(intBuffer, 0, groups.size()));
        out.write(NumberEncoder.encodeInt(intBuffer, 0, bodywords.size()));
        byte[] urlstring = getURLAsBytes();
        out.write(NumberEncoder.encodeIntWidth(shortBuffer, 2, 0, urlstring.length));
        out.write(urlstring);

        int offset = 0;
        
        // Order must match the header counts; keywords and hidden words get no offsets in the main
        // stream. Each call continues the offset where the previous one stopped.
        offset = writeAllWords(titlewords, depth, depthNumber, out, indexout, offset, true);
        offset = writeAllWords(groups, depth, depthNumber, out, indexout, offset, true);
        offset = writeAllWords(bodywords, depth, depthNumber, out, indexout, offset, true);
        offset = writeAllWords(keywords, depth, depthNumber, out, indexout, offset, false);
        writeAllWords(hiddenwords, depth, depthNumber, out, indexout, offset, false);

        out.write(indexout.toByteArray());
    
        return out.toByteArray();
    }

    private int writeAllWords(Vector words, boolean depth, int depthNumber, OutputStream out, OutputStream indexout, int offset, boolean withOffsets) throws IOException {
        // The count is part of the index section, so it shifts the offset: the first title word
        // starts at 3.
        NumberEncoder.encodeIntWidth(countBuffer, 3, 0, words.size());
        indexout.write(countBuffer);
        offset += countBuffer.length;
        for(Enumeration e = words.elements();e.hasMoreElements();) {
            WordEntry w = (WordEntry)e.nextElement();
            offset = writeWord(w,depth,depthNumber, out,indexout,offset,withOffsets);
        }
        return offset;
    }

    /**
     * Each entry is a key length byte, a skin length byte, a count byte, the key bytes and the
     * skin bytes; one entry for the full word and, with depth, one per shorter prefix.
     */
    private int writeWord(WordEntry w, boolean depth, int depthNumber, OutputStream out, OutputStream indexout, int offset, boolean withOffsets) throws IOException {
        byte[] stembytes = null;

        byte[] valuebuffer = null;
        int keyLength = 0;
        int skinLength = 0;

        if(!depth) {
            // depthNumber becomes the key length, so the loop ends after the full word: at i = 1
            // only length - 1 characters remain.
            depthNumber = w.key.length();
        }
        int i = 0;
        // With depth, key "house" and depthNumber 3 give entries house, hous* and hou*; at i = 3
        // only 2 characters remain, below 3.
        while ((isFullWord(i) || (getLeftWordLength(w, i) >= depthNumber))) {
            stembytes = getKeyBytes(depth, w, i);
            valuebuffer = getSkinBytes(i, w);
            // Capped at 255 to fit one byte; only that many bytes are copied below.
            keyLength = normalizeLength(stembytes.length);
            skinLength = normalizeLength(valuebuffer.length);
            byte[] total = new byte[3 + keyLength + skinLength];

            NumberEncoder.encodeIntWidth(total, 1, 0, keyLength);
            NumberEncoder.encodeIntWidth(total, 1, 1, skinLength);

            if (isFullWord(i)) {
                // The full word stores how many entries were written for it, 3 in the house
                // example.
                int howmanysubstrings = getSubstringNumber(w, depthNumber);
                total[2] = (byte) howmanysubstrings;
                // The offset points to where this full word's entry starts in the index section.
                if(withOffsets) {
                    // lookup file link writeout
                    out.write(NumberEncoder.encodeIntWidth(intBuffer, 4, 0, offset));
                }
            } else {
                total[2] = 0;
            }

            System.arraycopy(stembytes, 0, total, 3, keyLength);
            System.arraycopy(valuebuffer, 0, total, 3 + keyLength, skinLength);

            indexout.write(total);

            offset += total.length;
            i++;
        }
        return offset;
    }

    public static int getSubstringNumber(WordEntry w, int depthNumber) {
        // Matches the entry count of writeWord: "house" with depth 3 gives 5 - 3 + 1 = 3, while a
        // key of 3 characters or fewer gives 1.
        int howmanysubstrings = w.key.length() - depthNumber;
        if(howmanysubstrings>0) {
            //we add 1, because original string
            //contains:0,1,2,3
            //substrings contain of: unigram, bigram, trigram (0,1,2) 
            howmanysubstrings+=1;
        } else {
            howmanysubstrings=1;
        }
        return howmanysubstrings;
    }

    private static int getLeftWordLength(WordEntry w, int i) {
        return w.key.length()-i;
    }

    private boolean isFullWord(int i) {
        return i==0;
    }

    private int normalizeLength(int len) {
        if (len > 255) {
            len = 255;
        }
        return len;
    }

    private byte[] getSkinBytes(int i, WordEntry w) throws UnsupportedEncodingException {
        byte[] valuebuffer = null;
        // Only the full word carries its skin, in the document charset; prefixes get an empty one.
        if (i == 0) {
            //fullword
            valuebuffer = w.value.getBytes(getCharset());
        } else {
            valuebuffer = emptyBytes;
        }
        return valuebuffer;
    }
    
	private byte[] getKeyBytes(boolean depth, WordEntry w, int i) throws UnsupportedEncodingException {
        String curstem = null;
        // Cutting counts characters, so in a multi-byte charset the key's byte length can exceed
        // its character length.
        if (depth) {
            curstem = w.key.substring(0, w.key.length() - i);
            if (i > 0) {
                curstem = curstem + "*";
            }
        } else {
            curstem = w.key;
        }
        return curstem.getBytes(getCharset());
    }
	
	public Vector getParameters() {
        return parameters;
    }
}
