/*
 * Callback that receives the header DTO of the ticker message the user clicked.
 */
package pl.telleza.epromak.professional.client.gui.components.scrolled_text;

import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatHeaderDTO;

public interface MessageSelectListener {
	
	public void onMessageSelected(InfoKomunikatHeaderDTO dto);
}
