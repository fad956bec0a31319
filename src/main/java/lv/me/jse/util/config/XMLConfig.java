/*
 * Holds the whole search configuration as a SearchConfig tree and moves it between XML and memory.
 * The constructors parse XML from a file, a byte array or a stream into program, or start from
 * SearchConfig defaults. save turns program.toElement into a fresh DOM and writes it out, by
 * default to the file named in name. The remaining methods are thin accessors that reach into the
 * indexing, search, server, logging and storage sections of program, so program must be set before
 * any of them is called.
 */
package lv.me.jse.util.config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import test.ConfigException;
import test.DatabaseConfig;
import test.EntryPage;
import test.FileStorage;
import test.MaskList;
import test.SearchConfig;
import test.UrlPattern;
import test.UrlReplacement;

public class XMLConfig implements java.io.Serializable{

	public SearchConfig program = null;
	/**
	 * Target of save(). The file constructor replaces it with the path it read, and the stream
	 * constructors set it to search.xml.
	 */
	public String name = "search.xml";

	public final static String OFFSET = "  ";

    /**
     * Takes the first descendant named tagName and returns the value of that element's first
     * child, or null when the element is empty. The tag must be present, because item(0) is null
     * otherwise and the result is dereferenced at once.
     */
    public static String getNodeValue(Element e,String tagName)
    {
    	Element parent = (Element) e.getElementsByTagName(tagName).item(0);
    	String nodeValue = null;
    	if (parent.getFirstChild()!=null) {
        	nodeValue = parent.getFirstChild().getNodeValue(); 
		}
        return nodeValue;
    }

    /**
     * Throws NumberFormatException when the value is missing or is not a decimal integer, e.g. for
     * an empty element.
     */
    public static int getNodeValueInt(Element e,String tagName)
    {
        return Integer.parseInt(getNodeValue(e, tagName));
    }
    
    /**
     * Every failure becomes a ConfigException. The catch order matters: FileNotFoundException must
     * be caught before the general Exception branch, which also takes other I/O errors and parser
     * setup errors.
     */
    public XMLConfig(String xmlFileName)throws ConfigException{
    	Document doc;
		try{
			//obtain the document builder factory
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// external entities and DTDs are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			//obtain a document builder
			DocumentBuilder builder = factory.newDocumentBuilder();
			//parse the file
			doc = builder.parse(new File(xmlFileName));
	    	// Remembering the path makes a later save() overwrite the same file.
	    	name = xmlFileName;
	    	program = new SearchConfig(doc);
		} catch (java.lang.IllegalArgumentException ex){
			throw new ConfigException("There is no configuration file jse.xml, not packaged, or at the wrong location");
		} catch (SAXException ex){
			throw new ConfigException("XML syntax errors in jse.xml");
		} catch (java.io.FileNotFoundException ex){
			throw new ConfigException("Cann't find configuration file");
		} catch (Exception ex){
			throw new ConfigException("Errors reading jse.xml, "+ex);
		};
    }
    
    /**
     * Expects the XML text of a configuration, not the bytes that toByteArray produces.
     */
    public XMLConfig(byte[] configFile)throws ConfigException, ParserConfigurationException, IOException, ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException 
    {
    	this(new ByteArrayInputStream(configFile));
    }

