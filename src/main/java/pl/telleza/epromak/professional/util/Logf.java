/*
 * Logging facade that sends each call either to an IServerLog delegate or, when there is none, to
 * SimpleAppletLog's file and/or the console. The constructors load the delegate by reflection,
 * using the class given to setServerLog or ServerLog by default. If loading fails, the stack trace
 * is printed and log stays null. The flags and the chosen class are static and shared by every
 * instance, so setServerLog must run before the instances it should affect are built. Every level
 * method checks its level first, then builds the string, then picks its route using the same test
 * the check used.
 */
package pl.telleza.epromak.professional.util;

import java.lang.reflect.Constructor;
import java.util.logging.Level;

public class Logf {

    /**
     * Null when reflection failed, when serverLogger was false at construction, or when null was
     * passed in; every method then takes the simple path.
     */
    private IServerLog log;

    /**
     * Set only by configureSimpleLogger when it gets a file name, and read by simpleLog.
     */
    private static boolean logToFile = false;
    private static boolean logToConsole = false;

    /**
     * While this is false, the constructors skip reflection and every method uses the simple path,
     * even when a delegate was passed to Logf(IServerLog).
     */
    private static boolean serverLogger = true;
    /**
     * The class must implement IServerLog and have a public constructor taking Class or String, to
     * match the Logf constructor used; otherwise the exception is caught and log stays null.
     */
    private static Class serverLoggerClass;

    public static void setServerLog(Class loggerClass) {
        serverLoggerClass = loggerClass;
    }
    
    /**
     * Wymuszenie uzycia SimpleAppletLog
     */
    public static void disableServerLogger() {
        // This also affects instances that already exist, because each call reads the flag again.
        serverLogger = false;
    }

    /**
     * Konfiguracja logu
     * @param toConsole log to console
     * @param filename log file name
     * @param maxFileCount maximum number of log files
     * @param debugLevel log debug level
     */
    public static void configureSimpleLogger(boolean toConsole, String filename, int maxFileCount, String debugLevel) {
        // A null file name leaves logToFile as it was rather than clearing it.
        if (filename != null)
            logToFile = true;
        logToConsole = toConsole;
        
        // The logger built here sets the level that the is*Enabled checks use when there is no
        // delegate.
        SimpleAppletLog.create(filename, maxFileCount, debugLevel);
    }

    public Logf(Class cl) {
        if (serverLogger) {
            try {
                Class<?> c;
                if (serverLoggerClass == null) {
                    c = Class.forName("pl.telleza.epromak.professional.util.ServerLog");
                } else {
                    c = serverLoggerClass;
                }
                // getConstructor finds only public constructors; a missing one raises
                // NoSuchMethodException, which the catch below absorbs.
                Constructor<?> cons = c.getConstructor(Class.class);
                Object object = cons.newInstance(cl);
                log = (IServerLog)object;
            } catch (Exception e) {
                // After a failure log stays null, so this instance falls back to SimpleAppletLog
                // and the console for its whole life.
                e.printStackTrace();  
            }
        }
    }

    public Logf(String nm) {
        if (serverLogger) {
            try {
                Class<?> c;
                if (serverLoggerClass == null) {
                    c = Class.forName("pl.telleza.epromak.professional.util.ServerLog");
                } else {
                    c = serverLoggerClass;
                }
                // Same lookup as the Class constructor, but it binds the delegate by logger name.
                Constructor<?> cons = c.getConstructor(String.class);
                Object object = cons.newInstance(nm);
                log = (IServerLog)object;
            } catch (Exception e) {
                e.printStackTrace(); 
            }
        }
    }

    /**
     * No reflection is done here, but the delegate is still bypassed while serverLogger is false.
     */
    public Logf(IServerLog log) {
        this.log = log;
    }

    public IServerLog getLog() {
        return log;
    }

    public boolean isErrorEnabled() {
        // Without a delegate this compares java.util.logging level values. With the logger at INFO
        // (800), error passes since SEVERE (1000) >= 800. With no logger configured, getLogLevel
        // is null and every check returns false.
        return (serverLogger && log != null) ? log.isErrorEnabled():
                SimpleAppletLog.getLogLevel()!=null && Level.SEVERE.intValue()>=SimpleAppletLog.getLogLevel().intValue();
    }

