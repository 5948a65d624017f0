/*
 * Shows each paper in the combo by its Skrot. A null paper renders as an empty string, and a paper
 * with a null Skrot as a single space.
 */
package pl.telleza.epromak.professional.client.gui.ipo;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.PapierIpoDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractListCellRenderer;

class PapierRenderer extends AbstractListCellRenderer<PapierIpoDTO> {

	final IpoPanel panel;
	
	PapierRenderer(IpoPanel panel) {
		this.panel = panel;
	}
	
	@Override
	protected String format(PapierIpoDTO value) {
		String text = "";
		if(value != null) {
			text = value.getSkrot();
		}
		if(text == null) {
			text = " ";
		}
		return text;
	}

}
