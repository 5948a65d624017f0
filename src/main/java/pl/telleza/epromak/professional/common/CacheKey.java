/*
 * Value key pairing a name with a type byte; equals and hashCode both use exactly those two
 * fields, and a null name matches only another null name.
 */
package pl.telleza.epromak.professional.common;

class CacheKey {
	final String name;
	final byte type;

	CacheKey(String name, byte type) {
		this.name = name;
		this.type = type;
	}

	@Override
	public int hashCode() {
		int i = 31;
		// The type seeds the hash before the name is folded in: type 1 with a null name gives
		// 31*1+0 = 31.
		int result = this.type;
		result = 31 * result + ((this.name == null) ? 0 : this.name.hashCode());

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
		CacheKey other = (CacheKey) obj;
		if (this.type != other.type)
			return false;
		if (this.name == null) {
			if (other.name != null)
				return false;
		} else if (!this.name.equals(other.name)) {
			return false;
		}
		return true;
	}
}
