/*
 * Table model for transaction records. getRowValues turns each record into 13 display cells,
 * getRowKey gives each record a text key, and sortByColumn reorders the model's row list by the
 * values shown in a JTable and stores the result through setRows. The table comes from setTable,
 * and sort values are read from it, not from the records. Without it, each lookup fails inside the
 * try and the order stays unchanged.
 */
package pl.telleza.epromak.professional.client.transakcje_new_framework;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JTable;

import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.ContextDTO;
import pl.telleza.epromak.professional.client.context.Transakcje;
import pl.telleza.epromak.professional.client.gui.TableTreeNode;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.ValueTriple;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.utils.DateUtils2;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.common.common.util.NumberHolder;

public class TransakcjeTableModel extends BaseTableModel<Transakcje.Record> {

	private JTable table;

	public TransakcjeTableModel(Object[] columnHeaders, TableTreeNode[] columns, TableTreeNode[] visibleColumns, TableTreeNode[] sortColumns) {
	    super(columnHeaders, columns, visibleColumns, sortColumns);
	    ContextDTO context = WindowManager.getInstance().getContext().getContext();
	    context.getUserContext();
	    context.getSystemContext();
	    context.getSystemContext();
    }

	@Override
	public Object[] getRowValues(Transakcje.Record record) {
		// Every null field becomes an empty string so no cell is null, except column 6, where the
		// price is always passed to wrapWithLabel together with the security, null or not.
		Object[] columns = new Object[13];
		SecurityBaseDTO security = record.walorObject;
		columns[0] = record.numerNoty != null ? record.numerNoty : "";
		columns[1] = record.idZlecenia != null ? new NumberHolder(record.idZlecenia) : "";
		columns[2] = (record.czasWprowadzenia != null) ? DateUtils2.dateTimeFormat.format(record.czasWprowadzenia) : "";
		columns[3] = (record.walor != null) ? record.walor : "";
		columns[4] = (record.oferta != null) ? record.oferta : "";
		columns[5] = (record.ilosc != null) ? record.ilosc : "";
		columns[6] = StockExchangeUtils.wrapWithLabel(record.kurs, security);
		columns[7] = (record.wartosc != null) ? StockExchangeUtils.wrapWithLabel(record.wartosc, record.walutaRozliczenia) : "";
		columns[8] = (record.prowizja != null) ? StockExchangeUtils.wrapWithLabel(record.prowizja, record.walutaRozliczenia) : "";
		columns[9] = (record.kwotaNieoplaconaOTP != null) ? StockExchangeUtils.wrapWithLabel(record.kwotaNieoplaconaOTP, record.walutaRozliczenia) : "";
		columns[10] = (record.dataRozliczenia != null) ? DateUtils2.dateFormat.format(record.dataRozliczenia) : "";
		// The exchange name comes from the security first, then from the short name looked up by
		// its exchange id; with no security the cell stays empty.
		String gieldaNazwa = (security != null) ? security.getStockExchangeName() : null;
		if (gieldaNazwa == null && security != null) {
			String stockExchangeId = security.getStockExchange();
			if (stockExchangeId != null) {
				gieldaNazwa = StockExchangeUtils.getExchangeShortName(stockExchangeId);
			}
		}
		columns[11] = (gieldaNazwa != null) ? gieldaNazwa : "";
		columns[12] = (record.kursPrzewalutowania != null) ? record.kursPrzewalutowania : "";
		return columns;
	}

	@Override
	public String getRowKey(Transakcje.Record record) {
		// Plain string concatenation, so a null field adds the text "null", and two records with
		// the same note number, security and entry time share a key.
		return record.numerNoty + record.walor + record.czasWprowadzenia;
	}

	public void setRows(LinkedList<Transakcje.Record> rows){
		this.rows = rows;
	}

	public void setTable(JTable table){
		this.table = table;
	}

	public void sortByColumn(int columnIndex, boolean ascend){

		// The rows hold the row keys, not the records.
		List rowList = getRows();
		Map<Object, Comparable> unsortedMap = new HashMap<Object, Comparable>();
		// Row i of the table is paired with element i of the row list, so the table's displayed
		// row order must match the model list. A cell that is not a ValueTriple, or whose value is
		// not Comparable, leaves that row out of the map.
		for(int i = 0; i < rowList.size(); i++){
			try {
				ValueTriple vt = (ValueTriple)table.getValueAt(i, columnIndex);
				Object o = vt.value;
				if(o instanceof Comparable){
					unsortedMap.put(rowList.get(i), (Comparable)o);
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		// There is nothing to sort when no row had a comparable value or when all values are
		// equal; for example, values 5 and 5 give a set of size 1, and the order stays as it is.
		if(unsortedMap.isEmpty() || new HashSet<Comparable>(unsortedMap.values()).size() <= 1){
			return;
		}
		Map sortedMap = sortedByValues(unsortedMap, ascend);
		Set keys = sortedMap.keySet();
		List sortedRows = new LinkedList(keys);
		// Rows without a comparable value keep their relative order after the sorted rows.
		for(Object key : rowList){
			if(!unsortedMap.containsKey(key)){
				sortedRows.add(key);
			}
		}
		setRows((LinkedList<Transakcje.Record>)sortedRows);
	}

	/**
	 * Copies the map into a TreeMap ordered by MapValueComparator, so iterating its keys yields
	 * the rows in value order for the requested direction.
	 */
	private static Map sortedByValues(Map map, boolean ascend){
		Comparator comparator = new MapValueComparator(map, ascend);
		Map sortedMap = new TreeMap(comparator);
		sortedMap.putAll(map);
		return sortedMap;
	}
}
