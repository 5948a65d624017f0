/*
 * Stand-in for the broker's epmPlus back end, for local runs and tests: the epmPlusPush WebSocket
 * (ws://127.0.0.1:<port>/epmpluspush, announced in the context). Every frame is a JSON
 * WebSocketMessageDTO {messageType, data}. The client's first frame carries in data its
 * {TOKEN, SYSTEM_ID, LOCALE}; a token the Ledger issued at login (or by rejestrujKluczEpmPlusPush)
 * gets the raw text "_CONNECTED", any other token the signal "_TOKEN_NOT_REGISTERED". From then on
 * the socket gets, as data, the Gson MessageObject of every change on its user's accounts (ORDER_PROF,
 * TRANSACTION_PROF, NOTIFICATION_PROF, STATEMENT_MARKET) and every CHANGE_SESSION_DATE_PROF.
 * "UPDATE_LOCALE:..." frames are only logged.
 */
package epmplusstandin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketClose;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketConnect;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketMessage;
import org.eclipse.jetty.websocket.api.annotations.WebSocket;
import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

import pl.telleza.epmpluspush.common.dto.MessageObject;
import pl.telleza.epromak.epmpluspush.connector.commlayer.rpc.GmtDateTypeAdapter;
import pl.telleza.epromak.professional.common.EpmPlusPushAuthDTO;
import pl.telleza.epromak.professional.common.MessageTypeEnum;
import pl.telleza.epromak.professional.common.WebSocketMessageDTO;
import pl.telleza.epromak.professional.common.ws.enums.SignalType;

final class PushChannel extends WebSocketServlet implements Ledger.Listener {

    static final String CONNECTED = "_CONNECTED";

    private final Ledger ledger;
    private final Gson gson = new GsonBuilder().registerTypeAdapter(java.sql.Date.class, new GmtDateTypeAdapter())
            .registerTypeAdapter(Timestamp.class, new GmtDateTypeAdapter()).registerTypeAdapter(Time.class, new GmtDateTypeAdapter())
            .registerTypeAdapter(Date.class, new GmtDateTypeAdapter()).create();
    private final Set<PushSocket> sockets = ConcurrentHashMap.newKeySet();

    PushChannel(Ledger ledger) {
        this.ledger = ledger;
        ledger.addListener(this);
    }

    @Override
    public void configure(WebSocketServletFactory factory) {
        factory.getPolicy().setIdleTimeout(24L * 3600 * 1000);
        factory.setCreator((req, resp) -> new PushSocket());
    }

    @Override
    public void onAccountEvent(Integer account, MessageObject message) {
        Ledger.User owner = ledger.ownerOf(account);
        String frame = frame(message.getType(), gson.toJson(message));
        for (PushSocket s : sockets) {
            if (s.user != null && s.user == owner) {
                s.send(frame);
            }
        }
    }

    @Override
    public void onBroadcast(MessageObject message) {
        String frame = frame(message.getType(), gson.toJson(message));
        for (PushSocket s : sockets) {
            if (s.user != null) {
                s.send(frame);
            }
        }
    }

    private String frame(MessageTypeEnum type, String data) {
        WebSocketMessageDTO dto = new WebSocketMessageDTO();
        dto.setMessageType(type);
        dto.setData(data);
        return gson.toJson(dto);
    }

    @WebSocket
    public final class PushSocket {
        private Session session;
        volatile Ledger.User user;

        @OnWebSocketConnect
        public void onConnect(Session s) {
            session = s;
            sockets.add(this);
            System.out.println("[push] open from " + s.getRemoteAddress());
        }

        @OnWebSocketMessage
        public void onText(String text) {
            WebSocketMessageDTO dto = gson.fromJson(text, WebSocketMessageDTO.class);
            String data = dto == null ? null : dto.getData();
            if (data == null) {
                return;
            }
            if (data.startsWith("UPDATE_LOCALE:")) {
                System.out.println("[push] " + data);
                return;
            }
            if (data.trim().startsWith("{")) {
                EpmPlusPushAuthDTO auth = gson.fromJson(data, EpmPlusPushAuthDTO.class);
                user = ledger.userForPushToken(auth.getTOKEN());
                if (user == null) {
                    System.out.println("[push] unknown token");
                    send(frame(MessageTypeEnum.TECHNICAL, SignalType.TOKEN_NOT_REGISTERED.toString()));
                } else {
                    System.out.println("[push] authorised user " + user.login);
                    send(CONNECTED);
                }
            }
        }

        @OnWebSocketClose
        public void onClose(int status, String reason) {
            sockets.remove(this);
        }

        void send(String text) {
            Session s = session;
            if (s != null && s.isOpen()) {
                s.getRemote().sendStringByFuture(text);
            }
        }
    }
}
