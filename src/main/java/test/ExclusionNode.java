package test;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;

import lv.me.jse.util.config.XMLLanguage;

/**
 * Итератор для выборки id документов, соответствующих условиям.
 * Код, который управляет итератором работает примерно так:
 * 
 * while (cursor.nextAtLeast(<id документа>) != -1)
 * {	
 *     // обработка данных
 * }
 */

public class ExclusionNode implements Extended {
		
	public QueryNode node = null;

	/**
	 * Stays at -100 until nextAtLeast has been called.
	 */
	public int index = - 100;
	


	@Override
	public int count() {
		
		return node != null ? 1 : 0;
	}


	@Override
	public void truncate(int ignore) {
		
		node = null;
	}


	@Override
	public boolean matches(byte[] key) {
		
		// Throws NullPointerException when the constructor left node null.
		return node.matches(key);
	}
	

	/**
	 * Строит узел запроса из первого токена перечисления.
	 */
		
	public ExclusionNode(

		Enumeration e, 
		Dictionary dictionary, 
		XMLLanguage lang,
		PostingWriter ranker,
		RecordWriter store,
		int limit) 
			throws UnsupportedEncodingException, BlockException
	{		 	        
		this.limit = limit;

	    if (e.hasMoreElements()) {

	        Token token = (Token)e.nextElement();

			QueryNode n = null;

			// A WORD token builds a PhraseNode from the rest of the enumeration. Any other token
			// builds a single Term.
			if (token.type == Token.QUOTE) {

        		n = PhraseNode.create(
        			e, dictionary, lang, ranker, store);

        	} else {

           		n = new Term(
           				
           			e, token, dictionary, lang, ranker);
			}

        	// node stays null for an empty enumeration or an empty result. count() then returns 0,
        	// and nextAtLeast and toString must not be called.
        	if (n.count() > 0) {

	 			node = n;
			}		
	 	}
	}


 	/**
 	 * Распечатываем запрос.
 	 */

	public String toString() 
	{
		return node.toString();
	}


	/**
	 * @return Текущее значение итератора.
	 */

	public int nextAtLeast(int id) throws BlockException
	{
		// Returns the first id at or after the given id that node is not positioned on. If node
		// sits on 3 and 4 and then 7, nextAtLeast(3) returns 5. A start of -1 is moved to 0.
		int result = -1;
		
		boolean go = false;
		
		int i = id;
	
		while (! go) {

			// Подтягиваем узел, если он отстаёт от i.
			if (node.getMatch() < i) node.nextAtLeast(i);

			if (node.getMatch() == i) {

				node.nextAtLeast(++i);

			} else {

				if (i == -1) {

					i = 0;

				} else {

					go = true;
					result = i;
				}
			}
		}
		
		// Ids at or beyond limit end the iteration with -1.
		if (result >= limit) result = -1;
		
		index = result;
		
		return result;	
	}

	
	// override
	public int getMatch() {
		
		return index;
	}


	public void writeTo(ScoredDocument document) {}
	
	
	public int limit = -1;
}
