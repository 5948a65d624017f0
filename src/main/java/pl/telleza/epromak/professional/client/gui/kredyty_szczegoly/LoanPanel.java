/*
 * Master-detail panel reduced to a loan table: it supplies no title, button list, filter panel or
 * detail panel. It builds a LoanTable over a KredytSzczegTableModel, configured by the three
 * feature flags. getTable is redirected to getLoanTable, so callers of either get the same
 * LoanTable.
 */
package pl.telleza.epromak.professional.client.gui.kredyty_szczegoly;

import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.MasterDetailPanel;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.util.Logf;

public class LoanPanel extends MasterDetailPanel
{
    private static final Logf LOG = new Logf(LoanPanel.class);
    private boolean enableTrancheRelease;
    private boolean enableRepayments;
    private boolean showDebitAccountBalance;
    private String currency;
    
    
    public LoanPanel(boolean enableTrancheRelease, boolean enableRepayments, boolean showDebitAccountBalance, 
            String currency)
    {
        super(false);
        this.enableTrancheRelease = enableTrancheRelease;
        this.enableRepayments = enableRepayments;
        this.showDebitAccountBalance = showDebitAccountBalance;
        this.currency = currency;
        // init is deferred until the flags are assigned, because createTable reads them when it
        // builds the table.
        super.init();
    }

    
    @Override
    public boolean isButtonsEnabled()
    {
        // Buttons are reported as enabled unconditionally; which table buttons exist depends on
        // the flags passed to LoanTable.
        return true;
    }

    @Override
    protected String getTitle()
    {
        return null;
    }

    
    @Override
    protected List createButtons()
    {
        return null;
    }

    
    @Override
    protected JTable createTable()
    {
        // Ten headers, of which the last three are empty strings.
        String[] columnNames = {I18n.getMessage("KredytySzczeg.loanType"), 
                I18n.getMessage("KredytySzczegPanelDetails.signAgreement"), 
                I18n.getMessage("KredytySzczeg.loanAmount"), 
                I18n.getMessage("KredytySzczeg.loanCharge"), 
                I18n.getMessage("KredytySzczeg.loanAvalalaible"), 
                I18n.getMessage("KredytySzczeg.loanValidity"), 
                I18n.getMessage("KredytySzczegPanelDetails.debitLoan"), 
                "", "", ""};
        KredytSzczegTableModel model = new KredytSzczegTableModel(columnNames);
        LOG.info("createTable(): wlaczUruchomienieTranszyKredytu=" + enableTrancheRelease);
        return new LoanTable(model, false, enableTrancheRelease, enableRepayments, showDebitAccountBalance);
    }
    
    
    public LoanTable getLoanTable()
    {
        // This calls super.getTable rather than the overridden getTable, which would lead straight
        // back here. The cast relies on createTable returning a LoanTable.
        return (LoanTable) super.getTable();
    }

    @Override
    protected JPanel createFilterPanel()
    {
        return null;
    }

    
    protected LoanInfoPanel createInfoPanel()
    {
        // Returning null leaves createDetailPanel with no detail panel.
        return null;
    }
    
    @Override
    public JTable getTable()
    {
        return getLoanTable();
    }
    
    @Override
    protected AbstractLayoutPanel createDetailPanel()
    {
        return createInfoPanel();
    }
}
