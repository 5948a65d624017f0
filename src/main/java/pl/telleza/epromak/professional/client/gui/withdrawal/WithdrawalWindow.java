/*
 * Dialog that hosts a WithdrawalPanel at a fixed 630 by 250 pixel size; createDialogPanel returns
 * a new panel, which the controller reads back through getDialogPanel. The loadData, beginAction
 * and endAction hooks cast their argument to WithdrawalModel and pass it to methods that do
 * nothing.
 */
package pl.telleza.epromak.professional.client.gui.withdrawal;

import java.awt.Dimension;

import javax.swing.JPanel;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;

/**
 * <p>
 * Okno w którym wyświetlany jest układ graficzny panelu - WithdrawalPanel
 */
public class WithdrawalWindow extends AbstractFormDialog {

	/**
	 * Konstruktor
	 * 
	 * @param title
	 *            - tytuł  okna
	 */
	public WithdrawalWindow(String title) {
		initialize(title);
	}

	public void setModel(WithdrawalModel withdrawalModel) {
	}

	public void clearModel(WithdrawalModel withdrawalModel) {
	}

	@Override
	protected Dimension getDialogSize() {
		Dimension defaultSize = new Dimension();
		// The panel pins its buttons to the bottom-right edges, so this width and height decide
		// where they appear.
		defaultSize.width = 630;
		defaultSize.height = 250;
		return defaultSize;
	}

	protected WithdrawalPanel applyOwnerState() {
		return new WithdrawalPanel();
	}

	public void attachModel(WithdrawalModel model) {
	}

	@Override
	public void loadData(Object data) {
		WithdrawalModel model = (WithdrawalModel) data;
		attachModel(model);
	}

	@Override
	protected JPanel createDialogPanel() {
		return applyOwnerState();
	}

	@Override
	public void endAction(Object data) {
		WithdrawalModel model = (WithdrawalModel) data;
		clearModel(model);
	}

	@Override
	public void beginAction(Object data) {
		WithdrawalModel model = (WithdrawalModel) data;
		setModel(model);
	}
}
