/*
 * Drives the quick-order window: it wires the view's order buttons, toggles, spinners and combos,
 * keeps an OrderData settings object, and turns clicks into a ZlecenieDyspozycjaDTO order draft.
 * The constructor fills the exchange and instrument combos, restores saved parameters, requests
 * the instrument's details asynchronously and then subscribes to the memory database, the client
 * context and window-manager property events. Market events arrive in onItems, which takes quote
 * and order-book readings under the memDb lock and posts the screen updates to the Swing thread
 * through small task objects. Buy and sell build the draft in buildOrder and then submit it either
 * through MiFID II validation or directly on an OrderRegistrationThread.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypPapieruViewEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.WalutaRozliczeniaZleceniaRNZEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.AneksOTP;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.DokladnoscLimituDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.ParametrySesjiGieldowejDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.PortfelDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekDaneDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.UserContextDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.personalizacja.UstawieniaRachunkuDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.rynki.GieldaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.PapierZDokladnosciamiDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZlecenieDyspozycjaDTO;
import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Properties;
import pl.telleza.epromak.epmplus.client.mifid2.validator.Mifid2Validator;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.gui.ComboListModel;
import pl.telleza.epromak.professional.client.gui.InstrumentGroup;
import pl.telleza.epromak.professional.client.gui.NumberSpinnerPanel;
import pl.telleza.epromak.professional.client.gui.PasswordEntry;
import pl.telleza.epromak.professional.client.mifid2.Mifid2DialogImpl;
import pl.telleza.epromak.professional.client.mifid2.Mifid2PropertiesBuilder;
import pl.telleza.epromak.professional.client.utils.ComponentBlocker;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.Messages;
import pl.telleza.epromak.professional.client.utils.PricePointUtils;
import pl.telleza.epromak.professional.client.utils.PriceRounding;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.client.utils.UtStringHelper;
import pl.telleza.epromak.professional.common.memdb.OrderBookSnapshot;
import pl.telleza.epromak.professional.common.memdb.StatusNotification;
import pl.telleza.epromak.professional.common.memdb.Listener;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteChangedEvent;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Acts as the listener for the order buttons and toggles, for focus and step buttons of the limit
 * spinner, for popups of the instrument and exchange combos, and for change events from memDb and
 * clientContext.
 */
public class DayTraderPresenter implements ActionListener, FocusListener, PopupMenuListener, Listener {

	DayTraderFrame view;

	double price = 0.0;

	JButton buyButton;

	JButton sellButton;

	private JButton buyPassiveButton;

	private JButton sellPassiveButton;

	private JToggleButton marketPriceToggle;

	private JToggleButton otpToggle;

	/**
	 * Key for quote and order-book lookups in memDb; it is replaced when loadInstrumentData picks
	 * a new instrument and cleared by resetWalor.
	 */
	String instrumentCode;

	MemDatabase memDb;

	
	pl.telleza.epromak.professional.client.context.ClientContext clientContext;

	JComboBox instrumentCombo;

	/**
	 * Window settings. applyParameters creates them; setSettings replaces them; several handlers
	 * create an empty one on demand, so most readers still check for null.
	 */
	OrderData settings;

	/**
	 * Ask price of the instrument's quote, written by updateSessionPrice before it schedules an
	 * amount task.
	 */
	double sessionPrice = 0.0;

	double closingPrice = 0.0;

	double lastRate = 0.0;

	Logf log = new Logf(DayTraderPresenter.class);

	/**
	 * Rebuilt on every buildOrder call; buildMifidProperties reads its side, so it must be built
	 * before submitOrder.
	 */
	ZlecenieDyspozycjaDTO orderDraft;

	private NumberSpinnerPanel quantityField;

	NumberSpinnerPanel limitField;

	/**
	 * Button caption with two slots: the price centred on top and the limit-source label below in
	 * a small font, for example "-,-" over the text from formatBuyPrice.
	 */
	String priceHtmlFormat = "<html><CENTER>%s</CENTER><FONT SIZE=2>%s</FONT></html>";

	/**
	 * Close price last written into the limit field by refreshView; getSettings compares the field
	 * against it to tell a typed limit from an automatic one.
	 */
	private double lastLimitValue;

	/**
	 * Quote-derived limits used by the aggressive buy and sell buttons. buildOrder treats -1 as
	 * "no price", which leads to the limit error, and treats zero as a market order.
	 */
	BigDecimal sellLimit;

	BigDecimal buyLimit;

	/**
	 * Instrument details, including the price-precision bands. applyLimitByTick,
	 * adjustPriceToLimit, refreshOtpToggle and refreshWalorData read them, and loadInstrumentData
	 * skips a new request when their code matches the selection.
	 */
	PapierZDokladnosciamiDTO securityDetails;

	String instrumentName;

	/**
	 * When set, the spinner step buttons round to this step; when null, they use the precision
	 * band that contains the value.
	 */
	BigDecimal priceStep;

	/**
	 * Starts from the account's default, is overwritten from settings in refreshView, and is
	 * copied into each draft.
	 */
	private boolean confirmFlag;

	/**
	 * Cleared while applyRoundedLimit shows its rounding message, so a buildOrder call made in
	 * that window returns false.
	 */
	private boolean orderEnabled = true;

	boolean embedded;
	GieldaDTO exchange = null;
	/**
	 * Exchange and display currency of the loaded instrument, set in refreshWalorData; buildOrder
	 * falls back to the system defaults while they are null.
	 */
	String exchangeCode = null;
	private String currencyCode = null;
	
	/**
	 * Combined with the OTP state whenever the aggressive sell button is enabled.
	 */
	boolean sellAllowed = true;
	DayTraderChangeListener walletListener;
	/**
	 * Keeps the exchange combo from getting this presenter as popup listener more than once.
	 */
	private boolean popupMenuAttached = false;
	
	DayTraderGieldyAneksyListener exchangeAnnexListener;

	/**
	 * Combo entry last seen by loadInstrumentData; buildMifidProperties reads its flags and type.
	 */
	private PasswordEntry selectedInstrument;
	
	/**
	 * Currency of the loaded instrument; buildOrder uses it as the settlement currency only on the
	 * default exchange.
	 */
	private String settlementCurrency = null;
	
