/*
 * Forwards the ids supplied by an OrderSelection, read each time the action fires, to
 * WindowManager.openQuotesTables together with the title fixed at construction.
 */
package pl.telleza.epromak.professional.client.gui.zlecenia.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.professional.client.gui.WindowManager;

/**
 * Action opening windows for the entries supplied by an {@link OrderSelection}.
 */
public class OpenWindowAction implements ActionListener {

	private OrderSelection source;
	private String windowTitle;

	public OpenWindowAction(OrderSelection source, String windowTitle) {
		this.source = source;
		this.windowTitle = windowTitle;
	}

	public void actionPerformed(ActionEvent e) {
		String[] frames = source.getInstrumentIds();
		WindowManager.getInstance().openQuotesTables(frames, windowTitle);
	}
}
