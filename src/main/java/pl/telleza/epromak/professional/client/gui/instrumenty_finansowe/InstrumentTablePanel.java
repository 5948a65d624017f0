/*
 * Shared base for the instrument tabs: a master-detail panel whose master is a row-selectable
 * configurable table and whose detail is a view that a subclass supplies. A subclass loads its
 * data, calls fillTable with its model and then calls setRowLookup with a map from row keys to
 * detail objects. RowSelectionListener reads that map and the package-private table and view
 * fields to show the selected row's details. For cash market models, fillTable also drops or
 * relabels columns according to the application parameters held by the client context.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.JTable;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPWSuperikeDTO;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.PredefinedTable;
import pl.telleza.epromak.professional.client.gui.RowColorCellRenderer;
import pl.telleza.epromak.professional.client.gui.TradeButtonsCellEditor;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_kasowy.InstrumentyFinBaseTable;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_kasowy.RynekKasowyTableModel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.MasterDetailPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.utils.DateUtils2;

public abstract class InstrumentTablePanel extends MasterDetailPanel {
	/**
	 * Package-private so that RowSelectionListener can read the selection and the model; assigned
	 * in createTable.
	 */
	ConfigurableTable instrumentTable;

	protected AbstractLayoutPanel view;
	
	/**
	 * Maps a row key to its detail object. It is null until setRowLookup is called, and while it
	 * is null a selection shows no details.
	 */
	Map rowLookup;

	private String title;

	private boolean active;

	private boolean ready;

	private ClientContext context;
	
	public InstrumentTablePanel(String title, boolean active, Properties props) {
		super(null, props);
		this.active = active;
		this.title = title;
		// instrumentTable is assigned only in createTable, so it must exist by this point. This gives the
		// table the title stored just above.
		instrumentTable.setTableName(title);
		// Cached for hideColumns, which reads the application parameters through it on every
		// fillTable.
		context = WindowManager.getInstance().getContext();
	}

	@Override
	protected JPanel createFilterPanel() {
		return null;
	}

	public void fillTable(BaseTableModel tableModel) {
		// Installs the model and then shapes its columns. Selecting row 0 at the end fires the
		// selection listener, so a non-empty table opens with the first row's details requested.
		instrumentTable.setModel(tableModel);
		// JTable.getColumn throws IllegalArgumentException when the model has no such column, so
		// the catch leaves models without the trade-button column unconfigured instead of failing.
		try {
			if (instrumentTable.getColumn(PredefinedTable.ksColumn) != null) {
				instrumentTable.getColumn(PredefinedTable.ksColumn).setMinWidth(40);
				instrumentTable.getColumn(PredefinedTable.ksColumn).setMaxWidth(40);
				instrumentTable.getColumn(PredefinedTable.ksColumn)
						.setCellEditor(
								new TradeButtonsCellEditor(instrumentTable));
				instrumentTable
						.getColumn(PredefinedTable.ksColumn)
						.setCellRenderer(new RowColorCellRenderer(true));
			}
		} catch (IllegalArgumentException ex) {
		}
		hideColumns(tableModel);
		if (tableModel.getRowCount() > 0) {
			instrumentTable.getSelectionModel().setSelectionInterval(0, 0);
		}
		instrumentTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	}

	// Hides or relabels the cash market columns according to the application parameters
	private void hideColumns(BaseTableModel tableModel) {
		// Only cash market models are touched; any other model keeps every column and gets no
		// column filter.
		if (tableModel instanceof RynekKasowyTableModel) {
			if (context.getContext().getSystemContext().getParametryAplikacji() != null) {
				boolean zyskStrataShow = context.getContext().getSystemContext().getParametryAplikacji()
						.getZyskStrataShow();
				boolean showSumStockQuantity = context.getContext().getSystemContext().getParametryAplikacji()
						.isIloscSumarycznaStanPW();
				boolean kursZyskStrata = context.getContext().getSystemContext().getParametryAplikacji()
						.isKursZyskStrata();
				boolean zyskStrataColumnTitleExtended = context.getContext().getSystemContext().getParametryAplikacji()
						.isZyskStrataColumnTitleExtended();
				// Each removal or header change throws IllegalArgumentException if its column is
				// absent, which skips the remaining steps of this block. With profit hidden, the
				// average rate column is kept only when kursZyskStrata is set: zyskStrataShow
				// false with kursZyskStrata true removes just the profit percent column.
				try {
					if (!showSumStockQuantity) {
						instrumentTable.removeColumn(instrumentTable
								.getColumn(RynekKasowyTableModel.quantityLabel));
					}
					if (!zyskStrataShow) {
						if (!kursZyskStrata) {
							instrumentTable.removeColumn(instrumentTable.getColumn(RynekKasowyTableModel.avgRateLabel));
						}
						instrumentTable.removeColumn(instrumentTable
								.getColumn(RynekKasowyTableModel.profitPctLabel));
					} else {
						if (zyskStrataColumnTitleExtended) {
							instrumentTable.getColumn(RynekKasowyTableModel.profitPctLabel).setHeaderValue(
									RynekKasowyTableModel.estProfitPctLabel);
							instrumentTable.getColumn(RynekKasowyTableModel.avgRateLabel)
									.setHeaderValue(RynekKasowyTableModel.estAvgRateLabel);
						}
					}

				} catch (IllegalArgumentException ex) {

				}
			}
			// Runs after any removals, and also when no application parameters are loaded.
			instrumentTable.initColumnFilter();
		}
	}

	public boolean isActive() {
		return active;
	}

	public abstract InstrumentyFinBaseTable getTableModel();

	public abstract void loadData(PortfolioSnapshot snapshot);

	public abstract void setSelectedItem(TotalsListener select);

	@Override
	protected JTable createTable() {
		// Row-only selection, so a click picks one whole row, which RowSelectionListener maps to a
		// single detail object.
		instrumentTable = new ConfigurableTable(title, new InstrumentPopupMenu(),
				properties, true);
		instrumentTable.setCellSelectionEnabled(false);
		instrumentTable.setColumnSelectionAllowed(false);
		instrumentTable.setRowSelectionAllowed(true);
		instrumentTable.getSelectionModel().addListSelectionListener(
				new RowSelectionListener(this));
		return instrumentTable;
	}

	@Override
	protected AbstractLayoutPanel createDetailPanel() {
		// Subclasses override this to create view; this default only returns the field.
		return view;
	}

	/**
	 * Row key for bond holdings: the short name directly followed by the formatted redemption
	 * date, with no separator. RowSelectionListener calls this method, so it must build the same
	 * string as the keys that ObligacjeSuperikePanel puts into rowLookup.
	 */
	String buildKey(StanPWSuperikeDTO order) {
		return order.getNazwaSkrocona()
				+ DateUtils2.formatDate(order.getDataWykupu());
	}

	public void setRowLookup(Map map) {
		// Stores the map by reference, so later changes to the map are seen by the next selection.
		rowLookup = map;
	}

	public boolean isReady() {
		return ready;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	@Override
	protected List createButtons() {
		return null;
	}

	@Override
	protected String getTitle() {
		return null;
	}
}
