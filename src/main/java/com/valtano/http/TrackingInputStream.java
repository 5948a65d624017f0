/*
 * Reports every block of bytes read through the array methods to a StreamMonitor, along with the
 * connection's monitorContext and the URL connection. read(byte[]) routes to the three-argument
 * form, so each byte is reported once. The single-byte read only calls reportBugMessage and
 * returns 0 without reading.
 */
package com.valtano.http;

import com.valtano.util.ByteUtil;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The TrackingInputStream is used to wrap streams that must notify the
 * StreamMonitor of the bytes being read.
 */

public class TrackingInputStream extends FilterInputStream {
    protected StreamMonitor      tracker;

    protected HttpConnection     connection;

    protected HttpURLConnection  urlConnection;

    public TrackingInputStream(InputStream in, StreamMonitor tracker,
            HttpConnection connection, HttpURLConnection urlConnection) {

        super(in);

        this.tracker = tracker;
        this.connection = connection;
        this.urlConnection = urlConnection;
    }

    public int read() {

        ByteUtil.reportBugMessage("This method should not be used");
        return 0;
    }

    public int read(byte b[]) throws IOException {

        return read(b, 0, b.length);
    }

    public int read(byte b[], int off, int len) throws IOException {

        int actualLen = super.read(b, off, len);
        // End of stream (-1) and zero-length reads are not reported. Only the actualLen bytes
        // starting at off are passed, not the requested len.
        if (actualLen > 0) {
            tracker.bytesRead(b, off, actualLen, connection.monitorContext, urlConnection);
        }
        return actualLen;
    }
}
