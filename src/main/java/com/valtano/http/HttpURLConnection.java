package com.valtano.http;

import com.valtano.logging.Log2;
import com.valtano.util.ByteUtil;
import com.valtano.util.LogUtils;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An HTTP/1.1 client connection on plain sockets (HttpConnection), usable wherever a
 * java.net.HttpURLConnection is. Through a proxy it always tunnels with CONNECT, so that
 * connect() alone yields a socket to the origin (getConnection().getSocket()).
 * <p>
 * The request body is sent fixed length or chunked when the streaming modes are set, else it is
 * buffered and sent with its length when the response is asked for. Response codes of 400 and
 * above make getInputStream throw a ResponseCodeException; the body is then in getErrorStream.
 * Cookies go through the default java.net.CookieHandler, if one is set.
 */
public class HttpURLConnection extends java.net.HttpURLConnection {
    private static final Log2 log        = LogUtils.getLogger();

    static final Log2         wireLog    = LogUtils.getLogger("com.valtano.http.wireLog");

    static final String       USER_AGENT = "Java/" + System.getProperty("java.version");

    /**
     * Proxy for every connection; when null, the default ProxySelector decides.
     */
    private static String     proxyHost;

    private static int        proxyPort  = -1;

    static StreamMonitor      streamMonitor;

    protected HttpConnection  connection;

    protected HostnameVerifier hostnameVerifier;

    protected boolean         outputValid = true;

    /**
     * The request properties as they were when the connection was made.
     */
    private Map               requestHeaders;

    /**
     * A ConnectionOutputStream when streaming, else a ByteArrayOutputStream holding the body.
     */
    private OutputStream      requestBody;

    private boolean           requestSent;

    private boolean           usedProxy;

    private boolean           headersRead;

    private boolean           responseRead;

    /**
     * Response header names and values; entry 0 is the status line, with a null name.
     */
    private List              headerKeys = new ArrayList();

    private List              headerValues = new ArrayList();

    private InputStream       framedBody;

    private InputStream       responseBody;

    protected HttpURLConnection(URL url) {

        super(url);
    }

    public static HttpURLConnection openConnection(URL url) throws IOException {

        String protocol = url.getProtocol();
        if (!"http".equals(protocol) && !"https".equals(protocol)) {
            throw new MalformedURLException("Only http and https are supported: " + url);
        }
        return new HttpURLConnection(url);
    }

    public static void setProxyHost(String host) {

        proxyHost = host;
    }

    public static void setProxyPort(int port) {

        proxyPort = port;
    }

    public static void setStreamMonitor(StreamMonitor monitor) {

        streamMonitor = monitor;
    }

    public void setHostnameVerifier(HostnameVerifier verifier) {

        hostnameVerifier = verifier;
    }

    /**
     * The connection to the server, once connected (null again after the response is released).
     */
    public HttpConnection getConnection() {

        return connection;
    }

    /**
     * Set to false by the body streams when the request body could not be written as declared.
     */
    public void setOutputValid(boolean valid) {

        outputValid = valid;
    }

    /**
     * Opens the connection: to the server, or a tunnel to it through the proxy, plus TLS for
     * https. A proxy refusing the tunnel gives a ResponseCodeException naming its response code.
     */
    public synchronized void connect() throws IOException {

        if (connected) {
            return;
        }
        requestHeaders = getRequestProperties();
        boolean secure = "https".equals(url.getProtocol());
        int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
        String pHost = proxyHost;
        int pPort = proxyPort > 0 ? proxyPort : 80;
        if (pHost == null) {
            InetSocketAddress selected = null;
            try {
                selected = selectProxy(url.toURI());
            } catch (URISyntaxException ex) {
                log.debug("No proxy lookup for " + url, ex);
            }
            if (selected != null) {
                pHost = selected.getHostString();
                pPort = selected.getPort();
            }
        }
        connection = ConnectionFactory.getConnection(url.getHost(), port, secure, pHost, pPort,
                getConnectTimeout(), getReadTimeout(), hostnameVerifier, this);
        usedProxy = pHost != null;
        connected = true;
    }

    /**
     * The first HTTP proxy the default ProxySelector picks for uri (system properties or OS
     * settings), or null.
     */
    public static InetSocketAddress selectProxy(URI uri) {

        ProxySelector selector = ProxySelector.getDefault();
        if (selector == null) {
            return null;
        }
        for (Iterator it = selector.select(uri).iterator(); it.hasNext();) {
            Proxy p = (Proxy)it.next();
            if (p.type() == Proxy.Type.HTTP && p.address() instanceof InetSocketAddress) {
                return (InetSocketAddress)p.address();
            }
        }
        return null;
    }

