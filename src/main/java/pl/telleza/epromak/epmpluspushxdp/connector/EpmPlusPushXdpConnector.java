/*
 * Runs a background thread that keeps a WebSocket connection to the push XDP server, driven by
 * flags that runLoop polls once per pass, with retryDelayMillis between passes. connect or the
 * setters supply the address and token. SocketListener callbacks set connectRequested,
 * connectFailed and reconnectRequested, and the loop acts on them by refreshing the token, closing
 * and rebuilding the socket, retrying a failed connect, or fetching an address and token from the
 * token provider. Outgoing messages go to the socket only while the session handler is ready;
 * otherwise the handler queues them.
 */
package pl.telleza.epromak.epmpluspushxdp.connector;

import java.io.IOException;
import java.net.URI;

import pl.telleza.epromak.professional.common.PendingChanges;
import pl.telleza.epromak.professional.common.CommonPacketSource;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.CacheCleaner;
import pl.telleza.epromak.professional.util.Logf;
import pl.telleza.professional.epmpluspush.common.connector.ws.ClientProtocol;
import pl.telleza.professional.epmpluspush.common.connector.ws.WebSocketClientExt;

public class EpmPlusPushXdpConnector extends Thread implements Stoppable {
	Logf log = new Logf(EpmPlusPushXdpConnector.class);
	private String serverAddress;
	String token;
	ClientProtocol socket;
	private boolean stopRequested;
	private boolean running;
	XdpSessionHandler handler;
	CommonPacketSource tokenProvider;
	PendingChanges listener;
	private CacheCleaner closeListener;
	private CacheCleaner tokenListener;
	boolean usingTokens = false;
	boolean reconnectRequested = false;
	/**
	 * Starts true so the first pass tries to connect once an address is known.
	 */
	boolean connectRequested = true;
	boolean connectFailed = false;
	/**
	 * Pause between loop passes: reset to 3000 when a socket opens, raised to 15000 after an error
	 * or a token refresh.
	 */
	int retryDelayMillis = 3000;
	/**
	 * Created only by the four-argument constructor; the one-argument constructor leaves it null.
	 */
	private CacheCleaner stopper;
	/**
	 * Set when a link drops, so that the next onOpen has the listener resend all pending changes.
	 */
	boolean disconnected = false;

	public EpmPlusPushXdpConnector(XdpSessionHandler handler) {
		this.handler = handler;
	}

	public EpmPlusPushXdpConnector(XdpSessionHandler handler, CommonPacketSource source, PendingChanges listener, boolean usingProfTokens) {
		this.handler = handler;
        this.tokenProvider = source;
        this.listener = listener;
		this.usingTokens = usingProfTokens;
		this.stopper = new StopCallback(this);
	}

	public void run() {
		running = true;
		runLoop();
	}

	/**
	 * The loop sees stopRequested only at its next check, so it can finish its current pause
	 * first; errors while closing are only logged.
	 */
	public void shutdown() {
        stopRequested = true;
		if (socket != null) {
			try {
				socket.close();
			} catch (Exception e) {
				log.info("Blad zamykania polaczenia epmPlusPushXdp " + e);
			}
		}
	}

	private void runLoop() {
		handler.reset();

		while(!stopRequested) {
			try {
				// The token refresh comes first so a connection rebuilt on this pass uses the new
				// credentials.
				if (reconnectRequested)
					refreshToken();
				// With a connect request, an existing socket is closed and dropped on this pass
				// and a new one built on the next; the empty else{} below makes the following else
				// bind to this if, so the retry and token-fetch branches run only when no connect
				// is requested.
				if (connectRequested)
					if (socket != null)
					{
						socket.close();
						socket = null;
					}
					else if (serverAddress != null)
					{
						// Flags are cleared before connecting because openSocket and the listener
						// callbacks may set them again during the attempt.
						connectRequested = false;
						connectFailed = false;
						log.info("Laczenie z serwerem epmPlusPushXdp " + serverAddress);
                        URI uri = new URI(serverAddress.replaceFirst("^ws", "http"));
                        // By default the proxy is enabled and certificate validation stays on
                        // (DisableCertValidation false).
                        socket = new WebSocketClientExt(uri, new SocketListener(this), "epmPlusPushXdp", true,
                                                        AppProperties.getBoolean("EnableHTTPProxy", true),
                                                        AppProperties.getBoolean("DisableCertValidation", false));
						openSocket(token);
					}
					else{}

				else	if (connectFailed)
				{
					// Retries connect on the existing socket object instead of building a new one.
					openSocket(token);
				} else
				{
					// Asks the token provider only when neither address nor token is known,
					// passing a null callback; on success the pending token and redirect URL
					// become the next connect target.
					if (serverAddress == null && token == null && tokenProvider.connect((CacheCleaner)null))
					{
						token = tokenProvider.getPendingToken();
						serverAddress = tokenProvider.getRedirectUrl();
					}
				}
				try
				{
					Thread.currentThread();
					// Every pass ends with this pause, even one that just connected; an interrupt
					// ends the loop and with it the thread.
					Thread.sleep(retryDelayMillis);
				}
				catch (InterruptedException e) {
                    log.info("EpmPlusPushConnector interrupted");
					break;
				}
			}
			catch (Exception e)
			{
				// Any other exception is logged and the loop goes on with the next pass.
				log.info("Error " + e);
                e.printStackTrace();
			}
		}
	}

