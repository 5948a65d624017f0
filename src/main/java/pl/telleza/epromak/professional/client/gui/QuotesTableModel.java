/*
 * Keeps a quote table's rows in step with an in-memory market database: each row is a
 * SecurityDescriptor keyed by its pseudoIsin, built from the subscribed symbols plus the
 * instruments selected by the source names, minus the hidden names. reloadRows rebuilds the row
 * array, resetArrays resizes the per-row cache arrays inherited from the base model, and
 * rebuildIndex refreshes the key-to-row map, so these run together whenever the row set changes.
 * As a database Listener, onItems sorts incoming change events into full reloads, per-key updates,
 * cache expiry and re-sorting, and hands each to a task run on the Swing event thread with
 * invokeAndWait. Separator rows all share the SEPARATOR key; compactRows, expandKeys and
 * computeRows carry cached cells by key to the rows' new positions. Static helpers turn an
 * order-book QuoteData or, failing that, a Quote2 into display values.
 */
package pl.telleza.epromak.professional.client.gui;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.status.GroupStatus;
import pl.telleza.epromak.professional.client.status.InstrumentStatus;
import pl.telleza.epromak.professional.client.status.OrderPlacementPermission;
import pl.telleza.epromak.professional.client.status.StatusChangeCase;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.DecimalUtil;
import pl.telleza.epromak.professional.common.common.util.FlaggedDouble;
import pl.telleza.epromak.professional.common.common.util.ScaledDecimal;
import pl.telleza.epromak.professional.common.common.util.SecurityNameFactory;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.DataAccessor;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.Listener;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.OrderBook;
import pl.telleza.epromak.professional.common.memdb.PrzypadekZmianyStatusuEnum;
import pl.telleza.epromak.professional.common.memdb.Quote2;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.common.memdb.RecordEventSpec;
import pl.telleza.epromak.professional.common.memdb.SecurityKey;
import pl.telleza.epromak.professional.common.memdb.SkladanieZlecenEnum;
import pl.telleza.epromak.professional.common.memdb.ValueFormatter;
import pl.telleza.epromak.professional.util.Logf;

public abstract class QuotesTableModel extends QuotesTableBaseModel implements Listener {
  private static final Logf logger = new Logf(QuotesTableModel.class);
  /**
   * Source of instruments, sessions and quotes; the model registers itself on it as a listener,
   * and reloadRows and getCellValues synchronize on it while reading.
   */
  protected final MemDatabase dataSource;
  /**
   * Null when built from explicit event specs; otherwise created from the base model's keyGroups
   * and used to obtain the three rule arrays.
   */
  protected final DataAccessor dataView;
  /**
   * Rows in display order, separators included. The inherited per-row arrays (cachedValues,
   * timestamps, changeFlags, fetchTimes, rowHeights) are indexed in parallel with it, so any
   * change to its length or order must be mirrored in them.
   */
  protected SecurityDescriptor[] rows;
  /**
   * Maps a row's pseudoIsin to its Integer index. Separators share one key, so only the last
   * separator's index survives in it.
   */
  protected HashMap rowIndex;
  /**
   * Explicitly requested symbols; refreshColumnNames replaces it with the ordered union of these
   * and the source-group members, without hidden names.
   */
  protected String[] subscriptions;
  /**
   * Names passed to filterKeysByNames to obtain whole groups of instrument keys.
   */
  private String[] sourceNames;
  protected NameLookupMode sortMode;
  /**
   * Events matching any of these specs trigger a full reload in onItems.
   */
  private final RecordEventSpec[] primaryRules;
  /**
   * Events matching any of these specs set needsFullRefresh; null when built from explicit event
   * specs.
   */
  private final RecordEventSpec[] secondaryRules;
  /**
   * Kept for subclasses; null when built from explicit event specs.
   */
  protected final RecordEventSpec[] rules;
  /**
   * Depth per row key as Integer; a negative entry stands for OrderBook.bestOffersCount in
   * getLevel.
   */
  private final HashMap levels;
  /**
   * Used as a set: only the keys matter and every value is null.
   */
  private final HashMap hiddenNames;
  public static final String SEPARATOR = I18n.getMessage("QuotesTableModel.separator");
  /**
   * Returned by the instrument chooser when the chosen name matches no instrument.
   */
  public static final String NO_NAME = "";
  /**
   * Number of separator rows, kept in step by insertRow and removeRow; reloadRows compares
   * rows.length against subscriptions plus this count.
   */
  private int separatorCount = 0;
  private HashMap extraMap;
  private TableKind tableType;
  /**
   * Symbols the model accepts as its own; isKnownName also accepts any source-group member.
   */
  private Set knownNames = new HashSet();
  /**
   * While true, refreshRows calls setGrouped again so separators return to their indexes after the
   * rows are reloaded.
   */
  private boolean grouped;
  protected boolean autoRefresh = true;
  /**
   * Set by events matching a secondary rule; in the Lite edition onItems uses it to choose a full
   * rather than a partial reload.
   */
  protected boolean needsFullRefresh = false;
  protected boolean ready = false;
  /**
   * Runnables that onItems hands to SwingUtilities.invokeAndWait, full reload first, partial data
   * refresh second.
   */
  protected Runnable fullRefreshTask;
  protected Runnable partialRefreshTask;

  /**
   * Builds the model from explicit event specs, so primaryRules holds those specs and the other
   * two rule arrays stay null.
   */
  protected QuotesTableModel(MemDatabase state, String[] symbols, String[] sources, NameLookupMode mode, RecordEventSpec[] eventSpecs, boolean cacheEnabled, int defaultLevel, HashMap levelMap, String[] hidden, TableKind tableType) {
    super(eventSpecs, cacheEnabled, defaultLevel);
    this.fullRefreshTask = new ReloadTask(this);
    this.partialRefreshTask = new RefreshDataTask(this);
    if (state == null) {
      throw new NullPointerException("state");
    } else {
      this.dataSource = state;
      this.dataView = null;
      this.subscriptions = symbols;
      this.sourceNames = sources;
      this.cacheEnabled = cacheEnabled;
      this.extraMap = levelMap;
      this.tableType = tableType;
      // Created before the model registers with the database, so it already exists when events
      // start arriving.
      this.listener = new VisibleRowsEvent(this);
      state.addListener(this);
      if (mode == null) {
        this.sortMode = NameLookupMode.BY_NAME;
      } else {
        this.sortMode = mode;
      }

      this.primaryRules = eventSpecs;
      this.secondaryRules = null;
      this.rules = null;
      // knownNames starts as exactly the requested symbols; the levelMap keys are not added here.
      this.addKnownNames(symbols);
      this.defaultLevel = defaultLevel;
      if (levelMap == null) {
        this.levels = new HashMap();
      } else {
        // The caller's map is kept by reference, so later setLevel and setLevelAt calls write into
        // it and getLevelMap returns it.
        this.levels = levelMap;
      }

      // Hidden names become map keys with null values; duplicates in the array collapse into one
      // key.
      if (hidden != null) {
        this.hiddenNames = new HashMap(hidden.length);

        for(int i = 0; i < hidden.length; ++i) {
          this.hiddenNames.put(hidden[i], null);
        }
      } else {
        this.hiddenNames = new HashMap();
      }

      // Must run after hiddenNames is set, because collectColumnNames reads it to drop hidden
      // symbols from subscriptions.
      this.refreshColumnNames();
    }
  }

  /**
   * Builds the model from group and view keys; the rule arrays come from the data view the
   * database creates for the base model's keyGroups.
   */
  protected QuotesTableModel(MemDatabase state, String groupKey, String viewKey, String[] symbols, String[] sources, NameLookupMode mode, boolean cacheEnabled, int defaultLevel, HashMap levelMap, String[] hidden, TableKind tableType) {
    super(groupKey, viewKey, cacheEnabled, defaultLevel);
    this.fullRefreshTask = new ReloadTask(this);
    this.partialRefreshTask = new RefreshDataTask(this);
    if (state == null) {
      throw new NullPointerException("state");
    } else {
      this.dataSource = state;
      // keyGroups is set by the superclass constructor, so this call has to follow super.
      this.dataView = state.createTable(this.keyGroups);
      this.tableType = tableType;
      this.cacheEnabled = cacheEnabled;
      this.listener = new VisibleRowsEvent(this);
      state.addListener(this);
      if (mode == null) {
        this.sortMode = NameLookupMode.BY_NAME;
      } else {
        this.sortMode = mode;
      }

      this.primaryRules = this.dataView.getRecordEventClasses();
      this.secondaryRules = this.dataView.getBaseEventClasses();
      this.rules = this.dataView.getCompanionEventClasses();
      this.defaultLevel = defaultLevel;
      this.addKnownNames(symbols);
      this.sourceNames = sources;
      // With a level map, subscriptions come from its keys that isKnownName accepts. The array is
      // sized to the whole map, so rejected keys leave trailing nulls: keys A, B, C with only A
      // and C known give two filled slots and one null, in the map's iteration order.
      // addRowIfPresent later skips the null entries.
      if (levelMap != null) {
        int count = 0;
        this.levels = levelMap;
        this.subscriptions = new String[levelMap.size()];
        Iterator keys = levelMap.keySet().iterator();

        while(keys.hasNext()) {
          Object key = keys.next();
          if (this.isKnownName(key.toString())) {
            this.subscriptions[count++] = (String)key;
          }
        }
      } else {
        this.levels = new HashMap();
        this.subscriptions = symbols;
        if ((this instanceof TableModelCiagleExtendedV1 || this instanceof TableModelCiagleExtendedV2 || this instanceof TableModelCiagleExtendedV3 || this instanceof TableModelFuturesExtendedV1 || this instanceof TableModelFuturesExtendedV2 || this instanceof TableModelFuturesExtendedV3 || this instanceof TableModelOferty || this instanceof UniversalTableModel || this instanceof TableModelDefaultEmptyTable) && sources != null) {
          String[] sourceArray = sources;
          int sourceCount = sources.length;

          for(int i = 0; i < sourceCount; ++i) {
            String source = sourceArray[i];
            String[] single = new String[]{source};
            state.getInstruments().filterKeysByNames(single);
          }
        }
      }

      // Same hidden-name handling as the other constructor.
      if (hidden != null) {
        this.hiddenNames = new HashMap(hidden.length);

        for(int i = 0; i < hidden.length; ++i) {
          this.hiddenNames.put(hidden[i], null);
        }
      } else {
        this.hiddenNames = new HashMap();
      }

      this.refreshColumnNames();
    }
  }

