/*
 * Controller for the loans dialog. The constructor marks the funds data as the KREDYTY category
 * and reads three feature switches once from the application parameters. createPanel builds the
 * DetailsPanel from those switches, bindListeners wires the table buttons, and loadData starts a
 * LoansTask to fill the table. The framework overrides at the end only cast their arguments and
 * forward to the typed methods, so behaviour changes belong in the typed methods.
 */
package pl.telleza.epromak.professional.client.gui.kredyty_szczegoly;

import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import javax.swing.JComponent;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.WindowController;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FundsController;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FundsData;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FundsKind;
import pl.telleza.epromak.professional.util.Logf;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;

public class LoansController extends WindowController<DetailsPanel, LoanRecord>
{
    private static final Logf LOG = new Logf(LoansController.class);
    private FundsController controller;
    private boolean enableTrancheRelease;
    private boolean enableRepayments;
    private boolean showDebitAccountBalance;
    
    
    
    
    public LoansController(FundsController controller)
    {
        // Keeps the funds controller, which the actions reach through getController, and sets the
        // category on its data.
        this.controller = controller;
        ((FundsData) controller.getData()).setCategory(FundsKind.KREDYTY);
        // The switches are captured here, so a parameter change after construction does not affect
        // this controller or the panel it creates.
        this.enableTrancheRelease = WindowManager.getInstance().context.getContext().getSystemContext().
                getParametryAplikacji().isWlaczUruchomienieTranszyKredytu();
        this.enableRepayments = WindowManager.getInstance().context.getContext().getSystemContext().
                getParametryAplikacji().isWlaczSplateKredytu();
        this.showDebitAccountBalance = WindowManager.getInstance().context.getContext().getSystemContext().
                getParametryAplikacji().isPokazSaldoKontaDebetowegoKredyt();
    }

    
    public void bindListeners(DetailsPanel panel)
    {
        // The take and repay buttons get listeners only under the same flags that createPanel
        // passed to the panel. The details and liabilities buttons are always wired.
        if (enableTrancheRelease)
        {
            ((LoanPanel) panel.getDialogPanel()).getLoanTable().getTakeButton().getButton()
                    .addActionListener(new DetailsAction(this));
        }
        
        if (enableRepayments)
        {
            ((LoanPanel) panel.getDialogPanel()).getLoanTable().getRepayButton().getButton()
                    .addActionListener(new RepayAction(this));
        }
        
        ((LoanPanel) panel.getDialogPanel()).getLoanTable().getDetailsButton().getButton()
                .addActionListener(new LoanDetailsAction(this));
        ((LoanPanel) panel.getDialogPanel()).getAdvancedLeftButton().addActionListener(new LiabilitiesAction(this));
    }

    
    public DetailsPanel createPanel(int type, Properties parameters, JComponent report)
    {
        // The panel is built with the flags captured by the constructor and the funds controller's
        // currency. Its advanced right button is then disabled, while the left one opens
        // liabilities.
        DetailsPanel panel = new DetailsPanel(enableTrancheRelease, enableRepayments, showDebitAccountBalance, 
                controller.getCurrency());
        
        ((LoanPanel) panel.getDialogPanel()).getAdvancedRightButton().setEnabled(false);
        
        return panel;
    }
    
    
    public LoanRecord newRecord()
    {
        return new LoanRecord();
    }
    
    
    public void handleEvent(DetailsPanel source, LoanRecord model)
    {
        
    }

    
    public void fetchLoans(LoanRecord model)
    {
        // Starts a LoansTask with a latch of count one. Rows reach the table through the task's
        // handleResult, not through this method.
        CountDownLatch latch = new CountDownLatch(1);
        new LoansTask(this).startAndWait(latch);
        
    }

    
    public FundsController getController()
    {
        return controller;
    }

    
    public void onClosed(LoanRecord model)
    {

    }

    /**
     * The framework hooks below only delegate to the typed methods above.
     */
    @Override
    public AbstractFormDialog newWindow(int type, Properties parameters, JComponent report)
    {
        return createPanel(type, parameters, report);
    }

    @Override
    public Object createData()
    {
        return newRecord();
    }

    @Override
    public void onEvent(AbstractFormDialog source, Object model)
    {
        handleEvent((DetailsPanel) source, (LoanRecord) model);
    }

    @Override
    public void setupView(Object panel)
    {
        bindListeners((DetailsPanel) panel);
    }

    @Override
    public void loadData(Object model)
    {
        fetchLoans((LoanRecord) model);
    }

    @Override
    public void release(Object model)
    {
        onClosed((LoanRecord) model);
    }
}
