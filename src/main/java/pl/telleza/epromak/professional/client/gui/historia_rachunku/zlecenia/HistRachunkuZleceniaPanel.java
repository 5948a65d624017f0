/*
 * Defines the orders tab of the account history as a master-detail panel. The superclass gets its
 * filter panel, table, detail panel and buttons through the create hooks. The filter panel gets
 * item and filter listeners that are given the panel itself. The four action buttons start
 * disabled, and the getters return them for other classes to wire and enable. All getters return
 * null until the matching create method has run.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.MasterDetailPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * Panel "Historia Rachunku" "Zlecenia".
 * 
 */
public class HistRachunkuZleceniaPanel extends MasterDetailPanel {
    private JButton repeatButton;
    private JButton detailsButton;
    private JButton modifyButton;
    private JButton cancelButton;
    /**
     * Set only when createMasterPanel runs, so it is null before that.
     */
    private OrderHistoryFilterPanel masterPanel;

    protected String getTitle() {
        return null;
    }

    /**
     * All four buttons are created disabled. The returned list is ordered repeat, modify, cancel,
     * details, which is not the order they are created in.
     */
    protected List createButtons() {
        detailsButton = new JButton(I18n.getMessage("HistRachunkuPanelZlecenia.details"));
        detailsButton.setEnabled(false);
        repeatButton = new JButton(I18n.getMessage("HistRachunkuPanelZlecenia.repeat"));
        repeatButton.setEnabled(false);
        cancelButton = new JButton(I18n.getMessage("HistRachunkuPanelZlecenia.cancel"));
        cancelButton.setEnabled(false);
        modifyButton = new JButton(I18n.getMessage("HistRachunkuPanelZlecenia.modify"));
        modifyButton.setEnabled(false);

        List list = new ArrayList();
        list.add(repeatButton);
        list.add(modifyButton);
        list.add(cancelButton);
        list.add(detailsButton);

        return list;
    }

    public JButton getRepeatButton() {
        return repeatButton;
    }

    public JButton getDetailsButton() {
        return detailsButton;
    }

    public JButton getModifyButton() {
        return modifyButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    protected AccountHistoryOrderDetailsPanel createDetailsPanel() {
        return new AccountHistoryOrderDetailsPanel();
    }

    /**
     * Builds the filter panel. It is used through createFilterPanel.
     */
    protected OrderHistoryFilterPanel createMasterPanel() {
        OrderHistoryFilterPanel combo = new OrderHistoryFilterPanel();
        this.masterPanel = combo;

        // Both listeners are given the combo they are attached to, so they can read its filter
        // state.
        combo.addItemListener(new OrderHistoryItemListener(combo, false));
        combo.addListeners(new OrderHistoryFilterListener(combo));
        return combo;
    }

    /**
     * Builds the table itself. It is used through createTable.
     */
    protected ConfigurableTable createConfigurableTable() {
        ConfigurableTable table = new ConfigurableTable(I18n.getMessage("HistRachunkuPanelZlecenia.title"));
        // Column reordering is turned off, so column indexes keep matching the model's fixed
        // column order.
        table.setFilterEnabled(false);
        table.getTableHeader().setReorderingAllowed(false);
        // The pending key is the same message the table model uses as the title of its oferta
        // column, so the two keys must stay in step.
        table.addPendingKey(I18n.getMessage("HistRachunkuZleceniaTableModel.oferta"));
        return table;
    }

    public OrderHistoryFilterPanel getMasterPanel() {
        return masterPanel;
    }

    @Override
    protected AbstractLayoutPanel createDetailPanel() {
        return (createDetailsPanel());
    }

    @Override
    protected JPanel createFilterPanel() {
        return createMasterPanel();
    }

    @Override
    protected JTable createTable() {
        return createConfigurableTable();
    }

}
