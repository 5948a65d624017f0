/*
 * Question state where No leads to CannotSendNewOrderState with this state kept as previous. Yes
 * branches on whether the electronic KID was accepted.
 */
package pl.telleza.epromak.epmplus.client.mifid2.states;

import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Dialog;
import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Properties;

public class KnowledgeAboutArticlesState extends AbstractMifid2DialogState {

	public KnowledgeAboutArticlesState(IMifid2Properties properties) {
		super(properties);
	}

	@Override
	public String getStateMessage() {
		return this.properties.getDialogMessageFactory().getKnowledgeAboutArticlesStateMessage();
	}

	@Override
	public void doNegativeButtonAction(IMifid2Dialog customDialog, IMifid2Properties properties) {
		properties.setPreviousState(this);
		properties.setCurrentState(new CannotSendNewOrderState(properties));
		customDialog.showMifid2QuestionDialog(properties);
	}

	@Override
	public void doPositiveButtonAction(IMifid2Dialog customDialog, IMifid2Properties properties) {
		// An accepted electronic KID leads to ShowKIDWebsiteState, which is shown with the
		// information dialog rather than the question dialog. Otherwise
		// ClientWillAcquaintedWithKIDInPOKState is asked next.
		if(properties.isElectronicKIDAccepted()) {
			properties.setCurrentState(new ShowKIDWebsiteState(properties));
			customDialog.showMifid2InformationDialog(properties);
		} else {
			properties.setCurrentState(new ClientWillAcquaintedWithKIDInPOKState(properties));
			customDialog.showMifid2QuestionDialog(properties);
		}
	}
}
