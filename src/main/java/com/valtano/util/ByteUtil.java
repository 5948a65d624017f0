package com.valtano.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

/**
 * General utility routines dealing with bytes and streams
 */
public class ByteUtil
{
  /**
   * Fetched once when the class loads; reportBug checks it for null before each use, so bugs can
   * be reported before logging is set up.
   */
  private static final com.valtano.logging.Log2 log = LogUtils.getLogger();
     
  public final static byte[] CRLF = "\r\n".getBytes();
  public final static byte[] LF = "\n".getBytes();
  public final static byte[] COLON = ":".getBytes();
  public final static byte[] COLON_SPACE = ": ".getBytes();

  // If true, bugs are not printed, logged or passed to the bug listener
  public static boolean silent = false;

  public final static Map registry = new HashMap();

  /**
   * Returns the system identity hash code for the object
   */
  public static int identityHash(Object o)
  {
    return System.identityHashCode(o);
  }

  /**
   * 4096 spaces, so padding accepts n from 0 to 4096 only.
   */
  private static String spaces;
  static
  {
    char[] c = new char[4096];
    for (int i = 0; i < c.length; i++)
    {
      c[i] = ' ';
    }
    spaces = new String(c);
  }

  /**
   * Called when the system discovers a condition that is not recoverable -
   * basically a bug. Unless silent is set, the bug is printed, logged and
   * passed to the bug listener; a BugException is always thrown.
   * 
   * @param message
   * @param cause
   *          If you don't know or have an exception, use the alias
   *          reportBugMessage()
   */
  public final static void reportBug(String message, Throwable cause)
  {
    if (message == null)
    {
      message = "Impossible";
    }

    // Only one level is unwrapped; the target exception becomes the cause and the one that is
    // logged.
    if (cause instanceof InvocationTargetException)
    {
      // In the case of method.invoke exceptions, the actual resulting exception
      // is the one that should be examined
      InvocationTargetException e = (InvocationTargetException)cause;
      cause = e.getTargetException();
    }

    // Create an exception whose cause is the one passed into us
    BugException newE = new BugException(message);

    // BugException is thrown on every path. Since reportBug declares no checked exception, it is
    // unchecked. silent only suppresses output, lastBug and the listener.
    if (cause != null)
    {
      // Make sure our caller sees the one we saw
      newE.initCause(cause);

      if (!silent)
      {
        // With a cause, output goes to both stderr and the log. Without one, stderr gets the stack
        // only when there is no log.
        System.err.println("Bug - should not occur (Exception provided): " + message);
        cause.printStackTrace(System.err);
        if (log != null)
        {
          log.fatal("Bug - should not occur (Exception provided): " + message, cause);
        }

        ByteUtil.lastBug = cause;
        if (bugListener != null)
        {
          bugListener.onBug(message, cause);
        }
      }
    }
    else
    {
      if (!silent)
      {
        System.err.println("Bug - should not occur " + message);

        // Gives the log and listener a stack trace pointing at the caller when no exception was
        // supplied.
        Exception c = new Exception(message);
        c.fillInStackTrace();
        if (log != null)
        {
          log.fatal("Bug - should not occur (No Exception): " + message, c);
        }
        else
        {
          System.err.println("Bug - should not occur (No Exception): " + message);
          c.printStackTrace(System.err);            
        }
        ByteUtil.lastBug = c;
        if (bugListener != null)
        {
          bugListener.onBug(message, c);
        }
      }
    }

    throw newE;
  }

  public final static void reportBugCause(Throwable cause)
  {
    reportBug(null, cause);
  }

  public final static void reportBugMessage(String message)
  {
    reportBug(message, null);
  }

  public static BugHandler bugListener;
  public static String hostName;
  public static Throwable lastBug;

