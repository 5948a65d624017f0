package pl.telleza.epromak.professional.common.memdb;

/**
 * Hashable position identifier.
 */
public final class PositionKey {

	public final String isin;

	public final long date;

	public PositionKey(String isin, long date) {
		this.isin = isin;
		this.date = date;
	}

	/**
	 * Keys are equal when both have a non-null, equal isin and the same date.
	 * <tt>Obj.equals(null)</tt> returns false.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (this == obj)
			return true;
		if (!(obj instanceof PositionKey))
			return false;
		PositionKey pk = (PositionKey) obj;
		// A key with a null isin equals no other key, only itself through the identity check.
		return (isin != null && pk.isin != null) ? date == pk.date && isin.equals(pk.isin) : false;
	}

	/**
	 * Combines the date and, if present, the isin.
	 */
	@Override
	public int hashCode() {
		// Folds the 64-bit date into 32 bits by XOR of its halves.
		return isin == null ? (int) (date >> 32) ^ (int) date : (int) (date >> 32) ^ (int) date ^ isin.hashCode();
	}
}
