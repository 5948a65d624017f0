/*
 * Non-resizable dialog hosting a LoanPanel built from three feature flags and a currency, and
 * sized from the same flags. Its framework hooks cast their argument to LoanRecord and forward to
 * onLoad, fillRecord and onSave, of which only fillRecord does any work.
 */
package pl.telleza.epromak.professional.client.gui.kredyty_szczegoly;

import java.awt.Dimension;

import javax.swing.JPanel;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.UmowaKredytowaDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.util.Logf;

public class DetailsPanel extends AbstractFormDialog<LoanRecord>
{
    private static Logf LOG = new Logf(DetailsPanel.class);
    private boolean enableTrancheRelease;
    private boolean enableRepayments;
    private boolean showDebitAccountBalance;
    private String currency;
    /**
     * These are static and non-final, so every instance shares them; getDialogSize starts from
     * width, so changing it resizes every dialog opened afterwards.
     */
    protected static int height = 100;
    protected static int width = 1098;
    
    
    public DetailsPanel(boolean enableTrancheRelease, boolean enableRepayments, boolean showDebitAccountBalance, 
            String currency)
    {
        resizable = false;
        this.enableTrancheRelease = enableTrancheRelease;
        this.enableRepayments = enableRepayments;
        this.showDebitAccountBalance = showDebitAccountBalance;
        this.currency = currency;
        // The flags are stored first because createLoanPanel and getDialogSize read them.
        initialize(I18n.getMessage("KredytySzczegView.title"));
    }

    
    @Override
    protected Dimension getDialogSize()
    {
        // Width shrinks for each hidden feature, while height stays 100. With all three flags
        // false it is 1098 - 150 - 18 - 18 = 912.
        int dialogWidth = width;
        
        if (!showDebitAccountBalance)
        {
            dialogWidth -= 150;
        }
        
        if (!enableTrancheRelease)
        {
            dialogWidth -= 18;
        }
        
        if (!enableRepayments)
        {
            dialogWidth -= 18;
        }
        
        return new Dimension(dialogWidth, height);
    }
    
    
    protected LoanPanel createLoanPanel()
    {
        return new LoanPanel(enableTrancheRelease, enableRepayments, showDebitAccountBalance, currency);
    }
    
    
    public void onLoad(LoanRecord model)
    {
        
    }

    
    public void fillRecord(LoanRecord model)
    {
        // This is the only place that sets the record's loan, which LoanDetailsAction later reads
        // back. The cast expects the LoanPanel returned by createDialogPanel.
        model.setLoan((UmowaKredytowaDTO) ((LoanPanel) getDialogPanel()).getLoanTable().getSelectedObject());
    }
    
    
    public void onSave(LoanRecord model)
    {
        
    }

    
    @Override
    public void loadData(Object data)
    {
        onLoad((LoanRecord) data);
    }

    
    @Override
    protected JPanel createDialogPanel()
    {
        return createLoanPanel();
    }

    
    @Override
    public void endAction(Object data)
    {
        onSave((LoanRecord) data);
    }

    
    @Override
    public void beginAction(Object data)
    {
        fillRecord((LoanRecord) data);
    }
}
