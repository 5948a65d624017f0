/*
 * Table model for bond holdings. Each StanPWSuperikeDTO becomes one read-only six-column row,
 * keyed by short name plus formatted redemption date. getTotalValue sums the bonds' current values
 * and getRowItems lists ISIN and name pairs. getRowKeyAt returns the selected row's ISIN, which
 * RowSelectionListener uses to retitle frames.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.obligacje_superike;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPWSuperikeDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.selection.NamedPair;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.TotalsListener;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_kasowy.InstrumentyFinBaseTable;
import pl.telleza.epromak.professional.client.utils.DateUtils2;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class ObligacjeSuperikeTableModel extends InstrumentyFinBaseTable {

	private TotalsListener detailsListener;
	private BigDecimal total;

	public ObligacjeSuperikeTableModel(List rows, String[] columnTitles) {
		super(columnTitles, rows);
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
	
	@Override
	public void updateRate(String value, double newRate) {
		
	}
	public Object[] toRow(StanPWSuperikeDTO bond) {
		Object[] bondRow = null;
		if (bond != null) {
			String currency = WindowManager.getInstance().getContext().getContext().getSystemContext()
					.getDomyslnaWaluta();
			// Sized by the column count, which must be at least six for the indexes below. The
			// date cell stays null when no redemption date is set.
			bondRow = new Object[getColumnCount()];
			bondRow[0] = bond.getNazwaSkrocona();
			bondRow[1] = bond.getSaldo();
			bondRow[2] = bond.getDostepne();
			bondRow[3] = bond.getSaldoBlokowane();
			// The price is wrapped with the system's default currency as its label.
			bondRow[4] = StockExchangeUtils.wrapWithLabel(bond.getKurs(), currency, null);
			if (bond.getDataWykupu() != null) {
				bondRow[5] = DateUtils2.formatDate(bond.getDataWykupu());
			}

		}
		return bondRow;
	}

	@Override
	public Object getRowKeyAt(int rowIndex) {
		// Returns the ISIN, not the buildKey string that serves as the model's row key.
		return getIsinAt(rowIndex);
	}

	public String buildKey(StanPWSuperikeDTO order) {
		return order.getNazwaSkrocona()
				+ DateUtils2.formatDate(order.getDataWykupu());
	}

	public void setDetailsListener(TotalsListener listener) {
		detailsListener = listener;
	}

	/**
	 * Sum of the bonds' current values; a bond without one adds nothing.
	 */
	@Override
	public BigDecimal getTotalValue() {
		// Recomputed from zero on every call. Example: values 100.50, null and 20 give 120.50.
		total = new BigDecimal(0);
		for (Iterator it = rowObjects.values().iterator(); it.hasNext();) {
			BigDecimal value = ((StanPWSuperikeDTO) it.next()).getWartoscAktualna();
			if (value != null)
				total = total.add(value);
		}
		return total;
	}

	public String getIsinAt(int rowIndex) {
		return ((StanPWSuperikeDTO) getItem(rowIndex)).getKodIsin();
	}

	@Override
	public List getRowItems() {
		List rows = new ArrayList();
		List keys = getRows();
		for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
			String el = (String) iterator.next();
			// Row keys from getRows are the buildKey strings, and each one is mapped back to its
			// bond here.
			StanPWSuperikeDTO bond = (StanPWSuperikeDTO) getRowObject(el);
			NamedPair rowItem = new NamedPair(bond.getKodIsin(), bond
					.getNazwaSkrocona());
			rows.add(rowItem);
		}
		return rows;
	}

	@Override
	public String getRowKeyString(Object row) {
		return buildKey((StanPWSuperikeDTO) row);
	}

	@Override
	public Object[] getRowValues(Object row) {
		return toRow((StanPWSuperikeDTO) row);
	}

	@Override
	public Object getRowKey(Object row) {
		// Both key methods use buildKey, so the row identity and the key string always agree.
		return buildKey((StanPWSuperikeDTO) row);
	}
}
