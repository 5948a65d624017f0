/*
 * Owns the orders table model and, next to it, a map from order id to OrderRow wrappers.
 * columnTitles and columns are parallel arrays in which position i of one names the node at
 * position i of the other, so both must be edited together; hiddenColumns and a one-element
 * ID_ZLECECNIA array are also handed to the model constructor. addRecord puts a record into the
 * model without change highlighting and stores it in the map, and once a table with a name is
 * attached it sorts by the matching column, selects the new row and marks it changed.
 */
package pl.telleza.epromak.professional.client.zlecenia_new_framework;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

import pl.telleza.epromak.professional.client.context.Zlecenia;
import pl.telleza.epromak.professional.client.gui.TableTreeNode;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia.OrderRow;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Model tabeli zlecen oraz mapa wierszy zlecen wg identyfikatora zlecenia
 */
public class ZleceniaRecordTable {

	static Logf LOG = new Logf(ZleceniaRecordTable.class);

	/** Nazwy kolumn w tabli */
	private String[] columnTitles = { TableTreeNode.ID_ZLECECNIA.getDisplayName(),
			TableTreeNode.ID_DYSPOZYCJI.getDisplayName(), TableTreeNode.STAN.getDisplayName(),
			TableTreeNode.KANAL_DOSTEPU.getDisplayName(), TableTreeNode.WALOR.getDisplayName(),
			TableTreeNode.OFERTA.getDisplayName(), TableTreeNode.OTP.getDisplayName(),
			TableTreeNode.POD.getDisplayName(), TableTreeNode.ILOSC.getDisplayName(),
			TableTreeNode.ILOSC_Z_DYSP.getDisplayName(), TableTreeNode.ILOSC_ZREAL.getDisplayName(),
			TableTreeNode.LIMIT.getDisplayName(), TableTreeNode.LIMIT_PEG.getDisplayName(),
			TableTreeNode.ILOSC_UJAWNIANA.getDisplayName(),
			TableTreeNode.ILOSC_MINIMALNA.getDisplayName(),
			TableTreeNode.LIMIT_AKTYWACJI.getDisplayName(),
			TableTreeNode.DATA_SESJ.getDisplayName(), TableTreeNode.WAZNOSC.getDisplayName(),
			TableTreeNode.CZAS_REJESTRACJI.getDisplayName(),
			TableTreeNode.WARTOSC_TRANSAKCJI.getDisplayName(),
			TableTreeNode.PROWIZJA.getDisplayName(), TableTreeNode.GIELDA_RZ.getDisplayName(),
			TableTreeNode.KWOTA_BLOKADY.getDisplayName()
	};

	/** Wezly zlecenia */
	private TableTreeNode[] columns = { TableTreeNode.ID_ZLECECNIA, TableTreeNode.ID_DYSPOZYCJI,
			TableTreeNode.STAN, TableTreeNode.KANAL_DOSTEPU, TableTreeNode.WALOR,
			TableTreeNode.OFERTA, TableTreeNode.OTP, TableTreeNode.POD, TableTreeNode.ILOSC,
			TableTreeNode.ILOSC_Z_DYSP, TableTreeNode.ILOSC_ZREAL, TableTreeNode.LIMIT,
			TableTreeNode.LIMIT_PEG, TableTreeNode.ILOSC_UJAWNIANA, TableTreeNode.ILOSC_MINIMALNA,
			TableTreeNode.LIMIT_AKTYWACJI, TableTreeNode.DATA_SESJ, TableTreeNode.WAZNOSC,
			TableTreeNode.CZAS_REJESTRACJI, TableTreeNode.WARTOSC_TRANSAKCJI,
			TableTreeNode.PROWIZJA, TableTreeNode.GIELDA_RZ, TableTreeNode.KWOTA_BLOKADY

	};

