/*
 * Callback with two exits: registerOrder receives both values the dialog collected, and abortOrder
 * receives none.
 */
package pl.telleza.epromak.epmplus.client.mifid2.dialog;

import pl.telleza.epromak.epmplus.api.dto.enums.ConfirmationKidEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TargetMarketEnum;

/**
 * What the MiFID II dialog does when it ends: send the order with the confirmation and target
 * market gathered, or abandon it.
 */
public interface IRegisterOrderExecutor {

	void registerOrder(ConfirmationKidEnum confirmationKid, TargetMarketEnum targetMarket);

	void abortOrder();
}
