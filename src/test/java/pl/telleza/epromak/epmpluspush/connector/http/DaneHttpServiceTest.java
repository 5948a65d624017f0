/*
 * Runs a JDK HttpServer on a free local port that serves papiery.xml per exchange with an ETag. It
 * checks that DaneHttpService sends If-None-Match with the tag it got for that exchange, and that
 * it hands back its remembered body when the answer is 304. Every request's If-None-Match header
 * is recorded in order, or null when absent, so the test can compare them by position.
 */
package pl.telleza.epromak.epmpluspush.connector.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * papiery.xml is fetched with an ETag and revalidated: an unchanged file comes back as 304 and the
 * service still hands over the text it got first. Each exchange has its own tag.
 */
class DaneHttpServiceTest {

    private HttpServer server;
    private String base;
    /**
     * One entry per request in arrival order, with null where the header was not sent.
     */
    private final List<String> ifNoneMatch = new ArrayList<>();

    @BeforeEach
    void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/epmplus/httpDispatcher/", this::papiery);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/epmplus/httpDispatcher/";
    }

    @AfterEach
    void stopServer() {
        server.stop(0);
    }

    private void papiery(HttpExchange ex) throws IOException {
        // The query must be exactly gielda=<code>. The tag is the code in quotes followed by -1,
        // so it never changes and a repeated request for the same code always matches it.
        String gielda = ex.getRequestURI().getQuery().substring("gielda=".length());
        String etag = "\"" + gielda + "-1\"";
        String sent = ex.getRequestHeaders().getFirst("If-None-Match");
        ifNoneMatch.add(sent);
        // 304 with length -1 sends no body, so the service has to fall back on the text from the
        // earlier 200.
        if (etag.equals(sent)) {
            ex.sendResponseHeaders(304, -1);
            ex.close();
            return;
        }
        byte[] body = ("<dataset><r v=\"" + gielda + "\"/></dataset>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("ETag", etag);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Reads the result right after the call, so it expects papiery to have called the callback by
     * the time it returns. onFailure fails the test.
     */
    private String papiery(DaneHttpService service, String gielda) {
        final String[] result = new String[1];
        service.papiery(new AsyncCallback<String>() {
            @Override
            public void onSuccess(String xml) {
                result[0] = xml;
            }

            @Override
            public void onFailure(Throwable caught) {
                throw new AssertionError(caught);
            }
        }, gielda);
        return result[0];
    }

    @Test
    void unchangedPapersAreServedFromTheRememberedCopy() {
        DaneHttpService service = new DaneHttpService(base, null, null);

        assertEquals("<dataset><r v=\"WWA\"/></dataset>", papiery(service, "WWA"));
        assertEquals("<dataset><r v=\"WWA\"/></dataset>", papiery(service, "WWA"));
        assertEquals("<dataset><r v=\"NYSE\"/></dataset>", papiery(service, "NYSE"));

        // The first WWA request has no tag yet. The second WWA request carries the tag from the
        // first answer. NYSE again has none, because tags are kept per exchange.
        assertNull(ifNoneMatch.get(0));
        assertEquals("\"WWA-1\"", ifNoneMatch.get(1));
        assertNull(ifNoneMatch.get(2));
    }
}
