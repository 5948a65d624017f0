/*
 * Quotes table panel whose two tables follow the user's own papers. The constructor registers
 * ownPapersListener under "ZmianaPapierowWlasnych" and accountChangeListener under
 * "ZmianaRachunku" on WindowManager's shared property support. It also registers an
 * AccountCloseListener on the window itself, which unregisters both. All updates, from events or
 * refreshOwnPapers, go through ownPapersListener.scheduleRefresh.
 */
package pl.telleza.epromak.professional.client.gui.notowania_posiadanych;

import java.awt.Rectangle;

import javax.swing.table.AbstractTableModel;

import pl.telleza.epromak.professional.client.gui.QuotesTablePanel;
import pl.telleza.epromak.professional.client.gui.QuotesTablePopupMenu;
import pl.telleza.epromak.professional.client.gui.TableKind;
import pl.telleza.epromak.professional.client.gui.WindowManager;

public class QuotesWindow extends QuotesTablePanel {

	AccountChangeListener accountChangeListener;
	/**
	 * Built in the field initializer, so it exists before the constructor body registers it.
	 */
	OwnPapersListener ownPapersListener = new OwnPapersListener(this);

	public QuotesWindow(long cid, int kind, String title, QuotesTablePopupMenu popupMenu,
			AbstractTableModel rightTableModel, AbstractTableModel leftTableModel, int[] rightColumnSizes,
			int[] leftColumnSizes, Rectangle bounds, String spids, int fontSize, boolean refreshable,
			boolean firstConnection, int[][] columnDivisionPoints, int[] spreadColumns, TableKind tableKind) {
		super(cid, kind, title, popupMenu, rightTableModel, leftTableModel, rightColumnSizes, leftColumnSizes, bounds, spids,
				fontSize, refreshable, firstConnection, columnDivisionPoints, spreadColumns, tableKind,
				false);
		WindowManager.getInstance().getPropertySupport()
				.addPropertyChangeListener("ZmianaPapierowWlasnych", ownPapersListener);
		accountChangeListener = new AccountChangeListener(this);
		WindowManager.getInstance().getPropertySupport()
				.addPropertyChangeListener("ZmianaRachunku", accountChangeListener);
		// Listens on this window's own property support, not the shared one, and undoes the two
		// registrations above.
		addPropertyChangeListener("AKCJA_ZAMKNIECIE_RACHUNKU", new AccountCloseListener(this));
	}

	/**
	 * May be called from any thread; the tables change later on the event thread.
	 */
	public void refreshOwnPapers(String[] papers) {
		ownPapersListener.scheduleRefresh(papers);
	}
}
