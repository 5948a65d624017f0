/*
 * Lays out the trades table and a one-row summary table in tablesPanel and swaps that panel for a
 * "no data" label through showEmptyMessage. setTransactions clears both table models and, when
 * there is at least one trade, adds the trades and builds an OrderSummary from totals the DTO
 * already carries; no totals are computed here.
 */
package pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TransakcjeZleceniaDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormattedTable;
import pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly.podsumowanie.OrderSummary;
import pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly.podsumowanie.SzczegolyTransakcjeDetailsTableModel;
import pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly.podsumowanie.SzczegolyTransakcjeMainTableModel;
import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * Transactions tab of the order details dialog: the trades of the order and, below them, one
 * summary row (total quantity, weighted average price, total value and commission).
 */
public class TransactionsPanel extends JPanel {

	private final FormattedTable mainTable = new FormattedTable(new SzczegolyTransakcjeMainTableModel());

	private final FormattedTable summaryTable = new FormattedTable(new SzczegolyTransakcjeDetailsTableModel());

	private final JLabel emptyLabel = new JLabel(I18n.getMessage("JPanelMasterDetail.noData"), SwingConstants.CENTER);

	private final JPanel tablesPanel = new JPanel(new BorderLayout());

	public TransactionsPanel() {
		setLayout(new BorderLayout());
		tablesPanel.add(new JScrollPane(mainTable), BorderLayout.CENTER);
		JScrollPane summary = new JScrollPane(summaryTable);
		// BorderLayout.SOUTH stretches the width and uses the preferred height: two rows plus 30
		// pixels, e.g. 2 * 16 + 30 = 62 for a 16-pixel row.
		summary.setPreferredSize(new Dimension(10, 2 * summaryTable.getRowHeight() + 30));
		tablesPanel.add(summary, BorderLayout.SOUTH);
		add(tablesPanel, BorderLayout.CENTER);
	}

	public void showEmptyMessage(boolean empty) {
		// Exactly one child is shown at a time; revalidate and repaint make the swap visible on a
		// panel already on screen.
		removeAll();
		add(empty ? emptyLabel : tablesPanel, BorderLayout.CENTER);
		revalidate();
		repaint();
	}

	/**
	 * Replaces the rows with the trades of the order. The summary row carries the currencies of
	 * the first trade.
	 */
	public void setTransactions(TransakcjeZleceniaDTO transactions) {
		mainTable.getTableModel().clearRows();
		summaryTable.getTableModel().clearRows();
		// A null DTO, a null list or an empty list all count as empty: no rows are added and the
		// label is shown.
		boolean empty = transactions == null || transactions.getTransakcje() == null || transactions.getTransakcje().isEmpty();
		if (!empty) {
			mainTable.getTableModel().addRows(new ArrayList(transactions.getTransakcje()));
			OrderSummary summary = new OrderSummary();
			// Quantity, weighted average price, net value and commission are copied from the DTO's
			// totals as delivered.
			summary.setQuantity(transactions.getRazemIlosc());
			summary.setPrice(transactions.getSrednaWazonaKursu());
			summary.setValue(transactions.getRazemWartoscNetto());
			summary.setCommission(transactions.getRazemProwizja());
			// get(0) is reached only when the list holds at least one trade; the other trades'
			// currencies are not checked.
			summary.setQuotationCurrency(transactions.getTransakcje().get(0).getQuotationCurrency());
			summary.setSettlementCurrency(transactions.getTransakcje().get(0).getSettlementCurrency());
			// The summary is added as a one-element list, giving a single row.
			List rows = new ArrayList();
			rows.add(summary);
			summaryTable.getTableModel().addRows(rows);
		}
		showEmptyMessage(empty);
	}
}
