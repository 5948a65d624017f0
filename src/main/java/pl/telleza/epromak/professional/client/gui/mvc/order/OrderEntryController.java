/*
 * Drives a Swing order-entry form for buying and selling securities. The constructor builds an
 * OrderEntryView, attaches one listener object per field, fills the exchange, portfolio,
 * price-type and validity combos, and then loads the securities list for the chosen exchange. All
 * form state goes into a single ZlecenieDyspozycjaDTO held in orderDto: readViewIntoOrder
 * refreshes it from the widgets, and the validation and registration steps read it afterwards.
 * Existing orders arrive asynchronously through service callbacks that end in applyOrderToView,
 * and the modifying flag, set before each request, decides how they are shown and sent. Submission
 * runs readViewIntoOrder, validateLimits and validateAndSubmit in that order, while change events
 * from the memory database and the client context keep the session date current.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.xml.bind.ValidationException;

import lombok.SneakyThrows;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypPWEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypPapieruViewEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.WalutaRozliczeniaZleceniaRNZEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.ZakresRNZDlaWaloruEnum;
import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCBusinessSessionDateException;
import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.AneksOTP;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.ParametrySesjiGieldowejDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.PortfelDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekDaneDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.UserContextDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.rynki.GieldaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.PapierZDokladnosciamiDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZlecenieDyspozycjaDTO;
import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Properties;
import pl.telleza.epromak.epmplus.client.mifid2.validator.Mifid2Validator;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.date.DateFilter;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.ContextNameEvent;
import pl.telleza.epromak.professional.client.context.SessionDateChangeEvent;
import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.AmountReceiver;
import pl.telleza.epromak.professional.client.gui.ComboListModel;
import pl.telleza.epromak.professional.client.gui.DateField;
import pl.telleza.epromak.professional.client.gui.EnumChoice;
import pl.telleza.epromak.professional.client.gui.InstrumentGroup;
import pl.telleza.epromak.professional.client.gui.PaperTypeItem;
import pl.telleza.epromak.professional.client.gui.PasswordEntry;
import pl.telleza.epromak.professional.client.gui.TimeField;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.gui.mvc.OrderFormView;
import pl.telleza.epromak.professional.client.mifid2.Mifid2DialogImpl;
import pl.telleza.epromak.professional.client.mifid2.Mifid2PropertiesBuilder;
import pl.telleza.epromak.professional.client.utils.ComponentBlocker;
import pl.telleza.epromak.professional.client.utils.FormUtils;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.PortfelUtils;
import pl.telleza.epromak.professional.client.utils.PriceRounding;
import pl.telleza.epromak.professional.client.utils.PricePointUtils;
import pl.telleza.epromak.professional.client.utils.SessionDates;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.Listener;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Implementing Listener lets the constructor register this object with both memDb and the client
 * context; their change events arrive in onItems.
 */
public class OrderEntryController implements Serializable, Listener {
    final static Logf LOG = new Logf(OrderEntryController.class);

    /**
     * The one order object shared by the whole form. The constructor seeds its portfolio, code and
     * exchange and hands it to OrderValidityFocusListener, and readViewIntoOrder overwrites it
     * from the widgets before each validation. It is not reassigned in this class, so listeners
     * holding it see every update.
     */
    ZlecenieDyspozycjaDTO orderDto = new ZlecenieDyspozycjaDTO();
    final OrderFormView view;
    final MemDatabase memDb;
    final ClientContext context;
    /**
     * Raw list of PortfelDTO taken from the selected account in the constructor. It stays null
     * when any link of that account chain is missing, and the wallet combo then gets an empty
     * model.
     */
    private List portfolios;
    /**
     * Every entry accepted by loadSecurities for the current exchange, deduplicated by the
     * entries' own equality; buildMifidProperties searches it by code.
     */
    Set securities;
    /**
     * Copied into the order's currency field by validateAndSubmit just before the order is
     * registered or modified.
     */
    String currency;
    public boolean activated;
    /**
     * Maps each TypPapieruViewEnum to its list of entries. loadSecurities fills the per-type
     * buckets, N for the NEW_CONNECT group and WS for all codes, while refreshChosenSecurities and
     * refreshIsinSecurities own the Y and X buckets. Only types with a non-empty list become items
     * of the paper-type combo.
     */
    HashMap securitiesByType;
    /**
     * Code to entry for the current exchange. When codes repeat, the last entry in sorted order
     * wins. populateView uses this map to turn an order's code back into a combo item.
     */
    private HashMap securitiesByCode;
    /**
     * loadOrderData sets it to false and loadModifiedOrderData to true, both before the data
     * request. It picks the RNZ scope method in applyOrderToView, keeps an order's session date in
     * populateView, and sends validateAndSubmit down the modification call instead of new-order
     * registration. reset clears it.
     */
    boolean modifying;
    /**
     * The paper together with its price precisions. adjustPrecision, updatePriceLabels,
     * updateOtpState and applyDecimalPrecision read it, and populateView and updatePriceLabels
     * dereference it without a null check, so it must be set before those two run.
     */
    public PapierZDokladnosciamiDTO selectedPaper;
    private RadioButtonGroupListener actionHandler;
    private QuantityDocumentListener documentHandler;
    ExchangePopupListener popupHandler;
    private MinimalValueActionListener portfolioHandler;
    private ValidityRefreshActionListener hiddenQuantityHandler;
    private QuantityFocusListener focusHandler;
    PriceFieldListener2 limitHandler;
    PriceTypeListener validityHandler;
    private FocusLostRecalcListener editorFocusHandler;
    private ValidityDateActionListener sessionHandler;
    private RefreshOnSelectListener otpHandler;
    private NoOpActionListener paperHandler;
    WalorPopupListener priceHandler;
    ValidityTypeActionListener tabHandler;
    private ComboBoxSelectionListener currencyHandler;
    private DateValidityActionListener ratioHandler;
    private ValidityActionListener exchangeHandler;
    private CalendarObserver sessionDateHandler;
    private ValidityDateFocusListener dateHandler;
    private EnterKeyListener keyHandler;

    /**
     * When true, the account's default confirm flag is not applied and the confirmation dialog
     * before sending is skipped.
     */
    boolean readOnly;

    /**
     * While true, loadSecurities preselects the entry whose code equals orderDto's code. It is
     * cleared after the first load that finds any securities, so later reloads leave the security
     * combo unselected.
     */
    boolean firstLoad;
    /**
     * Within this class it is read only in the RNZ branch of configureCurrencyButtons: false takes
     * the system default settlement currency, and true follows the settlement currency argument.
     */
    boolean currencyInitialized;
    /**
     * Cached exchange. loadExchanges takes it from the combo, the price and validity choice lists
     * depend on it, and populateView compares it with the combo's current value to decide whether
     * exchange parameters must be reloaded.
     */
    GieldaDTO exchange;
    private String exchangeId;
    AccountChangeListener2 sessionListener;
    AneksyPropertyListener portfolioListener;

