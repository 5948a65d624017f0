/*
 * Non-maximizable, fixed-size frame holding the summary panel followed by a tabbed pane of three
 * statistics tables. It exposes both so the controller and SummaryUpdater can reach the models and
 * the counts, and it saves only its type and position.
 */
package pl.telleza.epromak.professional.client.gui.statystyki;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JTable;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.ColumnConfigTable;
import pl.telleza.epromak.professional.common.memdb.stats.StatisticsSource;

public class StatystykiSesjiWindow extends BaseFrame {

	private JComboBox marketCombo;
	private StatystykiSummaryPanel summaryPanel;
	private StatystykiTabbedPane tabs;
	private StatisticsSource statisticsSource;

	public StatystykiSesjiWindow(long userId, int windowId, String params, boolean newInstance,
			StatisticsSource statisticsSource) {
		super(userId, windowId, params, newInstance);
		// Stored before buildLayout because the tabbed pane reads this source's JSON while it is
		// being constructed.
		this.statisticsSource = statisticsSource;
		buildLayout();
	}

	public static String typeName = "StatystykiSesji"; //$NON-NLS-1$

	private void buildLayout() {
		setMaximizable(false);
		setRefreshable(false);
		setLayout(new FlowLayout());

		marketCombo = new JComboBox();
		marketCombo.addItem("GPW");
		marketCombo.setEnabled(false);
		marketCombo.setVisible(false);

		summaryPanel = new StatystykiSummaryPanel();
		summaryPanel.setBackground(Color.yellow);
		// The preferred width is the same MAX_WIDTH the panel scales its boxes to.
		summaryPanel.setPreferredSize(new Dimension(StatystykiSummaryPanel.MAX_WIDTH, 100));
		add(summaryPanel);
		setResizable(false); 
		tabs = new StatystykiTabbedPane(statisticsSource);
		add(tabs);
		
		// attaches toolbar
		attachToolbar();
		this.getToolbarButton().hide();
	}

	@Override
	public void frameClosedPerformCleanup() {

	}

	@Override
	public JTable[] getTablesEpm() {
		// Table order is sales, increases, declines, which differs from the tab order.
		ColumnConfigTable[] tables = new ColumnConfigTable[3];
		tables[0] = tabs.getSalesTable();
		tables[1] = tabs.getIncreasesTable();
		tables[2] = tabs.getDeclinesTable();
		return tables;
	}

	public Properties toProperties() {
		// Only the type name and screen position are saved; size and the selected tab are not.
		Properties window = new Properties();

		window.setProperty("Type", typeName);
		window.setProperty("locationY", String.valueOf(getY()));
		window.setProperty("locationX", String.valueOf(getX()));

		return window;
	}

	public StatystykiSummaryPanel getSummaryPanel() {
		return summaryPanel;
	}

	public StatystykiTabbedPane getTabs() {
		return tabs;
	}

}
