package pl.telleza.epromak.professional.client.context;

/**
 * The state and message of one update; each event and each ClientContext keeps its own.
 */
public class ConnectionInfo extends SortableRecord {

	public ConnectionStatus state;
	public String message;

}
