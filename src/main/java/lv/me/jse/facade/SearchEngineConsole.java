/*
 * Command-line entry point: loads /jse.xml from the classpath, builds a SearchEngine, runs the
 * command named by the first argument with the remaining arguments, then stops the engine. put and
 * unknown commands do nothing besides the stop.
 */
package lv.me.jse.facade;

import java.io.File;
import java.io.InputStream;

import lv.me.jse.search.RequestQuery;

public class SearchEngineConsole {
    public static void main(String[] args) {
        try {
        	new SearchEngineConsole(args);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    public SearchEngineConsole(String[] args) throws Exception {    
        InputStream configin = getClass().getResourceAsStream("/jse.xml");
        SearchEngine engine = new SearchEngine(configin);
    
	    // With no arguments this throws ArrayIndexOutOfBoundsException, which main prints.
	    String command = args[0];
	    if(command.equals("add")) {
	        engine.addURL(pop(args));
	    } else if(command.equals("addfile")) {
	        engine.addFile(pop(args));
	    } else if(command.equals("put")) {
	    } else if(command.equals("hotupdate")) {
	        engine.hotUpdate(pop(args));
	    } else if(command.equals("crawl")) {
	        engine.crawlURL(pop(args));
	    } else if(command.equals("crawlfolder")) {
	        engine.crawlFolder(pop(args));
	    } else if(command.equals("log")) {
	        // Reports go to the current directory.
	        engine.generateReports(new File("."));
	    } else if(command.equals("index")) {
	        engine.index();
	    } else if(command.equals("delete")) {
	        engine.delete(pop(args));
	    } else if(command.equals("replace")) {
	        engine.replace(pop(args));
	    } else if(command.equals("optimize")) {
	        engine.optimize();
	    } else if(command.equals("search")) {
		    // Only args[1] is used as the query, and results go to standard output.
		    RequestQuery query = new RequestQuery(args[1], engine.getXMLConfig().getLanguage("zzzzzzzzz"), 0, engine.getXMLConfig().getPageSize());
	        engine.search(query, System.out);
	    } else if(command.equals("clean")) {
	        engine.clean();
	    }
	    // Closes the tables, so what the command stored is on disk, and the log.
	    engine.stop();
	}

    /**
     * Drops the first element: {"crawl", "a", "b"} becomes {"a", "b"}.
     */
    public static String[] pop(String[] args) {
        String[] newargs = new String[args.length-1];
        for(int i=1;i<args.length;i++) {
            newargs[i-1] = args[i];
        }
        return newargs;
    }

}
