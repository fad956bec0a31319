/*
 * Query node for a quoted phrase. The constructor reads tokens up to a QUOTE token and keeps each
 * Term that ends up with a word. create returns that term directly when exactly one remains;
 * otherwise the terms are grouped into SeqMatcher pairs. nextAtLeast then moves the blocks over
 * one shared MatchPosition until every block agrees on a document or one is exhausted. The result
 * is kept in matchedId and state for getMatch and writeTo.
 */
package test;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;

import lv.me.jse.util.config.XMLLanguage;

public class PhraseNode implements Extended {

	public Vector entries = new Vector();
	public Vector blocks = new Vector();

	public MatchPosition state = null;

	public int count() { return entries.size(); }

	// INTERFACE
	////////////////////
	public void truncate( int p_size )
	{
		// Drops terms from the end until at most p_size are left, so 0 empties the list.
		while( entries.size() > p_size )
		{
			entries.remove( entries.size() - 1 );
		}
	}

	public boolean matches( byte[] p_key )
	{
		// True when any term matches; every entry is checked, with no stop at the first hit.
		boolean found = false;
		Enumeration iter = entries.elements();
		while( iter.hasMoreElements() ) {
			if ( ((QueryNode)iter.nextElement()).matches( p_key ) )
				found = true;
		}
		return found;
	}

	public static QueryNode create( Enumeration p_tokens, Dictionary p_dict, XMLLanguage p_lang, PostingWriter p_writer, RecordWriter p_recorder ) throws BlockException, UnsupportedEncodingException
	{
		PhraseNode list = new PhraseNode( p_tokens, p_dict, p_lang, p_writer, p_recorder );
		if ( list.entries.size() == 1 )
			return (QueryNode)list.entries.get( 0 );
		
		// Several terms: group them into blocks
		list.buildBlocks( p_recorder );
		return list;
	}

	private PhraseNode( Enumeration p_tokens, Dictionary p_dict, XMLLanguage p_lang, PostingWriter p_writer, RecordWriter p_recorder ) 
		throws UnsupportedEncodingException, BlockException
	{
		boolean done = false;
		// The QUOTE token that ends the phrase is consumed here. Terms whose count is 0, such as
		// stopwords, are not added.
		while( done == false && p_tokens.hasMoreElements() )
		{
			Token l_next = (Token)p_tokens.nextElement();
			if ( l_next.type != Token.QUOTE )
			{
				Term l_term = new Term( p_tokens, l_next, p_dict, p_lang, p_writer );
				if ( l_term.count() > 0 )
				{
					entries.add( l_term );
				}
			}
			else
			{
				done = true;
				break;
			}
		}
		
	}

	private void buildBlocks( RecordWriter p_recorder ) throws BlockException {
		int size = 2;

		// Pairs start every two terms. A pair that would run past the end is shifted back to end
		// on the last term. With 5 terms the offsets are 0, 2 and 3, giving (0,1), (2,3) and
		// (3,4). With 4 terms they are 0 and 2.
		for( int i = 0; i < entries.size(); i += size )
		{
			int offset = i;
			if ( entries.size() - i > size ) 
				offset = i;
			else
				offset = entries.size() - size;

			SeqMatcher block = new SeqMatcher( entries, offset, size, p_recorder );
			blocks.add( block );
		} 
	}

	public String toString()
	{
		String str = "";
		Enumeration iter = entries.elements();
		while( iter.hasMoreElements() )
		{
			String next = ((QueryNode)iter.nextElement()).toString();
			// Every term gets a leading space, for example " foo bar".
			str += " " + next;
		}
		return str;
	}


	/// SEARCH
	//////////////////////
	public int nextAtLeast( int p_target ) throws BlockException 
	{
		boolean exhausted = false;
		boolean matchResult = false;
		int result = -1;
		// A fresh position starts at the target. Blocks behind it seek forward, and a block that
		// fails to match saves its position into state for the next pass.
		state = new MatchPosition( p_target, -1 );

		// Passes repeat until one pass finds every block matching the same state, or until any
		// block is exhausted, which gives -1.
		while( exhausted == false )
		{
			Enumeration iter = blocks.elements();
			boolean matched = true;
			while( matched == true && exhausted == false && iter.hasMoreElements() )
			{
				SeqMatcher block = (SeqMatcher)iter.nextElement();
				if ( block.isBefore( state ) )
					block.find( state );
				if ( block.matches( state ) == false )
				{
					matched = false;
					block.saveTo( state );
				}
				if ( block.isExhausted() == true )
				{
					exhausted = true;
					matched = false;
					break;
				}
			}
			if ( matched == true )
			{
				result = state.docId;	//First entry
				matchResult = true;
				break;
			}
		}

		result = ( matchResult == true ) ? state.docId : -1;
		matchedId = result;
		return result;
	}

	/**
	 * -100 until nextAtLeast has run.
	 */
	public int matchedId	= -100;

	public int getMatch()
	{
		return matchedId;
	}

	public void writeTo( ScoredDocument p_score )
	{
		// Needs state from an earlier nextAtLeast call. The offset and length are added only when
		// the match recorded an offset.
		if ( state.offset > -1 ) {
			p_score.addPosition( state.offset );
			p_score.totalCount += state.length;
		}
	}

	// END SEARCH
	///////////////////////

	
}
