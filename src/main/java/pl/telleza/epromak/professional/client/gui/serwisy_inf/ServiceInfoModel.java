/*
 * Holds the state of the information-services window: the market messages filter state with its
 * message lists, and the newspaper section state.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf;

import pl.telleza.epromak.professional.client.gui.serwisy_inf.gazeta_parkiet.GazParkietState;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku.KomZRynkuFilterState;

public class ServiceInfoModel {

	/**
	 * Both parts are created when the model is built, so neither getter returns null.
	 */
	private KomZRynkuFilterState komunikatyModel= new KomZRynkuFilterState();
	private GazParkietState gazetaModel = new GazParkietState();
	
	/** getter */
	public KomZRynkuFilterState getKomunikatyModel() {
		return komunikatyModel;
	}

	/** getter */
	public GazParkietState getGazetaModel() {
		return gazetaModel;
	}
}
