/*
 * Creates loggers. The no-argument form names the logger after the calling class, and each call
 * builds a new Log4jLogger rather than reusing one.
 */
package com.valtano.util;

import com.valtano.logging.Log2;
import com.valtano.util.log4j.Log4jLogger;

/**
 * Hands out the package's loggers (Log4J through Log4jLogger).
 */
public class LogUtils
{
  /**
   * When false, credentials print their password as &lt;suppressed&gt;.
   */
  public static boolean showPasswords = false;

  /**
   * Returns the logger named after the calling class
   */
  public static Log2 getLogger()
  {
    // Level 1 skips this method, so the name is that of our caller
    return getLogger(ByteUtil.getCallerClassName(1));
  }

  /**
   * Returns the logger with the given name
   */
  public static Log2 getLogger(String name)
  {
    return new Log4jLogger(name);
  }
}
