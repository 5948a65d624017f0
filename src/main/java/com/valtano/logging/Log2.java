package com.valtano.logging;

/**
 * Minimal logging interface with TRACE/DEBUG/INFO/WARN/ERROR/FATAL levels.
 */
public interface Log2
{
  // Returns true if DEBUG level logging is enabled for this logger
  boolean isDebugEnabled();

  // Returns true if INFO level logging is enabled for this logger
  boolean isInfoEnabled();

  // Returns true if TRACE level logging is enabled for this logger
  boolean isTraceEnabled();

  // Returns true if WARN level logging is enabled for this logger
  boolean isWarnEnabled();

  // Write a message at log level TRACE.
  void trace(Object msg);

  // Write a message at log level DEBUG message.
  void debug(Object msg);

  // Write a message at log level DEBUG with a Throwable.
  void debug(Object msg, Throwable t);

  // Write a message at log level INFO message.
  void info(Object msg);

  // Write a message at log level WARN message.
  void warn(Object msg);

  // Write a message at log level WARN message with a Throwable.
  void warn(Object msg, Throwable t);

  // Write a message at log level ERROR message.
  void error(Object msg);

  // Write a message at log level ERROR message with a Throwable.
  void error(Object msg, Throwable t);

  // Write a message at log level FATAL message with a Throwable.
  void fatal(Object msg, Throwable t);
}