  /**
   * A null array is ignored; duplicate names are absorbed by the set.
   */
  private void addKnownNames(String[] names) {
    if (names != null) {
      for(int i = 0; i < names.length; ++i) {
        this.knownNames.add(names[i]);
      }
    }

  }

  /**
   * Returns an insertion-ordered map used as an ordered set: subscribed symbols first when
   * includeSymbols is true, then members of the source groups, each skipping hidden names. A name
   * met twice keeps its first position, so a subscribed symbol that is also a group member appears
   * once, in the subscribed position.
   */
  protected LinkedHashMap collectColumnNames(boolean includeSymbols) {
    LinkedHashMap names = new LinkedHashMap();
    int i;
    if (includeSymbols && this.subscriptions != null) {
      for(i = 0; i < this.subscriptions.length; ++i) {
        if (!this.hiddenNames.containsKey(this.subscriptions[i])) {
          names.put(this.subscriptions[i], null);
        }
      }
    }

    // Source members are read when sourceNames is set, and also for a TableModelRecentTransactions
    // with null sourceNames, in which case filterKeysByNames receives null.
    if (this instanceof TableModelRecentTransactions && this.sourceNames == null || this.sourceNames != null) {
      List sourceSymbols = this.dataSource.getInstruments().filterKeysByNames(this.sourceNames);

      for(i = 0; i < sourceSymbols.size(); ++i) {
        if (!this.hiddenNames.containsKey(sourceSymbols.get(i))) {
          names.put(sourceSymbols.get(i), null);
        }
      }
    }

    return names;
  }

  /**
   * Checks the explicit names first and only then queries the database for the source-group
   * members.
   */
  private boolean isKnownName(String name) {
    if (this.knownNames.contains(name)) {
      return true;
    } else {
      return this.dataSource.getInstruments().filterKeysByNames(this.sourceNames).contains(name);
    }
  }

  /**
   * Never returns null: a symbol with no instrument yields a descriptor whose first four name
   * fields are the symbol and whose remaining fields are empty strings, so rows can exist before
   * their instrument is known.
   */
  public SecurityDescriptor buildRow(String symbol) {
    Instrument2 instrument = this.dataSource.getInstruments().getInstrument(symbol);
    return instrument == null ? new SecurityDescriptor(symbol, symbol, symbol, symbol, "", "", "", "") : new SecurityDescriptor(symbol, instrument.shortName, instrument.exchangeCode, instrument.marketCode, instrument.groupName, instrument.currency, instrument.displayName, this.dataSource.getSessions().lookup(instrument.displayName));
  }

  /**
   * Stores on each row the value the row sort works from. When refreshTask reports a selected
   * column and sub-column, both at least zero, that is the row's cached cell value; otherwise it
   * is a name chosen by sortMode, the same choice getSortKey makes, with modes other than the
   * three name modes falling back to pseudoIsin.
   */
  void updateSortKeys() {
    int[] sortColumns = this.refreshTask.getSelection();
    int i;
    if (sortColumns[0] >= 0 && sortColumns[1] >= 0) {
      for(i = 0; i < this.rows.length; ++i) {
        this.rows[i].setAttachment(this.getCachedValue(i, sortColumns[0], sortColumns[1]));
      }
    } else {
      for(i = 0; i < this.rows.length; ++i) {
        SecurityDescriptor row = this.rows[i];
        if (this.sortMode.equals(NameLookupMode.BY_NAME)) {
          this.rows[i].setAttachment(SecurityNameFactory.buildName(row.longName, row.name, row.pseudoIsin, row.isin, row.market, row.ticker));
        } else if (this.sortMode.equals(NameLookupMode.BY_TICKER)) {
          this.rows[i].setAttachment(SecurityNameFactory.buildName(row.shortName, row.name, row.pseudoIsin, row.isin, row.market, row.ticker));
        } else if (this.sortMode.equals(NameLookupMode.BY_ISIN)) {
          this.rows[i].setAttachment(SecurityNameFactory.buildName(row.name, row.name, row.pseudoIsin, row.isin, row.market, row.ticker));
        } else {
          this.rows[i].setAttachment(row.pseudoIsin);
        }
      }
    }

  }

  /**
   * Rebuilds the key-to-index map from the current rows; required after every change of row order
   * or length, otherwise indexOfName and addColumn see stale positions.
   */
  private void rebuildIndex() {
    this.rowIndex = new HashMap(this.rows.length);

    for(int i = 0; i < this.rows.length; ++i) {
      this.rowIndex.put(this.rows[i].pseudoIsin, new Integer(i));
    }

  }

  /**
   * Returns -1 both for a null name and for a key with no row.
   */
  public int indexOfName(String name) {
    if (name == null) {
      return -1;
    } else {
      Integer index = (Integer)this.rowIndex.get(name);
      return index == null ? -1 : index;
    }
  }

  /**
   * Skips null symbols and rows whose pseudoIsin is hidden; since buildRow never returns null, the
   * null check on the row only guards the hidden test.
   */
  private void addRowIfPresent(List target, String symbol) {
    if (symbol != null) {
      SecurityDescriptor row = this.buildRow(symbol);
      if (row != null && !this.hiddenNames.containsKey(row.pseudoIsin)) {
        target.add(row);
      }

    }
  }

  /**
   * Reloads without keeping the current order, reapplies grouping when it is on, and then clears
   * row heights through refresh.
   */
  protected void refreshRows() {
    this.reloadRows(false);
    if (this.grouped) {
      this.setGrouped(true);
    }

    this.refresh();
  }

  /**
   * Rebuilds rows from collectColumnNames. A full rebuild in name order is used unless this is a
   * quotes table with existing rows and keepOrder set, in which case the current order and
   * separators are preserved. Both paths finish by resetting the cache arrays and index and
   * clearing the selection.
   */
  protected void reloadRows(boolean keepOrder) {
    // Separator positions are taken before rows is replaced, because afterwards they can no longer
    // be read.
    int[] separators = this.getSeparatorIndexes();
    this.separatorCount = separators.length;
    synchronized(this.dataSource) {
      HashMap names = this.collectColumnNames(true);
      List newRows = new ArrayList(names.size());
      // Taken for non-quotes tables, an empty or missing row array, or keepOrder false.
      if (!TableKind.QUOTES_TABLE.equals(this.tableType) || this.rows == null || this.rows.length <= 0 || !keepOrder) {
        Iterator keys = names.keySet().iterator();

        while(keys.hasNext()) {
          String symbol = (String)keys.next();
          this.addRowIfPresent(newRows, symbol);
        }

        this.rows = (SecurityDescriptor[])newRows.toArray(new SecurityDescriptor[newRows.size()]);
        // resetArrays runs before insertSeparators because insertRow copies every per-row array
        // and needs them sized to the freshly built rows.
        if (TableKind.QUOTES_TABLE.equals(this.tableType) && separators.length > 0) {
          this.resetArrays();
          this.insertSeparators(separators);
        }
      } else {
        SecurityDescriptor[] rebuilt;
        // Nothing has been added relative to the present rows, so existing rows are kept in place:
        // rows still named are rebuilt from the database, separators are recreated, and rows no
        // longer named drop out.
        if (this.rows.length >= this.subscriptions.length + this.separatorCount) {
          for(int i = 0; i < this.rows.length; ++i) {
            if (names.containsKey(this.rows[i].pseudoIsin)) {
              this.addRowIfPresent(newRows, this.rows[i].pseudoIsin);
            } else if (SEPARATOR.equals(this.rows[i].pseudoIsin)) {
              newRows.add(new SecurityDescriptor(SEPARATOR, null, null, null, null, null, null, null));
            }
          }

          // trailing separators are dropped
          for(int last = newRows.size() - 1; last >= 0 && SEPARATOR.equals(((SecurityDescriptor)newRows.get(last)).getPseudoIsin()); newRows.remove(newRows.get(last--))) {
          }

          // After the loop, rows [A, SEP, B] with B gone become [A, SEP] and then [A], since a
          // separator never ends the table.
          rebuilt = new SecurityDescriptor[newRows.size()];
          this.rows = (SecurityDescriptor[])newRows.toArray(rebuilt);
        } else {
          // One name is new: the rows are merged with the name order, with room for exactly one
          // added row.
          HashSet present = new HashSet(this.rows.length);

          for(int i = 0; i < this.rows.length; ++i) {
            if (this.rows[i] != null) {
              present.add(this.rows[i].pseudoIsin);
            }
          }

          // Merge example: rows [A, B] and names A, X, B. A is present so rows[0] is copied; X is
          // absent so a new row is built while the source index stays put; B is present so rows[1]
          // is copied, giving [A, X, B]. A separator in rows is copied without consuming a name.
          rebuilt = new SecurityDescriptor[this.rows.length + 1];
          int target = 0;
          int source = 0;
          Iterator keys = names.keySet().iterator();

          while(keys.hasNext() && target < rebuilt.length && source < this.rows.length) {
            if (SEPARATOR.equals(this.rows[source].pseudoIsin)) {
              rebuilt[target++] = this.rows[source++];
            } else {
              String symbol = (String)keys.next();
              if (!present.contains(symbol) && this.buildRow(symbol) != null) {
                rebuilt[target++] = this.buildRow(symbol);
              } else {
                rebuilt[target++] = this.rows[source++];
              }
            }
          }

          // a symbol sorting after every existing row goes at the end
          while(keys.hasNext() && target < rebuilt.length) {
            String symbol = (String)keys.next();
            if (!present.contains(symbol)) {
              rebuilt[target++] = this.buildRow(symbol);
            }
          }

          // If no name was new, the spare slot stays null.
          this.rows = rebuilt;
        }
      }
    }

    // Cached cell values are dropped on every reload, whichever path was taken.
    this.resetArrays();
    this.rebuildIndex();
    this.selectedRow = -1;
  }

