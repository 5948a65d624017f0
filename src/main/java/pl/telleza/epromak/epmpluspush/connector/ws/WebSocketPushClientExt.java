/*
 * Wraps a Java-WebSocket client that talks to the push server. Every outgoing text is put inside a
 * WebSocketMessageDTO of type NOTIFICATION_PROF and serialized by Gson, and incoming traffic goes
 * to the listener supplied at construction. connect() builds a fresh anonymous client each time.
 * When httpProxy is set, it first opens a socket through the valtano HttpURLConnection, resolving
 * the proxy via ProxyUtils and retrying without it on a 407 reply, and hands that socket to the
 * client before connecting. Text frames are decoded as JSON only when sendBytes is false, and
 * binary frames are passed on only when it is true. close(), send() and sendAuth() all use the
 * client that connect() assigns, so connect() must run first.
 */
package pl.telleza.epromak.epmpluspush.connector.ws;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valtano.http.HttpConnection;
import com.valtano.http.HttpURLConnection;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

import pl.telleza.epmpluspush.common.enums.SystemIDEnum;
import pl.telleza.epromak.epmpluspush.connector.commlayer.rpc.GmtDateTypeAdapter;
import pl.telleza.epromak.professional.common.EpmPlusPushAuthDTO;
import pl.telleza.epromak.professional.common.MessageTypeEnum;
import pl.telleza.epromak.professional.common.WebSocketMessageDTO;
import pl.telleza.professional.epmpluspush.common.connector.utils.ProxyUtils;
import pl.telleza.professional.epmpluspush.common.connector.ws.IWebSocketClientMessageListener;
import pl.telleza.professional.epmpluspush.common.connector.ws.WebSocketClientExt;

/**
 * Klasa do obslugi polaczenia websocket ze strona serwerowa
 *
 */
public class WebSocketPushClientExt extends WebSocketClientExt {

	private Gson gson;

	/**
	 * Control text the server may send; it reaches the listener unchanged, bypassing both the JSON
	 * decoding and the sendBytes check.
	 */
	private String connected = "_CONNECTED";

	/**
	 * Opened only on the proxy path of connect(); its socket becomes the WebSocket transport, and
	 * it is replaced on every proxied connect.
	 */
	private HttpURLConnection httpUrlCon;

	/**
	 *
	 * @param serverUri
	 * @param webSocketClientMessageListener
	 * @param name
	 * @param sendBytes
	 * @param httpProxy
	 * @param disabeCertValidation
	 */
	public WebSocketPushClientExt(URI serverUri, IWebSocketClientMessageListener webSocketClientMessageListener, String name, boolean sendBytes, boolean httpProxy, boolean disabeCertValidation) {
		super(serverUri, webSocketClientMessageListener ,name, sendBytes, httpProxy, disabeCertValidation);
		// One Gson instance serves both outgoing serialization and incoming parsing, with
		// GmtDateTypeAdapter registered for java.sql.Date, Timestamp, Time and java.util.Date so
		// all four date types use the same conversion.
		gson = new GsonBuilder().registerTypeAdapter(java.sql.Date.class, new GmtDateTypeAdapter()).registerTypeAdapter(Timestamp.class, new GmtDateTypeAdapter())
				.registerTypeAdapter(Time.class, new GmtDateTypeAdapter()).registerTypeAdapter(Date.class, new GmtDateTypeAdapter()).create();
	}

	@Override
	public void close() throws Exception {
		// Requires a prior connect(), since client is only assigned there.
		client.close();
	}

