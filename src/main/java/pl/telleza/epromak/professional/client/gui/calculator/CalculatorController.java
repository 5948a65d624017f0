/*
 * Drives a calculator dialog for one order, in one of two layouts chosen by model.isCashMarket():
 * a cash panel with quantity or amount entry, currency radios and OTP and credit boxes, or a term
 * panel with quantity, limit and peg limit. createView builds the dialog from the OrderParams
 * model, registers this controller on the confirm, recalculate and clear buttons, and fillView
 * copies the model into the fields. loadData and requestCalculation send model and field values to
 * ServiceLocator.zleceniaServiceFacade, and replies return through CalculationCallback to
 * onCalculationResult, which stores them and dispatches them to the dialog. Confirming reads the
 * fields into a PriceSettings, hands it to the listener on a later event-queue turn and disposes
 * the dialog.
 */
package pl.telleza.epromak.professional.client.gui.calculator;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.DaneDoInicjalizacjiKalkulatoraRKDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.DaneDoInicjalizacjiKalkulatoraRTDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.DaneDoKalkulacjiBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.DaneDoKalkulacjiRKDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.DaneDoKalkulacjiRTDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.ParametryAplikacjiDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.ComboListModel;
import pl.telleza.epromak.professional.client.gui.EnumChoice;
import pl.telleza.epromak.professional.client.gui.NumericComboBox;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.price.PriceSettings;
import pl.telleza.epromak.professional.client.gui.price.PriceSettingsListener;
import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.WindowController;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;

