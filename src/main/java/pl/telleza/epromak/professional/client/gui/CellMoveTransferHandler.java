/*
 * Moves values by drag and drop inside an editable definition table, and inserts entries dropped
 * from the definition tree into it. getText records the dragged cell in sourceRow/sourceColumn and
 * sets exporting. setText then reads that shared state: when exporting is set it moves a single
 * cell, a row pair or a whole column within the table, otherwise it treats the text as a tree
 * definition, parses it and writes its entries. Both setText and finishExport clear exporting, so
 * a later drop that comes without a preceding getText on this handler takes the tree path.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

import pl.telleza.epromak.professional.client.utils.ItemListParser;
import pl.telleza.epromak.professional.client.utils.TitledItem;

/**
 * Przenoszenie kolumn z tabeli definicji na tabelę definicji oraz przenoszenie istniejących kolumn z tabeli definicji. CellMoveTransferHandler wykorzystuje moduł
 * Drag and Drop.
 */
class CellMoveTransferHandler extends StringTransferHandler {

    /** Nr wiersza z którego eksportowane zostały dane. */
    int sourceRow = -1;

    /** Nr kolumny z której eksportowane zostały dane. */
    int sourceColumn = -1;

    /** Nr wiersza do którego importowane zostały dane. */
    int targetRow = -1;

    /** Nr kolumny do której importowane zostały dane. */
    int targetColumn = -1;

    /** Zezwalanie na upuszczenie komponentu. */
    boolean canDrop;

    /** Informacja, czy obsługiwany jest eksport komponentu. */
    boolean exporting = false;

    /**
     * Utworzenie obsługi przenoszona danych w komórkach tabeli.
     */
    CellMoveTransferHandler() {
    }

    /**
     * Pobranie ze zaznaczonego komponentu informacji o wybranej komórce oraz wartości (danych) zapamiętanych na wybranej komórce.
     * 
     * @param c Komponemnt tabeli.
     * @return Wartość (dane) na zaznaczonej komórce.
     */
    @Override
    protected String getText(JComponent c) {
        // The component must be an EditableTable, otherwise the cast fails; the dragged cell is
        // taken from the table's current selection.
        EditableTable table = (EditableTable) c;
        sourceRow = table.getSelectedRow();
        sourceColumn = table.getSelectedColumn();
        Object value = table.getValueAt(sourceRow, sourceColumn);
        // The flag is set before the null check, so dragging an empty cell still counts as an
        // in-table move.
        exporting = true;
        if (value == null) {
            return null;
        }
        return (value).toString();
    }