  /**
   * Listener callback from the database. Every step that touches the model goes through
   * SwingUtilities.invokeAndWait, so this runs off the Swing event thread and blocks until each
   * task finishes; invokeAndWait throws an Error if called from the event thread itself.
   */
  @Override
  public void onItems(ChangeEvent2[] events) {
    ChangeEvent2 event = null;
    // Throttled notification: fires a RowChangeEvent only when lastUpdate is positive, more than
    // lastUpdate milliseconds have passed since refreshMarker, and autoRefresh is on; the marker
    // is then reset.
    if (this.lastUpdate.getValue() > 0L && System.currentTimeMillis() - this.refreshMarker.getTime() > this.lastUpdate.getValue() && this.autoRefresh) {
      this.fireTableChanged(new RowChangeEvent(this, this.counter.getValue()));
      this.refreshMarker.setTime(System.currentTimeMillis());
    }

    int capacity;
    // With caching on, once more than cacheExpiry milliseconds have passed since updateMarker,
    // RemoveKeysTask runs before the events are handled.
    if (this.cacheEnabled && System.currentTimeMillis() - this.updateMarker.getTime() > this.cacheExpiry.getValue()) {
      try {
        this.waitForEvents();
        SwingUtilities.invokeAndWait(new RemoveKeysTask(this));
      } catch (InterruptedException e) {
      } catch (InvocationTargetException e) {
      }
    }

    boolean fullReload = false;
    // Capacity is half the event count clamped to 10..200: 30 events give 10, 300 give 150, 1000
    // give 200.
    capacity = Math.max(10, Math.min(events.length / 2, 200));
    HashMap changedKeys = new HashMap(capacity);

    // Each event either demands a full reload or contributes its key to the set of changed keys;
    // the secondary check runs for every event independently of that choice.
    for(int i = 0; i < events.length; ++i) {
      event = events[i];
      if (this.matchesPrimaryRule(event)) {
        fullReload = true;
      } else {
        String key = this.keyOf(event);
        if (key != null) {
          changedKeys.put(key, null);
        }
      }

      if (this.matchesSecondaryRule(event)) {
        this.needsFullRefresh = true;
      }
    }

    // Outside the Lite edition a primary match always reloads fully. In Lite, a full reload
    // happens only when needsFullRefresh is set and the last event in the array is non-null;
    // otherwise the partial refresh task runs.
    if (fullReload) {
      try {
        this.waitForEvents();
        if (!Edition.isLite()) {
          SwingUtilities.invokeAndWait(this.fullRefreshTask);
        } else if (event != null && this.needsFullRefresh) {
          SwingUtilities.invokeAndWait(this.fullRefreshTask);
        } else {
          SwingUtilities.invokeAndWait(this.partialRefreshTask);
        }
      } catch (InterruptedException e) {
      } catch (InvocationTargetException e) {
      }
    } else if (changedKeys.size() > 0) {
      try {
        this.waitForEvents();
        SwingUtilities.invokeAndWait(new UpdateSymbolsTask(this, changedKeys));
      } catch (InterruptedException e) {
      } catch (InvocationTargetException e) {
      }
    }

    // While a sort is active, the rows are re-sorted once more than refreshTask's sort time has
    // passed since loadMarker, which compactRows resets.
    if (this.refreshTask.isSortActive() && System.currentTimeMillis() - this.loadMarker.getTime() > this.refreshTask.getSortTime()) {
      try {
        this.waitForEvents();
        SwingUtilities.invokeAndWait(new RefreshTask2(this));
      } catch (InterruptedException e) {
      } catch (InvocationTargetException e) {
      }
    }

  }

  /**
   * A spec matches when the event's class is exactly the spec's class, not a subclass, and the
   * type bitmasks share a bit: spec type 6 and event type 4 match, spec type 6 and event type 1 do
   * not.
   */
  protected boolean matchesPrimaryRule(ChangeEvent2 event) {
    if (this.primaryRules != null && event != null) {
      for(int i = 0; i < this.primaryRules.length; ++i) {
        RecordEventSpec spec = this.primaryRules[i];
        if (spec.eventClass == event.getClass() && (event.type & spec.eventType) != 0) {
          return true;
        }
      }

      return false;
    } else {
      return false;
    }
  }

  /**
   * Same matching as matchesPrimaryRule, against the secondary specs.
   */
  protected boolean matchesSecondaryRule(ChangeEvent2 event) {
    if (event == null) {
      return false;
    } else if (this.secondaryRules == null) {
      return false;
    } else {
      for(int i = 0; i < this.secondaryRules.length; ++i) {
        RecordEventSpec spec = this.secondaryRules[i];
        if (spec.eventClass == event.getClass() && (event.type & spec.eventType) != 0) {
          return true;
        }
      }

      return false;
    }
  }

  /**
   * Returns the index of the first row whose sort key starts with the prefix, or -1 when none does
   * or the prefix matches nothing; separators yield names built from their null fields.
   */
  @Override
  public int indexOfColumn(String prefix) {
    int found = -1;

    for(int i = 0; i < this.rows.length; ++i) {
      String sortKey = this.getSortKey(i);
      if (sortKey != null && sortKey.startsWith(prefix)) {
        found = i;
        break;
      }
    }

    return found;
  }

  /**
   * Re-sorts the table: separators are removed first, then sort values are computed, rows sorted,
   * sort values cleared, the index rebuilt, and cached cells moved to the rows' new indexes.
   */
  public void compactRows() {
    for(int row = 0; row < this.rows.length; ++row) {
      if (SEPARATOR.equals(this.getRowKey(row))) {
        // removeRow shifts later rows up, so the index is decremented to re-examine the same
        // position.
        this.removeRow(row--);
      }
    }

    // The old positions must be captured after the separators are gone and before sorting, since
    // moveCachedCells reads the cache arrays at exactly these positions.
    HashMap oldIndex = this.rowIndexByKey();

    this.updateSortKeys();
    this.sortRows();
    // Attachments are only needed during the sort, so they are cleared right after it.
    this.clearRowDetails();
    this.rebuildIndex();
    this.moveCachedCells(oldIndex);
    this.fireTableDataChanged();
    this.loadMarker.setTime(System.currentTimeMillis());
  }

  /**
   * Snapshot of key to row index, taken before a reorder so cached cells can be matched back to
   * their rows.
   */
  private HashMap rowIndexByKey() {
    HashMap oldIndex = new HashMap(this.rows.length);

    for(int row = 0; row < this.rows.length; ++row) {
      oldIndex.put(this.rows[row].pseudoIsin, new Integer(row));
    }
    return oldIndex;
  }

  /**
   * Cached cells follow their rows by key to the rows' new positions.
   */
  private void moveCachedCells(HashMap oldIndex) {
    int i;
    Object[][] newValues = new Object[this.rows.length][];
    long[][][] newTimes = new long[this.rows.length][][];
    int[][][] newRefs = new int[this.rows.length][][];
    long[] newFetchTimes = new long[this.rows.length];
    HashMap newCached = new HashMap(this.rows.length);

    for(i = 0; i < this.rows.length; ++i) {
      // Row heights are zeroed because a different row may now sit at each index.
      this.rowHeights[i] = 0;
      Integer previous = (Integer)oldIndex.get(this.rows[i].pseudoIsin);
      if (previous != null) {
        // cacheMap is keyed by row Integer, so its entries are re-keyed to the new indexes; a row
        // whose key was not in oldIndex gets empty cache slots.
        if (this.cacheMap.containsKey(previous)) {
          newCached.put(new Integer(i), null);
        }

        int previousIndex = previous;
        newValues[i] = this.cachedValues[previousIndex];
        newTimes[i] = this.timestamps[previousIndex];
        newRefs[i] = this.changeFlags[previousIndex];
        newFetchTimes[i] = this.fetchTimes[previousIndex];
      }
    }

    this.cacheMap = newCached;
    this.cachedValues = newValues;
    this.timestamps = newTimes;
    this.changeFlags = newRefs;
    this.fetchTimes = newFetchTimes;
    this.selectedRow = -1;
  }

  /**
   * Clears row heights and the rendered count, then tells listeners every cell may have changed.
   */
  @Override
  public void reload() {
    this.refresh();
    this.fireTableDataChanged();
  }

  /**
   * Out-of-range column or negative sub-column requests are ignored; otherwise the sort is
   * recorded and applied at once through compactRows.
   */
  @Override
  public void setSort(int column, int subColumn, boolean ascending) {
    if (column >= 0 && column <= this.getColumnCount() - 1 && subColumn >= 0) {
      this.refreshTask.setSort(column, subColumn, ascending);
      this.compactRows();
    }
  }

  /**
   * Returns one ColumnRef for each non-empty label of the row, carrying the label's original
   * index, so labels [x, "", y] give refs at indexes 0 and 2; a null or empty label array gives an
   * empty result.
   */
  @Override
  public ColumnRef[] getCellRefs(int row) {
    String[] labels = this.getRowLabels(row);
    if (labels != null && labels.length != 0) {
      ArrayList refs = new ArrayList(labels.length);

      for(int i = 0; i < labels.length; ++i) {
        if (labels[i] != null && labels[i].length() > 0) {
          refs.add(new ColumnRef(labels[i], row, i));
        }
      }

      return (ColumnRef[])refs.toArray(new ColumnRef[refs.size()]);
    } else {
      return new ColumnRef[0];
    }
  }

  @Override
  public abstract String[] getRowLabels(int row);

