/*
 * Asks a yes/no question for the current MiFID II state. The message and both button labels come
 * from the state held in properties, so that state must be set before construction. Each button
 * has a listener that closes the dialog and then runs the state's positive or negative action,
 * which drives the next step of the flow.
 */
package pl.telleza.epromak.professional.client.mifid2;

import java.awt.Component;

import javax.swing.UIManager;

import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Dialog;
import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Properties;
import pl.telleza.epromak.professional.client.gui.components.QuestionDialog;
import pl.telleza.epromak.professional.client.utils.I18n;

public class Mifid2QuestionDialog extends QuestionDialog
{
    /**
     * Package-private so that both button listeners can read them.
     */
    IMifid2Properties properties;
    IMifid2Dialog dialog;

    public Mifid2QuestionDialog(IMifid2Properties properties, Component parent, IMifid2Dialog dialog)
    {
        super(properties.getCurrentState().getStateMessage(), parent, 
                I18n.getMessage("EpmZlecenieController.potwTitle"), properties.getCurrentState().getStatePositiveButtonText(), properties.getCurrentState().getStateNegativeButtonText(), 
                false, UIManager.getIcon("OptionPane.questionIcon"));
        
        this.properties = properties;
        this.dialog = dialog;
    }

    @Override
    protected void initDecoration()
    {
        getNoButton().addActionListener(new Mifid2QuestionNegativeListener(this));
    }

    @Override
    protected void installWindowListener()
    {
        getOkButton().addActionListener(new Mifid2QuestionPositiveListener(this));
    }
}
