/*
 * Opens a socket, asks the proxy for a CONNECT tunnel when there is one, then wraps the socket in
 * TLS for https, rebuilding the streams after each layer so later reads and writes go through the
 * newest one. setStreams stacks the raw socket streams, optional StreamMonitor tracking, optional
 * wire logging of input, then buffering. The object is also the pool entry: getKey groups
 * interchangeable connections, and ConnectionFactory sets reused and idleSince. socket is assigned
 * only when open succeeds, so isOpen is false for a connection never opened or whose open failed.
 */
package com.valtano.http;

import com.valtano.logging.Log2;
import com.valtano.util.LogUtils;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * One socket to an origin server, direct or tunnelled through an HTTP proxy with CONNECT, with TLS
 * on top for https. Once open, the socket reaches the origin end to end, so it can also be handed
 * to other protocols (see getSocket). Idle connections are kept by ConnectionFactory.
 */
public class HttpConnection {
    private static final Log2 log            = LogUtils.getLogger();

    /**
     * When false, TLS connections accept any certificate and any host name.
     */
    public static boolean     validateCert   = true;

    /**
     * Handed to the StreamMonitor with every report; the monitor may set it.
     */
    public Object             monitorContext;

    /**
     * The origin host: the tunnel target, the TLS peer name and part of the key, even when a proxy
     * is used.
     */
    protected String          host;

    protected int             port;

    protected boolean         secure;

    protected String          proxyHost;

    protected int             proxyPort;

    /**
     * Null until open succeeds; for https it is the TLS socket.
     */
    protected Socket          socket;

    /**
     * Buffered input over the newest layer; replaced when TLS starts.
     */
    protected InputStream     input;

    protected OutputStream    output;

    /**
     * True once the connection has served a request and come back from the pool.
     */
    boolean                   reused;

    /**
     * Time in milliseconds when the connection was last released to the pool; ConnectionFactory
     * compares it with KEEP_ALIVE_MILLIS.
     */
    long                      idleSince;

    public HttpConnection(String host, int port, boolean secure,
            String proxyHost, int proxyPort) {

        this.host = host;
        this.port = port;
        this.secure = secure;
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
    }

    /**
     * Connects (through the proxy, if any), then does the TLS handshake for https. verifier, if
     * not null, replaces the default host name check.
     */
    public void open(int connectTimeout, int readTimeout,
            HostnameVerifier verifier, HttpURLConnection urlConnection) throws IOException {

        // Created unconnected so that connect can be given a timeout.
        Socket s = new Socket();
        try {
            boolean viaProxy = proxyHost != null;
            // With a proxy the TCP connection goes to the proxy, and the origin is reached later
            // through the tunnel.
            InetSocketAddress address = viaProxy ? new InetSocketAddress(proxyHost, proxyPort)
                    : new InetSocketAddress(host, port);
            log.debug("open " + host + ":" + port + (viaProxy ? " via " + address : ""));
            s.connect(address, connectTimeout);
            // The read timeout applies to every later read on this socket, including the proxy's
            // reply.
            s.setSoTimeout(readTimeout);
            // Streams are needed on the plain socket first, since tunnel writes the CONNECT
            // request and reads the answer through them.
            setStreams(s, urlConnection);
            if (viaProxy) {
                tunnel();
            }
            if (secure) {
                // TLS runs over the same TCP connection, tunnelled when a proxy is used, and the
                // streams are rebuilt so the plain buffered ones are not used afterwards.
                s = startTls(s, verifier);
                setStreams(s, urlConnection);
            }
            socket = s;
        } catch (IOException ex) {
            // Any failure closes the plain socket before rethrowing, so a failed open leaves no
            // socket behind.
            try {
                s.close();
            } catch (IOException ignore) {
            }
            throw ex;
        }
    }

    private void setStreams(Socket s, HttpURLConnection urlConnection) throws IOException {

        InputStream in = s.getInputStream();
        OutputStream out = s.getOutputStream();
        StreamMonitor monitor = HttpURLConnection.streamMonitor;
        if (monitor != null) {
            in = new TrackingInputStream(in, monitor, this, urlConnection);
            out = new TrackingOutputStream(out, monitor, this, urlConnection);
        }
        if (HttpURLConnection.wireLog.isDebugEnabled()) {
            in = new WireLogInputStream(in);
        }
        // Output is buffered, so anything written must be flushed before an answer can be
        // expected.
        input = new BufferedInputStream(in);
        output = new BufferedOutputStream(out);
    }

