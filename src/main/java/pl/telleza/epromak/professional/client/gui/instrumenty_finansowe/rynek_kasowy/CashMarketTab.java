/*
 * Builds a tabbed view of cash-market positions from a portfolio snapshot, split into a combined
 * tab plus one tab per currency. Tabs are built only when the positions span more than one
 * exchange. With a single exchange, buildTabs returns without adding anything, and with no
 * positions the panel hides itself. New currency panels are appended to the caller's shared panel
 * list unless one is already there. They are then filled from the snapshot, and the three flags
 * exposed by the getters record which case occurred.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_kasowy;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPWKasowyDTO;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.InstrumentTablePanel;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.InstrumentyFinansoweFrame;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.PortfolioSnapshot;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.utils.I18n;

public class CashMarketTab extends JPanel {


    private JTabbedPane tabbedPane;
    private List tabs = new LinkedList();
    private InstrumentyFinansoweFrame frame;

    /**
     * Stays true until buildTabs sees a non-empty position list, which resets it before scanning
     * exchanges.
     */
    private boolean multipleExchanges = true;

    private boolean tabsCreated = false;
    private boolean empty = false;

    public CashMarketTab(InstrumentyFinansoweFrame instrumentsFrame) {
        frame = instrumentsFrame;
        this.setLayout(new BorderLayout());
    }

    /**
     * Build tabs by currency
     *
     * @param instrumentsDTO
     */
    public void buildTabs(PortfolioSnapshot instrumentsDTO, List panels) {

        List stanPWKasowyDTOs = instrumentsDTO.getCashMarketPapers();

        // Reused on later calls, so tabs from an earlier build remain in the same pane.
        if (tabbedPane == null) {
            tabbedPane = new JTabbedPane();
        }

        // Each currency panel receives this fresh, empty Properties.
        Properties preferences = new Properties();

        if (stanPWKasowyDTOs !=null && stanPWKasowyDTOs.size() > 0) {

            multipleExchanges = false;

            // get exchanges
            String mem = null;
            for (Iterator iterator = stanPWKasowyDTOs.iterator(); iterator.hasNext();) {
                StanPWKasowyDTO stanPWKasowyDTO = (StanPWKasowyDTO) iterator.next();
                // The first exchange seen becomes the reference, and any later position on a
                // different exchange sets the flag. Example: exchanges A, A, B → true; A, A →
                // false.
                if (mem == null) {
                    mem = stanPWKasowyDTO.getGielda();
                } else {
                    if (!multipleExchanges && !mem.equals(stanPWKasowyDTO.getGielda())) {
                        multipleExchanges = true;
                    }
                }
            }

            // Returns with tabsCreated false and the panel still visible but holding no tab pane.
            if (!multipleExchanges) {
                return;
            }

            this.tabsCreated = true;
            // Starts with the localized "all" label, then adds distinct currencies in first-seen
            // order. Example: PLN, EUR, PLN → [ALL, PLN, EUR].
            List currencyList = new ArrayList();
            currencyList.add(I18n.getMessage("GrupyInstrumentowEnum.ALL"));
            for (Iterator iterator = stanPWKasowyDTOs.iterator(); iterator.hasNext();) {
                StanPWKasowyDTO instrument = (StanPWKasowyDTO) iterator.next();
                if (!currencyList.contains(instrument.getWaluta())) {
                    currencyList.add(instrument.getWaluta());
                }
            }

            // Becomes false if the shared list already holds a currency panel, for example from an
            // earlier buildTabs call. In that case the panels created below are discarded and only
            // the tabs collected earlier are reloaded.
            boolean noTabs = true;

            for (Iterator iterator = panels.iterator(); iterator.hasNext();) {
                InstrumentTablePanel panel = (InstrumentTablePanel) iterator.next();
                if (panel instanceof CashMarketCurrencyPanel) {
                    noTabs = false;
                }
            }

            for (Iterator iterator = currencyList.iterator(); iterator.hasNext();) {
                String instrumatnsCategory = (String) iterator.next();
                CashMarketCurrencyPanel instrumentsTablePanel = new CashMarketCurrencyPanel(instrumatnsCategory,false ,preferences);
                if (noTabs) {
                    tabbedPane.addTab(instrumatnsCategory, instrumentsTablePanel);
                    tabs.add(instrumentsTablePanel);
                    panels.add(instrumentsTablePanel);
                }
            }

            // Runs only after any new currency panels have been appended to the shared list.
            frame.build();
            add(tabbedPane);

            // Captured before the loop because setSelectedComponent changes the selection on every
            // pass. Afterwards the earlier selection is restored, or the first tab is selected
            // when the index is −1.
            int index = tabbedPane.getSelectedIndex();

            if (tabs.size() > 0) {
                for (Iterator iterator = tabs.iterator(); iterator.hasNext();) {
                    InstrumentTablePanel instrumentsTablePanel = (InstrumentTablePanel) iterator.next();
                    // Existing rows are cleared so loadData refills the model from this snapshot
                    // alone.
                    if (instrumentsTablePanel.getTableModel().getRowCount() > 0) {
                        instrumentsTablePanel.getTableModel().clearRows();
                    }
                    instrumentsTablePanel.loadData(instrumentsDTO);
                    ((ConfigurableTable)instrumentsTablePanel.getTable()).autoSizeColumns();
                    tabbedPane.setSelectedComponent(instrumentsTablePanel);
                }
                if (index >= 0) {
                    tabbedPane.setSelectedIndex(index);
                } else {
                    tabbedPane.setSelectedIndex(0);
                }
            }


        } else {
            // Reached for a null or empty list; the tab pane may have been created, but it is
            // never added.
            empty = true;
            setVisible(false);
        }
    }


    /**
     * @return the tabbedPane
     */
    public JTabbedPane getTabbedPane() {
        return tabbedPane;
    }
    /**
     * @return the multipleExchanges
     */
    public boolean isMultipleExchanges() {
        return multipleExchanges;
    }

    /**
     * @return the tabsCreated
     */
    public boolean isTabsCreated() {
        return tabsCreated;
    }

    /**
     * @return the empty
     */
    public boolean isEmpty() {
        return empty;
    }

}