    public synchronized OutputStream getOutputStream() throws IOException {

        if (!doOutput) {
            throw new ProtocolException(
                    "cannot write to a URLConnection if doOutput=false - call setDoOutput(true)");
        }
        if (responseRead) {
            throw new ProtocolException("Cannot write output after reading input.");
        }
        if (requestBody != null) {
            return requestBody;
        }
        if ("GET".equals(method)) {
            method = "POST";
        }
        connect();
        long fixed = fixedContentLengthLong != -1 ? fixedContentLengthLong : fixedContentLength;
        OutputStream out = connection.getOutputStream();
        if (fixed != -1) {
            sendHead(fixed, false);
            requestBody = new FixedLengthOutputStream(out, this, true, fixed);
        } else if (chunkLength != -1) {
            sendHead(-1, true);
            requestBody = new ChunkedOutputStream(out, this, true);
        } else {
            requestBody = new ByteArrayOutputStream();
        }
        return requestBody;
    }

    private void sendHead(long contentLength, boolean chunked) throws IOException {

        List lines = new ArrayList();
        String file = url.getFile().length() == 0 ? "/" : url.getFile();
        lines.add(method + " " + file + " HTTP/1.1");
        if (!hasRequestHeader("Host")) {
            lines.add("Host: " + url.getHost() + (url.getPort() != -1 ? ":" + url.getPort() : ""));
        }
        if (!hasRequestHeader("User-Agent")) {
            lines.add("User-Agent: " + USER_AGENT);
        }
        if (!hasRequestHeader("Accept")) {
            lines.add("Accept: */*");
        }
        for (Iterator it = requestHeaders.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry)it.next();
            if (e.getKey() != null) {
                for (Iterator v = ((List)e.getValue()).iterator(); v.hasNext();) {
                    lines.add(e.getKey() + ": " + v.next());
                }
            }
        }
        CookieHandler cookies = CookieHandler.getDefault();
        if (cookies != null) {
            Map stored = cookies.get(toUri(), requestHeaders);
            List values = (List)stored.get("Cookie");
            if (values != null && !values.isEmpty()) {
                lines.add("Cookie: " + String.join("; ", values));
            }
        }
        if (contentLength >= 0) {
            lines.add("Content-Length: " + contentLength);
        } else if (chunked) {
            lines.add("Transfer-Encoding: chunked");
        }
        writeHead(connection.getOutputStream(), (String[])lines.toArray(new String[0]));
        requestSent = true;
    }

    private boolean hasRequestHeader(String name) {

        for (Iterator it = requestHeaders.keySet().iterator(); it.hasNext();) {
            if (name.equalsIgnoreCase((String)it.next())) {
                return true;
            }
        }
        return false;
    }

    private URI toUri() throws IOException {

        try {
            return url.toURI();
        } catch (URISyntaxException ex) {
            throw new MalformedURLException(ex.getMessage());
        }
    }

    /**
     * Sends the request (if the body was buffered) and reads the status line and headers. A
     * connection taken from the pool may have been closed by the server meanwhile; a buffered
     * request is then sent once more on a new connection.
     */
    private void readResponse() throws IOException {

        if (responseRead) {
            return;
        }
        for (int attempt = 0;; attempt++) {
            connect();
            boolean reused = connection.reused;
            boolean streaming = requestBody instanceof ConnectionOutputStream;
            try {
                if (streaming) {
                    requestBody.close();
                } else if (!requestSent) {
                    sendBufferedRequest();
                }
                if (!outputValid) {
                    throw new HttpException("The request body was not sent as declared");
                }
                readHead();
                return;
            } catch (IOException ex) {
                connection.close();
                connection = null;
                connected = false;
                if (attempt > 0 || !reused || streaming || !outputValid || headersRead
                    || ex instanceof HttpException) {
                    throw ex;
                }
                log.debug("Retrying on a new connection: " + ex);
                requestSent = false;
            }
        }
    }

    private void sendBufferedRequest() throws IOException {

        byte[] body = requestBody == null ? null : ((ByteArrayOutputStream)requestBody).toByteArray();
        boolean sendsBody = body != null || "POST".equals(method) || "PUT".equals(method);
        sendHead(sendsBody ? (body == null ? 0 : body.length) : -1, false);
        RawOutputStream raw = new RawOutputStream(connection.getOutputStream(), this, true);
        if (body != null) {
            raw.write(body);
        }
        raw.close();
    }

    private void readHead() throws IOException {

        InputStream in = connection.getInputStream();
        String status;
        int code;
        // Interim responses (100 Continue) are skipped
        do {
            status = readLine(in);
            code = parseStatusCode(status);
            headerKeys.clear();
            headerValues.clear();
            headerKeys.add(null);
            headerValues.add(status);
            String line;
            while ((line = readLine(in)).length() > 0) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headerKeys.add(line.substring(0, colon).trim());
                    headerValues.add(line.substring(colon + 1).trim());
                }
            }
        } while (code / 100 == 1);
        headersRead = true;
        responseCode = code;
        int msg = status.indexOf(' ', status.indexOf(' ') + 1);
        responseMessage = msg > 0 ? status.substring(msg + 1) : "";

        CookieHandler cookies = CookieHandler.getDefault();
        if (cookies != null) {
            cookies.put(toUri(), getHeaderFields());
        }

        String connectionHeader = getHeaderField("Connection");
        boolean keepAlive = status.startsWith("HTTP/1.1") ? !"close".equalsIgnoreCase(connectionHeader)
                : "keep-alive".equalsIgnoreCase(connectionHeader);
        String transferEncoding = getHeaderField("Transfer-Encoding");
        String contentLength = getHeaderField("Content-Length");
        if ("HEAD".equals(method) || code == 204 || code == 304) {
            framedBody = new ByteArrayInputStream(new byte[0]);
        } else if (transferEncoding != null && transferEncoding.toLowerCase().indexOf("chunked") >= 0) {
            framedBody = new ChunkedInputStream(in);
        } else if (contentLength != null) {
            try {
                framedBody = new FixedLengthInputStream(in, Long.parseLong(contentLength));
            } catch (NumberFormatException ex) {
                throw new HttpException("Invalid Content-Length: " + contentLength);
            }
        } else {
            // The body ends when the server closes the connection
            framedBody = in;
            keepAlive = false;
        }
        responseBody = new ReleasingInputStream(framedBody, this, keepAlive);
        responseRead = true;
    }

    public synchronized InputStream getInputStream() throws IOException {

        readResponse();
        if (responseCode >= 400) {
            throw new ResponseCodeException("Server returned HTTP response code: " + responseCode
                    + " for URL: " + url, responseCode, getHeaderField("Location"));
        }
        return responseBody;
    }

    public InputStream getErrorStream() {

        return responseRead && responseCode >= 400 ? responseBody : null;
    }

    public synchronized int getResponseCode() throws IOException {

        readResponse();
        return responseCode;
    }

    public String getHeaderField(String name) {

        if (!headersAvailable()) {
            return null;
        }
        // The last one wins when a header is repeated
        for (int i = headerKeys.size() - 1; i > 0; i--) {
            if (name.equalsIgnoreCase((String)headerKeys.get(i))) {
                return (String)headerValues.get(i);
            }
        }
        return null;
    }

    public String getHeaderField(int n) {

        return headersAvailable() && n < headerValues.size() ? (String)headerValues.get(n) : null;
    }

    public String getHeaderFieldKey(int n) {

        return headersAvailable() && n < headerKeys.size() ? (String)headerKeys.get(n) : null;
    }

    public Map getHeaderFields() {

        Map fields = new LinkedHashMap();
        if (headersAvailable()) {
            for (int i = 0; i < headerKeys.size(); i++) {
                List values = (List)fields.get(headerKeys.get(i));
                if (values == null) {
                    values = new ArrayList();
                    fields.put(headerKeys.get(i), values);
                }
                values.add(headerValues.get(i));
            }
        }
        return Collections.unmodifiableMap(fields);
    }

    private boolean headersAvailable() {

        if (headersRead) {
            return true;
        }
        try {
            readResponse();
            return true;
        } catch (IOException ex) {
            log.debug("No response headers", ex);
            return false;
        }
    }

    /**
     * Called when the response stream is closed: how 0 reads the rest of the body and gives the
     * connection back to the pool, any other value closes it.
     */
    void releaseConnection(int how, String reason) {

        HttpConnection conn = connection;
        if (conn == null) {
            return;
        }
        connection = null;
        log.trace(reason + ": " + conn);
        if (how == 0 && outputValid) {
            try {
                ByteUtil.drain(framedBody);
                ConnectionFactory.releaseConnection(conn);
                return;
            } catch (IOException ex) {
                log.debug("Response body not read to its end", ex);
            }
        }
        conn.close();
    }

    public synchronized void disconnect() {

        if (connection != null) {
            connection.close();
            connection = null;
        }
    }

    public boolean usingProxy() {

        return usedProxy;
    }

    /**
     * Writes a request head: the lines, each ended by CRLF, then an empty line.
     */
    static void writeHead(OutputStream out, String[] lines) throws IOException {

        for (int i = 0; i < lines.length; i++) {
            if (wireLog.isDebugEnabled()) {
                wireLog.debug(">> " + lines[i]);
            }
            out.write(lines[i].getBytes("ISO-8859-1"));
            out.write(ByteUtil.CRLF);
        }
        out.write(ByteUtil.CRLF);
        out.flush();
    }

    /**
     * Reads a line ended by LF (a CR before it is dropped). The end of the stream before any byte
     * is an EOFException; within a line it ends the line.
     */
    static String readLine(InputStream in) throws IOException {

        StringBuffer line = new StringBuffer();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            line.append((char)c);
        }
        if (c == -1 && line.length() == 0) {
            throw new EOFException("Connection closed by the server");
        }
        if (line.length() > 0 && line.charAt(line.length() - 1) == '\r') {
            line.setLength(line.length() - 1);
        }
        return line.toString();
    }

    /**
     * The code of a status line such as HTTP/1.1 200 OK
     */
    static int parseStatusCode(String status) throws HttpException {

        if (status.startsWith("HTTP/")) {
            int start = status.indexOf(' ');
            if (start > 0 && status.length() >= start + 4) {
                try {
                    return Integer.parseInt(status.substring(start + 1, start + 4));
                } catch (NumberFormatException ex) {
                    // Reported below
                }
            }
        }
        throw new HttpException("Invalid HTTP status line: " + status);
    }
}