  /**
   * With caching on, stamps every row's fetch time with the same instant; listeners are notified
   * in either case.
   */
  private void touchAll() {
    if (this.cacheEnabled) {
      long now = System.currentTimeMillis();

      for(int i = 0; i < this.rows.length; ++i) {
        this.fetchTimes[i] = now;
      }
    }

    this.fireTableDataChanged();
  }

  /**
   * Folds the source-group symbols into subscriptions. An empty result leaves subscriptions as it
   * was.
   */
  private void refreshColumnNames() {
    LinkedHashMap names = this.collectColumnNames(true);
    if (names != null && names.size() != 0) {
      // Order follows collectColumnNames: subscriptions [A, B] with source members [B, C] and
      // nothing hidden give [A, B, C].
      this.subscriptions = new String[names.size()];
      int count = 0;
      Iterator entries = names.entrySet().iterator();

      while(entries.hasNext()) {
        Map.Entry entry = (Map.Entry)entries.next();
        this.subscriptions[count++] = (String)entry.getKey();
      }

    }
  }

  /**
   * The requested symbols are unhidden before refreshColumnNames, which still filters the other
   * hidden names out of subscriptions before the hidden set is cleared. Data listeners are notified
   * once per direction of change, so twice when both apply.
   */
  public void setSubscriptionsAndSources(String[] symbols, String[] sources) {
    // Both comparisons read the current subscriptions and sourceNames, so they must run before the
    // fields are overwritten.
    boolean more = this.hasMoreColumns(symbols, sources);
    boolean fewer = this.hasFewerColumns(symbols, sources);
    this.subscriptions = symbols;
    this.sourceNames = sources;
    this.removeNames(this.hiddenNames, symbols);
    this.refreshColumnNames();
    this.hiddenNames.clear();
    // Afterwards only the new symbols are known; source-group members are still accepted through
    // isKnownName.
    this.knownNames = new HashSet();
    if (symbols != null) {
      String[] symbolArray = symbols;
      int symbolCount = symbols.length;

      for(int i = 0; i < symbolCount; ++i) {
        String symbol = symbolArray[i];
        this.knownNames.add(symbol);
      }
    }

    this.refreshRows();
    this.updateMarker.setTime(System.currentTimeMillis());
    if (more) {
      this.fireTableDataChanged();
    }

    if (fewer) {
      this.fireTableDataChanged();
    }

  }

  /**
   * Reorders rows so that every row whose key is not in the set keeps its own index and the
   * selected rows fill the remaining slots in the set's iteration order. Example: rows [A, B, C,
   * D] with a set iterating C then A become [C, B, A, D]. Cached cells move with their rows.
   */
  public void expandKeys(Set keys) {
    HashMap oldIndex = this.rowIndexByKey();

    ArrayList ordered = new ArrayList();
    Iterator keyIterator = keys.iterator();

    int i;
    while(keyIterator.hasNext()) {
      String key = (String)keyIterator.next();

      for(i = 0; i < this.rows.length; ++i) {
        if (this.rows[i].pseudoIsin.equals(key)) {
          ordered.add(this.rows[i]);
          break;
        }
      }
    }

    for(i = 0; i < this.rows.length; ++i) {
      SecurityDescriptor row = this.rows[i];
      if (!ordered.contains(row)) {
        ordered.add(i, row);
      }
    }

    // The list has as many elements as rows, so toArray writes back into the existing array.
    this.rows = (SecurityDescriptor[])ordered.toArray(this.rows);
    this.rebuildIndex();
    this.moveCachedCells(oldIndex);
    this.fireTableDataChanged();
  }

  /**
   * Removes the given names from the map's keys; null map or array is a no-op and absent names are
   * skipped.
   */
  private void removeNames(HashMap target, String[] names) {
    if (target != null && names != null) {
      String[] nameArray = names;
      int nameCount = names.length;

      for(int i = 0; i < nameCount; ++i) {
        String name = nameArray[i];
        if (target.containsKey(name)) {
          target.remove(name);
        }
      }

    }
  }

  /**
   * Replaces the symbols without touching sourceNames; hidden and known names are reset, so
   * earlier removals no longer apply.
   */
  public void setSubscriptions(String[] symbols) {
    this.subscriptions = symbols;
    this.hiddenNames.clear();
    this.knownNames.clear();
    if (symbols != null) {
      String[] symbolArray = symbols;
      int symbolCount = symbols.length;

      for(int i = 0; i < symbolCount; ++i) {
        String symbol = symbolArray[i];
        this.knownNames.add(symbol);
      }
    }

    this.refreshRows();
    // Structure change is signalled after the rows are reloaded, so listeners rebuild columns
    // against the new rows.
    this.fireTableStructureChanged();
  }

  /**
   * True when the new list has fewer symbols, the same count but a different set of names, or
   * fewer source names. Because equal-size different lists also make hasMoreColumns true, such a
   * change makes setSubscriptionsAndSources notify twice.
   */
  public boolean hasFewerColumns(String[] symbols, String[] sources) {
    boolean result = false;
    int newCount = this.lengthOf((Object[])symbols);
    int currentCount = this.lengthOf((Object[])this.subscriptions);
    if (newCount < currentCount) {
      result = true;
    } else if (newCount == currentCount && !this.sameNames(symbols, this.subscriptions)) {
      result = true;
    }

    int currentSources = this.lengthOf((Object[])this.sourceNames);
    int newSources = this.lengthOf((Object[])sources);
    if (newSources < currentSources) {
      result = true;
    }

    return result;
  }

  /**
   * Mirror of hasFewerColumns: more symbols, same count with different names, or more source
   * names.
   */
  public boolean hasMoreColumns(String[] symbols, String[] sources) {
    boolean result = false;
    int newCount = this.lengthOf((Object[])symbols);
    int currentCount = this.lengthOf((Object[])this.subscriptions);
    if (newCount > currentCount) {
      result = true;
    } else if (newCount == currentCount && !this.sameNames(symbols, this.subscriptions)) {
      result = true;
    }

    int currentSources = this.lengthOf((Object[])this.sourceNames);
    int newSources = this.lengthOf((Object[])sources);
    if (newSources > currentSources) {
      result = true;
    }

    return result;
  }

  /**
   * Compares as sets, so order and duplicates are ignored: [A, A, B] and [B, A] count as the same.
   * Returns false whenever either array is null, even when both are.
   */
  boolean sameNames(String[] first, String[] second) {
    boolean same = false;
    if (first != null && second != null) {
      HashSet firstSet = new HashSet(Arrays.asList(first));
      HashSet secondSet = new HashSet(Arrays.asList(second));
      if (firstSet.size() != secondSet.size()) {
        return same;
      } else {
        boolean missing = false;
        Iterator names = secondSet.iterator();

        while(names.hasNext()) {
          String name = (String)names.next();
          if (!firstSet.contains(name)) {
            missing = true;
            break;
          }
        }

        if (missing) {
          same = false;
        } else {
          same = true;
        }

        return same;
      }
    } else {
      return same;
    }
  }

  /**
   * Null counts as length zero, so a null list and an empty list compare equal in size.
   */
  private int lengthOf(Object[] array) {
    int length = 0;
    if (array != null) {
      length = array.length;
    }

    return length;
  }

  /**
   * Inserts a symbol into subscriptions at the given index and reloads while keeping the current
   * row order. Returns false for null and for a non-empty symbol that already has a row; the empty
   * string is never rejected as a duplicate.
   */
  public boolean addColumn(String symbol, int position) {
    if (symbol == null) {
      return false;
    } else if (this.rowIndex.get(symbol) != null && !"".equals(symbol)) {
      return false;
    } else {
      if (this.hiddenNames.containsKey(symbol)) {
        this.hiddenNames.remove(symbol);
      }

      String[] extended;
      int i;
      if (this.subscriptions != null) {
        // Folding source members in first means the position counts over the combined list:
        // subscriptions [A, B, C], position 1 and symbol X give [A, X, B, C].
        this.refreshColumnNames();
        extended = new String[this.subscriptions.length + 1];

        for(i = 0; i < extended.length; ++i) {
          if (i < position) {
            extended[i] = this.subscriptions[i];
          } else if (i == position) {
            extended[i] = symbol;
          } else if (i > position) {
            extended[i] = this.subscriptions[i - 1];
          }
        }

        this.subscriptions = extended;
      } else if (this.subscriptions == null) {
        this.subscriptions = new String[]{symbol};
      }

      this.knownNames.add(symbol);
      // keepOrder true makes reloadRows merge the one new row into the existing order instead of
      // re-sorting by name.
      this.reloadRows(true);
      this.fireTableDataChanged();
      this.updateMarker.setTime(System.currentTimeMillis());
      return true;
    }
  }

  /**
   * Order of the returned names follows the hash set and is not the subscription order.
   */
  public String[] getKnownNames() {
    return (String[])this.knownNames.toArray(new String[0]);
  }

