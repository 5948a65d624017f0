/*
 * Controller for a loan agreement detail window. The constructor takes a one-time snapshot of
 * feature switches from the application parameters. The framework overrides at the bottom forward
 * to typed methods: createData builds a model around the agreement, loadData starts an
 * asynchronous loader that fills that model with server details, newWindow builds the view with
 * the snapshotted switches, and setupView attaches the pay-off and run-tranche button listeners.
 * Every model this controller creates holds the same agreement object that was passed to the
 * constructor.
 */
package pl.telleza.epromak.professional.client.gui.kredytszczegoly;

import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import javax.swing.JComponent;

import pl.telleza.epromak.epmplus.api.dto.enums.TypKredytuEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.SzczegolyKredytuInDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.UmowaKredytowaDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.kredyty_szczegoly.DetailsPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.WindowController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;
import pl.telleza.epromak.professional.util.Logf;

public class LoanDetailsController extends WindowController {

	private static final Logf LOG = new Logf(LoanDetailsController.class);

	/**
	 * Every model from createModel gets this same agreement reference.
	 */
	private UmowaKredytowaDTO agreement;

	/**
	 * These switches are copied from the application parameters only in the constructor and are
	 * passed unchanged to the view in createView, so a parameter changed later does not reach a
	 * controller that already exists.
	 */
	private boolean showDebitAccountBalance;
	private boolean showDebitExposure;
	private boolean readLiabilities;
	private boolean showFundsBlockades;
	private boolean enableTrancheRelease;
	private boolean enableRepayments;
	private boolean hideCollateral;

	public LoanDetailsController(DetailsPanel component, UmowaKredytowaDTO agr) {
		super(component);

		this.agreement = agr;

		showDebitAccountBalance = WindowManager.getInstance().context
				.getContext().getSystemContext().getParametryAplikacji()
				.isPokazSaldoKontaDebetowegoKredyt();

		showDebitExposure = WindowManager.getInstance().context
				.getContext().getSystemContext().getParametryAplikacji()
				.isPokazZaangazowanieZKontemDebetowym();

		readLiabilities = WindowManager.getInstance().context
				.getContext().getSystemContext().getParametryAplikacji()
				.isCzytajZobowiazaniaKredytowe();

		showFundsBlockades = WindowManager.getInstance().context
				.getContext().getSystemContext().getParametryAplikacji()
				.isPokazBlokadySrodkowZTytuluObslugiKredytu();

		// A list of agreement type names, where null means there are no entries.
		List<String> agrTypesWithHiddenCollateral = WindowManager.getInstance().context
				.getContext().getSystemContext().getParametryAplikacji()
				.getSzczegolyKredytuNiePokazujZabezpieczenia();

		// This is computed once, from the agreement's type. A null list or a list with no matching
		// name gives true, and a listed type gives false.
		hideCollateral = isCollateralHidden(agr.getTyp(),
				agrTypesWithHiddenCollateral);

		enableTrancheRelease = WindowManager.getInstance().context
				.getContext().getSystemContext().getParametryAplikacji()
				.isWlaczUruchomienieTranszyKredytu();
		
		enableRepayments = WindowManager.getInstance().context
				.getContext().getSystemContext().getParametryAplikacji()
				.isWlaczSplateKredytu();

	}
	
	// Returns false when the agreement type is listed, true otherwise
	private boolean isCollateralHidden(TypKredytuEnum agreementType,
	                                    List<String> agrTypesWithHiddenCollateral) {
		// The value starts as true, so a null or empty list leaves the type unlisted.
		boolean result = true;
		
		if (agrTypesWithHiddenCollateral != null) {
			
			for (String s : agrTypesWithHiddenCollateral) {
			
				// Entries are trimmed before parsing, so spaces around a name still allow a match.
				// Because equals is called on agreementType, a null agreement type throws
				// NullPointerException once the list has any entry.
				TypKredytuEnum hiddenCollateralAgrType = TypKredytuEnum.parse(s.trim());
				
				if (agreementType.equals(hiddenCollateralAgrType)) {
					result = false;
					// Stop at the first match, since later entries cannot change the result.
					break;
				}
			}
		}
		
		return result;
	}

	/**
	 * The buttons are found through the window field, not the view argument, and getDialogPanel is
	 * called once for each button.
	 */
	public void bindButtons(final KredytDetailsView view) {

		((KredytDetailsPanel) ((KredytDetailsView) window)
				.getDialogPanel()).getPayOffButton().addActionListener(
				new LoanViewAction(this));

		((KredytDetailsPanel) ((KredytDetailsView) window)
				.getDialogPanel()).getRunTrancheButton().addActionListener(
				new LoanEditAction(this));
	}

	/**
	 * The model shares the controller's agreement object rather than a copy. Its details stay an
	 * empty DTO until the loader replaces them.
	 */
	public LoanDetailsModel createModel() {
		LoanDetailsModel model = new LoanDetailsModel();
		model.setAgreement(agreement);
		return model;
	}

	public void loadDetails(final LoanDetailsModel model) {

		// A new latch with a count of one is made for each call and handed to the loader.
		final CountDownLatch latch = new CountDownLatch(1);

		// The request carries the agreement's id, type, debit account balance and exposure. The
		// model must already hold an agreement, as models from createModel do, or this throws
		// NullPointerException.
		SzczegolyKredytuInDTO in = new SzczegolyKredytuInDTO();
		in.setIdKredytu(model.getAgreement().getId());
		in.setTypKredytu(model.getAgreement().getTyp());
		in.setSaldoKontaDebetowegoKredyt(model.getAgreement()
				.getSaldoKontaDebetoweKredyt());
		in.setZaangazowanie(model.getAgreement().getZaangazowanie());

		// The loader writes the server reply back into this same model object.
		LoanDetailsLoader l = new LoanDetailsLoader(this, in, model);
		l.startAndWait(latch);

	}

	public KredytDetailsView createView(int type, Properties properties,
           JComponent owner) {

		// The order of the switches must match the view constructor's parameters. They are all
		// booleans, so swapping two would still compile but would pass each value to the wrong
		// parameter.
		return new KredytDetailsView(this.component,
				showDebitAccountBalance, showDebitExposure,
				readLiabilities, showFundsBlockades, enableTrancheRelease, 
				enableRepayments, hideCollateral);
	}

	public void onModelChanged(LoanDetailsModel m) {
	}

	/**
	 * These overrides adapt the framework's untyped calls. Each one casts its Object argument to
	 * the expected type, so a wrong type fails with ClassCastException.
	 */
	@Override
	public AbstractFormDialog newWindow(int type, Properties properties,
						   JComponent owner) {
		return createView(type, properties, owner);
	}

	@Override
	public void loadData(Object model) {
		loadDetails((LoanDetailsModel)model);
	}

	@Override
	public void release(Object model) {
		onModelChanged((LoanDetailsModel)model);
	}

	@Override
	public Object createData() {
		return createModel();
	}

	@Override
	public void setupView(Object details) {
		bindButtons((KredytDetailsView)details);
	}
}
