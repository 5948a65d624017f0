/*
 * Treats the localized search placeholder as a hint. On gaining focus it clears the field if it
 * still holds the placeholder and switches the text to black. On losing focus it puts the
 * placeholder back in grey if the field was left empty. Each event finds the field again through
 * the controller's frame, view and messages panel, so the view must exist before focus events
 * arrive.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import pl.telleza.epromak.professional.client.gui.serwisy_inf.SerwisInfoController;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.SerwisInfoView;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.ServiceInfoFrame;
import pl.telleza.epromak.professional.client.utils.I18n;

public class SearchFieldFocusListener extends FocusAdapter {

	private SerwisInfoController parent;
	
	public SearchFieldFocusListener(SerwisInfoController parent) {
		this.parent = parent;
	}
	
	@Override
    public void focusGained(FocusEvent event)
    {
	        // The comparison is with the exact placeholder string, so a field the user filled with
	        // those same words is also cleared.
	        if(((SerwisInfoView) ((ServiceInfoFrame)parent.getViewFrame()).getPanel()).getKomunikatyPanel().getFilterPanel().getSearchField().getText().equals(I18n.getMessage("KomZRynkuPanelFiltr.szukaneSlowo")))
	        {
	               
	        	((SerwisInfoView) ((ServiceInfoFrame)parent.getViewFrame()).getPanel()).getKomunikatyPanel().getFilterPanel().getSearchField().setText(null);
	        	((SerwisInfoView) ((ServiceInfoFrame)parent.getViewFrame()).getPanel()).getKomunikatyPanel().getFilterPanel().getSearchField().setForeground(Color.BLACK);
	        }
    }
    
    @Override
    public void focusLost(FocusEvent event)
    {
    	// Both null and empty text count as empty, so a field cleared and then left always gets
    	// the placeholder back.
    	if(((SerwisInfoView) ((ServiceInfoFrame)parent.getViewFrame()).getPanel()).getKomunikatyPanel().getFilterPanel().getSearchField().getText() == null || ((SerwisInfoView) ((ServiceInfoFrame)parent.getViewFrame()).getPanel()).getKomunikatyPanel().getFilterPanel().getSearchField().getText().isEmpty()) {
          
        	((SerwisInfoView) ((ServiceInfoFrame)parent.getViewFrame()).getPanel()).getKomunikatyPanel().getFilterPanel().getSearchField().setText(I18n.getMessage("KomZRynkuPanelFiltr.szukaneSlowo"));
        	((SerwisInfoView) ((ServiceInfoFrame)parent.getViewFrame()).getPanel()).getKomunikatyPanel().getFilterPanel().getSearchField().setForeground(Color.GRAY);
        }
    }
	
	
}
