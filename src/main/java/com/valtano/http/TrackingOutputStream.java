/*
 * Reports each array write to a StreamMonitor, with the connection's monitorContext and URL
 * connection, then forwards it to the wrapped stream. The single-byte write only calls
 * reportBugMessage and forwards nothing.
 */
package com.valtano.http;

import com.valtano.util.ByteUtil;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The TrackingOutputStream is used to wrap streams that must notify the
 * StreamMonitor of the bytes being written.
 */

public class TrackingOutputStream extends FilterOutputStream {
    protected StreamMonitor      tracker;

    protected HttpConnection     connection;

    protected HttpURLConnection  urlConnection;

    public TrackingOutputStream(OutputStream out, StreamMonitor tracker,
            HttpConnection connection, HttpURLConnection urlConnection) {

        super(out);

        this.tracker = tracker;
        this.connection = connection;
        this.urlConnection = urlConnection;
    }

    public void write(int b) {

        ByteUtil.reportBugMessage("This method should not be used");
    }

    public void write(byte b[]) throws IOException {

        write(b, 0, b.length);
    }

    public void write(byte b[], int off, int len) throws IOException {

        // The monitor is told before the write, so it sees the bytes even when out.write then
        // throws.
        tracker.bytesWritten(b, off, len, connection.monitorContext, urlConnection);
        out.write(b, off, len);
    }
}
