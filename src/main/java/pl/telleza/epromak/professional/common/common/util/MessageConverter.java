/*
 * Decodes text fields from raw message bytes using the Cp1250 charset.
 */
package pl.telleza.epromak.professional.common.common.util;

import java.io.UnsupportedEncodingException;

import pl.telleza.epromak.professional.xdp.XdpMsg;
import pl.telleza.epromak.professional.xdp.XdpMsgUndef;

public final class MessageConverter {
  /**
   * Returns the four bytes at offset 47 as text only when no message is current or the current one
   * is an XdpMsgUndef. Otherwise, or if the charset is unavailable, it returns an empty string.
   */
  public static String decodeHeader(byte[] data, XdpMsg currentMsg) {
    String scope = "";
    if (currentMsg == null || currentMsg instanceof XdpMsgUndef) {
      try {
        scope = decode(data, 47, 4);
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }
    return scope;
  }

  public static String decode(byte[] data, int from, int length) throws UnsupportedEncodingException {
    return new String(data, from, length, "Cp1250");
  }

  public static String decodeTrimmed(byte[] data, int from, int length) throws UnsupportedEncodingException {
    return new String(data, from, length, "Cp1250").trim();
  }
}
