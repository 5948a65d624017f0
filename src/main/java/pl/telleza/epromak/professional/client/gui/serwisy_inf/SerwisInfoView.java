/*
 * Panel that wraps the market messages panel in a BorderLayout container; the controller reaches
 * the filters, tables and reader through getKomunikatyPanel. The ButtonPanel hooks for title and
 * buttons both return null.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JPanel;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ButtonPanel;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku.KomZRynkuPanel;

public class SerwisInfoView extends ButtonPanel {

	private KomZRynkuPanel komunikatyPanel;
	 
	@Override
	protected String getTitle() {
		return null;
	}
	
	@Override
	protected List createButtons() {
		return null;
	}


	@Override
	protected JPanel buildPanel() {
		JPanel jp = new JPanel();
		jp.setLayout(new BorderLayout());
		// The field is set only here, so getKomunikatyPanel returns null until buildPanel has run.
		komunikatyPanel = new KomZRynkuPanel();
		jp.add(komunikatyPanel);
		return jp;
	}
	
	public KomZRynkuPanel getKomunikatyPanel() {
		return komunikatyPanel;
	}

	

}
