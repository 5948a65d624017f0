/*
 * Receives a security's data, with its precisions, for a newly chosen security item. On a non-null
 * result it updates the controller's currency, selected paper, price labels, portfolio selection
 * and OTP state on the calling thread. It then queues WalorUiUpdater for the widgets. A null
 * result changes nothing, and a failure is only logged.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import com.google.gwt.user.client.rpc.AsyncCallback;

import javax.swing.SwingUtilities;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.PapierZDokladnosciamiDTO;
import pl.telleza.epromak.professional.client.gui.PasswordEntry;
import pl.telleza.epromak.professional.client.utils.PricePointUtils;

class WalorDataCallback implements AsyncCallback {
    final PasswordEntry oldItem;
    final PasswordEntry newItem;
    final OrderEntryController controller;

    WalorDataCallback(OrderEntryController controller, PasswordEntry oldItem, PasswordEntry newItem) {
        this.controller = controller;
        this.oldItem = oldItem;
        this.newItem = newItem;
    }

    public void onWalorLoaded(PapierZDokladnosciamiDTO aRowItem) {
        final PapierZDokladnosciamiDTO dto = aRowItem;
        if (dto != null) {
            controller.currency = aRowItem.getWalor().getWaluta();
            controller.selectedPaper = dto;
            controller.updatePriceLabels(PricePointUtils.displayUnit(controller.selectedPaper.getWalor().getTypPW(), controller.selectedPaper.getWalor().getWaluta()));
            // oldItem is passed here, not newItem. WalorUiUpdater sets newItem on the security
            // combo later.
            controller.updatePortfolioSelection(oldItem);
            controller.updateOtpState(controller.view.getBuyRadio().isSelected());
            SwingUtilities.invokeLater(new WalorUiUpdater(this, dto, aRowItem));
        }
    }

    public void onFailure(Throwable t) {
        OrderEntryController.LOG.error("Blad pobierania danych waloru", t); //$NON-NLS-1$
    }

    @Override
    public void onSuccess(Object o) {
        onWalorLoaded((PapierZDokladnosciamiDTO) o);
    }
}
