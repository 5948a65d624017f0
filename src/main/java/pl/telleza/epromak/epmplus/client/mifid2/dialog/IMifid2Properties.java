/*
 * Interface of getter and setter pairs that carries everything one MiFID II check needs, so states
 * and dialogs pass one object instead of many arguments. The boolean properties are primitive, so
 * they always have a value, even when never set. Enum, string and object properties can be null.
 */
package pl.telleza.epromak.epmplus.client.mifid2.dialog;

import pl.telleza.epromak.epmplus.api.dto.enums.ConfirmationKidEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.MifidClassificationEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TargetMarketEnum;
import pl.telleza.epromak.epmplus.client.mifid2.states.AbstractMifid2DialogState;

/**
 * Inputs and running state of one MiFID II check: the client's classifications and KID consents,
 * the instrument's KID link and target market, the current and previous dialog state, and where
 * the result goes (the order executor).
 */
public interface IMifid2Properties {

	AbstractMifid2DialogState getCurrentState();

	void setCurrentState(AbstractMifid2DialogState currentState);

	/**
	 * Only one previous state is held, so this pair alone cannot step back more than once.
	 */
	AbstractMifid2DialogState getPreviousState();

	void setPreviousState(AbstractMifid2DialogState previousState);

	boolean isElectronicKIDAccepted();

	/**
	 * Boolean setters here use the setIs prefix while their getters use is, so most pairs do not
	 * follow the usual bean naming; setSellSide and the three after it are the exceptions.
	 */
	void setIsElectronicKIDAccepted(boolean property);

	boolean isGlobalKIDAccepted();

	void setIsGlobalKIDAccepted(boolean property);

	boolean isPriip();

	void setIsPriip(boolean property);

	boolean isMifidClassificationRD();

	void setIsMifidClassificationRD(boolean property);

	boolean isMifidClassificationKID();

	void setIsMifidClassificationKID(boolean property);

	boolean isKidLinkActive();

	void setIsKidLinkActive(boolean property);

	String getKidLink();

	void setKidLink(String property);

	boolean isMIFIDConfirmWinOn();

	void setIsMIFIDConfirmWinOn(boolean property);

	MifidClassificationEnum getMifidClassificationRD();

	void setMifidClassificationRD(MifidClassificationEnum property);

	MifidClassificationEnum getMifidClassificationKID();

	void setMifidClassificationKID(MifidClassificationEnum property);

	ConfirmationKidEnum getConfirmationKid();

	void setConfirmationKid(ConfirmationKidEnum confirmationKid);

	/**
	 * Receives the outcome; registerOrder takes a confirmation and a target market of the same
	 * types returned by getConfirmationKid and getTargetMarket here.
	 */
	IRegisterOrderExecutor getRegisterOrderExecutor();

	void setRegisterOrderExecutor(IRegisterOrderExecutor registerOrderExecutor);

	/**
	 * Supplies every text the dialogs show; they reach it only through this object.
	 */
	IDialogMessageFactory getDialogMessageFactory();

	void setDialogMessageFactory(IDialogMessageFactory dialogMessageFactory);

	boolean isMifid2ValidationNotOptional();

	void setIsMifid2ValidationNotOptional(boolean val);

	boolean isSellSide();

	void setSellSide(boolean property);

	boolean isCashMarket();

	void setCashMarket(boolean property);

	boolean isMifidDefaultTargetMarket();

	void setMifidDefaultTargetMarket(boolean property);

	boolean isMifid2ExtPkoBp();

	void setMifid2ExtPkoBp(boolean property);

	TargetMarketEnum getTargetMarket();

	void setTargetMarket(TargetMarketEnum tm);

	boolean isProtectiveOrder();

	void setProtectiveOrder(boolean property);
}
