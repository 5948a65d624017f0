package pl.telleza.epromak.professional.common.memdb;

/**
 * Key of a FixingData record: instrument code and session date.
 */
public final class FixingKey {
	public final String isin;
	public final long date;

	public FixingKey(String isin, long date) {
		this.isin = isin;
		this.date = date;
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (this == obj) {
			return true;
		}

		if (!(obj instanceof FixingKey)) {
			return false;
		}

		FixingKey key = (FixingKey) obj;

		if ((this.isin == null) || (key.isin == null)) {
			return false;
		}

		return ((this.date == key.date) && (this.isin.equals(key.isin)));
	}

	public int hashCode() {
		if (this.isin == null) {
			return (int) (this.date >> 32) ^ (int) this.date;
		}

		return (int) (this.date >> 32) ^ (int) this.date ^ this.isin.hashCode();
	}
}
