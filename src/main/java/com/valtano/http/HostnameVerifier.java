/*
 * Declares the JDK verify signature again, so one implementation serves both HttpConnection and
 * javax.net.ssl connections.
 */
package com.valtano.http;

import javax.net.ssl.SSLSession;

/**
 * Decides whether a TLS peer may stand for the host name in the URL. When one is set on a
 * connection it replaces the default host name check; it is also a JDK verifier, so the same object
 * serves javax.net.ssl connections.
 */
public interface HostnameVerifier extends javax.net.ssl.HostnameVerifier {

    boolean verify(String hostName, SSLSession session);
}
