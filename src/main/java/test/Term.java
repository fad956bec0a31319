/*
 * A single search term. The constructor reads tokens until one is neither QUOTE nor SPACE,
 * lowercases it and may stem it. It then maps the word's bytes to a dictionary id and opens a
 * cursor over that id's postings. nextAtLeast walks the cursor to the first posting at or past a
 * document, and writeTo passes its offset and score to a ScoredDocument. count is 1 only when a
 * word was set.
 */
package test;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;

import lv.me.jse.download.AbstractDocument;
import lv.me.jse.util.config.XMLLanguage;

public class Term implements Extended
{

	public int termId		= -1;
	public int savedPosition	= -1;
	public String word		= null;

	public BlockCursor	postings	= null;

	public int docOffset		= -1;
	public int docCount			= -1;
	public int matchedId		= -100;

	public XMLLanguage language		= null;
	private byte[] key; 


	public Term( Enumeration p_tokens, Token p_first, Dictionary p_dict, 
		XMLLanguage p_lang, PostingWriter p_writer )
		throws UnsupportedEncodingException, BlockException
	{
		language = p_lang;

		boolean hasWord = false;

		// The word is taken from the first token that is neither WORD nor SPACE
		if ( p_first.type != Token.QUOTE && p_first.type != Token.SPACE )
		{
			setWord( p_first, p_dict, p_writer.store );
			hasWord = true;
		}
		
		// Runs only when the first token gave no word. It reads on past QUOTE and SPACE tokens,
		// and the term stays without a word if the tokens run out.
		while( hasWord == false &&
			p_tokens.hasMoreElements() )
		{
			Token l_next = (Token)p_tokens.nextElement();
			if ( l_next.type != Token.QUOTE && l_next.type != Token.SPACE )
			{
				setWord( l_next, p_dict, p_writer.store );
				hasWord = true;
				break;
			}
		}

	}

	// INTERFACE
	////////////////////

	public int count() {
		int l_flag = 0;
		if ( this.word != null && this.word.length() > 0 )
			l_flag = 1;
		return l_flag;
	}
	
	/**
	 * Clears the word whatever state is, so count() drops to 0. key and postings are left as they
	 * were.
	 */
	public void truncate( int state )
	{
		word = null;
	}

	public boolean matches( byte[] p_key )
	{
		return keyEquals( p_key );
	}

	private boolean keyEquals( byte[] p_key ) {
		// Byte-for-byte comparison against the key set by setWord. A length difference returns
		// false before any byte is checked.
		if ( p_key.length != key.length )
			return false;
		for( int i = 0; i < p_key.length; i++ ) {
			if ( key[i] != p_key[i] )
				return false;
		}
		return true;
	}


	public void setWord( Token p_word, Dictionary p_dict, Backend p_out ) 
		throws UnsupportedEncodingException, BlockException 
	{
		String l_lower = p_word.text.toLowerCase();
		// An enabled stopword leaves word, key and postings unset, so count() returns 0 and
		// PhraseNode drops the term.
		if ( language.stopwords.isEnabled() == false || language.stopwords.contains( l_lower ) == false )
		{
			// Only STEMMED tokens go through the stemmer; all others keep the lowercased text.
			if ( p_word.type == Token.STEMMED )
				word = AbstractDocument.stem( l_lower, language.stemmer.instance );
			else 
				word = l_lower;

			// The bytes use the language's charset. Their dictionary id picks which postings the
			// cursor reads.
			key = word.getBytes(language.charset);
			termId = (int)p_dict.getId( key );

			postings = new BlockCursor( p_out, termId );
		}
	}

	public String toString()
	{
		return word;
	}

	// SEARCH
	////////////////////////

	public int nextAtLeast( int p_docId ) throws BlockException
	{
		boolean done = false;
		int l_matchId = -1;

		// Every posting read is consumed, including the matching one. Offset and score are
		// overwritten for skipped postings too. For example, with docs 3, 7 and 9 and target 5,
		// doc 7 is returned. If the postings run out, the result is -1.
		while( done == false && postings.hasMore() )
		{
			Posting posting =
				(Posting)postings.nextEntry();
			int docId = posting.docId;
			docOffset = posting.offset;
			docCount = posting.score;

			if ( docId >= p_docId ) 
			{
				l_matchId = docId;
				done = true;
			}

		}

		matchedId = l_matchId;
		return matchedId;
	}

	public int getMatch()
	{
		return matchedId;
	}

	public void writeTo( ScoredDocument p_score ) {
		// savedPosition records the index that this term's offset takes in the document's position
		// list.
		savedPosition = p_score.getPositionCount();
		p_score.addPosition( docOffset );
		p_score.totalCount += docCount;
	}

	// END SEARCH
	///////////////////////
	
}
