/*
 * Orders map keys by the values they map to: values whose text is empty come before all others,
 * the rest use their own compareTo, and the sign flips when ascending is false.
 */
package pl.telleza.epromak.professional.client.transakcje_new_framework;

import java.util.Comparator;
import java.util.Map;

/**
 * Klasa do sortowania mapy wg wartosci
 * 
 */
final class MapValueComparator implements Comparator
{
	final Map values;

	final boolean ascending;

	MapValueComparator(Map values, boolean ascending)
	{
		this.values = values;
		this.ascending = ascending;
	}

	public int compare(Object key1, Object key2)
	{
		int result = 0;
		if (((Comparable) values.get(key1)).toString().length() == 0)
		{
			if (((Comparable) values.get(key2)).toString().length() > 0)
				result = -1;
		}
		else
		{
			if (((Comparable) values.get(key2)).toString().length() == 0)
				result = 1;
			else
				result = ((Comparable) values.get(key1)).compareTo(values.get(key2));
		}
		result = ascending ? result : -result;
		// Ties fall back to the keys in reverse order, whatever ascending says: first by
		// compareTo, then by toString.
		if (result == 0 && key1 instanceof Comparable)
		{
			result = -((Comparable) key1).compareTo(key2);
		}
		if (result == 0)
		{
			result = -key1.toString().compareTo(key2.toString());
		}
		return result;
	}
}
