/*
 * Runs the package's HttpURLConnection against a JDK HttpServer on an ephemeral loopback port. The
 * server's contexts return a chunked body that sets a cookie, echo the cookie received, echo the
 * request's method, framing and body, or answer 404. Tests open connections through open(), which
 * prefixes the per-test base URL, and drain bodies with read(). startServer and stopServer bracket
 * every test. stopServer also resets the static cookie handler and proxy settings, so that one
 * test's proxy or cookies do not reach the next. The proxy tests add a one-shot CONNECT relay
 * thread from startProxy.
 */
package com.valtano.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The package's own HttpURLConnection against a server on 127.0.0.1 started here.
 */
class HttpURLConnectionTest {

    /**
     * Recreated for each test and stopped after it; startProxy's relay also reads its port to
     * reach the origin.
     */
    private HttpServer server;

    private String     base;

    @BeforeEach
    void startServer() throws IOException {

        // Port 0 lets the OS pick a free port, and backlog 0 takes the system default; the chosen
        // port is read back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // /chunked answers with a chunked body and sets a cookie; /fixed echoes the cookie it got
        server.createContext("/chunked", ex -> {
            // Must be added before respond() calls sendResponseHeaders, since headers go out at
            // that point.
            ex.getResponseHeaders().add("Set-Cookie", "session=abc123; Path=/");
            // A length of 0 makes HttpExchange send the body chunked, which the first test asserts
            // through the transfer-encoding header.
            respond(ex, 200, 0, "first part|second part");
        });
        server.createContext("/fixed", ex -> {
            // getFirst gives null when no Cookie header came, so the body becomes cookie=null, as
            // the proxy test expects.
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            String body = "cookie=" + cookie;
            // body.length() counts chars, which equals the byte count for these ASCII bodies; for
            // cookie=session=abc123 it is 21, matching the Content-Length assertion.
            respond(ex, 200, body.length(), body);
        });
        // /echo answers with how the request body came (chunked or its length) and the body
        server.createContext("/echo", ex -> {
            // A chunked request is reported as chunked; otherwise its Content-Length is quoted,
            // e.g. "length 5".
            String framing = ex.getRequestHeaders().getFirst("Transfer-Encoding") != null ? "chunked"
                    : "length " + ex.getRequestHeaders().getFirst("Content-Length");
            // The whole request body is read before responding, so the echo shows every byte that
            // arrived, e.g. "PUT length 1: x".
            String body = ex.getRequestMethod() + " " + framing + ": "
                          + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            respond(ex, 200, body.length(), body);
        });
        // Nine-byte fixed body that the client has to expose through getErrorStream.
        server.createContext("/missing", ex -> respond(ex, 404, 9, "not here."));
        server.start();
        // The bound address carries the port the OS actually chose for port 0.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterEach
    void stopServer() {

        // Delay 0 stops at once without waiting for open exchanges.
        server.stop(0);
        // These are JVM-wide static settings, so they are reset here or a later test would inherit
        // the cookie manager or proxy.
        CookieHandler.setDefault(null);
        HttpURLConnection.setProxyHost(null);
        HttpURLConnection.setProxyPort(-1);
    }

    private static void respond(HttpExchange ex, int code, long length, String body) throws IOException {

        // HttpExchange framing: 0 means chunked and a positive count means fixed length, so each
        // context picks its framing through this argument.
        ex.sendResponseHeaders(code, length);
        // Closing the response stream completes the exchange; the client's read of the body ends
        // only then.
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String read(InputStream in) throws IOException {

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Seven bytes is shorter than every body here, so each body is assembled over several
        // reads that cross chunk and length boundaries.
        byte[] buf = new byte[7];
        int n;
        while ((n = in.read(buf, 0, buf.length)) != -1) {
            out.write(buf, 0, n);
        }
        // Closes the stream once drained, so callers hand over a stream and never close it
        // themselves.
        in.close();
        // Decoded as UTF-8, matching how respond() encodes bodies.
        return out.toString("UTF-8");
    }

    private HttpURLConnection open(String path) throws IOException {

        // Each call builds a new connection through the package's factory; the path must begin
        // with a slash.
        return HttpURLConnection.openConnection(new URL(base + path));
    }

    @Test
    void getReadsChunkedAndFixedBodiesAndSendsTheCookieBack() throws IOException {

        // As the default handler, the CookieManager stores the Set-Cookie from /chunked and sends
        // it on the next request to the same host.
        CookieHandler.setDefault(new CookieManager());

        HttpURLConnection first = open("/chunked");
        assertEquals(200, first.getResponseCode());
        // The lookup uses a lower-case name, so it passes only if header lookup ignores case.
        assertEquals("chunked", first.getHeaderField("transfer-encoding"));
        // The client must strip the chunk-size lines and the final zero chunk, leaving just the
        // joined text.
        assertEquals("first part|second part", read(first.getInputStream()));

        HttpURLConnection second = open("/fixed");
        // Path=/ covers /fixed, so the cookie set by the first response comes back on this second
        // request.
        assertEquals("cookie=session=abc123", read(second.getInputStream()));
        assertEquals("21", second.getHeaderField("Content-Length"));
    }

    @Test
    void postSendsFixedLengthChunkedAndBufferedBodies() throws IOException {

        HttpURLConnection fixed = open("/echo");
        // Enabling output alone makes the request a POST, as the echo's "POST" prefix shows.
        fixed.setDoOutput(true);
        // Declares exactly five body bytes, sent as Content-Length: 5.
        fixed.setFixedLengthStreamingMode(5);
        // The output stream is left open; getInputStream has to finish sending the request body
        // itself.
        fixed.getOutputStream().write("hello".getBytes(StandardCharsets.UTF_8));
        assertEquals("POST length 5: hello", read(fixed.getInputStream()));

        HttpURLConnection chunked = open("/echo");
        chunked.setDoOutput(true);
        // Chunked transfer with 16-byte chunks; the server sees Transfer-Encoding and reassembles
        // abc and defgh into one body.
        chunked.setChunkedStreamingMode(16);
        OutputStream out = chunked.getOutputStream();
        out.write("abc".getBytes(StandardCharsets.UTF_8));
        out.write("defgh".getBytes(StandardCharsets.UTF_8));
        // Closing ends the chunked body before the response is read.
        out.close();
        assertEquals("POST chunked: abcdefgh", read(chunked.getInputStream()));

        HttpURLConnection buffered = open("/echo");
        // PUT replaces the default POST; the echo's first word shows that the method was honoured.
        buffered.setRequestMethod("PUT");
        buffered.setDoOutput(true);
        // With no streaming mode the body is buffered and its length is known, so the server sees
        // Content-Length 1.
        buffered.getOutputStream().write('x');
        assertEquals("PUT length 1: x", read(buffered.getInputStream()));
    }

    @Test
    void fixedLengthBodyOfTheWrongSizeFailsTheRequest() throws IOException {

        HttpURLConnection conn = open("/echo");
        conn.setDoOutput(true);
        // Ten bytes declared, but only five are written below.
        conn.setFixedLengthStreamingMode(10);
        OutputStream out = conn.getOutputStream();
        out.write("short".getBytes(StandardCharsets.UTF_8));
        // Close must detect the five-byte shortfall, and a later getInputStream must fail too
        // instead of returning a response.
        assertThrows(HttpException.class, out::close);
        assertThrows(HttpException.class, conn::getInputStream);

        // A length beyond the int range, with the same 5 bytes written (2^32 short of it)
        HttpURLConnection big = open("/echo");
        big.setDoOutput(true);
        // 5 + 2^32 = 4294967301, which truncated to int is 5 and would match the five bytes
        // written; the request fails only if the full long length is kept.
        big.setFixedLengthStreamingMode(5L + (1L << 32));
        OutputStream bigOut = big.getOutputStream();
        bigOut.write("hello".getBytes(StandardCharsets.UTF_8));
        assertThrows(HttpException.class, bigOut::close);
        assertThrows(HttpException.class, big::getInputStream);
    }

    @Test
    void errorCodeSurfacesAsResponseCodeException() throws IOException {

        HttpURLConnection conn = open("/missing");
        // The 404 has to surface as ResponseCodeException, with the status in its responseCode
        // field.
        ResponseCodeException ex = assertThrows(ResponseCodeException.class, conn::getInputStream);
        assertEquals(404, ex.responseCode);
        // The status stays readable after the exception, and the error body is still available.
        assertEquals(404, conn.getResponseCode());
        assertEquals("not here.", read(conn.getErrorStream()));
    }

    /**
     * A proxy on 127.0.0.1 for one CONNECT: answers with status and, for a 200, relays bytes to the
     * server in both directions. Returns its port.
     */
    private int startProxy(ServerSocket proxy, String status) {

        // Serves a single accept. The stream that read the CONNECT headers is reused for the
        // upstream pump, so bytes the client sends after the blank line are not lost.
        Thread t = new Thread(() -> {
            try (Socket s = proxy.accept()) {
                InputStream in = s.getInputStream();
                // readLine returns one header line; an empty line ends the CONNECT request.
                while (!HttpURLConnection.readLine(in).isEmpty()) {
                }
                // Content-Length: 0 marks the proxy's reply as bodiless, so tunnel bytes start
                // right after its blank line.
                s.getOutputStream().write((status + "\r\nContent-Length: 0\r\n\r\n").getBytes("ISO-8859-1"));
                // Only a status containing " 200 " opens the tunnel; any other status, such as
                // 407, closes the socket after replying.
                if (status.contains(" 200 ")) {
                    try (Socket origin = new Socket("127.0.0.1", server.getAddress().getPort())) {
                        // Client-to-origin runs on its own thread while this thread copies
                        // origin-to-client, so both directions flow at once.
                        Thread up = new Thread(() -> pump(in, origin));
                        up.start();
                        pump(origin.getInputStream(), s);
                    }
                }
            } catch (IOException ignore) {
            }
        });
        // Daemon, so a relay still blocked in transferTo cannot keep the JVM running.
        t.setDaemon(true);
        t.start();
        // The socket is already bound, so its port is known before the thread accepts.
        return proxy.getLocalPort();
    }

    private static void pump(InputStream in, Socket to) {

        try {
            // Copies until end of stream; an IOException from either side closing just ends the
            // relay.
            in.transferTo(to.getOutputStream());
        } catch (IOException ignore) {
        }
    }

    /**
     * connect() alone gives a socket tunnelled to the server, as the WebSocket clients and
     * CustomSocketFactory use it; requests then go through the tunnel.
     */
    @Test
    void connectThroughProxyTunnelsToTheServer() throws IOException {

        // Backlog 1 on loopback is enough for the single CONNECT this proxy serves.
        try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            HttpURLConnection.setProxyHost("127.0.0.1");
            HttpURLConnection.setProxyPort(startProxy(proxy, "HTTP/1.1 200 Connection established"));
            HttpURLConnection conn = open("/fixed");
            // connect() alone must send CONNECT and finish the tunnel before any request is
            // written.
            conn.connect();
            assertTrue(conn.usingProxy());
            assertTrue(conn.getConnection().getSocket().isConnected());
            // No cookie handler is set in this test, so /fixed sees no Cookie header and answers
            // cookie=null through the tunnel.
            assertEquals("cookie=null", read(conn.getInputStream()));
        }
    }

    /**
     * The WebSocket clients retry without a proxy when connect() fails with a message naming 407.
     */
    @Test
    void proxyRefusingTheTunnelFailsConnectWith407() throws IOException {

        try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            HttpURLConnection.setProxyHost("127.0.0.1");
            HttpURLConnection.setProxyPort(startProxy(proxy, "HTTP/1.1 407 Proxy Authentication Required"));
            HttpURLConnection conn = open("/fixed");
            // The message is also passed as the assertion text, so a failure shows what connect()
            // reported.
            IOException ex = assertThrows(IOException.class, conn::connect);
            assertTrue(ex.getMessage().contains("407"), ex.getMessage());
        }
    }
}