    /**
     * The order of steps matters. loadExchanges runs before the price and validity models are
     * built, because both choice lists read the cached exchange. loadSecurities runs last, so it
     * can read the selected exchange and its combo updates reach listeners that are already
     * attached. The portfolio, code and exchange passed in are stored in orderDto first, so the
     * first load can preselect the given code.
     */
    public OrderEntryController(long id, int n, String title, boolean modifying, String[] columns, String kodPW,
                                boolean firstLoad, boolean readOnly, String portfolio, String exchange) {
        this.orderDto.setPortfel(portfolio);
        this.orderDto.setKodPW(kodPW);
        this.orderDto.setGielda(exchange);
        this.readOnly = readOnly;
        this.firstLoad = firstLoad;
        // The view receives this controller and a ButtonsListener bound to it, so the view exists
        // before any listener below is attached to its widgets.
        this.view = new OrderEntryView(id, n, title, modifying, columns, new ButtonsListener(this), this);
        this.memDb = WindowManager.getInstance().memDb;
        this.context = WindowManager.getInstance().context;
        // Fills the exchange combo and caches exchange; the choice lists built further down depend
        // on that cached value.
        this.loadExchanges(exchange);
        // One EnterKeyListener instance is shared by most fields and by both side buttons, while
        // each other handler is bound to a single kind of event on one widget.
        this.keyHandler = new EnterKeyListener(this);
        this.view.getFormPanel().addMouseListener(new FocusOnClickListener(this));
        this.actionHandler = new RadioButtonGroupListener(this);
        this.view.getBuyButton().addActionListener(this.actionHandler);
        this.view.getBuyButton().addKeyListener(this.keyHandler);
        this.view.getSellButton().addActionListener(this.actionHandler);
        this.view.getSellButton().addKeyListener(this.keyHandler);
        this.documentHandler = new QuantityDocumentListener(this);
        this.view.getQuantityField().getDocument().addDocumentListener(this.documentHandler);
        this.view.getQuantityField().addKeyListener(this.keyHandler);
        this.portfolioHandler = new MinimalValueActionListener(this);
        this.view.getMinQuantityField().addActionListener(this.portfolioHandler);
        this.view.getMinQuantityField().addKeyListener(this.keyHandler);
        this.view.getMinQuantityField().getDocument().addDocumentListener(new QuantityFieldListener2(this));
        this.hiddenQuantityHandler = new ValidityRefreshActionListener(this);
        this.focusHandler = new QuantityFocusListener(this);
        this.popupHandler = new ExchangePopupListener(this);
        this.view.getExchangeCombo().addPopupMenuListener(this.popupHandler);
        this.view.getDisclosedQuantityField().addActionListener(this.hiddenQuantityHandler);
        this.view.getDisclosedQuantityField().addKeyListener(this.keyHandler);
        this.view.getDisclosedQuantityField().addFocusListener(this.focusHandler);
        this.view.getDisclosedQuantityField().getDocument().addDocumentListener(new QuantityFieldListener(this));
        this.limitHandler = new PriceFieldListener2(this);
        this.view.getActivationLimitField().addActionListener(this.limitHandler);
        this.view.getActivationLimitField().addKeyListener(this.keyHandler);
        this.view.getActivationLimitField().getDocument().addDocumentListener(new PriceFieldListener(this));
        this.view.getPegLimitField().addActionListener(new FillAmountListener(this));
        this.validityHandler = new PriceTypeListener(this, this);
        this.view.getPriceLimitCombo().addActionListener(this.validityHandler);
        // The price-limit combo is editable and its editor component is cast to a JTextComponent.
        // The focus and document listeners attached to it therefore see raw typing in the editor,
        // not only committed combo selections.
        final JTextComponent tf = (JTextComponent)this.view.getPriceLimitCombo().getEditor().getEditorComponent();
        this.editorFocusHandler = new FocusLostRecalcListener(this);
        tf.addFocusListener(this.editorFocusHandler);
        tf.getDocument().addDocumentListener(new EmptyFieldListener(this));
        this.sessionHandler = new ValidityDateActionListener(this);
        this.dateHandler = new ValidityDateFocusListener(this);
        this.sessionDateHandler = new CalendarObserver(this);
        this.view.getSessionDateField().getTextField().addActionListener(this.sessionHandler);
        this.view.getSessionDateField().getTextField().addFocusListener(this.dateHandler);
        this.view.getSessionDateField().getModel().addObserver(this.sessionDateHandler);
        this.view.getSessionDateField().addKeyListener(this.keyHandler);
        this.otpHandler = new RefreshOnSelectListener(this);
        this.view.getOtpCheckBox().addActionListener(this.otpHandler);
        this.view.getOtpCheckBox().addKeyListener(this.keyHandler);
        this.paperHandler = new NoOpActionListener(this, this);
        this.view.getWalletCombo().addActionListener(this.paperHandler);
        this.priceHandler = new WalorPopupListener(this, this);
        this.view.getSecurityCombo().addActionListener(this.priceHandler);
        this.view.getSecurityCombo().addPopupMenuListener(this.priceHandler);
        this.tabHandler = new ValidityTypeActionListener(this, this);
        this.view.getValidityTypeCombo().addActionListener(this.tabHandler);
        this.currencyHandler = new ComboBoxSelectionListener(this, this);
        this.view.getPaperTypeCombo().addActionListener(this.currencyHandler);
        this.view.getPaperTypeCombo().addFocusListener(new FocusPopupListener(this));
        this.view.getPaperTypeCombo().addKeyListener(new KeyPopupListener(this));
        this.ratioHandler = new DateValidityActionListener(this);
        this.view.getValidityDateField().getTextField().addActionListener(this.ratioHandler);
        this.view.getValidityDateField().addKeyListener(this.keyHandler);
        this.view.getValidityDateField().getModel().addObserver(new ValidityDateObserver(this));
        this.view.getValidityDateField().getTextField().addFocusListener(new OrderValidityFocusListener(this.view, this.orderDto));
        this.exchangeHandler = new ValidityActionListener(this);
        this.view.getValidityTimeField().getTextField().addActionListener(this.exchangeHandler);
        this.view.getValidityTimeField().getTextField().addFocusListener(new FormattedFieldFocusAdapter(this.view));
        this.view.getValidityTimeField().addKeyListener(this.keyHandler);
        this.view.getPegLimitField().addKeyListener(this.keyHandler);
        // From here on, memDb and context events reach onItems, even while the rest of the
        // constructor is still filling the form.
        this.memDb.addListener(this);
        this.context.addListener(this);
        // Reads the account chain while holding the context's monitor, the same lock that
        // loadExchanges and loadSecurities take. If any link is null, portfolios keeps its null
        // value.
        synchronized (this.context) {
            if (this.context != null && this.context.getContext() != null &&
                    this.context.getContext().getUserContext() != null && this.context.getContext().getUserContext().getWybranyRachunek() != null && this.context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku() != null && this.context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getPortfele() != null) {
                this.portfolios = this.context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getPortfele();
            }
        }
        // Builds the wallet combo from the portfolio names in account order; with no portfolios
        // the combo gets an empty model.
        final ComboListModel accountListModel = new ComboListModel();
        if (this.portfolios != null) {
            final String[] stringArray = new String[this.portfolios.size()];
            int index = 0;
            for (final PortfelDTO portfelDTO : (List<PortfelDTO>) this.portfolios) {
                stringArray[index++] = portfelDTO.getPortfel();
            }
            accountListModel.setItemsFromArray(stringArray);
        }
        this.view.getWalletCombo().setModel(accountListModel);
        this.view.getPriceLimitCombo().setModel(new ComboListModel(this.getPriceTypeChoices()));
        // No price type is preselected, so an untouched editor makes readViewIntoOrder fall back
        // to a LIMIT price.
        this.view.getPriceLimitCombo().setSelectedItem(null);
        this.view.getValidityTypeCombo().setModel(new ComboListModel(this.getValidityTypeChoices()));
        // Day validity is the default for a new form.
        this.view.getValidityTypeCombo().setSelectedItem(OrderValidityTypeEnum.DAY);
        // A single filter serves both date fields. It excludes the system's non-session days when
        // the context supplies them, and it excludes every past date.
        final DateFilter filter = new DateFilter();
        synchronized (this.context) {
            if (this.context != null && this.context.getContext() != null && this.context.getContext().getSystemContext() != null && this.context.getContext().getSystemContext().getDniNiesesyjne() != null) {
                filter.setExcludedDates(this.context.getContext().getSystemContext().getDniNiesesyjne());
            }
        }
        filter.setExcludePast(true);
        this.view.getValidityDateField().setChangeListener(filter);
        this.view.getSessionDateField().setChangeListener(filter);
        // Both property listeners are kept in fields and registered on the window manager's shared
        // property support, so one controller instance reacts to account and annex changes for its
        // window.
        this.sessionListener = new AccountChangeListener2(this);
        WindowManager.getInstance().getPropertySupport().addPropertyChangeListener("ZmianaRachunku", this.sessionListener);
        this.portfolioListener = new AneksyPropertyListener(this);
        WindowManager.getInstance().getPropertySupport().addPropertyChangeListener("GieldyAneksy", this.portfolioListener);
        this.view.addPropertyChangeListener("AKCJA_ZAMKNIECIE_RACHUNKU", new AccountChangeListener(this));
        // Sets the OTP box from the current side before any securities are loaded; if no paper is
        // selected yet, the box is disabled and cleared and orderDto's OTP becomes null.
        this.updateOtpState(this.view.getBuyButton().isSelected());
        this.applyDefaultConfirmFlag();
        // The RNZ component is visible only when full RNZ mode is enabled.
        this.view.getRnzComponent().setVisible(StockExchangeUtils.isRnzFullEnabled());
        // Loads securities for the code passed in, and uses firstLoad to preselect that code.
        this.loadSecurities(kodPW, firstLoad);
        // Marks the form unchanged after all the programmatic setup above.
        this.view.setChanged(false);
    }

    /**
     * Selects the confirm box only when the form is not read-only and the account's
     * personalisation asks for it by default. It never clears the box, so an earlier selection
     * survives, and any null in the account chain leaves the box as it is.
     */
    public void applyDefaultConfirmFlag() {
        if (!this.readOnly && this.context != null && this.context.getContext() != null &&
                this.context.getContext().getUserContext() != null && this.context.getContext().getUserContext().getWybranyRachunek() != null && this.context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku() != null && this.context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getPersonalizacjaRachunkuDTO() != null && this.context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getPersonalizacjaRachunkuDTO().getUstawieniaRachunku() != null && this.context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getPersonalizacjaRachunkuDTO().getUstawieniaRachunku().getDomyslnyWlaczDlaZlecenOpcjePodtrzymania()) {
            this.view.getConfirmCheckBox().setSelected(true);
        }
    }

    /**
     * Replaces the exchange combo with the available exchanges and selects selectedGielda when one
     * is given. A failure while reading the selected account is only logged. With no account, the
     * method does nothing at all, and both the combo and exchange keep their previous state.
     */
    public void loadExchanges(final String selectedGielda) {
        RachunekDTO rachunkuz = null;
        synchronized (this.context) {
            try {
                rachunkuz = this.context.getContext().getUserContext().getWybranyRachunek();
            }
            catch (Exception e) {
                OrderEntryController.LOG.warn("initGieldy getWybranyRachunek");
            }
        }
        if (rachunkuz != null) {
            final List list = StockExchangeUtils.getAvailableExchanges();
            final GieldaDTO[] gieldy = (GieldaDTO[])list.toArray(new GieldaDTO[list.size()]);
            this.view.getExchangeCombo().setModel(new ComboListModel(gieldy));
            if (selectedGielda != null) {
                // The DTO built from the id serves only as a lookup key. Selecting it works only
                // if it equals one of the listed exchanges; otherwise the combo keeps its current
                // value.
                final GieldaDTO standardowyRNZ = StockExchangeUtils.createExchangeDto(selectedGielda);
                this.view.getExchangeCombo().setSelectedItem(standardowyRNZ);
            }
            // Caches whatever the combo now holds, either the requested exchange or the model's
            // default selection.
            this.exchange = (GieldaDTO)this.view.getExchangeCombo().getValue();
            // The enabled state follows the user's permission each time exchanges are loaded.
            if (!WindowManager.getInstance().getPermissions().canSelectExchange()) {
                this.view.getExchangeCombo().setEnabled(false);
            }
            else {
                this.view.getExchangeCombo().setEnabled(true);
            }
        }
    }

