package test;

import java.io.File;
import java.io.FilenameFilter;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DirectoryNumberFilter implements FilenameFilter {
	private final Pattern pattern;
	private final TreeSet nums;

	/**
	 * Constructor for the DirectoryNumberFilter object
	 *
	 * @param pattern  regex to match
	 * @param nums    Numbers to populate
	 */
	public DirectoryNumberFilter(String pattern, TreeSet nums) {
		this.pattern = Pattern.compile(pattern);
		this.nums = nums;
	}

	public boolean accept(File dir, String name) {
		File fi = new File(dir, name);
		// The pattern is matched against the whole absolute path, not just the file name.
		Matcher m = pattern.matcher(fi.getAbsolutePath());
		// Requires exactly one capture group. A non-numeric group makes new Integer throw
		// NumberFormatException. Each accepted file adds its number to nums.
		if (m.matches() && m.groupCount() == 1) {
			String ns = m.group(1);
			nums.add(new Integer(ns));
			return true;
		}
		return false;
	}

}
