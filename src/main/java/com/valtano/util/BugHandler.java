/*
 * Callback that ByteUtil.reportBug passes a bug's message and throwable to.
 */
package com.valtano.util;

public interface BugHandler
{
  public void onBug(String string, Throwable t);
}
