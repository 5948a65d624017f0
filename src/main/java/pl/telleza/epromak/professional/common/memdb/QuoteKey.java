/*
 * equals and hashCode both use code and time, so two keys built from the same values find the same
 * map entry; a key with a null code equals only itself.
 */
package pl.telleza.epromak.professional.common.memdb;

/**
 * Key of a continuous-quote record in QuoteCache: instrument code and session date. Immutable, so
 * it is usable in hash maps; equality follows SecurityKey.
 */
public final class QuoteKey {
	public final String isin;
	public final long time;

	public QuoteKey(String isin, long time) {
		this.isin = isin;
		this.time = time;
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (this == obj) {
			return true;
		}

		if (!(obj instanceof QuoteKey)) {
			return false;
		}

		QuoteKey key = (QuoteKey) obj;

		if ((this.isin == null) || (key.isin == null)) {
			return false;
		}

		return ((this.time == key.time) && (this.isin.equals(key.isin)));
	}

	public int hashCode() {
		if (this.isin == null) {
			// Folds the high and low halves of the long together, then mixes in the code's hash.
			// For time 0x100000002 the halves give 1 ^ 2 = 3.
			return (int) (this.time >> 32) ^ (int) this.time;
		}

		return (int) (this.time >> 32) ^ (int) this.time ^ this.isin.hashCode();
	}

	public String toString() {
		return this.isin + "/" + this.time;
	}
}