	/** Wezly, które beda ukryte */
	private TableTreeNode[] hiddenColumns = { TableTreeNode.ID_DYSPOZYCJI,
			TableTreeNode.KANAL_DOSTEPU, TableTreeNode.ILOSC_Z_DYSP,
			TableTreeNode.ILOSC_UJAWNIANA, TableTreeNode.ILOSC_MINIMALNA,
			TableTreeNode.LIMIT_AKTYWACJI, TableTreeNode.WARTOSC_TRANSAKCJI,
			TableTreeNode.PROWIZJA, TableTreeNode.GIELDA_RZ, TableTreeNode.KWOTA_BLOKADY };

	/** model danych */
	private ZleceniaTableModel tableModel;

	/**
	 * Raw map keyed by record.idZlecenia.getId(); putting a record whose id is already present
	 * replaces the earlier OrderRow.
	 */
	private Map recordsById = new HashMap();

	/** Konstruktor */
	public ZleceniaRecordTable() {
		tableModel = new ZleceniaTableModel(columnTitles, columns,
				new TableTreeNode[] { TableTreeNode.ID_ZLECECNIA }, hiddenColumns);
		// Set once here, before any record is added.
		tableModel.setInsertAtTop(true);

	}

	/**
	 * Dodaj zestaw zlecen
	 * 
	 * @param recs
	 */
	public void addRecords(Zlecenia.Record[] recs) {
		// A null or empty array adds nothing.
		if (recs == null || recs.length <= 0)
			return;

		// Walks the array from the last element to the first, so recs[0] is the last record passed
		// to addRecord.
		for (int i = recs.length - 1; i > -1; i--) {
			addRecord(recs[i]);
		}
	}

	/**
	 * Dodanie zlecenia do table model
	 * 
	 * @param record
	 */
	public void addRecord(Zlecenia.Record record) {

		// Highlighting is switched off only around setItem and then restored to its earlier value;
		// the new row is highlighted later through markRowChanged instead.
		boolean highlight = tableModel.isHighlightChanges();
		tableModel.setHighlightChanges(false);
		tableModel.setItem(record);
		tableModel.setHighlightChanges(highlight);

		// dodajemy zlecenie do tabeli (mapa)
		OrderRow orderRow = new OrderRow();
		orderRow.setRecord(record);
		// record and record.idZlecenia must be non-null here, or this line throws
		// NullPointerException after the model already holds the record.
		recordsById.put(record.idZlecenia.getId(), orderRow);

		// Pozycja
		JTable table = tableModel.getTable();
		// Sorting and selecting happen only once the model has a table and a table name; before
		// that the record is only stored.
		if (table != null && tableModel.getTableName() != null) {
			// Sortowanie wg kolumny o naglowku rownym nazwie z modelu
			Enumeration columnEnumerator = table.getColumnModel().getColumns();
			// index counts columns in the column model's order and is passed to sortByColumn; the
			// loop stops at the first header equal to the table name, and when none matches no
			// sort happens.
			int index = 0;
			while (columnEnumerator.hasMoreElements()) {
				TableColumn column = (TableColumn) columnEnumerator.nextElement();
				Object header = column.getHeaderValue();

				if (header instanceof String && ((String) header).equals(tableModel.getTableName())) {
					tableModel.sortByColumn(index);
					break;
				}
				index++;
			}
			Object[] row = tableModel.toRow(record);
			// zaznaczenie i podswietlenie
			Integer id = tableModel.getOrderId(record);
			// The row index is the position of the order id in the model's record list after the
			// sort; it selects a one-row interval and is passed to markRowChanged.
			int rowIndex = tableModel.getRecords().indexOf(id);
			table.setRowSelectionInterval(rowIndex, rowIndex);
			tableModel.markRowChanged(true, row, id, rowIndex);
		}
	}

	/**
	 * Pobierz Table model
	 * 
	 * @return
	 */
	public ZleceniaTableModel getTableModel() {
		return tableModel;
	}

	/**
	 * @return the recordsById
	 */
	public Map getRecordsById() {
		// Returns the map itself, not a copy, so callers see later additions and can change the
		// stored rows.
		return recordsById;
	}

}
