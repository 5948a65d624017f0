/*
 * On every tab switch it logs the selected index, reads both tabs' fields into the shared model
 * and then recomputes the buttons. The order matters: updateButtons judges only the newly selected
 * tab, and it needs the model to be current first.
 */
package pl.telleza.epromak.professional.client.gui.transfers;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pl.telleza.epromak.professional.util.Logf;

public class TabChangeListener implements ChangeListener {
	private static final Logf log = new Logf(TabChangeListener.class);

	private TransferController controller;

	public TabChangeListener(TransferController controller) {
		super();
		this.controller = controller;
	}

	public void stateChanged(ChangeEvent e) {
		log.info("aktywna zakladka=" + ((TransferPanel) ((TransferView) controller.getWindow()).getDialogPanel()).getTabs().getSelectedIndex());

		((TransferView) controller.getWindow()).updateModel((TransferModel) controller.getData());
		((TransferView) controller.getWindow()).updateButtons((TransferModel) controller.getData());
	}

}
