/*
 * Fetches the user's loans asynchronously through stanServiceFacade.kredyty. The result arrives in
 * handleResult, which casts it to UmowyKredytoweDTO and hands it to showLoans to refill the table
 * in the controller's window.
 */
package pl.telleza.epromak.professional.client.gui.kredyty_szczegoly;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.Component;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.UmowyKredytoweDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncTask;
import pl.telleza.epromak.professional.client.utils.ComponentBlocker;

class LoansTask extends AsyncTask
{
    final LoansController controller;
    
    
    LoansTask(LoansController controller)
    {
        super();
        this.controller = controller;
    }

    
    @Override
    protected void callService(AsyncCallback callback)
    {
        ServiceLocator.stanServiceFacade.kredyty(callback);
    }
    
    
    protected void showLoans(UmowyKredytoweDTO umowyKredytoweDTO)
    {
        KredytSzczegTableModel model = (KredytSzczegTableModel) ((LoanPanel) controller.window.getDialogPanel())
                .getLoanTable().getTableModel();
        List requestList = umowyKredytoweDTO.getUmowy();
        // Rows are cleared before adding, so a reload replaces the rows instead of appending to
        // them. The table is then sized to the window, taking the header panel's height into
        // account.
        model.clearRows();
        model.addRows(requestList);
        ((LoanPanel) controller.window.getDialogPanel()).getLoanTable()
                .fitComponentSize(controller.window, ((LoanPanel) controller.window.getDialogPanel())
                        .getHeaderPanel().getPreferredSize().getHeight());

        // With zero contracts the panel switches to showing only the table; with one or more, it
        // switches mode with true and a null argument.
        if (umowyKredytoweDTO.getUmowy().size() == 0)
        {
            ((LoanPanel) controller.window.getDialogPanel()).showTableOnlyLater(controller.window);
        }
        else
        {
            ((LoanPanel) controller.window.getDialogPanel()).switchModeLater(true, null);
        }
    }
    
    @Override
    protected Component getParentComponent()
    {
        // Besides returning the parent, this removes the window's blockers and unblocks the
        // dialog, so every call has that side effect.
        ComponentBlocker.removeBlockers(controller.window.getLayeredPane());
        ComponentBlocker.unblockDialog(controller.window);
        return controller.window.getParent();
    }

    
    @Override
    protected void handleResult(Object result)
    {
        showLoans((UmowyKredytoweDTO) result);
    }
}
