package com.valtano.util;

import com.valtano.logging.Log2;

/**
 * Short form of LogUtils for the util classes.
 */
public class LogUtil
{
  /**
   * Returns the logger named after the calling class
   */
  public static Log2 getLog()
  {
    return LogUtils.getLogger(ByteUtil.getCallerClassName(1));
  }
}