	/**
	 * Order of steps matters: the view's controls are fetched first because initExchanges and
	 * applyParameters fill the instrument combo and attach listeners to them. The instrument is
	 * selected and its data requested only after the combo has been loaded, and the event
	 * subscriptions come last, once settings exist.
	 */
	public DayTraderPresenter(MemDatabase memDb, pl.telleza.epromak.professional.client.context.ClientContext clientContext, DayTraderFrame view, String instrumentCode, HashMap hm, boolean embedded,
			String sectorCode) {
		this.view = view;
		this.memDb = memDb;
		this.clientContext = clientContext;
		this.embedded = embedded;
		// With no selected account the settings are null, and confirmFlag stays false.
		if (getAccountSettings() != null) {
			confirmFlag = getAccountSettings().getDomyslnyWlaczDlaZlecenOpcjePodtrzymania();
		}

		instrumentCombo = view.getInstrumentCombo();
		buyButton = view.getBuyButton();
		sellButton = view.getSellButton();
		buyPassiveButton = view.getBuyPassiveButton();
		sellPassiveButton = view.getSellPassiveButton();
		marketPriceToggle = view.getPkcToggle();
		otpToggle = view.getOtpToggle();
		otpToggle.setFocusPainted(false);

		this.instrumentCode = instrumentCode;
		limitField = view.getLimitField();
		quantityField = view.getQuantityField();
		view.setChangeListener(new RefreshHandler(this));

		// Fills the exchange combo, then reloads instruments and requests data for the current
		// selection, so the combo and limit label must already be assigned.
		initExchanges();
		applyParameters(hm);

		view.selectInstrument(instrumentCode);

		limitField.addButtonListener(this);
		limitField.addFocusListener(this);

		// Requests details for whatever the combo now holds; the reply arrives later through
		// PapierDataCallback.
		loadInstrumentData();

		memDb.addListener(this);
		clientContext.addListener(this);
		initView();

		// The exchange combo exists only with foreign or RNZ exchanges on, and the flag guards
		// against a second registration.
		if ((StockExchangeUtils.isForeignExchangesEnabled() || StockExchangeUtils.isRnzFullEnabled()) && !popupMenuAttached && getView().getExchangeCombo() != null) {
			getView().getExchangeCombo().addPopupMenuListener(this);
			popupMenuAttached = true;
		}
		
		walletListener = new DayTraderChangeListener(this);
		exchangeAnnexListener = new DayTraderGieldyAneksyListener(this);
		// Account changes and exchange-annex changes reach the presenter through these
		// window-manager listeners, and the view's close action reaches it through
		// DayTraderCloseListener.
		WindowManager.getInstance().getPropertySupport().addPropertyChangeListener("ZmianaRachunku", walletListener);
		WindowManager.getInstance().getPropertySupport().addPropertyChangeListener("GieldyAneksy", exchangeAnnexListener);
		view.addPropertyChangeListener("AKCJA_ZAMKNIECIE_RACHUNKU", new DayTraderCloseListener(this));
	}

	@Override
	public void onItems(ChangeEvent2[] items) {
		// An empty batch is ignored.
		if (items.length == 0) {
			return;
		}

		for (ChangeEvent2 i : items) {
			if (i instanceof pl.telleza.epromak.professional.client.context.ContextNameEvent) {
				SwingUtilities.invokeLater(new DayTraderRefreshTask(this, i));
			} else if ((i instanceof pl.telleza.epromak.professional.client.context.SessionDateChangeEvent) && (view.getExchangeCombo().getValue() != null) && (((GieldaDTO) (view.getExchangeCombo().getValue())).getIdentyfikatorGieldy().equals(i.primaryKey))) {
				settings.setSessionDate(clientContext.getContext().getSystemContext().getParametrySesjiGdieldowejMap().get(i.primaryKey).getDataSesji());
			}

			/**
			 * obsluga zmiany rateu
			 */
			if ((settings != null) && (DayTraderConfigFrame.currentRateOption.equals(settings.getBuyLimitType()) || DayTraderConfigFrame.currentRateOption.equals(settings.getSellLimitType())) && (i instanceof QuoteChangedEvent)) {
				updateSessionPrice((QuoteChangedEvent) i);
			}
			// Missing settings or a missing buy type counts as using the buy option, so a fresh
			// window still follows the order book.
			if ((settings == null || settings.getBuyLimitType() == null || DayTraderConfigFrame.buyLimitOption.equals(settings.getBuyLimitType()) || DayTraderConfigFrame.buyLimitOption.equals(settings.getSellLimitType())) && (i instanceof StatusNotification)) {
				refreshBuyQuote((StatusNotification) i);
			}
			if ((settings == null || settings.getSellLimitType() == null || DayTraderConfigFrame.sellLimitOption.equals(settings.getBuyLimitType()) || DayTraderConfigFrame.sellLimitOption.equals(settings.getSellLimitType())) && (i instanceof StatusNotification)) {
				refreshSellQuote((StatusNotification) i);
			}
		}
	}

	private void clearPrice() {
		updateSessionPrice(null);
	}
    
    
	/**
	 * Builds the label under the buy price. With no buy type configured it shows the sell-limit
	 * option's label, and formatSellPrice likewise defaults to the buy-limit option.
	 */
	final String formatBuyPrice() {
		if ((settings == null) || (settings.getBuyLimitType() == null)) {
			return StockExchangeUtils.wrapWithLabel(DayTraderConfigFrame.sellLimitOption, currencyCode).toString();
		} else {
			return StockExchangeUtils.wrapWithLabel(settings.getBuyLimitType(), currencyCode).toString();
		}

	}
    
    

	final String formatSellPrice() {
		if ((settings == null) || (settings.getSellLimitType() == null)) {
			return StockExchangeUtils.wrapWithLabel(DayTraderConfigFrame.buyLimitOption, currencyCode).toString();
		} else {
			return StockExchangeUtils.wrapWithLabel(settings.getSellLimitType(), currencyCode).toString();
		}
	}

	/**
	 * oblsuga zmiany rate`u dla instrumentu
	 */
	private void updateSessionPrice(QuoteChangedEvent i) {
		synchronized (memDb) {
			if (i == null && instrumentCode != null && memDb.getOrders().getQuote(new QuoteKey(instrumentCode, memDb.getSessionDay())) != null) {
				sessionPrice = memDb.getOrders().getQuote(new QuoteKey(instrumentCode, memDb.getSessionDay())).ask;
				SwingUtilities.invokeLater(new AmountDisplayTask(this));
			} else if (i != null && instrumentCode != null && i.primaryKey != null && instrumentCode.equals(((QuoteKey) i.primaryKey).isin)) {
				sessionPrice = memDb.getOrders().getQuote((QuoteKey) i.primaryKey).ask;
				SwingUtilities.invokeLater(new AmountInitTask(this));
			} else if (memDb.getOrders().getQuote(new QuoteKey(instrumentCode, memDb.getSessionDay())) == null) {
				if(settings != null && DayTraderConfigFrame.currentRateOption.equals(settings.getBuyLimitType())){
					// -1 is the "no price" marker that buildOrder rejects with the limit error.
					buyLimit = new BigDecimal(-1);
					buyButton.setText(String.format(priceHtmlFormat, String.valueOf("-,-"), formatBuyPrice()));
				}
				
				if(settings != null && DayTraderConfigFrame.currentRateOption.equals(settings.getSellLimitType())){
					sellLimit = new BigDecimal(-1);
					sellButton.setText(String.format(priceHtmlFormat, String.valueOf("-,-"), formatSellPrice()));
				}
			}
		}
	}

	
	private void clearBuyQuote() {
		refreshBuyQuote(null);
	}

