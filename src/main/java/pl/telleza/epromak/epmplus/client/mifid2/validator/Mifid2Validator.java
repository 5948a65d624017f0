/*
 * Decides whether the order described by the properties object can be registered at once or needs
 * a question dialog first. validate always sets the KID confirmation value first. It then either
 * calls the order executor's registerOrder with that value and the target market, or stores a
 * starting state in the properties and opens the dialog on them. The checks run in a fixed order:
 * exemptions, then PRIIP (KID) verification, then MiFID II target-market verification.
 */
package pl.telleza.epromak.epmplus.client.mifid2.validator;

import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Dialog;
import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Properties;
import pl.telleza.epromak.epmplus.api.dto.enums.ConfirmationKidEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.MifidClassificationEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TargetMarketEnum;
import pl.telleza.epromak.epmplus.client.mifid2.states.CurrentVersionKIDForSelectedSecurityState;
import pl.telleza.epromak.epmplus.client.mifid2.utils.MifidStateUtil;

public class Mifid2Validator {
	
	private IMifid2Properties properties;
	private IMifid2Dialog dialog;
	
	public Mifid2Validator(IMifid2Properties properties, IMifid2Dialog dialog) {
		this.properties = properties;
		this.dialog = dialog;
	}

	public void validate() {
		// Exempt cases skip every question with confirmation NOT_APPLICABLE: an eligible
		// counterparty, a cash-market sell, a cash-market protective order, or a default target
		// market.
		if (isEligibleCounterparty() || (properties.isCashMarket() && properties.isSellSide()) || (properties.isProtectiveOrder() && properties.isCashMarket()) || properties.isMifidDefaultTargetMarket()) {
			properties.setConfirmationKid(ConfirmationKidEnum.NOT_APPLICABLE);
			properties.getRegisterOrderExecutor().registerOrder(properties.getConfirmationKid(), properties.getTargetMarket());
		} else {
			// GLOBAL_AGREEMENT needs a retail KID classification, a PRIIP instrument and accepted
			// global KID consent; in exactly that case isPriipVerificationRequired is false, so
			// the KID question is skipped.
			properties.setConfirmationKid(isRetailKIDClassification() && properties.isPriip() && properties.isGlobalKIDAccepted() ? ConfirmationKidEnum.GLOBAL_AGREEMENT : ConfirmationKidEnum.NOT_APPLICABLE);
			// The PRIIP check is tried before the target-market check, so an order that needs both
			// starts the dialog in the KID state.
			if (isPriipVerificationRequired()) {
				properties.setCurrentState(new CurrentVersionKIDForSelectedSecurityState(properties));
				dialog.showMifid2QuestionDialog(properties);
			} else if (isMifid2VerificationRequired()) {
				properties.setCurrentState(MifidStateUtil.getProperNonTargetMarketState(properties));
				dialog.showMifid2QuestionDialog(properties);
			} else {
				properties.getRegisterOrderExecutor().registerOrder(properties.getConfirmationKid(), properties.getTargetMarket());
			}
		}
	}

	private boolean isRetailKIDClassification() {
		return properties.isMifidClassificationKID() && properties.getMifidClassificationKID() == MifidClassificationEnum.RETAIL;
	}

	/**
	 * Each getter is read only after its matching is... flag; the RD classification must be
	 * eligible counterparty, and the KID classification eligible counterparty or professional.
	 */
	private boolean isEligibleCounterparty() {
		return properties.isMifidClassificationRD() && (properties.getMifidClassificationRD().equals(MifidClassificationEnum.ELIGIBLE_COUNTERPARTY)
				&& properties.isMifidClassificationKID()
				&& (properties.getMifidClassificationKID().equals(MifidClassificationEnum.ELIGIBLE_COUNTERPARTY)
						|| properties.getMifidClassificationKID().equals(MifidClassificationEnum.PROFESSIONAL)));
	}

	private boolean isPriipVerificationRequired() {
		// A missing KID classification counts like retail, so a PRIIP without global acceptance
		// still needs verification.
		return (!properties.isMifidClassificationKID() || isRetailKIDClassification()) && properties.isPriip() && !properties.isGlobalKIDAccepted();
	}

	private boolean isMifid2VerificationRequired() {
		// Evaluated in order: window off (unless validation is not optional) means no, no RD
		// classification means yes, eligible counterparty means no. Otherwise verification is
		// needed only outside TARGET_MARKET.
		if (!properties.isMIFIDConfirmWinOn() && !properties.isMifid2ValidationNotOptional()) {
			return false;
		}

		if (!properties.isMifidClassificationRD()) {
			return true;
		}

		if (properties.getMifidClassificationRD().equals(MifidClassificationEnum.ELIGIBLE_COUNTERPARTY)) {
			return false;
		}

		if (!(properties.isMIFIDConfirmWinOn() || properties.isMifid2ValidationNotOptional())) {
			return false;
		}

		// Example: RD classification RETAIL with OUTSIDE_TARGET_MARKET returns true, while with
		// TARGET_MARKET it returns false.
		if (properties.getTargetMarket() != TargetMarketEnum.TARGET_MARKET) {
			return true;
		}

		return false;
	}
}
