/*
 * Saves the panel's user configuration in three steps that share state through the fields. prepare
 * flattens the preferences table into one string, process hands that string to the data provider,
 * and finish reports the outcome in the status bar. If process throws or is skipped, saved stays
 * false, so finish shows the save-error message.
 */
package com.solsario.fncharts;

import java.util.Enumeration;
import java.util.Hashtable;

final class ConfigSaveTask extends ChartTask {
	private final ChartPanel panel;
	private String serializedPrefs;
	private boolean saved;


	ConfigSaveTask(ChartPanel panel) {
		super(panel);
		this.panel = panel;
		this.serializedPrefs = null;
		this.saved = false;
	}

	public final void prepare() {
		panel.setStatusText(panel.chartModel.getSettings().lookup("msgSavingConfiguration"));

		// Get the preferences Hashtable from the panel
		Hashtable prefs = ChartPanel.buildUserConfigFor(panel);

		// Save preferences into serialized String
		StringBuffer str = new StringBuffer();
		Enumeration keys = prefs.keys();
		while (keys.hasMoreElements()) {
			String key = (String)(keys.nextElement());
			// Each entry becomes key=value followed by a trailing |, e.g. a=1|b=2|, in the table's
			// unspecified enumeration order; these are the separators ConfigLoadTask splits on.
			str.append(key).append("=").append((String)(prefs.get(key))).append("|");
		}
		serializedPrefs = str.toString();
	}

	public final void process() {
		if (serializedPrefs != null) {
			try {
				saved = panel.dataProvider.saveUserPreferences(serializedPrefs);
			}
			catch (Exception ignore) {
				ignore.printStackTrace();
			}
		}
	}

	public final void finish() {
		if (saved) {
			panel.setStatusText(panel.chartModel.getSettings().lookup("msgConfigurationSaved"));
		}
		else {
			panel.setStatusText(panel.chartModel.getSettings().lookup("msgConfigurationSaveError"));
		}
	}
}
