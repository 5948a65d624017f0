package com.valtano.util;

/**
 * Text helpers
 */
public class TextUtil
{
  /**
   * Replaces every occurrence of from in s by to (plain text, no patterns)
   */
  public static String replace(String s, String from, String to)
  {
    if (s == null || from == null || from.length() == 0)
    {
      return s;
    }
    StringBuffer result = new StringBuffer(s.length());
    int start = 0;
    int ind;
    while ((ind = s.indexOf(from, start)) >= 0)
    {
      result.append(s, start, ind).append(to);
      start = ind + from.length();
    }
    result.append(s.substring(start));
    return result.toString();
  }
}
