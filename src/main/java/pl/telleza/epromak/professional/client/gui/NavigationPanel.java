/*
 * Builds the header row of a date picker popup and turns clicks on its four buttons into a shifted
 * month that it hands to the owning DatePicker through refresh. The panel keeps its own calendar,
 * filled only by setCalendar. A click clones that calendar, moves the clone and passes the clone
 * on, so the stored month changes only when setCalendar is called again. The label shows whatever
 * calendar updateDisplay receives, with its text looked up through picker.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Top row of the calendar popup: previous year and month buttons, the shown month and year, and
 * next month and year buttons. Each button moves the shown month and rebuilds the day grid.
 */
class NavigationPanel
extends JPanel implements ActionListener {
	final DatePicker owner;
	private DatePicker picker;
	private Calendar calendar = new GregorianCalendar();
	private final JLabel monthLabel = new JLabel("", SwingConstants.CENTER);
	private final JButton prevYear = new JButton("<<");
	private final JButton prevMonth = new JButton("<");
	private final JButton nextMonth = new JButton(">");
	private final JButton nextYear = new JButton(">>");

	public NavigationPanel(DatePicker owner, DatePicker picker) {
		super(new BorderLayout());
		this.owner = owner;
		this.picker = picker;
		JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		prevYear.setToolTipText(picker.getMessage("pre.year", ""));
		prevMonth.setToolTipText(picker.getMessage("pre.mon", ""));
		nextMonth.setToolTipText(picker.getMessage("next.mon", ""));
		nextYear.setToolTipText(picker.getMessage("next.year", ""));
		JButton[] buttons = { prevYear, prevMonth, nextMonth, nextYear };
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setFont(DatePicker.plainFont);
			// Not focusable, so clicking a button does not pull keyboard focus away from the rest
			// of the popup.
			buttons[i].setFocusable(false);
			buttons[i].addActionListener(this);
		}
		left.add(prevYear);
		left.add(prevMonth);
		right.add(nextMonth);
		right.add(nextYear);
		monthLabel.setFont(DatePicker.boldFont);
		add(left, BorderLayout.WEST);
		add(monthLabel, BorderLayout.CENTER);
		add(right, BorderLayout.EAST);
	}

	/**
	 * A null calendar keeps the current month.
	 */
	public void setCalendar(Calendar c) {
		if (c != null) {
			calendar.setTime(c.getTime());
		}
	}

	/**
	 * Shows "month year" of the given calendar, or of the current one when it is null.
	 */
	public void updateDisplay(Calendar c) {
		Calendar shown = c != null ? c : calendar;
		// Calendar.MONTH is zero-based, so January looks up the key month.0 and December looks up
		// month.11.
		monthLabel.setText(picker.getMessage("month." + shown.get(Calendar.MONTH), "") + " " + shown.get(Calendar.YEAR));
	}

	public void actionPerformed(ActionEvent e) {
		Calendar c = (Calendar) calendar.clone();
		if (e.getSource() == prevYear) {
			// Calendar.add carries over: one month back from January gives December of the
			// previous year, and a day beyond the new month's length is clamped to that month's
			// last day.
			c.add(Calendar.YEAR, -1);
		} else if (e.getSource() == prevMonth) {
			c.add(Calendar.MONTH, -1);
		} else if (e.getSource() == nextMonth) {
			c.add(Calendar.MONTH, 1);
		} else if (e.getSource() == nextYear) {
			c.add(Calendar.YEAR, 1);
		}
		owner.refresh(c);
	}
}
