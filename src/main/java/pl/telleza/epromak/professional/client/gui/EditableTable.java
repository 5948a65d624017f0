/*
 * Grid editor for a table-layout definition backed by DefinicjaTabeliTableModel, where each grid
 * column is one definition entry and the rows hold its parts. The model is addressed by column
 * through methods named for rows, such as isRowEmpty and clearRow. Values arrive through the text
 * editor, pasted item lists and the Delete key, and a popup clears whole columns. Hover mode turns
 * the grid into a click-to-pick column chooser, and partitionColumns reads those picks. The picked
 * list, anchor, hovered column and hover flag are read by HighlightCellRenderer, so changes to
 * them are followed by fireTableDataChanged to repaint.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.ItemListParser;
import pl.telleza.epromak.professional.client.utils.TitledItem;
import pl.telleza.epromak.professional.util.Logf;

public class EditableTable extends JTable implements KeyListener, MouseListener, MouseMotionListener {
  /**
   * Created with this table as both owner and target; showPopup records the column before showing
   * it.
   */
  private ColumnPopupMenu popupMenu = new ColumnPopupMenu(this, this);
  /**
   * Raw list of Integer column indices picked in hover mode or added by selectColumnRange. Because
   * the list is raw, lookups and removals must pass Integer objects.
   */
  private List selectedColumns = new ArrayList();
  /**
   * -1 means no anchor. The renderer draws the anchor column in red, and any mouse press resets it
   * to -1.
   */
  private int anchorColumn = -1;
  /**
   * Column under the pointer when the popup last opened. It is null until the first popup, and
   * clearColumn(-1) unboxes it.
   */
  private Integer popupColumn;
  private boolean modified = false;
  /**
   * Count of editable top rows. It is 3 by default, and updateGroupSize sets it to 1 for a two-row
   * model.
   */
  private int groupSize = 3;
  /**
   * When true, isBuySellColumn returns false for every column, so buy/sell columns stay editable.
   */
  private boolean buySide;
  private boolean hoverMode;
  private Integer hoveredColumn = -1;
  /**
   * Static, so each constructor call overwrites it for every instance. pasteValues uses it to
   * choose which rows get localized titles.
   */
  protected static Class modelClass;
  private static Logf logger = new Logf(EditableTable.class);

  private final HighlightCellRenderer cellRenderer = new HighlightCellRenderer();
  private final TextCellEditor cellEditor = new TextCellEditor();

  /**
   * Hides the header and lets a single cell be selected with column selection on. Drag goes
   * through CellMoveTransferHandler, and a pending edit is committed when focus is lost. The
   * motion listener is added only in hover mode.
   */
  public EditableTable(boolean buySide, Class clazz) {
    super();
    EditableTable.modelClass = clazz;
    this.buySide = buySide;
    setDragEnabled(true);
    setTableHeader(null);
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    setColumnSelectionAllowed(true);
    setTransferHandler(new CellMoveTransferHandler());
    putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

    addMouseListener(this);
    addKeyListener(this);
  }

  public List getSelectedColumnList() {
    return selectedColumns;
  }

  /**
   * Appends 0 to count-1 without clearing first; count 3 gives [0, 1, 2], and a second call adds
   * duplicates.
   */
  public void selectColumnRange(int count) {
    for (int i = 0; i < count; i++) {
      selectedColumns.add(i);
    }
  }

  private void toggleHoveredColumn() {
    if (selectedColumns.contains(hoveredColumn)) {
      // hoveredColumn is an Integer, so List.remove(Object) is chosen: it removes the value, not
      // the element at that position.
      selectedColumns.remove(hoveredColumn);
    }
    else {
      // Empty columns cannot be picked, but a picked column can always be unpicked.
      if (!getDefinitionModel().isRowEmpty(hoveredColumn)) {
        selectedColumns.add(hoveredColumn);
      }
    }
    getDefinitionModel().fireTableDataChanged();
  }

  /**
   * Returns two arrays: [0] holds the paper group and [1] the rest. With picked columns, indices
   * are counted over non-empty columns only, from a start offset. Without picks, indices are
   * positions of the non-empty groups in groupDefinition. groupDefinition must not be null,
   * because it is parsed before the branch.
   */
  public int[][] partitionColumns(String groupDefinition) {
    Integer columnIndex = 0;
    List paperColumns = new LinkedList();
    List nonPaperColumns = new LinkedList();

    List groups = parseColumnGroups(groupDefinition);

    Integer pplus = 0;

    // Start offset from leading empty columns. With none or one it is 0. With two it is 1. With
    // three or more, the third pass finds 2, resets it to 1 and stops.
    while (pplus < getColumnCount() && getDefinitionModel().isRowEmpty(pplus)) {
      columnIndex = pplus;
      pplus++;

      if (columnIndex > 1) {
        columnIndex = 1;
        break;
      }
    }

    // If no picked column holds a paper value, the first non-empty column that does is also put in
    // the paper group. Example: columns 0 to 3 non-empty, picks {2}, paper only in column 0,
    // offset 0. The result is [[0, 2], [1, 3]].
    if (selectedColumns != null && selectedColumns.size() != 0) {
      boolean paperDetected = hasPaperSelected();
      boolean zeroColumn;

      for (int i = 0; i < this.getColumnCount(); i++) {
        if (!getDefinitionModel().isRowEmpty(i)) {
          zeroColumn = false;

          if (!paperDetected && columnHasPaper(i)) {
            zeroColumn = true;
            paperDetected = true;
          }

          if (selectedColumns.contains(i) || zeroColumn) {
            paperColumns.add(columnIndex);
          }
          else {
            nonPaperColumns.add(columnIndex);
          }

          columnIndex++;
        }
      }
    }
    else {
      // Only the first group with a paper key goes to [0]; every later non-empty group goes to
      // [1]. Empty groups are skipped but still use up an index, so "a|  |b" with a paper key in
      // "a" gives [[0], [2]].
      boolean paperDetected = false;

      for (int i = 0; i < groups.size(); i++) {
        Set group = (Set) groups.get(i);

        if (group.size() != 0) {
          if (paperDetected) {
            nonPaperColumns.add(i);
          }
          else if (hasPaperKey(group)) {
            paperColumns.add(i);
            paperDetected = true;
          }
          else {
            nonPaperColumns.add(i);
          }
        }
      }
    }

    int[][] result = new int[2][1];

    result[0] = toIntArray(paperColumns);
    result[1] = toIntArray(nonPaperColumns);

    return result;
  }

  /**
   * Only the whole string is trimmed. Elements are stored untrimmed, so " X" and "X" are different
   * keys. Blank segments become empty sets to keep positions aligned. String.split drops trailing
   * empty segments, so "a|b||" yields two groups.
   */
  private List parseColumnGroups(final String groupDefinition) {
    final List result = new ArrayList();

    final String[] expectedGroups = groupDefinition.trim().split("\\|");

    for (final String expectedGroup : expectedGroups) {
      final Set currentGroupSet = new HashSet();
      final String[] elementsInGroup = expectedGroup.split(";");

      if (elementsInGroup != null) {
        for (final String e : elementsInGroup) {
          if (e.trim().length() != 0) {
            currentGroupSet.add(e);
          }
        }
      }

      result.add(currentGroupSet);
    }

    return result;
  }

  /**
   * Sprawdza czy element tabeli jest papierem wartosciowym
   *
   * @param value wartosc do sprawdzenia
   * @return true jesli wartosc oznacza papier, false w przeciwnym wypadku
   */
  private boolean isPaperColumn(final Object value) {
    // Exact, case-sensitive match. null or non-String cell values give false, because equals is
    // called on the literal.
    boolean isPaper = false;

    if ("PAPIER".equals(value)) {
      isPaper = true;
    }

    if ("PAPIER_SKROT".equals(value)) {
      isPaper = true;
    }

    if (".PAPIER".equals(value)) {
      isPaper = true;
    }

    if ("PAPIER_NAZWA".equals(value)) {
      isPaper = true;
    }

    if ("PAPIER_ISIN".equals(value)) {
      isPaper = true;
    }

    return isPaper;
  }

  /**
   * Sprawdza czy w danej grupie wartosci znajduje sie jakis papier wartosciowy,
   * identyfikator zlecenia lub numer transakcji
   *
   * @param singleGroup grupa wartosci do sprawdzenia
   * @return true jesli znaleziono papier, false w przeciwnym wypadku
   */
  private boolean hasPaperKey(final Set singleGroup) {
    // Each key is checked by both code and display name, since a group may hold either form.
    // Members are compared exactly as stored, untrimmed.
    boolean hasPaper = false;

    if (singleGroup.size() > 0) {
      if (singleGroup.contains(TableTreeNode.ID_ZLECECNIA.getCode())) {
        hasPaper = true;
      } else if (singleGroup.contains(TableTreeNode.ID_ZLECECNIA.getDisplayName())) {
        hasPaper = true;
      } else if (singleGroup.contains(TableTreeNode.NR_TRANSAKCJI.getCode())) {
        hasPaper = true;
      } else if (singleGroup.contains(TableTreeNode.NR_TRANSAKCJI.getDisplayName())) {
        hasPaper = true;
      } else if (singleGroup.contains(TableTreeNode.PAPIER.getDisplayName())) {
        hasPaper = true;
      } else if (singleGroup.contains(TableTreeNode.PAPIER.getCode())) {
        hasPaper = true;
      } else if (singleGroup.contains(TableTreeNode.PAPIER_SKROT.getDisplayName())) {
        hasPaper = true;
      } else if (singleGroup.contains(TableTreeNode.PAPIER_SKROT.getCode())) {
        hasPaper = true;
      } else if (singleGroup.contains(TableTreeNode._PAPIER.getDisplayName())) {
        hasPaper = true;
      } else if (singleGroup.contains(TableTreeNode._PAPIER.getCode())) {
        hasPaper = true;
      } else if (singleGroup.contains(TableTreeNode.PAPIER_NAZWA.getDisplayName())) {
        hasPaper = true;
      } else if (singleGroup.contains(TableTreeNode.PAPIER_NAZWA.getCode())) {
        hasPaper = true;
      } else if (singleGroup.contains(TableTreeNode.PAPIER_ISIN.getDisplayName())) {
        hasPaper = true;
      } else if (singleGroup.contains(TableTreeNode.PAPIER_ISIN.getCode())) {
        hasPaper = true;
      }
    }

    return hasPaper;
  }

  /**
   * Stops at the first picked column whose rows hold a paper value. It returns false for an empty
   * or null list.
   */
  private boolean hasPaperSelected() {
    boolean paperSelected = false;

    if (selectedColumns != null) {
      for (Iterator i = selectedColumns.iterator(); i.hasNext();) {
        if (columnHasPaper((Integer) i.next())) {
          paperSelected = true;
          break;
        }
      }
    }

    return paperSelected;
  }

  /**
   * Scans every row of the given column, so one paper value anywhere marks the column.
   */
  private boolean columnHasPaper(final Integer column) {
    boolean paperDetected = false;
    DefinicjaTabeliTableModel model = getDefinitionModel();
    for (int row = 0, rowCount = getRowCount(); row < rowCount; row++) {
      if (isPaperColumn(model.getValueAt(row, column))) {
        paperDetected = true;
        break;
      }
    }

    return paperDetected;
  }

  public boolean isColumnEmpty(int col) {
    return getDefinitionModel().isRowEmpty(col);
  }

  /**
   * Every element must be an Integer; list order is kept.
   */
  private int[] toIntArray(final List list) {
    int[] target = new int[list.size()];
    int targetIndex = 0;

    for (Iterator i = list.iterator(); i.hasNext();) {
      target[targetIndex++] = ((Integer) i.next()).intValue();
    }

    return target;
  }

  public void setAnchorColumn(final int anchorColumn) {
    this.anchorColumn = anchorColumn;
  }

  public int getAnchorColumn() {
    return anchorColumn;
  }

  /**
   * Clears the column recorded by showPopup, so showPopup must have run first.
   */
  public void resetAnchor() {
    clearColumn(-1);
  }

  /**
   * -1 stands for the popup's column. After the clear, the model's own listeners are notified
   * before the grid repaints.
   */
  public void clearColumn(int column) {
    if (column == -1) {
      getDefinitionModel().clearRow(popupColumn.intValue());
    }
    else {
      getDefinitionModel().clearRow(column);
    }
    refreshModel();
    getDefinitionModel().fireTableDataChanged();
  }

  /**
   * One shared renderer and one shared editor serve every cell.
   */
  public TableCellRenderer getCellRenderer(int row, int column) {
    return cellRenderer;
  }

  public TableCellEditor getCellEditor(int row, int column) {
    return cellEditor;
  }

  /**
   * Complete means rows 0 and 3 to 7 are filled while rows 1 and 2 are empty. Row 7 is read, so
   * the model needs at least eight rows. clearSelectedCell clears such a column as a whole.
   */
  public boolean isCompleteColumn(int column) {
    if (column < 0) {
      return false;
    }

    if (getDefinitionModel().getValueAt(0, column) != null && getDefinitionModel().getValueAt(1, column) == null &&
        getDefinitionModel().getValueAt(2, column) == null && getDefinitionModel().getValueAt(3, column) != null &&
        getDefinitionModel().getValueAt(4, column) != null && getDefinitionModel().getValueAt(5, column) != null &&
        getDefinitionModel().getValueAt(6, column) != null && getDefinitionModel().getValueAt(7, column) != null) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Applies only when buySide is false. It matches row 0 by code or display name, and row 3 by
   * code only.
   */
  public boolean isBuySellColumn(int column) {
    if(!buySide && (TableTreeNode.KUPNO_SPRZ.getDisplayName().equals(getDefinitionModel().getValueAt(0, column)) ||
       TableTreeNode.KUPNO_SPRZ.getCode().equals(getDefinitionModel().getValueAt(0, column)) ||
       TableTreeNode.KUPNO_SPRZ.getCode().equals(getDefinitionModel().getValueAt(3, column)))) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Only rows 0 to groupSize-1 can be edited: rows 0 to 2 for groupSize 3, and row 0 for groupSize
   * 1.
   */
  public boolean isCellEditable(int row, int column) {
    if (row < 0 || row >= groupSize) {
      return false;
    }

    if (isBuySellColumn(column)) {
      return false;
    }

    return true;
  }

  public void pasteValues(String clipboard) {
    if (getSelectedRow() >= 0 && getSelectedColumn() >= 0) {
      boolean proceed = true;

      // Entries carry target row and column computed from the selected cell and groupSize.
      List entries = ItemListParser.parseEntries(clipboard, getSelectedRow(), getSelectedColumn(), groupSize);

      // The overwrite check runs only for three or more entries, so one or two entries may
      // overwrite filled cells. A single occupied target cancels every write, but the model is
      // still refreshed below.
      if (entries.size() > 2) {
        for (Iterator i = entries.iterator(); i.hasNext();) {
          TitledItem element = (TitledItem) i.next();

          if (getValueAt(element.getRow(), element.getColumn()) != null) {
            proceed = false;
            break;
          }
        }
      }

      if (proceed) {
        Iterator iterator = entries.iterator();

        while (iterator.hasNext()) {
          TitledItem clipboardElement = (TitledItem) iterator.next();

          if (isBuySellColumn(clipboardElement.getColumn())) {
            clearColumn(clipboardElement.getColumn());
          }

          // For TableModelDefaultEmptyTable, titles in rows 0 to 2 are localized; for other models
          // only row 0 is. Every other row gets the raw title.
          if (TableModelDefaultEmptyTable.class.equals(modelClass) &&
              clipboardElement.getRow() >= 0 && clipboardElement.getRow() < 3) {
            setValueAt(TableTreeNode.getLocalizedName(clipboardElement.getTitle()), clipboardElement.getRow(), clipboardElement.getColumn());
          } else if (!TableModelDefaultEmptyTable.class.equals(modelClass) && clipboardElement.getRow() == 0) {
            setValueAt(TableTreeNode.getLocalizedName(clipboardElement.getTitle()), clipboardElement.getRow(), clipboardElement.getColumn());
          } else {
            setValueAt(clipboardElement.getTitle(), clipboardElement.getRow(), clipboardElement.getColumn());
          }
        }

        // Second pass for buy/sell codes. Only the first such entry clears its column, once for
        // the whole paste. Because this runs after the first pass, the clear also removes other
        // values just pasted into that column. An entry from rows 0 to 2 lands in row 0 localized;
        // one from row 3 or below lands in row 3 raw.
        iterator = entries.iterator();

        boolean columnCleared = false;

        while(iterator.hasNext()) {
          TitledItem clipboardElement = (TitledItem) iterator.next();

          if(TableTreeNode.KUPNO_SPRZ.getCode().equals(clipboardElement.getTitle())) {
            if(!columnCleared) {
              clearColumn(clipboardElement.getColumn());
              columnCleared = true;
            }
            if(clipboardElement.getRow() >= 0 && clipboardElement.getRow() < 3) {
              setValueAt(TableTreeNode.getLocalizedName(clipboardElement.getTitle()), clipboardElement.getRow() < 3 ? 0 : 3, clipboardElement.getColumn());
            } else {
              setValueAt(clipboardElement.getTitle(), clipboardElement.getRow() < 3 ? 0 : 3, clipboardElement.getColumn());
            }
          }
        }

        // Set only when the paste was written.
        setModified(true);
      }
      refreshModel();
      getDefinitionModel().fireTableDataChanged();
    }
    else {
      Dialogs.showMessage(this, I18n.getMessage("DefinicjaTabeliTable.selectColError"),
          I18n.getMessage("DefinicjaTabeliTable.selectColErrorTitle"),
          JOptionPane.ERROR_MESSAGE);
    }
  }

  public void mouseClicked(MouseEvent e) {
    // In hover mode a click toggles the column under the pointer in the picked list.
    if (isHoverMode()) {
      toggleHoveredColumn();
      getDefinitionModel().fireTableDataChanged();
    }
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
    if (isHoverMode()) {
      // Leaving the grid drops the hover border.
      hoveredColumn = -1;
      getDefinitionModel().fireTableDataChanged();
    }
  }

  public void mouseReleased(MouseEvent e) {
    int rowUnderCursor = rowAtPoint(e.getPoint());

    // Selects the row under the pointer and leaves the column selection as it is. A release
    // outside the rows clears the selection.
    if (rowUnderCursor >= 0 && rowUnderCursor < getRowCount()) {
      setRowSelectionInterval(rowUnderCursor, rowUnderCursor);
    } else {
      clearSelection();
    }

    // The popup trigger is checked on release only.
    if (e.isPopupTrigger()) {
      showPopup(e);
    }
  }

  public void mousePressed(MouseEvent e) {
    // Any press drops the anchor and repaints it away.
    if (anchorColumn > -1) {
      setAnchorColumn(-1);
      getDefinitionModel().fireTableDataChanged();
    }
  }

  public void mouseDragged(MouseEvent e) {
  }

  public boolean isModified() {
    return modified;
  }

  public void setModified(boolean modified) {
    this.modified = modified;
  }

  protected void showPopup(final MouseEvent e) {
    if (popupMenu != null) {
      // Records the column under the pointer before showing, so the menu action knows which column
      // to clear.
      popupColumn = columnAtPoint(e.getPoint());
      popupMenu.show(e.getComponent(), e.getX(), e.getY());
    }
  }

  /**
   * Notifies the model's own listeners, which is separate from the JTable repaint done by
   * fireTableDataChanged.
   */
  public void refreshModel() {
    getDefinitionModel().notifyListeners();
  }

  public void keyTyped(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_DELETE) {
      e.consume();
    }
  }

  public void keyPressed(KeyEvent e) {
    // Consumes Delete on press so JTable's default key handling does not act on it; the clear runs
    // on release.
    if (e.getKeyCode() == KeyEvent.VK_DELETE) {
      e.consume();
    }
  }

  public void keyReleased(KeyEvent e) {
    // Enter pushes the committed edit to the model listeners.
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      refreshModel();
    }

    if (e.getKeyCode() == KeyEvent.VK_DELETE) {
      clearSelectedCell();
      e.consume();
    }
  }

  /**
   * Clears the selected cell and its partner row groupSize away, or the whole column if it is
   * complete. With groupSize 3, row 1 clears rows 1 and 4, row 4 clears rows 4 and 1, and rows 6
   * and 7 clear only themselves. With groupSize 1, row 0 clears rows 0 and 1.
   */
  public void clearSelectedCell() {
    int selectedColumn = getSelectedColumn();
    int selectedRow = getSelectedRow();

    if (selectedColumn < 0) {
      return;
    }

    if (selectedRow < 0) {
      return;
    }

    if (isCompleteColumn(selectedColumn)) {
      clearColumn(selectedColumn);
    } else {
      if (selectedRow < groupSize) {
        getDefinitionModel().setValueAt(null, selectedRow, selectedColumn);
        getDefinitionModel().setValueAt(null, selectedRow + groupSize, selectedColumn);
      }
      else if (selectedRow >= 3 && selectedRow < 6) {
        getDefinitionModel().setValueAt(null, selectedRow, selectedColumn);
        getDefinitionModel().setValueAt(null, selectedRow - groupSize, selectedColumn);
      }
      else if (selectedRow >= 6) {
        getDefinitionModel().setValueAt(null, selectedRow, selectedColumn);
      }
    }

    getDefinitionModel().notifyListeners();
    getDefinitionModel().fireTableDataChanged();
  }

  /**
   * Returns null for any other model type. Most methods here dereference it, so a
   * DefinicjaTabeliTableModel must be set before use.
   */
  public DefinicjaTabeliTableModel getDefinitionModel() {
    return super.getModel() instanceof DefinicjaTabeliTableModel ? (DefinicjaTabeliTableModel) super.getModel() : null;
  }

  /**
   * Call after the model changes. Two rows give 1, and any other count gives 3.
   */
  public void updateGroupSize() {
    if (getRowCount() == 2) {
      groupSize = 1;
    } else {
      groupSize = 3;
    }
  }

  public int getGroupSize() {
    return groupSize;
  }

  public boolean isBuySide() {
    return buySide;
  }

  /**
   * Listener registration is not guarded, so calls should alternate; the constructor's key
   * listener matches the initial false state. Entering disables the table and ignores keys, and
   * leaving restores both and clears the hover.
   */
  public void setHoverMode(boolean hoverMode) {
    this.hoverMode = hoverMode;

    if (this.hoverMode == true) {
      addMouseMotionListener(this);
      removeKeyListener(this);
      setEnabled(false);
    }
    else {
      removeMouseMotionListener(this);
      addKeyListener(this);
      setEnabled(true);
      hoveredColumn = -1;
      getDefinitionModel().fireTableDataChanged();
    }
  }

  public boolean isHoverMode() {
    return hoverMode;
  }

  public int getHoveredColumn() {
    return hoveredColumn;
  }

  public void mouseMoved(MouseEvent e) {
    // columnAtPoint gives -1 outside any column. Repainting happens only when the hovered column
    // changes.
    int currentColumn = columnAtPoint(e.getPoint());

    if (hoveredColumn != currentColumn) {
      hoveredColumn = currentColumn;
      getDefinitionModel().fireTableDataChanged();
    }
  }

  /**
   * Reports only a DefinicjaTabeliTableModel; any other model set on the table comes back as null.
   */
  public TableModel getModel() {
    return getDefinitionModel();
  }
}
