package com.solsario.fncharts;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.SwingUtilities;

/**
 * Daemon loop that refetches data for each registered panel every refreshInterval ms and hands the
 * results to the Swing thread.
 */
final class DataRefreshThread extends Thread {
	// Interval between data refresh cycles (ms)
	private static long refreshInterval = 2000;

	// Weak map to avoid keeping hard references to panels
	private static final Map panelRegistry = Collections.synchronizedMap(new WeakHashMap());

	// Singleton running instance
	private static DataRefreshThread instance = null;

	private DataRefreshThread() {
		super();
		// Daemon, so this endless loop never keeps the JVM alive on its own.
		setDaemon(true);
		// Starts itself, so constructing it is the only step needed; ensureStarted is the only
		// caller.
		start();
	}

	// Adds a panel to the refresh cycle
	public static void register(ChartPanel panel) {
		if (panel != null) {
			// Only the key matters; registering the same panel twice leaves one entry.
			panelRegistry.put(panel, null);
		}
	}

	// Removes a panel from the refresh cycle
	public static void unregister(Object panelRef) {
		if (panelRef != null) {
			panelRegistry.remove(panelRef);
		}
	}

	// Takes a snapshot of currently registered panel references
	private static Object[] snapshotPanels() {
		Object[] result;
		// A synchronized map's views must be read under the map's own lock, or register/unregister
		// from other threads could change it during the copy.
		synchronized (panelRegistry) {
			result = panelRegistry.keySet().toArray();
		}
		return result;
	}

	// Main loop: periodically refreshes data for all registered chart panels
	public final void run() {
		while (true) {
			try {
				// An interrupt is ignored except that it ends the wait early and starts the cycle
				// at once.
				Thread.sleep(getRefreshInterval());
			}
			catch (InterruptedException ex) {
			}
			Object[] panelRefs = snapshotPanels();
			if (panelRefs.length > 0) {
				for (int i = 0; i < panelRefs.length; i++) {
					Object ref = panelRefs[i];
					ChartPanel panel = (ref instanceof ChartPanel) ? ((ChartPanel) ref) : null;
					// Remove the panel from the registry while it is processed
					if (ref != null) {
						// Each panel leaves the registry once it is taken, so it is refreshed once
						// per register call and must register again to be refreshed in a later
						// cycle.
						unregister(ref);
					}
					if (panel != null) {
						// Build a loader on the panel's data provider
						DataLoader loader = new DataLoader(panel.dataProvider);

						// Snapshot current requests under lock
						DataRequest pReq;
						DataRequest sReq;
						DataRequest[] sndReq;
						boolean includeTime;
						// Reads the requests as one consistent set, since other threads change the
						// state under the same lock.
						synchronized (panel.chartModel.getData()) {
							if (panel.chartModel.getData().getSymbol() != null) {
								includeTime = panel.chartModel.getData().isIntraday();
								pReq = panel.chartModel.getData().getPrimaryRequest();
								sReq = panel.chartModel.getData().getIndexRequest();
								sndReq = panel.chartModel.getData().getExtraRequests();
							}
							else {
								pReq = null;
								sReq = null;
								// An empty array lets the study loops below run zero times without
								// null checks.
								sndReq = new DataRequest[0];
								includeTime = false;
							}
						}

						// Collect all current requests in the loader
						loader.addRequest(pReq);
						loader.addRequest(sReq);
						for (int j = 0; j < sndReq.length; j++) {
							loader.addRequest(sndReq[j]);
						}

						// Fetch all data (outside of lock)
						loader.fetchAll(includeTime);

						// Read results for primary/secondary series
						Object[] pData, sData;
						boolean pChanged, sChanged;

						if (pReq != null) {
							pData = loader.getResult(pReq.symbol);
							pChanged = loader.isReady(pReq.symbol);
						}
						else {
							pData = null;
							pChanged = false;
						}

						if (sReq != null) {
							sData = loader.getResult(sReq.symbol);
							sChanged = loader.isReady(sReq.symbol);
						}
						else {
							sData = null;
							sChanged = false;
						}

						synchronized (panel.chartModel.getData()) {
							// Assign all calculated studies results to panel
							Object[][] studies = new Object[sndReq.length][];
							for (int j = 0; j < sndReq.length; j++) {
								studies[j] = loader.getResult(sndReq[j].symbol);
							}
							// Study results are stored even if the symbol changed during the
							// fetch; only series data is checked below.
							panel.chartModel.getData().setExtraData(sndReq, studies);

							// If includeTime was toggled while fetching, the fetched series no
							// longer fit the state and are dropped.
							if (pChanged && includeTime == panel.chartModel.getData().isIntraday()) {
								// Assign data only if the request still matches the current symbol
								if (pReq != null && pReq.symbol != null) {
									// A symbol changed during the fetch also drops the result, so
									// old data never lands on a new symbol.
									if (pReq.symbol.equals(panel.chartModel.getData().getSymbol())) {
										panel.chartModel.getData().setPrimaryData(pReq, pData, sReq, sData);
									}
								}
							}
						}

						// Schedule UI update on Swing thread
						SwingUtilities.invokeLater(new RefreshCompletionTask(this, panel, pChanged, pData, sChanged, sData));
					}
				}
			}
		}
	}

	// Gets current refresh interval (ms)
	private synchronized static long getRefreshInterval() {
		// Synchronized so the refresh thread sees a value set from another thread.
		return refreshInterval;
	}

	// Sets refresh interval used by ALL chart panels in this VM
	public synchronized static void setRefreshInterval(long value) {
		refreshInterval = value;
	}

	// Ensures the refresh thread is running
	public synchronized static void ensureStarted() {
		// Creates a new thread when none exists or the previous one has ended.
		if (instance == null || !instance.isAlive()) {
			instance = new DataRefreshThread();
		}
	}
}
