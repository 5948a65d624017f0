/*
 * Wraps a response stream so that closing it hands the connection back through releaseConnection
 * rather than closing the wrapped stream. Reads pass straight through FilterInputStream.
 */
package com.valtano.http;

import com.valtano.logging.Log2;
import com.valtano.util.LogUtils;
import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Releases the connection when this stream is closed.
 */
class ReleasingInputStream extends FilterInputStream {
    private static final Log2       log      = LogUtils.getLogger();

    private HttpURLConnection connection;

    private boolean                 keepAlive;

    /**
     * Constructor.
     * 
     * @param in
     * @param conn
     * @param keepOpen
     */
    public ReleasingInputStream(InputStream in, HttpURLConnection conn,
            boolean keepOpen) {
        super(in);
        connection = conn;
        keepAlive = keepOpen;
    }

    public void close() {

        log.trace("close");
        // Passes 0 when built with keepOpen true and 1 otherwise. The wrapped stream itself is not
        // closed here.
        connection.releaseConnection(
                keepAlive ? 0 : 1,
                "releaseInputStream - close");
    }
}
