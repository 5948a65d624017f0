/*
 * Orders records by a sort value set from outside, in the direction set by `setAscending`; until
 * that is called the field is false, so the order is descending. Null values sort after non-null
 * ones in both directions. Values of one class use their own `compareTo`. Numbers of different
 * classes compare as doubles: Integer 3 against Double 2.5 compares 3.0 with 2.5. Any other mix
 * compares the `toString` forms.
 */
package pl.telleza.epromak.professional.client.context;

public class SortableRecord implements Comparable {

	public Integer idZlecenia;

	private Object sortedValue;
	private boolean ascending;

	public int compareTo(SortableRecord record) {
		Object thisValue = this.sortedValue;
		Object thatValue = record.sortedValue;

		if (thisValue == null && thatValue == null) {
			return 0;
		} else if (thisValue == null) {
			return 1;
		} else if (thatValue == null) {
			return -1;
		}

		if (thisValue.getClass() == thatValue.getClass()) {
			if (ascending) {
				return ((Comparable) thisValue).compareTo(thatValue);
			} else {
				return ((Comparable) thatValue).compareTo(thisValue);
			}
		} else if (thisValue instanceof Number && thatValue instanceof Number) {
			if (ascending) {
				return Double.compare(((Number) thisValue).doubleValue(), ((Number) thatValue).doubleValue());
			} else {
				return Double.compare(((Number) thatValue).doubleValue(), ((Number) thisValue).doubleValue());
			}
		} else {
			if (ascending) {
				return thisValue.toString().compareTo(thatValue.toString());
			} else {
				return thatValue.toString().compareTo(thisValue.toString());
			}
		}
	}

	public Object getSortedValue() {
		return sortedValue;
	}

	public void setSortValue(Object sortedValue) {
		this.sortedValue = sortedValue;
	}

	public void setAscending(boolean ascending) {
		this.ascending = ascending;
	}

	/**
	 * Raw `Comparable` entry point; it casts, so an argument that is not a `SortableRecord` throws
	 * `ClassCastException`.
	 */
	public int compareTo(Object obj) {
		return compareTo((SortableRecord) obj);
	}
}
