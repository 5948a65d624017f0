/*
 * Ordered list of CellValue2 entries plus two key sets, one for entries whose isNameKind is true
 * and one for the rest, so contains can test membership by text within a kind without scanning.
 * add records the entry in the list and its text in the matching set. remove drops the key only
 * when no remaining entry of the same kind shares that text.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.ArrayList;
import java.util.HashMap;

public class EntryStore
{
  private final ArrayList list = new ArrayList();
  private final HashMap plainKeys = new HashMap();
  private final HashMap flaggedKeys = new HashMap();
  
  public void add(CellValue2 entry)
  {
    if (entry == null) {
      return;
    }
    this.list.add(entry);
    if (entry.isNameKind()) {
      this.flaggedKeys.put(entry.text, null);
    } else {
      this.plainKeys.put(entry.text, null);
    }
  }
  
  /**
   * Returns the index the entry had, or -1 for a null or absent entry; the lookup uses indexOf and
   * therefore equals.
   */
  public int remove(CellValue2 entry)
  {
    if (entry != null)
    {
      int ix = this.list.indexOf(entry);
      if (ix >= 0)
      {
        this.list.remove(ix);
        // Runs after the list removal, so it checks only the remaining entries. Example: with two
        // plain entries of text X, removing one leaves X in plainKeys.
        if (hasSameKey(entry)) {
          return ix;
        }
        if (entry.isNameKind()) {
          this.flaggedKeys.remove(entry.text);
        } else {
          this.plainKeys.remove(entry.text);
        }
        return ix;
      }
    }
    return -1;
  }
  
  private boolean hasSameKey(CellValue2 entry)
  {
    for (int i = 0; i < this.list.size(); i++)
    {
      CellValue2 other = (CellValue2)this.list.get(i);
      if (other.isNameKind() == entry.isNameKind() && (other.text == null ? entry.text == null : other.text.equals(entry.text))) {
        return true;
      }
    }
    return false;
  }
  
  public boolean contains(CellValue2 entry)
  {
    // A null entry throws NullPointerException here, unlike add and remove.
    return entry.isNameKind() ? this.flaggedKeys.containsKey(entry.text) : this.plainKeys.containsKey(entry.text);
  }
  
  public int size()
  {
    return this.list.size();
  }
  
  public CellValue2 get(int index)
  {
    return (CellValue2)this.list.get(index);
  }
}
