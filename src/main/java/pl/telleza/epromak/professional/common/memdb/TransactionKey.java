/*
 * Immutable map key of session name and time. A key with a null name equals only itself by
 * identity; hashCode XORs the two halves of the time, plus the name's hash when a name is present.
 */
package pl.telleza.epromak.professional.common.memdb;

public final class TransactionKey {
	public final String name;
	public final long time;

	TransactionKey(String name, long time) {
		this.name = name;
		this.time = time;
	}

	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		else if (this == obj)
			return true;
		else if (!(obj instanceof TransactionKey))
			return false;

		TransactionKey that = (TransactionKey) obj;
		return name == null || that.name == null ? false : time == that.time	&& name.equals(that.name);
	}

	public int hashCode() {
		return name == null	? (int) (time >> 32) ^ (int) time 
											: (int) (time >> 32) ^ (int) time ^ name.hashCode();
	}
}
