/*
 * Draws one clickable day number in the picker grid. DayGridPanel applies the mark methods in
 * order, so the last one called decides the font and colour. A click on an enabled label parses
 * its text back into the day number and passes it to the picker's selectDay. Hovering swaps in an
 * etched border and restores the previous one on exit.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.MouseInputListener;

class DayLabel
extends JLabel
implements MouseMotionListener, MouseInputListener {
	final DatePicker owner;
	private DatePicker picker;
	/**
	 * Holds the border from before hover, so a selected day's gray border comes back on exit.
	 */
	private Border savedBorder;

	public DayLabel(DatePicker owner, DatePicker picker, int day) {
		// The text is the bare day number, which mouseClicked parses back as an int.
		super(Integer.toString(day));
		this.owner = owner;
		this.picker=picker;
		setHorizontalAlignment(SwingConstants.CENTER);
		setFont(DatePicker.plainFont);
		addMouseListener(this);
	}

	public void markToday() {
		setFont(DatePicker.boldFont);
		setForeground(Color.RED);
	}

	/**
	 * The gray border survives hovering because mouseExited restores it from savedBorder.
	 */
	public void markSelected() {
		setFont(DatePicker.plainFont);
		setForeground(Color.BLUE);
		setBorder(BorderFactory.createLineBorder(Color.GRAY));
	}

	public void markOtherMonth() {
		setFont(DatePicker.plainFont);
		setForeground(Color.GRAY);
	}

	public void mouseClicked(MouseEvent e){
		if (isEnabled()){
			picker.selectDay(Integer.parseInt(getText()));
		}
	}
	public void mousePressed(MouseEvent e){}
	public void mouseReleased(MouseEvent e){}
	public void mouseEntered(MouseEvent e){
		savedBorder=getBorder();
		Border border=BorderFactory.createBevelBorder(0);
		setBorder(BorderFactory.createEtchedBorder());
	}
	public void mouseExited(MouseEvent e){
		setBorder(savedBorder);
	}
	public void mouseDragged(MouseEvent e){
	}
	public void mouseMoved(MouseEvent e){
	}
}
