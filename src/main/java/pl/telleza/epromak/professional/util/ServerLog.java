/*
 * Implements IServerLog on top of an SLF4J Logger, obtained from LoggerFactory by class or by
 * name, or supplied directly. Each logging method checks the matching level and turns the message
 * into text with toString or String.format. It then passes that text to SLF4J as a finished
 * message, so arguments are never handed to SLF4J for its own {} substitution. Logf creates this
 * class reflectively through the Class and String constructors.
 */
package pl.telleza.epromak.professional.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerLog implements IServerLog {

    /**
     * This is the only state, and every level check and log call goes to it.
     */
    private Logger log;

    /**
     * Logf finds this constructor by reflection with parameter type Class, so it must stay public
     * with that signature.
     */
    public ServerLog(Class cl) {
        log = LoggerFactory.getLogger(cl);
    }

    /**
     * Logf's String constructor looks this one up reflectively, so its signature must also stay as
     * it is.
     */
    public ServerLog(String nm) {
        log = LoggerFactory.getLogger(nm);
    }

    public ServerLog(Logger log) {
        this.log = log;
    }

    public Logger getLog() {
        return log;
    }

    @Override
    public boolean exists(String className) {
        try {
            Class.forName(className);    
            return true;
        } catch (ClassNotFoundException exception) {
            return false;
        }
    }

    @Override
    public boolean isDebugEnabled() {
        return log.isDebugEnabled();
    }

    @Override
    public boolean isErrorEnabled() {
        return log.isErrorEnabled();
    }

    @Override
    public boolean isInfoEnabled() {
        return log.isInfoEnabled();
    }

    @Override
    public boolean isTraceEnabled() {
        return log.isTraceEnabled();
    }

    @Override
    public boolean isWarnEnabled() {
        return log.isWarnEnabled();
    }

    /**
     * A null message stays null rather than becoming "null", so SLF4J receives a null message.
     */
    private String toStringVal(Object o) {
        if (o != null) {
            return o.toString();
        }
        return null;
    }

    @Override
    public void trace(Object message) {
        // The level is checked before converting the message, so disabled levels do not build
        // strings; SLF4J checks again inside its call.
        if (isTraceEnabled()) {
            String m = toStringVal(message);
            log.trace(m);
        }
    }

    @Override
    public void trace(String fmt, Object ... args) {
        if (isTraceEnabled()) {
            // String.format uses % specifiers, not SLF4J {} placeholders: fmt "id=%d" with 5 gives
            // "id=5".
            String m = String.format(fmt, args);
            log.trace(m);
        }
    }

    @Override
    public void trace(Object message, Throwable t) {
        if (isTraceEnabled()) {
            String m = toStringVal(message);
            log.trace(m, t);
        }
    }

    @Override
    public void trace(Throwable t, String fmt, Object ... args) {
        if (isTraceEnabled()) {
            String m = String.format(fmt, args);
            log.trace(m, t);
        }
    }

    @Override
    public void debug(Object message) {
        if (isDebugEnabled()) {
            String m = toStringVal(message);
            log.debug(m);
        }
    }

    @Override
    public void debug(String fmt, Object ... args) {
        if (isDebugEnabled()) {
            String m = String.format(fmt, args);
            log.debug(m);
        }
    }

    @Override
    public void debug(Object message, Throwable t) {
        if (isDebugEnabled()) {
            String m = toStringVal(message);
            log.debug(m, t);
        }
    }

    @Override
    public void debug(Throwable t, String fmt, Object ... args) {
        if (isDebugEnabled()) {
            String m = String.format(fmt, args);
            log.debug(m, t);
        }
    }

    @Override
    public void info(Object message) {
        if (isInfoEnabled()) {
            String m = toStringVal(message);
            log.info(m);
        }
    }

    @Override
    public void info(String fmt, Object ... args) {
        if (isInfoEnabled()) {
            String m = String.format(fmt, args);
            log.info(m);
        }
    }

    @Override
    public void info(Object message, Throwable t) {
        if (isInfoEnabled()) {
            String m = toStringVal(message);
            log.info(m, t);
        }
    }

    @Override
    public void info(Throwable t, String fmt, Object ... args) {
        if (isInfoEnabled()) {
            String m = String.format(fmt, args);
            log.info(m, t);
        }
    }

    @Override
    public void warn(Object message) {
        if (isWarnEnabled()) {
            String m = toStringVal(message);
            log.warn(m);
        }
    }

    @Override
    public void warn(String fmt, Object ... args) {
        if (isWarnEnabled()) {
            String m = String.format(fmt, args);
            log.warn(m);
        }
    }

    @Override
    public void warn(Object message, Throwable t) {
        if (isWarnEnabled()) {
            String m = toStringVal(message);
            log.warn(m, t);
        }
    }

    @Override
    public void warn(Throwable t, String fmt, Object ... args) {
        if (isWarnEnabled()) {
            String m = String.format(fmt, args);
            log.warn(m, t);
        }
    }

    @Override
    public void error(Throwable message) {
        if (isErrorEnabled()) {
            // The text is the throwable's toString, the class name plus its message, and the
            // throwable is also passed so SLF4J records the stack trace.
            String m = toStringVal(message);
            log.error(m, message);
        }
    }

    @Override
    public void error(Object message) {
        if (isErrorEnabled()) {
            String m = toStringVal(message);
            log.error(m);
        }
    }

    @Override
    public void error(String fmt, Object ... args) {
        if (isErrorEnabled()) {
            String m = String.format(fmt, args);
            log.error(m);
        }
    }

    @Override
    public void error(Object message, Throwable t) {
        if (isErrorEnabled()) {
            String m = toStringVal(message);
            log.error(m, t);
        }
    }

    @Override
    public void error(Throwable t, String fmt, Object ... args) {
        if (isErrorEnabled()) {
            // The formatted text goes through SLF4J's (String, Throwable) overload, so the stack
            // trace is attached after the message.
            String m = String.format(fmt, args);
            log.error(m, t);
        }
    }
}
