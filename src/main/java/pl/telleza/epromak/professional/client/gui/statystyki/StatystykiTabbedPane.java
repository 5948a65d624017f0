/*
 * Builds three tabs (increases, declines and sales), each a scroll pane around a
 * ColumnConfigTable. Each table's StatystykiSesjiTableModel reads the shared memory database and
 * starts out subscribed to the names parsed from the matching StatisticsSource JSON. The
 * controller later reuses parseNames to turn updated JSON into names for these same models, which
 * it gets through the getters.
 */
package pl.telleza.epromak.professional.client.gui.statystyki;

import com.google.gson.Gson;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import pl.telleza.epromak.professional.client.gui.ColumnConfigTable;
import pl.telleza.epromak.professional.client.gui.QuotesCellRenderer;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.memdb.StatystykiDTO;
import pl.telleza.epromak.professional.common.memdb.stats.StatisticsSource;

public class StatystykiTabbedPane extends JTabbedPane {

	private StatisticsSource source;
	private JPanel increasesPanel;
	private JPanel declinesPanel;
	private JPanel salesPanel;
	private ColumnConfigTable increasesTable;
	private ColumnConfigTable declinesTable;
	private ColumnConfigTable salesTable;
	private JScrollPane increasesScroll = new JScrollPane();
	private JScrollPane declinesScroll = new JScrollPane();
	private JScrollPane salesScroll = new JScrollPane();
	private StatystykiSesjiTableModel salesModel;
	private StatystykiSesjiTableModel increasesModel;
	private StatystykiSesjiTableModel declinesModel;
	private Gson gson = new Gson();

	public StatystykiTabbedPane(StatisticsSource source) {
		super();
		this.source = source;
		buildTabs();

	}

	/**
	 * The three blocks differ only in JSON source, model and table. Each uses the same header
	 * message, four-part column configuration, renderer and table arguments. Tabs are added last,
	 * in the order increases, declines, sales.
	 */
	public void buildTabs() {
		increasesPanel = new JPanel();
		String[] names = parseNames(source.getIncreasesJson());
		increasesModel = new StatystykiSesjiTableModel(WindowManager.getInstance().getMemDb(),
				I18n.getMessage("StatystykiSesji.headers"), "PAPIER|ZMIANA%|KURS_AKT|OBROT", names, true);
		increasesTable = new ColumnConfigTable(null, increasesModel, null, 12, false, true, null, null, null, null,
				false);
		increasesTable.setCellRenderer2(new QuotesCellRenderer());
		increasesScroll.setViewportView(increasesTable);
		increasesPanel.add(increasesScroll);

		declinesPanel = new JPanel();
		String[] names2 = parseNames(source.getDeclinesJson());
		declinesModel = new StatystykiSesjiTableModel(WindowManager.getInstance().getMemDb(),
				I18n.getMessage("StatystykiSesji.headers"), "PAPIER|ZMIANA%|KURS_AKT|OBROT", names2, true);
		declinesTable = new ColumnConfigTable(null, declinesModel, null, 12, false, true, null, null, null, null, false);
		declinesTable.setCellRenderer2(new QuotesCellRenderer());
		declinesScroll.setViewportView(declinesTable);
		declinesPanel.add(declinesScroll);

		salesPanel = new JPanel();
		String[] names3 = parseNames(source.getSalesJson());
		salesModel = new StatystykiSesjiTableModel(WindowManager.getInstance().getMemDb(),
				I18n.getMessage("StatystykiSesji.headers"), "PAPIER|ZMIANA%|KURS_AKT|OBROT", names3, true);
		salesTable = new ColumnConfigTable(null, salesModel, null, 12, false, true, null, null, null, null, false);
		salesTable.setCellRenderer2(new QuotesCellRenderer());
		salesScroll.setViewportView(salesTable);
		salesPanel.add(salesScroll);

		addTab(I18n.getMessage("StatystykiSesji.wzrosty"), increasesPanel);
		addTab(I18n.getMessage("StatystykiSesji.spadki"), declinesPanel);
		addTab(I18n.getMessage("StatystykiSesji.obroty"), salesPanel);
	}

	/**
	 * Reads a JSON array of StatystykiDTO and keeps each element's pseudo-ISIN in the same order,
	 * so two objects give a two-element array. A null string gives an empty array.
	 */
	public String[] parseNames(String json) {
		String[] names = new String[0];
		if (json != null) {
			StatystykiDTO[] results = gson.fromJson(json, StatystykiDTO[].class);
			names = new String[results.length];
			for (int i = 0; i < results.length; i++) {
				names[i] = results[i].getPseudoIsin();
			}
		}
		return names;
	}

	public StatystykiSesjiTableModel getSalesModel() {
		return salesModel;
	}

	public StatystykiSesjiTableModel getIncreasesModel() {
		return increasesModel;
	}

	public StatystykiSesjiTableModel getDeclinesModel() {
		return declinesModel;
	}

	public ColumnConfigTable getIncreasesTable() {
		return increasesTable;
	}

	public ColumnConfigTable getDeclinesTable() {
		return declinesTable;
	}

	public ColumnConfigTable getSalesTable() {
		return salesTable;
	}

}
