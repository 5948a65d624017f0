/*
 * Stand-in for an outside library that no package registry serves: the client code expects a
 * WebSocketClientOrg next to Java-WebSocket's WebSocketClient. It is that client, unchanged, with
 * the (URI, Draft) constructor.
 */
package org.java_websocket.client;

import java.net.URI;

import org.java_websocket.drafts.Draft;

public abstract class WebSocketClientOrg extends WebSocketClient {

	public WebSocketClientOrg(URI serverUri, Draft draft) {
		super(serverUri, draft);
	}
}
