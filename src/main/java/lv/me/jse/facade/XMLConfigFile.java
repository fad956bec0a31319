/*
 * Keeps a parsed XML configuration document together with four values taken from it: the storage
 * folder, the default language, the include masks and the entry-page URLs. setFilename must run
 * first: it checks file access, parses the file and fills the fields, and the setters then replace
 * those values. Each save writes the fields back into the same DOM, replacing the folder text, the
 * default-language attribute and every child of the include and entry-pages elements. It then
 * serialises the whole document.
 */
package lv.me.jse.facade;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import lv.me.jse.index.table.PermissionsException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLConfigFile implements Serializable{

    /**
     * name is the path that save() writes to. It is the file given to setFilename, or search.xml
     * relative to the working directory before that call.
     */
    public String name="search.xml",foldername=null,defaultlanguage=null;
    /**
     * An Enumeration can be walked only once. One save consumes url and validpages, so a later
     * save without new setEntryPages or setValidPages calls writes empty include and entry-pages
     * lists.
     */
    public Enumeration url=null;
    public Enumeration validpages=null;
    public static final String OFFSET="  ",
                                EXTRACTERROR="<p>Servlet engine is not exctracting files from war archive. Read your server manual to find out how to automaticly extract files from war file, or extract files manualy. </p><p>In Tomcat you can try this - open configuration file server.xml, find options unpackWARs, and change it's value to true. Restart Tomcat.</p><p>To extract files manualy, go to the webapps folder, create folder named jse there and unpack files from jse.war into that folder (don't forget about preserving lower/upper case and don't forget about permissions, all files there must have read/write permissions from user running Tomcat). Restart Tomcat.</p>";
    public Document document=null;

    public String getFolderName(String real, String storage) throws SetupException{
        String filename=foldername;
        // Plain concatenation with no separator added; for example, /srv/app/ plus
        // WEB-INF/storage/ gives /srv/app/WEB-INF/storage/.
        if(filename==null) filename=real+storage;
        return filename;
    }
    
    public void setFilename(String arg) throws 
                            SetupException,
                            ParserConfigurationException, 
                            SAXException, 
                            IOException, PermissionsException{
        File file=new File(arg);
        // Existence and read-write access are both checked before parsing, and each failure has
        // its own PermissionsException.
        if(!file.exists())throw new PermissionsException("There is no configuration file jse.xml, package was incorrectly modified or another system misconfiguration.");
        if(!file.canRead() || !file.canWrite())throw new PermissionsException("Not enought rights to access jse.xml configuration file, check read/write permissions for this file. Probably it is because you running program under another user.");
        DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
        // external entities are not resolved
        factory.setFeature("http://xml.org/sax/features/external-general-entities",false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
        DocumentBuilder builder=factory.newDocumentBuilder();
        document=builder.parse(file);
        name=arg;
        // Takes the text of the first folder element's first child. name is set before this line,
        // so it already points at the new file even if reading the values below fails.
        foldername=((Element)document.getElementsByTagName("folder").item(0)).getFirstChild().getNodeValue();
        // an empty folder or the default placeholder means "use the default storage folder"
        if(foldername!=null){ 
            // The if body is an empty statement, so only the else branch acts.
            if(foldername.length()>0 && !foldername.equals("/home/tomcat4/storage/"));
            else foldername=null;
        }
        // DOM getAttribute returns an empty string for a missing attribute, so a missing and an
        // empty attribute both become null below.
        defaultlanguage=((Element)document.getElementsByTagName("languages").item(0)).getAttribute("default");
        if(defaultlanguage!=null && defaultlanguage.length()<=0)
            defaultlanguage=null;
        Vector tmpvalidpages=new Vector(); 
        // Only the first include element is read. Its mask children, in document order, become the
        // include masks, each taken as the text of its first child.
        Element include=(Element)document.getElementsByTagName("include").item(0);
        NodeList nodes=include.getElementsByTagName("mask");
        for(int i=0;i<nodes.getLength();i++){
            tmpvalidpages.add(((Element)nodes.item(i)).getFirstChild().getNodeValue());
        }
        validpages=tmpvalidpages.elements();        
        Vector tmpurl=new Vector();
        // The entry-page URLs are read the same way, from the first entry-pages element and its
        // url children.
        Element pages=(Element)document.getElementsByTagName("entry-pages").item(0);
        nodes=pages.getElementsByTagName("url");
        for(int i=0;i<nodes.getLength();i++)           
            tmpurl.add(((Element)nodes.item(i)).getFirstChild().getNodeValue());
        url=tmpurl.elements();
    }

    public void setStorageFolder(String arg){
        foldername=arg;
    }

    public void setDefaultLanguage(String arg){
        defaultlanguage=arg;
    }

    public void setEntryPages(Enumeration arg){
        url=arg;
    }

    public void setValidPages(Enumeration arg){
        validpages=arg;
    }

    public void save() throws Exception{
        save(name);
    }

    public void save(String arg) throws Exception{
        save(new File(arg));
    }

    public void save(File arg) throws Exception{
        // The finally block closes the stream even when writing fails.
        FileOutputStream out=new FileOutputStream(arg);
        try{
            save(out);
        }finally{
            out.close();
        }
    }

    public void save(OutputStream os) throws Exception{
        Element pages=(Element)document.getElementsByTagName("folder").item(0);
        Node nd;
        // null (the default folder, no default language) keeps what the file has
        if(foldername!=null){
            // Replaces only the first child of folder, which holds the folder text read by
            // setFilename.
            pages.removeChild(pages.getFirstChild());
            pages.appendChild(document.createTextNode(foldername));
        }
        Element languages=(Element)document.getElementsByTagName("languages").item(0);
        if(defaultlanguage!=null) languages.setAttribute("default",defaultlanguage);

        pages=(Element)document.getElementsByTagName("include").item(0);
        while((nd=pages.getFirstChild())!=null) pages.removeChild(nd);
        Enumeration entries=validpages;
        while(entries.hasMoreElements()){
            String s=(String)entries.nextElement();
            Element entry=document.createElement("mask");
            entry.appendChild(document.createTextNode(s));
            pages.appendChild(entry);
        }
        pages=(Element)document.getElementsByTagName("entry-pages").item(0);
        while((nd=pages.getFirstChild())!=null) pages.removeChild(nd);
        entries=url;
        while(entries.hasMoreElements()){
            String s=(String)entries.nextElement();
            Element entry=document.createElement("url");
            entry.appendChild(document.createTextNode(s));
            pages.appendChild(entry);
        }
        // A default Transformer copies the DOM unchanged to the stream without adding indentation.
        Transformer t=TransformerFactory.newInstance().newTransformer();
        t.transform(new DOMSource(document),new StreamResult(os));
        os.flush();
        // The stream is closed here, so save(File) closing it again in its finally block has no
        // further effect.
        os.close();
    }
}
