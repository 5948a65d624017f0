/*
 * Both methods take the whole property set, so a dialog reads the state, its texts and the
 * executor from one object.
 */
package pl.telleza.epromak.epmplus.client.mifid2.dialog;

/**
 * Shows the dialog of the current MiFID II state (properties.getCurrentState()).
 */
public interface IMifid2Dialog {

	void showMifid2QuestionDialog(IMifid2Properties properties);

	void showMifid2InformationDialog(IMifid2Properties properties);
}