    public boolean isWarnEnabled() {
        return (serverLogger && log != null) ? log.isWarnEnabled():
                SimpleAppletLog.getLogLevel()!=null && Level.WARNING.intValue()>=SimpleAppletLog.getLogLevel().intValue();
    }

    public boolean isInfoEnabled() {
        return (serverLogger && log != null) ? log.isInfoEnabled():
                SimpleAppletLog.getLogLevel()!=null && Level.INFO.intValue()>=SimpleAppletLog.getLogLevel().intValue();
    }

    /**
     * Debug maps to FINER (400), so a logger level of FINE (500) leaves debug off, and FINER or
     * lower turns it on.
     */
    public boolean isDebugEnabled() {
        return (serverLogger && log != null) ? log.isDebugEnabled():
                SimpleAppletLog.getLogLevel()!=null && Level.FINER.intValue()>=SimpleAppletLog.getLogLevel().intValue();
    }

    public boolean isTraceEnabled() {
        return (serverLogger && log != null) ? log.isTraceEnabled():
                SimpleAppletLog.getLogLevel()!=null && Level.FINEST.intValue()>=SimpleAppletLog.getLogLevel().intValue();
    }

    /**
     * A null message stays null instead of becoming the text "null", so simpleLog skips it.
     */
    private String toStringVal(Object o) {
        if (o != null) {
            return o.toString();
        }
        return null;
    }

    public void trace(Object message) {
        if (isTraceEnabled()) {
            String m = toStringVal(message);
            // Re-testing serverLogger here means a later disableServerLogger call redirects output
            // at once.
            if (serverLogger && log != null) {
                log.trace(m);
            } else {
                simpleLog(m);
            }
        }
    }

    public void trace(String fmt, Object ... args) {
        if (isTraceEnabled()) {
            // Formatting happens only after the level check, so disabled levels do not pay for
            // String.format.
            String m = String.format(fmt, args);
            if (serverLogger && log != null) {
                log.trace(m);
            } else {
                simpleLog(m);
            }
        }
    }

    public void trace(Object message, Throwable t) {
        if (isTraceEnabled()) {
            String m = toStringVal(message);
            if (serverLogger && log != null) {
                log.trace(m, t);
            } else {
                simpleLog(m,t);
            }
        }
    }

    public void trace(Throwable t, String fmt, Object ... args) {
        if (isTraceEnabled()) {
            String m = String.format(fmt, args);
            if (serverLogger && log != null) {
                log.trace(m, t);
            } else {
                simpleLog(m,t);
            }
        }
    }

    // debug state from the last check: 0 = not checked yet, 1 = enabled, -1 = disabled
    private int debugIsOn = 0;

    /**
     * The check is re-evaluated on every call and only the latest result is stored in debugIsOn,
     * so the field never short-circuits a later check.
     */
    private boolean debugIsEnabled() {
        debugIsOn = (isDebugEnabled()?1:-1);
        return (debugIsOn>0);
    }

    public void debug(Object message) {
        if (debugIsEnabled()) {
            String m = toStringVal(message);
            if (serverLogger && log != null) {
                log.debug(m);
            } else {
                simpleLog(m);                
            }
        }
    }

    public void debug(String fmt, Object ... args) {
        if (debugIsEnabled()) {
            String m = String.format(fmt, args);
            if (serverLogger && log != null) {
                log.debug(m);
            } else {
                simpleLog(m);                
            }
        }
    }

    public void debug(Object message, Throwable t) {
        if (debugIsEnabled()) {
            String m = toStringVal(message);
            if (serverLogger && log != null) {
                log.debug(m, t);
            } else {
                simpleLog(m,t);                
            }
        }
    }

    public void debug(Throwable t, String fmt, Object ... args) {
        if (debugIsEnabled()) {
            String m = String.format(fmt, args);
            if (serverLogger && log != null) {
                log.debug(m, t);
            } else {
                simpleLog(m,t);                
            }
        }    
    }

