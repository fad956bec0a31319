package test;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Pattern;

public class PdfReader
{
////////////////////////////////////////////////////////////////////////////////
// Object methods
////////////////////////////////////////////////////////////////////////////////

	////////////////////////////////////////////////////////////////////////////
	// Object declaration
	////////////////////////////////////////////////////////////////////////////

	// Fields
	public File file = null;
	public RandomAccessFile raf = null;
	public FileChannel channel = null;

	public long fileLength = -1;
	public long xrefOffset = -1;
	public PdfTrailer trailer = null; // contains "Root" and "Info" records
	public PageTree pageTree = null;
	public String title = null;

	// Regexes
	public static Pattern OBJ_DICT_PATTERN =
			Pattern.compile("[0-9]+ +[0-9]+ +obj *<<.*?>>[ \t\r\n]*(endobj)?[ \t\r\n]*");
	public static Pattern OBJ_NUMBER_PATTERN =
			Pattern.compile("[0-9]+ +[0-9]+ +obj[ \t\r\n]*[0-9\\-]+[ \t\r\n]*(endobj)?[ \t\r\n]*");
	public static Pattern OBJ_ARRAY_PATTERN =
		Pattern.compile("[0-9]+ +[0-9]+ +obj[ \t\r\n]*\\[(.*?)\\][ \t\r\n]*endobj[ \t\r\n]*");

public String getTitle()
{
	return title;
}

	////////////////////////////////////////////////////////////////////////////
	// Constructors
	////////////////////////////////////////////////////////////////////////////


	public PdfReader(File newFile) throws Exception
	{
		file = newFile;

		raf = new RandomAccessFile(file, "r");
		channel = raf.getChannel();
		fileLength = raf.length();

		readXref();

		// Find start of page tree objects
		DictionaryElement catalog;
		catalog = (DictionaryElement)readObject(trailer.rootRef.objectNumber);
		DictionaryElement pages = catalog.getSubText("Pages", this);

		pageTree = new PageTree(pages, this);

		// Get document title
		if (trailer.infoRef != null)
		{
			DictionaryElement info = (DictionaryElement)
					readObject(trailer.infoRef.objectNumber);
			title = info.getParenthesized("Title");
		}
	}

	// Clean up
	public void close() throws IOException
	{
		channel.close();
		raf.close();
	}

	////////////////////////////////////////////////////////////////////////////
	// Read document info
	////////////////////////////////////////////////////////////////////////////

	public boolean hasPages() throws Exception
	{
		return pageTree.hasPages();
	}

	public String getText()
	{
		return pageTree.getText();
	}

	////////////////////////////////////////////////////////////////////////////
	// Read objects
	////////////////////////////////////////////////////////////////////////////

	/*
	 >>> Read object with given number; returns a stream, dictionary, number
	 >>> or array object, or null if the content is none of these
	 */
	public PdfObject readObject(int objectNumber) throws Exception
	{
		long offset = trailer.table.offsetOf(objectNumber);

		PdfObject retval = null;
		int contentType = -1;

		String content = "";
		String line = null;
		FileLineReader reader = new FileLineReader(channel, offset);

		byte[] bytes = null;

		boolean done = false;
		while (!done && (line = reader.readLine()) != null)
		{
			// Find out if this line starts stream
			if (line.indexOf("stream") != -1)
			{
				// Process "mini-dictionary", flip into reading bytes
				content += line.substring(0, line.indexOf("stream"));
				contentType = 2;

				DictionaryElement dict = new DictionaryElement(content);
				int length = dict.getNumber("Length", this);

				// Skip a newline that follows the stream keyword
				long offsetNow = reader.getPosition();
				if (reader.readByteAt(offsetNow) == '\n') offsetNow += 1;

				// Stream data must lie within the file
				if (length < 0 || length > fileLength - offsetNow)
				{
					throw new PdfException("Invalid stream length: " + length);
				}

				// Read the stream data into byte[]
				bytes = new byte[length];
				channel.position(offsetNow);
				ByteBuffer buffer = ByteBuffer.allocate(length);
				channel.read(buffer);

				buffer.position(0);
				buffer.get(bytes);

				// Return the stream
				retval = new PdfStream(dict, bytes, this);

				// Finish producing stream
				done = true;
			}
			else
			{
				content += line + "  ";
				if (line.indexOf("endobj") != -1) done = true;
			}
		}

		if (contentType != 2)
		{
			// Process object contents the usual way

			// Process content:
			// - dictionary
			if (OBJ_DICT_PATTERN.matcher(content).matches())
			{
				contentType = 1;
				retval = new DictionaryElement(content);
			}

			// - number
			else if (OBJ_NUMBER_PATTERN.matcher(content).matches())
			{
				contentType = 3;
				retval = new NumericElement(content);
			}

			// - array
			else if (OBJ_ARRAY_PATTERN.matcher(content).matches())
			{
				retval = new ArrayElement(content);
				retval.setValue(6);
			}
		}
		return retval;
	}

////////////////////////////////////////////////////////////////////////////
// Xref methods
////////////////////////////////////////////////////////////////////////////

	public void readXref() throws Exception
	{
		// Read StartXref reader to find out last table position
		StartXrefReader reader = new StartXrefReader(channel,
				fileLength);
		reader.nextLine();
		readStartXref(reader);

		// Read trailer at xrefOffset, as offset table will also be loaded
		trailer = readTrailer(channel,
				xrefOffset);
	}

	public void readStartXref(StartXrefReader reader) throws Exception
	{
		xrefOffset = Long.parseLong(reader.nextLine());
		reader.nextLine();
	}

	public static PdfTrailer readTrailer(FileChannel channel, long offset) throws Exception
	{
		FileLineReader reader = new FileLineReader(channel,
				offset);

		// Read "xref" line
		reader.readLine();

		PdfTrailer retval = new PdfTrailer();
		boolean done = false;
		int lineCount = 0;
		Vector tableLines = new Vector();
		while (!done)
		{
			String line = reader.readLine();
			if (line.indexOf("trailer") > -1) done = true;
			else
			{
				tableLines.add(line);
			}
		}

		//
		// Fill offset table
		//

		String[] tableAsStrings = new String[tableLines.size()];
		int i = 0;
		for (Enumeration e = tableLines.elements(); e.hasMoreElements(); )
		{
			tableAsStrings[i] = (String)e.nextElement();
			i++;
		}

		retval.table = new XrefTable(tableAsStrings);

		//
		// Read trailer dictionary
		//

		done = false;
		String line = null;
		lineCount = 0;
		while (!done)
		{
			line = reader.readLine();
			if (line.indexOf(">>") > -1) done = true;
			if (line.indexOf("/Root") > -1)
			{
				retval.rootRef = new NamedReference("Root", line);
			}
			if (line.indexOf("/Size") > -1)
			{
				retval.size = CodecUtils.extractNumber("Size", line);
			}
			if (line.indexOf("/Prev") > -1)
			{
				retval.prevOffset = CodecUtils.extractNumber("Prev", line);
			}
			if (line.indexOf("/Info") > -1)
			{
				retval.infoRef = new NamedReference("Info", line);
			}
			lineCount++;
		}
		retval.entryCount = lineCount;

		//
		// Merge xrefs
		//

		if (retval.prevOffset != -1)
		{
			retval.mergeFrom(readTrailer(channel, retval.prevOffset));
		}
		return retval;
	}



}
