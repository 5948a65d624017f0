/*
 * On the negative button, closes the question dialog first, then runs the current state's negative
 * action with the stored handler and properties so the flow continues from that state.
 */
package pl.telleza.epromak.professional.client.mifid2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Mifid2QuestionNegativeListener implements ActionListener
{
    final Mifid2QuestionDialog owner;

    Mifid2QuestionNegativeListener(Mifid2QuestionDialog dialog)
    {
        this.owner = dialog;
    }
    
    @Override
    public void actionPerformed(ActionEvent evt)
    {
        owner.dispose();
        owner.properties.getCurrentState().doNegativeButtonAction(owner.dialog, owner.properties);
    }
}