	private void refreshBuyQuote(StatusNotification statusNotification) {
		// The order-book snapshot is taken under the memDb lock, so the Swing task gets a
		// consistent copy; the notification is null when the call comes from a clear.
		synchronized (memDb) {

			OrderBookSnapshot ordersSnapshot = memDb.getPriceLevels().snapshot(instrumentCode);
			SwingUtilities.invokeLater(new PositionValueUpdater(this, statusNotification, ordersSnapshot));
		}
	}

	private void clearSellQuote() {
		refreshSellQuote(null);
	}

	private void refreshSellQuote(StatusNotification i) {
		synchronized (memDb) {
			OrderBookSnapshot ordersSnapshot = memDb.getPriceLevels().snapshot(instrumentCode);
			SwingUtilities.invokeLater(new QuoteValueUpdater(this, i, ordersSnapshot));
		}
	}

	
	
	/**
	 * @param hm
	 */
	private void applyParameters(HashMap hm) {
        if (hm != null) {
			// Boolean.parseBoolean gives false for a missing key, so absent entries mean
			// unselected and disabled.
			view.getOtpToggle().setSelected(Boolean.parseBoolean((String) hm.get("OTP")));
			view.getOtpToggle().setEnabled(Boolean.parseBoolean((String) hm.get("OTP_ENABLED")));
			
			if (view.getOtpToggle().isEnabled()) {
				otpToggle.setEnabled(true);
				if (view.getOtpToggle().isSelected()) {
					otpToggle.setSelected(true);
					// A restored active OTP disables both sell buttons, the same rule
					// actionPerformed and refreshView apply.
					sellPassiveButton.setEnabled(false);
					sellButton.setEnabled(false);
				}
			} else {
				otpToggle.setEnabled(false);
				otpToggle.setSelected(false);
			}
			view.getPkcToggle().setSelected(Boolean.parseBoolean((String) hm.get("PKC")));
			view.setCharButtonsHidden(new Boolean((String) hm.get("BottomButonsHide")));

			if (marketPriceToggle.isSelected()) {
				limitField.setEnabled(false);
			} else {
				limitField.setEnabled(true);
			}
			view.setTitle((String) hm.get("Tytul"));
			view.setBaseTitle((String) hm.get("Tytul"));
			settings = new OrderData();
			// Unknown or missing values become null, which the quote logic treats like the default
			// option.
			String test = normalizeLimitSource((String) hm.get("limitBuyCombo"));
			settings.setBuyLimitType(test);
			test = normalizeLimitSource((String) hm.get("limitSellCombo"));
			settings.setSellLimitType(test);
			settings.setMarketPrice(marketPriceToggle.isSelected());
			settings.setOtp(otpToggle.isSelected());
			settings.setAmountSource((String) hm.get("amountCombo"));
			settings.setLimitSource((String) hm.get("priceLimitCombo"));
			boolean bottomButtonsVisible = false;
			// new Boolean never yields null, so this check always passes. The flag is stored
			// inverted, and refreshView inverts it back, so both paths hand setCharButtonsHidden
			// the same value.
			Boolean bt = new Boolean((String) hm.get("BottomButonsHide"));
			if (bt != null) {
				bottomButtonsVisible = !bt;
			}
			settings.setBottomButtonsVisible(bottomButtonsVisible);
			// A saved session date earlier than the instrument group's session date is replaced by
			// it, and a missing one takes it; if the group date is null, the saved date stays.
			settings.setSessionDate(UtStringHelper.parseDate((String) hm.get("DataSesji")));
			Date date = new Date();

			if (instrumentCode != null) {
				date = pl.telleza.epromak.professional.client.utils.SessionDates.getInstance().getGroupSessionDate(instrumentCode);
				if (ServiceLocator.daneServiceFacade != null) {
					// Asynchronous request for the instrument's data; SecurityDataCallback handles
					// the reply.
					ServiceLocator.daneServiceFacade.daneWaloru(instrumentCode, getCurrentExchangeId(), new SecurityDataCallback(this));
				}
			}

			if (settings.getSessionDate() == null) {
				settings.setSessionDate(date);
			} else {
				if (date != null && settings.getSessionDate().compareTo(date) < 0) {
					settings.setSessionDate(date);
				}
			}
			view.setOrderSettings(settings);
			if (hm.get("limitField") != null) {
				// The saved limit is decimal text and the amount is long text; either constructor
				// throws NumberFormatException on text that is not a number.
				settings.setLimit(new BigDecimal((String) hm.get("limitField")));
			}
			if (hm.get("amountField") != null) {
				settings.setAmount(Long.valueOf((String) hm.get("amountField")));
			}
			if (hm.get("limitField") != null) {
				limitField.setValue((Number) new BigDecimal((String) hm.get("limitField")));
			}
			if (hm.get("amountField") != null) {
				quantityField.setValue(Long.valueOf((String) hm.get("amountField")));
			}
		} else {
			settings = new OrderData();
			settings.setLimitSource(DayTraderConfigFrame.currentRateOption);
			quantityField.setValue((Number)null);
			limitField.setValue((Number)null);
			setOrderButtonsEnabled(false);
		}

		reloadInstruments();
		refreshQuotes();

		if (instrumentCombo.getSelectedItem() instanceof PasswordEntry) {
			loadPortfolios((PasswordEntry) instrumentCombo.getSelectedItem());
		}

		instrumentCombo.addPopupMenuListener(this);

		buyButton.addActionListener(this);
		sellButton.addActionListener(this);
		sellPassiveButton.addActionListener(this);
		buyPassiveButton.addActionListener(this);
		marketPriceToggle.addActionListener(this);
		otpToggle.addActionListener(this);
		// Starts from the account's default OTP, then refreshOtpToggle checks it against the
		// instrument's OTP rights.
		settings.setOtp(getDefaultOtp());
		refreshOtpToggle();

	}

