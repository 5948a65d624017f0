/*
 * Passes body bytes to the underlying stream unchanged, with no counting or framing, so finish has
 * nothing to add. Single-byte writes are refused: the connection's output is marked invalid and an
 * IllegalStateException is thrown.
 */
package com.valtano.http;

import com.valtano.logging.Log2;
import com.valtano.util.LogUtils;
import java.io.IOException;
import java.io.OutputStream;

/**
 * RawOutputStream
 */
public class RawOutputStream extends ConnectionOutputStream {
    private static final Log2 log = LogUtils.getLogger();

    /**
     * Constructor.
     * 
     * @param out
     * @param conn
     * @param keepOpen
     */
    public RawOutputStream(OutputStream out, HttpURLConnection conn,
                           boolean keepOpen) {
        super(out, conn, keepOpen);
    }

    public void write(int b) {

        // The flag is set before throwing, so it holds even though no byte reaches the stream.
        connection.setOutputValid(false);
        throw new IllegalStateException(
                "Cannot use write(int)  on a raw stream; if "
                        + "you must, wrap this stream in a BufferedOutputStream()");

    }

    public void write(byte[] b) {

        write(b, 0, b.length);
    }

    public void write(byte[] b, int off, int len) {

        try {
            output.write(b, off, len);
        } catch (IOException ex) {
            handleIOException(ex);
        }
    }

    public void finish(boolean complete) {

        // No-op
    }

}
