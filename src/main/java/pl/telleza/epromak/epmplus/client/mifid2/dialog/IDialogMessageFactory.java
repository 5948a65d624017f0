/*
 * Interface with no logic: each getter returns one finished text, so dialog code asks for a text
 * by state or by button instead of holding literals.
 */
package pl.telleza.epromak.epmplus.client.mifid2.dialog;

/**
 * Texts of the MiFID II dialog: one message per state and the button labels.
 */
public interface IDialogMessageFactory {

	String getCannotSendNewOrderStateMessage();

	String getClientWillAcquaintedWithKIDInPOKStateMessage();

	String getCurrentVersionKIDForSelectedSecuritiesStateMessage();

	String getKnowledgeAboutArticlesStateMessage();

	String getSendToAnotherMarketStateMessage();

	String getShowKIDWebsiteStateMessage();

	String getSendToUnknownMarketStateMessage();

	String getSendToNegativeMarketStateMessage();

	String getNegativeMarketClientConfirmationStateMessage();

	/**
	 * Button labels are separate from state messages, so a dialog can pair any state message with
	 * any set of buttons.
	 */
	String getMessageForYesButton();

	String getMessageForNoButton();

	String getMessageForOkButton();

	String getMessageForPreviousButton();

	String getMessageForCancelButton();

	String getMessageForAbortButton();
}
