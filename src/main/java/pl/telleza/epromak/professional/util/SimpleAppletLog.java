/*
 * Keeps one static java.util.logging Logger that writes to rotating files in the user's home
 * directory. create builds it, write does nothing until then, and getLogLevel exposes the level
 * that Logf's fallback checks use. Each create call replaces the static reference; create is
 * synchronized but write and getLogLevel are not.
 */
package pl.telleza.epromak.professional.util;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class SimpleAppletLog {

    private static Logger logger = null;

    public static Level getLogLevel() {
        return (logger!=null?logger.getLevel():null);
    }

    public static synchronized void create(String filename, int maxFileCount, String debugLevel) {
        // Zero or negative counts become a single file.
        if(maxFileCount<=0) {
            maxFileCount = 1;
        }
        // Only the part after the last separator is kept, so a/b/app.log becomes app.log where the
        // separator is '/'; that name is also the Logger name.
        filename = filename.substring(filename.lastIndexOf(File.separator)+1);
        logger = Logger.getLogger(filename);
        Level level = Level.INFO;
        try {
            // A null or unparseable level prints the stack trace and keeps INFO.
            level = Level.parse(debugLevel);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        
        logger.setLevel(level);
        // Parent handlers are turned off so records do not also reach the root logger's console
        // handler.
        logger.setUseParentHandlers(false);
        if (!Level.OFF.equals(level)) { // przy poziomie OFF nie tworzymy pliku logu
            try {
                String fname = "%h"+File.separator+filename;
                // %h is the home directory and %g the rotation number: app.log becomes
                // %h/app_%g.log (app_0.log, app_1.log and so on), while app with no dot becomes
                // app_%g.
                fname = insertOrAppend(fname, ".", "_%g");
                // Each file is limited to 10,000,000 bytes, rotating over maxFileCount files, and
                // append is false so the first file is overwritten at startup.
                FileHandler handler = new FileHandler(fname, 10000000, maxFileCount, false);
                handler.setFormatter(new SimpleFormatter());
                handler.setLevel(level);
                logger.addHandler(handler);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }        
    }
    
    public static synchronized void create(String filename, String level) {
        create(filename, 10, level);
    }

    public static void write(String s) {
        if (logger != null) {
            // Every plain message is written at INFO, so it is dropped when the logger level is
            // above INFO.
            logger.logp(Level.INFO, "", "", s);
        }
    }
    
    public static void write(Throwable exception) {
        if (logger != null) {
            // The exception is logged at SEVERE, using its localized message as the text along
            // with its stack trace.
            logger.logp(Level.SEVERE, "", "", exception.getLocalizedMessage(), exception);
        }
    }    
    
    private static String insertOrAppend(String originalString, String searchedString, String stringToInsert) {
        if (originalString == null) {
            return null;
        }
        if (stringToInsert == null) {
            stringToInsert = "";
        }
        if (searchedString == null || searchedString.length() == 0) {
            return originalString + stringToInsert;
        }
        int index = originalString.lastIndexOf(searchedString);
        if (index >= 0) {
            // The insert goes before the last match: "x.a.log" with "." gives "x.a_%g.log".
            return originalString.substring(0, index) + stringToInsert + originalString.substring(index);
        } else {
            return originalString + stringToInsert;
        }
    }

    public static synchronized boolean created() {
        // True after any create call, even one whose file handler could not be opened.
        return logger != null;
    }    
}