	/**
	 * Unlike the file constructor, this one wraps only IllegalArgumentException and SAXException;
	 * I/O and parser setup errors propagate as declared. The stream is read here but not closed.
	 */
	public XMLConfig(java.io.InputStream in)throws ConfigException, ParserConfigurationException, IOException, ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
		Document doc;
		try{
			//obtain the document builder factory
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// external entities and DTDs are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			//obtain a document builder
			DocumentBuilder builder = factory.newDocumentBuilder();
			//parse the file
			doc = builder.parse(in);
	    	// A stream has no path, so a later save() writes search.xml relative to the working
	    	// directory.
	    	name = "search.xml";
	    	program = new SearchConfig(doc);
		} catch (java.lang.IllegalArgumentException ex){
			throw new ConfigException("There is no configuration file jse.xml, not packaged, or in the wrong place. Refer to the configuration manual for details.");
		} catch (SAXException ex){
			throw new ConfigException("XML syntax errors in jse.xml");
		};
	}
	
	/**
	 * Starts from SearchConfig defaults, and name stays search.xml.
	 */
	public XMLConfig()throws Exception{
		program = new SearchConfig();
	}

	public void save()throws Exception{
		save(name);
	}

	public void save(String filename) throws Exception {
		save(new File(filename));
	}

	/**
	 * The finally block closes the file even when writing fails, which can leave a partial file
	 * behind.
	 */
	public void save(File file)throws Exception{
		java.io.FileOutputStream out = new java.io.FileOutputStream(file);
		try {
			save(out);
		} finally {
			out.close();
		}
	}
	
	/**
	 * Uses Java object serialization of this whole object, so every configuration object it
	 * reaches must be Serializable. The bytes are not the XML that save writes.
	 */
	public byte[] toByteArray()throws Exception{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(this);
		return baos.toByteArray();
	}

	/**
	 * Builds a new document on each call with program's element as the root, then runs a default
	 * Transformer that copies the tree to the stream. The stream is left open for the caller to
	 * close.
	 */
	public void save(java.io.OutputStream out) throws Exception{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.newDocument();
		doc.appendChild(program.toElement(doc, ""));

        TransformerFactory tf = TransformerFactory.newInstance();
        Transformer t = tf.newTransformer();
		t.transform(new DOMSource(doc), new StreamResult(out));
	}
	
	public XMLLanguage getLanguage(String id){
		return program.indexing.languages.getLanguage(id);
	}

	/**
	 * Returns each entry page in its toString form, in configured order.
	 */
	public Vector getEntryPages(){
		EntryPage[] p = program.indexing.entryPages.pages;
		Vector v = new Vector();
		for(int i=0; i<p.length; i++){
			v.add(p[i].toString());
		}
		return v;
	}

	/**
	 * Copies the patterns into a new Vector of strings, so later edits to the mask list do not
	 * change what the caller enumerates.
	 */
	public Enumeration getIncludedPages() {
		MaskList include = program.indexing.pages.include;
		Vector v = new Vector();
		for(Enumeration e=include.masks.elements(); e.hasMoreElements(); ){
			UrlPattern p = (UrlPattern)e.nextElement();
			v.add(p.toString());
		}
		return v.elements();
	}

	public Enumeration getExcludedPages() {
		MaskList exclude = program.indexing.pages.exclude;
		Vector v = new Vector();
		for(Enumeration e=exclude.masks.elements(); e.hasMoreElements(); ){
			UrlPattern p = (UrlPattern)e.nextElement();
			v.add(p.toString());
		}
		return v.elements();
	}

	public int getPort() {
		return program.server.port;
	}

	public int getPageSize() {
		return program.search.pageSize;
	}

	public void setBodytext(boolean value) {
		program.indexing.bodytext.enabled = value;
	}

	public void setParseFrames(boolean value){
		program.indexing.parseFrames = value;
	}

	public void setNoscript(boolean value) {
		program.indexing.noscript = value;
	}

	public XMLLanguage getDefaultLanguage(){
		return program.indexing.languages.getDefaultLanguage();
	}

	public Enumeration getAllLanguages(){
		return program.indexing.languages.getLanguages();
	}

	public void addUrlReplacement(String pattern, String replacement) {
		program.indexing.replacements.addReplacement(new UrlReplacement(pattern, replacement));
	}

	public void setUseReplacement(boolean value) {
		program.indexing.replacements.setEnabled(value);
	}

	public void deleteUrlReplacements() {
		program.indexing.replacements.removeAllReplacements();
	}

	public void setUseAltTags(boolean value) {
		program.indexing.useAltTags = value;
	}

	public void setUseForms(boolean value) {
		program.indexing.forms.enabled = value;
	}

	public void setUseMetaDescription(boolean value) {
		program.indexing.useMetaDescription = value;
	}

	public void setMetaDescriptionName(String value) {
		program.indexing.metaDescriptionName = value;
	}

	public void setUseKeywords(boolean value) {
		program.indexing.useKeywords = value;
	}

	public void setKeywordsName(String value) {
		program.indexing.keywordsName = value;
	}

	public void setSubstringsMin(int value) {
		program.indexing.substrings.min = value;
	}

	public void setUseSubstrings(boolean value) {
		program.indexing.substrings.enabled = value;
	}

	public void setLogType(int value) {
		program.logging.type = value;
	}

	public void setLogFile(String value, int limit, int count) {
		program.logging.settings.namePattern = value;
		program.logging.settings.sizeLimit = limit;
		program.logging.settings.fileCount = count;
	}

	public void setFileStorage(String value) {
		program.storage.backend = new FileStorage(value);
	}

	/**
	 * The argument order differs from DatabaseConfig, which takes the driver first.
	 */
	public void setJDBCStorage(String url, String user, String password, String driver) {
		program.storage.backend = new DatabaseConfig(driver, url, user, password);
	}

	public void setUseXSLT(boolean value) throws Exception{
		program.server.settings.setEnabled(value);
	}
	
	public void addForm(XMLForm form) {
		program.indexing.forms.addForm(form);
	}

	public void addGroup(XMLGroup group) {
		program.indexing.groups.addGroup(group);
	}

	public void addRealm(XMLRealm realm) {
		program.indexing.realms.addRealm(realm);
	}

	public void removeAllTypes() {
		program.indexing.types.removeAllTypes();
	}

	public void addType(XMLType value) {
		program.indexing.types.addType(value);
	}

	/**
	 * Sets weight boost and position boost of the first ranking entry together.
	 */
	public void setRankingFirst(int weightBoost, int positionBoost) {
		program.indexing.ranking.weights.weightBoost = weightBoost;
		program.indexing.ranking.weights.positionBoost = positionBoost;
	}

	/**
	 * Counterpart of setRankingFirst for the rules entry.
	 */
	public void setRankingOther(int weightBoost, int positionBoost) {
		program.indexing.ranking.rules.weightBoost = weightBoost;
		program.indexing.ranking.rules.positionBoost = positionBoost;		
	}

	public void addRankingByMask(String mask, int value) {
		program.indexing.ranking.addMask(mask, value);
	}

	public void addLanguage(XMLLanguage lang){
		program.indexing.languages.addLanguage(lang);
	}

	/**
	 * Same as addIncludePage.
	 */
	public void addValidPage(String value){
		addIncludePage(value);
	}

	/**
	 * The UrlPattern is built from the raw string. The add is skipped when contains reports an
	 * equal pattern, so repeated calls keep one entry.
	 */
	public void addIncludePage(String pattern) {
		UrlPattern p = new UrlPattern(pattern);
		MaskList include = program.indexing.pages.include;
		if(!include.contains(p)){
			include.masks.add(p);
		}
	}

	public void addExcludePage(String pattern) {
		UrlPattern p = new UrlPattern(pattern);
		MaskList exclude = program.indexing.pages.exclude;
		if(!exclude.contains(p)){
			exclude.masks.add(p);
		}
	}
	
	/*
	 * Description: remove methods
	 * */
	
	public void deleteValidPages(String[] patterns){
        deleteIncludePages(patterns);
	}

	/**
	 * Removes each given string through MaskList.remove, one at a time; how a string is matched to
	 * a stored pattern is decided by MaskList.
	 */
	public void deleteMaskListPages(String[] patterns, MaskList maskList) {		
		for (int i = 0; i < patterns.length; i++) {
			maskList.remove(patterns[i]);	
		}		
	}

	/**
	 * Clears every exclude pattern, whereas the String[] overload removes only the named ones.
	 */
	public void deleteExcludePages() {
		program.indexing.pages.exclude.masks.removeAllElements();		
	}

	public void deleteIncludePages() {
		program.indexing.pages.include.masks.removeAllElements();
	}

	public void deleteExcludePages(String[] patterns) {
		deleteMaskListPages(patterns, program.indexing.pages.exclude);
	}

	public void deleteIncludePages(String[] patterns) {
		deleteMaskListPages(patterns, program.indexing.pages.include);
	}

	public XMLType getDocumentTypeObject(String name, String mime) {
		return program.indexing.types.getType(name, mime);
	}

	/**
	 * Returns only the numeric code of the XMLType found for this name and MIME type;
	 * getDocumentTypeObject returns the object itself.
	 */
	public int getDocumentType(String name, String mime) {
		return program.indexing.types.getType(name, mime).type;
	}

	public void setDefaultDocumentType(XMLType value){
		this.program.indexing.types.setDefault(value);
	}

	/**
	 * Uses getExactLanguage, whereas getLanguage goes through languages.getLanguage.
	 */
	public XMLLanguage getLanguageById(String value) {
		return this.program.indexing.languages.getExactLanguage(value);
	}

}
