/*
 * Shows account history as a dialog. createDialogPanel supplies the content by building a fresh
 * HistoriaRachunkuTabPanel and also keeping it in tabPanel. getTabPanel reads the panel back from
 * the superclass rather than from the field. The three model hooks cast the model to
 * HistoriaRachunkuTabs, so any other non-null type throws ClassCastException.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku;

import java.awt.Dimension;

import javax.swing.JPanel;

import pl.telleza.epromak.professional.client.utils.MemoryMonitor;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;

public class HistoriaRachunkuView  extends AbstractFormDialog implements HistoriaRachunkuContainer {

    private HistoriaRachunkuTabPanel tabPanel;

    /**
     * Static and shared by every instance; the constructor applies 200 by 350 as the minimum size.
     */
    private static int minHeight = 350;

    private static int minWidth = 200;

    public HistoriaRachunkuView( String internalKey ) {
        MemoryMonitor.warnIfLowMemory(this);
        initialize( internalKey );
        // Sets the fixed 901 by 460 size after initialize(internalKey) has run.
        setSize(  getDialogSize()  );
        setMinimumSize(new Dimension(minWidth, minHeight));
    }

    @Override
    public Dimension getDialogSize() {
        return new Dimension(901, 460);
    }

    protected HistoriaRachunkuTabPanel createTabPanel() {
        this.tabPanel = new HistoriaRachunkuTabPanel();
        return tabPanel;
    }

    public void onHistoriaSelected( HistoriaRachunkuTabs model ) {
    }

    public void onTransakcjaSelected( HistoriaRachunkuTabs model ) {
    }

    public void onOperacjaSelected( HistoriaRachunkuTabs model ) {
    }

    /**
     * loadData, endAction and beginAction map to the empty hooks above, so they change nothing here.
     */
    @Override
    public void loadData( Object model ) {
        onOperacjaSelected( (HistoriaRachunkuTabs) model );
    }

    @Override
    protected JPanel createDialogPanel() {
        return createTabPanel();
    }

    @Override
    public void endAction(Object model) {
        onTransakcjaSelected((HistoriaRachunkuTabs) model);
    }

    @Override
    public void beginAction(Object model) {
        onHistoriaSelected((HistoriaRachunkuTabs) model);
    }

    @Override
    public HistoriaRachunkuTabPanel getTabPanel() {
        return (HistoriaRachunkuTabPanel) super.getDialogPanel();
    }
}
