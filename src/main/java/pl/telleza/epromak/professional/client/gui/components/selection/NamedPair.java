/*
 * Holds two strings, orders pairs by the second one and tests equality on both. Ordering ignores
 * case and puts nulls last, while equals and hashCode match both fields exactly, so two pairs can
 * compare as 0 yet be unequal.
 */
package pl.telleza.epromak.professional.client.gui.components.selection;

public class NamedPair implements Comparable {
	private String first;
	private String second;
	
	public NamedPair(String first, String second) {
		setFirst(first);
		setSecond(second);
	}
	
	/**
	 * Example: "abc" against null gives -1, so named pairs sort before unnamed ones; "Abc" against
	 * "abc" gives 0. A null argument throws.
	 */
	public int compareByName(NamedPair sp2) {
		String name1 = this.getSecond();
		String name2 = sp2.getSecond();
		
		if (name1 == null) {
			if (name2 == null) {
				return 0;
			} else {
				return 1;
			}
		} else {
			if (name2 == null) {
				return -1;
			} else {
				return name1.compareToIgnoreCase(name2);
			}
		}
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((first == null) ? 0 : first.hashCode());
		result = prime * result + ((second == null) ? 0 : second.hashCode());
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
		NamedPair other = (NamedPair) obj;
		if (first == null) {
			if (other.first != null)
				return false;
		} else if (!first.equals(other.first))
			return false;
		if (second == null) {
			if (other.second != null)
				return false;
		} else if (!second.equals(other.second))
			return false;
		return true;
	}
	public String getFirst() {
		return first;
	}
	public String getSecond() {
		return second;
	}
	public void setFirst(String first) {
		this.first = first;
	}
	public void setSecond(String second) {
		this.second = second;
	}
	@Override
	public int compareTo(Object sp2) {
		return compareByName((NamedPair)sp2);
	}
}
