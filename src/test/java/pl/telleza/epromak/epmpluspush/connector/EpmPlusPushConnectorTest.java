/*
 * Tests EpmPlusPushConnector against an in-process java_websocket server on 127.0.0.1. The
 * connector connects with a token. The server takes the client's first message as authorisation,
 * records it, answers _CONNECTED and pushes one WebSocketMessageDTO. Receiver, the IPushClient
 * handed to the connector, turns callbacks into a latch and queues so the test thread can wait
 * with timeouts. Each test stops the connector thread and then the server in finally, so a failed
 * assertion leaves neither running.
 */
package pl.telleza.epromak.epmpluspush.connector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.jupiter.api.Test;

import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.ChangeSessionDatePushTechDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieKomunikatRynkowyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieRPCDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieZlecenieSpecjalneLODTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.OrderDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TradeDTO;
import pl.telleza.epromak.professional.common.MessageTypeEnum;
import pl.telleza.epromak.professional.common.WebSocketMessageDTO;

/**
 * The epmPlusPush connection against a push server on 127.0.0.1 started here: the client
 * authorises with its token, the server answers _CONNECTED and pushes one order change.
 */
class EpmPlusPushConnectorTest {

    /**
     * Shared by the server's onMessage to parse incoming messages and build outgoing ones.
     */
    private final Gson gson = new Gson();

    @Test
    void authorisedClientReceivesPushedOrder() throws Exception {
        final LinkedBlockingQueue<String> auth = new LinkedBlockingQueue<>();
        // The pushed data is an order change for account 1234 with order id 77, which the receiver
        // must see decoded.
        WebSocketServer server = pushServer(auth, MessageTypeEnum.ORDER_PROF,
                "{\"account\":1234,\"type\":\"ORDER_PROF\",\"order\":{\"orderId\":77}}");

        Receiver receiver = new Receiver();
        // The last argument receives the decoded pushes; "en" and "pl" come back joined as LOCALE
        // "en/pl" in the authorisation.
        EpmPlusPushConnector connector = new EpmPlusPushConnector(false, false, "en", "pl", null, receiver);
        try {
            connector.connect("ws://127.0.0.1:" + server.getPort() + "/epmpluspush", "t0k3n");

            // Waits up to 10 s for the connector to call connected().
            assertTrue(receiver.connected.await(10, TimeUnit.SECONDS));
            OrderDTO order = receiver.orders.poll(10, TimeUnit.SECONDS);
            assertNotNull(order);
            assertEquals(Integer.valueOf(77), order.getOrderId());
            // The account from the pushed JSON reaches publishZlecenie as its first argument.
            assertEquals(Integer.valueOf(1234), receiver.account);
            // The server adds to auth before sending anything, so once the order has arrived the
            // recorded message is already queued and a short poll is enough.
            String sent = auth.poll(1, TimeUnit.SECONDS);
            // The client sends its authorisation as type NOTIFICATION_PROF, with the token, system
            // id and locale inside its data.
            assertTrue(sent.startsWith("NOTIFICATION_PROF "), sent);
            assertTrue(sent.contains("\"TOKEN\":\"t0k3n\"") && sent.contains("\"SYSTEM_ID\":\"EPM_PROFESSIONAL\"")
                    && sent.contains("\"LOCALE\":\"en/pl\""), sent);
        } finally {
            connector.stopThread();
            server.stop(1000);
        }
    }

    /** A special limit-order notification pushed by the server reaches the client with its payload. */
    @Test
    void pushedSpecialOrderNotificationCarriesItsPayload() throws Exception {
        // The NOTIFICATION_PROF push carries powType ZLEC_SPEC_LO and a nested object with
        // idZlecSpec 5.
        WebSocketServer server = pushServer(new LinkedBlockingQueue<>(), MessageTypeEnum.NOTIFICATION_PROF,
                "{\"account\":1234,\"type\":\"NOTIFICATION_PROF\",\"powType\":\"ZLEC_SPEC_LO\","
                        + "\"powiadomienieZlecenieSpecjalneLODTO\":{\"idZlecSpec\":5}}");

        Receiver receiver = new Receiver();
        EpmPlusPushConnector connector = new EpmPlusPushConnector(false, false, "en", "pl", null, receiver);
        try {
            connector.connect("ws://127.0.0.1:" + server.getPort() + "/epmpluspush", "t0k3n");

            assertTrue(receiver.connected.await(10, TimeUnit.SECONDS));
            PowiadomienieRPCDTO notification = receiver.notifications.poll(10, TimeUnit.SECONDS);
            // The notification arrives as the special limit-order DTO subtype, decoded from the
            // nested object.
            assertTrue(notification instanceof PowiadomienieZlecenieSpecjalneLODTO, String.valueOf(notification));
            assertEquals(Integer.valueOf(5), ((PowiadomienieZlecenieSpecjalneLODTO) notification).getIdZlecSpec());
        } finally {
            connector.stopThread();
            server.stop(1000);
        }
    }

    /**
     * Started on a free port: answers the client's authorisation with _CONNECTED and then pushes one
     * message of the given type.
     */
    private WebSocketServer pushServer(final LinkedBlockingQueue<String> auth, final MessageTypeEnum type,
            final String data) throws Exception {
        int port;
        // Opens and closes a ServerSocket on port 0 to get a free port number for the WebSocket
        // server.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        WebSocketServer server = new WebSocketServer(new InetSocketAddress("127.0.0.1", port)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                // Every message from the client is handled as the authorisation: it is recorded
                // and then answered.
                WebSocketMessageDTO in = gson.fromJson(message, WebSocketMessageDTO.class);
                // Records the type and the data joined by a space, so the test can check the type
                // prefix and the fields inside the data.
                auth.add(in.getMessageType() + " " + in.getData());
                // Sends the plain text _CONNECTED first, not a JSON message; the push follows on
                // the same connection.
                conn.send("_CONNECTED");
                WebSocketMessageDTO out = new WebSocketMessageDTO();
                out.setMessageType(type);
                out.setData(data);
                // The push wraps the given data string in a WebSocketMessageDTO of the given type.
                conn.send(gson.toJson(out));
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
            }
        };
        // start launches the server's own thread and returns at once.
        server.start();
        return server;
    }

    /**
     * Callbacks arrive on the connector's threads, so results go into a latch and thread-safe
     * queues, and account is volatile.
     */
    static class Receiver implements IPushClient {
        final CountDownLatch connected = new CountDownLatch(1);
        final LinkedBlockingQueue<OrderDTO> orders = new LinkedBlockingQueue<>();
        final LinkedBlockingQueue<PowiadomienieRPCDTO> notifications = new LinkedBlockingQueue<>();
        volatile Integer account;

        @Override
        public void publishZlecenie(Integer rachunek, OrderDTO zlecenie) {
            account = rachunek;
            orders.add(zlecenie);
        }

        @Override
        public void connected() {
            connected.countDown();
        }

        @Override
        public void publishTransakcja(Integer rachunek, TradeDTO transakcja) {
        }

        @Override
        public void publishPowiadomienie(Integer rachunek, PowiadomienieRPCDTO powiadomienie) {
            // Null notifications are skipped because LinkedBlockingQueue rejects null with
            // NullPointerException.
            if (powiadomienie != null) {
                notifications.add(powiadomienie);
            }
        }

        @Override
        public void publishKomunikatRynkowy(Integer rachunek, PowiadomienieKomunikatRynkowyDTO komunikat) {
        }

        @Override
        public void publishZmianaDatySesji(ChangeSessionDatePushTechDTO zmianaDatySesji) {
        }

        @Override
        public void disconnected() {
        }
    }
}