	/**
	 * Enables or disables all four order buttons and both toggles together.
	 */
	private void setOrderButtonsEnabled(boolean state) {
		buyButton.setEnabled(state);
		sellButton.setEnabled(state);
		sellPassiveButton.setEnabled(state);
		buyPassiveButton.setEnabled(state);
		marketPriceToggle.setEnabled(state);
		otpToggle.setEnabled(state);
	}

	
	/**
	 * Returns the matching option constant or null; calling equals on the constant allows a null
	 * argument.
	 */
	private String normalizeLimitSource(String s) {
		String result = null;

		if (DayTraderConfigFrame.buyLimitOption.equals(s)) {
			result = DayTraderConfigFrame.buyLimitOption;
		} else if (DayTraderConfigFrame.sellLimitOption.equals(s)) {
			result = DayTraderConfigFrame.sellLimitOption;
		} else if (DayTraderConfigFrame.currentRateOption.equals(s)) {
			result = DayTraderConfigFrame.currentRateOption;
		}

		return result;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (!WindowManager.getInstance().isForexAccount()) {
			if (e.getSource() == buyButton) {

				boolean saveOrder = false;
				try {
					// The button is disabled before building to block a second click. It is
					// re-enabled on a validation failure; once the order goes on to submission it
					// is enabled again when the registration ends or the order is aborted.
					buyButton.setEnabled(false);
					saveOrder = buildOrder(true, OrderSideEnum.B);
				} catch (NumberFormatException nfe) {
					buyButton.setEnabled(true);
					showLimitError();
					return;
				}
				if (saveOrder) {
					submitOrder();
				} else {
					buyButton.setEnabled(true);
				}				
				
			}

			// This is a new if chain; the source matches at most one button, so the buy block
			// above does not conflict with it.
			if (e.getSource() == sellButton) {
				boolean saveOrder = false;
				try {
					sellButton.setEnabled(false);
					saveOrder = buildOrder(true, OrderSideEnum.S);
				} catch (NumberFormatException nfe) {
					sellButton.setEnabled(true);
					showLimitError();
					return;
				}
				if (saveOrder) {
					submitOrder();
				} else {
					sellButton.setEnabled(true);
				}				

			} else if (e.getSource() == buyPassiveButton) {

				// Rounding comes before buildOrder, because buildOrder reads the limit field in
				// the passive path.
				adjustPriceToLimit(OrderSideEnum.B);

				boolean saveOrder = false;
				try {
					saveOrder = buildOrder(false, OrderSideEnum.B);
				} catch (NumberFormatException nfe) {
					showLimitError();
					return;
				}
				if (saveOrder) {
					submitOrder();
				}

			} else if (e.getSource() == sellPassiveButton) {
				adjustPriceToLimit(OrderSideEnum.S);
				boolean saveOrder = false;
				try {
					saveOrder = buildOrder(false, OrderSideEnum.S);
				} catch (NumberFormatException nfe) {
					showLimitError();
					return;
				}
				if (saveOrder) {
					submitOrder();
				}
			} else if (e.getSource() == marketPriceToggle) {
				// A market-price order needs no limit, so the field is locked while the toggle is
				// on.
				limitField.setEnabled(!marketPriceToggle.isSelected());
				if (settings == null) {
					settings = new OrderData();
				}
				settings.setMarketPrice(marketPriceToggle.isSelected());
			}
			if (e.getSource() == otpToggle) {
				if (settings == null) {
					settings = new OrderData();
				}
				settings.setOtp(otpToggle.isSelected());
				// While OTP is on, both sell buttons stay off; the aggressive one also needs
				// sellAllowed.
				sellPassiveButton.setEnabled(!settings.isOtp());
				sellButton.setEnabled(!settings.isOtp() && sellAllowed);
			}
			// After a spinner step, the value is snapped to priceStep or to its precision band.
			// The false argument makes a changed value show the rounding message.
			if (e.getSource() == limitField.getStepUpButton() || e.getSource() == limitField.getStepDownButton() || e.getSource() == limitField.getBigStepUpButton() || e.getSource() == limitField.getBigStepDownButton()) {
				if (limitField.getValue() != null) {
					if (priceStep != null) {
						applyRoundedLimit(false, limitField.getValue(), priceStep);
					} else
						applyLimitByTick(false, limitField.getValue());
				}
			}
		}
	}

	/**
	 * Fills the portfolio choice under the clientContext lock. For derivatives-market instruments
	 * on an account with derivatives rights, it lists the permitted portfolios and selects the
	 * account's default or lets PortfelUtils pick an index. Without rights the index is -1, which
	 * buildOrder turns into portfolio "00". Other instruments get index 0, and a null entry leaves
	 * the index unchanged.
	 */
	void loadPortfolios(PasswordEntry walor) {


		synchronized (clientContext) {
			boolean derywaty = false;
			int selected = -1;		
			if (settings == null) {
				settings = new OrderData();
			}
			if (walor != null && walor.getType() != null) {
				if (walor.getType().czyRynekTerminowy()) {
					log.debug("rynek terminowy");
					RachunekDaneDTO ud = getAccountData();
					derywaty = hasDerivativesRights(ud);
					if (derywaty) {
						List<String> portfele = pl.telleza.epromak.professional.client.utils.PortfelUtils.getPermittedPortfelNames(walor,clientContext);


						String domyslnyPortfel = ud.getPersonalizacjaRachunkuDTO().getUstawieniaRachunku().getDomyslnyPortfel();

						settings.setPortfolios(portfele.toArray(new String[0]));

						// Finds the first match, for example default "02" in the list "01","02"
						// gives index 1.
						if(portfele.contains(domyslnyPortfel)){
							for (int i = 0; i < portfele.size(); i++) {
								if (portfele.get(i).equals(domyslnyPortfel)) {
									selected = i;
									break;
								}
							}	
						}else{
							Vector  list = new Vector(portfele);
						  selected = pl.telleza.epromak.professional.client.utils.PortfelUtils.indexOfPermittedPortfel(walor,clientContext, list);
						}
					}
					settings.setPortfolioIndex(selected);
				} else {
					settings.setPortfolioIndex(0);
				}
			}
			settings.setDerivativesAllowed(derywaty);
		}
	}

	/**
	 * Returns null when there is no context, no user context or no selected account.
	 */
	private RachunekDaneDTO getAccountData() {
		RachunekDaneDTO result = null;
		synchronized (clientContext) {
			if (clientContext != null && clientContext.getContext() != null) {
				UserContextDTO uc = clientContext.getContext().getUserContext();
				if (uc != null && uc.getWybranyRachunek() != null) {
					result = uc.getWybranyRachunek().getDaneRachunku();
				}
			}
		}
		return result;
	}

	/**
	 * True only when the account's derivatives permission is Boolean.TRUE; missing data,
	 * permissions or flag give false. The portfolio loop only writes log lines.
	 */
	private boolean hasDerivativesRights(RachunekDaneDTO dane) {
		boolean result = false;

		if (dane != null) {
			if (dane.getPortfele() != null) {
				for (PortfelDTO portfelDTO : dane.getPortfele()) {
					log.debug("Portfel aktywnego: [" + (portfelDTO != null ? portfelDTO.getPortfel() : null) + "]");
				}
			}
			if (dane.getUprawnieniaRachunku() != null) {
				Boolean derywaty = dane.getUprawnieniaRachunku().getDerywaty();
				log.debug("czyDerywaty=" + derywaty);
				if (derywaty != null) {
					result = derywaty.booleanValue();
				}
			}
		}
		log.debug("czyPrawnienia=" + result);
		return result;
	}

