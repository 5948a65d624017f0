/*
 * Keeps strings sorted and unique by inserting each one at the position that
 * Collections.binarySearch reports, so lookups use binary search instead of a full scan.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lista stringów utrzymywana w porządku naturalnym; wyszukiwanie odbywa się binarnie.
 */
public class SortedStringList implements StringCollection {
  private final ArrayList items;

  /**
   * Tworzy pustą listę.
   */
  public SortedStringList() {
    items = new ArrayList();
  }

  @Override
  public boolean add(String s) {
    // A miss returns -(insertion point) - 1. For example, with [a, c], adding b gives -2, so b is
    // inserted at index 1. A hit means a duplicate, which is not added.
    int idx = Collections.binarySearch(items, s);
    if(idx < 0) {
      items.add(- idx - 1, s);
      return true;
    }
    return false;
  }

  @Override
  public int remove(String s) {
    int idx = Collections.binarySearch(items, s);
    if(idx >= 0) {
      items.remove(idx);
      // Returns the index the string had before it was removed.
      return idx;
    }
    return - 1;
  }

  public boolean contains(String s) {
    return Collections.binarySearch(items, s) >= 0;
  }

  @Override
  public int size() {
    return items.size();
  }

  @Override
  public String get(int index) {
    return (String) items.get(index);
  }

  public String[] toArray() {
    return (String[]) items.toArray(new String[items.size()]);
  }

  /**
   * Usuwa wszystkie elementy listy.
   */
  @Override
  public void clear() {
    items.clear();
  }
}
