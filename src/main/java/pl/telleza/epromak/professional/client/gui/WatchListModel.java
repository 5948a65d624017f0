/*
 * List model over an EntryStore holding the currently selected entries, with quick membership
 * tests by kind and text through containsEntry. Removal fires an interval-removed event, but
 * addEntry fires nothing, so additions are announced only through notifyAdded.
 */
package pl.telleza.epromak.professional.client.gui;

import javax.swing.AbstractListModel;

class WatchListModel
  extends AbstractListModel
{
  private final EntryStore entries = new EntryStore();
  
  public int getSize()
  {
    return this.entries.size();
  }
  
  public Object getElementAt(int index)
  {
    return this.entries.get(index);
  }
  
  public void addEntry(CellValue2 entry)
  {
    this.entries.add(entry);
  }
  
  public void removeEntry(CellValue2 entry)
  {
    int ix = this.entries.remove(entry);
    if (ix != -1) {
      fireIntervalRemoved(this, ix, ix);
    }
  }
  
  public boolean containsEntry(CellValue2 entry)
  {
    return this.entries.contains(entry);
  }
  
  public void notifyAdded(int f, int l)
  {
    // A negative last index means nothing was added, so no event is fired.
    if (l >= 0) {
      super.fireIntervalAdded(this, f, l);
    }
  }
  
  /**
   * Returns the text only for entries whose isNameKind is false; getFlaggedKeyAt returns it only
   * for entries where it is true.
   */
  public String getKeyAt(int index)
  {
    CellValue2 entry = this.entries.get(index);
    return (entry == null) || (entry.isNameKind()) ? null : entry.text;
  }
  
  public String getFlaggedKeyAt(int index)
  {
    CellValue2 entry = this.entries.get(index);
    return (entry == null) || (!entry.isNameKind()) ? null : entry.text;
  }
}
