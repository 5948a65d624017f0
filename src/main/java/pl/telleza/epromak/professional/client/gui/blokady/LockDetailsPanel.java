/*
 * Lays out the blocked-funds breakdown as a single column of labelled decimal fields on a
 * SpringLayout. buildPanel places the rows top to bottom: total, a separator, orders, four
 * indented sub-rows, an optional transfer section, an optional credit section, and finally other
 * locks. Every label is anchored a fixed gap below the row above it, and each field is vertically
 * centred on its label. Each field reuses the total field's left and right edges, so the amounts
 * line up at the right edge. The dialog reads the fields through the getters to fill in values.
 */
package pl.telleza.epromak.professional.client.gui.blokady;

import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SpringLayout;

import pl.telleza.epromak.professional.client.gui.components.DecimalFieldButton;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ButtonPanel;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class LockDetailsPanel extends ButtonPanel {
    
    /**
     * Its edges are set directly from the panel, and every other field copies its WEST and EAST,
     * so changing its width moves the whole amount column.
     */
    private DecimalFieldButton total;
    
    private DecimalFieldButton ordersLock;
    
    private DecimalFieldButton includingCash;
    
    private DecimalFieldButton includingReceivables;
    
    private DecimalFieldButton includingCredit;
    
    private DecimalFieldButton includingShortSale;
    
    /**
     * Created whether or not its row is shown, so the getter never returns null after buildPanel.
     * A value set on it is not visible when the transfer section is hidden.
     */
    private DecimalFieldButton transferLocks;
    
    /**
     * Same rule as transferLocks, governed by hasCreditLocks instead.
     */
    private DecimalFieldButton creditLocks;
    
    private DecimalFieldButton otherLocks;
    
    /**
     * Read only by buildPanel and never changed after construction, so showing or hiding a section
     * needs a new panel.
     */
    private boolean hasCreditLocks;
    
    private boolean hasTransferLocks;
    
    private String currency;
    
    public LockDetailsPanel(final boolean hasCredit, final boolean hasTransfer,
            final String tradeAsset) {
        super(false, null);
        this.hasCreditLocks = hasCredit;
        this.hasTransferLocks = hasTransfer;
        this.currency = tradeAsset;
        // Called last, after the flags and currency are stored, since buildPanel reads all three.
        this.init();
    }
    
    @Override
    public boolean isButtonsEnabled() {
        return true;
    }
    
    @Override
    protected String getTitle() {
        return null;
    }
    
    @Override
    protected List createButtons() {
        return null;
    }
    
    /**
     * Builds the panel with lock details.
     */
    @Override
    protected JPanel buildPanel() {
        // A new panel and new field objects are made on each call, so the getters return the ones
        // from the latest build.
        JPanel panel = new JPanel();
        SpringLayout layout = new SpringLayout();
        panel.setLayout(layout);
        
        // topMargin is used only for the first row. lateralMargin insets separators and the field
        // column from both sides. space is the vertical gap between each row or separator and the
        // one above it.
        int topMargin = 10;
        int lateralMargin = 5;
        int space = 10;
        
        // Its WEST edge is the left edge that all other labels reach, either directly or through a
        // chain of zero-offset constraints.
        JLabel totalLabel = new JLabel(
                StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("BlokadySzczegolyPanel.total"),
                        this.currency));
        panel.add(totalLabel);
        layout.putConstraint(SpringLayout.NORTH, totalLabel, topMargin, SpringLayout.NORTH, panel);
        layout.putConstraint(SpringLayout.WEST, totalLabel, lateralMargin, SpringLayout.WEST,
                panel);
        
        // The EAST edge sits 5 in from the panel edge and WEST sits getFieldWidth() further left,
        // so the width equals getFieldWidth(). For example, a field width of 100 on a 330 wide
        // panel spans x 225 to 325.
        this.total = new DecimalFieldButton(null, false);
        panel.add(this.total);
        // Centring on the label rather than pinning the top keeps label and field level whatever
        // their heights.
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, this.total, 0,
                SpringLayout.VERTICAL_CENTER, totalLabel);
        layout.putConstraint(SpringLayout.EAST, this.total, -lateralMargin, SpringLayout.EAST,
                panel);
        layout.putConstraint(SpringLayout.WEST, this.total, -lateralMargin - this.total
                .getFieldWidth(), SpringLayout.EAST, panel);
        
        // Placed 10 below the total label and stretched between the two side insets; the orders
        // row then hangs below it.
        JSeparator totalSeparator = new JSeparator();
        panel.add(totalSeparator);
        layout.putConstraint(SpringLayout.NORTH, totalSeparator, space, SpringLayout.SOUTH,
                totalLabel);
        layout.putConstraint(SpringLayout.WEST, totalSeparator, lateralMargin, SpringLayout.WEST,
                panel);
        layout.putConstraint(SpringLayout.EAST, totalSeparator, -lateralMargin, SpringLayout.EAST,
                panel);
        
        JLabel orderLockLabel = new JLabel(
                StockExchangeUtils.appendBracketedSuffix(I18n
                        .getMessage("BlokadySzczegolyPanel.ordersLock"), this.currency));
        panel.add(orderLockLabel);
        layout
                .putConstraint(SpringLayout.NORTH, orderLockLabel, space, SpringLayout.SOUTH,
                        totalSeparator);
        // Offset 0 from totalLabel keeps the orders label flush with the other top-level labels.
        layout.putConstraint(SpringLayout.WEST, orderLockLabel, 0, SpringLayout.WEST, totalLabel);
        
        this.ordersLock = new DecimalFieldButton(null, false);
        panel.add(this.ordersLock);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, this.ordersLock, 0,
                SpringLayout.VERTICAL_CENTER, orderLockLabel);
        // Copying total's edges rather than setting its own keeps this field in the shared amount
        // column.
        layout.putConstraint(SpringLayout.WEST, this.ordersLock, 0, SpringLayout.WEST, this.total);
        layout.putConstraint(SpringLayout.EAST, this.ordersLock, 0, SpringLayout.EAST, this.total);
        
        // The indent comes only from the two leading spaces in the text. The WEST constraint has
        // offset 0, so the label box starts at the same x as the total label.
        JLabel subCashLabel = new JLabel("  "
                + StockExchangeUtils.wrapWithLabel(I18n
                        .getMessage("BlokadySzczegolyPanel.includingCash"), this.currency));
        panel.add(subCashLabel);
        layout.putConstraint(SpringLayout.NORTH, subCashLabel, space, SpringLayout.SOUTH,
                orderLockLabel);
        layout.putConstraint(SpringLayout.WEST, subCashLabel, 0, SpringLayout.WEST, orderLockLabel);
        
        this.includingCash = new DecimalFieldButton(null, false);
        panel.add(this.includingCash);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, this.includingCash, 0,
                SpringLayout.VERTICAL_CENTER, subCashLabel);
        layout.putConstraint(SpringLayout.WEST, this.includingCash, 0, SpringLayout.WEST,
                this.total);
        layout.putConstraint(SpringLayout.EAST, this.includingCash, 0, SpringLayout.EAST,
                this.total);
        
        // Holds the receivables row despite its name, and the credit sub-row anchors below it.
        JLabel subAmountLabel = new JLabel("  "
                + StockExchangeUtils.wrapWithLabel(I18n
                        .getMessage("BlokadySzczegolyPanel.includingReceivables"), this.currency));
        panel.add(subAmountLabel);
        layout.putConstraint(SpringLayout.NORTH, subAmountLabel, space, SpringLayout.SOUTH,
                subCashLabel);
        layout
                .putConstraint(SpringLayout.WEST, subAmountLabel, 0, SpringLayout.WEST,
                        subCashLabel);
        
        this.includingReceivables = new DecimalFieldButton(null, false);
        panel.add(this.includingReceivables);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, this.includingReceivables, 0,
                SpringLayout.VERTICAL_CENTER, subAmountLabel);
        // Copying includingCash's edges, which themselves copy total, keeps the sub-row fields in
        // the same column.
        layout.putConstraint(SpringLayout.WEST, this.includingReceivables, 0, SpringLayout.WEST,
                this.includingCash);
        layout.putConstraint(SpringLayout.EAST, this.includingReceivables, 0, SpringLayout.EAST,
                this.includingCash);
        
        JLabel subCreditLabel = new JLabel("  "
                + StockExchangeUtils.wrapWithLabel(I18n
                        .getMessage("BlokadySzczegolyPanel.includingCredit"), this.currency));
        panel.add(subCreditLabel);
        layout.putConstraint(SpringLayout.NORTH, subCreditLabel, space, SpringLayout.SOUTH,
                subAmountLabel);
        layout.putConstraint(SpringLayout.WEST, subCreditLabel, 0, SpringLayout.WEST, subAmountLabel);
        
        this.includingCredit = new DecimalFieldButton(null, false);
        panel.add(this.includingCredit);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, this.includingCredit, 0,
                SpringLayout.VERTICAL_CENTER, subCreditLabel);
        layout.putConstraint(SpringLayout.WEST, this.includingCredit, 0, SpringLayout.WEST,
                this.includingCash);
        layout.putConstraint(SpringLayout.EAST, this.includingCredit, 0, SpringLayout.EAST,
                this.includingCash);
        
        JLabel subShortSaleLabel = new JLabel("  "
                + StockExchangeUtils.wrapWithLabel(I18n
                        .getMessage("BlokadySzczegolyPanel.includingShortSale"), this.currency));
        panel.add(subShortSaleLabel);
        layout.putConstraint(SpringLayout.NORTH, subShortSaleLabel, space, SpringLayout.SOUTH,
                subCreditLabel);
        layout.putConstraint(SpringLayout.WEST, subShortSaleLabel, 0, SpringLayout.WEST,
                subCreditLabel);
        
        this.includingShortSale = new DecimalFieldButton(null, false);
        panel.add(this.includingShortSale);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, this.includingShortSale, 0,
                SpringLayout.VERTICAL_CENTER, subShortSaleLabel);
        layout.putConstraint(SpringLayout.WEST, this.includingShortSale, 0, SpringLayout.WEST,
                this.includingCash);
        layout.putConstraint(SpringLayout.EAST, this.includingShortSale, 0, SpringLayout.EAST,
                this.includingCash);
        
        // Add label and field with information about transfer locks
        JLabel lastLabel = subShortSaleLabel;
        // Made before the check so the field exists whether or not the section is added.
        this.transferLocks = new DecimalFieldButton(null, false);
        // A shown section adds a separator and a label row. LockDetailsDialog.getDialogSize
        // subtracts 35 from the height for each hidden section to match.
        if (this.hasTransferLocks) {
            JSeparator transferSeparator = new JSeparator();
            panel.add(transferSeparator);
            // This is the first optional section, so it anchors directly to the short-sale row.
            layout.putConstraint(SpringLayout.NORTH, transferSeparator, space, SpringLayout.SOUTH,
                    subShortSaleLabel);
            layout.putConstraint(SpringLayout.WEST, transferSeparator, lateralMargin,
                    SpringLayout.WEST, panel);
            layout.putConstraint(SpringLayout.EAST, transferSeparator, -lateralMargin,
                    SpringLayout.EAST, panel);
            
            JLabel transferLabel = new JLabel(StockExchangeUtils.appendBracketedSuffix(I18n
                    .getMessage("BlokadySzczegolyPanel.transferLocks"), this.currency));
            panel.add(transferLabel);
            layout.putConstraint(SpringLayout.NORTH, transferLabel, space, SpringLayout.SOUTH,
                    transferSeparator);
            layout.putConstraint(SpringLayout.WEST, transferLabel, 0, SpringLayout.WEST,
                    subShortSaleLabel);
            
            panel.add(this.transferLocks);
            layout.putConstraint(SpringLayout.VERTICAL_CENTER, this.transferLocks, 0,
                    SpringLayout.VERTICAL_CENTER, transferLabel);
            layout.putConstraint(SpringLayout.WEST, this.transferLocks, 0, SpringLayout.WEST,
                    this.total);
            layout.putConstraint(SpringLayout.EAST, this.transferLocks, 0, SpringLayout.EAST,
                    this.total);
            
            // lastLabel tracks the lowest label placed so far, starting at the short-sale row, so
            // each later section anchors below whichever row actually came last.
            lastLabel = transferLabel;
        }
        
        // Add label and field with information about credit locks
        this.creditLocks = new DecimalFieldButton(null, false);
        if (this.hasCreditLocks) {
            JSeparator creditSeparator = new JSeparator();
            panel.add(creditSeparator);
            // lastLabel is the short-sale row, or the transfer row when that section was added.
            layout.putConstraint(SpringLayout.NORTH, creditSeparator, space, SpringLayout.SOUTH,
                    lastLabel);
            layout.putConstraint(SpringLayout.WEST, creditSeparator, lateralMargin,
                    SpringLayout.WEST, panel);
            layout.putConstraint(SpringLayout.EAST, creditSeparator, -lateralMargin,
                    SpringLayout.EAST, panel);
            
            JLabel creditLabel = new JLabel(StockExchangeUtils.appendBracketedSuffix(I18n
                    .getMessage("BlokadySzczegolyPanel.creditLocks"), this.currency));
            panel.add(creditLabel);
            layout.putConstraint(SpringLayout.NORTH, creditLabel, space, SpringLayout.SOUTH,
                    creditSeparator);
            layout
                    .putConstraint(SpringLayout.WEST, creditLabel, 0, SpringLayout.WEST, totalLabel);
            
            panel.add(this.creditLocks);
            layout.putConstraint(SpringLayout.VERTICAL_CENTER, this.creditLocks, 0,
                    SpringLayout.VERTICAL_CENTER, creditLabel);
            layout.putConstraint(SpringLayout.WEST, this.creditLocks, 0, SpringLayout.WEST,
                    this.total);
            layout.putConstraint(SpringLayout.EAST, this.creditLocks, 0, SpringLayout.EAST,
                    this.total);
            
            lastLabel = creditLabel;
        }
        
        // Add label and field with information about other locks
        JSeparator otherSeparator = new JSeparator();
        // The other-locks section is always added, anchored below lastLabel: the short-sale,
        // transfer or credit row, whichever came last.
        panel.add(otherSeparator);
        layout.putConstraint(SpringLayout.NORTH, otherSeparator, space, SpringLayout.SOUTH,
                lastLabel);
        layout.putConstraint(SpringLayout.WEST, otherSeparator, lateralMargin, SpringLayout.WEST,
                panel);
        layout.putConstraint(SpringLayout.EAST, otherSeparator, -lateralMargin, SpringLayout.EAST,
                panel);
        
        JLabel otherLabel = new JLabel(StockExchangeUtils.appendBracketedSuffix(I18n
                .getMessage("BlokadySzczegolyPanel.otherLocks"), this.currency));
        panel.add(otherLabel);
        layout.putConstraint(SpringLayout.NORTH, otherLabel, space, SpringLayout.SOUTH,
                otherSeparator);
        layout.putConstraint(SpringLayout.WEST, otherLabel, 0, SpringLayout.WEST, totalLabel);
        
        this.otherLocks = new DecimalFieldButton(null, false);
        panel.add(this.otherLocks);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, this.otherLocks, 0,
                SpringLayout.VERTICAL_CENTER, otherLabel);
        layout.putConstraint(SpringLayout.WEST, this.otherLocks, 0, SpringLayout.WEST, this.total);
        layout.putConstraint(SpringLayout.EAST, this.otherLocks, 0, SpringLayout.EAST, this.total);
        
        // No constraint ties the panel's bottom or right edge to its children; the window size
        // comes from the dialog's fixed dimensions.
        return panel;
    }
    
    public DecimalFieldButton getTotal() {
        return total;
    }
    
    public DecimalFieldButton getOrdersLock() {
        return ordersLock;
    }
    
    public DecimalFieldButton getIncludingCash() {
        return includingCash;
    }
    
    public DecimalFieldButton getIncludingReceivables() {
        return includingReceivables;
    }
    
    public DecimalFieldButton getIncludingCredit() {
        return includingCredit;
    }
    
    public DecimalFieldButton getIncludingShortSale() {
        return includingShortSale;
    }
    
    /**
     * Returns the field even when its section is not on screen.
     */
    public DecimalFieldButton getTransferLocks() {
        return transferLocks;
    }
    
    public DecimalFieldButton getCreditLocks() {
        return creditLocks;
    }
    
    public DecimalFieldButton getOtherLocks() {
        return otherLocks;
    }
    
}
