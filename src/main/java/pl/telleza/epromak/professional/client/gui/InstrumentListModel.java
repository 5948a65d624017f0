/*
 * Swing list model of instruments offered for selection, built from one of several sources chosen
 * at construction and leaving out anything already in the panel's WatchListModel. load fills the
 * entries map (display text to CellValue2) and the item source together through addEntry. refresh
 * then rebuilds the visible items from the sorted map keys that contain the panel's filter text,
 * ignoring case. removeEntry takes an item out of both and refreshes. The shared context.state is
 * locked while instrument keys are read from it.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.AbstractListModel;

import pl.telleza.epromak.professional.common.GroupRegistry;

class InstrumentListModel
  extends AbstractListModel
  implements Refreshable
{
  /**
   * Zero selects the symbol-only branches of load; any other value selects the index and list
   * branches and is passed into each CellValue2 created there.
   */
  int mode;
  /**
   * -1 means no group; load uses it only when it is greater than zero.
   */
  int groupId;
  String indexCode;
  InstrumentGroup symbolSource;
  /**
   * Keys are the entries' display strings; refresh copies and sorts them, so insertion order does
   * not affect the visible order.
   */
  protected LinkedHashMap entries = new LinkedHashMap();
  List symbols;
  /**
   * Backs getSize and getElementAt; the result of its add decides whether addEntry stores the
   * entry in the map.
   */
  protected StringCollection itemSource;
  
  /**
   * An index past the end returns null instead of throwing; negative indexes are not checked.
   */
  public Object getElementAt(int index)
  {
    if (index < this.itemSource.size()) {
      return this.itemSource.get(index);
    }
    return null;
  }
  
  public int getSize()
  {
    return this.itemSource.size();
  }
  
  /**
   * The item source is cleared and refilled from all entries, so filtering is recomputed from
   * scratch. Example: keys B, C and a with filter a yield only a; String natural order places
   * uppercase before lowercase.
   */
  public void refresh()
  {
    if (this.itemSource == null) {
      return;
    }
    this.itemSource.clear();
    String searchFilter = this.context.categoryTable.getFilterField().getText().toLowerCase();
    Object[] instruments = new Object[this.entries.size()];
    this.entries.keySet().toArray(instruments);
    Arrays.sort(instruments);
    for (int j = 0; j < this.entries.size(); j++) {
      if (instruments[j].toString().toLowerCase().indexOf(searchFilter, 0) != -1) {
        this.itemSource.add((String)instruments[j]);
      }
    }
    // Reports the whole range as changed rather than exact inserts and removals, then revalidates
    // the watch list.
    fireContentsChanged(this, 0, getSize());
    this.context.selectedList.revalidate();
  }
  
  /**
   * Every constructor ends here. symbols comes from symbolList when one is given; otherwise it is
   * the default exchange followed by all known exchanges.
   */
  private InstrumentListModel(InstrumentTablePanel c, int m, StringCollection source, List symbolList)
  {
    this.context = c;
    
    this.mode = m;
    this.symbolSource = null;
    this.groupId = -1;
    this.indexCode = null;
    this.symbols = buildSymbolList(WindowManager.getInstance().getExchanges(), WindowManager.getInstance().getDefaultExchange(), symbolList);
    
    this.itemSource = source;
  }
  
  private InstrumentListModel(InstrumentTablePanel c, int m, StringCollection src)
  {
    this(c, m, src, null);
  }
  
  public InstrumentListModel(InstrumentTablePanel c, int m)
  {
    this(c, m, new SortedStringList());
  }
  
  /**
   * groupId is set after delegation, so the primary constructor always sees -1 first.
   */
  InstrumentListModel(InstrumentTablePanel c, int m, int groupId)
  {
    this(c, m, new UniqueStringList());
    this.groupId = groupId;
  }
  
  public InstrumentListModel(InstrumentTablePanel c, int m, String indexCode)
  {
    this(c, m, new SortedStringList());
    this.indexCode = indexCode;
  }
  
  public InstrumentListModel(InstrumentTablePanel c, int m, InstrumentGroup source)
  {
    this(c, m, new UniqueStringList());
    this.symbolSource = source;
  }
  
  public InstrumentListModel(InstrumentTablePanel c, int m, List symbolList)
  {
    this(c, m, new UniqueStringList(), symbolList);
  }
  
  /**
   * Example: with no symbolList, default exchange D and exchanges [D, E], the result is [D, D, E];
   * duplicates are kept.
   */
  private List buildSymbolList(List exchanges, String defaultExchange, List symbolList)
  {
    List res = new ArrayList();
    if (symbolList != null)
    {
      res.addAll(symbolList);
    }
    else
    {
      res.add(defaultExchange);
      if (exchanges != null) {
        res.addAll(exchanges);
      }
    }
    return res;
  }
  
  /**
   * Branches are tried in order: symbol group in mode 0, group id in mode 0, index code in other
   * modes, the symbols list, and finally every instrument. Each branch skips entries the watch
   * list already contains.
   */
  public void load()
  {
    WatchListModel selectedModel = (WatchListModel)this.context.selectedList.getModel();
    if ((this.mode == 0) && (this.symbolSource != null))
    {
      String[] symbols = this.symbolSource.getCodes();
      if ((symbols != null) && (symbols.length > 0)) {
        for (int i = 0; i < symbols.length; i++)
        {
          String s = symbols[i];
          // Only this branch skips codes whose index is empty; the group-id branch adds every
          // code.
          if (!this.context.isIndexEmpty(s))
          {
            CellValue2 entry = new CellValue2(0, new SecurityDescriptor("", "", "", "", s, "", "", ""));
            if (!selectedModel.containsEntry(entry)) {
              addEntry(entry.toString(), entry);
            }
          }
        }
      }
    }
    else if ((this.mode == 0) && (this.groupId > 0))
    {
      String[] symbols = GroupRegistry.getSymbols(this.groupId);
      if ((symbols != null) && (symbols.length > 0)) {
        for (int i = 0; i < symbols.length; i++)
        {
          CellValue2 entry = new CellValue2(0, new SecurityDescriptor("", "", "", "", symbols[i], "", "", ""));
          if (!selectedModel.containsEntry(entry)) {
            addEntry(entry.toString(), entry);
          }
        }
      }
    }
    else if ((this.mode != 0) && (this.indexCode != null))
    {
      synchronized (this.context.state)
      {
        List symbolList = this.context.state.getInstruments().filterKeysByNames(new String[] { this.indexCode });
        String[] instruments = null;
        // For these three index codes the member instruments are inserted at position 0, ahead of
        // the index's own keys, before the shared loop builds entries.
        if (StockIndex.MWIG40.getCode().equals(this.indexCode))
        {
          instruments = (String[])StockIndex.MWIG40.getCodes().toArray(new String[0]);
          symbolList.addAll(0, this.context.state.getInstruments().filterKeysByNames(instruments));
        }
        else if (StockIndex.WIG30.getCode().equals(this.indexCode))
        {
          instruments = (String[])StockIndex.WIG30.getCodes().toArray(new String[0]);
          symbolList.addAll(0, this.context.state.getInstruments().filterKeysByNames(instruments));
        }
        else if (StockIndex.WIG50.getCode().equals(this.indexCode))
        {
          instruments = (String[])StockIndex.WIG50.getCodes().toArray(new String[0]);
          symbolList.addAll(0, this.context.state.getInstruments().filterKeysByNames(instruments));
        }
        for (int i = 0; i < symbolList.size(); i++)
        {
          // createInstrumentItem may return null, in which case that key is skipped.
          SecurityDescriptor sec = this.context.createInstrumentItem((String)symbolList.get(i));
          if (sec != null)
          {
            CellValue2 entry = new CellValue2(this.mode, sec);
            if (!selectedModel.containsEntry(entry)) {
              addEntry(entry.toString(), entry);
            }
          }
        }
      }
    }
    else if (this.symbols != null)
    {
      synchronized (this.context.state)
      {
        List symbolList = this.context.state.getInstruments().filterKeysByList(this.symbols);
        for (int i = 0; i < symbolList.size(); i++)
        {
          SecurityDescriptor sec = this.context.createInstrumentItem((String)symbolList.get(i));
          if (sec != null)
          {
            CellValue2 entry = new CellValue2(this.mode, sec);
            if (!selectedModel.containsEntry(entry)) {
              addEntry(entry.toString(), entry);
            }
          }
        }
      }
    }
    else
    {
      synchronized (this.context.state)
      {
        List symbolList = this.context.state.getInstruments().filterKeysByNames((String[])null);
        for (int i = 0; i < symbolList.size(); i++)
        {
          SecurityDescriptor sec = this.context.createInstrumentItem((String)symbolList.get(i));
          if (sec != null)
          {
            CellValue2 entry = new CellValue2(this.mode, sec);
            if (!selectedModel.containsEntry(entry)) {
              addEntry(entry.toString(), entry);
            }
          }
        }
      }
    }
    // Runs even when nothing was added, so the view always reflects the current filter.
    refresh();
  }
  
  /**
   * The entry is stored only if the item source accepts the key; with a null item source nothing
   * is stored.
   */
  public void addEntry(String key, CellValue2 entry)
  {
    if ((this.itemSource != null) && (this.itemSource.add(key))) {
      this.entries.put(key, entry);
    }
  }
  
  /**
   * A removal event is fired for the old position, and refresh then fires a full change, so
   * listeners see both.
   */
  public CellValue2 removeEntry(String key)
  {
    int idx = this.itemSource.remove(key);
    if (idx != -1) {
      fireIntervalRemoved(this, idx, idx);
    }
    CellValue2 entry = (CellValue2)this.entries.remove(key);
    refresh();
    return entry;
  }
  
  final InstrumentTablePanel context;
}
