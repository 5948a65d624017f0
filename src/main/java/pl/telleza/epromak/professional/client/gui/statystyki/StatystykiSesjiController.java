/*
 * Sorts the session's quotes into declining, unchanged and rising ISIN lists by comparing the ask
 * price with the opening price, and keeps the summary panel's counts in step with those lists.
 * loadStatistics builds the lists from scratch. After that, onItems moves single ISINs between
 * lists through moveEntry when trend records arrive, and refreshes a tab's names from the
 * StatisticsSource JSON when that statistics type changes. Each change to the lists posts a
 * SummaryUpdater to the Swing event thread, which reads the package-visible lists directly.
 */
package pl.telleza.epromak.professional.client.gui.statystyki;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import pl.telleza.epromak.professional.client.gui.RegisteredWindow;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.common.memdb.stats.StatisticsRecord;
import pl.telleza.epromak.professional.common.memdb.stats.StatisticsSource;
import pl.telleza.epromak.professional.common.memdb.stats.StatisticsType;

public class StatystykiSesjiController extends RegisteredWindow {

	/**
	 * ISINs whose ask is below the opening price. SummaryUpdater reads the size of this list and
	 * its two siblings. All three are null until loadStatistics first runs.
	 */
	List decliningNames;
	List unchangedNames;
	List risingNames;
	private MemDatabase session;

	private StatystykiSesjiTableModel salesModel;
	private StatystykiSesjiTableModel increasesModel;
	private StatystykiSesjiTableModel declinesModel;

	Map statisticsMap;



	private StatisticsSource statisticsSource;

	private StatystykiTabbedPane tabs;

	/*
	 * set to true once the statistics have been loaded
	 */
	private boolean loaded = false;

	public StatystykiSesjiController(long userId, int windowId, String params, MemDatabase session,
			StatisticsSource statisticsSource) {
		super(new StatystykiSesjiWindow(userId, windowId, params, false, statisticsSource));
		this.statisticsSource = statisticsSource;
		this.session = session;
		// The window is built in the super call, so its tabs and their three table models already
		// exist and can be cached here for onItems.
		salesModel = ((StatystykiSesjiWindow) windowDescriptor).getTabs().getSalesModel();
		increasesModel = ((StatystykiSesjiWindow) windowDescriptor).getTabs().getIncreasesModel();
		declinesModel = ((StatystykiSesjiWindow) windowDescriptor).getTabs().getDeclinesModel();
		tabs = ((StatystykiSesjiWindow) windowDescriptor).getTabs();
	}

	public StatystykiSesjiWindow getWindow() {
		return (StatystykiSesjiWindow) windowDescriptor;
	}

	/**
	 * Replaces all three lists with new ones, so earlier moves are discarded. A quote whose change
	 * is exactly zero, including one with a zero ask or open, lands in unchanged. loaded is set
	 * only at the end, so onItems applies trend moves only after a full load.
	 */
	public synchronized void loadStatistics() {
		statisticsMap = session.getOrders().getQuotes();
		Iterator i = statisticsMap.entrySet().iterator();
		decliningNames = new ArrayList();
		unchangedNames = new ArrayList();
		risingNames = new ArrayList();
		while (i.hasNext()) {
			Map.Entry entry = (Map.Entry) i.next();
			QuoteData quote = (QuoteData) entry.getValue();
			double differentPercent = percentChange(quote.ask, quote.open);

			if (differentPercent < 0) {
				decliningNames.add(((QuoteKey) entry.getKey()).isin);
			} else if (differentPercent == 0) {
				unchangedNames.add(((QuoteKey) entry.getKey()).isin);
			} else if (differentPercent > 0) {
				risingNames.add(((QuoteKey) entry.getKey()).isin);
			}

		}
		scheduleSummaryUpdate();
		loaded = true;
	}

	/**
	 * Moves isin from the list for its old trend (eventType) to the list for its new trend (type);
	 * the list pairs show that -1, 0 and 1 mean declining, unchanged and rising. Nothing moves if
	 * isin is absent from the source list, or for pairs not handled below, yet the summary refresh
	 * is queued in every case.
	 */
	private void moveEntry(String isin, int type, int eventType) {

		if (eventType == 0 && type == 1) {
			// przeniesienie z niezmienionych do wzrostow 
			if (unchangedNames.contains(isin)) {
				unchangedNames.remove(isin);
				risingNames.add(isin);
			}
		} else if (eventType == 0 && type == -1) {
			// przeniesienie z niezmienionych do spadkow 
			if (unchangedNames.contains(isin)) {
				unchangedNames.remove(isin);
				decliningNames.add(isin);
			}
		} else if (eventType == 1 && type == -1) {
			// sprawdzanie czy nastapila zmiana ze wzrostow na spadki 
			if (risingNames.contains(isin)) {
				risingNames.remove(isin);
				decliningNames.add(isin);

			}
		} else if (eventType == 1 && type == 0) {
			// przeniesienie ze wzrostow do niezmienionych 
			if (risingNames.contains(isin)) {
				risingNames.remove(isin);
				unchangedNames.add(isin);
			}
		} else if (eventType == -1 && type == 0) {
			// przeniesienie ze spadkow do niezmienionych 
			if (decliningNames.contains(isin)) {
				decliningNames.remove(isin);
				unchangedNames.add(isin);
			}
		} else if (eventType == -1 && type == 1) {
			// sprawdzanie czy nastapila zmiana ze spadkow na wzrosty 
			if (decliningNames.contains(isin)) {
				decliningNames.remove(isin);
				risingNames.add(isin);
			}
		}
		scheduleSummaryUpdate();
	}

	private void scheduleSummaryUpdate() {
		SwingUtilities.invokeLater(new SummaryUpdater(this));
	}

	/**
	 * Gives the percentage change from open to ask, or 0 when either price is zero, which also
	 * avoids dividing by zero. Example: ask 105 and open 100 give (5 * 100) / 100 = 5.0, so the
	 * quote is rising.
	 */
	private double percentChange(double ask, double open) {
		if (ask == 0 || open == 0) {
			return 0;
		}
		return ((ask - open) * 100) / open;
	}

	@Override
	public void onItems(ChangeEvent2[] changes) {
		if (changes.length == 0) {
			return;
		}
		for (ChangeEvent2 change : changes)
		{
			// This groups as (type 2 and not yet loaded) or type 16, so type 16 forces a full
			// reload even after the first load.
			if (change.type == 2 && !loaded || change.type == 16) {
				loadStatistics();
			}
			if (change.type == 67 && loaded)
			{
				StatisticsRecord statistic = (StatisticsRecord) change.primaryKey;
				moveEntry(statistic.getIsin(), statistic.getNewTrend(), statistic.getOldTrend());
			}
			else if (change.type == 66)
			{
				// The primary key names the statistics type whose JSON changed. Names parsed from
				// that JSON go to the matching tab's model, which applies them later on the event
				// thread.
				if (change.primaryKey.equals(StatisticsType.INCREASES.name())) {
					increasesModel.addKnownNames(tabs.parseNames(statisticsSource.getIncreasesJson()));
				}
				if (change.primaryKey.equals(StatisticsType.DECLINES.name())) {
					declinesModel.addKnownNames(tabs.parseNames(statisticsSource.getDeclinesJson()));
				}
				if (change.primaryKey.equals(StatisticsType.SALES.name())) {
					salesModel.addKnownNames(tabs.parseNames(statisticsSource.getSalesJson()));
				}

			}
		}
	}
}
