/*
 * Handles one HTML tag for the indexer. Comments may mark the start or end of the body, end tags
 * close the title, and script and style contents are skipped, as is noscript content when scripts
 * are disabled. Other tags are tokenized with DefaultTokenFactory to find the name and relevant
 * attributes, which become title state, meta data, alt text and links on the indexer. Nothing is
 * appended to text, so the token contributes no words itself.
 */
package test;

import java.io.IOException;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagProcessor implements TokenSource {
    /**
     * The charset value of a content type, without quotes or what follows it.
     */
    private static final Pattern CHARSET = Pattern.compile(".*charset=[\"'\\s]*([^;\"'\\s]*).*",
            Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

    public StringBuffer text = null;
    public HtmlIndexer handler = null;
    public HtmlTokenFactory state = null;

    /**
     * c and in are not kept; the tag is read later in readToken.
     */
    public TagProcessor(int c, HtmlReader in, HtmlIndexer docHandler, HtmlTokenFactory state) {
        this.state = state;
        this.handler = docHandler;

        text = new StringBuffer();
    }

    public int readToken(HtmlReader in)
        throws IOException {
        // Always returned; DefaultTokenFactory treats -2 as having no character in hand.
        int c = -2;
        
        // Parse out the name of the tag.  First check for comments.  We
        // don't add them to the text.
        
        if (in.matches("!--")) {
            // A comment containing "begintext" or "endtext" marks the
            // start or end of the indexed body.
            TokenReader tr = new TokenReader(in, new CommentTokenFactory());
            // Only the first token after the comment opener is examined.
            tr.next();
            Tokenizer t = tr.getResult();

            // A first token of kind 1 leaves the reader in place; any other kind leads to skipping
            // through the comment terminator.
            if (t.getTokenType() != 1) {
                if (t.getTokenType() == 3) {
                    String name = t.toString();

                    if (name.equals("begintext")) {
                        handler.enterBody();
                    } else if (name.equals("endtext")) {
                        handler.exitBody();
                    }

                    tr.unread();
                }

                in.skipUntilString("-->");
            }
        } else if (in.matchChar('/')) {
            // an end tag closes the title
            if (state.inTitle) {
                // Any end tag clears the title flag, not only the title end tag.
                state.inTitle = false;
            }

            // Ignore end tags.
            in.skipUntilChar('>');
        } else if (in.matchesIgnoreCase("script")) {
            // Script bodies are skipped entirely, so their text never reaches the indexer.
            in.skipUntilIgnoreCase("</script");
            in.skipUntilChar('>');
        } else if (in.matchesIgnoreCase("noscript")) {
            // With scripts enabled, the noscript content stays in the stream for normal
            // tokenizing; otherwise it is skipped.
            if (!handler.scriptsEnabled) {
                in.skipUntilIgnoreCase("</noscript");
            }

            // else we just ignore the tag
            in.skipUntilChar('>');
        } else if (in.matchesIgnoreCase("style")) {
            in.skipUntilIgnoreCase("</style");
            in.skipUntilChar('>');
        } else {
            TokenReader tr = new TokenReader(in, new DefaultTokenFactory());
            tr.next();

            // The name is compared in lower case, so TITLE and Title both match.
            String name = tr.getResult().toString().toLowerCase();

            if (name.equals("title")) {
                state.inTitle = true;
            } else if (name.equals("meta")) {
                // Meta attributes are all read first, so name/content and http-equiv/content pairs
                // are found in any attribute order.
                Hashtable attrs = readAttributes(tr);
                handleMetaName(attrs);
                handleHttpEquiv(attrs);
            } else if (name.equals("img")) {
                String altText = findAttributeValue(tr, "alt");

                if (altText != null) {
                    handler.handleAlt(altText);
                }
            } else if (name.equals("a") || name.equals("area")) {
                String val = findAttributeValue(tr, "href");

                if (val != null) {
                    handler.addLink(val);
                }
            } else if (name.equals("frame")) {
                String val = findAttributeValue(tr, "src");

                if (val != null) {
                    handler.handleFrame(val);
                }
            } else if (name.equals("form")) {
                String val = findAttributeValue(tr, "action");

                if (val != null) {
                    handler.handleForm(val);
                }
            }

            tr.unread();

            // Anything left in the tag, including attributes not examined, is discarded up to the
            // closing bracket.
            in.skipUntilChar('>');
        }

        return c;
    }

    private void handleHttpEquiv(Hashtable attrs) {
        String type = (String) attrs.get("http-equiv");

        if (type != null) {
            String content = (String) attrs.get("content");

            if (content != null) {
                if (type.equalsIgnoreCase("refresh")) {
                    int index = -1;

                    // The link is everything after the first '='; for example, content 0;
                    // URL=/next gives /next. A refresh value without '=' adds no link.
                    if ((index = content.indexOf('=')) > -1) {
                        String url = content.substring(index + 1);
                        handler.addLink(url);
                    }
                } else if (type.equalsIgnoreCase("content-type")) {
                    // The pattern must match the whole content and ignores case. For example,
                    // text/html; charset="utf-8" gives utf-8, because leading quotes and spaces
                    // are skipped and the value stops at a quote, semicolon or whitespace.
                    Matcher m = CHARSET.matcher(content);

                    if (m.matches()) {
                        String charset = m.group(1);
                        String[] data = {
                            type,
                            charset
                        };
                        handler.setCharset(data);
                    }
                }
            }
        }
    }

    private void handleMetaName(Hashtable attrs) {
        // readAttributes stores names in lower case, so lookups use lower-case keys; values keep
        // their case.
        String nameVal = (String) attrs.get("name");

        if (nameVal != null) {
            String content = (String) attrs.get("content");

            if (content != null) {
                String[] data = {
                    nameVal,
                    content
                };
                handler.handleMetaName(data);
            }
        }
    }

    /**
     * Reads forward until a name token equals attName in lower case, then takes the token reached
     * after two more reads as its value. Returns null if the token stream ends first.
     */
    private static String findAttributeValue(TokenReader tr, String attName)
        throws IOException {
        boolean found = false;
        String val = null;

        while (!found && tr.next()) {
            Tokenizer token = tr.getResult();

            if (token.getTokenType() == 3) {
                String name = token.toString().toLowerCase();

                if (name.equals(attName)) {
                    tr.next();

                    tr.next();

                    Tokenizer next = tr.getResult();
                    val = next.toString();
                    found = true;
                }
            }
        }

        return val;
    }

    /**
     * Each name token is paired with the token reached two reads later and keyed by its
     * lower-cased name, so a repeated name keeps its last value. Reads until tr.next() returns
     * false.
     */
    private static Hashtable readAttributes(TokenReader tr)
        throws IOException {
        Hashtable attrs = new Hashtable();
        boolean found = false;

        while (!found && tr.next()) {
            Tokenizer token = tr.getResult();

            if (token.getTokenType() == 3) {
                String name = token.toString();

                tr.next();

                tr.next();

                Tokenizer next = tr.getResult();
                String val = next.toString();

                attrs.put(name.toLowerCase(), val);
            }
        }

        return attrs;
    }

    public String toString() {
        return text.toString();
    }

    /**
     * HtmlIndexer.parse treats 1 as a point where one pending space is added.
     */
    public int lookahead() {
        return 1;
    }
}
