package pl.telleza.epromak.professional.common.memdb;

/**
 * Change of the recent-transactions list (RecentTransactions); primaryKey is the instrument code.
 */
public class TransactionListEvent extends ChangeEvent2 {

	protected TransactionListEvent(int type, Object primaryKey) {
		super(type, primaryKey);
	}
}
