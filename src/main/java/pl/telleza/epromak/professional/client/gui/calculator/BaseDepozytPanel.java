/*
 * Abstract panel base that holds a CollapsiblePanel model and an AbstractLayoutPanel controller
 * for subclasses. Both stay null until setModel and setController are called.
 */
package pl.telleza.epromak.professional.client.gui.calculator;

import javax.swing.JPanel;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.collapsible.CollapsiblePanel;

public abstract class BaseDepozytPanel extends JPanel {
	
	protected AbstractLayoutPanel controller;
	protected CollapsiblePanel model;

	public void setModel(CollapsiblePanel panel) {
		this.model = panel;
	}

	public void setController(AbstractLayoutPanel ctrl) {
		this.controller = ctrl;
	}

}
