/*
 * Ties each button or prompt constant to a message key under the customMessages.mifid2 prefix,
 * which getKey returns. The enum holds only the key, so the shown text depends on how the caller
 * resolves it.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum MifidParametrizedTranslationsEnum {
	YES_BUTTON("customMessages.mifid2.yes"),
	NO_BUTTON("customMessages.mifid2.no"),
	OK_BUTTON("customMessages.mifid2.ok"),
	PREVIOUS_BUTTON("customMessages.mifid2.previous"),
	CANCEL_BUTTON("customMessages.mifid2.cancel"),
	ABORT_BUTTON("customMessages.mifid2.abort"),
	CANNOT_SEND_NEW_ORDER("customMessages.mifid2.cannotSendNewOrder"),
	CLIENT_WILL_ACQUAINTED_WITH_KID_IN_POK("customMessages.mifid2.clientWillAcquaintedWithKIDInPOK"),
	CURRENT_VERSION_KID_FOR_SELECTED_SECURITIES("customMessages.mifid2.currentVersionKIDForSelectedSecurities"),
	KNOWLEDGE_ABOUT_ARTICLES("customMessages.mifid2.knowledgeAboutArticles"),
	SHOW_KID_WEBSITE("customMessages.mifid2.showKIDWebsite"),
	SEND_TO_ANOTHER_MARKET("customMessages.mifid2.sendToAnotherMarket"),
	NEGATIVE_MARKET_CLIENT_CONFIRMATION("customMessages.mifid2.negativeMarketClientConfirmation"),
	SEND_TO_NEGATIVE_MARKET("customMessages.mifid2.sendToNegativeMarket"),
	SEND_TO_UNKNOWN_MARKET("customMessages.mifid2.sendToUnknownMarket");
	
	String key;
	
	/**
	 * Each constant passes one key when it is declared. The keys are all distinct, so any key
	 * matches at most one constant.
	 */
	private MifidParametrizedTranslationsEnum(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
	
	
}
