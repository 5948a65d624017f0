/*
 * Posted by QuoteCache.putQuote: type 1 when the key was new, 2 when its record was replaced.
 */
package pl.telleza.epromak.professional.common.memdb;

/**
 * Change of a record in QuoteCache; primaryKey is the QuoteKey, or null for the whole table.
 */
public class QuoteChangedEvent extends ChangeEvent2 {

	protected QuoteChangedEvent(int type, Object primaryKey) {
		super(type, primaryKey);
	}
}
