/*
 * Adapts the Log2 interface to a Log4J 1.x Logger looked up by name. Each level method forwards to
 * Logger.log with this class's name as the caller boundary, so Log4J reports the caller's location
 * rather than this adapter. The Logger is fetched lazily and kept in a transient field, so after
 * deserialization only the name survives and the next call looks it up again.
 */
package com.valtano.util.log4j;

import java.io.Serializable;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

import com.valtano.logging.Log2;

public class Log4jLogger implements Log2, Serializable
{
  /**
   * Passed to each log call so Log4J skips frames of this class when finding the calling location.
   */
  private static final String fqcn = Log4jLogger.class.getName();
  private transient Logger logger;
  private String name;
  private static Priority traceLevel;

  public Log4jLogger(String name)
  {
    this.name = name;
  }

  static
  {
    // Fails class initialization unless Level is a subclass of Priority, as in Log4J 1.2.
    if (!Priority.class.isAssignableFrom(org.apache.log4j.Level.class))
    {
      throw new InstantiationError("Log4J 1.2 not available");
    }

    // Use TRACE where the Log4J version has it, else DEBUG
    try
    {
      // Reflection lets this class load against Log4J releases that have no TRACE constant.
      traceLevel = (Priority)Level.class.getDeclaredField("TRACE").get(null);
    }
    catch (Exception e)
    {
      traceLevel = Level.DEBUG;
    }
  }

  @Override
  public void trace(Object message)
  {
    getLogger().log(fqcn, traceLevel, message, null);
  }
 
  @Override
  public void debug(Object message)
  {
    getLogger().log(fqcn, Level.DEBUG, message, null);
  }

  @Override
  public void debug(Object message, Throwable error)
  {
    getLogger().log(fqcn, Level.DEBUG, message, error);
  }
  
  @Override
  public void info(Object message)
  {
    getLogger().log(fqcn, Level.INFO, message, null);
  }

  @Override
  public void warn(Object message)
  {
    getLogger().log(fqcn, Level.WARN, message, null);
  }

  @Override
  public void warn(Object message, Throwable error)
  {
    getLogger().log(fqcn, Level.WARN, message, error);
  }

  @Override
  public void error(Object message)
  {
    getLogger().log(fqcn, Level.ERROR, message, null);
  }

  @Override
  public void error(Object message, Throwable error)
  {
    getLogger().log(fqcn, Level.ERROR, message, error);
  }

  @Override
  public void fatal(Object message, Throwable error)
  {
    getLogger().log(fqcn, Level.FATAL, message, error);
  }

  public Logger getLogger()
  {
    if (logger == null)
    {
      logger = Logger.getLogger(name);
    }
    return logger;
  }

  @Override
  public boolean isDebugEnabled()
  {
    return getLogger().isDebugEnabled();
  }
  
  @Override
  public boolean isInfoEnabled()
  {
    return getLogger().isInfoEnabled();
  }

  @Override
  public boolean isTraceEnabled()
  {
    // Checks traceLevel, so where it fell back to DEBUG this gives the same answer as
    // isDebugEnabled.
    return getLogger().isEnabledFor(traceLevel);
  }

  @Override
  public boolean isWarnEnabled()
  {
    return getLogger().isEnabledFor(Level.WARN);
  }



}