	/**
	 * Returns true once the draft is complete, and false after showing a dialog, or at once while
	 * orderEnabled is off. It throws NumberFormatException for a zero limit in the field or a
	 * negative quote limit. The session date from the system context is overwritten by the view's
	 * settings date, which also becomes the expiry of a DAY order.
	 */
	private boolean buildOrder(boolean limitFromQuotes, OrderSideEnum typ) {
		if (!orderEnabled) {
			return false;
		}



		synchronized (clientContext) {
			orderDraft = new ZlecenieDyspozycjaDTO();
			orderDraft.setDataSesji(clientContext.getContext().getSystemContext().getDataSesji());
			orderDraft.setConfirmFlag(confirmFlag);
			if (view.getOrderSettings() != null) {
				orderDraft.setDataSesji(view.getOrderSettings().getSessionDate());
				orderDraft.setDataWaznosci(view.getOrderSettings().getSessionDate());
			}
			
			
			// On the default exchange with a known instrument currency, that currency settles the
			// order. With RNZ full, the view's chosen settlement currency or else the system
			// default enum is mapped through settlementCurrencyFor, and nothing is set when
			// neither is known. In all other cases the system default currency is used.
			if(exchangeCode != null && exchangeCode.equals(StockExchangeUtils.getDefaultExchangeId()) && settlementCurrency != null){
				orderDraft.setWalutaRozliczenia(settlementCurrency);	
			}else if(StockExchangeUtils.isRnzFullEnabled()){
				if(view.getOrderSettings() != null){
					CurrencyKey settlement = view.getOrderSettings().getSettlementCurrency();
					if(settlement != null && settlement.getCurrency() != null){
						orderDraft.setWalutaRozliczenia(settlementCurrencyFor(settlement.getCurrency()));
					}					
				}else{
					WalutaRozliczeniaZleceniaRNZEnum waularozli = StockExchangeUtils.getDefaultSettlementCurrency();
					if(waularozli != null){
						orderDraft.setWalutaRozliczenia(settlementCurrencyFor(waularozli));
					}
				}
			}else{
				orderDraft.setWalutaRozliczenia(StockExchangeUtils.getDefaultCurrency());
			}
			
			

			orderDraft.setTypDatyWaznosci(OrderValidityTypeEnum.DAY);
			orderDraft.setKodPW(instrumentCode);
			// Before the instrument's data arrive, the default exchange id and currency are used;
			// the exchange name then falls back to the id, not a short name.
			orderDraft.setGielda(exchangeCode != null ? exchangeCode : StockExchangeUtils.getDefaultExchangeId());
			orderDraft.setWaluta(currencyCode != null ? currencyCode : StockExchangeUtils.getDefaultCurrency());
			orderDraft.setGieldaNazwa(exchange != null ? exchange.getSkrotGieldy() : StockExchangeUtils.getDefaultExchangeId());

			// ILOSC

			if (quantityField.getIntValue() == null) {
				showAmountError();
				return false;
			} else {
				orderDraft.setIloscPW(quantityField.getIntValue());
			}

			orderDraft.setOtp(view.getOtpToggle().isSelected());

			// LIMIT
			if (!limitFromQuotes) {
				if (view.getPkcToggle().isSelected()) {
					orderDraft.setTypLimitu(PriceTypeEnum.MO);
				} else {
					orderDraft.setTypLimitu(PriceTypeEnum.LIMIT);
					if (limitField.getValue() == null) {
						showLimitFieldError();
						return false;
					}

					if (limitField.getValue().signum() == 0)
						throw new NumberFormatException();
					
					limitField.getValue();

					orderDraft.setLimit(limitField.getValue());
				}
			} else {
				// Aggressive path: the -1 "no price" marker throws. compareTo ignores scale, so 0
				// and 0.00 both give a market order with a null limit, and any positive value
				// gives a LIMIT order at that price.
				if (OrderSideEnum.B.equals(typ)) {
					if (buyLimit.signum() == -1) {
						throw new NumberFormatException();
					}
					if (BigDecimal.ZERO.compareTo(buyLimit) == 0) {
						orderDraft.setTypLimitu(PriceTypeEnum.MO);
						orderDraft.setLimit(null);
					} else {
						orderDraft.setTypLimitu(PriceTypeEnum.LIMIT);
						orderDraft.setLimit(buyLimit);
					}
				} else if (OrderSideEnum.S.equals(typ)) {
					if (sellLimit.signum() == -1) {
						throw new NumberFormatException();
					}
					if (BigDecimal.ZERO.compareTo(sellLimit) == 0) {
						orderDraft.setTypLimitu(PriceTypeEnum.MO);
						orderDraft.setLimit(null);
					} else {
						orderDraft.setTypLimitu(PriceTypeEnum.LIMIT);
						orderDraft.setLimit(sellLimit);
					}
				}
			}

			// PORTFEL
			if (settings != null && settings.getPortfolios() != null && (settings.getPortfolioIndex() != -1)) {
				orderDraft.setPortfel(settings.getPortfolios()[settings.getPortfolioIndex()]);
			} else {
				orderDraft.setPortfel("00");
			}
			orderDraft.setOferta(typ);
			return true;
		}
	}

	/**
	 * With MiFID II active, the order goes through Mifid2Validator. What happens next depends on
	 * the validator and on the RegisterOrderHandler placed in the properties, and sendOrder is not
	 * called here.
	 */
	private void submitOrder() {
		if (WindowManager.getInstance().getContext().getContext().getSystemContext().getParametryAplikacji().isMifidActive()) {
			IMifid2Properties properties = buildMifidProperties();
			Mifid2DialogImpl callback = new Mifid2DialogImpl();
			Mifid2Validator mv = new Mifid2Validator(properties, callback);			
			mv.validate();
		} else
			sendOrder();
	}



	/**
	 * Trading in the view is switched off before the registration thread starts, and that thread
	 * is given this presenter.
	 */
	final void sendOrder() {		
		view.setTradeEnabled(false);
		new OrderRegistrationThread(this ).start();
		
	}

	/**
	 * Re-reads the displays for the sides that use each option, with the same tests as onItems; a
	 * missing buy or sell type refreshes both order-book sides.
	 */
	public void refreshQuotes() {
		synchronized (memDb) {
			if (settings != null && (DayTraderConfigFrame.currentRateOption.equals(settings.getBuyLimitType()) || DayTraderConfigFrame.currentRateOption.equals(settings.getSellLimitType()))) {
				clearPrice();
			}

			if (settings == null || settings.getBuyLimitType() == null || settings.getSellLimitType() == null || DayTraderConfigFrame.buyLimitOption.equals(settings.getBuyLimitType()) || DayTraderConfigFrame.buyLimitOption.equals(settings.getSellLimitType())) {
				clearBuyQuote();
			}

			if (settings == null || settings.getBuyLimitType() == null || settings.getSellLimitType() == null || DayTraderConfigFrame.sellLimitOption.equals(settings.getBuyLimitType()) || DayTraderConfigFrame.sellLimitOption.equals(settings.getSellLimitType())) {
				clearSellQuote();
			}
		}
	}

	/**
	 * Installs new settings, hands them to the view and applies them to the controls.
	 */
	public void setSettings(OrderData settings) {
		this.settings = settings;
		this.view.setOrderSettings(settings);
		refreshView();
	}