    /**
     * Pobranie informacji o miejscu wstawienia komponentu oraz zmiana wartości w komórkach (zamiana danych, wstawienie danych, usunięcie danych, itp).
     * 
     * @param target Komponent do którego dane zostały wstawione (tabela).
     * @param text Dane (wartość) przenoszona na nowe miejsce.
     */
    @Override
    protected void setText(JComponent target, String text) {
        EditableTable targetTable = (EditableTable) target;
        // The target cell is read from the table's current selection, not from a drop location
        // passed in.
        targetRow = targetTable.getSelectedRow();
        targetColumn = targetTable.getSelectedColumn();
        int groupSize = targetTable.getGroupSize();
        boolean buySide = targetTable.isBuySide();
        Object value = null;

        // The moved value is re-read from the source cell of the target table; when no export
        // recorded a source it stays null.
        if (sourceRow != -1 && sourceColumn != -1) {
            value = targetTable.getValueAt(sourceRow, sourceColumn);
        }

        if (exporting) {
            // A drop on the same cell, or from a column that is not complete, is handled cell by
            // cell; a complete column dropped elsewhere goes to the whole-column branch below.
            if ((sourceColumn == targetColumn && sourceRow == targetRow) || !targetTable.isCompleteColumn(sourceColumn)) {

                // The middle clause reduces to "not buy side or different column", so a move
                // proceeds only to a different cell, with a non-null value, and on the buy side
                // only across columns; for example buy side (1,2) to (4,2) does nothing.
                if ((sourceColumn != targetColumn || sourceRow != targetRow)
                        && ((!buySide && sourceColumn != targetColumn) || !buySide || sourceColumn != targetColumn || (!buySide && sourceRow != targetRow))
                        && value != null) {

                    // The target column is emptied first if it is complete or either column is a
                    // buy/sell column, so the moved value does not mix with existing entries.
                    if (targetTable.isCompleteColumn(targetColumn) || targetTable.isBuySellColumn(sourceColumn) || targetTable.isBuySellColumn(targetColumn))
                        targetTable.clearColumn(targetColumn);

                    targetTable.setValueAt(null, sourceRow, sourceColumn);

                    if (!(TableTreeNode.KUPNO_SPRZ.getCode().equals(value) || TableTreeNode.KUPNO_SPRZ.getDisplayName().equals(value))) {
                        // wiersz r < groupSize tworzy parę z wierszem r + groupSize, wiersze od 6 są pojedyncze
                        if (sourceRow < groupSize && targetRow < groupSize) {
                            // Top row to top row moves the pair together; with groupSize 3, source
                            // row 1 to target row 2 writes the value to (2,tc), copies (4,sc) to
                            // (5,tc) and empties (4,sc).
                            targetTable.setValueAt(value, targetRow, targetColumn);
                            Object value2 = targetTable.getValueAt(sourceRow + groupSize, sourceColumn);
                            targetTable.setValueAt(value2, targetRow + groupSize, targetColumn);
                            targetTable.setValueAt(null, sourceRow + groupSize, sourceColumn);
                        } else if (sourceRow >= groupSize && sourceRow < 6 && targetRow >= groupSize && targetRow < 6) {
                            // Bottom row to bottom row mirrors the previous case, moving the
                            // partner row groupSize above.
                            targetTable.setValueAt(value, targetRow, targetColumn);
                            Object value2 = targetTable.getValueAt(sourceRow - groupSize, sourceColumn);
                            targetTable.setValueAt(value2, targetRow - groupSize, targetColumn);
                            targetTable.setValueAt(null, sourceRow - groupSize, sourceColumn);
                        } else if (sourceRow < groupSize && targetRow >= groupSize && targetRow < 6 && targetRow != sourceRow + groupSize) {
                            // A top value dropped on the bottom half is kept on top; with
                            // groupSize 3, source 0 to target 4 puts the value at (1,tc) and the
                            // partner from (3,sc) at (4,tc); a drop on its own partner row is
                            // excluded.
                            targetTable.setValueAt(value, targetRow - groupSize, targetColumn);
                            Object value2 = targetTable.getValueAt(sourceRow + groupSize, sourceColumn);
                            targetTable.setValueAt(value2, targetRow, targetColumn);
                            targetTable.setValueAt(null, sourceRow + groupSize, sourceColumn);
                        } else if (sourceRow >= groupSize && sourceRow < 6 && targetRow < groupSize && targetRow != sourceRow - groupSize) {
                            // A bottom value dropped on the top half is kept on the bottom at
                            // targetRow + groupSize, with the top partner written at targetRow.
                            targetTable.setValueAt(value, targetRow + groupSize, targetColumn);
                            Object value2 = targetTable.getValueAt(sourceRow - groupSize, sourceColumn);
                            targetTable.setValueAt(value2, targetRow, targetColumn);
                            targetTable.setValueAt(null, sourceRow - groupSize, sourceColumn);
                        } else if (sourceRow < groupSize && targetRow >= 6) {
                            // For a top row dropped on a single row, the single cell receives the
                            // partner's value from sourceRow + groupSize, and both source cells
                            // are emptied.
                            Object source = targetTable.getValueAt(sourceRow + groupSize, sourceColumn);
                            targetTable.setValueAt(null, sourceRow, sourceColumn);
                            targetTable.setValueAt(source, targetRow, targetColumn);
                            targetTable.setValueAt(null, sourceRow + groupSize, sourceColumn);
                        } else if (sourceRow >= 6 && targetRow < groupSize) {
                            // A single-row value dropped on a top row is written to both rows of
                            // the target pair.
                            targetTable.setValueAt(value, targetRow, targetColumn);
                            targetTable.setValueAt(value, targetRow + groupSize, targetColumn);
                        } else if (sourceRow >= 6 && targetRow >= groupSize && targetRow < 6) {
                            targetTable.setValueAt(value, targetRow, targetColumn);
                            targetTable.setValueAt(value, targetRow - groupSize, targetColumn);
                        } else if (sourceRow >= 6 && targetRow >= 6) {
                            targetTable.setValueAt(value, targetRow, targetColumn);
                        } else if (sourceRow >= groupSize && sourceRow < 6 && targetRow >= 6) {
                            // A bottom value moved to a single row empties its top partner and
                            // keeps only the dragged value.
                            targetTable.setValueAt(null, sourceRow - groupSize, sourceColumn);
                            targetTable.setValueAt(value, targetRow, targetColumn);
                        }
                        // przenoszenie kolumny kupno/sprzedaż
                    } else {
                        // A buy/sell value always occupies rows 0 and 3, so it is written to both,
                        // and row 3 is carried over from the source column.
                        targetTable.setValueAt(value, 0, targetColumn);
                        targetTable.setValueAt(targetTable.getValueAt(3, sourceColumn), 3, targetColumn);
                        targetTable.setValueAt(null, 3, sourceColumn);
                    }

                    // The table is marked modified only when a move was actually performed.
                    targetTable.setModified(true);
                }
                // przenoszenie kolumny w całości
            } else {
                // Each of rows 0 to 7 is read before being cleared, so when source and target
                // columns are the same the values are written back unchanged.
                for (int i = 0; i < 8; i++) {
                    Object value2 = targetTable.getValueAt(i, sourceColumn);
                    targetTable.setValueAt(null, i, sourceColumn);
                    targetTable.setValueAt(value2, i, targetColumn);
                }
                targetTable.setModified(true);
            }
            // przenoszenie kolumny z drzewa definicji
        } else {
            // Dropped tree text is split into TitledItem entries placed relative to the target
            // cell and groupSize.
            List itemList = ItemListParser.parseEntries(text, targetRow, targetColumn, groupSize);
            canDrop = true;
            int offset = 0;
            boolean isVolume = isVolumeGroup(text);
            boolean isTurnover = isTurnoverGroup(text);
            // When the exact volume or turnover group is dropped on row 1, the rows written by the
            // volume, turnover and raw-code branches are shifted down by one.
            if ((isVolume || isTurnover) && targetRow == 1 && targetRow == 1)
                offset = 1;

            // The occupancy check runs only for more than two items: any non-null cell at an
            // item's shifted position cancels the whole drop, while one or two items overwrite
            // existing values.
            if (itemList.size() > 2) {
                for (Iterator itemIterator = itemList.iterator(); itemIterator.hasNext();) {
                    TitledItem titledItem = (TitledItem) itemIterator.next();
                    Object value2 = targetTable.getValueAt(titledItem.getRow() + offset, titledItem.getColumn());

                    if (value2 == null)
                        continue;

                    canDrop = false;
                    break;
                }
            }

            if (canDrop) {
                for (Iterator itemIterator = itemList.iterator(); itemIterator.hasNext();) {
                    TitledItem titledItem = (TitledItem) itemIterator.next();

                    // A buy/sell column is emptied before another entry is written into it.
                    if (targetTable.isBuySellColumn(titledItem.getColumn()))
                        targetTable.clearColumn(titledItem.getColumn());

                    // With the default empty table model, items in rows 0 to 2 of a volume or
                    // turnover group get that group's display name at the shifted row; other items
                    // get their localized name at the unshifted row.
                    if (TableModelDefaultEmptyTable.class.equals(EditableTable.modelClass) && titledItem.getRow() >= 0 && titledItem.getRow() < 3) {
                        if (isVolume) {
                            targetTable.setValueAt(TableTreeNode.WOLUMEN_OCZD.getDisplayName(), titledItem.getRow() + offset, titledItem.getColumn());
                        } else {
                            if (isTurnover)
                                targetTable.setValueAt(TableTreeNode.OBROT_OCZD.getDisplayName(), titledItem.getRow() + offset, titledItem.getColumn());
                            else
                                targetTable.setValueAt(TableTreeNode.getLocalizedName(titledItem.getTitle()), titledItem.getRow(), titledItem.getColumn());
                        }
                    } else {
                        // With any other model, row 0 gets the localized name and other rows get
                        // the raw code at the shifted row.
                        if (!TableModelDefaultEmptyTable.class.equals(EditableTable.modelClass) && titledItem.getRow() == 0) {
                            targetTable.setValueAt(TableTreeNode.getLocalizedName(titledItem.getTitle()), titledItem.getRow(), titledItem.getColumn());
                        } else {
                            targetTable.setValueAt(titledItem.getTitle(), titledItem.getRow() + offset, titledItem.getColumn());
                        }
                    }
                }

                // Buy/sell items are handled in a second pass; needClear makes only the first such
                // item clear its column, so a second buy/sell item in another column does not
                // clear that column.
                boolean needClear = false;
                for (Iterator itemIterator = itemList.iterator(); itemIterator.hasNext();) {
                    TitledItem titledItem = (TitledItem) itemIterator.next();

                    if (TableTreeNode.KUPNO_SPRZ.getCode().equals(titledItem.getTitle())) {
                        if (!needClear) {
                            targetTable.clearColumn(titledItem.getColumn());
                            needClear = true;
                        }

                        // Rows 0 to 2 are normalized to row 0 with the localized name, and other
                        // rows to row 3 with the raw code.
                        if (titledItem.getRow() >= 0 && titledItem.getRow() < 3)
                            targetTable.setValueAt(TableTreeNode.getLocalizedName(titledItem.getTitle()), (titledItem.getRow() < 3) ? 0 : 3, titledItem.getColumn());
                        else
                            targetTable.setValueAt(titledItem.getTitle(), (titledItem.getRow() < 3) ? 0 : 3, titledItem.getColumn());
                    }
                }

                targetTable.setModified(true);
            }
        }
        // The table model is refreshed and listeners are notified after every drop, including
        // drops that changed nothing.
        exporting = false;
        targetTable.refreshModel();
        targetTable.getDefinitionModel().fireTableDataChanged();
    }