public class CalculatorController
extends WindowController<CalculatorDialog, Object>
implements ActionListener {
	/**
	 * Order parameters read by fillView, the requests and the listeners in this package;
	 * LimitFieldListener and PriceFieldListener read its side and precision through this field to
	 * round prices.
	 */
	OrderParams model;

	/**
	 * Set by createView; actionPerformed compares event sources with its buttons, so createView
	 * must run before any button event reaches this controller.
	 */
	private CalculatorPanel view;

	/**
	 * Localised texts resolved once, when the controller is constructed, and reused for labels and
	 * warnings.
	 */
	private String titleText = I18n.getMessage("KalkulatorController.tytul");

	private String buyText = I18n.getMessage("KalkulatorController.kupno");

	private String sellText = I18n.getMessage("KalkulatorController.sprzedaz");

	private String quantityErrorText = I18n.getMessage("KalkulatorController.kwotaIloscError");

	private String limitErrorText = I18n.getMessage("KalkulatorController.limitError");

	private String warningText = I18n.getMessage("KalkulatorController.ostrzezenie");

	/**
	 * Receives the PriceSettings built when the user confirms, through a ResultNotifier run on the
	 * Swing event queue.
	 */
	PriceSettingsListener listener;

	/**
	 * Supplies the account number sent with cash-market initialisation requests.
	 */
	private ClientContext context;

	public CalculatorController(ClientContext context, OrderParams model, PriceSettingsListener listener) {
		super();
		this.model = model;
		this.listener = listener;
		this.context = context;
	}

	/**
	 * Called through setupView. In both layouts LimitFieldListener watches the limit combo,
	 * enabling the peg field only for PEG, and PriceFieldListener rounds the typed peg value; in
	 * the cash layout each currency radio also gets a ValidityChangeListener, which calls loadData
	 * with the newly selected currency. The dialog is taken from getWindow rather than from the
	 * argument.
	 */
	public void bindListeners(CalculatorDialog view) {
		if (!this.model.isCashMarket()) {
			TermPanel resultTable = (TermPanel)((CalculatorPanel)((CalculatorDialog)this.getWindow()).getDialogPanel()).getResultTable();
			LimitFieldListener limitListener = new LimitFieldListener(this, resultTable.getPegLimitValue());
			resultTable.getLimitPriceField().addActionListener(limitListener);
			resultTable.getPegLimitValue().addActionListener(new PriceFieldListener(this, resultTable.getPegLimitValue()));
		} else {
			CashRegistrationModifyPanel resultTable = (CashRegistrationModifyPanel)((CalculatorPanel)((CalculatorDialog)this.getWindow()).getDialogPanel()).getResultTable();
			LimitFieldListener limitListener = new LimitFieldListener(this, resultTable.getPegLimitField());
			resultTable.getLimitPriceField().addActionListener(limitListener);
			ValidityChangeListener validityListener = new ValidityChangeListener(this, resultTable);
			resultTable.getSystemCurrencyRadio().addActionListener(validityListener);
			resultTable.getQuoteCurrencyRadio().addActionListener(validityListener);
			resultTable.getPegLimitField().addActionListener(new PriceFieldListener(this, resultTable.getPegLimitField()));
		}
	}

	/**
	 * Resets every input to the model's values; used when the dialog is built and again by the
	 * Clear button, so anything typed since is discarded.
	 */
	private void fillView(CalculatorDialog view) {
		String instrumentText;
		if (this.model.isCashMarket()) {
			CashRegistrationModifyPanel resultTable = (CashRegistrationModifyPanel)((CalculatorPanel)view.getDialogPanel()).getResultTable();
			CashRegisterDetailsPanel detailsPanel = (CashRegisterDetailsPanel)((CalculatorPanel)view.getDialogPanel()).getDetailPanel();
			// Quantity and amount start disabled; the quantity field is re-enabled below once its
			// radio is selected, leaving quantity as the default entry mode.
			resultTable.getQuantityField().setEnabled(false);
			resultTable.getAmountField().setEnabled(false);
			resultTable.getExchangeValueLabel().setText(this.model.getExchange());
			if (this.model.getSide().equals(OrderSideEnum.B)) {
				resultTable.getOfferValueLabel().setText(this.buyText);
			} else {
				resultTable.getOfferValueLabel().setText(this.sellText);
			}
			// For a purchase the max-amount button is shown but disabled and the max-quantity
			// button hidden; for a sale only the max-quantity button is shown, enabled.
			resultTable.getMaxAmountButton().setVisible(this.model.isPurchase());
			resultTable.getMaxAmountButton().setEnabled(!this.model.isPurchase());
			resultTable.getMaxQuantityButton().setVisible(!this.model.isPurchase());
			resultTable.getMaxQuantityButton().setEnabled(!this.model.isPurchase());
			instrumentText = null;
			String header = null;
			// A non-empty paper name wins; an empty or null one falls back to the instrument code.
			if (this.model.getPaperName() != null && !this.model.getPaperName().equals("")) {
				instrumentText = this.model.getPaperName();
			} else {
				instrumentText = this.model.getInstrumentCode();
			}
			resultTable.getValueLabel().setText(instrumentText);
			resultTable.getQuantityRadio().setSelected(true);
			resultTable.getQuantityField().setEditable(true);
			resultTable.getQuantityField().setEnabled(true);
			// Restricted models have the OTP and credit boxes disabled, which also keeps OTP out
			// of the confirmed settings; otherwise OTP starts from the model.
			if (this.model.isRestricted()) {
				resultTable.getParamsPanel().getOtpCheckBox().setEnabled(false);
				resultTable.getCreditCheckBox().setEnabled(false);
			} else {
				resultTable.getParamsPanel().getOtpCheckBox().setSelected(this.model.isOtp());
			}
			if (this.model.getQuantity() != null) {
				resultTable.getQuantityField().setText(this.model.getQuantity().toString());
			}
			// Both price fields get their value lists from the model precision before any value is
			// selected in them.
			resultTable.getLimitPriceField().setItems(this.model.getPrecision());
			resultTable.getPegLimitField().setValueList(this.model.getPrecision());
			// A LIMIT model shows its price formatted at the price's own scale, e.g. 12.50 gives
			// scale 2 and shows two decimals; a LIMIT with no price selects MO instead. The peg
			// field stays disabled for LIMIT.
			if (PriceTypeEnum.LIMIT.equals((Object)this.model.getPriceType())) {
				if (this.model.getPrice() != null) {
					resultTable.getLimitPriceField().getHelper().setScale(this.model.getPrice().scale());
					try {
						resultTable.getLimitPriceField().getHelper().setScale(this.model.getPrice().scale());
						resultTable.getLimitPriceField().setSelectedItem(resultTable.getLimitPriceField().getHelper().getFormatter().valueToString(this.model.getPrice()));
					}
					catch (ParseException pex) {}
				} else {
					resultTable.getLimitPriceField().setSelectedItem(PriceTypeEnum.MO);
				}
				resultTable.getPegLimitField().setEnabled(false);
			} else {
				// Other price types are selected directly as combo items; the peg field is enabled
				// only for PEG, and a stored peg limit is shown at its own scale, e.g. 0.5 with
				// one decimal.
				resultTable.getLimitPriceField().setSelectedItem(this.model.getPriceType());
				resultTable.getPegLimitField().setEnabled(PriceTypeEnum.PEG.equals((Object)this.model.getPriceType()));
				if (this.model.getPegLimit() != null) {
					resultTable.getPegLimitField().setPrecision(this.model.getPegLimit().scale());
					resultTable.getPegLimitField().setNumber(this.model.getPegLimit());
				}
			}
			// The first radio is selected for the default currency. On the default exchange with
			// another currency, only the second radio is shown, labelled with the currency, and OTP is
			// disabled.
			String currency = this.model.getCurrency();
			if (currency.equals(StockExchangeUtils.getDefaultCurrency())) {
				resultTable.getSystemCurrencyRadio().setSelected(true);
			} else if (this.model.getExchange().equals(StockExchangeUtils.getDefaultExchangeId())) {
				resultTable.getSystemCurrencyRadio().setVisible(false);
				resultTable.getQuoteCurrencyRadio().setVisible(true);
				resultTable.getQuoteCurrencyRadio().setText(this.model.getCurrency());
				resultTable.getQuoteCurrencyRadio().setSelected(true);
				resultTable.getParamsPanel().getOtpCheckBox().setEnabled(false);
			} else if (StockExchangeUtils.isRnzFullEnabled()) {
				if (currency != null && !currency.equals(StockExchangeUtils.getDefaultCurrency())) {
					resultTable.getQuoteCurrencyRadio().setVisible(true);
					resultTable.getQuoteCurrencyRadio().setText(this.model.getCurrency());
					if (!resultTable.getSystemCurrencyRadio().isSelected() && !resultTable.getSystemCurrencyRadio().isSelected()) {
						if (this.model.getSettlementCurrency() != null && this.model.getSettlementCurrency().equals(currency)) {
							resultTable.getQuoteCurrencyRadio().setSelected(true);
						} else {
							resultTable.getSystemCurrencyRadio().setSelected(true);
						}
					}
				}
			} else {
				resultTable.getSystemCurrencyRadio().setSelected(true);
			}
			// Refreshes the cash panel, the details labels and the dialog caption for the
			// settlement currency and side, then drops any previously calculated values.
			resultTable.refreshValues(this.model.isMarketOrderOnly(), this.model.getCurrency(), this.model.getSettlementCurrency(), this.model.isPurchase());
			detailsPanel.updateLabels(this.model.getSettlementCurrency(), this.model.isPurchase());
			String caption = StockExchangeUtils.wrapWithLabel(I18n.getMessage("KalkulatorPanel.kalkulacja"), this.model.getSettlementCurrency(), "").toString();
			((CalculatorPanel)view.getDialogPanel()).setCaption(caption);
			resultTable.clearCalculated();
			detailsPanel.onClear();
		} else {
			// The term layout shows instrument, side, portfolio and quantity, then applies the
			// same limit and peg rules as the cash layout.
			TermPanel resultTable = (TermPanel)((CalculatorPanel)view.getDialogPanel()).getResultTable();
			TermDetailsPanel detailsPanel = (TermDetailsPanel)((CalculatorPanel)view.getDialogPanel()).getDetailPanel();
			instrumentText = null;
			String header = null;
			if (this.model.getPaperName() != null && !this.model.getPaperName().equals("")) {
				instrumentText = this.model.getPaperName();
			} else {
				instrumentText = this.model.getInstrumentCode();
			}
			resultTable.getInstrumentValueLabel().setText(instrumentText);
			if (this.model.getSide().equals(OrderSideEnum.B)) {
				resultTable.getBuyLabel().setText(this.buyText);
			} else {
				resultTable.getBuyLabel().setText(this.sellText);
			}
			resultTable.getWalletValueLabel().setText(this.model.getPortfolio());
			if (this.model.getQuantity() != null) {
				resultTable.getQuantityValue().setNumberValue(this.model.getQuantity());
			}
			resultTable.getLimitPriceField().setItems(this.model.getPrecision());
			resultTable.getPegLimitValue().setValueList(this.model.getPrecision());
			if (PriceTypeEnum.LIMIT.equals((Object)this.model.getPriceType())) {
				if (this.model.getPrice() != null) {
					try {
						resultTable.getLimitPriceField().getHelper().setScale(this.model.getPrice().scale());
						resultTable.getLimitPriceField().setSelectedItem(resultTable.getLimitPriceField().getHelper().getFormatter().valueToString(this.model.getPrice()));
					}
					catch (ParseException pex) {}
				} else {
					resultTable.getLimitPriceField().setSelectedItem(PriceTypeEnum.MO);
				}
				resultTable.getPegLimitValue().setEnabled(false);
			} else {
				resultTable.getLimitPriceField().setSelectedItem(this.model.getPriceType());
				resultTable.getPegLimitValue().setEnabled(PriceTypeEnum.PEG.equals((Object)this.model.getPriceType()));
				if (this.model.getPegLimit() != null) {
					resultTable.getPegLimitValue().setPrecision(this.model.getPegLimit().scale());
					resultTable.getPegLimitValue().setNumber(this.model.getPegLimit());
				}
			}
			resultTable.clearLimit();
			detailsPanel.onClear();
		}
	}

	/**
	 * No per-window state is kept; createData returns this null and release ignores its argument.
	 */
	public Object getState() {
		return null;
	}

	public void onViewOpened(CalculatorDialog view, Object state) {
	}

	/**
	 * Replaces the data held by the base class with the latest server reply; the state argument is
	 * not used.
	 */
	protected void storeResult(Object result, Object state) {
		this.data = result;
	}

	@Override
	public void release(Object state) {
	}

	/**
	 * Handles the three buttons registered in createView. Confirm copies the current fields into a
	 * PriceSettings, queues its delivery and disposes the dialog; Recalc queues a server
	 * calculation; Clear refills the fields from the model through fillView.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == this.view.getConfirmButton2()) {
			PriceSettings settings = new PriceSettings();
			Integer quantity;
			BigDecimal price = null;
			BigDecimal pegLimit = null;
			PriceTypeEnum priceType = null;
			if (this.model.isCashMarket()) {
				CashRegistrationModifyPanel resultTable = (CashRegistrationModifyPanel)((CalculatorPanel)((CalculatorDialog)this.window).getDialogPanel()).getResultTable();
				quantity = resultTable.getQuantityField().getInteger();
				// A null combo value marks a typed number, so the type is LIMIT with that price,
				// e.g. 12.5 gives LIMIT and 12.5; a chosen enum such as PEG becomes the type and
				// the price stays null.
				if (resultTable.getLimitPriceField().getValue() == null) {
					priceType = PriceTypeEnum.LIMIT;
					price = resultTable.getLimitPriceField().getDecimalValue();
				} else {
					priceType = (PriceTypeEnum)resultTable.getLimitPriceField().getValue();
				}
				pegLimit = resultTable.getPegLimitField().getDecimal();
				// OTP is set only when it is both enabled and selected. fillView disables
				// OTP for restricted models, so it is never set for them.
				if (resultTable.getParamsPanel().getOtpCheckBox().isEnabled() && resultTable.getParamsPanel().getOtpCheckBox().isSelected()) {
					settings.setOtp(true);
				}
				// Both radio states are stored so the receiver can tell which currency the user
				// chose.
				settings.setSystemCurrency(resultTable.getSystemCurrencyRadio().isSelected());
				settings.setQuoteCurrency(resultTable.getQuoteCurrencyRadio().isSelected());
			} else {
				TermPanel resultTable = (TermPanel)((CalculatorPanel)((CalculatorDialog)this.window).getDialogPanel()).getResultTable();
				quantity = resultTable.getQuantityValue().getInteger();
				if (resultTable.getLimitPriceField().getValue() == null) {
					priceType = PriceTypeEnum.LIMIT;
					price = resultTable.getLimitPriceField().getDecimalValue();
				} else {
					priceType = (PriceTypeEnum)resultTable.getLimitPriceField().getValue();
				}
				pegLimit = resultTable.getPegLimitValue().getDecimal();
			}
			settings.setQuantity(quantity);
			settings.setPrice(price);
			settings.setPegLimit(pegLimit);
			settings.setPriceType(priceType);
			// invokeLater runs the listener on a later turn of the Swing event queue, so it sees
			// the settings only after the dispose call below has run.
			SwingUtilities.invokeLater(new ResultNotifier(this, settings));
			((CalculatorDialog)this.window).dispose();
		} else if (e.getSource() == this.view.getRecalcButton()) {
			// setWindowVisible(true) runs before the request is queued; CalculationCallback and
			// showError call setWindowVisible(false) when the request ends or is refused.
			this.setWindowVisible(true);
			SwingUtilities.invokeLater(new RecalculateTask(this));
		} else if (e.getSource() == this.view.getClearButton()) {
			this.fillView((CalculatorDialog)this.window);
		}
	}

	/**
	 * Builds the request DTO for the current market from the model and the fields and sends it to
	 * the matching facade method with a new CalculationCallback. When input is missing it shows a
	 * warning and returns without sending anything.
	 */
	final void requestCalculation() {
		AsyncCallback callback = this.createCallback();
		DaneDoKalkulacjiRKDTO cashParams = null;
		DaneDoKalkulacjiRTDTO termParams = null;
		DaneDoKalkulacjiBaseDTO calculateParams = null;
		if (this.model.isCashMarket()) {
			calculateParams = cashParams = new DaneDoKalkulacjiRKDTO();
		} else {
			calculateParams = termParams = new DaneDoKalkulacjiRTDTO();
		}
		calculateParams.setCzasWaznosci(this.model.getValidityTime());
		calculateParams.setDataSesji(this.model.getSessionDate());
		calculateParams.setDataWaznosci(this.model.getValidityDate());
		calculateParams.setGielda(this.model.getExchange());
		calculateParams.setIdZleceniaBrokerskiego(this.model.getOrderId());
		calculateParams.setKodPW(this.model.getInstrumentCode());
		calculateParams.setTypWaznosci(this.model.getValidityType());
		if (this.model.isCashMarket()) {
			CashRegistrationModifyPanel resultTable = (CashRegistrationModifyPanel)((CalculatorPanel)((CalculatorDialog)this.window).getDialogPanel()).getResultTable();
			// A cash request carries either a quantity or an amount: whichever radio is selected
			// with non-null text is sent, e.g. quantity 100 sets only the count; with neither, the
			// quantity warning is shown.
			if (resultTable.getQuantityRadio().isSelected() && resultTable.getQuantityField().getText() != null) {
				cashParams.setIlosc(resultTable.getQuantityField().getInteger());
			} else if (resultTable.getAmountRadio().isSelected() && resultTable.getAmountField().getText() != null) {
				cashParams.setKwota(resultTable.getAmountField().getDecimal());
			} else {
				this.showError(this.quantityErrorText);
				return;
			}
			cashParams.setKredyt(resultTable.getCreditCheckBox().isSelected());
			cashParams.setLimit(resultTable.getLimitPriceField().getDecimalValue());
			// A numeric limit is sent as type LIMIT; otherwise the combo's enum, such as MO or
			// PEG, is sent as the type.
			if (resultTable.getLimitPriceField().getDecimalValue() == null) {
				cashParams.setTypLimitu((PriceTypeEnum)resultTable.getLimitPriceField().getValue());
			} else {
				cashParams.setTypLimitu(PriceTypeEnum.LIMIT);
			}
			if (resultTable.getPegLimitField() != null && resultTable.getPegLimitField().getText() != null) {
				cashParams.setLimitPeg(resultTable.getPegLimitField().getDecimal());
			}
			cashParams.setOtp(resultTable.getParamsPanel().getOtpCheckBox().isSelected());
			cashParams.setSprzedazPWKredytowanych(resultTable.getCreditCheckBox().isEnabled());
			cashParams.setWalutaRozliczenia(resultTable.getSelectedCurrency());
			// Purchase and sale use separate facade calls; both deliver their reply to the same
			// callback.
			if (this.model.isPurchase()) {
				ServiceLocator.zleceniaServiceFacade.calculateKupnoRK(cashParams, callback);
			} else {
				ServiceLocator.zleceniaServiceFacade.calculateSprzedazRK(cashParams, callback);
			}
		} else {
			TermPanel resultTable = (TermPanel)((CalculatorPanel)((CalculatorDialog)this.window).getDialogPanel()).getResultTable();
			termParams.setCzasWaznosci(this.model.getValidityTime());
			termParams.setDataSesji(this.model.getSessionDate());
			termParams.setDataWaznosci(this.model.getValidityDate());
			termParams.setGielda(this.model.getExchange());
			termParams.setIdZleceniaBrokerskiego(this.model.getOrderId());
			termParams.setKodPW(this.model.getInstrumentCode());
			termParams.setTypWaznosci(this.model.getValidityType());
			termParams.setOfertyEnum(this.model.getSide());
			termParams.setPortfel(this.model.getPortfolio());
			termParams.setIlosc(resultTable.getQuantityValue().getInteger());
			// In the term request a numeric limit is sent as LIMIT and a null one as MO; if
			// reading the limit throws NumberFormatException, an enum choice in the combo becomes
			// the type, and without one the limit warning is shown and nothing is sent.
			try {
				termParams.setLimit(resultTable.getLimitPriceField().getDecimalValue());
				if (resultTable.getLimitPriceField().getDecimalValue() == null) {
					termParams.setTypLimitu(PriceTypeEnum.MO);
				} else {
					termParams.setTypLimitu(PriceTypeEnum.LIMIT);
				}
			}
			catch (NumberFormatException ex) {
				if (resultTable.getLimitPriceField().getValue() == null) {
					this.showError(this.limitErrorText);
					return;
				}
				termParams.setTypLimitu((PriceTypeEnum)resultTable.getLimitPriceField().getValue());
			}
			ServiceLocator.zleceniaServiceFacade.calculateRT(termParams, callback);
		}
	}

	/**
	 * Every initialisation and calculation request gets a new callback from here; subclasses can
	 * override it to supply another.
	 */
	protected AsyncCallback createCallback() {
		return new CalculationCallback(this);
	}

	/**
	 * Stores the reply as the controller's data, then passes that stored data to the dialog's
	 * dispatch so the results can be shown.
	 */
	protected void onCalculationResult(Object result) {
		this.storeResult(result, this.data);
		((CalculatorDialog)this.window).dispatch(this.data);
	}

	/**
	 * Shows the warning in a message dialog without a parent window, then calls
	 * setWindowVisible(false) as the callback does after a request.
	 */
	private void showError(String text) {
		Dialogs.showMessage(null, text, this.warningText, 0);
		this.setWindowVisible(false);
	}

	/**
	 * Reads the credit-section and deposit display switches from the application parameters of the
	 * WindowManager context, not the constructor's context; when those parameters are absent the
	 * flags keep their defaults.
	 */
	private TriStateFlags buildSettings() {
		ClientContext clientContext = WindowManager.getInstance().getContext();
		TriStateFlags flags = new TriStateFlags();
		if (clientContext.getContext().getSystemContext().getParametryAplikacji() != null) {
			ParametryAplikacjiDTO parameterDto = clientContext.getContext().getSystemContext().getParametryAplikacji();
			flags.setShowCreditSection(parameterDto.getPokazSekcjeKredytowWKalkulatorze());
			flags.setShowDepositPapers(parameterDto.getDepozytZabezpieczajacyPokazPapiery());
			flags.setShowDepositLimits(parameterDto.getDepozytZabezpieczajacyPokazLimity());
		}
		return flags;
	}

	/**
	 * Applies the display flags, then requests the initial calculator data. A String argument is
	 * the settlement currency picked by a radio; otherwise the model's settlement currency is used.
	 */
	@Override
	public void loadData(Object data) {
		((CalculatorDialog)this.window).beginAction(this.buildSettings());
		// The same callback type serves initialisation and calculation replies, so
		// onCalculationResult handles both kinds of result.
		AsyncCallback callback = this.createCallback();
		if (this.model.isCashMarket()) {
			DaneDoInicjalizacjiKalkulatoraRKDTO initParams = new DaneDoInicjalizacjiKalkulatoraRKDTO();
			initParams.setCzasWaznosci(this.model.getValidityTime());
			initParams.setDataSesji(this.model.getSessionDate());
			initParams.setDataWaznosci(this.model.getValidityDate());
			initParams.setGielda(this.model.getExchange());
			initParams.setIdZleceniaBrokerskiego(this.model.getOrderId());
			initParams.setKodPW(this.model.getInstrumentCode());
			initParams.setPortfel(this.model.getPortfolio());
			initParams.setRachunek(this.context.getAccountNumber());
			initParams.setTypWaznosciZlecenia(this.model.getValidityType());
			if (data instanceof String) {
				initParams.setWalutaRozliczenia((String)data);
			} else {
				initParams.setWalutaRozliczenia(this.model.getSettlementCurrency());
			}
			if (this.model.isPurchase()) {
				ServiceLocator.zleceniaServiceFacade.initKupnoRK(initParams, callback);
			} else {
				ServiceLocator.zleceniaServiceFacade.initSprzedazRK(initParams, callback);
			}
		} else {
			// The term-market initialisation sends only session date, order id, instrument code
			// and portfolio, without the account or settlement currency.
			DaneDoInicjalizacjiKalkulatoraRTDTO initParams = new DaneDoInicjalizacjiKalkulatoraRTDTO();
			initParams.setDataSesji(this.model.getSessionDate());
			initParams.setIdZleceniaBrokerskiego(this.model.getOrderId());
			initParams.setKodPW(this.model.getInstrumentCode());
			initParams.setPortfel(this.model.getPortfolio());
			ServiceLocator.zleceniaServiceFacade.initKalkulatorRynekTerminpowy(initParams, callback);
		}
	}

	/**
	 * Builds the dialog with layout options taken from the model and keeps its panel in view. For
	 * an unrestricted cash panel the limit combo gets its enum choices: only MO when the model
	 * allows market orders only, else MO, MTL and PEG. The controller then listens to the three
	 * buttons and fillView fills the fields.
	 */
	public CalculatorDialog createView(int windowId, Properties properties, JComponent embedder) {
		CalculatorDialog dialog = null;
		if (this.model != null) {
			// True only when the exchange is the default exchange and the currency is the default
			// currency.
			boolean isDefaultCurrency = this.model.getExchange().equals(StockExchangeUtils.getDefaultExchangeId()) && this.model.getCurrency().equals(StockExchangeUtils.getDefaultCurrency());
			dialog = new CalculatorDialog(windowId, this.titleText, properties, WindowManager.getInstance().isInitialized(), this.model.isCashMarket(), this.model.isPurchase(), this.model.isExtendedMode(), this.model.isRestricted(), isDefaultCurrency);
			this.view = (CalculatorPanel)dialog.getDialogPanel();
			if (this.view.getResultTable() instanceof CashRegistrationModifyPanel) {
				CashRegistrationModifyPanel panel = (CashRegistrationModifyPanel)this.view.getResultTable();
				if (!this.model.isRestricted()) {
					NumericComboBox limitPriceField = panel.getLimitPriceField();
					// Price types offered besides an explicit limit value
					EnumChoice[] limits = this.model.isMarketOrderOnly() ? EnumChoice.createChoices(new String[]{I18n.getMessage("TypLimituZlecenia.PKC")}, new PriceTypeEnum[]{PriceTypeEnum.MO}) : EnumChoice.createChoices(new String[]{I18n.getMessage("TypLimituZlecenia.PKC"), I18n.getMessage("TypLimituZlecenia.PCR"), I18n.getMessage("TypLimituZlecenia.PEG")}, new PriceTypeEnum[]{PriceTypeEnum.MO, PriceTypeEnum.MTL, PriceTypeEnum.PEG});
					limitPriceField.setModel(new ComboListModel(limits));
				}
			}
			this.view.getConfirmButton2().addActionListener(this);
			this.view.getRecalcButton().addActionListener(this);
			this.view.getClearButton().addActionListener(this);
		}
		this.fillView(dialog);
		return dialog;
	}

	/**
	 * The framework hooks below only delegate to the typed methods above.
	 */
	@Override
	public AbstractFormDialog newWindow(int windowId, Properties properties, JComponent embedder) {
		return createView(windowId, properties, embedder);
	}

	@Override
	public Object createData() {
		return getState();
	}

	@Override
	public void onEvent(AbstractFormDialog view, Object state) {
		onViewOpened((CalculatorDialog) view, state);
	}

	@Override
	public void setupView(Object view) {
		bindListeners((CalculatorDialog) view);
	}
}
