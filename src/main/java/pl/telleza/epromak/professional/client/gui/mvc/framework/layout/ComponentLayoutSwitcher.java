/*
 * Resize-driven layout switcher whose rearranged panel is the data panel of its ButtonPanel owner.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.layout;

import javax.swing.JPanel;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ButtonPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.PanelContainer;

public class ComponentLayoutSwitcher extends ResizeLayoutSwitcher {

	private ButtonPanel owner;

	public ComponentLayoutSwitcher(PanelContainer layoutHost, ButtonPanel owner) {
		super(layoutHost);
		this.owner = owner;
	}

	@Override
	protected JPanel getContainer() {
		// Looked up at each layout switch rather than stored, so a data panel the owner replaces
		// is used from the next switch on.
		return this.owner.getDataPanel();
	}

}
