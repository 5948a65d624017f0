/*
 * Starts one HttpServer for the whole class. Its /epmplus/login handler answers by inspecting the
 * form body, and each test checks how LoginUtils.login turns that answer into cookies or a
 * LoginException. The handler keeps the last request body in a static field, so a test can check
 * the form fields that LoginUtils sent.
 */
package pl.telleza.epromak.epmpluspush.connector.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import org.apache.http.cookie.Cookie;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pl.telleza.epromak.epmpluspush.connector.exceptions.LoginException;

/**
 * The form login against a login endpoint on 127.0.0.1 started here: the password "tajne" is
 * accepted with a session cookie, any other gets the "code:..message:..url:" answer, user "awaria"
 * a server error.
 */
class LoginUtilsTest {

    private static HttpServer server;
    private static String loginUrl;
    /**
     * Written on the server's thread while it handles a request, and read by the test after login
     * has returned.
     */
    private static String lastRequest;

    @BeforeAll
    static void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/epmplus/login", LoginUtilsTest::login);
        server.start();
        loginUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/epmplus/login";
    }

    @AfterAll
    static void stopServer() {
        server.stop(0);
    }

    /**
     * The username check comes first, so the error user gets 500 even with the right password.
     * Otherwise the password decides: it gets either a session cookie with code null, or error
     * code 17 with its message.
     */
    private static void login(HttpExchange ex) throws IOException {
        lastRequest = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        String body;
        if (lastRequest.contains("j_username=awaria")) {
            status = 500;
            body = "code:1message:blad serweraurl:";
        } else if (lastRequest.contains("j_password=tajne")) {
            ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=s1; Path=/");
            body = "code:nullmessage:url:/epmplus/";
        } else {
            body = "code:17message:Niepoprawny login lub haslourl:/epmplus/";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test
    void acceptedLoginGivesSessionCookies() throws Exception {
        List<Cookie> cookies = LoginUtils.login(loginUrl, "jan", "tajne", new Locale("en"));

        assertTrue(cookies.stream().anyMatch(c -> c.getName().equals("JSESSIONID") && c.getValue().equals("s1")));
        // The fields are checked as a prefix in this order, so LoginUtils must send username,
        // password, ajax, system and locale first. The locale field is the Locale's language code.
        assertTrue(lastRequest.startsWith("j_username=jan&j_password=tajne&ajax=true&system=epmpro&locale=en"), lastRequest);
    }

    @Test
    void rejectedLoginCarriesServerMessage() {
        LoginException e = assertThrows(LoginException.class, () -> LoginUtils.login(loginUrl, "jan", "zle", new Locale("pl")));

        // The code and the message are split out of the body between the code:, message: and url:
        // markers.
        assertEquals(17, e.getLoginErrorCode());
        assertEquals("Niepoprawny login lub haslo", e.getLoginError());
    }

    @Test
    void serverErrorGivesTechnicalMessage() {
        LoginException e = assertThrows(LoginException.class, () -> LoginUtils.login(loginUrl, "awaria", "tajne", new Locale("pl")));

        // With status 500 the server's own message is not used, and the exception carries the
        // fixed technical-error text instead.
        assertEquals("Błąd techniczny", e.getLoginError());
    }
}
