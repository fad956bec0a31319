/*
 * Receives words, links and meta data from the HTML tokenizer and stores them in a document
 * object; each word is stored in stemmed form along with a compacted original-case form. parse
 * drives an HtmlReader through a token cursor. The token factory shares the inTitle flag, and tag
 * handling calls back through the handle methods, enterBody, exitBody and setCharset. When a meta
 * charset sets charsetChanged, the loop stops, the document is cleared and the same stream is
 * parsed once more with the new charset. Once a body marker is seen, body words are limited to
 * marked regions.
 */
package test;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import lv.me.jse.download.AbstractDocument;
import lv.me.jse.util.config.XMLLanguage;

/**
 * Collects words, meta data and links from an HTML stream into an
 * {@link AbstractDocument}.
 */
public class HtmlIndexer
    implements DocumentHandler {
	/**
	 * Each index flag turns on one kind of extra input; all start off and are set by the full
	 * constructor.
	 */
	public boolean indexFrames = false;

    public boolean indexForms = false;

    public boolean indexImageAlt = false;

    public boolean indexDescription = false;

    public boolean indexKeywords = false;

    /**
     * Gates setCharset; when off, a charset named in a meta tag never triggers a second pass.
     */
    public boolean charsetMetaEnabled = false;

    /**
     * Compared case-insensitively with meta name attributes; while null, no meta tag matches it.
     */
    public String descriptionMetaName = null;

    public String keywordsMetaName = null;

    /**
     * Set when the second pass starts; from then on setCharset does nothing, so there is at most
     * one reparse.
     */
    public boolean reparsed = false;

    /**
     * Set by setCharset; it ends the parse loop early and starts the reparse.
     */
    public boolean charsetChanged = false;

    /**
     * The charset a meta tag names, used to read the second pass; the stored words keep the
     * language charset, which the searcher uses for the query words.
     */
    public String charset = null;

    public AbstractDocument document = null;

    /**
     * Turns true at the first body marker when indexBody is on; after that, addWord keeps only
     * words inside a marked region.
     */
    public boolean bodyDone = false;

    public boolean indexBody = false;

    public static Logger logger = Logger.getLogger("lv.me.jse.download.HTMLDocument");

    /**
     * True between a body start marker and the next end marker.
     */
    public boolean inBody = false;


    /**
     * Read by TagProcessor: when true, noscript content is left in the stream instead of being
     * skipped.
     */
    public boolean scriptsEnabled;

    public HtmlIndexer() {
    }

    
    public HtmlIndexer(XMLLanguage language, Vector groups, boolean indexFrames,
            boolean indexForms, boolean indexDescription, String descriptionMetaName,
            boolean charsetMetaEnabled, String keywordsMetaName,
            boolean indexKeywords, boolean indexImageAlt, String url, long date, long size, 
            boolean indexBody, boolean scriptsEnabled) {      
        document = new AbstractDocument(language, groups, 45,
                !indexDescription, url, date, size);        
        this.indexImageAlt = indexImageAlt;   
        this.indexFrames = indexFrames;        
        this.indexForms = indexForms;        
        this.indexDescription = indexDescription;        
        this.keywordsMetaName = keywordsMetaName;        
        this.indexKeywords = indexKeywords;        
        this.descriptionMetaName = descriptionMetaName;        
        this.charsetMetaEnabled = charsetMetaEnabled;        
        this.indexBody = indexBody;
        this.scriptsEnabled = scriptsEnabled;        
        
    }

    public HtmlIndexer(InputStream is, XMLLanguage language, Vector groups, 
    			boolean indexFrames,
                boolean indexForms,	      
    		    boolean indexDescription, String descriptionMetaName,
                boolean charsetMetaEnabled, String keywordsMetaName,
                boolean indexKeywords, boolean indexImageAlt, String url, long date, long size,
                boolean indexBody, boolean scriptsEnabled) throws IOException {
        // Parses right away, so the stream is consumed before the constructor returns; a charset
        // reparse also needs the stream to support reset.
        this(language, groups, 
        		indexFrames, indexForms, indexDescription,  descriptionMetaName,
                charsetMetaEnabled , keywordsMetaName, indexKeywords,  indexImageAlt, url, date, size, indexBody, scriptsEnabled);
        
            parse(is);

    }

    public void addWord(String word, String capitalized) {
        // Body words pass through this gate; title, description and keyword words bypass it.
        if (shouldIndexBody()) {
            document.addWord(stem(word), compact(capitalized));
        }
    }

    private boolean shouldIndexBody() {
        // Before any marker, all text counts as body. For example, with indexBody on, words read
        // before a begin marker are stored, then enterBody clears them and only words between
        // begin and end markers count.
        return (bodyDone) ? (inBody) : (true);
    }

    /**
     * Title words are stored whatever the body markers say.
     */
    public void addTitleWord(String word, String capitalized) {
        document.addTitleWord(stem(word), compact(capitalized));
    }

    public void addDescriptionWord(String word, String capitalized) {
        document.addDescriptionWord(stem(word), compact(capitalized));
    }

    /**
     * Keywords are stemmed and have no original-case form.
     */
    public void addKeyword(String word) {
        document.addKeyword(stem(word));
    }

    public AbstractDocument getDocument() {
        return document;
    }

    

    public String stem(String word) {
        return document.stem(word);
    }
    public boolean isValidWord(String word) {
        return document.isValidWord(word);
    }
    public void addLink(String abslink) {
        document.addLink(abslink);
    }


    /**
     * Compacts the original-case text of a word.
     *
     * @return String
     *
     * @param capitalized original-case text
     */
    public String compact(String capitalized) {
        return AbstractDocument.compact(capitalized);
    }

    

    /**
     * Parses the stream. If a meta tag changes the charset, the document is
     * cleared and the stream is parsed once more with the new charset.
     *
     * @param is HTML input
     *
     * @exception IOException if reading fails
     */
    public void parse(InputStream is) throws IOException {
        // Decodes with the document's charset, or for the second pass with the one setCharset
        // took from a meta tag.
        InputStreamReader sr = new InputStreamReader(is,
                (charset != null) ? charset : document.getCharset());
        HtmlReader in = new HtmlReader(sr); // Reader to read HTML
                                                          // code

        HtmlTokenFactory state = new HtmlTokenFactory(in, this);

        // The cursor yields one token per advance; the loop stops at the end of input or as soon
        // as setCharset flags a new charset.
        Cursor cursor = new Cursor(in, state);
        // Collects token text that was not stored as a valid word; it is flushed as one chunk with
        // an empty word part.
        StringBuffer buff = new StringBuffer();
        // Set once text has been appended, so that a following tag token adds at most one
        // separating space.
        boolean whitespace = false;
        boolean currentTitle = false;

        while (cursor.advance() && !charsetChanged) {
            TokenSource source = cursor.getResult();

            // When the title state flips, buffered text goes to the side it was collected for. For
            // example, text buffered inside the title is sent to addTitleWord when an end tag
            // clears inTitle.
            if (currentTitle != state.inTitle) {
                if (buff.length() > 0) {
                    if (currentTitle) {
                        addTitleWord("", buff.toString());
                    } else {
                        addWord("", buff.toString());
                    }

                    buff = new StringBuffer();
                }

                currentTitle = state.inTitle;
            }

            // For this token kind, processWord stores a valid word by itself and the buffer
            // restarts; otherwise the text is added to the buffer.
            if (source.lookahead() == 3) {
                if (processWord(source.toString(), buff, state.inTitle)) {
                    buff = new StringBuffer();
                } else {
                    buff.append(source.toString());
                }

                whitespace = true;
            } else if (source.lookahead() == 5) {
                whitespace = true;
                buff.append(source.toString());
            } else if (source.lookahead() == 2) {
                whitespace = true;
                buff.append(source.toString());
            } else if (source.lookahead() == 1) {
                if (whitespace) {
                    buff.append(' ');
                    whitespace = false;
                }
            }
        }

        // Leftover text goes to the side named by the final title state.
        if (buff.length() > 0) {
            if (state.inTitle) {
                addTitleWord("", buff.toString());
            } else {
                addWord("", buff.toString());
            }
        }

        // reparsed blocks a third pass and makes setCharset a no-op during the second pass.
        if (!reparsed && charsetChanged) {
            reparsed = true;
            charsetChanged = false;
            // clean() also drops the URL, which the document must keep.
            String url = document.stringurl;
            document.clean();
            document.stringurl = url;

            // The stream must support reset back to where this parse began, because the second
            // pass rereads it from there.
            is.reset();
            parse(is);
        }
    }

    /**
     * Lowercases the word and, if the document accepts it, first flushes any buffered text so
     * order is kept, then stores the word with its original-case form. Returns false for a null or
     * rejected word and leaves the buffer untouched.
     */
    private boolean processWord(String word, StringBuffer buff,
                                boolean currentTitle) {
        boolean added = false;

        if (word != null) {
            String capitalized = word;
            word = word.toLowerCase();

            if (currentTitle) {
                if (isValidWord(word)) {
                    if (buff.length() > 0) {
                        addTitleWord("", buff.toString());
                    }

                    addTitleWord(word, capitalized);
                    added = true;
                }
            } else {
                if (isValidWord(word)) {
                    if (buff.length() > 0) {
                        addWord("", buff.toString());
                    }

                    addWord(word, capitalized);
                    added = true;
                }
            }
        }

        return added;
    }


    /**
     * Switches the document charset, if enabled and not yet reparsed.
     *
     * @param data http-equiv type and charset value
     */
    public void setCharset(String[] data) {
        // data[1] is the charset taken from the content-type value; data[0] is not used here.
        if (charsetMetaEnabled && !reparsed) {
            charset = data[1];
            charsetChanged = true;
        }
    }

    /**
     * Handles a meta name/content pair for description and keywords.
     *
     * @param data meta name and content
     */
    public void handleMetaName(String[] data) {
    	try {
			// Meta names are matched without regard to case. Description content is tokenized
			// through a StoreAdapter bound to this indexer, and keyword content through a
			// KeywordAdapter.
			if (indexDescription && data[0].equalsIgnoreCase(descriptionMetaName)) {
				String content = data[1];
				AbstractTextDocument.tokenize(content, new StoreAdapter(this));


			} else if (indexKeywords&&data[0].equalsIgnoreCase(keywordsMetaName)) {
				String keys = data[1];

				AbstractTextDocument.tokenize(keys, new KeywordAdapter(this));
			}
    	} catch (IOException e) {
			// A tokenizing failure is logged and that meta tag is skipped, so parsing goes on.
			LogUtil.log(logger, Level.WARNING, "Error parsing meta data", e);
		}

    }

    /**
     * Indexes image alt text, if enabled.
     *
     * @param value alt text
     */
    public void handleAlt(String value) {
        try {
            //parse the alt text
            if (indexImageAlt) {
                // A space is appended before tokenizing; any exception is logged rather than
                // thrown.
                AbstractTextDocument.tokenize(value + ' ', new DelegatingStore(this));
            }
        } catch (Exception e) {
            LogUtil.log(logger, Level.WARNING, "Error parsing alt", e);
        }
    }
    public void handleFrame(String val) {
        // Frame sources become links only when frame indexing is on.
        if (indexFrames) {
            addLink(val);
        }
    }
    /**
     * Adds a form action as a link, if enabled.
     *
     * @param val form action
     */
    public void handleForm(String val) {
        if (indexForms) {
            addLink(val);
        }
    }
    public void enterBody() {
        if (indexBody) {
            // Only the first marker clears the words gathered so far, taking bodywords or
            // hiddenwords depending on bodyasquote; later markers just reopen the region.
            if (!bodyDone) {
                ((document.bodyasquote) ? document.bodywords : document.hiddenwords).clear();
                bodyDone = true;
            }

            inBody = true;
        }
    }

    public void exitBody() {
        // Once bodyDone is set, body words after this point are dropped until the next start
        // marker.
        inBody = false;
    }
}
