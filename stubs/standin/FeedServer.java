/*
 * Stand-in for the market-data servers, for local runs and tests: the XDP packet server
 * (PacketServerURL). A GET (or a POST with login and password) with the feed's five query values
 * gets the packet stream: the opening batch, then the live batches and heartbeats, written raw
 * after the headers (an HTTP/1.0 request gets no chunking; the server closes the stream to end
 * it). The values are read by position (mode, version, token, last NPI time, last NPI), since
 * their names are the client's; each connection starts from a full opening batch, which carries
 * the day so far. A request with an empty query is the push-XDP bootstrap: it gets the 'R'
 * packet with the WebSocket address and a new token.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

final class FeedServer {

    private final Market market;
    private final PushServer push;
    private final HttpServer server;

    FeedServer(Market market, PushServer push, int port) throws IOException {
        this.market = market;
        this.push = push;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    void start() {
        server.start();
    }

    void stop() {
        server.stop(0);
    }

    int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String query = exchange.getRequestURI().getRawQuery();
            InputStream body = exchange.getRequestBody();
            while (body.read() != -1) {
                // the login form of a POST: the stand-in lets everyone in
            }
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.getResponseHeaders().set("Connection", "close");
            if (query == null || query.isEmpty()) {
                byte[] redirect = Packets.redirect(push.address(), push.issueToken());
                exchange.sendResponseHeaders(200, redirect.length);
                OutputStream out = exchange.getResponseBody();
                out.write(redirect);
                out.close();
                return;
            }
            System.out.println("[feed] stream to " + exchange.getRemoteAddress() + " (" + query + ")");
            stream(exchange);
        } finally {
            exchange.close();
        }
    }

    private void stream(HttpExchange exchange) throws IOException {
        BlockingQueue<byte[]> queue = new LinkedBlockingQueue<byte[]>();
        Consumer<byte[]> listener = queue::add;
        try {
            market.subscribe(listener);
            exchange.sendResponseHeaders(200, 0);
            OutputStream out = exchange.getResponseBody();
            while (true) {
                out.write(queue.take());
                out.flush();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException | RuntimeException e) {
            System.out.println("[feed] stream closed: " + e);
        } finally {
            market.unsubscribe(listener);
        }
    }
}