    public void info(Object message) {
        if (isInfoEnabled()) {
            String m = toStringVal(message);
            if (serverLogger && log != null) {
                log.info(m);
            } else {
                simpleLog(m);                
            }
        }
    }

    public void info(String fmt, Object ... args) {
        if (isInfoEnabled()) {
            String m = String.format(fmt, args);
            if (serverLogger && log != null) {
                log.info(m);
            } else {
                simpleLog(m);                
            }
        }
    }

    public void info(Object message, Throwable t) {
        if (isInfoEnabled()) {
            String m = toStringVal(message);
            if (serverLogger && log != null) {
                log.info(m, t);
            } else {
                simpleLog(m,t);                
            }
        }
    }

    public void info(Throwable t, String fmt, Object ... args) {
        if (isInfoEnabled()) {
            String m = String.format(fmt, args);
            if (serverLogger && log != null) {
                log.info(m, t);
            } else {
                simpleLog(m,t);                
            }
        }
    }

    public void warn(Object message) {
        if (isWarnEnabled()) {
            String m = toStringVal(message);
            if (serverLogger && log != null) {
                log.warn(m);
            } else {
                simpleLog(m);                
            }
        }
    }

    public void warn(String fmt, Object ... args) {
        if (isWarnEnabled()) {
            String m = String.format(fmt, args);
            if (serverLogger && log != null) {
                log.warn(m);
            } else {
                simpleLog(m);                
            }
        }
    }

    public void warn(Object message, Throwable t) {
        if (isWarnEnabled()) {
            String m = toStringVal(message);
            if (serverLogger && log != null) {
                log.warn(m, t);
            } else {
                simpleLog(m,t);                
            }
        }
    }

    public void warn(Throwable t, String fmt, Object ... args) {
        if (isWarnEnabled()) {
            String m = String.format(fmt, args);
            if (serverLogger && log != null) {
                log.warn(m, t);
            } else {
                simpleLog(m,t);                
            }
        }
    }

    /**
     * The delegate receives the Throwable itself; the simple path passes a null message, so only
     * the exception is written.
     */
    public void error(Throwable message) {
        if (isErrorEnabled()) {
            if (serverLogger && log != null) {
                log.error(message);
            } else {
                simpleLog(null, message);                
            }
        }
    }

    public void error(Object message) {
        if (isErrorEnabled()) {
            String m = toStringVal(message);
            if (serverLogger && log != null) {
                log.error(m);
            } else {
                simpleLog(m);                
            }
        }
    }

    /**
     * When the first argument is a String this overload takes precedence over error(Object), so a
     * message containing % is parsed as a format.
     */
    public void error(String fmt, Object ... args) {
        if (isErrorEnabled()) {
            String m = String.format(fmt, args);
            if (serverLogger && log != null) {
                log.error(m);
            } else {
                simpleLog(m);                
            }
        }
    }

    public void error(Object message, Throwable t) {
        if (isErrorEnabled()) {
            String m = toStringVal(message);
            if (serverLogger && log != null) {
                log.error(m, t);
            } else {
                simpleLog(m,t);                
            }
        }
    }

    public void error(Throwable t, String fmt, Object ... args) {
        if (isErrorEnabled()) {
            String m = String.format(fmt, args);
            if (serverLogger && log != null) {
                log.error(m, t);
            } else {
                simpleLog(m,t);                
            }
        }
    }
    
    private void simpleLog(String m) {
        simpleLog(m,null);
    }

    /**
     * File and console output are independent: both, either or neither may run, and a message is
     * dropped when neither was configured.
     */
    private void simpleLog(String m, Throwable t) {
        if (logToFile) {
            // In the file, messages go through SimpleAppletLog.write at INFO and throwables at
            // SEVERE, whatever level the call came from.
            if (m != null)
                SimpleAppletLog.write(m);
            if (t != null)
                SimpleAppletLog.write(t);
        }
        if (logToConsole) {
            if (m != null)
                System.out.println(m);
            // Console stack traces go to standard error while messages go to standard out, so the
            // two streams may interleave.
            if (t != null)
                t.printStackTrace();
        }
    }
}
