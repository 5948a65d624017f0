/*
 * Collects the order's instrument data and, at build time, the user's MiFID II classifications,
 * KID consents, target market and application parameters from the WindowManager context into one
 * new Mifid2PropertiesImpl. Constructors only store the order data. createProperties does every
 * context read, calling the private helpers, so each call reflects the context at that moment.
 * createProperties also rewrites the kidLink field with the resolved link, so a second call on the
 * same builder starts from that link.
 */
package pl.telleza.epromak.professional.client.mifid2;

import java.util.List;
import java.util.Map;

import pl.telleza.epromak.epmplus.api.dto.enums.TypPWEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.AggregateDTO;
import pl.telleza.epromak.epmplus.client.mifid2.dialog.IDialogMessageFactory;
import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Properties;
import pl.telleza.epromak.epmplus.client.mifid2.dialog.IRegisterOrderExecutor;
import pl.telleza.epromak.epmplus.api.dto.enums.MifidClassificationEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TargetMarketEnum;
import pl.telleza.epromak.professional.client.gui.WindowManager;

public class Mifid2PropertiesBuilder
{
    boolean priip;
    String isinSetName;
    String kidLink;
    TypPWEnum productType;
    IRegisterOrderExecutor registerOrderExecutor;
    /**
     * Stays false unless the seven-argument constructor supplies it.
     */
    boolean mifid2ValidationNotOptional = false;
    boolean sellSide;
    /**
     * No constructor sets this, so built properties always carry false.
     */
    boolean protectiveOrder = false;
    
    public Mifid2PropertiesBuilder(
            boolean priip
            , String isinSetName
            , String kidLink
            , TypPWEnum productType
            , boolean sellSide
            , IRegisterOrderExecutor registerOrderExecutor
            )
    {
        this.priip = priip;
        this.isinSetName = isinSetName;
        this.kidLink = kidLink;
        this.productType = productType;
        this.sellSide = sellSide;
        this.registerOrderExecutor = registerOrderExecutor;        
    }
    
    public Mifid2PropertiesBuilder(
            boolean priip
            , String isinSetName
            , String kidLink
            , TypPWEnum productType
            , boolean sellSide
            , IRegisterOrderExecutor registerOrderExecutor
            , boolean mifid2ValidationNotOptional
            )
    {
        this(priip, isinSetName, kidLink, productType, sellSide, registerOrderExecutor);
        this.mifid2ValidationNotOptional = mifid2ValidationNotOptional;
    }
    
    /**
     * Returns true only when a product type is known, the client's global KID consent is Boolean
     * true, and the consent's security-type list contains productType.name(). A null flag or a
     * null list gives false. Client consents are read without a null check, so createProperties
     * calls this only after hasClientConsents.
     */
    private boolean isGlobalKIDForSecurityType()
    {
        if (productType == null || WindowManager.getInstance().context.getContext().getUserContext().getClientConsents().getGlobalKID() == null
                || !WindowManager.getInstance().context.getContext().getUserContext().getClientConsents().getGlobalKID())
            return false;
        
        if (WindowManager.getInstance().context.getContext().getUserContext().getClientConsents().getGlobalKIDSecurityTypes() == null)
            return false;
        
        return WindowManager.getInstance().context.getContext().getUserContext().getClientConsents().getGlobalKIDSecurityTypes()
            .indexOf(productType.name()) != -1;
    }

    /**
     * Returns the class of the first target-market aggregate of the selected account whose ISIN
     * set name equals isinSetName, mapped to the TargetMarketEnum constant of the same name. With
     * no match, a null list or an empty list it returns UNKNOWN_MARKET. valueOf throws if the two
     * enums do not share that constant name.
     */
    private TargetMarketEnum resolveTargetMarket()
    {
        List<AggregateDTO> targetMarket = WindowManager.getInstance().context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getTargetMarket();
        
        if (targetMarket != null && !targetMarket.isEmpty())
        {
            for (AggregateDTO aggregate : targetMarket)
            {
                if (aggregate.getIsinSetName().equals(isinSetName))
                {
                    return TargetMarketEnum.valueOf(aggregate.getMifidIsinSetClass().name());
                }
            }
        }
        
        return TargetMarketEnum.UNKNOWN_MARKET;
    }

    private boolean hasClientConsents()
    {
        return WindowManager.getInstance().context.getContext().getUserContext().getClientConsents() != null;
    }
    
