package pl.telleza.epromak.professional.common.memdb;

import java.io.IOException;

import pl.telleza.epromak.professional.common.common.util.DateTime;

/**
 * Single recent transaction.
 */
public final class Transaction {

	public final String isin;

	public final long date;

	public final long number;

	public final long time;

	public final double price;

	public final long volume;

	public final double percent;

	public final long createdAt;

	/**
	 * Creates new transaction record.
	 *
	 * @param isin
	 *            - isin instrument
	 * @param date
	 *            - session date
	 * @param number
	 *            - transaction number
	 * @param time
	 *            - transaction time
	 * @param price
	 *            - transaction price
	 * @param volume
	 *            - transaction volume
	 * @param percent
	 *            - transaction percent value
	 */
	public Transaction(String isin, long date, long number, long time, double price, long volume, double percent) {
		this.isin = isin;
		this.number = number;
		this.date = date;
		this.time = time;
		this.price = price;
		this.volume = volume;
		this.percent = percent;
		// Wall-clock time of creation, so records rebuilt from a snapshot carry the load time.
		createdAt = System.currentTimeMillis();
	}

	/**
	 * Check equality of this object and combination of parameters.
	 *
	 * @param isin
	 *            - isin number of instrument category
	 * @param date
	 *            - date of transaction
	 * @param number
	 *            - number of transaction
	 * @return Indication that this transaction has this isin, session date and
	 *         transaction number.
	 */
	public boolean matches(String isin, long date, long number) {
		// A record with a null isin never matches.
		return (this.number == number && this.date == date && (this.isin != null && this.isin.equals(isin)));
	}

	public void writeTo(SnapshotWriter out) throws IOException {
		long day = DateTime.hourIndex(this.date);
		// When time falls on the session's hour index only the time of day is written, otherwise
		// the full time truncated to seconds; percent is scaled by 100 and rounded, so 7.25
		// becomes 725.
		out.writeFields(FieldCodec.asString(isin), FieldCodec.formatLong(number), FieldCodec.formatLong(day),
				FieldCodec.formatLong(day == DateTime.hourIndex(time) ? DateTime.timeOfDay(time)
						: DateTime.truncateToSecond(time)),
				FieldCodec.formatDouble(price), FieldCodec.formatLong(volume),
				FieldCodec.formatLong(Math.round(percent * 100)));
	}
}
