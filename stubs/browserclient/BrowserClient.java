/*
 * A stand-in for the web page that drives the client over WSS: the broker's epmPlus page, which
 * starts the client with "epmprofessional:lang=..&ports=first,last" and then talks to the client's
 * local WSS server (WsServerStarter, wss://localhost:<port>/epmprofessional/) with JsonMessage
 * frames. Like the page, it first logs in to epmPlus (form login at EpmPlusUrl + "login") and hands
 * its own session over in CONNECT_TO_APP (IDLOG = the login, IDSES = its JSESSIONID). The client's
 * certificate is self-made, so every certificate is trusted.
 * Usage: BrowserClient firstPort,lastPort EpmPlusUrl login password pok account [isin]
 * e.g.   BrowserClient 9443,9445 http://127.0.0.1:7001/epmplus/ 61 128 12121212 61 PLACME000012
 * Then each line of standard input is sent as one message: MESSAGE_TYPE [PARAMETER=value ...],
 * e.g. "OPEN_CHART CURRENT_SECURITY_ISIN=PLACME000012", "ZMIEN_RACHUNEK_DYNAMICZNIE NR_RACHUNKU=8001",
 * "ZMIANA_JEZYKA" (saves the workspace), "KONIEC_SESJI", "EXIT".
 */
package browserclient;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import com.google.gson.Gson;

import pl.telleza.epromak.professional.client.utils.SslUtils;
import pl.telleza.professional.epmpluspush.common.ws.professional.JsonMessage;
import pl.telleza.professional.epmpluspush.common.ws.professional.MessageParameter;
import pl.telleza.professional.epmpluspush.common.ws.professional.MessageType;

public final class BrowserClient extends WebSocketClient {

    private static final Gson GSON = new Gson();

    private BrowserClient(int port) throws Exception {
        super(new URI("wss://localhost:" + port + "/epmprofessional/"));
        setSocket(SSLContext.getDefault().getSocketFactory().createSocket());
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        System.out.println("connected to " + getURI());
    }

    @Override
    public void onMessage(String message) {
        System.out.println("client: " + message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        System.out.println("closed " + code + " " + reason);
    }

    @Override
    public void onError(Exception ex) {
        System.out.println("error " + ex);
    }

    /** "TYPE [NAME=value ...]" as a JsonMessage frame. */
    static String message(String line) {
        String[] words = line.trim().split("\\s+");
        JsonMessage message = new JsonMessage();
        message.setMessageType(MessageType.valueOf(words[0]));
        for (int i = 1; i < words.length; i++) {
            int eq = words[i].indexOf('=');
            message.getAttributesMap().put(MessageParameter.valueOf(words[i].substring(0, eq)).name(), words[i].substring(eq + 1));
        }
        return GSON.toJson(message);
    }

    /** The page's own epmPlus session: a form login, answered with the JSESSIONID cookie. */
    static String pageSession(String epmPlusUrl, String login, String password) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(epmPlusUrl + "login").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("j_username=" + URLEncoder.encode(login, "UTF-8") + "&j_password=" + URLEncoder.encode(password, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        http.getResponseCode();
        for (Map.Entry<String, List<String>> header : http.getHeaderFields().entrySet()) {
            if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                for (String cookie : header.getValue()) {
                    if (cookie.startsWith("JSESSIONID=")) {
                        return cookie.substring("JSESSIONID=".length()).split(";")[0];
                    }
                }
            }
        }
        throw new IllegalStateException("epmPlus login refused for " + login);
    }

    public static void main(String[] args) throws Exception {
        String[] ports = args[0].split(",");
        SslUtils.disableCertValidation();
        String session = pageSession(args[1], args[2], args[3]);
        BrowserClient page = null;
        // the client takes the first free port of the range, as the page tries them
        for (int port = Integer.parseInt(ports[0]); port <= Integer.parseInt(ports[ports.length - 1]) && page == null; port++) {
            page = new BrowserClient(port);
            if (!page.connectBlocking()) {
                page = null;
            }
        }
        if (page == null) {
            System.out.println("no client on ports " + args[0]);
            return;
        }
        page.send(message("CONNECT_TO_APP IDLOG=" + args[2] + " IDSES=" + session + " POK_WYBRANY=" + args[4] + " RACHUNEK_WYBRANY=" + args[5]
                + (args.length > 6 ? " CURRENT_SECURITY_ISIN=" + args[6] : "")));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && page.isOpen()) {
            if (line.trim().length() > 0) {
                try {
                    page.send(message(line));
                } catch (RuntimeException ex) {
                    System.out.println("MESSAGE_TYPE [PARAMETER=value ...]: " + ex);
                }
            }
        }
        page.closeBlocking();
    }
}
