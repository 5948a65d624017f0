package pl.telleza.epromak.epmplus.client.mifid2.states;

import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Dialog;
import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Properties;
import pl.telleza.epromak.epmplus.api.dto.enums.MifidClassificationEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TargetMarketEnum;

/**
 * Base of the dialog states. Each state supplies its message and button actions, and moves the
 * flow on by setting the current state on the shared properties.
 */
public abstract class AbstractMifid2DialogState {

	/*
	 * Obiekt przechowujacy informacje o ustawieniach dialogu mifid-2
	 */
	protected IMifid2Properties properties;

	public AbstractMifid2DialogState(IMifid2Properties properties) {
		this.properties = properties;
	}

	/*
	 * Metoda zwracajaca komunikat dla danego stanu
	 */
	public abstract String getStateMessage();

	/*
	 * Metoda zwracajaca teskt dla przycisku zezwolenia
	 */
	public String getStatePositiveButtonText() {
		return this.properties.getDialogMessageFactory().getMessageForYesButton();
	}

	/*
	 * Metoda zwracajaca teskt dla przycisku odmowy
	 */
	public String getStateNegativeButtonText() {
		return this.properties.getDialogMessageFactory().getMessageForNoButton();
	}

	/*
	 * Metoda wywolywana po nacisnieciu przycisku odmowy
	 */
	public abstract void doNegativeButtonAction(IMifid2Dialog customDialog, IMifid2Properties properties);

	/*
	 * Metoda wywolywana po nacisnieciu przycisku zezwolenia
	 */
	public abstract void doPositiveButtonAction(IMifid2Dialog customDialog, IMifid2Properties properties);

	/*
	 * czy wymaga weryfikacji MiFID2
	 */
	public boolean isMifid2VerificationRequired(IMifid2Properties properties) {

		// With the confirmation window off, no further state is shown, whatever the
		// classification, unless validation is not optional.
		if(!properties.isMIFIDConfirmWinOn() && !properties.isMifid2ValidationNotOptional()) {
			return false;
		}

		// Without an RD classification, verification is always required.
		if(!properties.isMifidClassificationRD()) {
			return true;
		}

		// getMifidClassificationRD must not be null here, since equals is called on it. An
		// eligible counterparty never needs verification.
		if(properties.getMifidClassificationRD().equals(MifidClassificationEnum.ELIGIBLE_COUNTERPARTY)) {
			return false;
		}

		if(properties.isMIFIDConfirmWinOn() || properties.isMifid2ValidationNotOptional()) {
			// Past the checks above, only an order outside the target market needs verification.
			if(properties.getTargetMarket() != TargetMarketEnum.TARGET_MARKET) {
				return true;
			}
		} else {
			return false;
		}

		return false;
	}
}