    /**
     * Rebuilds all security lists for the exchange in the combo, or for the default exchange when
     * the combo has none. Entries from the context's named data are sorted, enriched from the
     * memory database and bucketed by paper type, and then fed to the security and paper-type
     * combos. When the exchange has no named data, securitiesByType is replaced by an empty map
     * and the combos are left untouched.
     */
    void loadSecurities(final String selectedPaper, final boolean firstLoad) {
        this.exchangeId = selectedPaper;
        Collection collection = null;
        synchronized (this.context) {
            String identyfikatorGieldy;
            if (this.view.getExchangeCombo().getValue() != null &&
                    ((GieldaDTO)this.view.getExchangeCombo().getValue()).getIdentyfikatorGieldy() != null) {
                identyfikatorGieldy = ((GieldaDTO)this.view.getExchangeCombo().getValue()).getIdentyfikatorGieldy();
            }
            else {
                identyfikatorGieldy = this.getDefaultExchangeId();
            }
            // Named data is keyed by exchange id, and its values are the entries listed in the
            // form.
            if (this.context.getNamedData(identyfikatorGieldy) != null) {
                collection = this.context.getNamedData(identyfikatorGieldy).values();
            }
        }
        this.securitiesByType = new HashMap();
        if (collection != null) {
            final List<PasswordEntry> sortedList = new ArrayList<PasswordEntry>(collection);
            // Sorting first fixes the order of the security combo. It also decides which entry
            // survives in securitiesByCode when codes repeat.
            Collections.sort(sortedList, new ItemComparator(this));
            final List<PasswordEntry> selectedReplicaRows = new ArrayList<PasswordEntry>();
            this.securities = new HashSet(collection.size());
            // The instrument lookups, the suspension checks and the quote subscription all run
            // while holding memDb's monitor.
            synchronized (this.memDb) {
                this.securitiesByCode = new HashMap();
                // Subscribes quotes for the preselected code on the default market, before the
                // list is built, through the feed subscriptions kept per window.
                final QuoteKey subscribe = new QuoteKey(selectedPaper, this.memDb.getSessionDay());
                if (selectedPaper != null && WindowManager.getInstance().getColumnsSaver() != null) {
                    WindowManager.getInstance().getColumnsSaver().register(((BaseFrame) this.view).getWindowID(), Collections.singletonList(selectedPaper), null, null);
                    WindowManager.getInstance().getColumnsSaver().sendPending();
                }
                for (final PasswordEntry passwordEntry : sortedList) {
                    // When the memory database knows the code, the entry receives the instrument's
                    // group and display name; the group drives the NEW_CONNECT bucket below.
                    final Instrument2 found = this.memDb.getInstruments().getInstrument(passwordEntry.getCode());
                    if (found != null) {
                        passwordEntry.setOwner(InstrumentGroup.findByCode(found.groupName));
                        passwordEntry.setAlias(found.displayName);
                    }
                    final TypPapieruViewEnum tpve = TypPapieruViewEnum.parse(passwordEntry.getType());
                    // The bucket is created even when the entry is skipped later, so a type can
                    // end up with an empty list; the paper-type loop further down ignores empty
                    // lists.
                    List<PasswordEntry> list2 = (List<PasswordEntry>)this.securitiesByType.get(tpve);
                    if (list2 == null) {
                        list2 = new ArrayList<PasswordEntry>();
                        this.securitiesByType.put(tpve, list2);
                    }
                    if (passwordEntry.getType() != null) {
                        passwordEntry.setFlag(passwordEntry.getType().czyRynekTerminowy());
                    }
                    // Entries of types F and R are dropped entirely, from the buckets, from
                    // securities and from both combos, when the account has no permitted portfolio
                    // for them.
                    if ((TypPapieruViewEnum.F.equals(tpve) || TypPapieruViewEnum.R.equals(tpve)) &&
                            !PortfelUtils.hasPermittedPortfels(passwordEntry, this.context)) {
                        continue;
                    }
                    // Y and X entries are not bucketed here, because refreshChosenSecurities and
                    // refreshIsinSecurities rebuild those buckets from scratch.
                    if (!TypPapieruViewEnum.Y.equals(tpve) && !TypPapieruViewEnum.X.equals(tpve)) {
                        list2.add(passwordEntry);
                    }
                    final InstrumentGroup group = passwordEntry.getOwner();
                    // NEW_CONNECT entries appear twice: once in their own type bucket and once in
                    // N.
                    if (InstrumentGroup.NEW_CONNECT.equals(group)) {
                        final TypPapieruViewEnum tpve2 = TypPapieruViewEnum.N;
                        List<PasswordEntry> list3 = (List<PasswordEntry>)this.securitiesByType.get(tpve2);
                        if (list3 == null) {
                            list3 = new ArrayList<PasswordEntry>();
                            this.securitiesByType.put(tpve2, list3);
                        }
                        list3.add(passwordEntry);
                    }
                    this.securities.add(passwordEntry);
                    // selectedReplicaRows keeps every accepted entry in sorted order, repeats
                    // included, while securitiesByCode keeps only one entry per code.
                    selectedReplicaRows.add(passwordEntry);
                    this.securitiesByCode.put(passwordEntry.getCode(), passwordEntry);
                    final Instrument2 instrument = (selectedPaper != null) ? WindowManager.getInstance().getMemDb().getInstruments().getInstrument(selectedPaper) : null;
                    // A match is either the plain code or code + "_" + exchange id. Only the
                    // suffixed form is refused for an instrument that exists but is suspended. A
                    // match requests the paper data asynchronously through WalorDataCallback.
                    if (selectedPaper != null && (passwordEntry.getCode().equals(selectedPaper) || (this.exchange != null && (passwordEntry.getCode() + "_" + this.exchange.getIdentyfikatorGieldy()).equals(selectedPaper) && (instrument == null || !this.memDb.isSuspended(selectedPaper))))) {
                        // The request uses the id of the cached exchange field, not the id read
                        // from the combo above, so it depends on exchange being set. The entry is
                        // handed to the callback for both of its entry arguments.
                        ServiceLocator.daneServiceFacade.daneWaloru(passwordEntry.getCode(), this.exchange.getIdentyfikatorGieldy(), new WalorDataCallback(this, passwordEntry, passwordEntry));
                    }
                }
                // WS holds one entry per code in HashMap iteration order, so this list does not
                // follow the sorted order used by the security combo.
                final List<PasswordEntry> list4 = new ArrayList<PasswordEntry>(this.securitiesByCode.values());
                this.securitiesByType.put(TypPapieruViewEnum.WS, list4);
            }
            // An empty result leaves the security combo with its previous model.
            if (this.securities != null && this.securities.size() > 0) {
                this.view.getSecurityCombo().setModel(new ComboListModel(selectedReplicaRows.toArray(new PasswordEntry[selectedReplicaRows.size()])));
                if (this.firstLoad) {
                    for (final PasswordEntry passwordEntry2 : selectedReplicaRows) {
                        if (this.orderDto.getKodPW() != null && passwordEntry2.getCode().equals(this.orderDto.getKodPW())) {
                            this.view.getSecurityCombo().setSelectedItem(passwordEntry2);
                            break;
                        }
                    }
                }
                else {
                    // Index -1 clears the selection on every reload after the first one.
                    this.view.getSecurityCombo().setSelectedIndex(-1);
                }
                this.firstLoad = false;
            }
            // Y and X are rebuilt on every load that found named data, after the type buckets are
            // filled, so the paper-type list below sees them.
            this.refreshChosenSecurities();
            this.refreshIsinSecurities();
            final List<TypPapieruViewEnum> list5 = new ArrayList<TypPapieruViewEnum>();
            // Iterating over the enum values rather than the map puts the paper types in enum
            // declaration order, and only non-empty buckets are offered.
            for (final TypPapieruViewEnum tpve3 : TypPapieruViewEnum.values()) {
                final List<PasswordEntry> list6 = (List<PasswordEntry>)this.securitiesByType.get(tpve3);
                if (list6 != null && list6.size() > 0) {
                    list5.add(tpve3);
                }
            }
            final PaperTypeItem[] list7 = this.buildPaperItems(list5.toArray(new TypPapieruViewEnum[0]));
            this.view.getPaperTypeCombo().setModel(new ComboListModel(list7));
            this.view.getPaperTypeCombo().setAutoWidth(true);
            // Selecting index 0 fires the paper-type combo's listeners with the first available
            // type.
            if (this.view.getPaperTypeCombo().getModel().getSize() > 0) {
                this.view.getPaperTypeCombo().setSelectedIndex(0);
            }
        }
    }

    /**
     * Fills the X bucket with the entries of the current exchange, or of the default one, whose
     * code appears in the context's row list; duplicates in that list collapse in the set. With no
     * rows, X becomes an empty list, so that type drops out of the paper-type combo on the next
     * rebuild.
     */
    public void refreshIsinSecurities() {
        final List<PasswordEntry> list = new ArrayList<PasswordEntry>();
        final List isinList = this.context.getRows();
        if (isinList != null) {
            final Set<String> set = new HashSet<String>();
            for (final String s : (List<String>)isinList) {
                set.add(s);
            }
            final Collection values = this.context.getNamedData((this.exchange != null) ? this.exchange.getIdentyfikatorGieldy() : this.getDefaultExchangeId()).values();
            if (values != null) {
                for (final PasswordEntry password : (Collection<PasswordEntry>)values) {
                    if (password.getCode() != null && set.contains(password.getCode())) {
                        list.add(password);
                    }
                }
            }
        }
        this.securitiesByType.put(TypPapieruViewEnum.X, list);
    }

    /**
     * Fills the Y bucket from the account's chosen securities, always using the default exchange's
     * data whatever exchange is selected. Chosen securities are matched by their ISIN against the
     * entry codes, so an entry whose code differs from the ISIN never matches. With no named data
     * the bucket is set to an empty list.
     */
    public void refreshChosenSecurities() {
        final List<PasswordEntry> list = new ArrayList<PasswordEntry>();
        if (this.context.getNamedData(this.getDefaultExchangeId()) != null) {
            final Collection values = this.context.getNamedData(this.getDefaultExchangeId()).values();
            if (values != null) {
                final List chosen = this.getChosenSecurities();
                final Set<String> set = new HashSet<String>();
                for (final SecurityBaseDTO securityBaseDTO : (List<SecurityBaseDTO>)chosen) {
                    if (securityBaseDTO != null && securityBaseDTO.getIsin() != null) {
                        set.add(securityBaseDTO.getIsin());
                    }
                }
                for (final PasswordEntry password : (Collection<PasswordEntry>)values) {
                    if (!set.contains(password.getCode())) {
                        continue;
                    }
                    list.add(password);
                }
            }
        }
        this.securitiesByType.put(TypPapieruViewEnum.Y, list);
    }

    /**
     * Returns an empty list when any link of the account chain is missing; otherwise it returns
     * the list held in the account settings itself.
     */
    private List getChosenSecurities() {
        List list = new ArrayList();
        if (this.context != null && this.context.getContext() != null && this.context.getContext().getUserContext() != null && this.context.getContext().getUserContext().getWybranyRachunek() != null && this.context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku() != null && this.context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getPersonalizacjaRachunkuDTO() != null && this.context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getPersonalizacjaRachunkuDTO().getUstawieniaRachunku() != null) {
            list = this.context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getPersonalizacjaRachunkuDTO().getUstawieniaRachunku().getWybraneWalory();
        }
        return list;
    }

