/*
 * Holds the mutable data shared by the MiFID II dialog flow. It combines the facts set once by
 * Mifid2PropertiesBuilder with the current and previous dialog state, which the flow replaces as
 * the user answers. Each accessor reads or writes one field with no check or conversion, so any
 * value, null included, is stored as given. Dialogs read their message and button labels from the
 * current state kept here, so that state must be set before a dialog is built.
 */
package pl.telleza.epromak.professional.client.mifid2;

import java.awt.Component;

import pl.telleza.epromak.epmplus.client.mifid2.dialog.IDialogMessageFactory;
import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Properties;
import pl.telleza.epromak.epmplus.client.mifid2.dialog.IRegisterOrderExecutor;
import pl.telleza.epromak.epmplus.api.dto.enums.ConfirmationKidEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.MifidClassificationEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TargetMarketEnum;
import pl.telleza.epromak.epmplus.client.mifid2.states.AbstractMifid2DialogState;

public class Mifid2PropertiesImpl implements IMifid2Properties
{
    /**
     * The builder sets this to the WindowManager main frame.
     */
    private Component component;
    /**
     * Supplies the message and button labels to the dialogs. After closing the window, the button
     * listeners call doPositiveButtonAction or doNegativeButtonAction on it.
     */
    private AbstractMifid2DialogState currentState;
    /**
     * Filled only through setPreviousState; setting the current state does not update it.
     */
    private AbstractMifid2DialogState previousState;
    
    private boolean electronicKIDAccepted = false;
    private boolean globalKIDAccepted = false;
    
    /**
     * Defaults to UNKNOWN_MARKET, the same value the builder keeps when no lookup is made.
     */
    private TargetMarketEnum targetMarket = TargetMarketEnum.UNKNOWN_MARKET;
    
    private boolean priip = false;
    /**
     * The builder sets each presence flag true exactly when the matching classification value is
     * non-null, so the flag and the value agree.
     */
    private boolean classificationRDSet = false;
    private boolean classificationKIDSet = false;
    /**
     * The builder makes this true only for http or https links when the application parameter
     * allows it. When it is false, Mifid2InfoDialog appends the link to its message as text.
     */
    private boolean kidLinkActive = false;
    /**
     * Never null when set by the builder; it may be the empty string.
     */
    private String kidLink;
    private boolean mifidConfirmWinOn;
    
    private MifidClassificationEnum mifidClassificationRD;
    private MifidClassificationEnum mifidClassificationKID;
    /**
     * Starts at NOT_APPLICABLE. The builder never sets it, so it changes only through
     * setConfirmationKid.
     */
    private ConfirmationKidEnum confirmationKid = ConfirmationKidEnum.NOT_APPLICABLE;
    
    /**
     * The builder passes in its own executor unchanged.
     */
    private IRegisterOrderExecutor registerOrderExecutor;
    /**
     * The builder fills this with a TranslatedDialogMessages over the user's translation map.
     */
    private IDialogMessageFactory dialogMessageFactory;
    /**
     * The builder copies its own flag here, which is false unless the seven-argument constructor
     * was used.
     */
    private boolean mifid2ValidationNotOptional = false;
    private boolean sellSide;
    private boolean cashMarket;

    /**
     * A Boolean field behind boolean accessors, so setMifidDefaultTargetMarket must run before
     * isMifidDefaultTargetMarket is read. The builder always sets it to false.
     */
    private Boolean mifidDefaultTargetMarket;

    private boolean protectiveOrder;
    
    private boolean mifid2ExtPkoBp;
    
    public Component getComponent()
    {
        return component;
    }
    
    public void setComponent(Component component)
    {
        this.component = component;
    }
    
    @Override
    public AbstractMifid2DialogState getCurrentState()
    {
        return currentState;
    }
    
    /**
     * Replaces only the current state. previousState keeps its old value unless the caller also
     * sets it.
     */
    @Override
    public void setCurrentState(AbstractMifid2DialogState currentState)
    {
        this.currentState = currentState;
    }
    
    @Override
    public AbstractMifid2DialogState getPreviousState()
    {
        return previousState;
    }
    
    @Override
    public void setPreviousState(AbstractMifid2DialogState previousState)
    {
        this.previousState = previousState;
    }
    
    @Override
    public boolean isElectronicKIDAccepted()
    {
        return electronicKIDAccepted;
    }
    
    @Override
    public void setIsElectronicKIDAccepted(boolean property)
    {
        electronicKIDAccepted = property;
    }
    
