/*
 * Resize-driven layout switcher that always rearranges the one panel given at construction.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.layout;

import javax.swing.JPanel;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.PanelContainer;

public class PanelLayoutSwitcher extends ResizeLayoutSwitcher {
	
	/**
	 * The panel that is emptied and handed to the PanelContainer whenever the layout changes.
	 */
	private JPanel panel;

	public PanelLayoutSwitcher(PanelContainer layoutHost, JPanel panel) {
		super(layoutHost);
		this.panel = panel;
	}

	@Override
	protected JPanel getContainer() {
		return this.panel;
	}

}
