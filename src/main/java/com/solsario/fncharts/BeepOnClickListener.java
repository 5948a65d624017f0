/*
 * Sounds the platform beep through the AWT default toolkit on each mouse press; other mouse events
 * do nothing.
 */
package com.solsario.fncharts;

import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class BeepOnClickListener extends MouseAdapter {
	BeepOnClickListener(ChartPanel panel) {
		super();
	}

	public final void mousePressed(MouseEvent ev) {
		Toolkit.getDefaultToolkit().beep();
	}
}
