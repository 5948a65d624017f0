package pl.telleza.epromak.professional.client.context;

import pl.telleza.epromak.professional.common.memdb.EventSink;

public class ConnectionState {

	private transient EventSink listener;
	private ConnectionInfo status;
	private ConnectionStatus state;
	private String message;

	public ConnectionState() {

	}

	public void setListener(EventSink listener) {
		this.listener = listener;
	}

	/**
	 * Each accepted update replaces the status object and posts event type 1 if a listener is set.
	 * Rejected updates change nothing.
	 */
	public void updateState(ConnectionStatus state, String message) {
		// synchronization updates need an existing, connected status
		if (ConnectionStatus.CONNECTED_SYNCHRONIZED.equals(state) || ConnectionStatus.STILL_SYNCHRONIZING.equals(state)) {
			if (this.status == null) {
				return;
			}
			// The state read here is the last one written by this instance.
			if (ConnectionStatus.NOT_CONNECTED.equals(this.status.state)) {
				return;
			}
		}

		// a plain CONNECTED does not replace an already synchronized state
		if (ConnectionStatus.CONNECTED.equals(state)) {
			if (this.status != null) {
				if (ConnectionStatus.CONNECTED_SYNCHRONIZED.equals(this.status.state)) {
					return;
				}
			}
		}

		this.message = message;
		this.state = state;
		status = new ConnectionInfo();
		status.state = state;
		status.message = message;

		if (listener != null) {
			listener.post(new ConnectionEvent(1, status));
		}
	}

	public ConnectionStatus getState() {
		return state;
	}

	public String getMessage() {
		return message;
	}
}
