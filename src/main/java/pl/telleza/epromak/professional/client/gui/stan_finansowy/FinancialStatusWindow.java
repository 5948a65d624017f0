/*
 * Wraps a `FinancialStatusPanel` for one currency in a refreshable, maximizable form window and
 * moves data between it and a `FundsData` object. `update` fills all eight fields and the title
 * from the data. `beginAction` copies available funds back into the data, and `endAction` passes
 * the data to the `onDataChanged` hook. `buildProperties` and `loadProperties` save and restore
 * the window bounds.
 */
package pl.telleza.epromak.professional.client.gui.stan_finansowy;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormWindow;
import pl.telleza.epromak.professional.common.common.util.DecimalUtil;
import pl.telleza.epromak.professional.util.Logf;

public class FinancialStatusWindow extends AbstractFormWindow {

    private static final Logf logger = new Logf(FinancialStatusWindow.class);

    /**
     * Applied as the window's minimum size in the constructor; the maximum is set separately to
     * 650 x 305.
     */
    private static int minimumHeight = 90;
    private static int minimumWidth = 150;
    private String currency;
    
    public FinancialStatusWindow(long wywolujacyPID, int dispMask, String title,
                                 Properties properties, boolean fromServer, String currency) {
        super(wywolujacyPID, dispMask, title, properties, fromServer, false,
                false);
        attachToolbar();
        setRefreshable(true);
        setMaximizable(true);
        setMaximumSize(new Dimension(650, 305));

        // The toolbar is attached, but its toolbar button is hidden.
        getToolbarButton().setVisible(false);

        // When scrollable, the scroll pane gets a 1 px gray line inside an empty margin of 2 px on
        // the left, right and bottom and none on top.
        if (scrollable) {
            MatteBorder border = new MatteBorder(1, 1, 1, 1, Color.GRAY);
            EmptyBorder empty = new EmptyBorder(0, 2, 2, 2);
            CompoundBorder result = new CompoundBorder(empty, border);

            scrollPane.setBorder(result);
        }
        setMinimumSize(new Dimension(minimumWidth, minimumHeight));
        // `currency` is stored before `initialize(properties)` runs; `createFinancialPanel` reads
        // it when building the panel.
        this.currency = currency;
        initialize(properties);
    }

    /**
     * `createPanel` delegates here, so the panel is always built with the window's stored
     * currency.
     */
    protected FinancialStatusPanel createFinancialPanel() {
        return new FinancialStatusPanel(currency);
    }

    /**
     * Called from `endAction` with the data; it does nothing in this class.
     */
    public void onDataChanged(FundsData fundsData) {
    }

    @Override
    protected JPanel createPanel() {
        return createFinancialPanel();
    }

    @Override
    public Dimension preferredSize() {
        return new Dimension(650, 225);
    }

    @Override
    public void update(Object subject) {
        // The subject must be a `FundsData`; any other type throws `ClassCastException` here and
        // in the two action callbacks below.
        fillFields((FundsData) subject);
    }

    @Override
    public void beginAction(Object subject) {
        storeValues((FundsData) subject);

    }

    @Override
    public void endAction(Object subject) {
        onDataChanged((FundsData) subject);
    }

    public void fillFields(FundsData data) {
        // Every amount is written through `applyNumberChange`. Only cash goes through
        // `DecimalUtil.nonNegative` before display; the other seven are shown as received. The
        // window title is then taken from the data.
        applyNumberChange(((FinancialStatusPanel) getPanel()).getLockValue().getTextField(), data.getBlocked());
        applyNumberChange(((FinancialStatusPanel) getPanel()).getDepositsValue().getTextField(), data.getDeposits());
        applyNumberChange(((FinancialStatusPanel) getPanel()).getFinanceValue().getTextField(), data.getTotal());
        applyNumberChange(((FinancialStatusPanel) getPanel()).getCashValue().getTextField(), DecimalUtil.nonNegative(data.getCash()));
        applyNumberChange(((FinancialStatusPanel) getPanel()).getReceivablesValue().getTextField(), data.getReceivables());
        applyNumberChange(((FinancialStatusPanel) getPanel()).getAvailableFundsValue().getTextField(), data.getAvailable());
        applyNumberChange(((FinancialStatusPanel) getPanel()).getCreditsValue().getTextField(), data.getCredit());
        applyNumberChange(((FinancialStatusPanel) getPanel()).getLiabilitiesValue().getTextField(), data.getLiabilities());
        setTitle(data.getTitle());
    }

    public void storeValues(FundsData data) {
        // Available funds is the only value copied back from the panel into the data. This line
        // reads the inherited `panel` field directly, where `fillFields` uses `getPanel()`.
        data.setAvailable(((FinancialStatusPanel) panel).getAvailableFundsValue().getTextField().getDecimal());
    }

    @Override
    public Properties buildProperties() {
        // Saves the type marker, the x and y position, and the full bounds as a string;
        // `loadProperties` reads back only `Bounds`.
        Properties properties = new Properties();
        properties.setProperty("Type", "StanFinansowy");
        properties.setProperty("locationY", String.valueOf(getY()));
        properties.setProperty("locationX", String.valueOf(getX()));
        properties.setProperty("Bounds", WindowManager.getInstance().rectangleToString(getBounds()));
        logger.info("getProperties(): bounds=[" + properties.getProperty("Bounds") + "]");
        return properties;
    }

    @Override
    public void loadProperties(Properties properties) {
        // With no `Bounds` entry, or when parsing yields null, the window keeps its current
        // bounds. Otherwise both the bounds and the preferred size take the stored width and
        // height.
        String boundsProperty = properties.getProperty("Bounds");
        logger.info("inicjujWgPropertiesow(): bounds=[" + boundsProperty + "]");
        Rectangle bounds = null;
        if (boundsProperty != null)
            bounds = WindowManager.getInstance().parseBounds(boundsProperty);

        if (bounds != null) {
            setBounds(bounds);
            setPreferredSize(new Dimension(bounds.width, bounds.height));
            logger.info("inicjujWgPropertiesow(): po setBounds=[" + bounds.x + "," + bounds.y + "," + bounds.width + "," + bounds.height + "]");
        }
    }
    
    @Override
    public void build() {

    }

    public String getCurrency() {
      return currency;
    }
}