  /**
   * Hides the selected rows. With no subscriptions, their keys are only added to hiddenNames.
   * Otherwise they leave subscriptions and, when they belong to a source group, that group is
   * dissolved into explicit symbols so its remaining members stay visible.
   */
  public void removeRows(int[] selected) {
    if (selected != null && selected.length != 0) {
      if (this.subscriptions == null) {
        for(int i = 0; i < selected.length; ++i) {
          // getRowKey returns null for an out-of-range index, so such selections are skipped.
          String key = this.getRowKey(selected[i]);
          if (key != null) {
            this.hiddenNames.put(key, null);
          }
        }
      } else {
        HashMap removed = new HashMap(selected.length);

        int i;
        for(i = 0; i < selected.length; ++i) {
          String key = this.getRowKey(selected[i]);
          if (key != null) {
            removed.put(key, null);
            this.knownNames.removeAll(removed.keySet());
          }
        }

        this.collectColumnNames(false);
        ArrayList remaining = new ArrayList(Math.max(this.subscriptions.length, 10));

        // Subscribed symbols are split into hidden ones and those that remain, keeping their
        // order.
        for(i = 0; i < this.subscriptions.length; ++i) {
          if (removed.containsKey(this.subscriptions[i])) {
            this.hiddenNames.put(this.subscriptions[i], null);
          } else {
            remaining.add(this.subscriptions[i]);
          }
        }

        // groupSources returns, per affected source name, the group's members without the removed
        // keys; those members are appended to the remaining symbols if not already there.
        Map groups = this.groupSources(removed);
        if (groups != null) {
          Iterator entries = groups.entrySet().iterator();

          while(entries.hasNext()) {
            Map.Entry entry = (Map.Entry)entries.next();
            Iterator members = ((List)entry.getValue()).iterator();

            while(members.hasNext()) {
              String member = (String)members.next();
              if (!remaining.contains(member)) {
                remaining.add(member);
              }
            }
          }

          Set expanded = this.expandKeys2(groups.keySet());
          // Source names tied to the dissolved groups are dropped so their members are not pulled
          // in again by collectColumnNames.
          this.sourceNames = this.excludeNames(this.sourceNames, expanded);
        }

        // An empty array rather than null keeps later calls on the branch that edits
        // subscriptions.
        if (remaining.size() == 0) {
          this.subscriptions = new String[0];
        } else {
          this.subscriptions = this.toArray2(remaining);
        }

        if (removed.size() > 0) {
          this.hiddenNames.putAll(removed);
        }
      }

      // keepOrder true keeps the surviving rows in their current order.
      this.reloadRows(true);
      this.fireTableDataChanged();
      this.updateMarker.setTime(System.currentTimeMillis());
    }
  }

  /**
   * Returns the given group names plus, for every source name that contains one of them, each
   * underscore-separated part exactly two characters long: a source named AB_CD_EFG containing a
   * key adds AB and CD.
   */
  private Set expandKeys2(Set keys) {
    HashSet expanded = new HashSet();
    expanded.addAll(keys);

    for(int i = 0; i < this.sourceNames.length; ++i) {
      Iterator keyIterator = keys.iterator();

      while(keyIterator.hasNext()) {
        String key = (String)keyIterator.next();
        if (this.sourceNames[i].contains(key)) {
          // two-letter parts of the source name are treated as keys as well
          String[] parts = this.sourceNames[i].split("_");

          for(int j = 0; j < parts.length; ++j) {
            if (parts[j] != null && parts[j].length() == 2) {
              expanded.add(parts[j]);
            }
          }
        }
      }
    }

    return expanded;
  }

  /**
   * Copies the list into a String array of the same length, keeping order.
   */
  private String[] toArray2(ArrayList list) {
    String[] result = new String[list.size()];

    for(int i = 0; i < list.size(); ++i) {
      result[i] = (String)list.get(i);
    }

    return result;
  }

  /**
   * A name is kept when it is not itself in the set and at least one set entry is not a substring
   * of it. With a single entry, names containing it are dropped: names [AB_X, CD_Y] and set {AB}
   * leave [CD_Y]. Result order follows a hash set, duplicates collapse, and an empty set yields an
   * empty array.
   */
  private String[] excludeNames(String[] names, Set excluded) {
    HashSet kept = new HashSet();

    for(int i = 0; i < names.length; ++i) {
      Iterator excludedIterator = excluded.iterator();

      while(excludedIterator.hasNext()) {
        String part = (String)excludedIterator.next();
        boolean contains = names[i].contains(part);
        if (!excluded.contains(names[i]) && !contains) {
          kept.add(names[i]);
        }
      }
    }

    if (kept.size() > 0) {
      return (String[])kept.toArray(new String[kept.size()]);
    } else {
      return new String[0];
    }
  }

  /**
   * For each removed key, checks every source name's members; a key found in a group is hidden and
   * forgotten. The first hit for a source stores that group's member list without the key, and
   * later hits remove their keys from the stored list. Returns null when no removed key belongs to
   * any group.
   */
  private Map groupSources(HashMap removed) {
    HashMap groups = new HashMap();
    Iterator entries = removed.entrySet().iterator();

    while(entries.hasNext()) {
      Map.Entry entry = (Map.Entry)entries.next();
      if (this.sourceNames != null) {
        for(int i = 0; i < this.sourceNames.length; ++i) {
          String[] single = new String[]{this.sourceNames[i]};
          List members = this.dataSource.getInstruments().filterKeysByNames(single);
          String key = (String)entry.getKey();
          if (members.contains(key)) {
            this.knownNames.remove(key);
            this.hiddenNames.put(key, null);
            if (groups.containsKey(this.sourceNames[i])) {
              ((List)groups.get(this.sourceNames[i])).remove(key);
            } else {
              members.remove(key);
              groups.put(this.sourceNames[i], members);
            }
          }
        }
      }
    }

    if (groups.isEmpty()) {
      groups = null;
    }

    return groups;
  }

  /**
   * Display name of a row for the current sortMode, or null for an out-of-range index; modes other
   * than the three name modes use the pseudoIsin.
   */
  protected String getSortKey(int row) {
    if (row >= 0 && row < this.rows.length) {
      SecurityDescriptor descriptor = this.rows[row];
      if (this.sortMode == NameLookupMode.BY_NAME) {
        return SecurityNameFactory.buildName(descriptor.longName, descriptor.name, descriptor.pseudoIsin, descriptor.isin, descriptor.market, descriptor.ticker);
      } else if (this.sortMode == NameLookupMode.BY_TICKER) {
        return SecurityNameFactory.buildName(descriptor.shortName, descriptor.name, descriptor.pseudoIsin, descriptor.isin, descriptor.market, descriptor.ticker);
      } else if (this.sortMode == NameLookupMode.BY_ISIN) {
        return SecurityNameFactory.buildName(descriptor.name, descriptor.name, descriptor.pseudoIsin, descriptor.isin, descriptor.market, descriptor.ticker);
      } else {
        return descriptor.pseudoIsin;
      }
    } else {
      return null;
    }
  }

  /**
   * Formats as longName followed by shortName in parentheses; a null part is printed as the text
   * null by string concatenation, and an out-of-range row gives an empty string.
   */
  protected String getLabel(int row) {
    return row >= 0 && row < this.rows.length ? this.rows[row].longName + " (" + this.rows[row].shortName + ")" : "";
  }

  /**
   * Picks the first non-null of longName, shortName and pseudoIsin, else the empty string;
   * out-of-range rows also give the empty string.
   */
  protected String getFallbackName(int row) {
    if (row >= 0 && row < this.rows.length) {
      if (this.rows[row].longName != null) {
        return this.rows[row].longName;
      } else if (this.rows[row].shortName != null) {
        return this.rows[row].shortName;
      } else {
        return this.rows[row].pseudoIsin != null ? this.rows[row].pseudoIsin : "";
      }
    } else {
      return "";
    }
  }

  /**
   * pseudoIsin of the row, or null when the index is out of range.
   */
  public String getRowKey(int row) {
    return row >= 0 && row < this.rows.length ? this.rows[row].pseudoIsin : null;
  }

  /**
   * Returns placeholder pairs when the symbol is null, has no row, or has no sort key. Otherwise
   * the order-book quote is read first and the trade quote only when there is none, so each getter
   * below sees at most one non-null source. Each token pairs with a value formatted by
   * ValueFormatter.format2.
   */
  public StringPair[] getCellValues(String symbol) {
    if (symbol == null) {
      return QuotesTablePanel.PLACEHOLDERS;
    } else {
      int row = this.indexOfName(symbol);
      if (row < 0) {
        return QuotesTablePanel.PLACEHOLDERS;
      } else {
        String sortKey = this.getSortKey(row);
        if (sortKey == null) {
          return QuotesTablePanel.PLACEHOLDERS;
        } else {
          QuoteData quote = null;
          Quote2 trade = null;
          synchronized(this.dataSource) {
            QuoteKey quoteKey = new QuoteKey(symbol, this.dataSource.getSessionDay());
            quote = this.dataSource.getOrders().getQuote(quoteKey);
            if (quote == null) {
              SecurityKey securityKey = new SecurityKey(symbol, this.dataSource.getSessionDay());
              trade = this.dataSource.getTrades().getQuote(securityKey);
            }
          }

          ArrayList values = new ArrayList();
          values.add(new StringPair("{ID}", sortKey));
          values.add(new StringPair("{%}", ValueFormatter.format2(getChangePercent(quote, trade))));
          values.add(new StringPair("{O}", ValueFormatter.format2(getOpenPrice(quote, trade))));
          values.add(new StringPair("{H}", ValueFormatter.format2(getHighPrice(quote, trade))));
          values.add(new StringPair("{L}", ValueFormatter.format2(getLowPrice(quote, trade))));
          values.add(new StringPair("{C}", ValueFormatter.format2(getClosePrice(quote, trade))));
          values.add(new StringPair("{V}", ValueFormatter.format2(getVolumeValue(quote, trade))));
          values.add(new StringPair("{U}", ValueFormatter.format2(getTurnoverValue(quote, trade))));
          values.add(new StringPair("{T}", ValueFormatter.format2(getLastPrice(quote, trade))));
          return (StringPair[])values.toArray(new StringPair[values.size()]);
        }
      }
    }
  }

  protected void clearRowDetails() {
    for(int i = 0; i < this.rows.length; ++i) {
      this.rows[i].setAttachment(null);
    }

  }

