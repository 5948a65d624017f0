/*
 * Pairs a CacheKey with a timestamp. The ordering uses only the timestamp, while equals and
 * hashCode use both fields, so different keys at the same time compare as 0 but are not equal.
 */
package pl.telleza.epromak.professional.common;

class TimestampedKey implements Comparable {
	final CacheKey key;
	final long timestamp;

	TimestampedKey(CacheKey key, Long timestamp) {
		this.key = key;
		// A null timestamp becomes Long.MIN_VALUE, so it sorts before every real timestamp.
		this.timestamp = (timestamp == null) ? -9223372036854775808L : timestamp.longValue();
	}

	@Override
	public int compareTo(Object o) {
		TimestampedKey other = (TimestampedKey) o;
		if (this.timestamp > other.timestamp) {
			return 1;
		}
		if (this.timestamp < other.timestamp) {
			return -1;
		}

		return 0;
	}

	@Override
	public int hashCode() {
		int i = 31;
		int result = 1;
		// Folds the high and low 32 bits of the timestamp together before mixing in the key's
		// hash.
		result = 31 * result + (int) (this.timestamp ^ this.timestamp >>> 32);
		result = 31 * result + ((this.key == null) ? 0 : this.key.hashCode());

		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TimestampedKey other = (TimestampedKey) obj;
		if (this.timestamp != other.timestamp)
			return false;
		if (this.key == null) {
			if (other.key != null)
				return false;
		} else if (!this.key.equals(other.key)) {
			return false;
		}
		return true;
	}
}
