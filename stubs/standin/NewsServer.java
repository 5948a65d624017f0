/*
 * Stand-in for the market-data servers, for local runs and tests: the PAP news feed
 * (PAPMessagesURL, e.g. /pap?last={transmition_number}). Answers with the XML the client's poller
 * parses, <MESSAGES><NEWS ID timestamp transmition_number><TEXT><P>title</P><P>text</P></TEXT>,
 * holding the market's news items numbered above "last" (all of them when it is empty or above the
 * newest number, as after a restart of the stand-in).
 */
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Answers every path on its port with status 200 and the news list, reading only the query's last
 * parameter; a missing, non-numeric or too large value sends every item, and only &, < and > are
 * escaped.
 */
final class NewsServer {

    private final Market market;
    private final HttpServer server;

    NewsServer(Market market, int port) throws IOException {
        this.market = market;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(2));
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
            String last = HistoryServer.query(exchange.getRequestURI().getRawQuery()).getOrDefault("last", "");
            int after = last.matches("\\d+") ? Integer.parseInt(last) : -1;
            if (after > market.newsCount()) {
                // numbers above the newest are from before a restart (or unknown): send all
                after = -1;
            }
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<MESSAGES>\n");
            for (Market.News n : market.newsAfter(after)) {
                xml.append("<NEWS ID=\"").append(n.id).append("\" timestamp=\"").append(Market.newsTime(n.time))
                        .append("\" transmition_number=\"").append(n.number).append("\"><TEXT><P>").append(escape(n.title))
                        .append("</P><P>").append(escape(n.text)).append("</P></TEXT></NEWS>\n");
            }
            xml.append("</MESSAGES>\n");
            System.out.println("[news] " + exchange.getRequestURI() + " -> " + market.newsAfter(after).size() + " items");
            byte[] body = xml.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } finally {
            exchange.close();
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
