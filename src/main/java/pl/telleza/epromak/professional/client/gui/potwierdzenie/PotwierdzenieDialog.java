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

	public void applyData(PotwierdzenieData data) {
	}

	public void loadData(PotwierdzenieData dispositionData) {
	}

	/**
	 * A fixed initial size of 520 by 250 pixels.
	 */
	@Override
	protected Dimension getDialogSize() {
		Dimension dim = new Dimension();
		dim.width = 520;
		dim.height = 250;
		return dim;
	}

	/**
	 * createDialogPanel delegates here. The presenter casts the dialog's panel to PotwierdzeniePanel, so
	 * an override must keep returning that type.
	 */
	protected PotwierdzeniePanel createFormPanel() {
		return new PotwierdzeniePanel();
	}

	public void displayData(PotwierdzenieData data) {
	}

	@Override
	protected JPanel createDialogPanel() {
		return createFormPanel();
	}

	/**
	 * The framework hooks below only delegate to the typed methods above.
	 */
	@Override
	public void loadData(Object data) {
		loadData((PotwierdzenieData) data);
	}

	@Override
	public void beginAction(Object data) {
		applyData((PotwierdzenieData) data);
	}

	@Override
	public void endAction(Object data) {
		displayData((PotwierdzenieData) data);
	}
}
