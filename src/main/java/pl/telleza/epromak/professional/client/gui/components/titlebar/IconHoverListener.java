/*
 * Swaps an IconButton between its hover and default icons as the pointer enters and leaves; it has
 * to be registered as a mouse listener on that same button.
 */
package pl.telleza.epromak.professional.client.gui.components.titlebar;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class IconHoverListener extends MouseAdapter{
    private IconButton iconButton;
    
    public IconHoverListener(IconButton iconButton){
        this.iconButton = iconButton;
    }
    
    @Override
    public void mouseEntered(MouseEvent e) {
        iconButton.setIcon(iconButton.getHoverIcon());
    }
    
    @Override
    public void mouseExited(MouseEvent e) {
        iconButton.setIcon(iconButton.getDefaultIcon());
    }
    
}