  /**
   * Returns the host name of this machine
   */
  public static String localHostName()
  {
    // A non-null hostName always wins over the lookups below.
    if (hostName != null)
    {
      return hostName;
    }
    try
    {
      return InetAddress.getLocalHost().getHostName();
    }
    catch (UnknownHostException e)
    {
    }
    // Fall back to the hostname command
    Process proc = null;
    try
    {
      // Reached only when the local host name cannot be resolved. Returns "unknownHost" if the
      // command cannot start. readLine returns null if it prints nothing.
      proc = Runtime.getRuntime().exec("hostname");
    }
    catch (IOException e1)
    {
    }
    if (proc == null)
    {
      return "unknownHost";
    }
    BufferedReader in = new BufferedReader(new InputStreamReader(proc.getInputStream()));
    try
    {
      return in.readLine();
    }
    catch (IOException e2)
    {
    }
    return "unknownHost";
  }

  /**
   * Removes NUL characters and escapes LF, TAB and CR characters in a string
   * that may be displayed
   */
  public static String escapeControl(String s)
  {
    if (s == null)
    {
      return "null";
    }
    // Existing backslashes are not escaped, so the output cannot be turned back into the input
    // exactly.
    s = s.replace("\0", ""); // NUL characters
    s = s.replace("\n", "\\n");
    s = s.replace("\t", "\\t");
    return s.replace("\r", "\\r");
  }

  /**
   * Return n spaces
   */
  public static String padding(int n)
  {
    // n must be 0 to 4096, else StringIndexOutOfBoundsException.
    return spaces.substring(0, n);
  }

  /**
   * Returns the unsigned value of a signed byte
   */
  final static public long toUnsigned(byte b)
  {
    // For example, -1 becomes 255 and -128 becomes 128.
    if (b < 0)
    {
      return 256 + b;
    }
    return b;
  }

  /**
   * Given a byte array, return a byte array with the uppercase ASCII letters
   * changed to lowercase
   */
  final public static byte[] toLowerCase(byte[] bytes)
  {
    byte[] newBytes = new byte[bytes.length];
    for (int i = 0; i < bytes.length; i++)
    {
      // Bytes 0x80 and above are negative here, so only 'A' to 'Z' change. For example, 'A' (65) +
      // 32 = 'a' (97).
      if (bytes[i] >= 'A' && bytes[i] <= 'Z')
      {
        newBytes[i] = (byte)(bytes[i] + ('a' - 'A'));
      }
      else
      {
        newBytes[i] = bytes[i];
      }
    }
    return newBytes;
  }

  /**
   * Returns a string from an array of bytes
   */
  public final static String asciiString(byte[] buf, int count)
  {
    if (buf == null)
    {
      return null;
    }
    // Decoded with the platform default charset, as are intToBytes and bytesToInt.
    return new String(buf, 0, count);
  }

  /**
   * Returns a byte representation for the given integer
   */
  public final static byte[] intToBytes(int i)
  {
    return Integer.toString(i).getBytes();
  }

  /**
   * Returns an integer value from an array of bytes
   */
  public final static int bytesToInt(byte[] buf, int count)
  {
    // Non-numeric text throws NumberFormatException.
    return Integer.parseInt(new String(buf, 0, count));
  }

