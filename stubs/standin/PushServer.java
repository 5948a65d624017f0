/*
 * Stand-in for the market-data servers, for local runs and tests: the push-XDP WebSocket
 * (EpmPlusPushXdp=true). The feed's 'R' packet hands out its address and a token; the client
 * opens the WebSocket and says "token:<token>;daneReferencyjne". A known token gets the session
 * snapshot (_ID_, an empty one: the client holds every feed message until it comes), the opening
 * batch and then every live packet, one packet per binary frame, in the feed's packet format.
 * Subscription messages ("[unregist;]pseudoIsins:...groups:...") are logged; the stand-in sends
 * every instrument to every client.
 */
package standin;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.SerializeSnapshotEnum;

/**
 * Serves the push WebSocket on loopback. issueToken records a random hex token, and a "token:"
 * message without a recorded token closes the connection with code 1008. The first accepted token
 * message on a connection sends one batch holding the empty-database snapshot, then registers the
 * connection's send with the market so every later packet goes out as a binary frame. onClose and
 * onError unregister it, and startAndWait blocks until onStart releases the latch.
 */
final class PushServer extends WebSocketServer {

    private final Market market;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final CountDownLatch started = new CountDownLatch(1);
    private final Map<WebSocket, Consumer<byte[]>> clients = new ConcurrentHashMap<WebSocket, Consumer<byte[]>>();
    /** The _ID_ message body, in the layout IdMessageHandler loads (the merged sections). */
    private final byte[] snapshot;

    PushServer(Market market, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.market = market;
        setReuseAddr(true);
        MemDatabase empty = new MemDatabase(false, false, false);
        snapshot = empty.serializeSnapshot(SerializeSnapshotEnum.STREAM, null, false, false);
        empty.shutdown();
    }

    /** The address the 'R' packet names; the client swaps its leading "ws" for "http". */
    String address() {
        return "ws://127.0.0.1:" + getPort() + "/xdp";
    }

    String issueToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        return token;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    /** Starts the server and waits until it listens. */
    void startAndWait() throws InterruptedException {
        start();
        if (!started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("push-XDP WebSocket did not start on port " + getAddress().getPort());
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        System.out.println("[push] open from " + conn.getRemoteSocketAddress());
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if (message.startsWith("token:")) {
            String token = message.substring("token:".length(), Math.max(message.indexOf(';'), "token:".length()));
            if (!tokens.contains(token)) {
                System.out.println("[push] unknown token, closing");
                conn.close(1008, "unknown token");
                return;
            }
            if (!clients.containsKey(conn)) {
                long now = System.currentTimeMillis();
                conn.send(Packets.batch(Collections.singletonList(XdpMessages.snapshot(snapshot)), now, 0));
                Consumer<byte[]> listener = conn::send;
                clients.put(conn, listener);
                market.subscribe(listener);
            }
        } else {
            System.out.println("[push] subscription: " + message);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Consumer<byte[]> listener = clients.remove(conn);
        if (listener != null) {
            market.unsubscribe(listener);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("[push] " + ex);
        if (conn != null) {
            onClose(conn, 0, null, false);
        }
    }
}
