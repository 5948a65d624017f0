/*
 * Builds one month's day grid for DatePicker: a seven-column header of localized weekday names,
 * blank cells up to the first day's column, then one DayLabel per day. Each label is compared with
 * the picker's selection and the current date to mark it, and it is disabled when the owner's date
 * filter rejects that day. The picker replaces the whole panel on each refresh instead of updating
 * it.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

class DayGridPanel
extends JPanel {
	/**
	 * owner supplies the date filter and is handed to each label; picker supplies the messages and
	 * the selection.
	 */
	final DatePicker owner;
	private DatePicker picker;

	public DayGridPanel(DatePicker owner, DatePicker picker, Calendar d) {
		super();
		this.owner = owner;
		this.picker = picker;
		// Zero rows lets GridLayout add as many rows as seven columns need.
		GridLayout g = new GridLayout();
		g.setColumns(7);
		g.setRows(0);
		this.setLayout(g);
		for (int i = 0; i < 7; i++) {
			JLabel l = new JLabel(picker.getMessage("week." + i, ""));
			l.setHorizontalAlignment(SwingConstants.CENTER);
			// Column 0 is Sunday (DAY_OF_WEEK 1) and column 6 is Saturday.
			if (i == 0) {
				l.setForeground(Color.RED);
			} else if (i == 6) {
				l.setForeground(Color.gray);
			}
			add(l);
		}

		fillDays(d);

		this.setPreferredSize(new Dimension(200, 120));
	}

	private void fillDays(Calendar d) {
		Calendar t = new GregorianCalendar();
		int tday = t.get(Calendar.DATE);
		int tmonth = t.get(Calendar.MONTH);
		int tyear = t.get(Calendar.YEAR);

		t.clear(Calendar.HOUR);
		t.clear(Calendar.MINUTE);
		t.clear(Calendar.MILLISECOND);
		
		// -1 matches no day, month or year in the loop, so nothing is marked when there is no
		// selection.
		int selectedDay = -1;
		int selectedMonth = -1;
		int selectedYear = -1;

		if (picker.selectedCalendar != null) {
			selectedDay = picker.selectedCalendar.get(Calendar.DATE);
			selectedMonth = picker.selectedCalendar.get(Calendar.MONTH);
			selectedYear = picker.selectedCalendar.get(Calendar.YEAR);
		}

		int day = d.get(Calendar.DATE);
		int month = d.get(Calendar.MONTH);
		int year = d.get(Calendar.YEAR);

		// number of empty cells before the first day of the month
		int td = (day - d.get(Calendar.DAY_OF_WEEK)) % 7;
		// td can be negative because Java's % keeps the sign, and the second % 7 brings off into
		// 0..6. E.g. day 15 on a Wednesday (4): td=11%7=4, off=3; day 1 on a Saturday (7): td=-6,
		// off=13%7=6.
		int off = (7 - td) % 7;

		int days = d.getActualMaximum(Calendar.DAY_OF_MONTH);

		for (int i = 0; i < off; i++) {
			add(new JLabel(""));
		}

		// cnt is the 1-based cell position after the header, so cnt % 7 of 1 is the Sunday column
		// and 0 is the Saturday column.
		int cnt = off;
		Calendar ct = Calendar.getInstance();
		for (int i = 1; i <= days; i++) {
			cnt++;
			DayLabel l = new DayLabel(this.owner, picker, i);
			// Midnight of day i, the instant checked by the date filter.
			ct.set(year, month, i, 0, 0, 0);
			ct.clear(Calendar.MILLISECOND);

			if (selectedDay == i && selectedMonth == month
					&& selectedYear == year) {
				l.markSelected();
			}
			if (tday == i && tmonth == month && tyear == year) {
				l.markToday();
			}
			// Greys the first and last columns; running after the other markers, it overrides
			// their font and colour but keeps the selected border.
			if ((cnt % 7) == 0 || (cnt % 7 == 1)) {
				l.markOtherMonth();
			}
			// Disabled labels ignore clicks in DayLabel.mouseClicked.
			if (this.owner.dateFilter != null
					&& this.owner.dateFilter != null
					&& !this.owner.dateFilter.isAvailable(ct.getTime())) {
				l.setEnabled(false);
			}

			add(l);
		}

	}
}
