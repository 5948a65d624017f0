/*
 * Bridges the confirmation dialog to the controller. Confirming stores the chosen confirmation and
 * target market on the controller's order and registers it; aborting resets the controller.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import pl.telleza.epromak.epmplus.client.mifid2.dialog.IRegisterOrderExecutor;
import pl.telleza.epromak.epmplus.api.dto.enums.ConfirmationKidEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TargetMarketEnum;

class OrderRegistrationExecutor implements IRegisterOrderExecutor {
    final OrderEntryController owner;

    OrderRegistrationExecutor(final OrderEntryController owner) {
        this.owner = owner;
    }

    @Override
    public void registerOrder(final ConfirmationKidEnum cke, final TargetMarketEnum tme) {
        // Each value is converted by parsing its symbol into the enum the order accepts.
        owner.orderDto.setConfirmationKid(
                pl.telleza.epromak.epmplus.api.dto.enums.ConfirmationKidEnum.parse(cke.getSymbol()));
        owner.orderDto.setTargetMarket(
                pl.telleza.epromak.epmplus.api.dto.enums.TargetMarketEnum.parse(tme.getSymbol()));
        owner.registerNewOrder();
    }

    @Override
    public void abortOrder() {
        owner.reset();
    }
}
