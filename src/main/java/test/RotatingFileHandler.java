package test;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.logging.LogRecord;
import java.util.logging.StreamHandler;
import java.util.regex.Pattern;

/**
 * Создаёт нумерованные файлы.
 */

public class RotatingFileHandler extends StreamHandler {

	private final int count;

	private final int limit;

	private final String pattern;

	private LogWriter output = null;


	/**
	 * Отдельно находит все файлы, в именах которых есть суфикс в виде 
	 * целого числа.
	 */

	public RotatingFileHandler(String pattern, int limit, int count) 
		throws IOException 
	{  
		this.pattern = pattern;
		this.limit = limit;
		this.count = count;

		// TreeSet keeps the found indices sorted, so last() is the highest suffix number.
		TreeSet set = new TreeSet();
		File[] logs = findLogFiles(pattern, set);
		
		if (set.size() > 0) {

			Integer index = (Integer)set.last();			

			// While free slots remain below count, the highest-numbered file is reopened. Once all
			// slots exist, the most recently modified file is continued.
			if (index + 1 < count) {

				output = openIndexed(logs, index);

			} else {

				output = openLatest(logs, set);
			}

			// A reopened file may already be over the limit, so it is checked before the first
			// record is written.
			rotateIfNeeded();

		} else {

			// Файлов не найдено, начнём с #0.
			output = openNumbered(0);
		}
	}


	/**
	 * @return Файлы, в именах которых содержится суффикс в виде строки, 
	 * эквивалентной целому числу.
	 */

	public static File[] findLogFiles(String pattern, TreeSet indices) 
		throws IOException 
	{
		// The pattern as a path: "/" becomes the platform separator, and %t and %h become absolute
		// temp and home directories.
		String temp = repl(
			         repl(
			           repl(pattern, 
			             "/", System.getProperty("file.separator")), 
			               "%t", new File(System.getProperty("java.io.tmpdir"))
			                 .getAbsolutePath()), 
			                   "%h", new File(System.getProperty("user.home"))
			                     .getAbsolutePath());

		// Take a temporary pattern to get the path
		// to enumerate files from.
		File file = new File(temp).getAbsoluteFile();
		File dir = file.getParentFile();

		// The whole absolute path is matched with its literal parts quoted, and %g is the one
		// digit group.
		return dir.listFiles(new DirectoryNumberFilter(
			repl(Pattern.quote(file.getPath()), "%g", "\\E([0-9]+)\\Q"), indices));
	}


	/**
	 * Literal, non-regex replacement of every occurrence. The search resumes after the inserted
	 * text, so a replacement containing the search string is not rescanned. For example, "a\b"
	 * with "\" replaced by "\\" gives "a\\b", and the next search starts at offset 3.
	 */
	private static String repl(String s, String search, String replacement) {

		int i = -1;
		int offs = 0;
		
		String tmp;

		while ((i = s.indexOf(search, offs)) != -1) {

			tmp = s.substring(0, i);
			s = s.substring(i + search.length());

			tmp += replacement;
			tmp += s;
			s = tmp;

			offs = i + replacement.length();
		}    

		return s;
	}


	/**
	 * Переключается на следующий файл при превышении лимита.
	 */

	private void rotateIfNeeded() throws IOException {

		// Checked before each write, so a file can pass the limit by one record.
		if (output.file.length() > limit) {		

			output.writeFooter();
			output = openNext(output);
		}
	}
    
	
	// override
	public synchronized void publish(LogRecord rec) {    	

		try {

			rotateIfNeeded();
			output.writeRecord(rec);			

		} catch (IOException e) {

			// Write errors are printed and the record is dropped. Logging never throws into the
			// caller.
			e.printStackTrace();
		}
	}


	/**
	 * Открывает файл, имеющий максимальное время последнего изменения.
	 */

	private LogWriter openLatest(File[] files, TreeSet indices) throws FileNotFoundException {

		Integer index = (Integer)indices.first();

		// Compares the files by their numbers, so the writer continues the right number.
		for (Iterator it = indices.iterator(); it.hasNext();) {

			Integer i = (Integer)it.next();

			if (findIndexed(files, index).lastModified() < findIndexed(files, i).lastModified()) {

				index = i;
			}
		}
		
		return openIndexed(files, index);
	}


	private LogWriter openIndexed(File[] files, Integer index) throws 
		FileNotFoundException 
	{
		return new LogWriter(findIndexed(files, index), index.intValue(), true);
	}


	private File findIndexed(File[] files, Integer index) {

		File file = null;

		// Builds the expected path for this index. The file with that absolute path is chosen, and
		// file stays null if none has it.
		String temp = repl(pattern, "%g", index.toString());

		temp = repl(temp, "/", System.getProperty("file.separator"));

		temp = repl(temp, "%t", new File(System.getProperty("java.io.tmpdir"))
			.getAbsolutePath());

		temp = repl(temp, "%h", System.getProperty("user.home"));

		for (int i=0; i < files.length; i++) {

			if (files[i].getAbsolutePath().equals(new File(temp).getAbsolutePath())) {

				file = files[i];
			}
		}

		return file;
	}
	

	private LogWriter openNext(LogWriter output) throws 
		FileNotFoundException, IOException 
	{
		int next = -1;
		
		// Numbers wrap to 0 after count - 1. With count 3, files go 0, 1, 2, 0.
		if (output.index + 1 >= count) next = 0;
		else next = output.index + 1;
	
		return openNumbered(next);
	}


	private LogWriter openNumbered(int index) 
		throws FileNotFoundException, IOException 
	{
        String temp = repl(pattern, "%g", Integer.toString(index));

	    temp = repl(temp, "/", System.getProperty("file.separator"));

        temp = repl(temp, "%t", new File(System.getProperty(
        	"java.io.tmpdir")).getAbsolutePath());

		temp = repl(temp, "%h", System.getProperty("user.home"));

		LogWriter output = new LogWriter(new File(temp), index, false);
		// Every newly numbered file starts with a header. The old file already received its footer
		// in rotateIfNeeded.
		output.writeHeader();

		return output;
	}
	
	
	public void close() {

		try {

			output.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}
}
