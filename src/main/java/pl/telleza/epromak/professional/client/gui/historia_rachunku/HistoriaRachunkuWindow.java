/*
 * Shows account history as a desktop window that saves and restores its bounds through Properties.
 * createPanel builds the HistoriaRachunkuTabPanel and stores it in panelContent. build then reads
 * that panel's tables into the inherited tables array, so build depends on createPanel having run.
 * The window starts at a preferred 901 by 700, is not refreshable and can be maximized.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Properties;

import javax.swing.JPanel;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin.HistRachunkuOperacjeFinDetailsPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormWindow;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;

public class HistoriaRachunkuWindow extends AbstractFormWindow implements HistoriaRachunkuContainer {
    private HistoriaRachunkuTabPanel panelContent;
    private static int minHeight = 350;
    private static int minWidth = 200;

    public HistoriaRachunkuWindow(long winId, int insideId, String internalKey, Properties configuration,
            boolean doExecute) {
        super(winId, insideId, internalKey, configuration, doExecute, false);

        setRefreshable(false);
        setMaximizable(true);
        setMinimumSize(new Dimension(minWidth, minHeight));
    }

    @Override
    public Dimension preferredSize() {
        return new Dimension(901, 700);
    }

    protected HistoriaRachunkuTabPanel createTabPanel() {
        this.panelContent = new HistoriaRachunkuTabPanel();
        return panelContent;
    }

    @Override
    public Properties buildProperties() {
        // Writes Type, locationX, locationY and Bounds. loadProperties reads back only Bounds, in
        // WindowManager's string form of the rectangle.
        Properties configuration = new Properties();

        configuration.setProperty("Type", "HistoriaRachunku");
        configuration.setProperty("locationY", String.valueOf(getY()));
        configuration.setProperty("locationX", String.valueOf(getX()));
        configuration.setProperty("Bounds", WindowManager.getInstance().rectangleToString(getBounds()));

        return configuration;
    }

    @Override
    public void loadProperties(Properties configuration) {

        String bounds = configuration.getProperty("Bounds");
        Rectangle bound = null;

        // A missing Bounds key, or a string that parseBounds turns into null, leaves size and
        // position unchanged.
        if (bounds != null) {
            bound = WindowManager.getInstance().parseBounds(bounds);
        }

        if (bound != null) {
            // Location and preferred size repeat the bounds. For example, a saved rectangle at
            // 40,30 of 901 by 700 gives location 40,30 and preferred size 901 by 700.
            setBounds(bound);
            setLocation(new Point(bound.x, bound.y));
            setPreferredSize(new Dimension(bound.width, bound.height));
        }
    }

    /**
     * The three hooks are empty, so update, beginAction and endAction change nothing here.
     */
    protected void onHistoriaSelected(HistoriaRachunkuTabs model) {
    }

    public void onTransakcjaSelected(HistoriaRachunkuTabs model) {
    }

    public void onOperacjaSelected(HistoriaRachunkuTabs model) {
    }

    @Override
    public void build() {
        // Slots fill as 0 zlecenia, 1 transakcje, 2 operFin, 4 operacjeInstr and 5 the operFin
        // detail table. Slots 6 to 8 stay null, and the crr panel has no slot.
        tables = new ConfigurableTable[9];
        int index = 0;
        tables[index++] = this.panelContent.getZleceniaPanel().getTable();
        tables[index++] = this.panelContent.getTransakcjePanel().getTable();
        tables[index++] = this.panelContent.getOperFinPanel().getTable();
        index++; // slot 3 is left empty
        tables[index++] = this.panelContent.getOperacjeInstrPanel().getTable();
        // The cast requires operFin's detail panel to be a HistRachunkuOperacjeFinDetailsPanel.
        tables[index++] = ((HistRachunkuOperacjeFinDetailsPanel) this.panelContent.getOperFinPanel().getDetailPanel()).getTable();
        attachToolbar();
    }

    @Override
    public void beginAction(Object arg0) {
        onTransakcjaSelected((HistoriaRachunkuTabs) arg0);
    }

    @Override
    protected void update(Object arg0) {
        onHistoriaSelected((HistoriaRachunkuTabs) arg0);
    }

    @Override
    protected JPanel createPanel() {
        return createTabPanel();
    }

    @Override
    public void endAction(Object model) {
        onOperacjaSelected((HistoriaRachunkuTabs) model);
    }

    @Override
    public HistoriaRachunkuTabPanel getTabPanel() {
        // The cast holds when the superclass panel is the one createPanel returned.
        return (HistoriaRachunkuTabPanel) super.getPanel();
    }
}
