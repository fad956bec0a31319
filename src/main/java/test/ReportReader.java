package test;

import java.io.File;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Reader for the reporter log files.
 */
public class ReportReader {
	/**
	 * Logger for this class.
	 */
	private static Logger log = Logger.getLogger("lv.me.jse.Reporter"); //$NON-NLS-1$
	
	/**
	 * Directory where log files are located.
	 */
	public String directory = null;
	
	/**
	 * Constructor to parse the whole logger backup directory.
	 * 
	 * @param directory the Logger backup directory.
	 * @param output the report output file.
	 * @throws Exception when parsing the files fails for some reason.
	 */
	public ReportReader(String directory, File output) 
		throws Exception {
		super();
		
		this.directory = directory;

		// Create a report
		Report report = new Report(output);
		
		// Parse files
		File[] files = RotatingFileHandler.findLogFiles(this.directory, 
			new TreeSet());
		// At most 100000 files are parsed, in the order findLogFiles returns them.
		for (int i = 0; i < files.length && i < 100000; i++) {
			parseFile(files[i], report);
		}
		
		// Finish the report
		report.finish();
	}
	
	/**
	 * Parse a logger backup file.
	 * 
	 * @param file the file to parse.
	 * @param report report instance to add all data to.
	 * @throws Exception when SAXParser operation fails.
	 */
	public void parseFile(File file, Report report) 
		throws Exception {
		// Start the SAX parser without resolving external entities
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// External general and parameter entities are disabled, so parsing a log file does not
		// load outside resources.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
		SAXParser parser = factory.newSAXParser();
		// A failing file is logged and skipped. Records added before the failure stay in the
		// report.
		try {
			// Parse the backup document.
			parser.parse(file, new LogRecordHandler(report));
		} catch (Exception e) {
			LogUtil.log(log, Level.WARNING, e.getMessage(), e);
		}
	}
}