    /**
     * Sprawdzenie, czy przekazane dane są grupą nagłówków wolumenu.
     * 
     * @param values Wartości zawierające nagłówki z tabeli definicji.
     * @return true, jeśli dane są dokładnie grupą nagłówków związanych z wolumenem lub false w przeciwnym razie.
     */
    private boolean isVolumeGroup(String values) {
        // The text must match exactly, with the four volume codes in this order joined by "|"; any
        // other order or extra entry returns false.
        return values.equals(TableTreeNode.WOLUMEN_O.getCode() + "|" + TableTreeNode.WOLUMEN_C.getCode() + "|" + TableTreeNode.WOLUMEN_Z.getCode() + "|"
                + TableTreeNode.WOLUMEN_D.getCode());
    }

    /**
     * Sprawdzenie, czy przekazane dane są grupą nagłówków obrotu.
     * 
     * @param values Wartości zawierające nagłówki z tabeli definicji.
     * @return true, jeśli dane są dokładnie grupą nagłówków związanych z obrotem lub false w przeciwnym razie.
     */
    private boolean isTurnoverGroup(String values) {
        // Same exact match as the volume check, for the four turnover codes.
        return values.equals(TableTreeNode.OBROT_O.getCode() + "|" + TableTreeNode.OBROT_C.getCode() + "|" + TableTreeNode.OBROT_Z.getCode() + "|"
                + TableTreeNode.OBROT_D.getCode());
    }

    /**
     * Zakończenie przenoszenia danych.
     * 
     * @param c Komponent źródłowy.
     * @param remove Czy dane zostały usunięte. Nie używane.
     */
    @Override
    protected void finishExport(JComponent c, boolean remove) {
        // Clearing the flag here also covers a drag that ends without a drop on this table, so the
        // next drop is not taken for an in-table move.
        exporting = false;
    }

}
