package test;

/**
 * Plain report.
 */
public class PlainReport extends Report {
	/**
	 * Default constructor.
	 */
	public PlainReport() {
		// Both constructors only delegate to Report.
		super();
	}
	
	/**
	 * Constructor with a directory.
	 * 
	 * @param dir the directory.
	 */
	public PlainReport(String dir) {
		super(dir);
	}
}
