package pl.telleza.epromak.professional.client.context;

/**
 * Its fields are static, so every instance shares one state and one message. The last write wins.
 */
public class ConnectionInfo extends SortableRecord {

	static public ConnectionStatus state;
	static public String message;

}