    /**
     * Asks the proxy for a tunnel to host:port. Any answer but 2xx fails with a
     * ResponseCodeException whose message holds the code (407 when the proxy wants credentials).
     */
    private void tunnel() throws IOException {

        // The target is the origin host:port, the same value in the request line and the Host
        // header.
        String target = host + ":" + port;
        HttpURLConnection.writeHead(output, new String[] {
                "CONNECT " + target + " HTTP/1.1", "Host: " + target,
                "User-Agent: " + HttpURLConnection.USER_AGENT,
                "Proxy-Connection: keep-alive" });
        // The flush is required because output is buffered and the proxy answers only after
        // receiving the whole request.
        output.flush();
        String status = HttpURLConnection.readLine(input);
        int code = HttpURLConnection.parseStatusCode(status);
        // Skip the proxy's headers up to the blank line
        while (HttpURLConnection.readLine(input).length() > 0) {
        }
        // 200 gives 2 and passes, 407 gives 4 and fails; the headers have already been read past
        // either way.
        if (code / 100 != 2) {
            throw new ResponseCodeException("Unable to tunnel through proxy " + proxyHost + ":"
                    + proxyPort + ". Proxy returned HTTP response code: " + code + " ("
                    + status + ")", code);
        }
    }

    private Socket startTls(Socket plain, HostnameVerifier verifier) throws IOException {

        SSLSocketFactory factory = validateCert ? (SSLSocketFactory)SSLSocketFactory.getDefault()
                : trustAllFactory();
        // The TLS socket is layered on the existing connection with the origin host and port as
        // its peer; autoClose true makes closing it close the plain socket too.
        SSLSocket ssl = (SSLSocket)factory.createSocket(plain, host, port, true);
        // Without a verifier, endpoint identification makes the JDK check the certificate against
        // the host name during the handshake; with a verifier, the check is done after the
        // handshake through verify instead.
        if (validateCert && verifier == null) {
            // Let the JDK match the certificate against the host name during the handshake
            SSLParameters params = ssl.getSSLParameters();
            params.setEndpointIdentificationAlgorithm("HTTPS");
            ssl.setSSLParameters(params);
        }
        ssl.startHandshake();
        // The verifier is consulted only when validateCert is true.
        if (validateCert && verifier != null && !verifier.verify(host, ssl.getSession())) {
            // Closed here because open's cleanup holds only the plain socket.
            ssl.close();
            throw new SSLPeerUnverifiedException("Host name " + host + " not verified");
        }
        return ssl;
    }

    private static SSLSocketFactory trustAll;

    private static synchronized SSLSocketFactory trustAllFactory() throws IOException {

        if (trustAll == null) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, new TrustManager[] { new X509TrustManager() {

                    public void checkClientTrusted(X509Certificate[] chain, String authType) {

                    }

                    public void checkServerTrusted(X509Certificate[] chain, String authType) {

                    }

                    public X509Certificate[] getAcceptedIssuers() {

                        return new X509Certificate[0];
                    }
                } }, null);
                trustAll = context.getSocketFactory();
            } catch (GeneralSecurityException ex) {
                throw new IOException("Cannot set up TLS: " + ex);
            }
        }
        return trustAll;
    }

    /**
     * The socket to the origin (a TLS socket for https). Whoever takes it over owns it.
     */
    public Socket getSocket() {

        return socket;
    }

    public InputStream getInputStream() {

        return input;
    }

    public OutputStream getOutputStream() {

        return output;
    }

    public boolean isOpen() {

        // True from a successful open until the socket is closed, whether through close or by
        // whoever took it over with getSocket.
        return socket != null && !socket.isClosed();
    }

    public void close() {

        log.trace("close " + host + ":" + port);
        // Closing a connection that was never opened does nothing; an error on close is only
        // logged.
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ex) {
                log.debug("close", ex);
            }
        }
    }

    /**
     * Connections with the same key can serve each other's requests.
     */
    String getKey() {

        return (secure ? "https://" : "http://") + host + ":" + port
               + (proxyHost != null ? " via " + proxyHost + ":" + proxyPort : "");
    }

    public String toString() {

        return "HttpConnection " + getKey();
    }
}
