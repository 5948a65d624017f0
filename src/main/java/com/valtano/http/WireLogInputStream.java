/*
 * Copies every byte read into a text buffer and logs it at debug level, each entry prefixed with
 * "<< ". The buffer is logged when a newline arrives and again at the end of each read call. Text
 * split across reads therefore appears as several entries.
 */
package com.valtano.http;

import com.valtano.logging.Log2;
import com.valtano.util.LogUtils;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * WireLogInputStream
 * 
 */
class WireLogInputStream extends FilterInputStream {
    private static final Log2 log  = LogUtils.getLogger("com.valtano.http.wireLog");

    private StringBuffer            buffer = new StringBuffer();

    /**
     * Constructor.
     * 
     * @param in
     */
    public WireLogInputStream(InputStream in) {
        super(in);
    }

    private void appendChar(char c) {

        WireLogUtil.appendChar(buffer, c);
        if (c == '\n') {
            logLine();
        }
    }

    public int read() throws IOException {

        int c = in.read();
        appendChar((char)c);
        logLine();
        return c;
    }

    public int read(byte[] b, int off, int len) throws IOException {

        int c = in.read(b, off, len);
        if (c > 0) {
            for (int i = 0; i < c; i++) {
                appendChar((char)b[off + i]);
            }
            logLine();

        }
        return c;
    }

    /**
     * Log the current buffer
     */
    private final void logLine() {

        if (buffer.length() == 0)
            return;

        String line = buffer.toString();
        // Drops one trailing newline so the entry does not end in an empty line. The buffer is
        // then replaced, so the next entry starts empty.
        if (line.charAt(buffer.length() - 1) == '\n') {
            line = line.substring(0, buffer.length() - 1);
        }
        log.debug("<< " + line);
        buffer = new StringBuffer();
    }

    public void close() throws IOException {

        // Flushes any partial line before the wrapped stream is closed.
        logLine();
        in.close();
    }

}
