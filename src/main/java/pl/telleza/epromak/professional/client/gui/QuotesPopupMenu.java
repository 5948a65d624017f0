/*
 * Specialises the quote table popup menu. After the base menu is built, it removes every item
 * whose text is not in a set of allowed labels, then prefixes the instrument items with the
 * instrument code. Each table update shows or hides items by selected row, table kind and the hide
 * flag given at construction. It also reports detailed mode, disables file saving, and can
 * collapse itself to the column-fitting item.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.zlecenia.QuotesPopupTable;

/**
 * Menu dla tabelek kwotowań.
 */
public class QuotesPopupMenu extends QuotesTablePopupMenu{

    /**
     * These labels are static, so each new menu overwrites them for every other instance with the
     * current translation.
     */
    public static
            String settingsLabel;
    public static
    String toolbarShowLabel;
    public static
    String toolbarHideLabel;
    public static
    String showDetailsLabel;
    public static
    String showDetails2Label;
    public static
    String pinWindowLabel = I18n.getMessage("M_PRZYPNIJ_OKNO");
    protected
    FrameRegistration[] menuItems;
    protected boolean allowHide;
    private boolean pinnable;

    protected QuotesPopupMenu(FrameRegistration[] popupMenu,
            boolean buildExtendedMenu, boolean allowHide, boolean pinned) {
        // The third base-class argument is fixed to false whatever this menu's own flags are.
        super(popupMenu, buildExtendedMenu, false);

        QuotesPopupMenu.settingsLabel = I18n.getMessage("M_USTAWIENIA");
        QuotesPopupMenu.toolbarShowLabel = I18n.getMessage("M_PASEK_NARZEDZIOWY_WLACZ");
        QuotesPopupMenu.toolbarHideLabel = I18n.getMessage("M_PASEK_NARZEDZIOWY_WYLACZ");
        QuotesPopupMenu.showDetailsLabel = I18n.getMessage("M_SHOW_DETAILS");
        QuotesPopupMenu.showDetails2Label = I18n.getMessage("M_SHOW_DETAILS2");
        QuotesPopupMenu.pinWindowLabel = I18n.getMessage("M_PRZYPNIJ_OKNO");
        this.menuItems = popupMenu;

        this.allowHide = allowHide;
        this.pinnable = pinned;

        // Pruning compares item texts with the bare labels, so it runs before updateLabels adds
        // the instrument-code prefix.
        removeHiddenItems();
        hideTransactionItems();

        updateLabels();
    }

    @Override
    public boolean isDetailedMode() {
        return true;
    }

    @Override
    protected String getEditTableInstrumentsLabel() {
        return I18n.getMessage("M_EDIT_TABLE_INSTRUMENTS_LITE");
    }

    /**
     * Empty hook, called once by the constructor right after pruning.
     */
    protected void hideTransactionItems() {
    }

    /**
     * Only JMenuItem children are checked. Separators and other components stay whatever their
     * text.
     */
    private void removeHiddenItems() {
        Set items = hasContextItems();
        MenuElement[] elements = getSubElements();

        for (MenuElement element : elements) {
            Component c = element.getComponent();

            if (c instanceof JMenuItem) {
                JMenuItem vc = (JMenuItem)c;

                if (!items.contains(vc.getText())) {
                    remove(vc);
                }
            }
        }

    }

    /**
     * Builds the sorted set of labels whose items survive pruning. Chart items are added only when
     * hiding is allowed, detail items only in lite mode, and associated transactions only when
     * pinnable. The transaction, alert, sound, table-editing, fit and separator items are always
     * added.
     */
    protected Set hasContextItems() {
        Set elements = new TreeSet();
        boolean lite = WindowManager.getInstance().isLiteMode();

        if (allowHide) {
            elements.add(chartLabel);
            elements.add(chartLabel + associatedSuffix);
            elements.add(chartLabelIntraCurrentSimple);
        }

        if (lite) {
            elements.add(detailsLabel);
        }

        if (lite) {
            elements.add(details2Label);
        }

        elements.add(transactionsLabel);

        if (pinnable) {
            elements.add(transactionsAssociatedLabel);
        }

        elements.add(defineAlertLabel);
        elements.add(alertsMadeLabel);
        elements.add(enableSoundLabel);
        elements.add(disableSoundLabel);
        elements.add(getEditTableInstrumentsLabel());
        elements.add(fitColumnsLabel);
        elements.add(addSeparatorLabel);
        elements.add(removeSeparatorLabel);

        return elements;
    }

