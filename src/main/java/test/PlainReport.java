package test;

/**
 * Plain report.
 */
public class PlainReport extends ReportBase {
	/**
	 * Default constructor.
	 */
	public PlainReport() {
		// Both constructors only delegate to ReportBase.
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
