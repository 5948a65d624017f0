package pl.telleza.epromak.professional.client.gui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

/**
 * Refreshes the model on key press, type and release, so one keystroke causes three refreshes. A
 * model that is not a Refreshable throws ClassCastException.
 */
class FilterTextField extends JTextField implements KeyListener {

	final ListPanel owner;

	public FilterTextField(ListPanel listPanel, int visibleColumns) {
		super(visibleColumns);
		this.owner = listPanel;
		this.addKeyListener(this);
	}

	@Override
	public void keyTyped(KeyEvent arg0) {
		((Refreshable) owner.list.getModel()).refresh();
	}

	@Override
	public void keyPressed(KeyEvent arg0) {
		((Refreshable) owner.list.getModel()).refresh();
	}

	@Override
	public void keyReleased(KeyEvent arg0) {
		((Refreshable) owner.list.getModel()).refresh();
	}

}
