/*
 * Keeps the last 100 transactions in a circular array, with index pointing at the most recently
 * written cell and -1 while nothing has been added. Adding overwrites the oldest cell; update and
 * remove find a record by isin, session date and number, scanning from newest to oldest. Each
 * change posts a TransactionListEvent: type 1 for an add, 2 for an update and 4 for a removal. A
 * snapshot stores the index, the array length and every cell in array order, and reading puts each
 * record back in the same cell.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.io.IOException;
import java.util.Map;

import pl.telleza.epromak.professional.common.common.util.DateTime;

/**
 * Recent transactions.
 */
public class RecentTransactions {

	/**
	 * Circular buffer of 100 transactions.
	 */
	private Transaction[] records;

	/**
	 * Index of the most recently written cell.
	 */
	private int index;

	public RecentTransactions() {
		// With index -1, the first add moves it to 0.
		records = new Transaction[100];
		index = -1;
	}

	public synchronized void addTransaction(String isin, long sessionDate, long number, long moment, double price,
			long volume, double week52HighAsPercent) {

		// Isins six characters long are ignored: nothing is stored and no event is posted.
		if (isin.length() == 6)
			return;

		// Wraps around, so after cell 99 the next add overwrites cell 0, the oldest.
		index++;
		if (index >= records.length)
			index = 0;
		records[index] = new Transaction(isin, sessionDate, number, moment, price, volume, week52HighAsPercent);
		post(1, isin);
	}

	private transient EventSink listener;

	public synchronized void setListener(EventSink listener) {
		this.listener = listener;
	}

	/**
	 * Tells the recent-transactions table which instrument's entries changed.
	 */
	private void post(int type, String isin) {
		if (listener != null)
			listener.post(new TransactionListEvent(type, isin));
	}

	private int findIndex(String isin, long sessionDate, long number) {
		int result = -1;
		if (index >= 0)
			for (int i = index; i > index - records.length; i--) {
				// Walks 100 steps back from index, adding the array length to negative positions;
				// with index 2 it visits 2, 1, 0, 99, 98 and so on down to 3, and returns the
				// newest match.
				int k = i >= 0 ? i : records.length + i;
				Transaction record = records[k];
				if (record != null && record.matches(isin, sessionDate, number))
					return k;
			}
		return result;
	}

	public synchronized void removeTransactions(String isin) {
		// With no check on index, an index of -1 visits cells 99 down to 0. Event type 4 is posted
		// even when no record matched.
		for (int i = index; i > index - records.length; i--) {
			int k = i >= 0 ? i : records.length + i;
			Transaction record = records[k];
			if (record != null && record.isin.equals(isin))
				records[k] = null;
		}
		post(4, isin);
	}

	public synchronized void updateTransaction(String isin, long sessionDate, long number, long moment, double price,
			long volume, double week52HighAsPercent) {

		int i = findIndex(isin, sessionDate, number);
		if (i >= 0) {
			// The record is replaced in its own cell, so its place in the order does not change.
			records[i] = new Transaction(isin, sessionDate, number, moment, price, volume, week52HighAsPercent);
			post(2, isin);
		}
	}

	public synchronized void removeTransaction(String isin, long sessionDate, long number) {
		int i = findIndex(isin, sessionDate, number);
		if (i >= 0) {
			records[i] = null;
			post(4, isin);
		}
	}

	public synchronized Transaction[] getTransactions() {
		Transaction[] result = new Transaction[records.length];
		if (index >= 0)
			for (int i = 0, k = index; k > index - records.length; k--, i++) {
				int s = k >= 0 ? k : records.length + k;
				result[i] = records[s];
			}
		return result;
	}

	/**
	 * Writes the transactions to the snapshot.
	 */
	public synchronized void writeTransactions(SnapshotWriter out) throws IOException {
		// Cells are written in array order along with the index, so reading can restore the index
		// without reordering.
		out.writeFields(FieldCodec.formatInt(index), FieldCodec.formatInt(records.length));
		for (int i = 0; i < records.length; i++) {

			// empty cells are written as records without fields
			if (records[i] != null)
				records[i].writeTo(out);
			else
				out.writeFields(new String[] {});
		}
	}

	/**
	 * Reads the transactions from the snapshot.
	 */
	final public static RecentTransactions readTransactions(SnapshotReader in, Map instrumentsCache) throws IOException {

		final int RECENT_TRANSACTION_COUNT = 100;
		in.setSectionName("Recent transactions");
		final int SERIALIZED_INDEX = 0, ARRAY_SIZE = 1;
		final int COUNT = 0, ISIN = 0, NUMER = 1, SESSION_DATE = 2, CZAS = 3, KURS = 4, ILOSC = 5, PROC = 6;

		RecentTransactions result = new RecentTransactions();

		in.readChecked(2);
		int serializedIndex = in.getInt(SERIALIZED_INDEX);
		if (serializedIndex < -1)
			throw new IOException("Recent transactions: Invalid data");
		int size = in.getNonNegativeInt(ARRAY_SIZE);
		for (int i = 0; i < size; i++) {
			// Each cell has either 0 fields (empty) or 7; any other count stops the read with an
			// IOException.
			int recordCount = in.readCountDefault();
			switch (recordCount) {
			case 0:
				break;
			case 7:
				String pseudoIsin = in.getString(ISIN);
				int trNumber = in.getNonNegativeInt(NUMER);
				long sessionDate = DateTime.shiftToHour(in.getNonNegativeLong(SESSION_DATE));
				long czasGodz = DateTime.combine(sessionDate, in.getNonNegativeLong(CZAS));
				double kurs = in.getNonNegativeDouble(KURS);

				long ilosc = in.getNonNegativeLong(ILOSC);
				// The percent is stored multiplied by 100 and rounded, so 1234 becomes 12.34.
				double proc = ((double) in.getNonNegativeLong(PROC) / 100);

				Integer rodzaj = (Integer) instrumentsCache.get(pseudoIsin);
				// Transactions for instruments missing from the cache or with kind 0 or below are
				// dropped and the cell stays null.
				if (rodzaj == null || rodzaj <= 0)
					continue;
				// Cells beyond the first 100 are read but dropped, so the stream stays aligned.
				if (i < RECENT_TRANSACTION_COUNT)
					result.records[i] = new Transaction(pseudoIsin, sessionDate, trNumber, czasGodz, kurs, ilosc, proc);
				break;
			default:
				throw new IOException("Recent transactions: Invalid data");
			}
		}
		result.index = serializedIndex;
		return result;
	}
}
