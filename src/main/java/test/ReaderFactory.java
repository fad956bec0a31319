/*
 * Opens a StreamReader on the input, then wraps it in FirstKindReader or CheckedEntry depending on
 * its kind; otherwise the plain reader is returned.
 */
package test;

import java.io.IOException;
import java.io.InputStream;

public 
class ReaderFactory {
    
    
    public static 
    StreamReader create(InputStream input) throws StructureException, ParseError, FormatException, IOException  { 
        
        StreamReader reader = new StreamReader(input); 
        
        
        if (reader.isFirstKind()) { 
            reader = new FirstKindReader(reader);
        }
                
        else if (reader.isSecondKind())
        {
            reader = new CheckedEntry(reader);
        }
        
        return reader; 
    }
}
