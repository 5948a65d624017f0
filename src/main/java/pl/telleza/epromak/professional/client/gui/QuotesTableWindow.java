/*
 * Quotes table panel opened as its own window for the trade history of one instrument.
 * showQuoteTitle points both table models at that single ISIN and titles the window with a name
 * read from another quotes panel, followed by the shared history label.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Rectangle;

import javax.swing.table.AbstractTableModel;

public class QuotesTableWindow extends QuotesTablePanel {
	public QuotesTableWindow(long transactionReportState, int styleFlags,
			String label, QuotesTablePopupMenu popup,
			AbstractTableModel leftModel, AbstractTableModel rightModel,
			int[] leftColWidths, int[] rightColWidths, Rectangle pos,
			String name, int timeout, boolean hasTradesToFollow, boolean fill,
			int[][] adjustableWidths, int[] adjustedWidths, TableKind tableKind) {
		super(transactionReportState, styleFlags, label, popup, leftModel,
				rightModel, leftColWidths, rightColWidths, pos, name, timeout,
				hasTradesToFollow, fill, adjustableWidths, adjustedWidths,
				tableKind, false);
	}

	public void showQuoteTitle(String isin, QuotesTablePanel quotes) {
		// A null ISIN leaves the models and the title unchanged.
		if (isin != null) {
			String[] sortCurrencies0 = { isin };
			// The second array is empty, so each model is given only the one ISIN.
			String[] sortCurrencies1 = new String[0];
			super.leftModel.setSubscriptionsAndSources(sortCurrencies0, sortCurrencies1);
			super.rightModel.setSubscriptionsAndSources(sortCurrencies0,
					sortCurrencies1);

			// Takes the second value of the first cell that the other panel's first table holds
			// for this ISIN; when that value is null the raw ISIN is used instead.
			String quoteId = ((QuotesTableModel) quotes.getTables()[0]
					.getModel()).getCellValues(isin)[0].second;
			if (quoteId == null)
				quoteId = isin;
			setTableName(quoteId + WindowManager.historiaTransakcjiLabel);
		}
	}
}