  /**
   * Returns true if input has exactly actual bytes and they are identical to
   * the first bytes of buf
   */
  public final static boolean bytesEqual(byte[] input, byte[] buf, int actual)
  {
    // Two nulls are equal here. buf must hold at least actual bytes.
    if (input == buf)
    {
      // Special case - same byte array
      return true;
    }

    if (input == null || buf == null)
    {
      return false;
    }

    if (input.length != actual)
    {
      return false;
    }

    for (int i = 0; i < input.length; i++)
    {
      if (input[i] != buf[i])
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Writes each character of data as a single byte into buf at pos
   * 
   * Returns the position (index) just after the place where data was written
   */
  public final static int writeAscii(String data, byte[] buf, int pos)
  {
    char[] chars = data.toCharArray();
    final int len = chars.length;
    for (int i = 0; i < len; i++)
    {
      // The cast keeps only the low 8 bits, so chars above 0xFF are truncated. buf must have room
      // for data.length() bytes.
      buf[pos + i] = (byte)chars[i];
    }
    return pos + len;
  }

  /**
   * Reads a string of exactly len characters, one byte each, from buf at pos
   */
  public final static String readAscii(int len, byte[] buf, int pos)
  {
    char[] buffer = new char[len];
    for (int i = 0; i < len; i++)
    {
      buffer[i] = (char)(buf[pos + i]);
    }
    return String.valueOf(buffer);
  }

  /**
   * Based on UTF16 encoded string
   */
  public final static int writeUtf16(String s, byte[] buf, int p)
  {
    // Writes the string without any length prefix
    byte[] stringBuf = utf16Bytes(s);

    // Now copy the bytes where we want them
    System.arraycopy(stringBuf, 0, buf, p, stringBuf.length);

    // Two bytes per char with no byte order mark. For example, "ab" writes 4 bytes.
    return p + stringBuf.length;
  }

  /**
   * Returns the UTF-16LE byte representation of a string
   */
  public final static byte[] utf16Bytes(String s)
  {
    byte[] bytes = (byte[])null;
    try
    {
      bytes = s.getBytes("UTF-16LE");
    }
    catch (UnsupportedEncodingException e)
    {
      // Serious error - this should never happen
      throw new RuntimeException("(bug) - unsupported encoding UTF-16LE");
    }

    return bytes;
  }

  /**
   * Returns a string decoded as UTF-16LE from raw bytes
   */
  public final static String readUtf16(int length, byte[] buf, int pos)
  {
    // Decode this
    String decoded;
    try
    {
      // length counts bytes, not chars, so it should be even.
      decoded = new String(buf, pos, length, "UTF-16LE");
    }
    catch (UnsupportedEncodingException e)
    {
      // bug - this should never happen
      reportBugCause(e);
      // Not reached, because reportBugCause always throws.
      return null;
    }
    return decoded;
  }

  /**
   * Writes a long in LITTLE ENDIAN format (as many bytes as you tell me)
   * 
   * @param value
   * @param length
   *          number of bytes to write
   * @param buf
   * @param pos
   * @return the position after value has been written
   */
  public final static int writeLittleEndian(long value, int length, byte[] buf, int pos)
  {
    // Only lengths 1, 2 and 4 stop early. Any other length writes 8 bytes. For example, 0x1234
    // with length 2 writes 0x34, 0x12.
    buf[pos] = (byte)(value & 0xff);
    if (length == 1)
    {
      return pos + 1;
    }
    buf[pos + 1] = (byte)((value >> 8) & 0xff);
    if (length == 2)
    {
      return pos + 2;
    }
    buf[pos + 2] = (byte)((value >> 16) & 0xff);
    buf[pos + 3] = (byte)((value >> 24) & 0xff);
    if (length == 4)
    {
      return pos + 4;
    }
    buf[pos + 4] = (byte)((value >> 32) & 0xff);
    buf[pos + 5] = (byte)((value >> 40) & 0xff);
    buf[pos + 6] = (byte)((value >> 48) & 0xff);
    buf[pos + 7] = (byte)((value >> 56) & 0xff);
    return pos + 8;
  }

  /**
   * Returns a value created from data interpreted as a little-endian integer
   * 
   * @param len
   *          number of bytes to read
   * @param buf
   * @param pos
   * @return the value read
   */
  public final static long readLittleEndian(int len, byte[] buf, int pos)
  {
    long ret = 0;
    // len 4 yields 0 to 4294967295. With 8 bytes, a top byte of 0x80 or more gives a negative
    // long.
    ret += toUnsigned(buf[pos]);
    if (len == 1)
    {
      return ret;
    }
    ret += (toUnsigned(buf[pos + 1]) << 8);
    if (len == 2)
    {
      return ret;
    }
    ret += (toUnsigned(buf[pos + 2]) << 16);
    ret += (toUnsigned(buf[pos + 3]) << 24);
    if (len == 4)
    {
      return ret;
    }
    ret += (toUnsigned(buf[pos + 4]) << 32);
    ret += (toUnsigned(buf[pos + 5]) << 40);
    ret += (toUnsigned(buf[pos + 6]) << 48);
    ret += (toUnsigned(buf[pos + 7]) << 56);
    return ret;
  }

  /**
   * Shared by every drain call; only the counts are used, never the contents.
   */
  private static byte[] buffer = new byte[16 * 1024];

  /**
   * Reads the contents of an InputStream until EOF, discarding the data
   */
  public final static int drain(InputStream in) throws IOException
  {
    int total = 0;
    int bytesRead = 0;

    while (true)
    {
      bytesRead = in.read(buffer);
      if (bytesRead == -1)
      {
        // End of stream
        break;
      }
      total += bytesRead;
    }

    return total;
  }

  /**
   * Copies the contents of an InputStream to an OutputStream until EOF
   */
  public final static int copyStream(InputStream in, OutputStream out) throws IOException
  {
    byte[] buffer = new byte[16 * 1024];
    int total = 0;
    int bytesRead = 0;

    while (true)
    {
      bytesRead = in.read(buffer);
      if (bytesRead == -1)
      {
        // End of stream
        break;
      }
      total += bytesRead;
      out.write(buffer, 0, bytesRead);
    }

    return total;
  }

  /**
   * Copies the contents of an InputStream to an OutputStream until EOF or
   * until limit bytes have been read
   */
  public final static int copyLimited(InputStream in, OutputStream out, byte[] buffer, int limit)
      throws IOException
  {
    int total = 0;
    int bytesRead = 0;
    int requested = 0;

    while (true)
    {
      bytesRead = in.read(buffer, 0, buffer.length);
      if (bytesRead == -1)
      {
        // End of stream
        break;
      }
      total += bytesRead;

      // Trims the final write to the limit. For example, limit 100, total 120, bytesRead 50 writes
      // 30 bytes.
      if (total > limit)
      {
        // over limit - the total bytes written is exactly
        // "limit"
        out.write(buffer, 0, bytesRead - (total - limit));
        return limit;
      }

      out.write(buffer, 0, bytesRead);
      requested = total;
    }

    return total;
  }

  /**
   * Given a particular method depth on the stack for the caller, get the
   * appropriate element from the stack trace Note zero is this method
   */
  public static StackTraceElement getStackElement(int nestingLevel)
  {
    StackTraceElement[] elements = (new Throwable()).getStackTrace();
    // Index 0 is getStackElement itself. Too large an index throws ArrayIndexOutOfBoundsException.
    return elements[nestingLevel];
  }

  /**
   * Returns the name of the calling class Note nestingLevel of zero is the
   * caller of getCallerClassName (unlike getStackElement.
   */
  public static String getCallerClassName(int nestingLevel)
  {
    // Skip this method and getStackElement
    StackTraceElement elem = getStackElement(nestingLevel + 2);
    // The +2 skips getStackElement and this method, so 0 names the direct caller.
    return elem.getClassName();
  }

  /**
   * Combines the two hash codes
   */
  public static int hashCombine(int h1, int h2)
  {
    // Overflow wraps silently. For example, hashCombine(1, 2) = 39, and the order of arguments
    // matters.
    int c = h1 * 37;
    c += h2;
    return c;
  }

  /**
   * Combines the hash code with the hash code of the object (0 for null)
   */
  public static int hashCombine(int h, Object o)
  {
    return hashCombine(h, (o == null ? 0 : o.hashCode()));
  }

  /**
   * Called to print the object to a string (overrides java Object)
   */
  @Override
  public String toString()
  {
    return this.getClass().toString();
  }

  public static boolean ready = true;
}
