/*
 * Dialog that shows one loan's details. It passes its section flags and the default currency into
 * a KredytDetailsPanel, fills that panel's fields from a LoanDetailsModel, and enables the pay-off
 * and run-tranche buttons from rules applied to the loan agreement. The overridden hooks
 * createDialogPanel, loadData, beginAction and endAction route to the methods here, and the three
 * model hooks cast their argument to LoanDetailsModel. The window height shrinks by a fixed amount
 * for each hidden optional section.
 */
package pl.telleza.epromak.professional.client.gui.kredytszczegoly;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JPanel;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.kredyty_szczegoly.KredytButtonRules;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;
import pl.telleza.epromak.professional.client.utils.I18n;

public class KredytDetailsView extends AbstractFormDialog {

	private boolean showDebetAccount;
	private boolean showDebetCommitment;
	private boolean showLiabilities;
	private boolean showBlockades;
	private boolean showCreditLimit;
	private boolean showAvailableLimit;
	private boolean showCollateral;
	/**
	 * Static and not final, so a change applies to every instance. getDialogSize subtracts from
	 * this height for each hidden section.
	 */
	protected static int baseHeight = 700;
	protected static int baseWidth = 780;
 
	public KredytDetailsView(Component owner,
			  				 boolean showDebetAccount,
							 boolean showDebetCommitment,
							 boolean showLiabilities,
							 boolean showBlockades,
							 boolean showCreditLimit,
							 boolean showAvailableLimit,
							 boolean showCollateral)
	{
		// The owner is cast to Window, so an owner that is not a Window throws ClassCastException
		// before any flag is set.
		super(I18n.getMessage("KredytSzczegolyView.title"), (Window)owner, false);
		this.showDebetAccount = showDebetAccount;
		this.showDebetCommitment = showDebetCommitment;
		this.showLiabilities = showLiabilities;
		this.showBlockades = showBlockades;
		this.showCreditLimit = showCreditLimit;
		this.showAvailableLimit = showAvailableLimit;
		this.showCollateral = showCollateral;
		
		// The flags are assigned before initialize() so they are already set if initialize()
		// reaches createDialogPanel, whose panel reads them.
		initialize(I18n.getMessage("KredytSzczegolyView.title"));
	}
	
	/**
	 * Empty. beginAction still casts its argument before calling this, so an argument of another
	 * type fails there.
	 */
	public void onModelLoaded(LoanDetailsModel model) {
		
	}
	
	/**
	 * Fills every field, including fields of hidden sections. Each line casts getDialogPanel() to
	 * KredytDetailsPanel and throws ClassCastException for anything else. The type field shows the
	 * name() of getTyp() and throws if getTyp() is null.
	 */
	public void fillFields(LoanDetailsModel model) {
		((KredytDetailsPanel) getDialogPanel()).getCreditAmountButton().getTextField().setValue(model.getAgreement().getKwotaKredytu());
		((KredytDetailsPanel) getDialogPanel()).getSaleReceivablesBlockadeButton().getTextField().setValue(model.getDetails().getBlokadyNaleznosciZeSprzedazy());
		((KredytDetailsPanel) getDialogPanel()).getInheritanceBlockadeButton().getTextField().setValue(model.getDetails().getBlokadyNaleznosciZTytuluSpadkuZabezpieczenia());
		((KredytDetailsPanel) getDialogPanel()).getShareBlockadeButton().getTextField().setValue(model.getDetails().getBlokadyUdzialuWlasnego());
		((KredytDetailsPanel) getDialogPanel()).getOtherLiabilitiesButton().getTextField().setValue(model.getDetails().getInneZobowiazania());
		((KredytDetailsPanel) getDialogPanel()).getDebetAccountButton().getTextField().setValue(model.getAgreement().getSaldoKontaDebetoweKredyt());
		((KredytDetailsPanel) getDialogPanel()).getAvailableCreditButton().getTextField().setValue(model.getAgreement().getDostepnyKredyt());
		((KredytDetailsPanel) getDialogPanel()).getMinimalSurplusButton().getTextField().setValue(model.getDetails().getNadwyzkaWobecZabezpieczeniaMinimalnego());
		((KredytDetailsPanel) getDialogPanel()).getPayoutSurplusButton().getTextField().setValue(model.getDetails().getNadwyzkaWobecZabezpieczeniaWyplatowego());
		((KredytDetailsPanel) getDialogPanel()).getInterestCurrentButton().getTextField().setValue(model.getDetails().getOdsetkiBiezace());
		((KredytDetailsPanel) getDialogPanel()).getInterestDueButton().getTextField().setValue(model.getDetails().getOdsetkiWymagane());
		((KredytDetailsPanel) getDialogPanel()).getContractIdField().setText(model.getAgreement().getOznaczenieUmowy());
		((KredytDetailsPanel) getDialogPanel()).getTypeField().setText(model.getAgreement().getTyp().name());
		((KredytDetailsPanel) getDialogPanel()).getValidityField().setValue(model.getAgreement().getWaznoscUmowy());
		((KredytDetailsPanel) getDialogPanel()).getMinimalCoefficientButton().getTextField().setValue(model.getDetails().getWspolczynnikZabezpieczeniaMinimalnego());
		((KredytDetailsPanel) getDialogPanel()).getPayoutCoefficientButton().getTextField().setValue(model.getDetails().getWspolczynnikZabezpieczeniaWyplatowego());
		((KredytDetailsPanel) getDialogPanel()).getCollateralValuationButton().getTextField().setValue(model.getDetails().getWycenaRachunkuPodKredyt());
		((KredytDetailsPanel) getDialogPanel()).getCommitmentButton().getTextField().setValue(model.getAgreement().getZaangazowanie());
		((KredytDetailsPanel) getDialogPanel()).getDebetCommitmentButton().getTextField().setValue(model.getDetails().getZaangazowanieWrazZKontemDebetowym());
		((KredytDetailsPanel) getDialogPanel()).getMinimalCollateralButton().getTextField().setValue(model.getDetails().getZabezpieczenieMinimalne());
		((KredytDetailsPanel) getDialogPanel()).getPayoutCollateralButton().getTextField().setValue(model.getDetails().getZabezpieczenieWyplatowe());
		((KredytDetailsPanel) getDialogPanel()).getTotalLiabilitiesButton().getTextField().setValue(model.getTotalLiabilities());
	}

