/*
 * Turns WebSocket callbacks into changes to the connector's fields, which the connector's loop
 * then acts on.
 */
package pl.telleza.epromak.epmpluspushxdp.connector;

import java.io.DataInputStream;

import pl.telleza.professional.epmpluspush.common.connector.ws.IWebSocketClientMessageListener;

class SocketListener implements IWebSocketClientMessageListener {

	final EpmPlusPushXdpConnector connector;

	SocketListener(EpmPlusPushXdpConnector connector)
	{
		this.connector = connector;
	}

	/**
	 * Resets the pause to 3000 ms and starts a handler session. It then sends the hello message,
	 * prefixed with the token (token "abc" and hello "H" give "token:abc;H"), followed by any
	 * pending handler message, and after a dropped link it has the listener resend everything.
	 */
	public void onOpen()
	{
		connector.retryDelayMillis = 3000;
		connector.handler.beginSession();
		connector.log.info("Wątek połączenia: " + Thread.currentThread().getId());
		String message = connector.handler.getHelloMessage();
		if (connector.token != null)
			message = "token:" + connector.token + ";" + message;
		if (message != null)
		{
			try
			{
				connector.socket.send(message);
				String pending = connector.handler.getPendingMessage();
				if (pending != null)
					connector.socket.send(pending);
			}
			catch (Exception e)
			{
				connector.log.info("Błąd wysłania komunikatu do epmPlusPushXdpSrv. Przyczyna: " + e.getMessage());
			}
		}
		if (connector.disconnected && connector.listener != null)
		{
			connector.listener.resendAll();
			connector.listener.sendPending();
			connector.disconnected = false;
		}
	}

	/**
	 * Binary frames go to the token provider when one exists; text frames are ignored.
	 */
	public void onMessage(DataInputStream msg) throws Exception
	{
		if (connector.tokenProvider != null)
			connector.tokenProvider.read(msg, null);
	}

	public void onMessage(String msg) {}

	/**
	 * After an error, the next loop pass retries the same socket with a 15000 ms pause, and any
	 * pending token refresh request is cleared.
	 */
	public void onError(Throwable t) {
		connector.log.error("Blad polaczenia epmPlusPushXdp ", t);
		connector.onDisconnected();
		connector.retryDelayMillis = 15000;
		connector.connectFailed = true;
		connector.reconnectRequested = false;
	}

	/**
	 * Dropping the socket and setting connectRequested makes the loop build a new one; with tokens
	 * in use, a token refresh comes first.
	 */
	public void onClose() {
		connector.log.info("epmPlusPushXdp - Closed usingTokens=" + connector.usingTokens);
		connector.onDisconnected();
		connector.socket = null;
		if (connector.usingTokens)
			connector.requestReconnect();
		connector.connectRequested = true;
	}
}
