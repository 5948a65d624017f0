/*
 * Drives the withdrawal form: builds the window, wires the panel's four buttons to itself, starts
 * the account lookup, and handles balance requests, clearing, validation and registration.
 * createWindow must run first, since it sets the panel that every other method and callback reads.
 * A valid, confirmed request reads the form values, disposes the window, then sends the
 * registration, whose callback opens the confirmation view. getModel returns null and the setModel
 * and clearModel hooks do nothing, so form state lives only in the panel's components.
 */
package pl.telleza.epromak.professional.client.gui.withdrawal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.WindowController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.util.Logf;

public class WithdrawalController extends WindowController implements ActionListener {
	static final Logf log = new Logf(WithdrawalController.class);
	/**
	 * Set by createWindow and null until then; actionPerformed and all callbacks depend on it.
	 */
	WithdrawalPanel panel;
	private String title;
	String transferPlaceholder;

	public WithdrawalController() {
		title = I18n.getMessage("Pobierz.tytul");
		transferPlaceholder = I18n.getMessage("Pobierz.przelew");
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Sources are compared by identity, so only the four components registered in createWindow
		// trigger work; the amount button fetches the balance at once, while the balance button
		// asks for confirmation first.
		if (event.getSource() == panel.getAmountButton().getButton()) {
			requestBalance();
		}

		if (event.getSource() == panel.getBalanceButton()) {
			confirmBalanceQuery();
		}

		if (event.getSource() == panel.getClearButton()) {
			clearFields();
		}

		if (event.getSource() == panel.getConfirmButton()) {
			validateInput();
		}
	}

	public void attachFocusListener(final WithdrawalWindow window) {
		panel.getDescriptionArea().addFocusListener(new PlaceholderFocusListener(this));
	}

	public WithdrawalModel getModel() {
		return null;
	}

	public void setModel(WithdrawalModel model) {
	}

	public void clearModel(WithdrawalModel model) {
	}

	public WithdrawalWindow createWindow(int windowType, Properties props, JComponent callerComponent) {
		WithdrawalWindow window = new WithdrawalWindow(title);
		panel = (WithdrawalPanel) window.getDialogPanel();
		// initView starts the account lookup and disables confirm and clear, so those buttons stay
		// off until AccountCallback enables them.
		initView(window);
		panel.getAmountButton().getButton().addActionListener(this);
		panel.getBalanceButton().addActionListener(this);
		panel.getClearButton().addActionListener(this);
		panel.getConfirmButton().addActionListener(this);
		return window;
	}

	private void initView(WithdrawalWindow window) {
		panel.getDescriptionArea().setText(transferPlaceholder);
		panel.getConfirmButton().setEnabled(false);
		panel.getClearButton().setEnabled(false);
		loadBalance();
	}

	private void loadBalance() {
		// Calls getRachunekDoPobran, not a balance service; the reply goes to AccountCallback.
		ServiceLocator.daneServiceFacade.getRachunekDoPobran(new AccountCallback(this));
	}

	private void clearFields() {
		// Restores the placeholder rather than emptying the area, matching what
		// PlaceholderFocusListener puts back; the account field is kept.
		panel.getDescriptionArea().setText(transferPlaceholder);
		panel.getAmountButton().getTextField().setText(null);
		panel.getAmountField().setText(null);
	}

	private void validateInput() {
		// Checks run in order and stop at the first failure: length over 140, then a full-string
		// match against the TytulPrzelewuWzor pattern, then a missing amount; a 141-character
		// description gets only the length warning.
		String pattern = AppProperties.getTrimmed("TytulPrzelewuWzor");
		BigDecimal amount = panel.getAmountField().getDecimal();
		String description = panel.getDescriptionArea().getText();
		if (description != null && description.length() > 140) {
			Dialogs.showMessage(component, I18n.getMessage("Pobierz.przelewDlugosc"), I18n.getMessage("Pobierz.ostrzezenie"),
					JOptionPane.WARNING_MESSAGE, false);
		} else if (!description.matches(pattern)) {
			Dialogs.showMessage(component, I18n.getMessage("Pobierz.przelewZnaki"), I18n.getMessage("Pobierz.ostrzezenie"),
					JOptionPane.WARNING_MESSAGE, false);
		} else if (amount == null) {
			Dialogs.showMessage(component, I18n.getMessage("Pobierz.pustaKwota"), I18n.getMessage("Pobierz.ostrzezenie"),
					JOptionPane.WARNING_MESSAGE, false);
		} else {
			confirmTransfer();
		}
	}

	private void confirmTransfer() {
		Object[] options = {I18n.getMessage("Pobierz.tak"), I18n.getMessage("Pobierz.nie")};
		int selected = Dialogs.showOptionDialog(WindowManager.getInstance().getMainFrame(), I18n.getMessage("Pobierz.opis"),
				I18n.getMessage("Pobierz.ostrzezenie"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options,
				options[0]);
		if (selected == JOptionPane.YES_OPTION) {
			submitRegistration();
		}
	}

	private void submitRegistration() {
		// All three values are read before dispose; the account text travels in
		// TransferRegistrationCallback for the confirmation view.
		BigDecimal amount = panel.getAmountField().getDecimal();
		String description = panel.getDescriptionArea().getText();
		String accountNumber = panel.getAccountField().getText();
		((WithdrawalWindow) window).dispose();
		ServiceLocator.dyspozycjeServiceFacade.rejestracjaPobraniaZBanku(amount, description,
				new TransferRegistrationCallback(this, accountNumber));
	}

	private void confirmBalanceQuery() {
		Object[] options = {I18n.getMessage("Pobierz.tak"), I18n.getMessage("Pobierz.nie")};
		int selected = Dialogs.showOptionDialog(WindowManager.getInstance().getMainFrame(),
				I18n.getMessage("Pobierz.opisStan"), I18n.getMessage("Pobierz.ostrzezenie"), JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
		if (selected == JOptionPane.YES_OPTION) {
			onBalanceConfirmed();
		}
	}

	private void onBalanceConfirmed() {
		requestBalance();
	}

	private void requestBalance() {
		// Both the amount button and a confirmed balance query end here; BalanceCallback writes
		// the result into the amount button's field.
		ServiceLocator.stanServiceFacade.getStanSrodkowFinansowychNaRachunkuBankowym(new BalanceCallback(this));
	}

	@Override
	public AbstractFormDialog newWindow(int windowType, Properties props, JComponent callerComponent) {
		return createWindow(windowType, props, callerComponent);
	}

	@Override
	public void loadData(Object data) {
		// Casts to WithdrawalModel, so a non-null value of another type throws ClassCastException.
		WithdrawalModel model = (WithdrawalModel) data;
		clearModel(model);
	}

	@Override
	public void release(Object data) {
		WithdrawalModel model = (WithdrawalModel) data;
		setModel(model);
	}

	@Override
	public Object createData() {
		return getModel();
	}

	@Override
	public void setupView(Object data) {
		// setupView expects the WithdrawalWindow, not a model. Any other type throws
		// ClassCastException.
		WithdrawalWindow window = (WithdrawalWindow) data;
		// The listener reads the panel field, so this relies on createWindow having already run.
		attachFocusListener(window);
	}
}
