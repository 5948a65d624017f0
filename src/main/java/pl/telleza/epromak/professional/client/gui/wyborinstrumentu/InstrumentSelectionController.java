/*
 * Drives the instrument selection dialog. createDialog builds the dialog, takes its panel, fills
 * the offer, exchange and currency boxes from the preset model, and then listens to the confirm
 * button and the instrument box. Exchanges are read synchronously, while currencies arrive later
 * through CurrencyCallback, which builds the first instrument list and attaches SelectionListener
 * so that later changes rebuild it through refreshInstruments. Confirming packs the exchange id,
 * side, currency and chosen entry into a CalculatorResult, hands it to the ResultCallback on the
 * Swing event queue, and disposes the dialog. The panel, model, currencies and parent fields are
 * package-private so those helper classes can share them.
 */
package pl.telleza.epromak.professional.client.gui.wyborinstrumentu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypPWEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.rynki.GieldaDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.ComboListModel;
import pl.telleza.epromak.professional.client.gui.PasswordEntry;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.WindowController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;
import pl.telleza.epromak.professional.client.gui.wyborinstrumentu.callback.CalculatorResult;
import pl.telleza.epromak.professional.client.gui.wyborinstrumentu.callback.ResultCallback;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.util.Logf;

public class InstrumentSelectionController extends WindowController implements ActionListener {
    private static final Logf log = new Logf(InstrumentSelectionController.class);
    
    private String title;
    private ClientContext context;
    
    /**
     * Set by createDialog. The loading, refresh and action methods all dereference it, so
     * createDialog must run before any of them.
     */
    InstrumentSelectionPanel panel;
    InstrumentSelectionModel model;
    Vector currencies;
    ResultCallback parent;
    /**
     * Filled by loadExchanges and sent to the currency service by loadCurrencies, so exchanges
     * must be loaded before currencies.
     */
    private List exchanges;

    /**
     * These exact String instances are the items added to the offer box, and actionPerformed
     * compares the selection against sellLabel by reference.
     */
    private String buyLabel;
    private String sellLabel;

    public InstrumentSelectionController(ClientContext context, InstrumentSelectionModel model, ResultCallback callback) {
        this.title = I18n.getMessage("WyborInstrumentuController.tytul");
        this.buyLabel = I18n.getMessage("TypOfertyEnum.K");
        this.sellLabel = I18n.getMessage("TypOfertyEnum.S");
        this.context = context;
        this.model = model;
        this.parent = callback;
    }
    
    public void applyModel(InstrumentSelectionModel model) {
    }

    public InstrumentSelectionDialog createDialog(int type, Properties properties,
            JComponent parent) {
        InstrumentSelectionDialog dialog = new InstrumentSelectionDialog(title);
        // The panel must be taken from the new dialog before initComponents runs, because
        // initComponents and the loaders write into its boxes.
        panel = (InstrumentSelectionPanel) dialog.getDialogPanel();
        initComponents(dialog);
        panel.getConfirmButton().addActionListener(this);
        panel.getInstrumentBox().addActionListener(this);
        return dialog;
    }

    public void applyView(InstrumentSelectionDialog dialog) {
    }

    public void refreshModel(InstrumentSelectionModel model) {
    }

    public InstrumentSelectionModel createModel() {
        return new InstrumentSelectionModel();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == panel.getConfirmButton()){
            CalculatorResult result = new CalculatorResult();
            result.setName(((GieldaDTO) panel.getExchangeBox().getSelectedItem()).getIdentyfikatorGieldy());            
            // A reference comparison against the sellLabel instance added in initComponents. Any
            // other selection, including the buy label, gives side B.
            if (panel.getOfferBox().getSelectedItem() == this.sellLabel) {
                result.setSide(OrderSideEnum.S);
            } else {
                result.setSide(OrderSideEnum.B);
            }
            result.setCode(panel.getCurrencyBox().getSelectedItem().toString());
            result.setOwner((PasswordEntry) panel.getInstrumentBox().getSelectedItem());
            // Delivery is deferred to a later event-queue turn, so the parent's onResult runs only
            // after this handler has disposed the dialog.
            SwingUtilities.invokeLater(new InvokeOrderTask(this, result));
            ((InstrumentSelectionDialog) window).dispose();
        }
        
