/*
 * Applies a modified order entirely on the event thread. It stores the order DTO and security on
 * the controller, applies decimal precision, selects the order's exchange, and then fills the view
 * using the exchange scope of the security.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import pl.telleza.epromak.epmplus.api.dto.impl.dyspozycje.zlecenie.ZlecenieDyspozycjaZWaloremDTO;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

class OrderModifyRunnable implements Runnable {
    final ZlecenieDyspozycjaZWaloremDTO dto;
    final OrderModifyCallback parent;

    OrderModifyRunnable(OrderModifyCallback parent, ZlecenieDyspozycjaZWaloremDTO dto) {
        this.parent = parent;
        this.dto = dto;
    }

    @Override
    public void run() {
        parent.controller.currencyInitialized = true;
        parent.controller.orderDto = dto.getZlecenieDyspozycjaDTO();
        parent.controller.selectedPaper = dto.getWalorDTO();
        parent.controller.applyDecimalPrecision();
        // The exchange is selected before applyOrderToView runs, the same order the load path
        // uses.
        parent.controller.view.getExchangeCombo().setSelectedItem(StockExchangeUtils.createExchangeDto(dto.getZlecenieDyspozycjaDTO().getGielda()));
        parent.controller.applyOrderToView(parent.controller.orderDto,
                StockExchangeUtils.getRnzScope(parent.controller.selectedPaper.getWalor().getGielda()));
    }
}