	@Override
	public void connect() throws Exception {
		// A new client is created on every call, so reconnecting replaces the previous instance
		// together with its callbacks.
		client = new WebSocketClient(uri, new Draft_6455()) {
            @Override
            public void onOpen(ServerHandshake handshakedata) {
                log.info("Po\u0142\u0105czono z " + name);
                webSocketClientMessageListener.onOpen();
            }

            @Override
            public void onMessage(String message) {
            	// The control text is checked first, so it reaches the listener even in byte mode
            	// and is never parsed as JSON.
            	if(connected.equals(message)) {
            		webSocketClientMessageListener.onMessage(message);
            	} else {
	            	// In byte mode, text frames other than the control text are dropped without
	            	// notice.
	            	if (!sendBytes) {
	            		if(message!=null) {
		            		//odebranie komunikatu z glownego WS
		            		WebSocketMessageDTO dto = gson.fromJson(message, WebSocketMessageDTO.class);
		            		// Gson returns null for empty input, in which case nothing is
		            		// forwarded; only the DTO's data payload reaches the listener, not its
		            		// message type.
		            		if(dto!=null) {
		                        // przetworzenie komunikatu ze strony serwerowej
		                        webSocketClientMessageListener.onMessage(dto.getData());
		            		}
	            		}
	            	}
            	}
            }

            @Override
            public void onError(Exception ex) {
            	webSocketClientMessageListener.onError(ex);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                log.info("Serwer " + name + " zamkn\u0105\u0142 po\u0142\u0105czenie z powodu: " + reason + " " + code);
                webSocketClientMessageListener.onClose();
            }

            @Override
        	public void onMessage( ByteBuffer bytes ) {
            	// Binary frames are handled only in byte mode; the listener reads them through a
            	// DataInputStream over the buffer's backing array, and anything it throws is
            	// printed rather than propagated.
            	if(sendBytes) {
    				int numOfBytes = bytes.array().length;
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bytes.array()));
					try {
						webSocketClientMessageListener.onMessage(dis);
					} catch (Exception e) {
						e.printStackTrace();
					}
            	}
        }
        };
		log.info("Trwa \u0142\u0105czenie z " + name + " adres " + uri);
		// The elapsed time logged at the end covers proxy resolution, the tunnelled connect and
		// the WebSocket connect.
		long startTime = System.currentTimeMillis();
		if(httpProxy) {
			log.info("HttpProxy - wlaczone");
			// ProxyUtils resolves the proxy only once per process, so later calls reuse the first
			// host and port found, even for a different uri.
			ProxyUtils.setProxies(uri.toString());
			if(ProxyUtils.proxyHost!=null) {
				log.info("Recznie ustawiam proxy "+ProxyUtils.proxyHost+" "+ProxyUtils.proxyPort);
				// These are static calls, so the proxy applies to every later connection opened
				// through HttpURLConnection.
				HttpURLConnection.setProxyHost(ProxyUtils.proxyHost);
				HttpURLConnection.setProxyPort(ProxyUtils.proxyPort);
			} else {
				log.info("Nie ustawilem proxy recznie");
			}

			log.info("Przed konekcja");
			// The global validateCert flag is restored in finally on every exit path: success, the
			// 407 retry, or a thrown exception.
			boolean prevValidateCert = HttpConnection.validateCert;
			try
			{
				if(disabeCertValidation) {
					log.info("CertValidation disabled");
					HttpConnection.validateCert = false;
				}
				httpUrlCon = HttpURLConnection.openConnection (uri.toURL());
				httpUrlCon.connect();
			} catch (IOException e)
			{
				log.info("Sprawdzam autentykacje NTLM ");
				if(e.getMessage()!=null) {
					// A message containing 407 is taken as proxy authentication being required.
					// The proxy is then cleared (host null, port -1) and the open is retried once;
					// a failure of the retry propagates, and the cleared setting stays in place
					// for later connections. Any other IOException, or one without a message, is
					// rethrown.
					if(e.getMessage().contains("407")) {
						//jest to autoryzacja do proxy za pomoca autentykacji NTLM
						log.info("Autentykacja Ntlm " + e.getMessage());
						HttpURLConnection.setProxyHost(null);
						HttpURLConnection.setProxyPort(-1);
						httpUrlCon = HttpURLConnection.openConnection (uri.toURL());
						httpUrlCon.connect();

					} else {
						throw e;
					}
				} else {
					throw e;
				}
			} finally {
				HttpConnection.validateCert = prevValidateCert;
			}
			log.info("Po konekcji");
			// The WebSocket client reuses the already open socket instead of opening its own, so
			// its handshake runs over the tunnelled connection.
			client.setSocket(httpUrlCon.getConnection().getSocket());
		}

		// Without httpProxy, the client opens its own connection directly to uri.
		client.connect();
		long endTime = System.currentTimeMillis();
		log.info("Nawiazano po\u0142\u0105czenie z " + name + " " + (endTime - startTime));
	}

	@Override
	public void sendAuth(String token, String locale) throws Exception {
		// Builds the auth payload with the fixed EPM_PROFESSIONAL system id; it is serialized to
		// JSON and then wrapped as the data of a NOTIFICATION_PROF message, so the wire text holds
		// JSON encoded inside JSON.
		EpmPlusPushAuthDTO authDTO = new EpmPlusPushAuthDTO();
		authDTO.setTOKEN(token);
		authDTO.setSYSTEM_ID(SystemIDEnum.EPM_PROFESSIONAL.toString());
		authDTO.setLOCALE(locale);
		// the auth message carries the token, so it is sent without logging its content
		sendMessage(gson.toJson(authDTO));
	}

	@Override
	public void send(String text) throws Exception {
		// Logs the full text before sending, which sendAuth deliberately avoids.
		log.info("Wys\u0142anie komunikatu do " + name+" >>> "+text);
		sendMessage(text);
	}

	/**
	 * Every outgoing message is sent as NOTIFICATION_PROF whatever its content; for example,
	 * send("abc") puts a serialized WebSocketMessageDTO with abc as its data on the wire.
	 */
	private void sendMessage(String text) throws Exception {
		WebSocketMessageDTO webSocketMessageDTO = new WebSocketMessageDTO();
		webSocketMessageDTO.setMessageType(MessageTypeEnum.NOTIFICATION_PROF);
		webSocketMessageDTO.setData(text);
		client.send(gson.toJson(webSocketMessageDTO));
	}

}