    @Override
    public boolean isGlobalKIDAccepted()
    {
        return globalKIDAccepted;
    }
    
    @Override
    public void setIsGlobalKIDAccepted(boolean property)
    {
        globalKIDAccepted = property;
    }

    @Override
    public boolean isPriip()
    {
        return priip;
    }

    @Override
    public void setIsPriip(boolean property)
    {
        priip = property;
    }

    @Override
    public boolean isMifidClassificationRD()
    {
        return classificationRDSet;
    }

    @Override
    public void setIsMifidClassificationRD(boolean property)
    {
        classificationRDSet = property;
    }

    @Override
    public boolean isMifidClassificationKID()
    {
        return classificationKIDSet;
    }

    @Override
    public void setIsMifidClassificationKID(boolean property)
    {
        classificationKIDSet = property;
    }

    @Override
    public boolean isKidLinkActive()
    {
        return kidLinkActive;
    }

    @Override
    public void setIsKidLinkActive(boolean property)
    {
        kidLinkActive = property;
    }

    @Override
    public String getKidLink()
    {
        return kidLink;
    }

    @Override
    public void setKidLink(String property)
    {
        kidLink = property;
    }

    @Override
    public boolean isMIFIDConfirmWinOn()
    {
        return mifidConfirmWinOn;
    }

    @Override
    public void setIsMIFIDConfirmWinOn(boolean property)
    {
        mifidConfirmWinOn = property;
    }

    @Override
    public MifidClassificationEnum getMifidClassificationRD()
    {
        return mifidClassificationRD;
    }

    @Override
    public void setMifidClassificationRD(MifidClassificationEnum property)
    {
        mifidClassificationRD = property;
    }

    @Override
    public MifidClassificationEnum getMifidClassificationKID()
    {
        return mifidClassificationKID;
    }

    @Override
    public void setMifidClassificationKID(MifidClassificationEnum property)
    {
        mifidClassificationKID = property;
    }

    @Override
    public ConfirmationKidEnum getConfirmationKid() {
        return confirmationKid;
    }

    @Override
    public void setConfirmationKid(ConfirmationKidEnum confirmationKid) {
        this.confirmationKid = confirmationKid;
    }

    @Override
    public IRegisterOrderExecutor getRegisterOrderExecutor()
    {
        return registerOrderExecutor;
    }
    
    @Override
    public void setRegisterOrderExecutor(IRegisterOrderExecutor registerOrderExecutor)
    {
        this.registerOrderExecutor = registerOrderExecutor;
    }
    
    @Override
    public IDialogMessageFactory getDialogMessageFactory()
    {
        return dialogMessageFactory;
    }
    
    @Override
    public void setDialogMessageFactory(IDialogMessageFactory dialogMessageFactory)
    {
        this.dialogMessageFactory = dialogMessageFactory;
    }

    @Override
    public boolean isMifid2ValidationNotOptional()
    {
        return mifid2ValidationNotOptional;
    }

    @Override
    public void setIsMifid2ValidationNotOptional(boolean val)
    {
        mifid2ValidationNotOptional = val;
    }

    @Override
    public boolean isSellSide()
    {
        return sellSide;
    }

    @Override
    public void setSellSide(boolean property)
    {
        sellSide = property;
    }

    @Override
    public boolean isCashMarket()
    {
        return cashMarket;
    }

    @Override
    public void setCashMarket(boolean property)
    {
        cashMarket = property;
    }

    @Override
    public boolean isMifidDefaultTargetMarket()
    {
        return mifidDefaultTargetMarket;
    }

    @Override
    public void setMifidDefaultTargetMarket(boolean property)
    {
        mifidDefaultTargetMarket = property;
    }
    
    @Override
    public boolean isMifid2ExtPkoBp()
    {
        return mifid2ExtPkoBp;
    }

    @Override
    public void setMifid2ExtPkoBp(boolean property)
    {
        this.mifid2ExtPkoBp = property;
    }

    @Override
    public TargetMarketEnum getTargetMarket()
    {
        return targetMarket;
    }

    @Override
    public void setTargetMarket(TargetMarketEnum tm)
    {
        targetMarket = tm;
    }
    
    @Override
    public boolean isProtectiveOrder()
    {
        return protectiveOrder;
    }
    
    @Override
    public void setProtectiveOrder(boolean property)
    {
        protectiveOrder = property;
    }
}