	/**
	 * Applies settings to the controls under the memDb lock. The order buttons turn on only with
	 * an instrument selected, and OTP is touched only when otpEnabled is known. Amount and limit
	 * are filled according to their source option. It then refreshes quotes and turns all buttons
	 * off again if nothing is selected.
	 */
	final void refreshView() {
		synchronized (memDb) {
			if (settings != null) {
				if (instrumentCombo.getSelectedItem() != null) {
					setOrderButtonsEnabled(true);
				}
				if (settings.getOtpEnabled() != null) {
					if (view.getOrderSettings() != null) {
						otpToggle.setSelected(settings.isOtp());
					} else {
						otpToggle.setSelected(getDefaultOtp());
					}
					otpToggle.setEnabled(settings.getOtpEnabled().booleanValue());
					sellPassiveButton.setEnabled(!settings.isOtp());
					sellButton.setEnabled(!settings.isOtp() && sellAllowed);
				}
				marketPriceToggle.setSelected(settings.isMarketPrice());
				marketPriceToggle.setEnabled(instrumentCombo.getSelectedItem() != null);
				limitField.setEnabled(!marketPriceToggle.isSelected());

				// The defined-value option shows the stored amount or an empty field, noneOption
				// empties the field, and any other source leaves it as it is.
				if (DayTraderConfigFrame.definedValueOption.equals(settings.getAmountSource())) {
					quantityField.setValue(settings.getAmount());
					if (settings.getAmount() != null) {
						quantityField.setValue(settings.getAmount());
					} else {
						quantityField.setValue((Number)null);
					}
				} else if (DayTraderConfigFrame.noneOption.equals(settings.getAmountSource())) {
					quantityField.setValue((Number)null);
				}

				if (DayTraderConfigFrame.definedValueOption.equals(settings.getLimitSource())) {
					limitField.setValue((Number) settings.getLimit());
					// A null or zero stored limit shows an empty field; any other value is shown
					// through its float value.
					if (settings.getLimit() == null || settings.getLimit().floatValue() == 0) {
						limitField.setValue((Number) null);
					} else {
						limitField.setValue(new Float(settings.getLimit().floatValue()));
					}

				} else if (DayTraderConfigFrame.currentRateOption.equals(settings.getLimitSource())) {
					double closePrice = 0;
					QuoteData quote = null;
					// Allowed exchanges take the ask of the live session quote; others take the
					// closing price from the instrument details. A zero result means no price and
					// leaves the field empty.
					if (StockExchangeUtils.isExchangeAllowed(exchangeCode)) {
						quote = memDb.getOrders().getQuote(new QuoteKey(instrumentCode, memDb.getSessionDay()));
						if (quote != null) {
							closePrice = quote.ask;
						}
					} else {
						if (securityDetails != null && securityDetails.getWalor().getKursZamkniecia() != null) {
							closePrice = securityDetails.getWalor().getKursZamkniecia().doubleValue();
						}
					}

					if (closePrice != 0) {
						limitField.setValue(closePrice);
						lastLimitValue = closePrice;
					} else {
						limitField.setValue((Number) null);
					}
				} else if (DayTraderConfigFrame.noneOption.equals(settings.getLimitSource())) {
					limitField.setValue((Number) null);
				}

				view.setCharButtonsHidden(!settings.isBottomButtonsVisible());

				this.confirmFlag = settings.isConfirmFlag();

			} else {
				limitField.setValue((Number) null);
				quantityField.setValue((Number) null);
			}
			refreshQuotes();
			if (instrumentCombo.getSelectedItem() == null) {
				setOrderButtonsEnabled(false);
			}

		}
	}

	
	
	/**
	 * Rebuilds the instrument combo from the client context's data for the current exchange,
	 * sorted by OrderComparator. Under the memDb lock each entry gets its group and alias from the
	 * instrument database. Types F and R appear only when a permitted portfolio exists, and the
	 * entry matching instrumentCode is selected again. On a forex account the combo stays empty.
	 */
	@SuppressWarnings("unchecked")
    final void reloadInstruments() {
		((ComboListModel) instrumentCombo.getModel()).clearItems();
		Collection<PasswordEntry> papiry = null;
		synchronized (clientContext) {
			String currentExchangeId = getCurrentExchangeId();

			if (currentExchangeId != null && clientContext.getNamedData(currentExchangeId) != null) {
				papiry = clientContext.getNamedData(currentExchangeId).values();
			}
		}
		if (papiry != null && !WindowManager.getInstance().isForexAccount()) {
			List<PasswordEntry> content = new ArrayList<PasswordEntry>(papiry);
			Collections.sort(content, new OrderComparator(this));

			synchronized (memDb) {

				Instrument2 instrument = null;
				TypPapieruViewEnum typPapieru = null;
				for (PasswordEntry passwordEntry : content) {
					instrument = memDb.getInstruments().findInstrument(passwordEntry.getCode());
					if (instrument != null) {
						passwordEntry.setOwner(InstrumentGroup.findByCode(instrument.groupName));
						passwordEntry.setAlias(instrument.code);
					}					
					typPapieru = TypPapieruViewEnum.parse(passwordEntry.getType());
					if (!(TypPapieruViewEnum.F.equals(typPapieru) || TypPapieruViewEnum.R.equals(typPapieru)) || pl.telleza.epromak.professional.client.utils.PortfelUtils.hasPermittedPortfels(passwordEntry, clientContext)) {
						((ComboListModel) instrumentCombo.getModel()).addElementWithSelection(passwordEntry, false);
						if (instrumentCode != null && instrumentCode.equals(passwordEntry.getCode())) {
							instrumentCombo.setSelectedItem(passwordEntry);
						}
					}
				}
			}
		}
	}

	private void initView() {

	}

	private void showLimitError() {
		Dialogs.showMessage(view, I18n.getMessage("DayTraderPresenter.limitError"), I18n.getMessage("DayTraderPresenter.limitErrorTitle"), JOptionPane.ERROR_MESSAGE);
	}

	private void showAmountError() {
		Dialogs.showMessage(view, I18n.getMessage("DayTraderPresenter.amountError"), I18n.getMessage("DayTraderPresenter.amountErrorTitle"), JOptionPane.ERROR_MESSAGE);
	}

	private void showLimitFieldError() {
		Dialogs.showMessage(view, I18n.getMessage("DayTraderPresenter.limitFieldError"), I18n.getMessage("DayTraderPresenter.limitFieldErrorTitle"), JOptionPane.ERROR_MESSAGE);
	}

	/**
	 *
	 * @return
	 */
	public OrderData getSettings() {
		double k = 0;
		if (this.limitField.getValue() != null) {
			k = this.limitField.getValue().doubleValue();
		}

		if ((!(k == 0)) && !(k == lastLimitValue)) {
			settings.setLimitSource(DayTraderConfigFrame.definedValueOption);
		}
		settings.setLimit(limitField.getValue());
		settings.setAmount(quantityField.getLongValue());
		return settings;
	}

	/**
	 *
	 * @return
	 */
	public Point getWindowLocation() {
		return view.getLocation();
	}

