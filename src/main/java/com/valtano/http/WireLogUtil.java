/*
 * Renders wire bytes one at a time into a StringBuffer for logging; because LF also breaks the log
 * line, the output follows the protocol's lines.
 */
package com.valtano.http;

/**
 * Helpers for the wire log (logger com.valtano.http.wireLog).
 */
class WireLogUtil {

    /**
     * Appends one byte of wire data in readable form: printable ASCII as is, CR and LF as [\r] and
     * [\n] (the LF also ends the line), anything else as [0xNN].
     */
    static void appendChar(StringBuffer buffer, char c) {

        if (c == '\r') {
            buffer.append("[\\r]");
        } else if (c == '\n') {
            buffer.append("[\\n]").append('\n');
        } else if (c >= 32 && c < 127) {
            buffer.append(c);
        } else {
            // Bytes come in as (char) of a signed byte; keep the low 8 bits
            String hex = Integer.toHexString(c & 0xff);
            // Byte -1 arrives as char 0xFFFF and prints [0xff]; byte 5 gives hex 5, padded to
            // [0x05].
            buffer.append("[0x").append(hex.length() == 1 ? "0" + hex : hex).append(']');
        }
    }
}
