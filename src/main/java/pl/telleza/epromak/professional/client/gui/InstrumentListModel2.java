/*
 * A list model of the instruments available for selection on a SelectStocksToDisplayPanel. The
 * constructor used picks the source: the codes of an InstrumentGroup, the symbols of a numbered
 * group, instruments matching a name filter, a given list of keys, or all instruments. reload
 * turns the source into CellValue2 entries, skips any already in the owner's selected list, and
 * stores them in items keyed by display text. refresh then rebuilds content, the visible keys,
 * from items using the owner's filter field. A CacheEvent from the listener interface triggers a
 * reload.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractListModel;

import pl.telleza.epromak.professional.common.GroupRegistry;
import pl.telleza.epromak.professional.common.memdb.CacheEvent;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.Listener;

class InstrumentListModel2
        extends AbstractListModel
        implements Refreshable, Listener
{
  final int mode;
  final int groupId;
  final String filter;
  final InstrumentGroup market;

  /**
   * Maps display text to its CellValue2 and holds every loaded entry; content lists only the keys
   * that currently pass the filter field.
   */
  protected HashMap items = new HashMap();

  protected StringCollection content;
  final SelectStocksToDisplayPanel owner;

  public Object getElementAt(int index) {
    // Indices past the end return null instead of throwing.
    if (index < content.size()) {
      return content.get(index);
    }
    return null;
  }



  public int getSize()
  {
    return content.size();
  }



  public void refresh()
  {
    if (content == null) return;
    content.clear();
    // Matching ignores case and uses a substring test; for example, "pk" keeps "PKOBP", and an
    // empty filter keeps every key, since indexOf of an empty string returns 0.
    String filterText = owner.availableList.getFilterField().getText().toLowerCase();
    Object[] keys = new Object[items.size()];
    items.keySet().toArray(keys);
    for (int i = 0; i < items.size(); i++) {
      if (keys[i].toString().toLowerCase().indexOf(filterText, 0) != -1) {
        content.add((String)keys[i]);
      }
    }
    fireContentsChanged(this, 0, getSize());
    owner.selectedList.revalidate();
  }




  /**
   * Fields and content are set before reload, because reload reads mode, market, groupId, filter
   * and isins, and addItem ignores entries while content is null.
   */
  InstrumentListModel2(SelectStocksToDisplayPanel panel, int mode)
  {
    super();
    owner = panel;
    this.mode = mode;
    market = null;
    groupId = -1;
    isins = null;
    filter = null;
    content = new SortedStringList();
    reload();
  }

  InstrumentListModel2(SelectStocksToDisplayPanel panel, int mode, int groupId) {
    super();
    owner = panel;
    this.mode = mode;
    this.groupId = groupId;
    market = null;
    isins = null;
    filter = null;
    content = new UniqueStringList();
    reload();
  }

  public InstrumentListModel2(SelectStocksToDisplayPanel panel, int mode, String filter) {
    super();
    owner = panel;
    this.mode = mode;
    market = null;
    groupId = -1;
    this.filter = filter;
    isins = null;
    content = new SortedStringList();
    reload();
  }

  final List isins;
  public InstrumentListModel2(SelectStocksToDisplayPanel panel, int mode, List isins) { super();
    owner = panel;
    this.mode = mode;
    groupId = -1;
    filter = null;
    market = null;
    this.isins = isins;
    content = new UniqueStringList();
    reload();
  }

  public InstrumentListModel2(SelectStocksToDisplayPanel panel, int mode, InstrumentGroup market) {
    super();
    owner = panel;
    this.mode = mode;
    groupId = -1;
    filter = null;
    this.market = market;
    isins = null;
    content = new UniqueStringList();
    reload();
  }

  private void reload() {
    ItemListModel selectedModel = (ItemListModel)owner.selectedList.getModel();
    CellValue2 cell;
    // The branches are tested in order: group codes and group symbols only when mode is 0, the
    // name filter only when mode is non-zero, then the key list in any mode, and otherwise all
    // instruments.
    if ((mode == 0) && (market != null)) {
      String[] codes = market.getCodes();
      if ((codes != null) && (codes.length > 0)) {
        for (int i = 0; i < codes.length; i++) {
          String code = codes[i];
          // Codes for which the owner's database has no instruments are skipped.
          if (!SelectStocksToDisplayPanel.hasNoInstruments(code, owner.database)) {
            cell = new CellValue2(0, new SecurityDescriptor("", "", "", "", code, "", "", ""));
            if (!selectedModel.containsItem(cell)) {
              addItem(cell.toString(), cell);
            }
          }
        }
      }
    } else if ((mode == 0) && (groupId > 0)) {
      String[] symbols = GroupRegistry.getSymbols(groupId);
      if ((symbols != null) && (symbols.length > 0)) {
        for (int i = 0; i < symbols.length; i++) {
          cell = new CellValue2(0, new SecurityDescriptor("", "", "", "", symbols[i], "", "", ""));
          if (!selectedModel.containsItem(cell)) {
            addItem(cell.toString(), cell);
          }
        }
      }
    } else if ((mode != 0) && (filter != null)) {
      // The database is locked while its instruments are read and turned into descriptors.
      synchronized (owner.database) {
        List keys = owner.database.getInstruments().filterKeysByNames(new String[] { filter });
        for (int j = 0; j < keys.size(); j++) {
          SecurityDescriptor info = owner.createInstrumentInfo((String)keys.get(j));
          if (info != null) {
            cell = new CellValue2(mode, info);
            if (!selectedModel.containsItem(cell)) {
              addItem(cell.toString(), cell);
            }
          }
        }
      }
    } else if (isins != null) {
      synchronized (owner.database) {
        List keys = owner.database.getInstruments().filterKeysByList(isins);
        for (int j = 0; j < keys.size(); j++) {
          SecurityDescriptor info = owner.createInstrumentInfo((String)keys.get(j));
          if (info != null) {
            cell = new CellValue2(mode, info);
            if (!selectedModel.containsItem(cell)) {
              addItem(cell.toString(), cell);
            }
          }
        }
      }
    }
    else {
      synchronized (owner.database) {
        List keys = owner.database.getInstruments().filterKeysByNames((String[]) null);
        for (int j = 0; j < keys.size(); j++) {
          SecurityDescriptor info = owner.createInstrumentInfo((String)keys.get(j));
          if (info != null) {
            cell = new CellValue2(mode, info);
            if (!selectedModel.containsItem(cell)) {
              addItem(cell.toString(), cell);
            }
          }
        }
      }
    }
    // reload adds to items without clearing it, then refresh derives content from everything in
    // items.
    refresh();
  }

  public void addItem(String key, CellValue2 item)
  {
    // A key that content rejects, such as a duplicate, is not added to items, so the first entry
    // for a display text is kept.
    if ((content != null) &&
      (content.add(key))) {
      items.put(key, item);
    }
  }



  public CellValue2 removeItem(String key)
  {
    // The removal event fires first; refresh then rebuilds content without the key and fires a
    // change for the whole list. The return value is null when the key was unknown.
    int i = content.remove(key);
    if (i != -1)
      fireIntervalRemoved(this, i, i);
    CellValue2 item = (CellValue2)items.remove(key);
    refresh();
    return item;
  }

  public void onItems(ChangeEvent2[] events) {
    if (events.length == 0) {
      return;
    }
    // One CacheEvent anywhere in the batch causes a single reload; other event types are ignored.
    for (int i = 0; i < events.length; i++) {
      ChangeEvent2 event = events[i];
      if ((event instanceof CacheEvent)) {
        reload();
        return;
      }
    }
  }
}
