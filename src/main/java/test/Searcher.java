package test;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import lv.me.jse.search.RequestQuery;
import lv.me.jse.search.ResultItem;
import lv.me.jse.search.ResultPage;
import lv.me.jse.search.ResultQuote;
import lv.me.jse.search.ResultWords;
import lv.me.jse.search.Rooler;
import lv.me.jse.util.config.XMLConfig;
import lv.me.jse.util.config.XMLLanguage;

/**
 * <p>Выполняет поиск и собирает страницу результатов с цитатами.</p>
 */

public class Searcher {

	public Searcher(XMLConfig config, TableFactory db) throws Exception {
		
		this.config = config;

		dictionary = db.getDictionary();
		store = db.getStore();
		ranker = db.getRanker();
		cache = db.getCache();

		quoteLength = config.program.output.outputConfig.quoteLength;	
	}


	/**
	 * Powers the search functions.
	 * @param rq Содержит все, что нужно знать запросу.
	 * @return Ссылка на страницу с результатами поиска.
	 */

	public ResultPage search(RequestQuery rq) 
		throws BlockException, IOException 
	{
		XMLLanguage lang = rq.getLanguage();
		int offset = rq.getOffset();
		int length = rq.getLength();

		long time = new Date().getTime();

		QueryMatcher qm = null;		
		ScoredDocument[] array = null;

		int docLimit = (int)cache.size();
		
		// Query matching is serialized on this engine. Sorting and page assembly run outside the
		// lock.
		synchronized (this) {

			qm = new QueryMatcher(
				rq.getFullQuery(), dictionary, lang, ranker, 
					store, docLimit, config.program.output.maxQuery);

			array = qm.findDocuments();

			// Without a query word every id below the limit matches, so ids that hold no document
			// (deleted ones) are left out.
			if (qm.positives.size() == 0) {
				Vector present = new Vector();
				for (int i = 0; i < array.length; i++) {
					if (cache.get(array[i].id, lang.charset) != null) present.add(array[i]);
				}
				array = (ScoredDocument[])present.toArray(new ScoredDocument[present.size()]);
			}
		}

		new QuickSorter(array, true);

 		// Measured time covers matching and sorting only, in milliseconds.
 		time = new Date().getTime() - time;
 		
 		int rangeLimit = 0;

 		// With 25 hits, offset 20 and length 10, five items are built. With 40 hits, ten are
 		// built.
 		if (array.length > length + offset) {

 			rangeLimit = length;

 		} else {

 			// An offset past the last hit gives an empty page.
 			rangeLimit = Math.max(array.length - offset, 0);
 		}

 		Rooler rooler = new Rooler(offset, length, 
 			array.length, config.program.output.roolerSize);
		
 		ResultPage rp = new ResultPage(
 			rq, lang, time, offset, array.length, rangeLimit, rooler);

  		for (int i=offset; i < offset + rangeLimit; i++) 
  		{
			ResultItem ri = buildItem(
				array[i].id, lang, array[i], qm);

			rp.addResultItem(ri);
		}

		return rp;
	}
		
	
	public ResultItem buildItem(
		int id, XMLLanguage lang, 
			ScoredDocument s, QueryMatcher qm) 
				throws UnsupportedEncodingException, BlockException 
	{
		ResultItem res = new ResultItem(id);

		synchronized( this) {

			DocumentRecord index = cache.get(id, lang.charset);

			// The URL is stored as UTF-8 whatever the language.
			res.setURL(mapUrl(index.decode("UTF-8")));

			res.setSize(index.size);
			res.setDate(index.date);
			res.setValue(s.getScore());

			index.addResults(lang, res, config.program.search.groupLabels);
			
			TreeSet range = s.getPositions();

			// splitRanges needs at least one position, so index.getTotal() is added when there are
			// none. This is the same lower bound that clampRange uses.
			if (range.size() == 0) { 

				s.addPosition(index.getTotal());
			}

			Vector splits = splitRanges(range, 
				index.getEnd(), index.getTotal(), quoteLength);

			// Берём слова тайтла только что выбранной страницы.
			fillTitle(index, lang, res, qm);

			Enumeration e = splits.elements();

			while (e.hasMoreElements()) {

				Span rs = (Span)e.nextElement();

				String prev = "";

				ResultQuote q = new ResultQuote();			

				for (int i=rs.start; i < rs.end; i++) {

					IndexEntry w = index.getEntry(i, lang.charset);

					if (qm.contains(w.getKey())) {						

						// Накопленный текст выводится обычным,
						// найденное слово — жирным.
						q.addWords(ResultWords.createPlain(prev));
						prev = "";

						q.addWords(ResultWords.createBold(w.getText()));

					} else {						
	
						prev = prev + w.getText();
					}

				}	// for words

				// Flushes the text after the last query word. This chunk may be empty.
				q.addWords(ResultWords.createPlain(prev));

				res.addQuote(q);

			}	// for ranges

		}

		return res;
	}

	
	private String mapUrl(
		String url) 
	{
		return config.program.search.urlMapper.map(url);
	}

	
	/**
	 * <p>Должен быстро собрать заголовок.</p>
	 */

