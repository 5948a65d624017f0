/*
 * Immutable record of a value together with the timestamp and count it was created with.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe;

public class ValueTriple {
	
	public ValueTriple(Object item, long then, int limit) {		
		value = item;
		timestamp = then;
		count = limit;
	}
	
	public final Object value;
	
	public final long timestamp;
	
	public final int count;
}
