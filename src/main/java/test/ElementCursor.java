package test;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;

import lv.me.jse.util.config.XMLLanguage;

/**
 * Итератор для выборки id документов, соответствующих условиям.
 * Код, который управляет итератором работает примерно так:
 * 
 * while (cursor.seek(<id документа>) != -1)
 * {	
 *     // обработка данных
 * }
 */

public class ElementCursor implements Extended {
		
	public Node2 node = null;

	/**
	 * Stays at -100 until seek has been called.
	 */
	public int index = - 100;
	


	@Override
	public int size() {
		
		return node != null ? 1 : 0;
	}


	@Override
	public void clear(int ignore) {
		
		node = null;
	}


	@Override
	public boolean accept(byte[] path) {
		
		// Throws NullPointerException when the constructor left node null.
		return node.accept(path) | false;
	}
	

	/**
	 * Строит узел запроса из первого токена перечисления.
	 */
		
	public ElementCursor(

		Enumeration e, 
		Dictionary dictionary, 
		XMLLanguage lang,
		RecordWriter2 ranker,
		RecordWriter store,
		int limit) 
			throws UnsupportedEncodingException, BlockException
	{		 	        
		this.limit = limit;

	    if (e.hasMoreElements()) {

	        Token token = (Token)e.nextElement();

			Node2 n = null;

			// A WORD token builds a BlockList from the rest of the enumeration. Any other token
			// builds a single Term.
			if (token.position == Token.WORD) {

        		n = BlockList.create(
        			e, dictionary, lang, ranker, store);

        	} else {

           		n = new Term(
           				
           			e, token, dictionary, lang, ranker);
			}

        	// node stays null for an empty enumeration or an empty result. size() then returns 0,
        	// and seek and toString must not be called.
        	if (n.size() > 0) {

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

	public int seek(int id) throws BlockException
	{
		// Returns the first id at or after the given id that node is not positioned on. If node
		// sits on 3 and 4 and then 7, seek(3) returns 5. A start of -1 is moved to 0.
		int result = -1;
		
		boolean go = false;
		
		int i = id;
	
		while (! go) {

			// Подтягиваем узел, если он отстаёт от i.
			if (node.getIndex() < i) node.seek(i);

			if (node.getIndex() == i) {

				node.seek(++i);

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
	public int getIndex() {
		
		return index;
	}


	public void update(ScoredDocument document) {}
	
	
	public int limit = -1;
}
