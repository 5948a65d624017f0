/*
 * Adapts the MiFID II dialog interface to this client's GUI: each request goes to the matching
 * static method of Dialogs, passing this object as the handler and the properties unchanged.
 * Question requests go to showMifid2Dialog, and information requests go to showMifid2Alternative.
 */
package pl.telleza.epromak.professional.client.mifid2;

import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Dialog;
import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Properties;
import pl.telleza.epromak.professional.client.gui.components.Dialogs;

public class Mifid2DialogImpl implements IMifid2Dialog
{

    public Mifid2DialogImpl()
    {
        super();
    }
    
    @Override
    public void showMifid2QuestionDialog(IMifid2Properties properties)
    {
        Dialogs.showMifid2Dialog(this, properties);
    }

    @Override
    public void showMifid2InformationDialog(IMifid2Properties properties)
    {
        Dialogs.showMifid2Alternative(this, properties);
    }

}