    /**
     * Returns a new object on each call. Neither the current nor the previous dialog state is set
     * here, so the flow must assign a state before any dialog is shown.
     */
    public IMifid2Properties createProperties()
    {
        boolean classificationRDSet = WindowManager.getInstance().context.getContext().getUserContext().getMifidRating().getMifidClassificationRD() != null;
        MifidClassificationEnum mifidClassificationRD = null;
        
        if (classificationRDSet)
        {
             // The RD classification is converted to MifidClassificationEnum by constant name. A
             // null source leaves the flag false and the value null.
             mifidClassificationRD = MifidClassificationEnum
                    .valueOf(WindowManager.getInstance().context.getContext().getUserContext().getMifidRating().getMifidClassificationRD().name());
        }
        
        boolean classificationKIDSet = WindowManager.getInstance().context.getContext().getUserContext().getMifidRating().getMifidClassificationKID() != null;
        MifidClassificationEnum mifidClassificationKID = null;
        
        if (classificationKIDSet)
        {
            mifidClassificationKID = MifidClassificationEnum
                    .valueOf(WindowManager.getInstance().context.getContext().getUserContext().getMifidRating().getMifidClassificationKID().name());
        }
        
        boolean mifidConfirmWinOn = WindowManager.getInstance().context.getContext().getSystemContext().getParametryAplikacji().isMifidConfirmWinOn();
        boolean kidLinkActive;
        String linkKID = WindowManager.getInstance().context.getContext().getSystemContext().getParametryAplikacji().getPriipDefaultKidRefer();
        
        boolean globalKIDAccepted = false;
        boolean electronicKIDAccepted = false;
        
        TargetMarketEnum targetMarket = TargetMarketEnum.UNKNOWN_MARKET;
        
        // A null product type counts as not cash market.
        boolean cashMarket = productType != null ? productType.czyRynekKasowy() : false;
        
        // Short-circuits to false when RD is unset, so equals is never called on null.
        boolean isEligibleCounterparty = classificationRDSet
                ? mifidClassificationRD.equals(MifidClassificationEnum.ELIGIBLE_COUNTERPARTY) : false;
        
        // Eligible counterparties, and sells on the cash market, are treated as inside the target
        // market without a lookup. For example, a sell of a product whose czyRynekKasowy() is true
        // gives TARGET_MARKET even with no ISIN set name.
        if (isEligibleCounterparty || (cashMarket && sellSide))
        {
            targetMarket = TargetMarketEnum.TARGET_MARKET;
        }
        else
        {
            boolean isTargetMarketNotNullInAggregate = WindowManager.getInstance().context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku()
                    .getTargetMarket() != null;
            boolean isIsinSetName = isinSetName != null;
            
            // The lookup needs the account's target-market list, the ISIN set name and an RD
            // classification. If any of these is missing, the market stays UNKNOWN_MARKET.
            if (isTargetMarketNotNullInAggregate && isIsinSetName && classificationRDSet)
            {
                targetMarket = resolveTargetMarket();
            }
        }

        // the instrument's own KID link wins over the application default
        kidLink = kidLink == null || kidLink.isEmpty() ? linkKID : kidLink;
        // From here kidLink is never null: an empty instrument link takes the default, and a null
        // default becomes the empty string.
        kidLink = kidLink != null ? kidLink : "";
        
        kidLinkActive = kidLink.toLowerCase().startsWith("http://") || kidLink.toLowerCase().startsWith("https://") ?
                WindowManager.getInstance().context.getContext().getSystemContext().getParametryAplikacji().isKidLinkActive() : false;
        
        // Without client consents, both KID acceptance flags stay false.
        if (hasClientConsents())
        {
            globalKIDAccepted = isGlobalKIDForSecurityType();
                
            // A null electronic KID consent counts as not accepted.
            electronicKIDAccepted = WindowManager.getInstance().context.getContext().getUserContext().getClientConsents().getElectronicKID() != null &&
                    WindowManager.getInstance().context.getContext().getUserContext().getClientConsents().getElectronicKID();
        }
        
        // The raw map is handed to TranslatedDialogMessages, which looks up its values by
        // MifidParametrizedTranslationsEnum constants.
        Map translations = WindowManager.getInstance().context.getContext().getUserContext().getMifidParametrizedTranslations();
        IDialogMessageFactory dialogMessageFactory = new TranslatedDialogMessages(translations);
        
        Mifid2PropertiesImpl properties = new Mifid2PropertiesImpl();
        properties.setComponent(WindowManager.getInstance().getMainFrame());
        properties.setRegisterOrderExecutor(registerOrderExecutor);
        properties.setDialogMessageFactory(dialogMessageFactory);
        properties.setIsElectronicKIDAccepted(electronicKIDAccepted);
        properties.setIsGlobalKIDAccepted(globalKIDAccepted);
        properties.setTargetMarket(targetMarket);
        properties.setIsPriip(priip);
        properties.setIsMifidClassificationRD(classificationRDSet);
        properties.setMifidClassificationRD(mifidClassificationRD);
        properties.setIsMifidClassificationKID(classificationKIDSet);
        properties.setMifidClassificationKID(mifidClassificationKID);
        properties.setIsKidLinkActive(kidLinkActive);
        properties.setKidLink(kidLink);
        properties.setIsMIFIDConfirmWinOn(mifidConfirmWinOn);
        properties.setIsMifid2ValidationNotOptional(mifid2ValidationNotOptional);
        properties.setSellSide(sellSide);
        properties.setCashMarket(cashMarket);
        properties.setMifidDefaultTargetMarket(false);
        properties.setProtectiveOrder(protectiveOrder);
        properties.setMifid2ExtPkoBp(WindowManager.getInstance().context.getContext().getSystemContext().getParametryAplikacji().isMifid2ExtPkoBp());
        
        return properties;
    }
}
