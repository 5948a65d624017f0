/*
 * List of Strings in insertion order with no duplicates, compared by equals and allowing a single
 * null. add and remove scan the list linearly.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.ArrayList;

/**
 * Obiekt unikalnych Stringów
 */
public class UniqueStringList implements StringCollection {

	private final ArrayList items = new ArrayList();

	@Override
	public boolean add(String item) {
		for (int i = 0; i < items.size(); i++) {
			String oper = (String) items.get(i);
			if (item == null) {
				if (oper == null) {
					return false;
				}
			} else {
				if (item.equals(oper)) {
					return false;
				}
			}
		}

		items.add(item);
		return true;
	}

	@Override
	public int remove(String item) {
		for (int i = 0; i < items.size(); i++) {
			if (item == null) {
				if (items.get(i) == null) {
					items.remove(i);
					return i;
				}
			} else {
				if (item.equals(items.get(i))) {
					items.remove(i);
					return i;
				}
			}
		}

		return -1;
	}

	@Override
	public int size() {
		return items.size();
	}

	@Override
	public String get(int i) {
		return (String) items.get(i);
	}

	@Override
	public void clear() {
		items.clear();
	}
}
