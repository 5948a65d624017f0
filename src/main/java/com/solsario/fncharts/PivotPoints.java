package com.solsario.fncharts;

import javax.swing.JFrame;

/**
 * Six outputs: 0 marks pivot bars, 1 is P = (H + L + C) / 3, 2 and 3 are 2P - L and 2P - H, and 4
 * and 5 are P plus and minus the gap between 2 and 3, all floored at 0. E.g. H 110, L 90, C 100
 * gives 100, 110, 90, 120 and 80.
 */
class PivotPoints extends Indicator {
	// Data members
	private int mode = 3;
	private int period = 22;
	private boolean showCentre = true;
	private boolean showFirstLevels = true;
	private boolean showSecondLevels = false;
	private boolean trimLeading = false;

	/** Creates a new PivotPoints indicator.
	 * @param description  String the indicator will use to identify itself
	 * @param source       ChartData object through which the source data for the Indicator may be accessed
	 */
	public PivotPoints(String description, ChartData source) {
		super(description, 6, null, null, null, null, source);
		updateStartIndices();
	}

	/** Adjusts the startIndices[] values after initialisation.
	 */
	protected final void updateStartIndices() {
		startIndices[0] = 0;
		startIndices[1] = 0;
		startIndices[2] = 0;
		startIndices[3] = 0;
		startIndices[4] = 0;
		startIndices[5] = 0;
		if (outputs != null && outputs.length > 0 && 0 < outputs.length) {
			for (int i = 0; i < outputs[0].length; i++) {
				if (outputs[0][i] > 0) {
					startIndices[0] = i;
					startIndices[1] = i;
					startIndices[2] = i;
					startIndices[3] = i;
					startIndices[4] = i;
					startIndices[5] = i;
					break;
				}
			}
		}
	}

