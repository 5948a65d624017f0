/*
 * Keeps a static pool of idle HttpConnections grouped by getKey, each group a list with the most
 * recently released at its end. getConnection builds a connection to compute the key, reuses the
 * newest live pooled one if there is one, and otherwise opens the new one; releaseConnection
 * stamps the idle time and appends. Both pool methods synchronize on the class, since the map is
 * shared by all callers.
 */
package com.valtano.http;

import com.valtano.logging.Log2;
import com.valtano.util.LogUtils;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Opens HttpConnections and keeps the idle ones (those released with keep-alive) for the next
 * request to the same host, port, scheme and proxy.
 */
public class ConnectionFactory {
    private static final Log2 log              = LogUtils.getLogger();

    /**
     * How long an idle connection is kept; servers close theirs after a few seconds too.
     */
    static final long         KEEP_ALIVE_MILLIS = 5000;

    static final int          MAX_IDLE_PER_KEY = 5;

    private static final Map  idle             = new HashMap();

    /**
     * Returns an idle connection for the same target when there is one, else opens a new one.
     */
    public static HttpConnection getConnection(String host, int port, boolean secure,
            String proxyHost, int proxyPort, int connectTimeout, int readTimeout,
            HostnameVerifier verifier, HttpURLConnection urlConnection) throws IOException {

        // This object is built first only to compute the key; when a pooled connection is found it
        // is dropped without being opened.
        HttpConnection conn = new HttpConnection(host, port, secure, proxyHost, proxyPort);
        HttpConnection pooled = takeIdle(conn.getKey());
        if (pooled != null) {
            log.trace("reusing " + pooled);
            pooled.reused = true;
            // The timeout of this request replaces whatever the socket had from its earlier use.
            pooled.getSocket().setSoTimeout(readTimeout);
            return pooled;
        }
        conn.open(connectTimeout, readTimeout, verifier, urlConnection);
        return conn;
    }

    private static synchronized HttpConnection takeIdle(String key) {

        LinkedList list = (LinkedList)idle.get(key);
        if (list == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        HttpConnection found = null;
        // The newest is taken; expired or closed ones are dropped on the way
        while (found == null && !list.isEmpty()) {
            HttpConnection conn = (HttpConnection)list.removeLast();
            // A connection released at time t is too old at t + 5000 ms or later and is closed
            // rather than reused.
            if (conn.isOpen() && now - conn.idleSince < KEEP_ALIVE_MILLIS) {
                found = conn;
            } else {
                conn.close();
            }
        }
        if (list.isEmpty()) {
            // The key is removed once its list is empty, so the map holds no empty lists.
            idle.remove(key);
        }
        return found;
    }

    /**
     * Takes back a connection whose response has been read to the end.
     */
    public static synchronized void releaseConnection(HttpConnection conn) {

        // A connection already closed is not pooled.
        if (!conn.isOpen()) {
            return;
        }
        conn.idleSince = System.currentTimeMillis();
        LinkedList list = (LinkedList)idle.get(conn.getKey());
        if (list == null) {
            list = new LinkedList();
            idle.put(conn.getKey(), list);
        }
        list.addLast(conn);
        // At most five idle connections per key: a sixth release closes the oldest, at the front
        // of the list.
        while (list.size() > MAX_IDLE_PER_KEY) {
            ((HttpConnection)list.removeFirst()).close();
        }
    }
}