	/**
	 * Rounds the limit to step. If this changes it and source is false, it writes the rounded
	 * value, blocks ordering and shows both values at the step's scale with a decimal comma. With
	 * source true and a change, the field keeps its value. The spinner step becomes step and the
	 * big step ten times step; for example, 10.07 with step 0.05 becomes 10.05, the message shows
	 * "10,07" and "10,05", and the big step is 0.50.
	 */
	void applyRoundedLimit(boolean source, BigDecimal limit, BigDecimal step) {
		BigDecimal newLimit = roundToStep(limit, step);
		if (limit != null && limit.doubleValue() != newLimit.doubleValue()) {
			if (!source) {
				orderEnabled = false;
				view.getLimitField().setValue((Number)newLimit);
				showMessage(I18n.getMessage("DayTraderPresenter.errorMsg"), I18n.getMessage("DayTraderPresenter.activationErrorDesc"), limit.setScale(step.scale(), BigDecimal.ROUND_HALF_UP).toString().replace(".", ","), newLimit.setScale(step.scale(), BigDecimal.ROUND_HALF_UP).toString().replace(".", ","));
				orderEnabled = true;
			}
		} else {
			view.getLimitField().setValue((Number)limit);
		}
		view.getLimitField().setStep(step);
		view.getLimitField().setBigStep(new BigDecimal(10).multiply(step));
	}

	/**
	 *
	 * @param limit
	 */
	void applyLimitByTick(boolean source, BigDecimal limit) {
		if (securityDetails != null) {
			List<DokladnoscLimituDTO> dokladnosci = securityDetails.getDokladnosci();
			if (dokladnosci != null) {
				for (DokladnoscLimituDTO dokl : dokladnosci) {
					if (dokl.getCenaMax().doubleValue() >= limit.doubleValue() && dokl.getCenaMin().doubleValue() <= limit.doubleValue()) {
						applyRoundedLimit(source, limit, dokl.getDokladnosc());
						return;
					}
				}
			}
		}
	}

	/**
	 *
	 * @param limit
	 * @param step
	 * @return
	 */
	public BigDecimal roundToStep(BigDecimal limit, BigDecimal step) {
		if (step != null && step.compareTo(BigDecimal.ZERO) != 0) {
			BigDecimal result = limit.divide(step, 5);
			limit = new BigDecimal(String.valueOf(Math.round(result.doubleValue()))).multiply(step);
		} else if (step != null && step.compareTo(((new BigDecimal("0")))) == 0) {
			limit = new BigDecimal(String.valueOf(Math.round(limit.doubleValue())));
		}
		return limit;
	}

	/**
	 * OTP can be used only when details are loaded, the account has the OTP right, the instrument
	 * is OTP-eligible, and an account OTP annex matches the instrument's quotation group and order
	 * markets, ignoring case. The selection then comes from the saved OTP when the view has
	 * settings, else from the account default, and settings get the result. In every other case
	 * the toggle and the settings' OTP flags are cleared.
	 */
	public void refreshOtpToggle() {
		if (securityDetails != null) {
			boolean uprawnienieDoNaszegoOTP = false;
			AneksOTP aneksWaloruLowiacego = new AneksOTP();
			// An annex built from the instrument's own group and markets, used only for the
			// comparison below.
			aneksWaloruLowiacego.setGrupyNotowan(securityDetails.getWalor().getGrupaNotowan().toString());
			aneksWaloruLowiacego.setRynkiZlecen(securityDetails.getWalor().getRynkiZlecen());
			if (hasOtpRight() && securityDetails.getWalor().getOtp()) {
				for (AneksOTP aneks : getAccountData().getUprawnieniaRachunku().getAneksyOTP()) {
					if (aneks.getGrupyNotowan().equalsIgnoreCase(aneksWaloruLowiacego.getGrupyNotowan()) && aneks.getRynkiZlecen().equalsIgnoreCase(aneksWaloruLowiacego.getRynkiZlecen())) {
						uprawnienieDoNaszegoOTP = true;
						break;
					}
				}
			}
			if (uprawnienieDoNaszegoOTP) {
				otpToggle.setEnabled(true);
				if (settings != null) {
					if (view.getOrderSettings() != null && settings != null) {
						otpToggle.setSelected(settings.isSavedOtp());
					} else {
						otpToggle.setSelected(getDefaultOtp());
					}
				}
				settings.setOtpEnabled(otpToggle.isEnabled());
				settings.setOtp(otpToggle.isSelected());
			} else {
				otpToggle.setEnabled(false);
				otpToggle.setSelected(false);
				if (settings != null) {
					settings.setOtpEnabled(false);
					settings.setOtp(false);
				}
			}
		} else {
			otpToggle.setEnabled(false);
			otpToggle.setSelected(false);
			if (settings != null) {
				settings.setOtpEnabled(false);
				settings.setOtp(false);
			}
		}
	}

	
	
	
	// Do sprawdzania aneksów OTP
	private boolean hasOtpRight() {
		return getAccountData().getUprawnieniaRachunku().getUprawnieniaOTP();
	}

	/**
	 * Requests details only when the combo holds a PasswordEntry whose code differs from the
	 * loaded details; selectedInstrument is updated even when the request is skipped.
	 * instrumentCode changes at once, and the details arrive later through PapierDataCallback.
	 */
	final void loadInstrumentData() {
		if (instrumentCombo.getSelectedItem() instanceof PasswordEntry) {

			PasswordEntry walor = (PasswordEntry) instrumentCombo.getSelectedItem();
			selectedInstrument = walor;
			if (securityDetails != null && walor.getCode().equals(securityDetails.getWalor().getKodPW())) {
				return;
			}
			instrumentCode = walor.getCode();
			log.info("DayTrader - pobranie danych waloru " + instrumentCode);
			ServiceLocator.daneServiceFacade.daneWaloru(walor.getCode(), getCurrentExchangeId(), new PapierDataCallback(this, walor));
		}
	}

	@Override
	public void focusGained(FocusEvent e) {
	}

	@Override
	public void focusLost(FocusEvent e) {
		if (limitField.getValue() != null) {
			view.getLimitField().setValue((Number)limitField.getValue().setScale(limitField.getNumberField().getPrecision()));
		}
	}

