/*
 * Defines the logging contract that Logf forwards to when it has a delegate. It offers a check for
 * each of five levels and four overloads per level: a plain message, a format string with
 * arguments, a message with a throwable, and a throwable followed by a format string. Logf creates
 * implementations reflectively, so an implementing class needs a public constructor taking a Class
 * or a String.
 */
package pl.telleza.epromak.professional.util;

public interface IServerLog {

    /**
     * In ServerLog this reports whether the named class can be loaded, and it does not depend on
     * the wrapped logger.
     */
    boolean exists(String className);

    boolean isDebugEnabled();

    boolean isErrorEnabled();

    boolean isInfoEnabled();

    boolean isTraceEnabled();

    boolean isWarnEnabled();

    void trace(Object message);

    void trace(String fmt, Object ... args);

    void trace(Object message, Throwable t);

    void trace(Throwable t, String fmt, Object ... args);

    void debug(Object message);

    void debug(String fmt, Object ... args);

    void debug(Object message, Throwable t);

    void debug(Throwable t, String fmt, Object ... args);

    void info(Object message);

    void info(String fmt, Object ... args);

    void info(Object message, Throwable t);

    void info(Throwable t, String fmt, Object ... args);

    void warn(Object message);

    void warn(String fmt, Object ... args);

    void warn(Object message, Throwable t);

    void warn(Throwable t, String fmt, Object ... args);

    void error(Object message);

    /**
     * Only error has this overload, which takes a bare Throwable with no separate message.
     */
    void error(Throwable message);

    void error(String fmt, Object ... args);

    void error(Object message, Throwable t);

    void error(Throwable t, String fmt, Object ... args);
}
