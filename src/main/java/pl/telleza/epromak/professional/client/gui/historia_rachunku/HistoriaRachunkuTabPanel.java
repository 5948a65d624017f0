/*
 * Builds the account history's tabbed panel and keeps each tab's sub-panel so callers can reach
 * its tables, details buttons and balance fields. buildPanel creates every sub-panel and fills the
 * fields. Until buildPanel runs, every getter returns null and clearFilters fails on the null
 * operFin and operacjeInstr fields. The tab order is zlecenia, transakcje, crr, operFin, then
 * operacjeInstr.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pl.telleza.epromak.professional.client.gui.historia_rachunku.crr.HistCrrPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr.OperacjeInstrPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin.HistRachunkuOperacjeFinPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.transakcje.HistRachunkuTransakcjePanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia.HistRachunkuZleceniaPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ButtonPanel;
import pl.telleza.epromak.professional.client.utils.I18n;

public class HistoriaRachunkuTabPanel extends ButtonPanel {

    private HistRachunkuZleceniaPanel zleceniaPanel;
    private HistRachunkuTransakcjePanel transakcjePanel;
    private HistRachunkuOperacjeFinPanel operFinPanel;
    private OperacjeInstrPanel operacjeInstrPanel;
    private HistCrrPanel crrPanel;
    /**
     * Set only in buildPanel; TabChangeListener reads the selected component through
     * getTabbedPane.
     */
    private JTabbedPane tabbedPane;

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected List createButtons() {
        return null;
    }

    @Override
    protected JPanel buildPanel() {

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        // Tab titles come from I18n keys and tabs keep insertion order, so index 0 is zlecenia and
        // index 4 is operacjeInstr.
        tabbedPane = new JTabbedPane();

        zleceniaPanel = new HistRachunkuZleceniaPanel();
        tabbedPane.addTab(I18n.getMessage("HistRachunkuPanel.zlecenia"),
                zleceniaPanel);

        transakcjePanel = new HistRachunkuTransakcjePanel();
        tabbedPane.addTab(I18n.getMessage("HistRachunkuPanel.transakcje"),
                transakcjePanel);

        crrPanel = new HistCrrPanel();
        tabbedPane.addTab(I18n.getMessage("HistRachunkuPanel.crr"), crrPanel);

        operFinPanel = new HistRachunkuOperacjeFinPanel();
        tabbedPane.addTab(I18n.getMessage("HistRachunkuPanel.operFinan"), operFinPanel);

        operacjeInstrPanel = new OperacjeInstrPanel();
        tabbedPane.addTab(I18n.getMessage("HistRachunkuPanel.operNaInstrFin"), operacjeInstrPanel);

        // The tabbed pane fills the centre of a BorderLayout, so it takes all the space the panel
        // gets.
        panel.add(tabbedPane, BorderLayout.CENTER);

        return panel;

    }

    public HistRachunkuZleceniaPanel getZleceniaPanel() {
        return zleceniaPanel;
    }

    public HistRachunkuTransakcjePanel getTransakcjePanel() {
        return transakcjePanel;
    }

    public OperacjeInstrPanel getOperacjeInstrPanel() {
        return operacjeInstrPanel;
    }

    public HistRachunkuOperacjeFinPanel getOperFinPanel() {
        return operFinPanel;
    }

    /**
     * Sets the four operFin totals fields and the two operacjeInstr saldo fields to null, leaving
     * the zlecenia, transakcje and crr tabs untouched. buildPanel must have run first.
     */
    public void clearFilters() {
        operFinPanel.getEndingBalanceField().setValue(null);
        operFinPanel.getStartingBalanceField().setValue(null);
        operFinPanel.getDebitsField().setValue(null);
        operFinPanel.getCreditsField().setValue(null);
        operacjeInstrPanel.getSaldoPoczatkowe().setValue(null);
        operacjeInstrPanel.getSaldoKoncowe().setValue(null);
    }

    /**
     * @return the tabbedPane
     */
    public JTabbedPane getTabbedPane() {
        return tabbedPane;
    }

    public HistCrrPanel getCrrPanel() {
        return crrPanel;
    }

}
