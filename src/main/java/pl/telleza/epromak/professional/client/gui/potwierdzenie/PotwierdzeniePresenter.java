/*
 * Builds the confirmation dialog from the PotwierdzenieData passed to the constructor.
 * createDialog, reached through newWindow, creates the dialog with a localized title, takes its
 * panel and copies the title, disposition id, amount and account number into it. The other
 * framework hooks forward to typed methods that do nothing, and createData yields null.
 */
package pl.telleza.epromak.professional.client.gui.potwierdzenie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JComponent;

import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.WindowController;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;

/**
 * 
 * Kontroler dialogu pobierania potwierdzenia.
 * 
 */
public class PotwierdzeniePresenter extends WindowController<PotwierdzenieDialog, PotwierdzenieData> implements ActionListener {

	/**
	 * Resolved through I18n once, when the presenter is constructed.
	 */
	private String title = I18n.getMessage("Pobierz.potwierdzenie");

	/**
	 * Assigned in createDialog, so populateFields can only run after that assignment.
	 */
	private PotwierdzeniePanel panel;

	private PotwierdzenieData confirmationData;

	public PotwierdzeniePresenter(PotwierdzenieData data) {
		this.confirmationData = data;
	}

	public void onDialogChanged(PotwierdzenieDialog dialog) {
	}

	public PotwierdzenieData createModel() {
		return null;
	}

	public void showData(PotwierdzenieData dispositionData) {
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

	public void applyData(PotwierdzenieData data) {
	}

	/**
	 * type, parameters and target are not used; each call builds a new dialog and replaces the
	 * stored panel.
	 */
	public PotwierdzenieDialog createDialog(int type, Properties parameters, JComponent target) {
		PotwierdzenieDialog dialog = new PotwierdzenieDialog(title);
		// The cast relies on getDialogPanel returning the panel that PotwierdzenieDialog.createDialogPanel
		// built, which is always a PotwierdzeniePanel.
		panel = (PotwierdzeniePanel) dialog.getDialogPanel();
		populateFields(dialog);
		panel.getTitleArea().setEditable(false);
		return dialog;
	}

	/**
	 * Requires confirmationData and its dispositionId to be non-null, since toString is called on the id.
	 */
	private void populateFields(PotwierdzenieDialog dialog) {
		panel.getTitleArea().setText(confirmationData.getTitle());
		panel.getDispositionIdField().setText(confirmationData.getDispositionId().toString());
		// The amount goes to the numeric field as a BigDecimal; title and account number are set
		// as given.
		panel.getAmountField().setNumberValue(confirmationData.getAmount());
		panel.getAccountNumberField().setText(confirmationData.getAccountNumber());
	}

	/**
	 * The framework hooks below only delegate to the typed methods above.
	 */
	@Override
	public AbstractFormDialog newWindow(int type, Properties parameters, JComponent target) {
		return createDialog(type, parameters, target);
	}

	@Override
	public Object createData() {
		// Returns the null from createModel; the presenter works from the data given at
		// construction instead.
		return createModel();
	}

	@Override
	public void setupView(Object dialog) {
		onDialogChanged((PotwierdzenieDialog) dialog);
	}

	@Override
	public void loadData(Object data) {
		showData((PotwierdzenieData) data);
	}

	@Override
	public void release(Object data) {
		applyData((PotwierdzenieData) data);
	}
}