	/**
	 * Shows nothing while the window is hidden; the message text is a String.format pattern filled
	 * with the parameters.
	 */
	protected void showMessage(String tytul, String wiadomosc, Object... parametry) {
		if (!view.isVisible()) {
			return;
		}
		Dialogs.showMessage(view, String.format(wiadomosc, parametry), tytul, JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * The account's default OTP, or false when any part of the settings chain or the value itself
	 * is missing.
	 */
	private boolean getDefaultOtp() {
		Boolean bt = false;
		if (getAccountData() != null && getAccountData().getPersonalizacjaRachunkuDTO() != null && getAccountData().getPersonalizacjaRachunkuDTO().getUstawieniaRachunku() != null) {
			bt = getAccountData().getPersonalizacjaRachunkuDTO().getUstawieniaRachunku().getDomyslnyOTP();
		}
		if (bt == null) {
			bt = false;
		}
		return bt;
	}

	/**
	 * Reads the same account settings through WindowManager's context rather than clientContext,
	 * and returns null when a checked link is missing.
	 */
	private UstawieniaRachunkuDTO getAccountSettings() {
		UstawieniaRachunkuDTO ustawieniaRachunkuDTO = null;

		if (WindowManager.getInstance().context != null && WindowManager.getInstance().context.getContext() != null && WindowManager.getInstance().context.getContext().getUserContext().getWybranyRachunek() != null && WindowManager.getInstance().context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku() != null && WindowManager.getInstance().context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getPersonalizacjaRachunkuDTO() != null) {

			ustawieniaRachunkuDTO = WindowManager.getInstance().context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getPersonalizacjaRachunkuDTO().getUstawieniaRachunku();

		}

		return ustawieniaRachunkuDTO;
	}

	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {

	}

	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		if ((StockExchangeUtils.isForeignExchangesEnabled() || StockExchangeUtils.isRnzFullEnabled()) && (getView().getExchangeCombo() != null) && e.getSource().equals(getView().getExchangeCombo()) && !(exchange != null && exchange.getIdentyfikatorGieldy().equals(((GieldaDTO) getView().getExchangeCombo().getValue()).getIdentyfikatorGieldy()))) {
			final ComponentBlocker componentBlocker = new ComponentBlocker();
			ComponentBlocker.blockContainer(this.view.getContentPane(), view.getLayeredPane(), view.getSize(), true);
			final List msge = componentBlocker.saveEnabledState(this.view.getContentPane());

			SwingUtilities.invokeLater(new GieldaChangeTask(this, componentBlocker, msge));

		} else {
			loadInstrumentData();
		}
	}

	@Override
	public void popupMenuCanceled(PopupMenuEvent e) {

	}

	/**
	 * Uses the exchange chosen in the combo when foreign or RNZ exchanges are on and a value is
	 * set, and the default exchange otherwise.
	 */
	public String getCurrentExchangeId() {
		if ((StockExchangeUtils.isForeignExchangesEnabled() || StockExchangeUtils.isRnzFullEnabled()) && (view != null) && (getView().getExchangeCombo() != null) && (getView().getExchangeCombo().getValue() != null)) {
			return ((GieldaDTO) getView().getExchangeCombo().getValue()).getIdentyfikatorGieldy();
		}
		return StockExchangeUtils.getDefaultExchangeId();
	}

	
	
	/**
	 * Derives settlement currency, exchange code and display unit from the instrument details, or
	 * clears the exchange and unit when there are none. It then resets the price displays and the
	 * limit label; a null unit gives a label ending in ":".
	 */
	final void refreshWalorData() {
		if (securityDetails != null) {
			settlementCurrency = securityDetails.getWalor() != null ? securityDetails.getWalor().getWaluta() : null;
			exchangeCode = securityDetails.getWalor() != null ? securityDetails.getWalor().getGielda() : null;
			currencyCode = PricePointUtils.displayUnitOrNull(securityDetails.getWalor().getTypPW(), settlementCurrency, WindowManager.getInstance().getContext().getContext().getSystemContext().getParametryAplikacji().getIsShowPriceUnitForDerivates());
		} else {
			exchangeCode = null;
			currencyCode = null;
		}
		clearPrice();
		clearSellQuote();
		clearBuyQuote();
		updateTitleLabel();		
	
	}

	/**
	 * Forgets the instrument and its details, then refreshes the displays.
	 */
	final void resetWalor(){
		instrumentCode = null;
		securityDetails = null;
		refreshWalorData();
	}
	
	
	private void updateTitleLabel() {
		view.getLimitLabel().setText(view.getLimitText());
		if (currencyCode != null)
			view.getLimitLabel().appendTagged(currencyCode);
		else
			view.getLimitLabel().appendText(":");
	}

	public DayTraderFrame getView() {
		return view;
	}

	/**
	 * With foreign or RNZ exchanges on, fills the exchange combo with the available exchanges plus
	 * an entry for the default exchange. The combo is editable only when the controller allows a
	 * change and the instrument is not fixed. Then the instrument data, the combo and the details
	 * request are refreshed in that order.
	 */
	public void initExchanges() {
		if ((StockExchangeUtils.isForeignExchangesEnabled() || StockExchangeUtils.isRnzFullEnabled())) {
			List<GieldaDTO> list = StockExchangeUtils.getAvailableExchanges();

			final GieldaDTO[] gielda = list.toArray(new GieldaDTO[list.size()]);
			

			GieldaDTO gieldyAll = new GieldaDTO();

			String defaultExchangeId = StockExchangeUtils.getDefaultExchangeId();
			gieldyAll.setIdentyfikatorGieldy(defaultExchangeId);
			gieldyAll.setSkrotGieldy(StockExchangeUtils.getExchangeShortName(defaultExchangeId));
			view.setGieldaData(gielda, gieldyAll);
			if (WindowManager.getInstance().getXdpController().isExchangeChangeAllowed() && !getView().isFixedInstrument()) {
				getView().getExchangeCombo().setEnabled(true);
			} else {
				getView().getExchangeCombo().setEnabled(false);
			}

		}

		this.refreshWalorData();
		this.reloadInstruments();
		this.loadInstrumentData();
	}

	public boolean isPopupAttached() {
		return popupMenuAttached;
	}

	public void setPopupAttached(boolean popupAttached) {
		this.popupMenuAttached = popupAttached;
	}
	
	
	/**
	 * WALUTA_SYS maps to the system default currency and WALUTA_NOTOW_PW to the display unit,
	 * which may be null; any other value gives null.
	 */
	private String settlementCurrencyFor(WalutaRozliczeniaZleceniaRNZEnum waularozli){
		String result = null;
		if(waularozli == WalutaRozliczeniaZleceniaRNZEnum.WALUTA_SYS){
			result = StockExchangeUtils.getDefaultCurrency();
		}else if(waularozli == WalutaRozliczeniaZleceniaRNZEnum.WALUTA_NOTOW_PW){
			result = currencyCode;
		}
		return result;
	}


	/**
	 * Needs both orderDraft and selectedInstrument; the sell flag comes from the draft's side, and
	 * RegisterOrderHandler goes into the properties.
	 */
	private IMifid2Properties buildMifidProperties(){
		OrderSideEnum transactionType = orderDraft.getOferta();
		
		IMifid2Properties result = new Mifid2PropertiesBuilder(selectedInstrument.getEnabled().booleanValue(), selectedInstrument.getComment(), 
		selectedInstrument.getNote(), selectedInstrument.getType(), transactionType.equals(OrderSideEnum.S), new RegisterOrderHandler(this)).createProperties();
		
		return result;
	}
	
	
	/**
	 * Only for limit orders: when a value and the details are present, PriceRounding fits the
	 * field to a price valid for the side using the precision bands. If that changes the value,
	 * the user is warned and the field is updated, so the later buildOrder uses the rounded limit.
	 */
	private void adjustPriceToLimit(OrderSideEnum side) {
		
		boolean selected = view.getPkcToggle().isSelected();
		if (!selected) {
				if(limitField.getValue() != null && securityDetails != null){				  
				 BigDecimal rounded = PriceRounding.roundPrice(limitField.getValue(),side,securityDetails.getDokladnosci());

				 if(limitField.getValue().doubleValue() != rounded.doubleValue()){			 

					 Messages.warnIfChanged(getView(), limitField.getValue().toString(),rounded.toString());					 
					 limitField.setValue((Number) rounded);				 
				 }
			 }			
		}
	}
	
}
