/*
 * Change event for a transaction book key, carrying a sequence number alongside it.
 */
package pl.telleza.epromak.professional.common.memdb;

public class TransactionEvent extends ChangeEvent2 {
	public final long sequence;

	protected TransactionEvent(int type, TransactionKey key, long sequence) {
		super(type, key);
		this.sequence = sequence;
	}
}
