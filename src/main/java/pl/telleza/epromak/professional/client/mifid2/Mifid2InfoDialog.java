/*
 * Shows an information message for the current MiFID II state with a single confirming button.
 * Pressing that button goes through Mifid2InfoOkListener to the state's positive action. The
 * message text and button label are read from properties.getCurrentState() in the constructor, so
 * a current state must be set before the dialog is built.
 */
package pl.telleza.epromak.professional.client.mifid2;

import java.awt.Component;

import javax.swing.UIManager;

import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Dialog;
import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Properties;
import pl.telleza.epromak.professional.client.gui.components.MessageDialog;
import pl.telleza.epromak.professional.client.utils.I18n;

public class Mifid2InfoDialog extends MessageDialog
{
    IMifid2Properties properties;
    IMifid2Dialog dialog;

    public Mifid2InfoDialog(IMifid2Properties properties, Component parent, IMifid2Dialog dialog)
    {
        super(parent, properties.getCurrentState().getStateMessage(), I18n.getMessage("JOptionPaneEpm.informacja"), properties.getCurrentState().getStatePositiveButtonText(),
                properties.isKidLinkActive(), properties.getKidLink(), UIManager.getIcon("OptionPane.informationIcon"));
        this.properties = properties;
        this.dialog = dialog;
    }

    @Override
    protected void installWindowListener()
    {
        getOkButton().addActionListener(new Mifid2InfoOkListener(this));
    }

    @Override
    public String getMessage() {
        // The superclass constructor receives the KID link together with the active flag. Only
        // when the link is inactive is it appended here as plain text on a new line. For example,
        // message "Read KID" with inactive link "doc.pdf" gives "Read KID\ndoc.pdf".
        StringBuilder messageBuilder = new StringBuilder(message).append("\n");
        
        if (!properties.isKidLinkActive())
            messageBuilder.append(properties.getKidLink());
        
        return messageBuilder.toString();
    }

}
