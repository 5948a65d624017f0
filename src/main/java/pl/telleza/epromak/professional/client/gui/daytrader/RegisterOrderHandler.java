/*
 * Takes the result of the order registration step for the presenter. registerOrder writes the
 * confirmation and target market into the presenter's order draft and then sends the order, while
 * abortOrder only re-enables the trade buttons.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

import pl.telleza.epromak.epmplus.client.mifid2.dialog.IRegisterOrderExecutor;
import pl.telleza.epromak.epmplus.api.dto.enums.ConfirmationKidEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TargetMarketEnum;

class RegisterOrderHandler implements IRegisterOrderExecutor {
    final DayTraderPresenter dialog;
    
    RegisterOrderHandler(DayTraderPresenter dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void registerOrder(ConfirmationKidEnum cke,
            TargetMarketEnum targetMarket) {
        // A null cke or targetMarket throws here, before sendOrder, so nothing is sent.
        dialog.orderDraft.setConfirmationKid(pl.telleza.epromak.epmplus.api.dto.enums.ConfirmationKidEnum.parse(cke.getSymbol()));
        dialog.orderDraft.setTargetMarket(pl.telleza.epromak.epmplus.api.dto.enums.TargetMarketEnum.valueOf(targetMarket.name()));
        dialog.sendOrder();
    }
    
    /**
     * Aborting sends nothing and gives the order buttons back, as a finished registration does.
     */
    @Override
    public void abortOrder() {
        dialog.view.setTradeEnabled(true);
        dialog.view.setBuySellEnabled(dialog.sellAllowed);
    }
}