	/**
	 * Called by SocketListener on both error and close; it notifies the close listener, marks the
	 * link as dropped and resets the session handler.
	 */
	final void onDisconnected()
	{
		log.info("Zerwano połączenie z epmPlusPushXdpSrv, wątek: " + Thread.currentThread().getId());
		if (closeListener != null)
            closeListener.onMessage(null);
		disconnected = true;
		handler.reset();
	}

	/**
	 * Ends by calling Thread.start, which throws IllegalThreadStateException on a second call, so
	 * connect may be called only once; a null address with tokens in use also requests a token
	 * refresh.
	 */
	public void connect(String newServerAddress, String newToken)
	{
		serverAddress = newServerAddress;
		token = newToken;
		log.info("Laczenie do serwera epmPlusPushXdp " + serverAddress);
		if (serverAddress == null)
		{
			if (usingTokens)
				requestReconnect();
			connectRequested = true;
		}
		start();
	}

	public void requestReconnect() {
		reconnectRequested = true;
	}

	/**
	 * With tokens in use and a token listener set, it asks the listener for new credentials, sets
	 * a 15000 ms pause and requests a new connection; otherwise it waits 15 seconds and leaves
	 * reconnectRequested set, so the next pass tries again.
	 */
	public void refreshToken()
	{
		try
		{
			log.info(Thread.currentThread().getId() + " EpmPlusPushXdp Pobieram nowy token EpmPlusPushXdp.");
			if (usingTokens && tokenListener != null)
			{
                tokenListener.onMessage(null);
				retryDelayMillis = 15000;
				log.info(Thread.currentThread().getId() + " EpmPlusPushXdp Tworze nowego klienta epmPlusPush adres " + serverAddress);
				connectRequested = true;
				reconnectRequested = false;
			}
			else
			{
				pauseBeforeRetry();
			}
		}
		catch (Exception e)
		{
			log.error("Blad pobierania tokenu epmPlusPushXdp ", e);
			try
			{
				pauseBeforeRetry();
			} catch (InterruptedException ex) {
				log.error("Interrupt epmPlusPushXdp", ex);
			}
		}
	}

	private void pauseBeforeRetry() throws InterruptedException {
		log.info(Thread.currentThread().getId() + " EpmPlusPushXdp Pobrane dane identyfikacyjne null wstrzymuje wykonanie na 30 sek ");
		requestReconnect();
		Thread.currentThread();
		Thread.sleep(15000L);
	}

	/**
	 * A failed connect sets connectFailed, so the next loop pass calls this again on the same
	 * socket.
	 */
	private void openSocket(String token)
	{
		try
		{
			try
			{
				socket.connect();
				connectFailed = false;
			}
			catch (IOException e)
			{
				log.error(Thread.currentThread().getId() + " EpmPlusPushXdp Polaczenie do serwera epmPlusPushXdpSrv za " + retryDelayMillis + " milisekund.", e);
				connectFailed = true;
			}
		}
		catch (Exception e)
		{
			log.error(Thread.currentThread().getId() + " EpmPlusPushXdp Polaczenie do serwera epmPlusPushXdpSrv za 3 sekundy.", e);
			connectFailed = true;
		}
	}

	public void sendMessage(String msg)
	{
		// A send that throws is only logged and the message is not queued.
		if (socket != null && handler.isReady())
		{
			try
			{
				socket.send(msg);
			}
			catch (Exception e)
			{
				log.info("Błąd wysłania komunikau epmPlusPushXdpSrv " + msg + ". Przyczyna: " + e);
			}
		}
		else
		{
			handler.queueMessage(msg);
			log.info("Brak połączenia do serwera epmPlusPushXdpSrv - zapamiętuję papiery do wysłania");
		}
	}

	public void setCloseListener(CacheCleaner closeListener) {
		this.closeListener = closeListener;
	}

	public boolean isRunning() {
		return running;
	}

	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public void setTokenListener(CacheCleaner listener)
	{
		tokenListener = listener;
	}

	/**
	 * Returns a StopCallback whose onMessage calls shutdown.
	 */
	public CacheCleaner getStopper()
	{
		return stopper;
	}
}