	/** Sets up the outputs[] array with the output values corresponding to all of the input values.
	 */
	protected final void computeOutputs() {
		int keyInterval;
		PivotPoints pivotPointsIndicator = this;

		// Fetch source data
		double[] days = pivotPointsIndicator.source.getDates();
		double[] high = pivotPointsIndicator.source.getHigh();
		double[] low = pivotPointsIndicator.source.getLow();
		double[] close = pivotPointsIndicator.source.getClose();

		if (days == null || high == null || low == null || close == null) {
			pivotPointsIndicator.outputs = null;
			return;
		}

		// Check for allowed modes
		if ((keyInterval = pivotPointsIndicator.source.getPeriod()) == 100003
				&& (pivotPointsIndicator.mode == 1
						|| pivotPointsIndicator.mode == 2)) {
			pivotPointsIndicator.outputs = null;
			return;
		}
		if (keyInterval == 100002 && pivotPointsIndicator.mode == 1) {
			pivotPointsIndicator.outputs = null;
			return;
		}

		// Set up outputs[][]
		pivotPointsIndicator.outputs = new double[outputCount][close.length];
		double[] readHigh = new double[high.length];
		double[] readLow = new double[low.length];
		double[] readClose = new double[close.length];
		// Modes as set in canEdit: 0 is a fixed bar count, 1 daily, 2 weekly and 3 monthly. Any
		// other mode writes no readings, so outputs end up null.
		switch (pivotPointsIndicator.mode) {
			case 0: {
				int period = pivotPointsIndicator.period;
				double[] h = high;
				double[] l = low;
				double[] rHigh = readHigh;
				double[] rLow = readLow;
				double[] rClose = readClose;
				// Groups are counted back from the last bar, so the newest group is full and the
				// oldest may be short. E.g. 50 bars at period 22 put pivots on bars 49, 27 and 5.
				// period must be at least 1 for the loop to step back.
				for (int i = close.length - 1; i >= 0; i -= period) {
					// Find the highest high and lowest low for this pivot period
					double maxHigh = h[i];
					double minLow = l[i];
					int j = i - 1;
					while (j >= 0 && j > i - period) {
						maxHigh = Math.max(h[j], maxHigh);
						minLow = Math.min(l[j], minLow);
						j--;
					}
					// Set the pivot's high and low values here and fill in the closes
					rHigh[i] = maxHigh;
					rLow[i] = minLow;
					rClose[i] = close[i];
				}
			}
			break;

			case 1: {
				// Unless blocked, the last bar also gets the values of the period still in progress
				boolean blockLastBar = pivotPointsIndicator.source.isLastBarOpen();
				double[] h = high;
				double[] l = low;
				double[] rHigh = readHigh;
				double[] rLow = readLow;
				double[] rClose = readClose;
				double[] dates = days;
				if (days.length <= 0) break;
				int month = (int)dates[0];
				double maxHigh = h[0];
				double minLow = l[0];

				for (int i = 0; i < close.length; i++) {
					int tempMonth;
					// Bars whose dates share an integer part form one day. When that changes, the
					// finished day's range is stored on its last bar, i - 1.
					if ((tempMonth = (int)dates[i]) != month) {
						if (i > 0) {
							rHigh[i - 1] = maxHigh;
							rLow[i - 1] = minLow;
							rClose[i - 1] = close[i - 1];
						}
						maxHigh = h[i];
						minLow = l[i];
						// The last group has no later change to close it, so it is stored here
						// unless the source blocks the last bar.
						if (!blockLastBar && i == close.length - 1) {
							rHigh[i] = maxHigh;
							rLow[i] = minLow;
							rClose[i] = close[i];
						}
					} else {
						maxHigh = Math.max(h[i], maxHigh);
						minLow = Math.min(l[i], minLow);
						if (!blockLastBar && i == close.length - 1) {
							rHigh[i] = maxHigh;
							rLow[i] = minLow;
							rClose[i] = close[i];
						}
					}
					month = tempMonth;
				}
			}
			break;

			case 2: {
				// Unless blocked, the last bar also gets the values of the period still in progress
				boolean blockLastBar = pivotPointsIndicator.source.isLastBarOpen();
				double[] h = high;
				double[] l = low;
				double[] rHigh = readHigh;
				double[] rLow = readLow;
				double[] rClose = readClose;
				double[] dates = days;
				if (days.length <= 0) break;
				FnCalendar calendar = new FnCalendar((int)dates[0]);
				int week = calendar.getWeekNumber();
				double maxHigh = h[0];
				double minLow = l[0];

				for (int i = 0; i < close.length; i++) {
					calendar.setFromDayCount((double)(int)dates[i]);
					int tempWeek;
					if ((tempWeek = calendar.getWeekNumber()) != week) {
						if (i > 0) {
							rHigh[i - 1] = maxHigh;
							rLow[i - 1] = minLow;
							rClose[i - 1] = close[i - 1];
						}
						maxHigh = h[i];
						minLow = l[i];
						// A week still in progress is stored only when the calendar also reports
						// isLastWeek.
						if (!blockLastBar && i == close.length - 1 && calendar.isLastWeek()) {
							rHigh[i] = maxHigh;
							rLow[i] = minLow;
							rClose[i] = close[i];
						}
					} else {
						maxHigh = Math.max(h[i], maxHigh);
						minLow = Math.min(l[i], minLow);
						if (!blockLastBar && i == close.length - 1 && calendar.isLastWeek()) {
							rHigh[i] = maxHigh;
							rLow[i] = minLow;
							rClose[i] = close[i];
						}
					}
					week = tempWeek;
				}
			}
			break;

			case 3: {
				// Unless blocked, the last bar also gets the values of the period still in progress
				boolean blockLastBar = pivotPointsIndicator.source.isLastBarOpen();
				double[] h = high;
				double[] l = low;
				double[] rHigh = readHigh;
				double[] rLow = readLow;
				double[] rClose = readClose;
				double[] dates = days;
				if (days.length <= 0) break;
				FnCalendar calendar = new FnCalendar((int)dates[0]);
				int month = calendar.getTotalMonths();
				double maxHigh = h[0];
				double minLow = l[0];

				for (int i = 0; i < close.length; i++) {
					calendar.setFromDayCount((double)(int)dates[i]);
					int tempMonth;
					if ((tempMonth = calendar.getTotalMonths()) != month) {
						if (i > 0) {
							rHigh[i - 1] = maxHigh;
							rLow[i - 1] = minLow;
							rClose[i - 1] = close[i - 1];
						}
						maxHigh = h[i];
						minLow = l[i];
						// Likewise, the running month is stored only on its last day.
						if (!blockLastBar && i == close.length - 1 && calendar.isLastDayOfMonth()) {
							rHigh[i] = maxHigh;
							rLow[i] = minLow;
							rClose[i] = close[i];
						}
					} else {
						maxHigh = Math.max(h[i], maxHigh);
						minLow = Math.min(l[i], minLow);
						if (!blockLastBar && i == close.length - 1 && calendar.isLastDayOfMonth()) {
							rHigh[i] = maxHigh;
							rLow[i] = minLow;
							rClose[i] = close[i];
						}
					}
					month = tempMonth;
				}
			}
			break;

			default:
				break;
		}

		// Mark the pivot bars and compute their pivot values
		for (int i = 0; i < close.length; i++) {
			// All three readings must be positive, which excludes bars never written and any zero
			// or negative price.
			if (readHigh[i] > 0 && readLow[i] > 0 && readClose[i] > 0) {
				pivotPointsIndicator.outputs[0][i] = 1;
				pivotPointsIndicator.outputs[1][i] = (readHigh[i] + readLow[i] + readClose[i]) / 3.0;
			}
		}
		// Extend each pivot and its support and resistance levels up to the next pivot
		for (int i = 0; i < pivotPointsIndicator.outputs[0].length; i++) {
			if (pivotPointsIndicator.outputs[0][i] > 0) {
				for (int j = i; j < pivotPointsIndicator.outputs[0].length; j++) {
					// Levels use the pivot bar's own readings. Statement order matters because
					// outputs 4 and 5 reuse outputs 2 and 3 just written for j.
					pivotPointsIndicator.outputs[2][j] = Math.max(0, 2.0 * pivotPointsIndicator.outputs[1][i] - readLow[i]);
					pivotPointsIndicator.outputs[3][j] = Math.max(0, 2.0 * pivotPointsIndicator.outputs[1][i] - readHigh[i]);
					pivotPointsIndicator.outputs[4][j] = Math.max(0, pivotPointsIndicator.outputs[1][i] - pivotPointsIndicator.outputs[3][j] + pivotPointsIndicator.outputs[2][j]);
					pivotPointsIndicator.outputs[5][j] = Math.max(0, pivotPointsIndicator.outputs[1][i] - (pivotPointsIndicator.outputs[2][j] - pivotPointsIndicator.outputs[3][j]));
					// This check must run before the centre is copied. Non-pivot bars still hold 0
					// in outputs[1] here, so the next positive value is the next pivot, whose own
					// pass takes over.
					if (j > i && pivotPointsIndicator.outputs[1][j] > 0) break;
					pivotPointsIndicator.outputs[1][j] = pivotPointsIndicator.outputs[1][i];
				}
			}
		}

		// If required, keep only the outputs from the most recent pivot onwards
		if (pivotPointsIndicator.trimLeading) {
			// Walking backwards, started is set after the zeroing test, so the most recent pivot
			// bar itself is kept.
			boolean started = false;
			for (int i = pivotPointsIndicator.outputs[1].length - 1; i >= 0; i--) {
				if (started) {
					pivotPointsIndicator.outputs[0][i] = 0;
					pivotPointsIndicator.outputs[1][i] = 0;
					pivotPointsIndicator.outputs[2][i] = 0;
					pivotPointsIndicator.outputs[3][i] = 0;
					pivotPointsIndicator.outputs[4][i] = 0;
					pivotPointsIndicator.outputs[5][i] = 0;
				}
				if (pivotPointsIndicator.outputs[0][i] > 0) {
					started = true;
				}
			}
		}

		// Zero out unwanted values if required
		if (!pivotPointsIndicator.showCentre) {
			for (int i = 0; i < pivotPointsIndicator.outputs[1].length; i++) {
				pivotPointsIndicator.outputs[1][i] = 0;
			}
		}
		if (!pivotPointsIndicator.showFirstLevels) {
			for (int i = 0; i < pivotPointsIndicator.outputs[1].length; i++) {
				pivotPointsIndicator.outputs[2][i] = 0;
				pivotPointsIndicator.outputs[3][i] = 0;
			}
		}
		if (!pivotPointsIndicator.showSecondLevels) {
			for (int i = 0; i < pivotPointsIndicator.outputs[1].length; i++) {
				pivotPointsIndicator.outputs[4][i] = 0;
				pivotPointsIndicator.outputs[5][i] = 0;
			}
		}

		// Remove the outputs if no pivot was set above
		boolean outputSet = false;
		for (int i = 0; i < pivotPointsIndicator.outputs[0].length; i++) {
			if (pivotPointsIndicator.outputs[0][i] > 0) {
				outputSet = true;
				break;
			}
		}
		// Only a total absence of pivot bars clears the outputs. Hidden levels alone do not.
		if (!outputSet) {
			pivotPointsIndicator.outputs = null;
		}

		// Start indices move to the first pivot bar, or stay 0 when outputs are null.
		pivotPointsIndicator.updateStartIndices();
	}