  /**
   * Inserts a separator row at the position, shifting the row and every parallel per-row array by
   * one. The position may range from 0 to rows.length: rows [A, B] with position 1 become [A, SEP,
   * B]. The new row gets empty cells sized to the column count and level 1.
   */
  public void insertRow(int position) {
    Object[][] newValues = new Object[this.cachedValues.length + 1][];
    long[][][] newTimes = new long[this.timestamps.length + 1][][];
    int[][][] newRefs = new int[this.changeFlags.length + 1][][];
    long[] newFetchTimes = new long[this.fetchTimes.length + 1];
    int[] newHeights = new int[this.rowHeights.length + 1];
    SecurityDescriptor[] newRows = new SecurityDescriptor[this.rows.length + 1];

    for(int i = 0; i < newRows.length; ++i) {
      if (i < position) {
        newRows[i] = this.rows[i];
        newHeights[i] = this.rowHeights[i];
        newValues[i] = this.cachedValues[i];
        newRefs[i] = this.changeFlags[i];
        newTimes[i] = this.timestamps[i];
        newFetchTimes[i] = this.fetchTimes[i];
      } else if (i == position) {
        newRows[i] = new SecurityDescriptor(SEPARATOR, null, null, null, null, null, null, null);
        newHeights[i] = 0;
        newValues[i] = new Object[this.getColumnCount()];
        newRefs[i] = new int[this.getColumnCount()][1];
        newTimes[i] = new long[this.getColumnCount()][1];
        newFetchTimes[i] = 0L;
      } else if (i > position) {
        newRows[i] = this.rows[i - 1];
        newHeights[i] = this.rowHeights[i - 1];
        newValues[i] = this.cachedValues[i - 1];
        newRefs[i] = this.changeFlags[i - 1];
        newTimes[i] = this.timestamps[i - 1];
        newFetchTimes[i] = this.fetchTimes[i - 1];
      }
    }

    this.cachedValues = newValues;
    this.timestamps = newTimes;
    this.changeFlags = newRefs;
    this.fetchTimes = newFetchTimes;
    this.rows = newRows;
    this.rowHeights = newHeights;
    this.reload();
    // setLevelAt runs after reload because reload only clears heights and does not touch levels.
    this.setLevelAt(position, 1);
    ++this.separatorCount;
  }

  /**
   * Removes the row at the position from rows and every parallel per-row array, shifting later
   * entries up by one, then clears row heights and decrements separatorCount.
   */
  public void removeRow(int position) {
    Object[][] newValues = new Object[this.cachedValues.length - 1][];
    long[][][] newTimes = new long[this.timestamps.length - 1][][];
    int[][][] newRefs = new int[this.changeFlags.length - 1][][];
    long[] newFetchTimes = new long[this.fetchTimes.length - 1];
    int[] newHeights = new int[this.rowHeights.length - 1];
    SecurityDescriptor[] newRows = new SecurityDescriptor[this.rows.length - 1];

    for(int i = 0; i < newRows.length; ++i) {
      if (i < position) {
        newRows[i] = this.rows[i];
        newHeights[i] = this.rowHeights[i];
        newValues[i] = this.cachedValues[i];
        newRefs[i] = this.changeFlags[i];
        newTimes[i] = this.timestamps[i];
        newFetchTimes[i] = this.fetchTimes[i];
      } else if (i >= position) {
        newRows[i] = this.rows[i + 1];
        newHeights[i] = this.rowHeights[i + 1];
        newValues[i] = this.cachedValues[i + 1];
        newRefs[i] = this.changeFlags[i + 1];
        newTimes[i] = this.timestamps[i + 1];
        newFetchTimes[i] = this.fetchTimes[i + 1];
      }
    }

    this.cachedValues = newValues;
    this.timestamps = newTimes;
    this.changeFlags = newRefs;
    this.fetchTimes = newFetchTimes;
    this.rows = newRows;
    this.rowHeights = newHeights;
    this.reload();
    --this.separatorCount;
  }

  /**
   * Returns separator indexes in ascending order, or an empty array when there are none or rows is
   * null.
   */
  public int[] getSeparatorIndexes() {
    ArrayList found = new ArrayList();
    int[] result = new int[0];
    int i;
    if (this.rows != null) {
      for(i = 0; i < this.rows.length; ++i) {
        if (SEPARATOR.equals(this.getRowKey(i))) {
          found.add(i);
        }
      }
    }

    if (found.size() > 0) {
      result = new int[found.size()];

      for(i = 0; i < found.size(); ++i) {
        result[i] = (Integer)found.get(i);
      }
    }

    return result;
  }

  /**
   * Positions are indexes in the final layout and must be ascending: on [A, B, C] with positions
   * [1, 3], a separator goes in at 1 giving [A, SEP, B, C], then at 3 giving [A, SEP, B, SEP, C].
   * The loop stops once every position is used.
   */
  public void insertSeparators(int[] positions) {
    int inserted = 0;
    if (positions != null) {
      for(int row = 0; row < this.rows.length; ++row) {
        if (positions.length > inserted && row == positions[inserted]) {
          this.insertRow(row);
          ++inserted;
          if (inserted == positions.length) {
            break;
          }
        }
      }
    }

  }

  /**
   * Requires rows to be set; it is assigned during the first reload.
   */
  @Override
  public int getRowCount() {
    return this.rows.length;
  }

  /**
   * rowHeights must be at least as long as rows.
   */
  @Override
  public void refresh() {
    // Resets the count inherited from the base model, then clears every row height.
    this.count = 0;

    for(int i = 0; i < this.rows.length; ++i) {
      this.rowHeights[i] = 0;
    }

  }

  /**
   * Arrays.sort on objects is stable, so rows with equal values keep their previous relative
   * order.
   */
  protected void sortRows() {
    boolean ascending = this.refreshTask.isAscending();
    Arrays.sort(this.rows, new ValueComparator(this, ascending));
  }

  /**
   * Key of the row an event touches, or null when the event should not update any row.
   */
  protected abstract String keyOf(ChangeEvent2 event);

  /**
   * Instrument of the given key in the model's database, or null when it is not known.
   */
  public Instrument2 getInstrument(String key) {
    return this.dataSource.getInstruments().getInstrument(key);
  }

  public MemDatabase getDataSource() {
    return this.dataSource;
  }

  public NameLookupMode getSortMode() {
    return this.sortMode;
  }

  /**
   * Listeners are told of the change before heights are cleared; updateMarker is stamped so the
   * cache expiry in onItems counts from now.
   */
  public void setSortMode(NameLookupMode mode) {
    this.sortMode = mode;
    this.fireTableDataChanged();
    this.refresh();
    this.updateMarker.setTime(System.currentTimeMillis());
  }

  /**
   * Folds source members in first, so the returned list matches what collectColumnNames builds;
   * the clone keeps callers from editing the model's array.
   */
  public String[] getSubscriptions() {
    this.refreshColumnNames();
    return this.subscriptions == null ? null : this.subscriptions.clone();
  }

  public String[] getHiddenNames() {
    return (String[])this.hiddenNames.keySet().toArray(new String[this.hiddenNames.size()]);
  }

  public String[] getSourceNames() {
    return this.sourceNames == null ? null : this.sourceNames.clone();
  }

  /**
   * After this the database no longer calls onItems for this model.
   */
  public void detach() {
    this.dataSource.removeListener(this);
  }

  /**
   * Replaces every per-row level: separators get 1 and all other rows the given level, the default
   * is updated, and every row is reported updated.
   */
  public void setLevel(int level) {
    this.defaultLevel = level;
    this.levels.clear();

    for(int i = 0; i < this.rows.length; ++i) {
      if (SEPARATOR.equals(this.getRowKey(i))) {
        this.levels.put(this.rows[i].pseudoIsin, 1);
      } else {
        this.levels.put(this.rows[i].pseudoIsin, new Integer(level));
      }
    }

    this.refresh();
    this.selectedRow = -1;
    this.fireTableRowsUpdated(0, this.rows.length - 1);
    this.updateMarker.setTime(System.currentTimeMillis());
  }

  /**
   * Out-of-range rows report 1 and rows without a level report defaultLevel. A negative stored
   * level means OrderBook.bestOffersCount.
   */
  public int getLevel(int row) {
    // A stored zero is returned as zero, so only a missing entry falls back to defaultLevel.
    if (row >= 0 && row < this.getRowCount()) {
      Integer level = (Integer)this.levels.get(this.rows[row].pseudoIsin);
      return level != null ? (level < 0 ? OrderBook.bestOffersCount : level) : this.defaultLevel;
    } else {
      return 1;
    }
  }

  @Override
  public boolean hasVariableRowHeights() {
    return true;
  }

  /**
   * Returns, in row order, each data row's key with its stored level, which is null where none is
   * stored; rows with a null key or the SEPARATOR object are left out.
   */
  public LinkedHashMap getLevels() {
    LinkedHashMap result = new LinkedHashMap();

    for(int i = 0; i < this.rows.length; ++i) {
      if (this.rows[i].pseudoIsin != null && this.rows[i].pseudoIsin != SEPARATOR) {
        result.put(this.rows[i].pseudoIsin, (Integer)this.levels.get(this.rows[i].pseudoIsin));
      }
    }

    return result;
  }

  /**
   * Out-of-range rows are ignored; the row's height is cleared so it is measured again for the new
   * depth.
   */
  public void setLevelAt(int row, int level) {
    if (row >= 0 && row < this.getRowCount()) {
      this.levels.put(this.rows[row].pseudoIsin, new Integer(level));
      this.rowHeights[row] = 0;
      this.selectedRow = -1;
    }
  }

  /**
   * Each static helper below prefers the QuoteData: when it is non-null the Quote2 is not read, so
   * a non-positive quote field gives null even if the trade has a value. Here the value comes from
   * quote.open at refPriceScale, else from trade.referenceRate at referenceScale.
   */
  public static BigDecimal getBidPrice(QuoteData quote, Quote2 trade) {
    BigDecimal result = null;
    if (quote != null) {
      if (quote.open > 0.0D) {
        result = DecimalUtil.toScaledDecimal(quote.open, quote.refPriceScale);
      }
    } else if (trade != null && trade.referenceRate > 0.0D) {
      result = DecimalUtil.toScaledDecimal(trade.referenceRate, trade.referenceScale);
    }

    return result;
  }

