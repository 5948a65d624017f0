/*
 * Handles the asynchronous reply to an order attributes request. A successful result is cast to
 * the order list DTO, and its list of attributes decides which dialog opens. A failure shows a
 * localized error message over the main frame.
 */
package pl.telleza.epromak.professional.client.zlecenia;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecAtrybutyDyspDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecListDTO;
import pl.telleza.epromak.professional.client.gui.CancelledOrdersDialog;
import pl.telleza.epromak.professional.client.gui.OrderConfirmationDialog;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.utils.I18n;

class OrderAttributesCallback implements AsyncCallback
{
    final CancelOrdersThread owner;

    OrderAttributesCallback(CancelOrdersThread thread)
    {
        this.owner = thread;
    }

    public void showAttributes(PotwDyspZlecListDTO dto)
    {
        List attrs = dto.getAtrybutyDyspozycji();
        // Exactly one attribute opens the confirmation dialog for that entry. A null, empty or
        // longer list goes to the cancelled-orders dialog, which receives the list as it is.
        if ((attrs == null) || (attrs.size() != 1))
            new CancelledOrdersDialog(attrs);
        else
            new OrderConfirmationDialog((PotwDyspZlecAtrybutyDyspDTO)attrs.get(0));
    }

    public void onFailure(Throwable throwable)
    {
        Dialogs.showMessage(WindowManager.getInstance().getMainFrame(), I18n.getMessage("ZleceniaPopupMenu.error"), I18n.getMessage("ZleceniaPopupMenu.errorTitle"), 0);
    }

    @Override
    public void onSuccess(Object object)
    {
        showAttributes((PotwDyspZlecListDTO)object);
    }
}