	/** Displays a modal dialog to edit Indicator parameters.
	 * Returns true if the new parameters were 'accepted'.
	 * @param parentFrame       JFrame that owns the dialog
	 * @param localizedStrings  LocalizedStrings used by the dialog
	 * @return true if the newly defined parameters were accepted for use
	 */
	public final boolean canEdit(JFrame parentFrame, LocalizedStrings localizedStrings) {
		// Display the dialog and accept any new settings
		SettingsPanel settingsPanel = new SettingsPanel(this, localizedStrings);
		ChartWindow dialog = new ChartWindow(parentFrame, name, localizedStrings, settingsPanel);
		dialog.setVisible(true);
		if (dialog.isConfirmed()) {
			if (settingsPanel.monthlyButton.isSelected()) {
				this.mode = 3;
			} else if (settingsPanel.weeklyButton.isSelected()) {
				this.mode = 2;
			} else if (settingsPanel.dailyButton.isSelected()) {
				this.mode = 1;
			} else if (settingsPanel.periodButton.isSelected()) {
				this.mode = 0;
			}
			try {
				// Unparseable text keeps the previous period.
				this.period = Integer.parseInt(settingsPanel.periodField.getText());
			} catch (NumberFormatException ex) {}
			this.showCentre = settingsPanel.centreCheckBox.isSelected();
			this.showFirstLevels = settingsPanel.firstLevelsCheckBox.isSelected();
			this.showSecondLevels = settingsPanel.secondLevelsCheckBox.isSelected();
			this.trimLeading = settingsPanel.trimLeadingCheckBox.isSelected();
			dirty = true;
		}

		// Return true if the parameters were accepted, false otherwise
		return dialog.isConfirmed();
	}

