package test;

import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;

import lv.me.jse.util.config.XMLLanguage;

/**
 * Parses a query and finds the documents that match all of its parts: words, "quoted phrases",
 * -exclusions, param:KEY groups and prefix* substrings.
 */
public class QueryMatcher {

	/**
	 * Lookahead codes of the QueryTokenFactory sources.
	 */
	public static final int WORD_SOURCE = 3;
	public static final int MINUS_SOURCE = 6;
	public static final int QUOTE_SOURCE = 7;
	public static final int STAR_SOURCE = 8;
	public static final int COLON_SOURCE = 9;

	/**
	 * Every node the documents must match, exclusions included.
	 */
	public Vector nodes = new Vector();

	/**
	 * The nodes of the query words that are marked in quotes.
	 */
	public Vector positives = new Vector();

	public Dictionary dictionary = null;
	public XMLLanguage language = null;
	public PostingWriter ranker = null;
	public RecordWriter store = null;
	public int docLimit = -1;
	public int maxQuery = -1;

	/**
	 * Number of query words kept so far; at most maxQuery.
	 */
	public int used = 0;

	public QueryMatcher(String fullQuery, Dictionary dictionary, XMLLanguage language,
		PostingWriter ranker, RecordWriter store, int docLimit, int maxQuery)
		throws IOException, BlockException
	{
		this.dictionary = dictionary;
		this.language = language;
		this.ranker = ranker;
		this.store = store;
		this.docLimit = docLimit;
		this.maxQuery = maxQuery;

		HtmlReader reader = new HtmlReader(new StringReader(fullQuery));
		Cursor cursor = new Cursor(reader, new QueryTokenFactory(reader));
		Vector sources = new Vector();
		while (cursor.advance()) {
			sources.add(cursor.getResult());
		}
		parse(sources);
	}

	/**
	 * Turns the sources into Tokens, one clause per word or phrase, and builds a node for each.
	 * Token.QUOTE marks a quote, STEMMED a word to stem, SYMBOL a verbatim term, SPACE the rest.
	 */
	private void parse(Vector sources) throws IOException, BlockException {
		Vector phrase = null;
		boolean negative = false;

		for (int i = 0; i < sources.size(); i++) {
			String text = sources.get(i).toString();
			int code = code(sources, i);

			if (code == WORD_SOURCE) {
				Token t = new Token(text, Token.STEMMED);
				// word:word is a group term and word* a prefix term; both are looked up as typed.
				if (code(sources, i + 1) == COLON_SOURCE && code(sources, i + 2) == WORD_SOURCE) {
					t = new Token(text + ":" + sources.get(i + 2), Token.SYMBOL);
					i += 2;
				} else if (code(sources, i + 1) == STAR_SOURCE) {
					t = new Token(text + "*", Token.SYMBOL);
					i += 1;
				}
				if (phrase != null) {
					phrase.add(t);
				} else {
					Vector clause = new Vector();
					clause.add(t);
					addNode(clause, negative);
					negative = false;
				}
			} else if (code == QUOTE_SOURCE) {
				if (phrase == null) {
					phrase = new Vector();
					phrase.add(new Token(text, Token.QUOTE));
				} else {
					phrase.add(new Token(text, Token.QUOTE));
					addNode(phrase, negative);
					phrase = null;
					negative = false;
				}
			} else if (phrase != null) {
				phrase.add(new Token(text, Token.SPACE));
			} else {
				// A minus excludes the next word or phrase unless it follows a word, as in e-mail.
				negative = code == MINUS_SOURCE && (i == 0 || code(sources, i - 1) != WORD_SOURCE);
			}
		}

		// A phrase without its closing quote runs to the end of the query.
		if (phrase != null) {
			addNode(phrase, negative);
		}
	}

	private static int code(Vector sources, int i) {
		return i < sources.size() ? ((TokenSource)sources.get(i)).lookahead() : -1;
	}

	/**
	 * Stopwords and empty phrases give no node; words past maxQuery are cut off.
	 */
	private void addNode(Vector clause, boolean negative)
		throws IOException, BlockException
	{
		Enumeration e = clause.elements();
		QueryNode node = null;

		if (negative) {
			node = new ExclusionNode(e, dictionary, language, ranker, store, docLimit);
		} else {
			Token first = (Token)e.nextElement();
			if (first.type == Token.QUOTE) {
				node = PhraseNode.create(e, dictionary, language, ranker, store);
			} else {
				node = new Term(e, first, dictionary, language, ranker);
			}
		}

		if (node.count() > 0 && used + node.count() > maxQuery) {
			node.truncate(maxQuery - used);
		}
		if (node.count() > 0) {
			used += node.count();
			nodes.add(node);
			if (!negative) {
				positives.add(node);
			}
		}
	}

	/**
	 * The documents every node matches, in id order; empty when the query has no term.
	 */
	public ScoredDocument[] findDocuments() throws BlockException {
		Vector found = new Vector();
		int target = nodes.size() > 0 ? 0 : -1;

		// Each node is moved to the first id at or after target. A node ahead of target becomes
		// the new target, and a pass in which all nodes stay on target is a hit.
		while (target > -1) {
			boolean all = true;
			for (int i = 0; target > -1 && i < nodes.size(); i++) {
				QueryNode node = (QueryNode)nodes.get(i);
				if (node.getMatch() < target) {
					node.nextAtLeast(target);
				}
				int match = node.getMatch();
				if (match < 0) {
					target = -1;
				} else if (match > target) {
					target = match;
					all = false;
				}
			}
			if (target > -1 && all) {
				ScoredDocument d = new ScoredDocument(target, 0, 0);
				for (int i = 0; i < nodes.size(); i++) {
					((QueryNode)nodes.get(i)).writeTo(d);
				}
				found.add(d);
				target++;
			}
		}

		ScoredDocument[] result = new ScoredDocument[found.size()];
		found.copyInto(result);
		return result;
	}

	/**
	 * True when key is one of the query words (not of the exclusions).
	 */
	public boolean contains(byte[] key) {
		for (int i = 0; i < positives.size(); i++) {
			if (((QueryNode)positives.get(i)).matches(key)) {
				return true;
			}
		}
		return false;
	}

	public String toString() {
		String str = "";
		for (int i = 0; i < nodes.size(); i++) {
			str += (positives.contains(nodes.get(i)) ? " " : " -") + nodes.get(i);
		}
		return str.trim();
	}
}
