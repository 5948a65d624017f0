/*
 * Closes one chart window: whenever this Swing action fires, it disposes the window passed to its
 * constructor.
 */
package com.solsario.fncharts;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * action that disposes the ChartWindow
 */
final class CloseAction2 extends AbstractAction {
 
	private final ChartWindow window;
 
	CloseAction2 ( ChartWindow window ) {
		this.window = window;
	}
 
	public final void actionPerformed ( ActionEvent e ) {
		window.dispose();
	}
 
} // class CloseAction2