	/** Returns true, as this indicator is drawn in a custom manner.
	 * @return boolean true
	 */
	public final boolean isCustomDrawn() {
		return true;
	}

	/** Sets up the parameters of the Indicator according to the passed String, 'values'.
	 * @param values  String containing parameter's values
	 */
	public final void setValues(String values) {
		DelimitedLine line = new DelimitedLine(",");
		line.split(values);
		// Exactly six comma-separated tokens, in valuesToString order, are required; otherwise
		// nothing changes.
		if (line.tokens.size() != 6) {
			return;
		}

		String item = line.tokenAt(0);
		if (item != null) {
			try {
				this.mode = Integer.parseInt(item);
			} catch (NumberFormatException ex) {}
		}
		// Unparseable tokens keep the previous value. A mode outside 0..3 becomes 3, and a period
		// outside 1..999 becomes 22.
		if (this.mode < 0 || this.mode > 3) {
			this.mode = 3;
		}
		item = line.tokenAt(1);
		if (item != null) {
			try {
				this.period = Integer.parseInt(item);
			} catch (NumberFormatException ex) {}
		}
		if (this.period <= 0 || this.period > 999) {
			this.period = 22;
		}
		// Flags are true only for the exact token "1".
		if ("1".equals(line.tokenAt(2))) {
			this.showCentre = true;
		} else {
			this.showCentre = false;
		}
		if ("1".equals(line.tokenAt(3))) {
			this.showFirstLevels = true;
		} else {
			this.showFirstLevels = false;
		}
		if ("1".equals(line.tokenAt(4))) {
			this.showSecondLevels = true;
		} else {
			this.showSecondLevels = false;
		}
		if ("1".equals(line.tokenAt(5))) {
			this.trimLeading = true;
		} else {
			this.trimLeading = false;
		}
		dirty = true;
	}

	/** Returns a String representation of the indicator's values (parameters).
	 * @return String representation of indicator's values (parameters)
	 */
	public final String valuesToString() {
		// Field order must match setValues: mode, period, then the four flags as 1 or 0.
		StringBuffer s = new StringBuffer();
		s.append(this.mode);
		s.append(",");
		s.append(this.period);
		s.append(",");
		s.append(this.showCentre ? 1 : 0);
		s.append(",");
		s.append(this.showFirstLevels ? 1 : 0);
		s.append(",");
		s.append(this.showSecondLevels ? 1 : 0);
		s.append(",");
		s.append(this.trimLeading ? 1 : 0);

		return s.toString();
	}

	// Member access methods
	static int getMode(PivotPoints indicator) {
		return indicator.mode;
	}

	static int getPeriod(PivotPoints indicator) {
		return indicator.period;
	}

	static boolean isShowCentre(PivotPoints indicator) {
		return indicator.showCentre;
	}

	static boolean isShowFirstLevels(PivotPoints indicator) {
		return indicator.showFirstLevels;
	}

	static boolean isShowSecondLevels(PivotPoints indicator) {
		return indicator.showSecondLevels;
	}

	static boolean isTrimLeading(PivotPoints indicator) {
		return indicator.trimLeading;
	}
}
