/*
 * On OK, closes the information dialog first, then runs the current state's positive action with
 * the stored handler and properties so the flow continues.
 */
package pl.telleza.epromak.professional.client.mifid2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Mifid2InfoOkListener implements ActionListener
{
    final Mifid2InfoDialog owner;

    Mifid2InfoOkListener(Mifid2InfoDialog dialog)
    {
        this.owner = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        owner.dispose();
        owner.properties.getCurrentState().doPositiveButtonAction(owner.dialog, owner.properties);
    }
}