    /**
     * Copies every widget into orderDto. Some fields are copied only while enabled, and they keep
     * their previous value when disabled: the confirm flag, the validity date and time, and the
     * activation limit. The minimum and disclosed quantities and OTP are reset to null or false
     * instead. The exchange combo must hold a value, because it is cast and dereferenced first.
     */
    public void readViewIntoOrder() {
        this.orderDto.setGielda(((GieldaDTO)this.view.getExchangeCombo().getValue()).getIdentyfikatorGieldy());
        this.orderDto.setGieldaNazwa(((GieldaDTO)this.view.getExchangeCombo().getValue()).getSkrotGieldy());
        this.orderDto.setDataSesji((Date)this.view.getSessionDateField().getValue());
        if (this.view.getConfirmCheckBox().isEnabled()) {
            this.orderDto.setConfirmFlag(this.view.getConfirmCheckBox().isSelected());
        }
        this.orderDto.setTypDatyWaznosci((OrderValidityTypeEnum)this.view.getValidityTypeCombo().getValue());
        if (this.view.getValidityDateField().isEnabled()) {
            this.orderDto.setDataWaznosci((Date)this.view.getValidityDateField().getValue());
        }
        if (this.view.getValidityTimeField().isEnabled()) {
            this.orderDto.setCzasWaznosci((Date)this.view.getValidityTimeField().getValue());
        }
        final PasswordEntry passwordEntry = (PasswordEntry)this.view.getSecurityCombo().getValue();
        if (passwordEntry != null) {
            this.orderDto.setKodPW(passwordEntry.getCode());
        }
        else {
            this.orderDto.setKodPW(null);
        }
        this.orderDto.setIloscPW(this.view.getQuantityField().getInteger());
        if (this.view.getOtpCheckBox().isEnabled()) {
            this.orderDto.setOtp(this.view.getOtpCheckBox().isSelected());
        }
        else {
            this.orderDto.setOtp(false);
        }
        // An editor value that maps to no named price type is taken as a LIMIT price and read from
        // the combo as a decimal. A named type such as MO clears the limit.
        this.orderDto.setTypLimitu(FormUtils.toPriceType(this.view.getPriceLimitCombo().getEditor().getItem()));
        if (this.orderDto.getTypLimitu() == null) {
            this.orderDto.setTypLimitu(PriceTypeEnum.LIMIT);
            this.orderDto.setLimit(this.view.getPriceLimitCombo().getDecimalValue());
        }
        else {
            this.orderDto.setLimit(null);
        }
        if (PriceTypeEnum.PEG.equals(this.orderDto.getTypLimitu())) {
            this.orderDto.setLimitPeg(this.view.getPegLimitField().getDecimal());
            // A PEG limit equal to zero in value, for example 0.00, is stored as null.
            if (this.orderDto.getLimitPeg() != null && BigDecimal.ZERO.compareTo(this.orderDto.getLimitPeg()) == 0) {
                this.orderDto.setLimitPeg(null);
            }
        }
        else {
            this.orderDto.setLimitPeg(null);
        }
        final String portfolio = (String)this.view.getWalletCombo().getSelectedItem();
        // With no portfolio selected, the order gets the fixed portfolio string "00".
        this.orderDto.setPortfel((portfolio != null) ? portfolio : "00");
        if (this.view.getBuyButton().isSelected()) {
            this.orderDto.setOferta(OrderSideEnum.B);
        }
        else if (this.view.getSellButton().isSelected()) {
            this.orderDto.setOferta(OrderSideEnum.S);
        }
        else {
            // When neither side button is selected, the side stays null, and validateAndSubmit
            // reports that as a missing offer.
            this.orderDto.setOferta(null);
        }
        this.orderDto.setDataSesji((Date)this.view.getSessionDateField().getValue());
        // This runs after the PEG branch. Whenever the peg field is enabled and an activation
        // limit is entered, the peg field's decimal replaces whatever that branch stored.
        if (this.view.getPegLimitField().isEnabled() && this.view.getActivationLimitField().getValue() != null) {
            this.orderDto.setLimitPeg(this.view.getPegLimitField().getDecimal());
        }
        if (this.view.getActivationLimitField().isEnabled()) {
            this.orderDto.setLimitAktywacji(this.view.getActivationLimitField().getDecimal());
        }
        if (this.view.getMinQuantityField().isEnabled()) {
            this.orderDto.setIloscMinimalna(this.view.getMinQuantityField().getInteger());
        }
        else {
            this.orderDto.setIloscMinimalna(null);
        }
        if (this.view.getDisclosedQuantityField().isEnabled()) {
            this.orderDto.setIloscOdkryta(this.view.getDisclosedQuantityField().getInteger());
        }
        else {
            this.orderDto.setIloscOdkryta(null);
        }
    }

    /**
     * Loads an order as a template for a new one. modifying is cleared before the asynchronous
     * request, so OrderLoadCallback and the later submit take the new-order paths.
     */
    public void loadOrderData(final int id) {
        this.modifying = false;
        ServiceLocator.daneServiceFacade.getDaneDyspozycjiZlecenia(id, new OrderLoadCallback(this, id));
    }

    /**
     * Makes the same request, but sets modifying first, so the callback and validateAndSubmit
     * treat the order as a modification.
     */
    public void loadModifiedOrderData(final int id) {
        this.modifying = true;
        ServiceLocator.daneServiceFacade.getDaneDyspozycjiZlecenia(id, new OrderModifyCallback(this, id));
    }