  /**
   * From quote.weightedAverage at averageScale, else from trade.bidRate at bidScale; non-positive
   * values give null.
   */
  public static BigDecimal getAskPrice(QuoteData quote, Quote2 trade) {
    BigDecimal result = null;
    if (quote != null) {
      if (quote.weightedAverage > 0.0D) {
        result = DecimalUtil.toScaledDecimal(quote.weightedAverage, quote.averageScale);
      }
    } else if (trade != null && trade.bidRate > 0.0D) {
      result = DecimalUtil.toScaledDecimal(trade.bidRate, trade.bidScale);
    }

    return result;
  }

  /**
   * quote.high as a Double, else trade.tradeCount; non-positive gives null.
   */
  public static Double getLastPrice(QuoteData quote, Quote2 trade) {
    if (quote != null) {
      if (quote.high > 0.0D) {
        return new Double(quote.high);
      }
    } else if (trade != null && trade.tradeCount > 0.0D) {
      return new Double(trade.tradeCount);
    }

    return null;
  }

  /**
   * Unlike its neighbours, there is no positivity check: a zero value is wrapped too, and null
   * comes back only when both arguments are null. The result is a ScaledDecimal, which the return
   * type shows to be a BigDecimal.
   */
  public static BigDecimal getTurnover(QuoteData quote, Quote2 trade) {
    ScaledDecimal result = null;
    if (quote != null) {
      result = new ScaledDecimal(DecimalUtil.toScaledDecimal(quote.high, quote.highScale), quote.fixed);
    } else if (trade != null) {
      result = new ScaledDecimal(DecimalUtil.toScaledDecimal(trade.tradeCount, trade.countScale), trade.fixed);
    }

    return result;
  }

  /**
   * quote.volume when positive, else trade.volume when positive; otherwise null.
   */
  public static Long getVolume(QuoteData quote, Quote2 trade) {
    if (quote != null) {
      if (quote.volume > 0L) {
        return quote.volume;
      }
    } else if (trade != null && trade.volume > 0L) {
      return trade.volume;
    }

    return null;
  }

  /**
   * quote.low, else trade.effectiveRate(); non-positive values give null.
   */
  public static Double getOpenPrice(QuoteData quote, Quote2 trade) {
    if (quote != null) {
      if (quote.low > 0.0D) {
        return new Double(quote.low);
      }
    } else if (trade != null) {
      double open = trade.effectiveRate();
      if (open > 0.0D) {
        return new Double(open);
      }
    }

    return null;
  }

  /**
   * Same choice as getOpenPrice, scaled with quote.lowScale or trade.effectiveScale().
   */
  public static BigDecimal getOpenPriceScaled(QuoteData quote, Quote2 trade) {
    BigDecimal result = null;
    if (quote != null) {
      if (quote.low > 0.0D) {
        result = DecimalUtil.toScaledDecimal(quote.low, quote.lowScale);
      }
    } else if (trade != null) {
      double open = trade.effectiveRate();
      if (open > 0.0D) {
        result = DecimalUtil.toScaledDecimal(open, trade.effectiveScale());
      }
    }

    return result;
  }

  /**
   * quote.close, else trade.lowerRate(); non-positive values give null.
   */
  public static Double getLowPrice(QuoteData quote, Quote2 trade) {
    if (quote != null) {
      if (quote.close > 0.0D) {
        return new Double(quote.close);
      }
    } else if (trade != null) {
      double low = trade.lowerRate();
      if (low > 0.0D) {
        return new Double(low);
      }
    }

    return null;
  }

  /**
   * Same choice as getLowPrice, scaled with quote.closeScale or trade.lowerScale().
   */
  public static BigDecimal getLowPriceScaled(QuoteData quote, Quote2 trade) {
    BigDecimal result = null;
    if (quote != null) {
      if (quote.close > 0.0D) {
        result = DecimalUtil.toScaledDecimal(quote.close, quote.closeScale);
      }
    } else if (trade != null) {
      double low = trade.lowerRate();
      if (low > 0.0D) {
        result = DecimalUtil.toScaledDecimal(low, trade.lowerScale());
      }
    }

    return result;
  }

  /**
   * quote.bid, else trade.higherRate(); non-positive values give null.
   */
  public static Double getHighPrice(QuoteData quote, Quote2 trade) {
    if (quote != null) {
      if (quote.bid > 0.0D) {
        return new Double(quote.bid);
      }
    } else if (trade != null) {
      double high = trade.higherRate();
      if (high > 0.0D) {
        return new Double(high);
      }
    }

    return null;
  }

  /**
   * Same choice as getHighPrice, scaled with quote.bidScale or trade.higherScale().
   */
  public static BigDecimal getHighPriceScaled(QuoteData quote, Quote2 trade) {
    BigDecimal result = null;
    if (quote != null) {
      if (quote.bid > 0.0D) {
        result = DecimalUtil.toScaledDecimal(quote.bid, quote.bidScale);
      }
    } else if (trade != null) {
      double high = trade.higherRate();
      if (high > 0.0D) {
        result = DecimalUtil.toScaledDecimal(high, trade.higherScale());
      }
    }

    return result;
  }

  /**
   * quote.ask, else trade.fallbackRate(); non-positive values give null.
   */
  public static Double getClosePrice(QuoteData quote, Quote2 trade) {
    if (quote != null) {
      if (quote.ask > 0.0D) {
        return new Double(quote.ask);
      }
    } else if (trade != null) {
      double close = trade.fallbackRate();
      if (close > 0.0D) {
        return new Double(close);
      }
    }

    return null;
  }

  /**
   * Same choice as getClosePrice, scaled with quote.askScale or trade.fallbackScale().
   */
  protected static BigDecimal getClosePriceScaled(QuoteData quote, Quote2 trade) {
    BigDecimal result = null;
    if (quote != null) {
      if (quote.ask > 0.0D) {
        result = DecimalUtil.toScaledDecimal(quote.ask, quote.askScale);
      }
    } else if (trade != null) {
      double close = trade.fallbackRate();
      if (close > 0.0D) {
        result = DecimalUtil.toScaledDecimal(close, trade.fallbackScale());
      }
    }

    return result;
  }

  /**
   * Difference of the two prices at the larger of their scales: ask 10.50 at scale 2 and open
   * 10.000 at scale 3 give 0.500 at scale 3. Both prices must be positive, otherwise null.
   */
  public static BigDecimal getChangeValue(QuoteData quote, Quote2 trade) {
    BigDecimal result = null;
    int scale;
    if (quote != null) {
      if (quote.ask > 0.0D && quote.open > 0.0D) {
        scale = quote.askScale;
        if (quote.refPriceScale > scale) {
          scale = quote.refPriceScale;
        }

        result = DecimalUtil.toScaledDecimal(quote.ask - quote.open, scale);
      }
    } else if (trade != null) {
      double close = trade.fallbackRate();
      if (close > 0.0D && trade.referenceRate > 0.0D) {
        scale = trade.fallbackScale();
        if (trade.referenceScale > scale) {
          scale = trade.referenceScale;
        }

        result = DecimalUtil.toScaledDecimal(close - trade.referenceRate, scale);
      }
    }

    return result;
  }

  /**
   * Percentage move of the close-side price against the reference: ask 10.5 and open 10.0 give
   * 5.0. Both must be positive, which also keeps the division away from zero.
   */
  public static FlaggedDouble getChangePercent(QuoteData quote, Quote2 trade) {
    if (quote != null) {
      if (quote.ask > 0.0D && quote.open > 0.0D) {
        return new FlaggedDouble(100.0D * (quote.ask - quote.open) / quote.open);
      }
    } else if (trade != null) {
      double close = trade.fallbackRate();
      if (close > 0.0D && trade.referenceRate > 0.0D) {
        return new FlaggedDouble(100.0D * (close - trade.referenceRate) / trade.referenceRate);
      }
    }

    return null;
  }

  /**
   * Same percentage as getChangePercent, but for a price supplied by the caller: price 9.0 against
   * open 10.0 gives -10.0.
   */
  public static FlaggedDouble getChangePercentFrom(double price, QuoteData quote, Quote2 trade) {
    if (quote != null) {
      if (price > 0.0D && quote.open > 0.0D) {
        return new FlaggedDouble(100.0D * (price - quote.open) / quote.open);
      }
    } else if (trade != null && price > 0.0D && trade.referenceRate > 0.0D) {
      return new FlaggedDouble(100.0D * (price - trade.referenceRate) / trade.referenceRate);
    }

    return null;
  }

