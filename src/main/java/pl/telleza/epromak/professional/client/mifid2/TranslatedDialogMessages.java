/*
 * Supplies the MiFID II dialog texts and button labels by looking each one up in a map keyed by
 * MifidParametrizedTranslationsEnum constants, which Mifid2PropertiesBuilder takes from the user
 * context. Every getter casts the stored value to String, so the map values must be strings, and a
 * missing key gives null. The map reference is kept as passed, so later changes to it show up
 * here.
 */
package pl.telleza.epromak.professional.client.mifid2;

import java.util.Map;

import pl.telleza.epromak.epmplus.api.dto.enums.MifidParametrizedTranslationsEnum;
import pl.telleza.epromak.epmplus.client.mifid2.dialog.IDialogMessageFactory;

public class TranslatedDialogMessages implements IDialogMessageFactory
{
    /**
     * Keys must be the enum constants themselves, since each lookup passes a constant. A map keyed
     * by strings such as "YES_BUTTON" would return null from every getter.
     */
    private Map translations;
    
    /**
     * The map is neither copied nor checked; with a null map, each getter throws
     * NullPointerException.
     */
    public TranslatedDialogMessages(Map translations)
    {
        this.translations = translations;
    }

    @Override
    public String getCannotSendNewOrderStateMessage()
    {
        return (String) translations.get(MifidParametrizedTranslationsEnum.CANNOT_SEND_NEW_ORDER);
    }

    @Override
    public String getClientWillAcquaintedWithKIDInPOKStateMessage()
    {
        return (String) translations.get(MifidParametrizedTranslationsEnum.CLIENT_WILL_ACQUAINTED_WITH_KID_IN_POK);
    }

    @Override
    public String getCurrentVersionKIDForSelectedSecuritiesStateMessage()
    {
        return (String) translations.get(MifidParametrizedTranslationsEnum.CURRENT_VERSION_KID_FOR_SELECTED_SECURITIES);
    }

    @Override
    public String getKnowledgeAboutArticlesStateMessage()
    {
        return (String) translations.get(MifidParametrizedTranslationsEnum.KNOWLEDGE_ABOUT_ARTICLES);
    }

    @Override
    public String getSendToAnotherMarketStateMessage()
    {
        return (String) translations.get(MifidParametrizedTranslationsEnum.SEND_TO_ANOTHER_MARKET);
    }

    @Override
    public String getShowKIDWebsiteStateMessage()
    {
        return (String) translations.get(MifidParametrizedTranslationsEnum.SHOW_KID_WEBSITE);
    }

    @Override
    public String getSendToUnknownMarketStateMessage()
    {
        return (String) translations.get(MifidParametrizedTranslationsEnum.SEND_TO_UNKNOWN_MARKET);
    }

    @Override
    public String getSendToNegativeMarketStateMessage()
    {
        return (String) translations.get(MifidParametrizedTranslationsEnum.SEND_TO_NEGATIVE_MARKET);
    }

    @Override
    public String getNegativeMarketClientConfirmationStateMessage()
    {
        return (String) translations.get(MifidParametrizedTranslationsEnum.NEGATIVE_MARKET_CLIENT_CONFIRMATION);
    }

    /**
     * Button labels are looked up the same way as state messages. The yes, no, OK, previous,
     * cancel and abort keys must be present, or their getters return null.
     */
    @Override
    public String getMessageForYesButton()
    {
        return (String) translations.get(MifidParametrizedTranslationsEnum.YES_BUTTON);
    }

    @Override
    public String getMessageForNoButton()
    {
        return (String) translations.get(MifidParametrizedTranslationsEnum.NO_BUTTON);
    }

    @Override
    public String getMessageForOkButton()
    {
        return (String) translations.get(MifidParametrizedTranslationsEnum.OK_BUTTON);
    }

    @Override
    public String getMessageForPreviousButton()
    {
        return (String) translations.get(MifidParametrizedTranslationsEnum.PREVIOUS_BUTTON);
    }
    
    @Override
    public String getMessageForCancelButton() {
        return (String) translations.get(MifidParametrizedTranslationsEnum.CANCEL_BUTTON);
    }

    @Override
    public String getMessageForAbortButton() {
        return (String) translations.get(MifidParametrizedTranslationsEnum.ABORT_BUTTON);
    }
}
