/*
 * Orders rows given as Object arrays by their first element, a String, in natural String order. A
 * null or non-String first element makes compare throw.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.Comparator;

class RowComparator implements Comparator {
	final MainMenuBar outer;

	RowComparator(MainMenuBar outer) {
		this.outer = outer;
	}

	@Override
	public int compare(Object first, Object second) {
		String firstShortName = (String) ((Object[]) first)[0];
		String secondShortName = (String) ((Object[]) second)[0];
		return firstShortName.compareTo(secondShortName);
	}
}
