/*
 * A list model of the chosen CellValue2 entries, backed by an EntryStore. addItem fires no event,
 * so callers announce additions afterwards through fireAdded. getTextAt and getOtherTextAt return
 * an entry's text depending on whether the entry is name-kind.
 */
package pl.telleza.epromak.professional.client.gui;

import javax.swing.AbstractListModel;

class ItemListModel
        extends AbstractListModel
{
  private final EntryStore list = new EntryStore();

  public int getSize() {
    return list.size();
  }

  public Object getElementAt(int index) {
    return list.get(index);
  }

  /**
   * No listener is notified here; callers must follow with fireAdded for the added range.
   */
  public void addItem(CellValue2 item) {
    list.add(item);
  }

  public void removeItem(CellValue2 item) {
    int i = list.remove(item);
    if (i != -1) {
      fireIntervalRemoved(this, i, i);
    }
  }

  public boolean containsItem(CellValue2 item) {
    return list.contains(item);
  }

  /**
   * A negative end index fires nothing, for example when nothing was added.
   */
  public void fireAdded(int from, int to) {
    if (to >= 0)
      super.fireIntervalAdded(this, from, to);
  }

  public String getTextAt(int index) {
    CellValue2 item = list.get(index);
    if ((item != null) && (!item.isNameKind())) {
      return item.text;
    }
    return null;
  }

  public String getOtherTextAt(int index) {
    CellValue2 item = list.get(index);
    if ((item != null) && (item.isNameKind())) {
      return item.text;
    }
    return null;
  }
}
