/*
 * Singleton that starts and stops the one headless data connection and tracks its state in a
 * shared holder. connect launches the connection only from DESTROYED and queues listeners in
 * LiteFrameManager's pending list. LiteFrameManager.programStarted later moves the state to
 * INITIATED and notifies those listeners. disconnect tells them the connection has stopped and
 * tears it down.
 */
package pl.telleza.epromak.professional.client.lite.connection;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import pl.telleza.epromak.professional.client.lite.frames.ConnectionListener;
import pl.telleza.epromak.professional.client.lite.frames.LiteFrameManager;
import pl.telleza.epromak.professional.client.utils.IconCache;
import pl.telleza.epromak.professional.util.Logf;

public class ConnectionController {

	private static ConnectionController INSTANCE = new ConnectionController();
	
	private ConnectionStateHolder stateHolder = new ConnectionStateHolder();
	

	private LiteHeadlessConnection headlessConnection;
	
	private static Logf log = new Logf(ConnectionController.class);
	
	
	private ConnectionController(){	
	}
	
	public static ConnectionController getInstance(){
		return INSTANCE;
	}
	
	public ConnectionStateHolder getStateHolder() {
		return stateHolder;
	}
	
	/**
	 * From DESTROYED it preloads icons, marks INITIATING, queues and starts the listener, then
	 * starts a new connection. From INITIATING the listener is only queued. From INITIATED or
	 * DESTROYING the listener is neither queued nor called, so callers should check the returned
	 * state.
	 */
	public synchronized ConnectionState connect(ConnectionListener listener, Properties properties){
	
		ConnectionState currentState = getInstance().getStateHolder().getState();
		switch (currentState) {
		case DESTROYED:
			
			
			IconCache.getInstance().preloadIcons();
			
			stateHolder.setState(ConnectionState.INITIATING);
			if(listener != null){
				LiteFrameManager.getInstance().getPendingTasks().add(listener);
				listener.onStart();
			}
			headlessConnection = new LiteHeadlessConnection(LiteFrameManager.getInstance(), new ConnectionMessageHandler(this));
			headlessConnection.start(true, false, properties);
			break;
		case INITIATING:
			if(listener != null)
				LiteFrameManager.getInstance().getPendingTasks().add(listener);			
			break;

		default:
			break;
		}
		
		// Read again so the returned state includes any change made while the connection was
		// starting.
		currentState = getInstance().getStateHolder().getState();
		log.info("LiteConnectionController - stan=[" + currentState + "]");
		return currentState;
	}
	
	public synchronized void disconnect() {
		
		List pendingTasks = LiteFrameManager.getInstance().getPendingTasks();
		for(Iterator i = pendingTasks.iterator(); i.hasNext();){
			ConnectionListener listener = (ConnectionListener)i.next();
			listener.onStop();
		}
		
		// Skipped when the state is already DESTROYED, but listeners still got onStop above.
		if (!ConnectionState.DESTROYED.equals(getInstance().getStateHolder().getState())) {
			headlessConnection.disconnect();
			getInstance().getStateHolder().setState(ConnectionState.DESTROYED);

		}
	}
}
