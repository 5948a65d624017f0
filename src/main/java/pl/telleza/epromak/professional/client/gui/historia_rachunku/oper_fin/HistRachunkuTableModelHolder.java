/*
 * Owns one HistRachunkuOperacjeFinTableModel, created with the holder and returned as the same
 * instance by every getModel call.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin;

public class HistRachunkuTableModelHolder {

	private HistRachunkuOperacjeFinTableModel model;

	
	public HistRachunkuTableModelHolder() {
		model = new HistRachunkuOperacjeFinTableModel();
	}
	
	public HistRachunkuOperacjeFinTableModel getModel() {
		return model;
	}
	
}
