/*
 * One instance, set through HttpURLConnection.setStreamMonitor, is shared by every connection;
 * each call covers the bytes b[off] to b[off+len-1].
 */
package com.valtano.http;

/**
 * Told of every byte array read from or written to a connection's socket (see
 * HttpURLConnection.setStreamMonitor). context is the connection's monitorContext.
 */
public interface StreamMonitor {

    void bytesRead(byte[] b, int off, int len, Object context,
            HttpURLConnection urlConnection);

    void bytesWritten(byte[] b, int off, int len, Object context,
            HttpURLConnection urlConnection);
}
