/*
 * Opens a WebSocket to a fixed URI and forwards its events to a listener, passing on only text
 * frames or only binary frames depending on sendBytes. connect must be called first: it builds the
 * underlying client, which close and send then use. When httpProxy is set, connect first opens an
 * HTTP connection through the detected proxy, retrying once without the manual proxy on a 407
 * reply. It then hands that connection's socket to the WebSocket client so the handshake travels
 * over it. The proxy settings and certificate-validation flag it touches are static, shared by
 * every connection in the process.
 */
package pl.telleza.professional.epmpluspush.common.connector.ws;

import com.valtano.http.HttpConnection;
import com.valtano.http.HttpURLConnection;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

import pl.telleza.epromak.professional.util.Logf;
import pl.telleza.professional.epmpluspush.common.connector.utils.ProxyUtils;

public class WebSocketClientExt implements ClientProtocol 
{
	protected final URI uri;
	
    protected WebSocketClient client;

    protected IWebSocketClientMessageListener webSocketClientMessageListener;
    
    protected String name;

    /**
     * When true only binary frames reach the listener, as a DataInputStream; when false only text
     * frames do, and frames of the other kind are dropped.
     */
    protected boolean sendBytes;
    
    /**
     * HTTP connection opened on the proxy path; its socket is lent to the WebSocket client, and it
     * is replaced if the 407 retry runs.
     */
    private HttpURLConnection httpUrlCon;
    
    protected boolean httpProxy;

    protected boolean disabeCertValidation;
    
    protected static Logf log = new Logf(WebSocketClientExt.class);


    public WebSocketClientExt(URI uri, IWebSocketClientMessageListener webSocketClientMessageListener, String name, boolean sendBytes, boolean httpProxy, boolean disabeCertValidation)
    {
    	this.uri = uri;
        this.webSocketClientMessageListener = webSocketClientMessageListener;
        this.name = name;
        this.sendBytes = sendBytes;
        this.httpProxy = httpProxy;
        this.disabeCertValidation = disabeCertValidation;
    }

    @Override
    public void close() throws Exception
    {
        client.close();
    }

    @Override
    public void connect() throws Exception
    {
        // A new client is built on each call, replacing any earlier one; its callbacks read the
        // fields when each event arrives.
        client = new WebSocketClient(uri, new Draft_6455())
        {

            @Override
            public void onOpen(ServerHandshake handshakedata)
            {
                log.info("Połączono z " + name);
                webSocketClientMessageListener.onOpen();
            }

            @Override
            public void onMessage(String message)
            {
                if (!sendBytes)
                {
                    webSocketClientMessageListener.onMessage(message);
                }
            }

            @Override
            public void onError(Exception ex)
            {
                webSocketClientMessageListener.onError(ex);
            }

            @Override
            public void onClose(int code, String reason, boolean remote)
            {
                log.info("Serwer " + name + " zamknął połączenie z powodu: " + reason + " " + code);

                webSocketClientMessageListener.onClose();
            }

            @Override
            public void onMessage(ByteBuffer bytes)
            {
                if (sendBytes)
                {
                    int numOfBytes = bytes.array().length;

                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bytes.array()));

                    // Listener exceptions are printed here and not rethrown to the client's
                    // callback.
                    try
                    {
                        webSocketClientMessageListener.onMessage(dis);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

        };

        log.info("Trwa łączenie z " + name + " adres " + uri);
        
        long startTime = System.currentTimeMillis();
        
        if (httpProxy) {
        	
        	log.info("HttpProxy - wlaczone");
   
        	// Fills ProxyUtils.proxyHost and proxyPort for this URI; a null host means no manual
        	// proxy is pushed into HttpURLConnection.
        	ProxyUtils.setProxies(uri.toString());
        	
        	if (ProxyUtils.proxyHost != null) {
        		log.info("Recznie ustawiam proxy " +  ProxyUtils.proxyHost + " " + ProxyUtils.proxyPort);
        		HttpURLConnection.setProxyHost(ProxyUtils.proxyHost);
        		HttpURLConnection.setProxyPort(ProxyUtils.proxyPort);
        	} else {
        		log.info("Nie ustawilem proxy recznie");
        	}
        	log.info("Przed konekcja");
        	
        	// The validation flag is static, so it is saved here and restored in finally; a
        	// disabled setting lasts only while this connection is opened, including the retry
        	// below.
        	boolean prevValidateCert = HttpConnection.validateCert;
        	try {
        		if (disabeCertValidation) {
        			log.info("CertValidation disabled");
        			HttpConnection.validateCert = false;
        		}
        		httpUrlCon = HttpURLConnection.openConnection(uri.toURL());
        		
				httpUrlCon.connect();
				
			} catch (IOException e) {
				//W przypadku bledu 407 proba autentykacji Ntlm
				log.info("Sprawdzam autentykacje NTLM ");
				// A 407 means the proxy demanded authentication: the manual proxy is cleared to
				// null and -1 and the open is retried once, and a failure there propagates. The
				// cleared proxy stays cleared for later connections. Any other IOException, or one
				// with no message, is rethrown.
				if (e.getMessage()!=null && e.getMessage().contains("407")) {
					log.info("Autentykacja Ntlm "+ e.getMessage());
					HttpURLConnection.setProxyHost(null);
					HttpURLConnection.setProxyPort(-1);
					
					httpUrlCon = HttpURLConnection.openConnection(uri.toURL());
					httpUrlCon.connect();
				} else {
					throw e;
				}
			} finally {
				HttpConnection.validateCert = prevValidateCert;
			}
        	log.info("Po konekcji");
        	// The open socket of the HTTP connection is given to the WebSocket client so it does
        	// not open a new direct socket.
        	client.setSocket(httpUrlCon.getConnection().getSocket());
        }
        // Without httpProxy the client opens its own socket to the URI. The library's connect
        // starts the connection on its own thread and returns, so the time logged below may come
        // before onOpen.
        client.connect();
               
        long endTime = System.currentTimeMillis();
        log.info("Nawiazano połączenie z " + name + " " + (endTime - startTime));
    }

    @Override
    public void send(String text) throws Exception {
        // The full message text is logged before it is sent.
        log.info("Wysłanie komunikatu do " + name + " >>> " + text);
        client.send(text);
    }

    @Override
    public String getIdentifier() {
        // Always returns null.
        return null;
    }

	@Override
	public void sendAuth(String token, String locale) throws Exception {
	}
}
