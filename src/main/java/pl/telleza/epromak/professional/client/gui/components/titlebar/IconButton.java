/*
 * A borderless, unfilled JButton that paints only its icon; it starts with the default icon and
 * keeps a hover icon that IconHoverListener swaps in while the pointer is over it.
 */
package pl.telleza.epromak.professional.client.gui.components.titlebar;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class IconButton extends JButton{

    private ImageIcon hoverIcon;
    private ImageIcon defaultIcon;

    public IconButton(ImageIcon defaultIcon, ImageIcon hoverIcon){
        super();
        this.defaultIcon = defaultIcon;
        this.hoverIcon = hoverIcon;
        this.setOpaque(false);
        this.setContentAreaFilled(false);
        this.setBorderPainted(false);
        this.setIcon(defaultIcon);
    }
    
    public ImageIcon getHoverIcon() {
        return hoverIcon;
    }

    public ImageIcon getDefaultIcon() {
        return defaultIcon;
    }
}