    public void setPinned(boolean shallBePinned) {
    }

    @Override
    protected boolean isFileSaveEnabled() {
        return false;
    }

    @Override
    protected boolean isMenuAvailable(QuotesTableModel quotesTableModel,
            boolean isDetailsModel) {
        return true;
    }

    @Override
    protected void handleActionEvent(ActionEvent actionevent) {
        // The parent frame must be a JInternalFrame, or the cast throws ClassCastException.
        QuotesTablePanel owner = findParentFrame();
        WindowManager.getInstance().editTableColumns((JInternalFrame)owner,
                owner.getTables4());
    }

    @Override
    public
    void updateForTable(QuotesPopupTable quotesPopupTable, int selectedRow) {
        super.updateForTable(quotesPopupTable, selectedRow);
        // In the negative-row branch, visible is always false, so every item listed there is
        // hidden whatever the flags. A row of 0 or more refreshes the prefixed texts and hides
        // only the separators named in the other branch.
        boolean visible = selectedRow > 0;
        if (selectedRow < 0){
            visible = false;
            removeSeparatorItem.setVisible(visible && allowHide);
            fileSeparator.setVisible(visible && allowHide);
            chartLabelItem.setVisible (visible && allowHide);
            chartLabelAssociatedItem.setVisible ( visible && allowHide);
            intraCurrentSimpleItem.setVisible ( visible && allowHide && ChartStyles.hasIntradayPeriod() );
            historicalSeparator.setVisible (visible && allowHide);
            transactionsItem.setVisible ( visible);
            transactionsAssociatedItem.setVisible ( visible);
            detailsSeparator.setVisible ( visible);
            detailsItem.setVisible (visible);
            details2Item.setVisible ( visible);
            lineCountSeparator.setVisible ( visible);
            boolean isQuotes = TableKind.QUOTES_TABLE.equals(quotesPopupTable.getTableType());
            alertSeparator.setVisible (visible && isQuotes);
            defineAlertItem.setVisible (visible && isQuotes);
            alertsMadeItem.setVisible (visible && isQuotes);
            enableSoundItem.setVisible (visible && isQuotes);
            disableSoundItem.setVisible (visible && isQuotes);
            addSeparatorItem.setVisible(visible);
            leadingSeparator.setVisible(visible);
            buttonSeparator.setVisible( visible);
        }else{
            updateLabels();
            leadingSeparator.setVisible(false);
            buttonSeparator.setVisible(false);
            // A placeholder row always hides the historical separator; otherwise the separator
            // follows allowHide.
            if (placeholderRow) {
                historicalSeparator.setVisible(!placeholderRow );
            } else {
                historicalSeparator.setVisible(allowHide);
            }

        }
        fileSeparator.setVisible(false);
    }

    /**
     * Prefixes the two detail items and the alert item with the instrument code, as "CODE -
     * label". Without a code, only the detail items get their bare labels back, and the alert text
     * is left as it is.
     */
    private void updateLabels() {
        if (getInstrumentCode() != null){
            detailsItem.setText(getInstrumentCode() + " - " + showDetailsLabel);
            details2Item.setText(getInstrumentCode() + " - " + showDetails2Label);
            defineAlertItem.setText(getInstrumentCode() + " - " + defineAlertLabel);
        }else{
            detailsItem.setText(showDetailsLabel);
            details2Item.setText(showDetails2Label);
        }
    }

    /**
     * Keeps only the column-fitting item. Every other menu item and every separator is removed,
     * then the kept items are re-added between two new separators. For a menu of [chart,
     * separator, fit], the result is [separator, fit, separator]. Components that are neither
     * items nor separators stay ahead of the new ones.
     */
    public void rebuildMenu() {
        Set elements = new TreeSet();
        elements.add(fitColumnsLabel);

        List items2 = new ArrayList();

        for (Component component : getComponents()) {
            if (component instanceof JMenuItem) {
                JMenuItem item = (JMenuItem)component;

                if (!elements.contains(item.getText())) {
                    remove(item);
                } else {
                    items2.add(item);
                    remove(item);
                }
            } else if (component instanceof JPopupMenu.Separator) {
                remove(component);
            }
        }

        add(new JPopupMenu.Separator());

        for (JMenuItem item2 : (List<JMenuItem>)items2) {
            add(item2);
        }

        add(new JPopupMenu.Separator());
    }
}