        if (e.getSource() == panel.getInstrumentBox()) {
            // Keeps the confirm button in step with the instrument box: it is enabled only while
            // an entry is selected.
            if (panel.getInstrumentBox().getSelectedItem() == null) {
                panel.getConfirmButton().setEnabled(false);
            } else {
                panel.getConfirmButton().setEnabled(true);
            }
        }
        
    }
    
    private void initComponents(InstrumentSelectionDialog dialog) {
        JComboBox ofList = panel.getOfferBox();
        ofList.addItem(buyLabel);
        ofList.addItem(sellLabel);
             
        // With no preset side neither branch runs, and the box keeps its default selection, the
        // first item added, which is the buy label.
        if (OrderSideEnum.B.equals(model.getSide())) {
            panel.getOfferBox().setSelectedItem(buyLabel);
        }
        if (OrderSideEnum.S.equals(model.getSide())) {
            panel.getOfferBox().setSelectedItem(sellLabel);
        }
        // The model's currency is used as the exchange id to preselect, and its offer as the
        // currency to preselect. loadExchanges must come before loadCurrencies, which sends the
        // exchanges list that loadExchanges fills.
        loadExchanges(model.getCurrency());
        loadCurrencies(model.getOffer());
    }
    
    public void loadExchanges(String exchange) {
        RachunekDTO obj = null;
        // Reads the selected account under the context's lock. Any exception is logged and leaves
        // obj null.
        synchronized (this.context) {
            try {
                obj = this.context.getContext().getUserContext().getWybranyRachunek();
            } catch (Exception ex) {
                log.warn("initGieldy getWybranyRachunek");
            }
        }
        // Without a selected account, both the exchange box and the exchanges list are left
        // untouched.
        if (obj != null) {
            exchanges = StockExchangeUtils.getAvailableExchanges();
            GieldaDTO[] array = (GieldaDTO[]) exchanges.toArray(new GieldaDTO[exchanges.size()]);
            panel.getExchangeBox().setModel(new ComboListModel(array));
            if (exchange != null) {
                // Selects the first exchange whose id equals the argument. With no match, the box
                // keeps the default selection of its new model.
                for (int i=0; i < array.length; i++) {
                    String id = array[i].getIdentyfikatorGieldy();
                    if (exchange.equals(id)) {
                        panel.getExchangeBox().setSelectedItem(array[i]);
                        break;
                    }
                }
            }
        }
    }
    
    public void loadCurrencies(String stock) {
        // A fresh vector is created before each request, so the callback appends to an empty list
        // rather than to earlier results.
        currencies = new Vector();
        ServiceLocator.daneServiceFacade.getWalutyNotowanDlaGield(exchanges, new CurrencyCallback(this));
    }

    /**
     * Rebuilds the instrument box from the named data stored under the selected exchange id.
     * Entries are filtered by the selected currency and by the account's derivatives right, then
     * sorted by title.
     */
    final void refreshInstruments() { 
        // Cleared first so that, when no data exists for the exchange, the box ends up empty
        // instead of still showing the previous list.
        panel.getInstrumentBox().setModel(new ComboListModel()); // wyzeruj combo
        panel.getInstrumentBox().setSelectedItem(null);
        String currencyMap = panel.getCurrencyBox().getSelectedItem().toString(); //aktualnie wybrana waluta np. PLN
        String defaultCurrency = StockExchangeUtils.getDefaultCurrency(); // waluta domyślna
        String offersMap = ((GieldaDTO) panel.getExchangeBox().getSelectedItem()).getIdentyfikatorGieldy();
        String offer = panel.getOfferBox().getSelectedItem().toString();
        // When this is false, entries of type F or R are dropped in both branches below.
        Boolean hasDerivates = context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getUprawnieniaRachunku().getDerywaty();
        
        Collection entries = null;
        if (context.getNamedData(offersMap) != null) {    
            entries = context.getNamedData(offersMap).values(); //wszystkie akcje na aktualnej giełdzie
        }
        if (entries != null) {
            List currencyList = new ArrayList(entries);
            List tmpList = new ArrayList();             
            // Non-default currency: only entries whose label equals the selected currency are
            // kept. For example, with default PLN and EUR selected, only entries labelled EUR
            // remain.
            if (! currencyMap.equals(defaultCurrency)) {
                Iterator lIter = currencyList.iterator();
                while (lIter.hasNext()) {
                    PasswordEntry e = (PasswordEntry) lIter.next();
                    if (currencyMap.equals(e.getLabel())) {                        
                        if (e.getType().equals(TypPWEnum.F) || e.getType().equals(TypPWEnum.R)) {
                            if (hasDerivates) {
                                tmpList.add(e);
                            }
                        } else {
                            tmpList.add(e);
                        }
                    }
                }
            } else {
                // Default currency: on any exchange other than the default one, every entry passes
                // the label test; on the default exchange, only entries labelled with the default
                // currency pass.
                String defaultStockmap = StockExchangeUtils.getDefaultExchangeId();
                Iterator lIter = currencyList.iterator();
                while (lIter.hasNext()) {
                    PasswordEntry e = (PasswordEntry) lIter.next();
                    // Example: with PLN selected as the default currency and an exchange id that
                    // differs from the default id, the left side is true, so an entry labelled USD
                    // still passes. On the default exchange the same entry would be dropped.
                    if (! offersMap.equals(defaultStockmap) || e.getLabel().equals(currencyMap)) {
                        if (e.getType().equals(TypPWEnum.F) || e.getType().equals(TypPWEnum.R)) {
                            if (hasDerivates) {
                                tmpList.add(e);
                            }
                        } else {
                            tmpList.add(e);
                        }
                    }
                }
            }
            Collections.sort(tmpList, new EntryComparator(this));
            // An empty filtered list disables the box and leaves the empty model that was set at
            // the top.
            if (tmpList.size() > 0) {
                panel.getInstrumentBox().setEnabled(true);
                PasswordEntry[] tmp = (PasswordEntry[]) tmpList.toArray(new PasswordEntry[tmpList.size()]);
                panel.getInstrumentBox().setModel(new ComboListModel(tmp));
                // A preset entry from the model is applied only on the first rebuild and then
                // cleared, so later refreshes start with no selection.
                if (model.getSelected() == null) {
                    panel.getInstrumentBox().setSelectedItem(null);
                } else {
                    panel.getInstrumentBox().setSelectedItem(model.getSelected());
                    model.setSelected(null);
                }
            } else {
                panel.getInstrumentBox().setEnabled(false);
            }
        }
    }
    
	/**
	 * These framework hooks delegate to the typed methods above. applyModel, applyView and
	 * refreshModel are empty, so only newWindow and createData have any effect.
	 */
	@Override
	public AbstractFormDialog newWindow(int type, Properties context, JComponent parent) {
		  return createDialog(type, context, parent);
	}

	@Override
	public void loadData(Object modelObj) {
		refreshModel((InstrumentSelectionModel) modelObj);		
	}

	@Override
	public void release(Object modelObj) {
		  applyModel((InstrumentSelectionModel) modelObj);
	}

	@Override
	public Object createData() {
		return createModel();
	}

	@Override
	public void setupView(Object windowObj) {
		  applyView((InstrumentSelectionDialog) windowObj);
	}
	
}
