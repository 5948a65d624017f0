package pl.telleza.epromak.professional.client.gui.potwierdzenie;

import java.awt.Dimension;

import javax.swing.JPanel;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;

/**
 * 
 * Dialog pobierania potwierdzenia.
 * 
 */
public class PotwierdzenieDialog extends AbstractFormDialog<PotwierdzenieData> {

	public PotwierdzenieDialog(String title) {
		initialize(title);
	}

	@Override
	public void applyData(PotwierdzenieData data) {
	}

	@Override
	public void loadData(PotwierdzenieData dispositionData) {
	}

	/**
	 * A fixed initial size of 520 by 250 pixels.
	 */
	@Override
	protected Dimension preferredSize() {
		Dimension dim = new Dimension();
		dim.width = 520;
		dim.height = 250;
		return dim;
	}

	/**
	 * createPanel delegates here. The presenter casts the dialog's panel to PotwierdzeniePanel, so
	 * an override must keep returning that type.
	 */
	protected PotwierdzeniePanel createFormPanel() {
		return new PotwierdzeniePanel();
	}

	@Override
	public void displayData(PotwierdzenieData data2) {
	}

	@Override
	protected JPanel createPanel() {
		return createFormPanel();
	}
}
