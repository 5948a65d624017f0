/*
 * Builds the order-entry window: a BaseFrame holding the order fields (side, security, quantities,
 * price and activation limits, validity, wallet, settlement currency) that it hands to a
 * controller through the OrderFormView getters. The constructor runs initComponents, which creates
 * and labels every component and then calls buildLayout to place them and pack the frame.
 * Afterwards the frame width picks one of four layouts: resize events reach updateLayout through
 * OrderViewResizeAdapter, and repack applies the layout again. The applyRnz methods enable or lock
 * fields for a new or a modified order, and showDialog displays validation messages one at a time.
 * When the frame closes, the controller is detached from the shared listeners and the date fields
 * are disposed.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.ZakresRNZDlaWaloruEnum;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.ColumnConfigTable;
import pl.telleza.epromak.professional.client.gui.ChartStyles;
import pl.telleza.epromak.professional.client.gui.DateField;
import pl.telleza.epromak.professional.client.gui.NumericComboBox;
import pl.telleza.epromak.professional.client.gui.NumericField;
import pl.telleza.epromak.professional.client.gui.TimeField;
import pl.telleza.epromak.professional.client.gui.AppendableLabel;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.ItemWidthComboBox;
import pl.telleza.epromak.professional.client.gui.mvc.OrderFormView;
import pl.telleza.epromak.professional.client.utils.FormUtils;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.Messages;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.memdb.ValueFormatter;
import pl.telleza.epromak.professional.util.Logf;

public class OrderEntryView extends BaseFrame implements OrderFormView {

    private static final Logf logger = new Logf(OrderEntryView.class);
	private ButtonGroup sideGroup;
    private DateField validityDateField;
    private JLabel toLabel;
    private TimeField validityTimeField;
    private NumericField quantityField;
    private JLabel quantityLabel;
    private NumericField minQuantityField;
    private JLabel minimalLabel;    
    private NumericField disclosedQuantityField;
    private JLabel disclosedLabel;
    private JRadioButton buyRadio;
    private JButton calculatorButton;
    private JButton browseButton;
    private NumericField activationLimitField;
    private AppendableLabel activateLimitLabel;
    private NumericComboBox priceLimitCombo;
    private AppendableLabel priceLimitLabel;
    private NumericField pegLimitField;
    private AppendableLabel pegLimitLabel;
    private DateField sessionField;
    private JLabel onSessionLabel;
    private JLabel offerLabel;
    private JCheckBox otpCheck;
    private JComboBox walletCombo;
    private JLabel walletLabel;
    private JRadioButton sellRadio;
    
    private ItemWidthComboBox paperTypeCombo;
    private NumericComboBox securityCombo;
    private JLabel valueLabel;                
    private NumericComboBox validityTypeCombo;
    private JLabel validityLabel;    
    private JButton ordersButton;
    private JButton clearButton;
    private JButton sendButton;
    private JPanel advancedHiddenPanel;
    private JPanel topPanel;
    private JButton saveButton;
    private JSeparator separator;
    private JPanel contentPanel;
    
    
    private JLabel advancedDownLabel;
    private JLabel advancedUpLabel;
    private JPanel advancedLinkPanel;
    private JLabel currencyLabel;
    private ButtonGroup currencyGroup;
    private JRadioButton systemCurrencyButton;
    private JRadioButton quoteCurrencyButton;
	
    /**
     * Guard for showDialog: it is false while a message is on screen, so a showDialog call made
     * during that time is skipped rather than stacked.
     */
    boolean canShowDialog = true;
    private NumericComboBox exchangeCombo;
    private JCheckBox confirmCheck;
    /**
     * Minimum frame size in pixels, applied in initComponents as 200 wide by 115 high.
     */
    private static int MIN_HEIGHT = 115;
    private static int MIN_WIDTH = 200;
    
    /**
     * Order matters here: useMultiLayout must be read before initComponents, because buildLayout
     * consults it. The buttons exist only after initComponents, so the listeners are attached
     * after it. The controller reference is stored before the resize listener is added.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public OrderEntryView(long clientId, int type, String title, boolean ignoredFlag, String[] ignoredArgs, ActionListener actionListener, OrderEntryController listener) {
        super(clientId, type, title, true);
        // When this property is false, selectLayout always returns LAYOUT_STARY, whatever the
        // width.
        this.useMultiLayout = AppProperties.getBoolean("MultiLayoutEpmZlecenie",true);
        initComponents();
        this.addButtonListeners(actionListener);
        orderListener = listener;
        // Jeśli zmieniamy rozmiar okna: wywołanie metody do rozkładu komponentów w okieniku
        addComponentListener(new OrderViewResizeAdapter(this));
    }

    /**
     * After the base toolbar handling, the frame is repacked with its width kept, so only the
     * height adapts to the toolbar's new state.
     */
    @Override
    protected void onToolbarButtonPressed() {
        super.onToolbarButtonPressed();
        repack(true);
    }

   
    /**
     * Creates every component, sets the texts from I18n and builds topPanel with the advanced
     * toggle. It finishes with buildLayout, which needs all the components to exist, and then
     * attachToolbar.
     */
    private void initComponents() {
        setMaximizable(true);
        setResizable(true);
        sideGroup = new ButtonGroup();
        advancedHiddenPanel = new JPanel();
        onSessionLabel = new JLabel();
        activateLimitLabel = new AppendableLabel();
        activationLimitField = new NumericField(true);
        // The activation limit accepts up to six decimal places, the same precision the price
        // limit combo is given below.
        activationLimitField.setPrecision(6);
        toLabel = new JLabel();
        sessionField = new DateField(this, true);
        validityDateField = new DateField(this, true);
        // Both bounds use today's year, month and day from the current calendar. Only the hour and
        // minute are fixed, at 8:30 and 17:30, and they are passed to TimeField as its start and
        // finish times.
        Calendar cal = Calendar.getInstance();
        GregorianCalendar startTime = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 8, 30);
        GregorianCalendar finishTime = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 17, 30);
        validityTimeField = new TimeField(this, startTime, finishTime);
        disclosedLabel = new JLabel();
        // Although the field is declared as a NumericField, the disclosed quantity is an
        // AmountField tied to this frame.
        disclosedQuantityField = new AmountField(this, false);
        pegLimitLabel = new AppendableLabel();
        pegLimitField = new NumericField(true);
        minimalLabel = new JLabel();
        minQuantityField = new NumericField(false);
        offerLabel = new JLabel();
        buyRadio = new JRadioButton();
        sellRadio = new JRadioButton();
        quantityLabel = new JLabel();
        quantityField = new NumericField(false);

        valueLabel = new JLabel();
        paperTypeCombo = new ItemWidthComboBox();
        paperTypeCombo.setEditable(true);
        

        securityCombo = new NumericComboBox();
        priceLimitLabel = new AppendableLabel();
        
        // The price limit combo holds BigDecimal values with six decimal places.
        priceLimitCombo = new NumericComboBox(BigDecimal.class, 6);
        walletLabel = new JLabel();
        walletCombo = new JComboBox();
        
        // The exchange combo starts disabled; applyRnzScopeForModification disables it again, and
        // no method here enables it.
        exchangeCombo = new NumericComboBox(true);
        exchangeCombo.setEnabled(false);
        otpCheck = new JCheckBox();
        validityLabel = new JLabel();
        
        currencyLabel = new JLabel();
        currencyLabel.setText(I18n.getMessage("EpmZlecenieView.walutaRozliczenia"));
        this.currencyGroup = new ButtonGroup();
        
        this.systemCurrencyButton = new JRadioButton();
        this.quoteCurrencyButton = new JRadioButton();
        
        // The system currency button shows the default currency and starts selected. The quote
        // currency button is hidden but still in the group, so exactly one of the two is selected.
        this.systemCurrencyButton.setText(StockExchangeUtils.getDefaultCurrency());
        this.systemCurrencyButton.setSelected(true);
        this.quoteCurrencyButton.setVisible(false);
        this.currencyGroup.add(systemCurrencyButton);
        this.currencyGroup.add(quoteCurrencyButton);

        validityTypeCombo = new NumericComboBox();
        
        calculatorButton = new JButton();
        calculatorButton.setVisible(true);
        browseButton = new JButton();
        browseButton.setVisible(true);
        sendButton = new JButton();
        clearButton = new JButton();
        saveButton = new JButton();
        // The save and orders buttons start hidden, but they still get the shared action listener
        // and take part in setEnabled.
        saveButton.setVisible(false);
        ordersButton = new JButton();
        ordersButton.setVisible(false);
        separator = new JSeparator(SwingConstants.HORIZONTAL);
        contentPanel = new JPanel();
        
        advancedDownLabel = new JLabel();
        advancedUpLabel = new JLabel();
        advancedLinkPanel = new JPanel();
        confirmCheck = new JCheckBox();
        
        // The confirm checkbox is enabled only when this property is true (the default).
        // applyRnzScopeForModification and applyRnzScope can change it later.
        confirmCheck.setEnabled(AppProperties.getBoolean("CzyAktywnyConfirmFlag", true));
        
        advancedHiddenPanel.setBorder(BorderFactory.createEmptyBorder());
        advancedHiddenPanel.setVisible(false);
        
        topPanel = new JPanel();
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
        // This replaces the panel created a few lines above. This left-aligned FlowLayout instance
        // is the one that receives the two toggle labels and goes into topPanel.
        advancedLinkPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        
        String imgFolder = ChartStyles.getStyles().getProperty("IconsFolder", "");
        // The icons are set only when the style sheet gives a non-empty IconsFolder. Without one,
        // the down label has no icon and only the bold text label is shown.
        if (imgFolder.length() > 0) {
			advancedDownLabel.setIcon(new ImageIcon(getClass().getResource("/icons/" + imgFolder + "/zaawansowaneDol.png")));
			// setAdvancedVisible disables this label while the advanced panel is shown, so this
			// disabled icon marks the expanded state.
			advancedDownLabel.setDisabledIcon(new ImageIcon(getClass().getResource("/icons/" + imgFolder + "/zaawansowaneGora.png")));
		}
        // One listener instance serves both labels, so a click on the arrow or on the text is
        // handled the same way.
        AdvancedToggleListener advancedToggleListener = new AdvancedToggleListener(this);
        advancedDownLabel.addMouseListener(advancedToggleListener);						
		advancedUpLabel.addMouseListener(advancedToggleListener);
		
        advancedLinkPanel.add(advancedDownLabel);
        advancedLinkPanel.add(advancedUpLabel);               

        topPanel.add(advancedLinkPanel);
        topPanel.add(separator);

        buyRadio.setText(I18n.getMessage("MultiClass.buyChar"));
        sellRadio.setText(I18n.getMessage("MultiClass.sellChar"));
        
        sideGroup.add(buyRadio);
        sideGroup.add(sellRadio);
        this.onSessionLabel.setText(I18n.getMessage("EpmZlecenieView.onSession"));
        this.activateLimitLabel.setText(I18n.getMessage("EpmZlecenieView.activateLimit"));

        this.toLabel.setText(I18n.getMessage("EpmZlecenieView.to"));
        this.disclosedLabel.setText(I18n.getMessage("EpmZlecenieView.ujawnionaIlosc"));

        this.minimalLabel.setText(I18n.getMessage("EpmZlecenieView.minimal"));
        this.pegLimitLabel.setText(I18n.getMessage("EpmZlecenieView.pegLimit"));
        this.offerLabel.setText(I18n.getMessage("EpmZlecenieView.offer"));
        this.quantityLabel.setText(I18n.getMessage("EpmZlecenieView.ilosc"));
        this.valueLabel.setText(I18n.getMessage("EpmZlecenieView.walor"));
        // This undoes the setEditable(true) made when the combo was created, so the paper type
        // combo ends up not editable.
        this.paperTypeCombo.setEditable(false);
        
        this.priceLimitLabel.setText(I18n.getMessage("EpmZlecenieView.priceLimit"));
        this.priceLimitLabel.appendText(":");
        this.walletLabel.setText(I18n.getMessage("EpmZlecenieView.wallet"));
        walletCombo.setEditable(true);
        
        exchangeCombo.setEditable(true);
        otpCheck.setText(I18n.getMessage("EpmZlecenieView.otp"));

        this.validityLabel.setText(I18n.getMessage("EpmZlecenieView.validity"));
        this.calculatorButton.setText(I18n.getMessage("EpmZlecenieView.calculator"));
        browseButton.setText("...");
        sendButton.setText(I18n.getMessage("EpmZlecenieView.send"));
        sendButton.setSelected(true);
        clearButton.setText(I18n.getMessage("EpmZlecenieView.clear"));
        saveButton.setText(I18n.getMessage("EpmZlecenieView.save"));
        ordersButton.setText(I18n.getMessage("EpmZlecenieView.orders"));
        // The bold font keeps the label's current font name and size and changes only the style.
        advancedUpLabel.setFont(new java.awt.Font(advancedUpLabel.getFont().getName(), java.awt.Font.BOLD, advancedUpLabel.getFont().getSize()));
        advancedUpLabel.setText(I18n.getMessage("EpmZlecenieView.advanced"));
        confirmCheck.setText(I18n.getMessage("EpmZlecenieView.pod"));    

        
		setMinimumSize(new Dimension(MIN_WIDTH, MIN_HEIGHT));

		// The layout must be built before the toolbar is attached, because buildLayout installs
		// the BorderLayout and the scroll pane that the frame uses.
		buildLayout();
        attachToolbar();
    }

	/*
     * Layouty
     */

    private LayoutMode layoutMode = null;
    
    /**
     * Applies a layout only when the width class changes, then records the new mode. Example: a
     * resize from 700 to 750 pixels stays LAYOUT_2_KOL, so nothing is rebuilt; at 820 it switches
     * to LAYOUT_3_KOL. On the first call layoutMode is null, and selectLayout never returns null,
     * so the first call always applies a layout.
     */
    protected void updateLayout(Dimension frameDimension) {              
        LayoutMode newLayoutMode = selectLayout(frameDimension);
        
        // sprawdź, czy zastosowany obecnie layout jest inny niż ten
        // wymagany dla danego rozmiaru okna
        // jeśli nie, przełącz się na ten nowy layout
        
        if(newLayoutMode != layoutMode) {
            switch (newLayoutMode) {
            case LAYOUT_1_KOL:
                CompactFormLayout.applyLayout(this);
                break;
            case LAYOUT_2_KOL:
                WideFormLayout.applyLayout(this);
                break;
            case LAYOUT_3_KOL:
                TripleColumnLayout.applyLayout(this);
                break;
            case LAYOUT_STARY:
                TripleColumnLayout.applyLegacyLayout(this);
                break;                
            default:
                break;
            }       
        }      
        // zmień wartość aktualnie zastosowanego layoutu na ten
        // aktualnie używany:
        layoutMode = newLayoutMode;        
    }
    
    /**
     * Unlike updateLayout, this always applies the layout for the given size and does not record
     * it in layoutMode. repack uses it to rebuild the current arrangement before packing.
     */
    private void applyLayout(Dimension frameDimension) {        
        LayoutMode newLayoutMode = selectLayout(frameDimension);                        

        switch (newLayoutMode) {
        case LAYOUT_1_KOL:
            CompactFormLayout.applyLayout(this);
            break;
        case LAYOUT_2_KOL:
            WideFormLayout.applyLayout(this);
            break;
        case LAYOUT_3_KOL:
            TripleColumnLayout.applyLayout(this);
            break;
        case LAYOUT_STARY:
            TripleColumnLayout.applyLegacyLayout(this);
            break;                
        default:
            break;
        }
    }
    
	
	/**
	 * Wraps contentPanel; buildLayout creates it and adds it to the centre of the frame's
	 * BorderLayout.
	 */
	private JScrollPane scrollPane;
    private boolean useMultiLayout;
    /**
     * The controller for this view; it becomes null after frameClosedPerformCleanup, which
     * getOrderController then returns.
     */
    private OrderEntryController orderListener;

    /**
     * Maps the frame width to a column count, with the thresholds checked from widest down.
     * Example: 820 gives LAYOUT_3_KOL, 819 and 630 give LAYOUT_2_KOL, and 629 gives LAYOUT_1_KOL.
     * When multi-layout is off, the result is replaced by LAYOUT_STARY. The initial value is
     * always overwritten.
     */
    private LayoutMode selectLayout(Dimension frameDimension) {
        LayoutMode newLayoutMode = LayoutMode.LAYOUT_3_KOL;
        
        int width = (int) frameDimension.getWidth();
        if (width >= 820) {
            newLayoutMode = LayoutMode.LAYOUT_3_KOL;
        } 
        else if (width >= 630) {
            newLayoutMode = LayoutMode.LAYOUT_2_KOL;
        } 
        else {
            newLayoutMode = LayoutMode.LAYOUT_1_KOL;
        }   
        
        if(!useMultiLayout) {
            newLayoutMode = LayoutMode.LAYOUT_STARY;
        }
        return newLayoutMode;
    }
    
	
    /**
     * The first arrangement is the three-column or legacy layout, whatever the width. layoutMode
     * stays null, so the first updateLayout or revalidateWgKontekstu call applies the layout for
     * the real size.
     */
    private void buildLayout() {
        setLayout(new BorderLayout());
        scrollPane = new JScrollPane(contentPanel);
        
        if(useMultiLayout) {
            TripleColumnLayout.applyLayout(this);
        } else {
            TripleColumnLayout.applyLegacyLayout(this);
        }

        add(scrollPane);
        // pack runs after the scroll pane is added, so the initial size fits the first layout.
        super.pack();
    }

 

    @Override
    public void frameClosedPerformCleanup() {
    	// Detaches the controller from the memory database and context listeners, then drops the
    	// reference, so getOrderController returns null afterwards.
    	if (getOrderController() != null) {
			WindowManager.getInstance().getMemDb().removeListener(getOrderController());
			WindowManager.getInstance().getContext().removeListener(getOrderController());
			orderListener = null;
    	}
    	// Only the direct children of the four panels are collected. Any DateField found among
    	// them is disposed; components nested deeper are not inspected.
    	List<Component> theList = new ArrayList<Component>();
    	if ( this.advancedLinkPanel.getComponents() != null) {
    		theList.addAll(Arrays.asList(this.advancedLinkPanel.getComponents()));
    	}
    	if ( this.topPanel.getComponents() != null) {
    		theList.addAll(Arrays.asList(this.topPanel.getComponents()));
    	}
    	if ( this.advancedHiddenPanel.getComponents() != null) {
    		theList.addAll(Arrays.asList(this.advancedHiddenPanel.getComponents()));
    	}
    	if ( this.contentPanel.getComponents() != null) {
    		theList.addAll(Arrays.asList(this.contentPanel.getComponents()));
    	}
    	for (Component c : theList) {
			if (c instanceof DateField) {
			    ((DateField) c).dispose();
			}
    	}    	
    }

    /**
     * Always returns null; getTablesEpm passes this value on.
     */
    public ColumnConfigTable[] getTables5() {
        return null;
    }

    /**
     * A single listener is registered on all six buttons, including the save and orders buttons
     * that start hidden.
     */
    void addButtonListeners(ActionListener actionListener) {
        this.calculatorButton.addActionListener(actionListener);
        this.browseButton.addActionListener(actionListener);
        this.sendButton.addActionListener(actionListener);
        this.clearButton.addActionListener(actionListener);
        this.saveButton.addActionListener(actionListener);
        this.ordersButton.addActionListener(actionListener);
    }

    /**
     * Flips the advanced panel's current visibility; setAdvancedVisible takes care of the label
     * state and the repack.
     */
    void toggleAdvanced() {
        setAdvancedVisible(!advancedHiddenPanel.isVisible());
    }

    @Override
    public void setAdvancedVisible(boolean enabled) {
        advancedHiddenPanel.setVisible(enabled);
        advancedDownLabel.setEnabled(!enabled);
        repack(true);
    }

    /**
     * With keepWidth, the width is read before pack and the layout is applied for the current
     * size. pack then computes the preferred size, and setSize puts back the old width with the
     * packed height. Example: a frame 700 wide that packs to 850 by 400 ends at 700 by 400.
     * Without keepWidth, only pack runs.
     */
    @Override
    public void repack(boolean keepWidth) {
        int width = 0;
        if (keepWidth) {
            width = (int) getSize().getWidth();
            applyLayout(getSize());
        }
        super.pack();
        if (keepWidth) {
            // zachowuje szerokość okna sprzed pack()
            setSize(width, (int) getSize().getHeight());
        }
    }

    @Override
    public DateField getValidityDateField() {
        return validityDateField;
    }

    @Override
    public TimeField getValidityTimeField() {
        return validityTimeField;
    }

    @Override
    public NumericField getQuantityField() {
        return quantityField;
    }

    @Override
    public NumericField getMinQuantityField() {
        return minQuantityField;
    }

    @Override
    public NumericField getDisclosedQuantityField() {
        return disclosedQuantityField;
    }

    @Override
    public JRadioButton getBuyRadio() {
        return buyRadio;
    }

    @Override
    public JButton getCalculatorButton() {
        return calculatorButton;
    }

    @Override
    public JButton getBrowseButton() {
        return browseButton;
    }

    @Override
    public NumericField getActivationLimitField() {
        return activationLimitField;
    }

    @Override
    public NumericComboBox getPriceLimitCombo() {
        return priceLimitCombo;
    }

    @Override
    public NumericField getPegLimitField() {
        return pegLimitField;
    }

    @Override
    public DateField getSessionDateField() {
        return sessionField;
    }


    @Override
    public JCheckBox getOtpCheckBox() {
        return otpCheck;
    }

    @Override
    public JComboBox getWalletCombo() {
        return walletCombo;
    }

    @Override
    public JRadioButton getSellRadio() {
        return sellRadio;
    }


    @Override
    public ItemWidthComboBox getPaperTypeCombo() {
        return paperTypeCombo;
    }

    @Override
    public NumericComboBox getSecurityCombo() {
        return securityCombo;
    }

    @Override
    public NumericComboBox getExchangeCombo() {
        return exchangeCombo;
    }

    @Override
    public NumericComboBox getValidityTypeCombo() {
        return validityTypeCombo;
    }

    @Override
    public JButton getOrdersButton() {
        return ordersButton;
    }

    @Override
    public JButton getClearButton() {
        return clearButton;
    }

    @Override
    public JButton getSubmitButton() {
        return sendButton;
    }

    @Override
    public JButton getSaveButton() {
        return saveButton;
    }

    /**
     * Clears the quantity and limit fields, unticks OTP, empties the wallet and enables it again
     * (modification mode disables it), and sets the validity to DAY. The side, security, session,
     * confirm flag and validity date and time are left unchanged.
     */
    public void resetForm() {
        quantityField.setValue(null);
        minQuantityField.setValue(null);
        disclosedQuantityField.setValue(null);
        activationLimitField.setValue(null);
        pegLimitField.setValue(null);
        otpCheck.setSelected(false);
        walletCombo.setSelectedItem(null);
        walletCombo.setEnabled(true);
        validityTypeCombo.setSelectedItem(OrderValidityTypeEnum.DAY);
        priceLimitCombo.setSelectedItem(null);
    }

    /**
     * Enables or disables the individual inputs and buttons instead of the frame itself. otpCheck,
     * confirmCheck and exchangeCombo are not included, so they keep their state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        buyRadio.setEnabled(enabled);
        sellRadio.setEnabled(enabled);
        validityDateField.setEnabled(enabled);
        validityTimeField.setEnabled(enabled);
        quantityField.setEnabled(enabled);
        disclosedQuantityField.setEnabled(enabled);
        minQuantityField.setEnabled(enabled);
        activationLimitField.setEnabled(enabled);
        priceLimitCombo.setEnabled(enabled);
        pegLimitField.setEnabled(enabled);
        sessionField.setEnabled(enabled);
        walletCombo.setEnabled(enabled);
        paperTypeCombo.setEnabled(enabled);
        securityCombo.setEnabled(enabled);
        validityTypeCombo.setEnabled(enabled);
        calculatorButton.setEnabled(enabled);
        browseButton.setEnabled(enabled);
        sendButton.setEnabled(enabled);
        clearButton.setEnabled(enabled);
        saveButton.setEnabled(enabled);
        ordersButton.setEnabled(enabled);
        systemCurrencyButton.setEnabled(enabled);
        quoteCurrencyButton.setEnabled(enabled);
    }

    /**
     * Prepares the form for modifying an existing order. First it locks the fields that identify
     * the order (side, exchange, paper type, security, browse, session, wallet, currency). Then it
     * sets the quantity fields by the price type. The three FormUtils calls run last, so their
     * results override any earlier enabled state of the min-quantity, disclosed and activation
     * fields.
     */
    @Override
    public void applyRnzScopeForModification(ZakresRNZDlaWaloruEnum rnzScope) {

        buyRadio.setEnabled(false);
        sellRadio.setEnabled(false);
        exchangeCombo.setEnabled(false);
        paperTypeCombo.setEnabled(false);
        securityCombo.setEnabled(false);

        
        browseButton.setEnabled(false);
        sessionField.setEnabled(false);
        walletCombo.setEnabled(false);

        systemCurrencyButton.setEnabled(false);
        quoteCurrencyButton.setEnabled(false);

        // The disclosed-quantity and activation-limit fields are kept mutually exclusive. Whichever
        // of them is in use stays editable, and the activation limit is editable when the disclosed
        // quantity is empty.
        if (disclosedQuantityField.getValue() != null) {
        	activationLimitField.setEnabled(false);
        	disclosedQuantityField.setEnabled(true);
        } else {
        	activationLimitField.setEnabled(true);
        	disclosedQuantityField.setEnabled(false);
        }

        // dla RNZW nie można zaznaczać pola 'do potwierdzenia' i nie może być edytowane pole ilość
        if (rnzScope.isRNZ()) {
            confirmCheck.setSelected(false);
            confirmCheck.setEnabled(false);
            pegLimitField.setEditable(false);
        }
        
        // pola ilościowe
        PriceTypeEnum portfolio = (PriceTypeEnum)getPriceLimitCombo().getValue();
        if (portfolio != null) {
        	if (portfolio.equals(PriceTypeEnum.MTL)) {
        		getDisclosedQuantityField().setEnabled(false);
        		getPegLimitField().setEnabled(false);
        		getActivationLimitField().setEnabled(false);
        	} else if (portfolio.equals(PriceTypeEnum.MO)) {
        		getMinQuantityField().setEnabled(false);
        		getDisclosedQuantityField().setEnabled(false);
        		getPegLimitField().setEnabled(false);
        	} else if (portfolio.equals(PriceTypeEnum.PEG)) {
        		getMinQuantityField().setEnabled(false);
        		getDisclosedQuantityField().setEnabled(false);
        		getActivationLimitField().setEnabled(false);
        		getPegLimitField().setEnabled(true);
        	}
        }
        // widełki
        PriceTypeEnum portfolioEnum = FormUtils.toPriceType(getPriceLimitCombo().getEditor().getItem());
        Integer quantity = getQuantityField().getInteger();
        OrderValidityTypeEnum validity = (OrderValidityTypeEnum)getValidityTypeCombo().getValue();

        // Each call passes the current values of the other quantity fields. The order of the calls
        // affects only the enabled flags, not the values read.
        FormUtils.setComponentEnabled(getMinQuantityField(),
                FormUtils.computeFieldEnabled(portfolioEnum, validity, getDisclosedQuantityField().getInteger(), getActivationLimitField().getDecimal(), rnzScope.isRNZNiestandardowy()));
        
        FormUtils.setComponentEnabled(getDisclosedQuantityField(),
                FormUtils.computeFieldEnabled(portfolioEnum, validity, quantity, getMinQuantityField().getInteger(), getActivationLimitField().getDecimal(), rnzScope.isRNZNiestandardowy()));

        FormUtils.setComponentEnabled(getActivationLimitField(),
                FormUtils.computeFieldEnabled(portfolioEnum, validity, getMinQuantityField().getInteger(), getDisclosedQuantityField().getInteger(), rnzScope.isRNZNiestandardowy()));
    }

    /**
     * Sets the form up for a new order: it sets the title and enables the side, paper type,
     * security and currency controls. The session, confirm and peg-limit controls are usable only
     * when isRNZ is false. The exchange, wallet and browse controls are not changed here.
     */
    @Override
    public void applyRnzScope(ZakresRNZDlaWaloruEnum rnzScope) {

        setTitle(I18n.getMessage("EpmZlecenieView.newOrderTitle"));

        buyRadio.setEnabled(true);
        sellRadio.setEnabled(true);
        paperTypeCombo.setEnabled(true);

        securityCombo.setEnabled(true);

        sessionField.setEnabled(!rnzScope.isRNZ());
        confirmCheck.setEnabled(!rnzScope.isRNZ());

        pegLimitField.setEditable(!rnzScope.isRNZ());

        systemCurrencyButton.setEnabled(true);
        quoteCurrencyButton.setEnabled(true);

        // Dla RNZ Niestandardowy wyłączamy pola portfelowe
        if (rnzScope.isRNZNiestandardowy()) {
			FormUtils.setComponentEnabled(minQuantityField, false);
			FormUtils.setComponentEnabled(disclosedQuantityField, false);
			FormUtils.setComponentEnabled(activationLimitField, false);
		} else {
	        // Only the activation-limit field is changed here. The disclosed-quantity field keeps
	        // whatever enabled state it already has.
	        if (disclosedQuantityField.getValue() != null) {
	        	activationLimitField.setEnabled(false);
	        } else {
	        	activationLimitField.setEnabled(true);
	        }
		}
    }


    @Override
    public void showInvalidQuantityError(String name, Integer value) {
        showDialog(I18n.getMessage("EpmZlecenieView.fieldError") + name,
                I18n.getMessage("EpmZlecenieView.message3"), name, value);
    }

    @Override
    public OrderSideEnum getOrderSide() {
        // Returns null when neither side is selected, for example after clearForm(true)
        // clears the group.
        return buyRadio.isSelected() ? OrderSideEnum.B : (sellRadio.isSelected() ? OrderSideEnum.S : null);
    }
    
    
	@Override
	public void showInvalidAmountError(String name, BigDecimal value) {
		showDialog(I18n.getMessage("EpmZlecenieView.fieldError") + name,
				I18n.getMessage("EpmZlecenieView.message5") + value, new Object[] {});
	}

	@Override
	public void showInvalidPriceError(String name, BigDecimal value) {
		// The price is rendered by ValueFormatter.format2 before being appended to the message6
		// text.
		showDialog(I18n.getMessage("EpmZlecenieView.fieldError") + name,
				I18n.getMessage("EpmZlecenieView.message6")
						+ ValueFormatter.format2(value), new Object[] {});
	}

	@Override
	public void showValueChangedWarning(BigDecimal from, BigDecimal to) {
		showDialog(I18n.getMessage("EpmZlecenieView.warning"),
				I18n.getMessage("EpmZlecenieView.message7"), amountFormatter.formatDecimal(from),
				amountFormatter.formatDecimal(to));
	}

	@Override
	public void showValueRangeError(BigDecimal from, BigDecimal to) {
		showDialog(I18n.getMessage("EpmZlecenieView.error"),
				I18n.getMessage("EpmZlecenieView.message8"), amountFormatter.formatDecimal(from),
				amountFormatter.formatDecimal(to));
	}

	@Override
	public void showInvalidValueError(String name, String value) {
		showDialog(I18n.getMessage("EpmZlecenieView.error"),
				I18n.getMessage("EpmZlecenieView.message9"), name, value);
	}

	/**
	 * The formatters are shared by the message methods: amounts are formatted by a PriceFormatter
	 * given this frame and 2, and dates use the year-month-day pattern.
	 */
	private final PriceFormatter amountFormatter = new PriceFormatter(this, 2);
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	@Override
	public void showDateRangeError(String name, Date from, Date to) {
		showDialog(I18n.getMessage("EpmZlecenieView.error"),
				I18n.getMessage("EpmZlecenieView.message10"), name, dateFormat.format(from),
				dateFormat.format(to));
	}

	@Override
	public void showDateTooLateError(String name, String limitName, Date limit) {
		showDialog(I18n.getMessage("EpmZlecenieView.error"),
				I18n.getMessage("EpmZlecenieView.message13"), name, limitName,
				dateFormat.format(limit));
	}
	
    /**
     * Logs the guard, then shows a modal error message built with String.format(msg, args). The
     * guard is false while the message is open and true again once showMessage returns. Every
     * dialog uses JOptionPane.ERROR_MESSAGE, warnings included.
     */
    protected void showDialog(String title, String msg, Object... args) {

        logger.debug("czyMoznaPokazac=" + canShowDialog);
        if (canShowDialog) {
            canShowDialog = false;
            Messages.showMessage(this, title, String.format(msg, args), JOptionPane.ERROR_MESSAGE);
            canShowDialog = true;
        }
    }

    /**
     * Set through setChanged and read only through isChanged; nothing else in this class changes
     * it.
     */
    private boolean changed;

    @Override
    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean isChanged() {
        return changed;
    }

    /**
     * Reports whether the hidden advanced panel is shown, as a boxed Boolean.
     */
    public Boolean isAdvancedVisible() {
        return this.advancedHiddenPanel.isVisible();
    }

    @Override
    public void clearForm() {
        clearForm(true);
    }

	@Override
	public void clearForm(boolean clearSide) {
		
		if (clearSide) {
			sideGroup.clearSelection();
		}
		resetForm();
		securityCombo.setSelectedItem(null);
		// The price combo's editor text is cleared as well as its selection, because
		// applyRnzScopeForModification reads the price type from the editor.
		priceLimitCombo.getEditor().setItem("");
		
	}
	
	@Override
	public OrderEntryController getOrderController() {
		return orderListener;
	}
	
	@Override
	public void showInvalidDataError(String msg) {
		// The complete text is built first and passed as the single argument to "%s", so format
		// specifiers in msg are not interpreted.
		showDialog(I18n.getMessage("EpmZlecenieView.error"), "%s", I18n.getMessage("EpmZlecenieView.message11") + msg + " " + I18n.getMessage("EpmZlecenieView.message12"));
	}

	@Override
	public void showError(String msg) {
		showDialog(I18n.getMessage("EpmZlecenieView.error"), "%s", msg);
	}
	
	@Override
	public JPanel getPanel() {
		return this.contentPanel;
	}

	public JLabel getOfferLabel() {
		return this.offerLabel;
	}

	public JLabel getQuantityLabel() {
		return this.quantityLabel;
	}

	public JLabel getMinimalLabel() {
		return this.minimalLabel;
	}

	public JLabel getDisclosedLabel() {
		return this.disclosedLabel;
	}

	@Override
	public AppendableLabel getActivationLimitLabel() {
		return this.activateLimitLabel;
	}

	@Override
	public AppendableLabel getPriceLimitLabel() {
		return this.priceLimitLabel;
	}

	@Override
	public AppendableLabel getPegLimitLabel() {
		return this.pegLimitLabel;
	}

	public JLabel getOnSessionLabel() {
		return this.onSessionLabel;
	}

	public JLabel getWalletLabel() {
		return this.walletLabel;
	}

	public JLabel getValueLabel() {
		return this.valueLabel;
	}

	public JLabel getValidityLabel() {
		return this.validityLabel;
	}

	/**
	 * This returns topPanel, which holds the toggle link panel and the separator, not the
	 * collapsible panel; getAdvancedHiddenPanel returns that one.
	 */
	public JPanel getAdvancedPanel() {
		return this.topPanel;
	}

	public JPanel getAdvancedLinkPanel() {
		return this.advancedLinkPanel;
	}

	public JPanel getAdvancedHiddenPanel() {
		return this.advancedHiddenPanel;
	}

	public JLabel getToLabel() {
		return this.toLabel;
	}

	@Override
	public JCheckBox getConfirmCheckBox() {
		return this.confirmCheck;
	}

	@Override
	public void setToolbarVisibility(int setOption) {
		if (this.toolbarPanel != null) {
			this.toolbarPanel.setMode(setOption);
		}
	}

	public JLabel getCurrencyLabel() {
		return currencyLabel;
	}

	@Override
	public JComponent getRnzComponent() {
		return currencyLabel;
	}

	@Override
	public JRadioButton getSystemCurrencyButton() {
		return systemCurrencyButton;
	}

	@Override
	public JRadioButton getQuoteCurrencyButton() {
		return quoteCurrencyButton;
	}

	@Override
	public void revalidateWgKontekstu(ClientContext context) {
		if (layoutMode == null) { // pierwsze otwarcie okna -> ustawiam layout
	        updateLayout(getSize());
		}
		
		switch (layoutMode) {
        case LAYOUT_1_KOL:
        	CompactFormLayout.applyLayout(this);
            break;
        case LAYOUT_2_KOL:
        	WideFormLayout.applyLayout(this);
            break;
        case LAYOUT_3_KOL:
        	TripleColumnLayout.applyLayout(this);
            break;
        case LAYOUT_STARY:
        	TripleColumnLayout.applyLegacyLayout(this);
            break;                
        default:
            break;
        }
		
		
	}

	@Override
	public JTable[] getTablesEpm() {
		return getTables5();
	}
}
