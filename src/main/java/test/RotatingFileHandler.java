package test;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.TreeSet;
import java.util.logging.LogRecord;
import java.util.logging.StreamHandler;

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

				output = openLatest(logs);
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
		// Turns the pattern into a regex. %u and %g become digit groups, "/" becomes the platform
		// separator, and %t and %h become absolute temp and home directories.
		String temp = repl(
			       repl(
			         repl(
			           repl(
			             repl(pattern, "%u", "([0-9]+)"), 
			               "%g", "([0-9]+)"), 
			                 "/", System.getProperty("file.separator")), 
			                   "%t", new File(System.getProperty("java.io.tmpdir"))
			                     .getAbsolutePath()), 
			                       "%h", new File(System.getProperty("user.home"))
			                         .getAbsolutePath());

		// Doubles backslashes so that Windows separators stay literal in the regex.
		temp = escapeBackslash(temp);

		// Take a temporary pattern to get the path
		// to enumerate files from.
		File file = new File(temp);
		File dir = file.getParentFile();

		// A pattern with no directory part is searched for in the current directory.
		if (dir == null) 
		{
			dir = new File(".").getCanonicalFile();  // current dir
		}

		// The leading ".*" lets the regex match file paths with more text in front of the pattern.
		return dir.listFiles(new DirectoryNumberFilter(".*" + temp, indices));
	}


	private static String escapeBackslash(String s) {

		return repl(s, "\\", "\\\\");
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
			output = nextHandler(output);
		}
	}
    
	
	// override
	public void publish(LogRecord rec) {    	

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

	private LogWriter openLatest(File[] files) throws FileNotFoundException {

		File file = files[0];
		int index = -1;

		for (int i=1; i < files.length; i++) {

			if (file.lastModified() < files[i].lastModified()) {

				file = files[i];
				index = i;
			}
		}
		
		return new LogWriter(file, index, true);
	}


	private LogWriter openIndexed(File[] files, Integer index) throws 
		FileNotFoundException 
	{
		File file = null;
		int pos = -1;

		// Builds the expected path ending for this index. The last file whose path ends with it is
		// chosen, and file stays null if none does.
		String temp = repl(pattern, "%g", index.toString());

		temp = repl(temp, "/", System.getProperty("file.separator"));

		temp = repl(temp, "%t", new File(System.getProperty("java.io.tmpdir"))
			.getAbsolutePath());

		temp = repl(temp, "%h", System.getProperty("user.home"));

		for (int i=0; i < files.length; i++) {

			if (files[i].getAbsolutePath().endsWith(temp)) {

				file = files[i];
				pos = i;
			}
		}

		return new LogWriter(file, pos, true);
	}
	

	private LogWriter nextHandler(LogWriter output) throws 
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

		temp = escapeBackslash(temp);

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
