/*
 * Immutable map key pairing an ISIN with a long date; QuoteStore and its loader key quotes by it.
 */
package pl.telleza.epromak.professional.common.memdb;

public final class SecurityKey {
	public final String isin;
	public final long date;

	public SecurityKey(String isin, long date) {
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

		if (!(obj instanceof SecurityKey)) {
			return false;
		}

		SecurityKey key = (SecurityKey) obj;

		// A null ISIN never equals another key, though the same instance still equals itself
		// through the check above.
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