  /**
   * Here a quote whose trades is zero falls through to the trade, unlike the other helpers. The
   * trade value is the sum of sessionCount and transactionCount, so 3 and 4 give 7, and a
   * non-positive sum gives null.
   */
  public static Long getVolumeValue(QuoteData quote, Quote2 trade) {
    if (quote != null && quote.trades > 0L) {
      return new Long(quote.trades);
    } else if (trade != null) {
      Long total = new Long(trade.sessionCount + trade.transactionCount);
      if (total > 0L) {
        return total;
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  /**
   * Value divided by 1000, so 2500.0 becomes 2.5; a quote with a non-positive average also falls
   * through to the trade.
   */
  public static Double getTurnoverValue(QuoteData quote, Quote2 trade) {
    if (quote != null && quote.average > 0.0D) {
      return new Double(quote.average / 1000.0D);
    } else if (trade != null && trade.turnoverValue > 0.0D) {
      return new Double(trade.turnoverValue / 1000.0D);
    } else {
      return null;
    }
  }

  /**
   * Label for the instrument status, or null when the chosen source has no status.
   */
  public static String getMarketName(QuoteData quote, Quote2 trade) {
    if (quote != null) {
      return quote.instrumentStatus != null ? InstrumentStatus.labelOf(quote.instrumentStatus) : null;
    } else if (trade != null) {
      return trade.instrumentStatus != null ? InstrumentStatus.labelOf(trade.instrumentStatus) : null;
    } else {
      return null;
    }
  }

  /**
   * Permission derived from the order block and instrument status of the chosen source, returned
   * as its display label, or null.
   */
  public static String getOrderAssembly(QuoteData quote, Quote2 trade) {
    SkladanieZlecenEnum permission = null;
    if (quote != null) {
      permission = SkladanieZlecenEnum.resolveFor(quote.orderBlock, quote.instrumentStatus);
    } else if (trade != null) {
      permission = SkladanieZlecenEnum.resolveFor(trade.orderBlock, trade.instrumentStatus);
    }

    return permission != null ? OrderPlacementPermission.getLabel(permission) : null;
  }

  /**
   * Label for the group status of the chosen source, or null.
   */
  public static String getQuoteSource(QuoteData quote, Quote2 trade) {
    if (quote != null) {
      return quote.groupStatus != null ? GroupStatus.labelOf(quote.groupStatus) : null;
    } else if (trade != null) {
      return trade.groupStatus != null ? GroupStatus.labelOf(trade.groupStatus) : null;
    } else {
      return null;
    }
  }

  /**
   * Finds the status-change case from five fields of the chosen source and returns its label, or
   * null when none matches.
   */
  public static String getStatusChange(QuoteData quote, Quote2 trade) {
    PrzypadekZmianyStatusuEnum statusCase = null;
    if (quote != null) {
      statusCase = PrzypadekZmianyStatusuEnum.findMatching(quote.suspensionReason, quote.statusChangeReason, quote.orderBlock, quote.orderSide, quote.instrumentStatus);
    } else if (trade != null) {
      statusCase = PrzypadekZmianyStatusuEnum.findMatching(trade.suspensionReason, trade.statusChangeReason, trade.orderBlock, trade.orderSide, trade.instrumentStatus);
    }

    return statusCase != null ? StatusChangeCase.getLabel(statusCase) : null;
  }

  /**
   * quote.spreadUpper at higherScale, else trade.spread at spreadScale; non-positive values give
   * null.
   */
  public static BigDecimal getBidSize(QuoteData quote, Quote2 trade) {
    BigDecimal result = null;
    if (quote != null) {
      if (quote.spreadUpper > 0.0D) {
        result = DecimalUtil.toScaledDecimal(quote.spreadUpper, quote.higherScale);
      }
    } else if (trade != null && trade.spread > 0.0D) {
      result = DecimalUtil.toScaledDecimal(trade.spread, trade.spreadScale);
    }

    return result;
  }

  /**
   * quote.spreadLower at lowerScale, else trade.askRate at askScale; non-positive values give
   * null.
   */
  public static BigDecimal getAskSize(QuoteData quote, Quote2 trade) {
    BigDecimal result = null;
    if (quote != null) {
      if (quote.spreadLower > 0.0D) {
        result = DecimalUtil.toScaledDecimal(quote.spreadLower, quote.lowerScale);
      }
    } else if (trade != null && trade.askRate > 0.0D) {
      result = DecimalUtil.toScaledDecimal(trade.askRate, trade.askScale);
    }

    return result;
  }

  @Override
  public boolean isCellChanged(int row, int column) {
    return false;
  }

  /**
   * Only strictly positive tick values are returned. A quote with a non-positive tickValue gives
   * null, while a quote whose tickValue is null lets the trade's value be used.
   */
  public static BigDecimal getLastSize(QuoteData quote, Quote2 trade) {
    if (quote != null && quote.tickValue != null) {
      if (quote.tickValue.signum() == 1) {
        return quote.tickValue;
      }
    } else if (trade != null && trade.tickValue != null && trade.tickValue.signum() == 1) {
      return trade.tickValue;
    }

    return null;
  }

  @Override
  public String getCellText(int row, int column) {
    return null;
  }

  @Override
  public int[] computeRows(int[] selected, int offset, boolean absolute, int anchor) {
    HashMap oldIndex = new HashMap(this.rows.length);
    int shift = 0;

    for(int i = 0; i < this.rows.length; ++i) {
      oldIndex.put(this.rows[i].pseudoIsin, new Integer(i));
    }

    boolean notFound = true;
    int[] selectedCopy;
    int i;
    if (!absolute) {
      selectedCopy = selected;
      int count = selected.length;

      for(i = 0; i < count; ++i) {
        int index = selectedCopy[i];
        if (index == anchor) {
          // The shift carries the anchor to offset: anchor 2 and offset 5 give +3.
          shift = -1 * (anchor - offset);
          notFound = false;
          break;
        }
      }
    } else {
      shift = offset;
      notFound = false;
    }

    if (notFound) {
      return null;
    } else {
      // A positive shift loses one step and is clamped to keep the last selected row in range:
      // selected [2, 3] with shift +3 becomes +2 and, with six rows, gives [4, 5]. A negative
      // shift is clamped at the top: selected [1, 2] with shift -2 becomes -1, giving [0, 1].
      if (shift > 0) {
        --shift;
        if (selected[selected.length - 1] + shift > this.rows.length - 1) {
          shift = this.rows.length - 1 - selected[selected.length - 1];
        }
      } else if (selected[0] + shift < 0) {
        shift += -1 * (selected[0] + shift);
      }

      SecurityDescriptor[] moved = new SecurityDescriptor[this.rows.length];

      for(i = 0; i < selected.length; ++i) {
        moved[selected[i] + shift] = this.rows[selected[i]];
        // The moved rows' old slots are nulled so the fill loop below skips them.
        this.rows[selected[i]] = null;
      }

      // fill the free slots with the remaining rows in their previous order
      int target = 0;
      // Walks the free slots of moved and the remaining rows together: a free slot takes the next
      // remaining row, empty source slots are skipped, and slots already holding moved rows are
      // passed over.
      int source = 0;

      while(true) {
        if (moved[target] == null && this.rows[source] != null) {
          moved[target] = this.rows[source];
          ++target;
          ++source;
          if (moved.length > target && this.rows.length > source) {
            continue;
          }
        } else if (moved[target] == null && this.rows[source] == null) {
          ++source;
          if (this.rows.length > source) {
            continue;
          }
        } else if (moved[target] != null && this.rows[source] == null) {
          ++source;
          ++target;
          if (moved.length > target && this.rows.length > source) {
            continue;
          }
        } else {
          if (moved[target] == null || this.rows[source] == null) {
            continue;
          }

          ++target;
          if (moved.length > target) {
            continue;
          }
        }

        break;
      }

      this.rows = moved;
      // The index is rebuilt before the cache arrays move, but the cells are matched through the
      // snapshot taken at the start.
      this.rebuildIndex();
      Object[][] newValues = new Object[this.rows.length][];
      long[][][] newTimes = new long[this.rows.length][][];
      int[][][] newRefs = new int[this.rows.length][][];
      long[] newFetchTimes = new long[this.rows.length];
      HashMap newCached = new HashMap(this.rows.length);

      for(int row = 0; row < this.rows.length; ++row) {
        this.rowHeights[row] = 0;
        Integer previous = (Integer)oldIndex.get(this.rows[row].pseudoIsin);
        if (previous != null) {
          if (this.cacheMap.containsKey(previous)) {
            newCached.put(row, null);
          }

          int previousIndex = previous;
          newValues[row] = this.cachedValues[previousIndex];
          newTimes[row] = this.timestamps[previousIndex];
          newRefs[row] = this.changeFlags[previousIndex];
          newFetchTimes[row] = this.fetchTimes[previousIndex];
        }
      }

      this.cacheMap = newCached;
      this.cachedValues = newValues;
      this.timestamps = newTimes;
      this.changeFlags = newRefs;
      this.fetchTimes = newFetchTimes;
      this.selectedRow = -1;
      this.fireTableDataChanged();
      this.loadMarker.setTime(System.currentTimeMillis());
      int[] result = new int[selected.length];

      for(i = 0; i < selected.length; ++i) {
        result[i] = selected[i] + shift;
      }

      // A manual move ends grouping, so refreshRows no longer reapplies separators and sorting.
      this.grouped = false;
      return result;
    }
  }

  public boolean isGrouped() {
    return this.grouped;
  }

  /**
   * Turning grouping on re-sorts the data rows and puts separators back at the same indexes they
   * had before; turning it off only clears the flag.
   */
  public void setGrouped(boolean grouped) {
    this.grouped = grouped;
    if (this.grouped) {
      int[] separators = this.getSeparatorIndexes();
      this.compactRows();
      // compactRows removes every separator, so the positions must be read first.
      if (separators.length > 0) {
        this.insertSeparators(separators);
      }
    }

  }

  /**
   * Counts non-separator rows before the given index; row must not exceed rows.length.
   */
  public int countDataRowsBefore(int row) {
    int count = 0;

    for(int i = 0; i < row; ++i) {
      if (!SEPARATOR.equals(this.rows[i].pseudoIsin)) {
        ++count;
      }
    }

    return count;
  }

  /**
   * Drops all cached cells and resizes every per-row array to the current rows and column count;
   * callers must rebuild the index separately.
   */
  private void resetArrays() {
    this.cachedValues = new Object[this.rows.length][this.getColumnCount()];
    this.timestamps = new long[this.rows.length][this.getColumnCount()][];
    this.changeFlags = new int[this.rows.length][this.getColumnCount()][];
    this.rowHeights = new int[this.rows.length];
    this.count = 0;
    this.cacheMap = new HashMap(this.rows.length);
    this.fetchTimes = new long[this.rows.length];
  }

  /**
   * Returns the model's own array, so changes to it bypass the index and cache arrays.
   */
  public SecurityDescriptor[] getRows() {
    return this.rows;
  }

  /**
   * Returns the live level map, the same object setLevel and setLevelAt write to.
   */
  public Map getLevelMap() {
    return this.levels;
  }

  public void setAutoRefresh(boolean autoRefresh) {
    this.autoRefresh = autoRefresh;
  }

  public boolean isReady() {
    return this.ready;
  }

  /**
   * Rows are not filtered here, so view and model indexes coincide.
   */
  public int toModelIndex(int row) {
    return row;
  }

  /**
   * Line counts are the per-row levels, so a row's height follows its depth.
   */
  @Override
  public Map getLineCountMap() {
    return this.getLevels();
  }
}
