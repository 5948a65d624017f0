package com.valtano.util;

/**
 * String helpers
 */
public class StringUtil
{
  /**
   * Equality that allows nulls: two nulls are equal, a null and a string are not
   */
  public static boolean safeEquals(String s1, String s2)
  {
    if (s1 == null)
    {
      return s2 == null;
    }
    return s1.equals(s2);
  }
}
