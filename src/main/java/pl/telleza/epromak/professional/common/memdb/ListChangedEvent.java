/*
 * Posted by SortedQuoteList.addRecords with type 1 for a new record id and 2 for a replaced one.
 */
package pl.telleza.epromak.professional.common.memdb;

/**
 * Change of the PAP message list (SortedQuoteList); primaryKey is the record id, or null.
 */
public class ListChangedEvent extends ChangeEvent2 {

	protected ListChangedEvent(int type, Object primaryKey) {
		super(type, primaryKey);
	}
}
