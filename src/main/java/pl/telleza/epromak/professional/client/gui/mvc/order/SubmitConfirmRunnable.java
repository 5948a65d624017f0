/*
 * Finishes a successful submit on the event thread. It opens a confirmation dialog for the
 * returned DTO when the selected account's getPotwPoWyslaniuDysp setting is true. It then resets
 * the controller to a new order DTO that carries the submitted id and re-enables the submit
 * button.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspModZlecDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZlecenieDyspozycjaDTO;
import pl.telleza.epromak.professional.client.gui.OrderConfirmationDialog;

class SubmitConfirmRunnable implements Runnable {
    final PotwDyspModZlecDTO dto;
    final OrderSubmitCallback parent;

    SubmitConfirmRunnable(OrderSubmitCallback parent, PotwDyspModZlecDTO dto) {
        this.parent = parent;
        this.dto = dto;
    }

    @Override
    public void run() {
        if (parent.controller.context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getPersonalizacjaRachunkuDTO()
                .getUstawieniaPotwierdzen().getPotwPoWyslaniuDysp()) {
            new OrderConfirmationDialog(dto);
        }
        parent.controller.orderDto = new ZlecenieDyspozycjaDTO();
        parent.controller.orderDto.setIdZlecenia(parent.id);
        parent.controller.view.getSubmitButton().setEnabled(true);
    }
}
