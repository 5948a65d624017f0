/*
 * Unchecked exception for an internal inconsistency; it carries only a message.
 */
package com.valtano.util;

/**
 * Thrown by ByteUtil.reportBug for a condition that should never occur. Unchecked, so that
 * reportBug can be called from anywhere.
 */
public class BugException extends RuntimeException
{
  public BugException(String message)
  {
    super(message);
  }
}