	/**
	 * Enables pay-off from KredytButtonRules.isRepaymentAllowed and run-tranche from
	 * isLoanAvailable, both judged on model.getAgreement(). One local flag is reused for both
	 * results.
	 */
	public void updateButtonStates(LoanDetailsModel model) {
		boolean allowed = KredytButtonRules.isRepaymentAllowed(model.getAgreement());
		((KredytDetailsPanel) getDialogPanel()).getPayOffButton().setEnabled(allowed);
		allowed = KredytButtonRules.isLoanAvailable(model.getAgreement());
		((KredytDetailsPanel) getDialogPanel()).getRunTrancheButton().setEnabled(allowed);
	}
	
	/**
	 * Window size; the height shrinks for each hidden section.
	 */
	@Override
	protected Dimension getDialogSize() {
		// With all three sections hidden the height is 700 − 150 − 100 − 180 = 270; with only
		// collateral hidden it is 520. The debet rows and the credit-limit flags never change the
		// size.
		int newBaseHeight = baseHeight;
		
		if (showLiabilities == false)
			newBaseHeight -= 150;
		
		if (showBlockades == false)
			newBaseHeight -= 100;
		
		if (showCollateral == false)
			newBaseHeight -= 180;
		
		return new Dimension(baseWidth, newBaseHeight);
	}

	protected KredytDetailsPanel applyOwnerState() {
		// The default currency is read once, when the panel is created, and stays fixed in every
		// amount label for the panel's lifetime.
		String currency = WindowManager.getInstance().context.getContext().getSystemContext().getDomyslnaWaluta();
		
		return new KredytDetailsPanel
				(showDebetAccount,
				showDebetCommitment,
				showLiabilities,
				showBlockades,
				showCreditLimit,
				showAvailableLimit,
				showCollateral,
				currency);
	}

	/**
	 * Casts to LoanDetailsModel and fills every field. A null argument passes the cast but fails
	 * inside fillFields on its first model call.
	 */
	@Override
	public void loadData(Object modelObject) {
		fillFields((LoanDetailsModel) modelObject);
	}

	@Override
	protected JPanel createDialogPanel() {
		return applyOwnerState();
	}

	/**
	 * Refreshes the two button states from the model.
	 */
	@Override
	public void endAction(Object modelObject) {
		updateButtonStates((LoanDetailsModel) modelObject);
	}

	@Override
	public void beginAction(Object modelObject) {
		onModelLoaded((LoanDetailsModel) modelObject);
	}
}