	public void fillTitle(
		DocumentRecord index, XMLLanguage lang, 
			ResultItem ri, QueryMatcher qm) throws UnsupportedEncodingException 
	{
		TitleBuilder tb = config.program.output.outputConfig.titleFactory.create(qm, ri.getURL());

		// Title words are read from getZero up to getCount, stopping once the builder needs no
		// more.
		int c = index.getCount();

		int i = index.getZero();

		while (tb.needsMore() && i < c)
		{
			tb.add(
				index.getEntry(i, lang.charset));

			i++;
		}

		ri.setTitle(tb.build());

	} 
	 

	/**
	 * <p>Строит диапазоны слов вокруг найденных позиций и объединяет
	 * перекрывающиеся. Множество позиций не должно быть пустым.</p>
	 */

	public static Vector splitRanges(
		TreeSet s, int end, int total, int quoteLength) 
	{
		// quoteLength is shared between the positions. With 50 words and 3 positions, extent is 17
		// and back is 8, so the window [p-back, p-back+extent) always holds the position p.
		int extent = (int)Math.ceil(
			(double)quoteLength / (double)s.size());

		int back = extent / 2;
		
		Iterator it = s.iterator();

		Span last = Span.create(
			(Integer)it.next(), extent, back, end, total);	

		Span curr = null;
		
		Vector vec = new Vector();
		
		while (it.hasNext()) {

			curr = Span.create(
				(Integer)it.next(), extent, back, end, total);		
			
			// Touching or overlapping spans merge. The overlap is added to the end, so spans
			// 10..27 and 20..37 become 10..45.
			if (curr.start - 1 <= last.end) {

				int diff = last.end - (curr.start - 1);
				
				last.end = curr.end + diff;

			} else {

				clampRange(last, end, total, vec);
				last = curr;
			}
		}

		// The last span is always added. An empty set throws NoSuchElementException at the first
		// next().
		clampRange(last, end, total, vec);
		
		return vec;
	}
	
	
	/**
	 * <p>Если диапазон выходит за end, сдвигает его назад, 
	 * не опуская начало ниже total, и добавляет в вектор.</p>
	 */

	private static void clampRange(Span s, int end, int total, Vector vec)
	{
		// Shifts the span back and keeps its length. With end 100, span 90..110 becomes 80..100,
		// and the start never goes below total.
		if (s.end > end) {

			int diff = s.end - end;

			s.start -= diff;
			s.end = end;

			if (s.start < total) s.start = total;
		} 

		vec.add(s);
	}
	
	
	public int quoteLength = 50;

	public Dictionary dictionary = null;

	public PostingWriter ranker = null;

	public RecordWriter store = null;

	public XMLConfig config;
	
	public PageCache cache;	
}