    /**
     * Any Throwable from populateView is printed and swallowed. The RNZ scope is applied in the
     * finally block either way, using the modification variant when modifying is set.
     */
    void applyOrderToView(final ZlecenieDyspozycjaDTO data, final ZakresRNZDlaWaloruEnum zakresRNZDlaWaloru) {
        try {
            this.populateView(data, zakresRNZDlaWaloru);
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        finally {
            if (this.modifying) {
                this.view.applyRnzScopeForModification(zakresRNZDlaWaloru);
            }
            else {
                this.view.applyRnzScope(zakresRNZDlaWaloru);
            }
        }
    }

    /**
     * Pushes an order into the widgets. When the combo's exchange differs from the cached one, the
     * view is blocked and exchange parameters load asynchronously through OrderSessionCallback,
     * while the fields below are filled at once without waiting. It needs selectedPaper and
     * securitiesByCode in place. A null data can still trigger the exchange reload but sets no
     * field.
     */
    private void populateView(final ZlecenieDyspozycjaDTO data, final ZakresRNZDlaWaloruEnum zakresRNZDlaWaloru) {
        final BigDecimal limit = data.getLimit();
        final Integer iloscPW = data.getIloscPW();
        final OrderValidityTypeEnum typDatyWaznosci = data.getTypDatyWaznosci();
        final PriceTypeEnum typLimitu = data.getTypLimitu();
        if (this.exchange == null || !this.exchange.equals(this.view.getExchangeCombo().getValue())) {
            this.exchange = (GieldaDTO)this.view.getExchangeCombo().getValue();
            final ComponentBlocker componentBlocker = new ComponentBlocker();
            final OrderEntryView orderEntryComponentBlocker = (OrderEntryView)this.view;
            // Blocks the whole content pane over the layered pane, and saveEnabledState records
            // which components were enabled so the callback receives that list.
            ComponentBlocker.blockContainer(orderEntryComponentBlocker.getContentPane(), orderEntryComponentBlocker.getLayeredPane(), orderEntryComponentBlocker.getSize(), true);
            final List blocked = componentBlocker.saveEnabledState(orderEntryComponentBlocker.getContentPane());
            StockExchangeUtils.loadExchangeParams(this.exchange.getIdentyfikatorGieldy(), new OrderSessionCallback(this, componentBlocker, orderEntryComponentBlocker, blocked, data));
        }
        if (data != null) {
            // Any side other than B, null included, selects the sell button.
            if (OrderSideEnum.B.equals(data.getOferta())) {
                this.view.getBuyButton().setSelected(true);
                this.view.getSellButton().setSelected(false);
            }
            else {
                this.view.getBuyButton().setSelected(false);
                this.view.getSellButton().setSelected(true);
            }
            this.updateOtpState(OrderSideEnum.B.equals(data.getOferta()));
            if (data.getOtp() != null) {
                this.view.getOtpCheckBox().setSelected(data.getOtp());
            }
            // The stored confirm flag is applied only when the paper's RNZ scope is not RNZ.
            if (!zakresRNZDlaWaloru.isRNZ() && data.getConfirmFlag() != null) {
                this.view.getConfirmCheckBox().setSelected(data.getConfirmFlag());
            }
            // A code that is absent from the current exchange's list gives null, which clears the
            // security combo.
            final PasswordEntry passwordEntry = (PasswordEntry)this.securitiesByCode.get(data.getKodPW());
            this.view.getSecurityCombo().setValue(passwordEntry);
            this.updatePriceLabels(PricePointUtils.displayUnit(this.selectedPaper.getWalor().getTypPW(), this.selectedPaper.getWalor().getWaluta()));
            // A modified order keeps its session date, and so does a copied order whose date is
            // not in the past. A copied order from a past session gets its group's current session
            // date instead, or the exchange's session date from system parameters when the group
            // has none. For example, copying yesterday's order moves its session date to the
            // group's current date.
            if (this.modifying || !data.getDataSesji().before(new Date())) {
                this.view.getSessionDateField().setDate(data.getDataSesji());
            }
            else if (passwordEntry != null) {
                final String code = passwordEntry.getCode();
                final Date sessionDate = SessionDates.getInstance().getGroupSessionDate(code);
                if (sessionDate == null) {
                    this.view.getSessionDateField().setDate(this.getContext().getContext().getSystemContext().getParametrySesjiGdieldowejMap().get(this.exchange.getIdentyfikatorGieldy()).getDataSesji());
                }
                else {
                    this.view.getSessionDateField().setDate(sessionDate);
                }
            }
            this.view.getValidityTypeCombo().setValue(typDatyWaznosci);
            // A validity date in the past is replaced by the session date just set; a null
            // validity date leaves the field as it was.
            if (data.getDataWaznosci() != null && !data.getDataWaznosci().before(new Date())) {
                this.view.getValidityDateField().setDate(data.getDataWaznosci());
            }
            else if (data.getDataWaznosci() != null && data.getDataWaznosci().before(new Date())) {
                this.view.getValidityDateField().setDate((Date)this.view.getSessionDateField().getValue());
            }
            if (data.getCzasWaznosci() != null) {
                this.view.getValidityTimeField().setValue(data.getCzasWaznosci());
            }
            this.view.getQuantityField().setValue(iloscPW);
            // A non-LIMIT type clears the combo model's selection state and then shows the type.
            // LIMIT, or a missing type, puts the order's price into the combo, rounded to the
            // paper's precision without a warning.
            if (typLimitu != null && !PriceTypeEnum.LIMIT.equals(typLimitu)) {
                if (this.view.getPriceLimitCombo() != null) {
                    if (this.view.getPriceLimitCombo().getModel() instanceof ComboListModel) {
                        final ComboListModel list = (ComboListModel)this.view.getPriceLimitCombo().getModel();
                        if (list != null) {
                            list.clearSelection();
                        }
                    }
                    this.view.getPriceLimitCombo().setValue(typLimitu);
                }
            }
            else {
                this.adjustPrecision(this.view.getPriceLimitCombo(), false, limit, false, true);
            }
            if (data.getPortfel() != null) {
                this.view.getWalletCombo().setSelectedItem(data.getPortfel());
            }
            if (data.getLimitPeg() != null) {
                // Only a positive PEG limit is shown, with its display scale taken from the
                // paper's precision table; zero or a negative value clears the field.
                if (data.getLimitPeg().compareTo(BigDecimal.ZERO) > 0) {
                    if (this.selectedPaper.getDokladnosci() != null) {
                        this.view.getPegLimitField().setPrecision(PriceRounding.getScale(this.selectedPaper.getDokladnosci(), data.getLimitPeg()));
                    }
                    this.view.getPegLimitField().setValue(data.getLimitPeg());
                }
                else {
                    this.view.getPegLimitField().setValue(null);
                }
            }
            if (data.getLimitAktywacji() != null) {
                if (this.selectedPaper.getDokladnosci() != null) {
                    this.view.getActivationLimitField().setPrecision(PriceRounding.getScale(this.selectedPaper.getDokladnosci(), data.getLimitAktywacji()));
                }
                this.view.getActivationLimitField().setValue(data.getLimitAktywacji());
            }
            if (data.getIloscMinimalna() != null) {
                this.view.getMinQuantityField().setValue(data.getIloscMinimalna());
            }
            if (data.getIloscOdkryta() != null) {
                this.view.getDisclosedQuantityField().setValue(data.getIloscOdkryta());
            }
        }
    }

    /**
     * Rounds a price to the paper's precision for the current side and reports whether its text
     * changed. Strings are compared, so 10.5 against 10.50 counts as adjusted although the value
     * is equal. The warning fires only when the double values differ and warn is set. With apply
     * set, the rounded value goes into the receiver whether or not it changed. bigDecimal and
     * selectedPaper must not be null.
     */
    boolean adjustPrecision(final AmountReceiver amountReceiver, final boolean activation, final BigDecimal bigDecimal, final boolean warn, final boolean apply) {
        boolean adjusted = false;
        final BigDecimal rounded;
        if (!bigDecimal.toString().equals((rounded = PriceRounding.roundPrice(bigDecimal, this.view.getOrderSide(), this.selectedPaper.getDokladnosci())).toString())) {
            final boolean changed = bigDecimal.doubleValue() != rounded.doubleValue();
            if (changed && warn) {
                if (activation) {
                    this.view.showActivationPrecisionWarning(bigDecimal, rounded);
                }
                else {
                    this.view.showPricePrecisionWarning(bigDecimal, rounded);
                }
            }
            adjusted = true;
        }
        if (apply) {
            amountReceiver.setAmount(rounded);
        }
        return adjusted;
    }

    public OrderEntryView getView() {
        return (OrderEntryView)this.view;
    }

    /**
     * Empties the field as well as disabling it, so readViewIntoOrder afterwards stores null for
     * the disclosed quantity.
     */
    final void clearDisclosedQuantity() {
        this.view.getDisclosedQuantityField().setValue(null);
        this.view.getDisclosedQuantityField().setEnabled(false);
    }

    public void onOrderEvent(final DateField dateField) {
    }

    public void onOrderNotification(final TimeField timeField) {
    }

    /**
     * Re-enables the activation limit only while the minimum quantity is empty, and the minimum
     * quantity only while the activation limit is empty. The disclosed quantity is always enabled.
     * It then rebuilds the validity list for the current exchange and reselects the previous
     * choice, which matters after the exchange changes the types on offer.
     */
    public void updateValidityTypes() {
        if (this.view.getMinQuantityField().getValue() == null) {
            this.view.getActivationLimitField().setEnabled(true);
        }
        if (this.view.getActivationLimitField().getValue() == null) {
            this.view.getMinQuantityField().setEnabled(true);
        }
        this.view.getDisclosedQuantityField().setEnabled(true);
        if (this.view.getValidityTypeCombo().getModel() instanceof ComboListModel) {
            final OrderValidityTypeEnum orderValidityTypeEnum = (OrderValidityTypeEnum)this.view.getValidityTypeCombo().getValue();
            ((ComboListModel)this.view.getValidityTypeCombo().getModel()).clearItems();
            ((ComboListModel)this.view.getValidityTypeCombo().getModel()).setItemsFromArray(this.getValidityTypeChoices());
            if (orderValidityTypeEnum != null) {
                ((ComboListModel)this.view.getValidityTypeCombo().getModel()).setSelectedItem(orderValidityTypeEnum);
            }
        }
    }

    /**
     * A null input returns true without any rounding. With no paper selected it returns false and
     * nothing is rounded.
     */
    public boolean roundLimit(final AmountReceiver amountReceiver, final BigDecimal bigDecimal, final boolean activation, final boolean warn, final boolean apply) {
        boolean adjusted = false;
        if (bigDecimal == null) {
            return true;
        }
        if (bigDecimal != null && this.selectedPaper != null) {
            adjusted = this.adjustPrecision(amountReceiver, activation, bigDecimal, warn, apply);
        }
        return adjusted;
    }

    /**
     * Rejects a disclosed quantity larger than the order quantity. For example, with quantity 100
     * and disclosed 150 it shows an error naming 100, focuses and clears the disclosed field, and
     * returns false. Empty fields pass.
     */
    public boolean checkHiddenQuantity() {
        boolean valid = true;
        if (this.view.getDisclosedQuantityField().getValue() != null) {
            final Integer disclosed;
            if ((disclosed = this.view.getDisclosedQuantityField().getInteger()) != null) {
                final Integer quantity = this.view.getQuantityField().getInteger();
                if (quantity != null && disclosed.compareTo(quantity) > 0) {
                    this.view.showQuantityLimitError(I18n.getMessage("EpmZlecenieController.ujawnionaIlosc"), quantity);
                    this.view.getDisclosedQuantityField().requestFocusInWindow();
                    this.view.getDisclosedQuantityField().setValue(null);
                    valid = false;
                }
            }
        }
        return valid;
    }

    /**
     * Reads the limits from orderDto, so readViewIntoOrder must run first. The check is skipped
     * when the side is missing, when the price type is MO, or when either limit is null;
     * readViewIntoOrder nulls the limit for every named price type. A sell order rejects an
     * activation limit below the price limit, and a buy order rejects one above it. For example, a
     * buy with limit 50 and activation 52 fails with a maximum error and clears the activation
     * field.
     */
    public boolean checkActivationLimit() {
        boolean valid = true;
        final OrderSideEnum oferta;
        if ((oferta = this.orderDto.getOferta()) != null && !PriceTypeEnum.MO.equals(FormUtils.toPriceType(this.view.getPriceLimitCombo().getEditor().getItem()))) {
            final BigDecimal limit = this.orderDto.getLimit();
            final BigDecimal limitAktywacji;
            if ((limitAktywacji = this.orderDto.getLimitAktywacji()) != null && limit != null) {
                final int compareTo = limitAktywacji.compareTo(limit);
                if (compareTo < 0 && oferta.equals(OrderSideEnum.S)) {
                    this.view.showMinimumLimitError(I18n.getMessage("EpmZlecenieController.activateLimit"), limit);
                    this.view.getActivationLimitField().setValue(null);
                    this.view.getActivationLimitField().requestFocus();
                    valid = false;
                }
                else if (compareTo > 0 && oferta.equals(OrderSideEnum.B)) {
                    this.view.showMaximumLimitError(I18n.getMessage("EpmZlecenieController.activateLimit"), limit);
                    this.view.getActivationLimitField().setValue(null);
                    this.view.getActivationLimitField().requestFocus();
                    valid = false;
                }
            }
        }
        return valid;
    }

    public void onSessionDateChanged(final Date dataSesji) {
    }

    /**
     * Checks orderDto field by field and then sends it. The submit button is disabled first. Each
     * failed check shows a message, focuses the offending field where there is one, and throws a
     * ValidationException, which the catch turns back into an enabled button. The checks run in a
     * fixed order, so only the first problem is reported.
     */
    public void validateAndSubmit() {
        try {
            this.view.getSubmitButton().setEnabled(false);
            if (this.orderDto.getOferta() == null) {
                this.view.showRequiredFieldError(I18n.getMessage("EpmZlecenieController.offer"));
                this.view.getBuyButton().requestFocus();
                throw new ValidationException("");
            }
            if (this.orderDto.getKodPW() == null) {
                this.view.showRequiredFieldError(I18n.getMessage("EpmZlecenieController.walor"));
                this.view.getSecurityCombo().requestFocus();
                throw new ValidationException("");
            }
            if (this.orderDto.getIloscPW() == null || this.orderDto.getIloscPW() == 0) {
                this.view.showRequiredFieldError(I18n.getMessage("EpmZlecenieController.ilosc"));
                this.view.getQuantityField().requestFocus();
                throw new ValidationException("");
            }
            // Any disclosed quantity below 10 is refused, and the message ends with that 10.
            if (this.orderDto.getIloscOdkryta() != null && this.orderDto.getIloscOdkryta() < 10) {
                this.view.showError(I18n.getMessage("EpmZlecenieController.bladIloscUjawniana") + 10);
                this.view.getDisclosedQuantityField().requestFocus();
                throw new ValidationException(I18n.getMessage("EpmZlecenieController.bladIloscUjawniana") + 10);
            }
            if (!this.checkHiddenQuantity()) {
                throw new ValidationException("Pole: iloscOdkryta > ilosc");
            }
            // Only a LIMIT order, or an order without a type, needs a price.
            if (this.orderDto.getLimit() == null && (this.orderDto.getTypLimitu() == null || this.orderDto.getTypLimitu().equals(PriceTypeEnum.LIMIT))) {
                this.view.showRequiredFieldError(I18n.getMessage("EpmZlecenieController.priceLimit"));
                this.view.getPriceLimitCombo().requestFocus();
                throw new ValidationException("");
            }
            // A minimum quantity above the order quantity is refused; for example, a minimum of
            // 200 on an order for 100 fails.
            if (this.orderDto.getIloscMinimalna() != null && this.orderDto.getIloscMinimalna().compareTo(this.orderDto.getIloscPW()) > 0) {
                this.view.showQuantityLimitError("ilo\u015b\u0107 minimalna", this.orderDto.getIloscPW());
                this.view.getMinQuantityField().requestFocus();
                throw new ValidationException("Pole ilo\u015b\u0107 minimalna");
            }
            if (!this.checkActivationLimit()) {
                throw new ValidationException("Pole: limit aktywacji - b\u0142\u0119dna warto\u015b\u0107");
            }
            if (this.orderDto.getTypDatyWaznosci() == null) {
                this.view.showRequiredFieldError(I18n.getMessage("EpmZlecenieController.validity"));
                this.view.getValidityTypeCombo().requestFocus();
                throw new ValidationException("");
            }
            if (this.orderDto.getDataSesji() == null) {
                this.view.showRequiredFieldError(I18n.getMessage("EpmZlecenieController.sessionDate"));
                this.view.getSessionDateField().requestFocus();
                throw new ValidationException("");
            }
            // GTD needs a validity date and GTT a validity time; the other types pass without
            // them.
            if (OrderValidityTypeEnum.GTD.equals(this.orderDto.getTypDatyWaznosci()) && this.orderDto.getDataWaznosci() == null) {
                this.view.showRequiredFieldError(I18n.getMessage("EpmZlecenieController.validityDate"));
                throw new ValidationException("Pole: waznosc  == null");
            }
            if (OrderValidityTypeEnum.GTT.equals(this.orderDto.getTypDatyWaznosci()) && this.orderDto.getCzasWaznosci() == null) {
                this.view.showError("Pole czas jest wymagane lub wprowadzono b\u0142\u0119dn\u0105 warto\u015b\u0107");
                throw new ValidationException("Pole: Czas == null");
            }
            // When confirmation before sending is switched on, only the first option continues.
            // The second option, or closing the dialog, returns with the button re-enabled and
            // nothing sent.
            if (!this.readOnly && this.context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getPersonalizacjaRachunkuDTO().getUstawieniaPotwierdzen().getPotwPrzedWyslaniemDysp()) {
                String message;
                if (this.modifying) {
                    message = I18n.getMessage("EpmZlecenieController.potwPrzedModyf");
                }
                else {
                    message = I18n.getMessage("EpmZlecenieController.potwPrzed");
                }
                final Object[] options = { I18n.getMessage("EpmZlecenieController.potwPrzedYes"), I18n.getMessage("EpmZlecenieController.potwPrzedNo") };
                if (Dialogs.showOptionDialog(WindowManager.getInstance().getMainFrame(), message, I18n.getMessage("EpmZlecenieController.potwTitle"), 0, 3, null, options, options[1]) != 0) {
                    this.view.getSubmitButton().setEnabled(true);
                    return;
                }
            }
            // For a non-default exchange in full RNZ mode, the notice about settling in the system
            // currency is shown at most once, because the flag stays set in the user context
            // afterwards.
            if (StockExchangeUtils.isRnzFullEnabled() && !this.orderDto.getGielda().equals(StockExchangeUtils.getDefaultExchangeId())) {
                final boolean dysRnzWalSysShown = WindowManager.getInstance().getContext().getContext().getUserContext().getDysRnzWalSysShown();
                final boolean potwDyspRNZ = WindowManager.getInstance().getContext().getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getPersonalizacjaRachunkuDTO().getUstawieniaPotwierdzen().getPotwDyspRNZ();
                if (this.view.getSystemCurrencyButton().isSelected() && !dysRnzWalSysShown && potwDyspRNZ) {
                    final String wspKorWalKursuRNZ = WindowManager.getInstance().getContext().getContext().getSystemContext().getParametryAplikacji().getWspKorWalKursuRNZ();
                    final String message = I18n.formatMessage("EpmZlecenieController.dyspozycjaRejestracjiNowegoZleceniaRnzWalSys", wspKorWalKursuRNZ);
                    Dialogs.showInfo(WindowManager.getInstance().getMainFrame(), message, true);
                    WindowManager.getInstance().getContext().getContext().getUserContext().setDysRnzWalSysShown(true);
                }
            }
            this.orderDto.setWaluta(this.currency);
            this.orderDto.setWalutaRozliczenia(this.getSettlementCurrency());
            // New orders go through MiFID validation when the application enables it, with
            // registration handed to the OrderRegistrationExecutor inside the built properties;
            // otherwise they are registered directly. On the direct and modification paths, the
            // button stays disabled when this method returns.
            if (!this.modifying) {
                this.orderDto.setWaluta(this.currency);
                this.orderDto.setWalutaRozliczenia(this.getSettlementCurrency());
                if (this.context.getContext().getSystemContext().getParametryAplikacji().isMifidActive()) {
                    final IMifid2Properties mifid2Properties = this.buildMifidProperties(this.orderDto.getKodPW());
                    final Mifid2DialogImpl dialogImplMifid2 = new Mifid2DialogImpl();
                    new Mifid2Validator(mifid2Properties, dialogImplMifid2).validate();
                    // The button is re-enabled as soon as the validator returns.
                    this.view.getSubmitButton().setEnabled(true);
                }
                else {
                    this.registerNewOrder();
                }
            }
            else {
                final Integer idZlecenia = this.orderDto.getIdZlecenia();
                // The modification is sent with the order's own id, which the callback also
                // receives.
                ServiceLocator.dyspozycjeServiceFacade.rejestracjaModyfikacjiZlecenia(this.orderDto, new OrderSubmitCallback(this, idZlecenia));
            }
        }
        catch (ValidationException ex) {
            this.view.getSubmitButton().setEnabled(true);
        }
    }

    /**
     * Enables the minimum quantity, disclosed quantity and activation limit fields from the
     * current price type, the given validity type and values, and whether the exchange's RNZ scope
     * is non-standard. The activation rule reads the disclosed quantity's current value, not its
     * enabled state.
     */
    public void updateFieldStates(final OrderValidityTypeEnum orderValidityTypeEnum, final BigDecimal bigDecimal, final Integer minQuantity, final Integer activationQuantity, final String gielda) {
        final PriceTypeEnum priceType = FormUtils.toPriceType(this.view.getPriceLimitCombo().getEditor().getItem());
        final Integer quantity = this.view.getQuantityField().getInteger();
        final boolean rnzNiestandardowy = StockExchangeUtils.getRnzScope(gielda).isRNZNiestandardowy();
        FormUtils.setComponentEnabled(this.view.getMinQuantityField(), FormUtils.computeFieldEnabled(priceType, orderValidityTypeEnum, minQuantity, bigDecimal, rnzNiestandardowy));
        FormUtils.setComponentEnabled(this.view.getDisclosedQuantityField(), FormUtils.computeFieldEnabled(priceType, orderValidityTypeEnum, quantity, minQuantity, bigDecimal, rnzNiestandardowy));
        FormUtils.setComponentEnabled(this.view.getActivationLimitField(), FormUtils.computeFieldEnabled(priceType, orderValidityTypeEnum, activationQuantity, this.view.getDisclosedQuantityField().getInteger(), rnzNiestandardowy));
    }

    final boolean roundLimitChecked(final AmountReceiver amountReceiver, final BigDecimal bigDecimal, final boolean activation, final boolean warn, final boolean apply) {
        return this.roundLimit(amountReceiver, bigDecimal, activation, warn, apply);
    }

    /**
     * Handles a rejection that carries newer session dates per group. It stores those dates and,
     * if the selected paper's group date is later than the form's session date, moves the form
     * forward. For example, with the form on the 10th, the group on the 12th and validity on the
     * 11th, both fields and orderDto's session date move to the 12th. If the validity date is not
     * earlier, only the session field moves, and orderDto keeps the old date until the next
     * readViewIntoOrder.
     */
    protected void onBusinessSessionDateError(final RPCBusinessSessionDateException ex) {
        SessionDates.getInstance().applySessionDates(ex.getDatySesjiDlaGrup());
        final PasswordEntry passwordEntry2;
        if ((passwordEntry2 = (PasswordEntry)this.view.getSecurityCombo().getValue()) != null) {
            final String code = passwordEntry2.getCode();
            final Date sessionDate = SessionDates.getInstance().getGroupSessionDate(code);
            final Date dataSesji = (Date)this.view.getSessionDateField().getValue();
            if (sessionDate != null && dataSesji != null && dataSesji.compareTo(sessionDate) < 0) {
                this.view.getSessionDateField().setDate(sessionDate);
                final Date dataWaznosci;
                if ((dataWaznosci = (Date)this.view.getValidityDateField().getValue()) != null && sessionDate.compareTo(dataWaznosci) > 0) {
                    this.view.getValidityDateField().setDate(sessionDate);
                    this.orderDto.setDataSesji(sessionDate);
                }
            }
        }
    }

    /**
     * With a DefaultComboBoxModel the names are appended to the existing items without clearing
     * them, while a ComboListModel replaces its items. Any other model type is left unchanged.
     */
    public void setPortfolioItems(final List list) {
        final ComboBoxModel model;
        if ((model = this.view.getWalletCombo().getModel()) instanceof DefaultComboBoxModel) {
            final DefaultComboBoxModel defaultComboBoxModel = (DefaultComboBoxModel)model;
            if (list != null) {
                for (final String s : (List<String>)list) {
                    defaultComboBoxModel.addElement(s);
                }
            }
        }
        else if (model instanceof ComboListModel) {
            ((ComboListModel)model).setItemsFromList(list);
        }
    }

    /**
     * Each ContextNameEvent schedules its own SessionRefreshRunnable on the Swing event thread. A
     * SessionDateChangeEvent whose key matches the exchange in the combo sets the session date
     * directly, on the calling thread, from the system session parameters. All other events are
     * ignored.
     */
    @Override
    public void onItems(final ChangeEvent2[] array) {
        if (array.length != 0) {
            for (final ChangeEvent2 changeEvent2 : array) {
                if (changeEvent2 instanceof ContextNameEvent) {
                    SwingUtilities.invokeLater(new SessionRefreshRunnable(this));
                }
                else {
                    if (!(changeEvent2 instanceof SessionDateChangeEvent) || this.view.getExchangeCombo().getValue() == null || !((GieldaDTO)this.view.getExchangeCombo().getValue()).getIdentyfikatorGieldy().equals(changeEvent2.primaryKey)) {
                        continue;
                    }
                    this.view.getSessionDateField().setDate(this.context.getContext().getSystemContext().getParametrySesjiGdieldowejMap().get(changeEvent2.primaryKey).getDataSesji());
                }
            }
        }
    }

    /**
     * A non-default exchange offers only MO, while the default one offers MO, MTL and PEG. LIMIT
     * is never listed, because readViewIntoOrder treats an editor value that maps to no type as a
     * LIMIT price.
     */
    final EnumChoice[] getPriceTypeChoices() {
        final EnumChoice[] array;
        if (this.exchange != null && StockExchangeUtils.isNonDefaultExchange(this.exchange.getIdentyfikatorGieldy())) {
            array = EnumChoice.createChoices(new String[] { I18n.getMessage("TypLimituZlecenia.PKC") }, new PriceTypeEnum[] { PriceTypeEnum.MO });
        }
        else {
            array = EnumChoice.createChoices(new String[] { I18n.getMessage("TypLimituZlecenia.PKC"), I18n.getMessage("TypLimituZlecenia.PCR"), I18n.getMessage("TypLimituZlecenia.PEG") }, new PriceTypeEnum[] { PriceTypeEnum.MO, PriceTypeEnum.MTL, PriceTypeEnum.PEG });
        }
        return array;
    }

    /**
     * Labels and values are paired by position. The default exchange offers eight types, GTT among
     * them. A non-default exchange offers seven without GTT, or only GTD and DAY under the minimal
     * RNZ attribute scope.
     */
    EnumChoice[] getValidityTypeChoices() {
        final EnumChoice[] array;
        if (this.exchange != null && StockExchangeUtils.isNonDefaultExchange(this.exchange.getIdentyfikatorGieldy())) {
            if (StockExchangeUtils.isMinimalRnzAttributeScope()) {
                array = EnumChoice.createChoices(new String[] { I18n.getMessage("TypWaznosci.WDD"), I18n.getMessage("TypWaznosci.DZIEN") }, new OrderValidityTypeEnum[] { OrderValidityTypeEnum.GTD, OrderValidityTypeEnum.DAY });
            }
            else {
                array = EnumChoice.createChoices(new String[] { I18n.getMessage("TypWaznosci.WDD"), I18n.getMessage("TypWaznosci.WDA"), I18n.getMessage("TypWaznosci.WIA"), I18n.getMessage("TypWaznosci.WLA"), I18n.getMessage("TypWaznosci.DZIEN"), I18n.getMessage("TypWaznosci.WNF"), I18n.getMessage("TypWaznosci.WNZ") }, new OrderValidityTypeEnum[] { OrderValidityTypeEnum.GTD, OrderValidityTypeEnum.GTC, OrderValidityTypeEnum.IOC, OrderValidityTypeEnum.FOK, OrderValidityTypeEnum.DAY, OrderValidityTypeEnum.VFA, OrderValidityTypeEnum.VFC });
            }
        }
        else {
            array = EnumChoice.createChoices(new String[] { I18n.getMessage("TypWaznosci.WDD"), I18n.getMessage("TypWaznosci.WDA"), I18n.getMessage("TypWaznosci.WIA"), I18n.getMessage("TypWaznosci.WLA"), I18n.getMessage("TypWaznosci.DZIEN"), I18n.getMessage("TypWaznosci.WDC"), I18n.getMessage("TypWaznosci.WNF"), I18n.getMessage("TypWaznosci.WNZ") }, new OrderValidityTypeEnum[] { OrderValidityTypeEnum.GTD, OrderValidityTypeEnum.GTC, OrderValidityTypeEnum.IOC, OrderValidityTypeEnum.FOK, OrderValidityTypeEnum.DAY, OrderValidityTypeEnum.GTT, OrderValidityTypeEnum.VFA, OrderValidityTypeEnum.VFC });
        }
        return array;
    }

    /**
     * Produces one item per type, in the same order, with the enum's name and short name.
     */
    private PaperTypeItem[] buildPaperItems(final TypPapieruViewEnum[] array) {
        final ArrayList<PaperTypeItem> list = new ArrayList<PaperTypeItem>();
        for (int i = 0; i < array.length; ++i) {
            list.add(new PaperTypeItem(array[i], array[i].getName(), array[i].getSkrot()));
        }
        return list.toArray(new PaperTypeItem[list.size()]);
    }

    /**
     * Selects the first item whose text equals the argument; no match leaves the selection
     * unchanged.
     */
    public void selectPaperType(final String anObject) {
        for (int i = 0; i < this.view.getPaperTypeCombo().getItemCount(); ++i) {
            if (this.view.getPaperTypeCombo().getModel().getElementAt(i).toString().equals(anObject)) {
                this.view.getPaperTypeCombo().setSelectedIndex(i);
                break;
            }
        }
    }

    public ClientContext getContext() {
        return this.context;
    }

    public ZlecenieDyspozycjaDTO getOrderDto() {
        return this.orderDto;
    }

    /**
     * OTP is offered only for a buy, on an account with OTP rights, for a paper that allows OTP,
     * and when an account annex matches both the paper's quote group and its order markets,
     * ignoring case. On a match, the box shows the order's OTP value, or else the account default,
     * which is then stored in the order. The box is enabled only when the paper trades in the
     * default currency. When those conditions hold but no annex matches, the box keeps its
     * previous state.
     */
    public void updateOtpState(final boolean buySide) {
        if (this.selectedPaper != null) {
            final AneksOTP otp = new AneksOTP();
            otp.setGrupyNotowan(this.selectedPaper.getWalor().getGrupaNotowan().toString());
            otp.setRynkiZlecen(this.selectedPaper.getWalor().getRynkiZlecen());
            if (buySide && this.hasOtpRights() && this.isOtpAvailable(this.selectedPaper)) {
                for (final AneksOTP tc : (Collection<AneksOTP>)this.getAccountData().getUprawnieniaRachunku().getAneksyOTP()) {
                    if (tc.getGrupyNotowan().equalsIgnoreCase(otp.getGrupyNotowan()) && tc.getRynkiZlecen().equalsIgnoreCase(otp.getRynkiZlecen())) {
                        if (this.orderDto.getOtp() != null) {
                            this.view.getOtpCheckBox().setSelected(this.orderDto.getOtp());
                        }
                        else {
                            final boolean varBoolean = this.getDefaultOtp();
                            this.view.getOtpCheckBox().setSelected(varBoolean);
                            this.orderDto.setOtp(varBoolean);
                        }
                        if (this.selectedPaper.getWalor().getWaluta().equals(StockExchangeUtils.getDefaultCurrency())) {
                            this.view.getOtpCheckBox().setEnabled(true);
                            break;
                        }
                        break;
                    }
                }
            }
            else {
                this.view.getOtpCheckBox().setEnabled(false);
                this.view.getOtpCheckBox().setSelected(false);
                this.orderDto.setOtp(null);
            }
        }
        else {
            this.view.getOtpCheckBox().setEnabled(false);
            this.view.getOtpCheckBox().setSelected(false);
            this.orderDto.setOtp(null);
        }
    }

    /**
     * Returns false unless the paper carries an OTP flag that is true.
     */
    private boolean isOtpAvailable(final PapierZDokladnosciamiDTO papierZDokladnosciamiDTO) {
        boolean available = false;
        if (papierZDokladnosciamiDTO.getWalor() != null && papierZDokladnosciamiDTO.getWalor().getOtp() != null) {
            available = papierZDokladnosciamiDTO.getWalor().getOtp();
        }
        return available;
    }

    /**
     * The account's default OTP setting; a null settings chain or a null value gives false.
     */
    private boolean getDefaultOtp() {
        Boolean defaultOtp = false;
        if (this.getAccountData() != null && this.getAccountData().getPersonalizacjaRachunkuDTO() != null && this.getAccountData().getPersonalizacjaRachunkuDTO().getUstawieniaRachunku() != null) {
            defaultOtp = this.getAccountData().getPersonalizacjaRachunkuDTO().getUstawieniaRachunku().getDomyslnyOTP();
        }
        if (defaultOtp == null) {
            defaultOtp = false;
        }
        return defaultOtp;
    }

    /**
     * Missing account data, rights or flag all give false.
     */
    private boolean hasOtpRights() {
        if (this.getAccountData() != null && this.getAccountData().getUprawnieniaRachunku() != null && this.getAccountData().getUprawnieniaRachunku().getUprawnieniaOTP() != null) {
            return this.getAccountData().getUprawnieniaRachunku().getUprawnieniaOTP();
        }
        return false;
    }

    /**
     * Returns null when no context or no selected account is available.
     */
    private RachunekDaneDTO getAccountData() {
        RachunekDaneDTO rachunekDaneDTO = null;
        if (this.context != null && this.context.getContext() != null) {
            final UserContextDTO userContext = this.context.getContext().getUserContext();
            if (userContext != null && userContext.getWybranyRachunek() != null) {
                rachunekDaneDTO = userContext.getWybranyRachunek().getDaneRachunku();
            }
        }
        return rachunekDaneDTO;
    }

    final String getDefaultExchangeId() {
        return StockExchangeUtils.getDefaultExchangeId();
    }

    public ExchangePopupListener getPopupHandler() {
        return this.popupHandler;
    }

    public void refreshPortfolios() {
        this.updatePortfolioSelection((PasswordEntry)this.view.getSecurityCombo().getValue());
    }

    /**
     * Enables the wallet combo only for a paper whose type is a futures-market type on an account
     * with derivative rights. It then fills the combo with the permitted portfolio names and
     * picks, in this order, the order's own portfolio if permitted, the account's default
     * portfolio if permitted, or else the index from PortfelUtils. Any other paper type clears the
     * selection, and a null entry or type only disables the combo.
     */
    void updatePortfolioSelection(final PasswordEntry passwordEntry) {
        boolean enabled = false;
        int selectedIndex = 0;
        if (passwordEntry != null) {
            this.getAccountData();
            if (passwordEntry.getType() != null) {
                if (passwordEntry.getType().czyRynekTerminowy()) {
                    final RachunekDaneDTO accountData = this.getAccountData();
                    if (this.hasDerivatives(accountData)) {
                        enabled = true;
                        final List portfolioList = PortfelUtils.getPermittedPortfelNames(passwordEntry, this.context);
                        String defaultPortfolio = accountData.getPersonalizacjaRachunkuDTO().getUstawieniaRachunku().getDomyslnyPortfel();
                        this.setPortfolioItems(portfolioList);
                        if (this.orderDto.getPortfel() != null && portfolioList.contains(this.orderDto.getPortfel())) {
                            defaultPortfolio = this.orderDto.getPortfel();
                        }
                        if (portfolioList.contains(defaultPortfolio)) {
                            for (int i = 0; i < portfolioList.size(); ++i) {
                                if (((String)portfolioList.get(i)).equals(defaultPortfolio)) {
                                    selectedIndex = i;
                                    break;
                                }
                            }
                        }
                        else {
                            final Vector items = ((ComboListModel)this.view.getWalletCombo().getModel()).getItems();
                            selectedIndex = PortfelUtils.indexOfPermittedPortfel(passwordEntry, this.context, items);
                        }
                    }
                    // An out-of-range index falls back to the first item. With an empty model and
                    // a default portfolio set, the default is selected by value instead.
                    if (this.view.getWalletCombo().getModel().getSize() <= selectedIndex) {
                        selectedIndex = 0;
                    }
                    if (this.view.getWalletCombo().getModel().getSize() < 1 && this.getAccountData().getPersonalizacjaRachunkuDTO().getUstawieniaRachunku().getDomyslnyPortfel() != null) {
                        this.view.getWalletCombo().setSelectedItem(this.getAccountData().getPersonalizacjaRachunkuDTO().getUstawieniaRachunku().getDomyslnyPortfel());
                    }
                    else {
                        this.view.getWalletCombo().setSelectedIndex(selectedIndex);
                    }
                }
                else {
                    this.view.getWalletCombo().setSelectedItem(null);
                }
            }
        }
        this.view.getWalletCombo().setEnabled(enabled);
    }

    /**
     * Logs each portfolio and the derivative right. A null account, null rights or a null flag
     * give false.
     */
    private boolean hasDerivatives(final RachunekDaneDTO rachunekDaneDTO) {
        boolean booleanValue = false;
        if (rachunekDaneDTO != null) {
            if (rachunekDaneDTO.getPortfele() != null) {
                for (final PortfelDTO tg : (List<PortfelDTO>)(List)rachunekDaneDTO.getPortfele()) {
                    OrderEntryController.LOG.debug("Portfel aktywnego: [" + ((tg != null) ? tg.getPortfel() : null) + "]");
                }
            }
            if (rachunekDaneDTO.getUprawnieniaRachunku() != null) {
                final Boolean czyDerywaty;
                OrderEntryController.LOG.debug("czyDerywaty=" + (czyDerywaty = rachunekDaneDTO.getUprawnieniaRachunku().getDerywaty()));
                if (czyDerywaty != null) {
                    booleanValue = czyDerywaty;
                }
            }
        }
        OrderEntryController.LOG.debug("czyPrawnienia=" + booleanValue);
        return booleanValue;
    }

    /**
     * The settlement currency is the text of whichever currency button is selected; it is null
     * when neither button is selected.
     */
    final String getSettlementCurrency() {
        String currency = null;
        if (this.view.getSystemCurrencyButton().isSelected()) {
            currency = this.view.getSystemCurrencyButton().getText();
        }
        else if (this.view.getQuoteCurrencyButton().isSelected()) {
            currency = this.view.getQuoteCurrencyButton().getText();
        }
        return currency;
    }

    void updateCurrencyChoice(final String currency, final String exchangeId, final String settlementCurrency) {
        this.configureCurrencyButtons(currency, exchangeId, settlementCurrency, null);
    }

    /**
     * Sets up the two settlement buttons for the paper's currency. The default currency shows only
     * the system button. Otherwise, the default exchange shows only the quote button labelled with
     * the currency, and any other exchange in full RNZ mode shows the labelled quote button and
     * chooses a selection. A null currency hides the quote button, selects the system one and
     * resets the activation label. A non-default exchange outside full RNZ mode changes nothing.
     */
    final void configureCurrencyButtons(final String currency, final String exchangeId, final String settlementCurrency, final String unused) {
        if (currency != null) {
            if (currency.equals(StockExchangeUtils.getDefaultCurrency())) {
                this.view.getSystemCurrencyButton().setVisible(true);
                this.view.getQuoteCurrencyButton().setVisible(false);
                this.view.getSystemCurrencyButton().setSelected(true);
                ((SpringLayout)this.view.getFormPanel().getLayout()).putConstraint("West", this.view.getQuoteCurrencyButton(), 10, "East", this.view.getSystemCurrencyButton());
            }
            else if (exchangeId != null && exchangeId.equals(StockExchangeUtils.getDefaultExchangeId())) {
                this.view.getSystemCurrencyButton().setVisible(false);
                this.view.getQuoteCurrencyButton().setVisible(true);
                this.view.getQuoteCurrencyButton().setSelected(true);
                this.view.getQuoteCurrencyButton().setText(currency);
                ((SpringLayout)this.view.getFormPanel().getLayout()).putConstraint("West", this.view.getQuoteCurrencyButton(), 118, "West", this.view.getFormPanel());
            }
            else if (StockExchangeUtils.isRnzFullEnabled()) {
                this.view.getQuoteCurrencyButton().setVisible(true);
                this.view.getQuoteCurrencyButton().setText(currency);
                // A first-time choice follows the system default settlement setting. Otherwise the
                // system button is selected only when settlementCurrency equals the default
                // currency, and the quote button in every other case.
                if (!this.currencyInitialized) {
                    final WalutaRozliczeniaZleceniaRNZEnum defaultSettlement = StockExchangeUtils.getDefaultSettlementCurrency();
                    if (defaultSettlement == WalutaRozliczeniaZleceniaRNZEnum.WALUTA_NOTOW_PW) {
                        this.view.getQuoteCurrencyButton().setSelected(true);
                    }
                    else if (defaultSettlement == WalutaRozliczeniaZleceniaRNZEnum.WALUTA_SYS) {
                        this.view.getSystemCurrencyButton().setSelected(true);
                    }
                }
                else if (settlementCurrency != null && settlementCurrency.equals(StockExchangeUtils.getDefaultCurrency())) {
                    this.view.getSystemCurrencyButton().setSelected(true);
                }
                else {
                    this.view.getQuoteCurrencyButton().setSelected(true);
                }
                this.currencyInitialized = false;
            }
        }
        else {
            this.view.getQuoteCurrencyButton().setVisible(false);
            this.view.getSystemCurrencyButton().setSelected(true);
            this.view.getActivationLimitLabel().setText(I18n.getMessage("EpmZlecenieView.activateLimit"));
        }
    }

    /**
     * Sends orderDto as a new order; OrderSubmitCallback2 handles the reply asynchronously.
     */
    final void registerNewOrder() {
        ServiceLocator.dyspozycjeServiceFacade.rejestracjaNowegoZlecenia(this.orderDto, new OrderSubmitCallback2(this));
    }

    /**
     * Takes the paper's MiFID attributes from the first entry in securities with this code.
     * Because securities is a HashSet, any one of several entries with a repeated code may be
     * used. An unknown code leaves the flag false and the strings null. The sell flag comes from
     * the current side, and the executor lets the validator start the registration.
     */
    private IMifid2Properties buildMifidProperties(final String kodPW) {
        boolean mifidFlag = false;
        String category = null;
        String subcategory = null;
        TypPWEnum typPW = null;
        final OrderSideEnum side = this.view.getOrderSide();
        for (final PasswordEntry passwordEntry : (Set<PasswordEntry>)this.securities) {
            if (kodPW.equals(passwordEntry.getCode())) {
                mifidFlag = passwordEntry.getEnabled();
                category = passwordEntry.getComment();
                subcategory = passwordEntry.getNote();
                typPW = passwordEntry.getType();
                break;
            }
        }
        return new Mifid2PropertiesBuilder(mifidFlag, category, subcategory, typPW, side.equals(OrderSideEnum.S), new OrderRegistrationExecutor(this)).createProperties();
    }

    /**
     * Point-based papers get the plain labels, and all others get the unit text appended.
     */
    final void updatePriceLabels(final String text) {
        if (!PricePointUtils.isPointBased(this.selectedPaper.getWalor().getTypPW(), WindowManager.getInstance().getContext().getContext().getSystemContext().getParametryAplikacji().getIsShowPriceUnitForDerivates())) {
            this.showPriceUnitLabels(text);
        }
        else {
            this.showPriceLabels();
        }
    }

    private void showPriceLabels() {
        this.view.getPriceLimitLabel().setText(I18n.getMessage("EpmZlecenieView.priceLimit"));
        this.view.getPriceLimitLabel().appendText(":");
        this.view.getActivationLimitLabel().setText(I18n.getMessage("EpmZlecenieView.activateLimit"));
        this.view.getPegLimitLabel().setText(I18n.getMessage("EpmZlecenieView.pegLimit"));
    }

    /**
     * The price limit label is appended to without a reset, while the activation label is reset to
     * its own text first.
     */
    private void showPriceUnitLabels(final String text) {
        this.view.getPriceLimitLabel().appendTagged(text);
        this.view.getActivationLimitLabel().setText(I18n.getMessage("EpmZlecenieView.activateLimit_"));
        this.view.getActivationLimitLabel().appendTagged(text);
        this.view.getPegLimitLabel().appendTagged(text);
    }

    /**
     * Returns the form to a blank new order. The RNZ scope for the previous paper's exchange is
     * applied before selectedPaper is cleared. readViewIntoOrder then syncs orderDto with the
     * cleared widgets, which needs the exchange combo to have a first item. Finally the exchange
     * popup handler's close method is called directly, as if the popup had closed.
     */
    final void reset() {
        this.view.clearForm();
        this.view.getExchangeCombo().setSelectedIndex(0);
        if (this.selectedPaper != null) {
            this.view.applyRnzScope(StockExchangeUtils.getRnzScope(this.selectedPaper.getWalor().getGielda()));
        }
        this.readViewIntoOrder();
        this.selectedPaper = null;
        this.modifying = false;
        this.popupHandler.popupMenuWillBecomeInvisible(null);
    }

    /**
     * Hands the paper's precision table to the price combo and to both price fields; it does
     * nothing when no paper is selected.
     */
    final void applyDecimalPrecision() {
        if (this.selectedPaper != null) {
            this.view.getPriceLimitCombo().setItems(this.selectedPaper.getDokladnosci());
            this.view.getActivationLimitField().setValueList(this.selectedPaper.getDokladnosci());
            this.view.getPegLimitField().setValueList(this.selectedPaper.getDokladnosci());
        }
    }

    /**
     * SneakyThrows lets this method throw the checked ValidationException without declaring it.
     * Rounding runs without a warning and without writing back. It fails only when rounding
     * reports a change and the rounded value also differs numerically; 10.50 against 10.5 passes,
     * because compareTo ignores scale.
     */
    @SneakyThrows
    private void validatePrecision(final BigDecimal bigDecimal, final AmountReceiver amountReceiver, final boolean activation) {
        if (bigDecimal != null && this.roundLimitChecked(amountReceiver, bigDecimal, activation, false, false) && PriceRounding.roundPrice(bigDecimal, this.view.getOrderSide(), this.selectedPaper.getDokladnosci()).compareTo(bigDecimal) != 0) {
            throw new ValidationException("Invalid precision for limit field");
        }
    }

    /**
     * Checks the price limit, the activation limit and the PEG limit from orderDto, in that order;
     * the first failure stops the rest.
     */
    final void validateLimits() throws ValidationException {
        this.validatePrecision(this.orderDto.getLimitCeny(), this.view.getPriceLimitCombo(), false);
        this.validatePrecision(this.orderDto.getLimitAktywacji(), this.view.getActivationLimitField(), true);
        this.validatePrecision(this.orderDto.getLimitPeg(), this.view.getPegLimitField(), false);
    }

    /**
     * readViewIntoOrder must run first, because both later steps read orderDto. Exceptions other
     * than ValidationException are rethrown unchecked through SneakyThrows.
     */
    @SneakyThrows
    public void submit() {
        try {
            this.readViewIntoOrder();
            // A precision failure here skips validateAndSubmit entirely, so the submit button's
            // state is not touched.
            this.validateLimits();
            this.validateAndSubmit();
        }
        catch (Exception ex) {
            // a precision error stops the submit silently; anything else is passed on
            if (!(ex instanceof ValidationException)) {
                throw ex;
            }
        }
    }
}
