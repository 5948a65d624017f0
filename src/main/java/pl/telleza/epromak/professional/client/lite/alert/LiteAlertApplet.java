/*
 * Opens AlertDefinitionDialog and sends its result to the LiteAlertFrameManager singleton. For an
 * existing alert the dialog starts from the definition text the manager returns for the id; the
 * result then either updates that alert or is added as a new alert named from the definition
 * itself.
 */
package pl.telleza.epromak.professional.client.lite.alert;

import java.util.Properties;

import pl.telleza.epromak.professional.client.gui.AlertDefinitionDialog;
import pl.telleza.epromak.professional.client.gui.FrameTitleRegistry;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.lite.applets.LiteControllerApplet;
import pl.telleza.epromak.professional.common.memdb.AlertDefinition;

/**
 * Alert definition window of the Lite edition, opened by the page for a new alert or for an
 * existing one. A confirmed definition is handed to LiteAlertFrameManager.
 */
public class LiteAlertApplet {

	private final Properties initialProperties;

	private final LiteControllerApplet controller;

	public LiteAlertApplet(Properties initialProperties, LiteControllerApplet controller) {
		this.initialProperties = initialProperties;
		this.controller = controller;
	}

	/**
	 * With an alert id the alert's definition is edited; without one a new alert is defined.
	 * Cancelling the dialog changes nothing.
	 */
	public void openWindowDefineAlert(String alertId, String windowProperties) {
		LiteAlertFrameManager manager = LiteAlertFrameManager.getInstance();
		String code = null;
		if (alertId != null) {
			code = manager.getAlertDescription(alertId);
			// getAlertDescription returns "" for an unknown id; null instead makes the dialog
			// start empty and the result be added as a new alert.
			if (code.length() == 0) {
				code = null;
			}
		}
		AlertDefinitionDialog dialog = new AlertDefinitionDialog(null, code,
				new FrameTitleRegistry(WindowManager.getInstance()), null);
		dialog.setVisible(true);
		// Null means there is nothing to save, and nothing is changed.
		String result = dialog.getResult();
		if (result != null) {
			// An id whose definition was not found falls through to addAlert, so the result gets a
			// new subscription and a new id rather than updating the old one.
			if (alertId != null && code != null) {
				manager.updateAlert(alertId, result);
			} else {
				manager.addAlert(AlertDefinition.extractName(result), result, initialProperties);
			}
		}
	}
}
