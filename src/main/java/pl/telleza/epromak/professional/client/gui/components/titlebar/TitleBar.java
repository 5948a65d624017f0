/*
 * Builds a 28-pixel-high title strip with a dot icon and a bold title on the left and, optionally,
 * close and minimize IconButtons pinned to the right edge with SpringLayout. The panel is
 * non-opaque, and its TitleBarBorder paints the whole background, reading background,
 * gradientEnabled and the gradient colours from this object at paint time. No listeners are
 * attached to the buttons here; callers fetch them through the getters.
 */
package pl.telleza.epromak.professional.client.gui.components.titlebar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.gui.ChartStyles;
import pl.telleza.epromak.professional.client.utils.IconCache;

public class TitleBar extends JPanel {

	private IconButton closeButton;
	private IconButton minimizeButton;
	/**
	 * Package-private so TitleBarBorder can read it when painting.
	 */
	Color background;
	private JLabel titleLabel;
	private String iconsFolder = ChartStyles.getStyles().getProperty("IconsFolder", "");
    private Icon dotIcon;
    private Properties properties;
    /**
     * True only when the enableTitleBarGradient style property parses as true; only then are
     * gradientTop and gradientBottom set.
     */
    Boolean gradientEnabled;
    protected Color gradientBottom;
    protected Color gradientTop;
    /**
     * Upper clamp for each colour channel in deriveGradient.
     */
    protected int maxChannel=255;
    

	public TitleBar(String title, Color background, Color titleTextColor, boolean minimizable, boolean closable) {
        // Loaded before buildLayout, because buildLayout puts dotIcon on its label.
        dotIcon = IconCache.getInstance().getIcon("/icons/" + iconsFolder + "/zakladka_kropki.png" );

	    buildLayout(title, titleTextColor, minimizable, closable);
		this.background = background;
		
		properties = ChartStyles.getStyles();
		gradientEnabled = Boolean.parseBoolean(properties.getProperty("enableTitleBarGradient", "false"));
		// A shift of -60 darkens each channel for the gradient's lower colour.
		if ( gradientEnabled ) {
			deriveGradient(background, -60);	
		}
    }

	private void buildLayout(String title, Color titleTextColor, boolean minimizable, boolean closable) {
        this.setPreferredSize(new Dimension(200, 28));
		SpringLayout layout = new SpringLayout();
		this.setLayout(layout);

        JLabel dotIconLabel = new JLabel();
        dotIconLabel.setIcon(dotIcon);
        this.add(dotIconLabel);

        titleLabel = new JLabel(title);
        Font font = new Font(titleLabel.getFont().getName(), Font.BOLD, titleLabel.getFont().getSize());
		titleLabel.setFont(font);
		titleLabel.setForeground(titleTextColor);
		titleLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		this.add(titleLabel);
		
		// The dot sits 10 pixels and the title 25 pixels from the left edge, both centred
		// vertically.
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, dotIconLabel, 0, SpringLayout.VERTICAL_CENTER, this);
		layout.putConstraint(SpringLayout.WEST, dotIconLabel, 10, SpringLayout.WEST, this);
		
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, titleLabel, 0, SpringLayout.VERTICAL_CENTER, this);
		layout.putConstraint(SpringLayout.WEST, titleLabel, 25, SpringLayout.WEST, this);
		
		String folder = ChartStyles.getStyles().getProperty("IconsFolder", "telleza");
		if(closable){
			final String closeImage = "/icons/" + folder + "/close_btn.png";
			ImageIcon icon = IconCache.getInstance().getIcon(closeImage);
			final String closeImageHover = "/icons/" + folder + "/close_pressed_btn.png";
			ImageIcon iconHover = IconCache.getInstance().getIcon(closeImageHover );
			closeButton = new IconButton(icon,iconHover);
			this.add(closeButton);
			layout.putConstraint(SpringLayout.VERTICAL_CENTER, closeButton, 0, SpringLayout.VERTICAL_CENTER, this);
			// Both edges hang off the panel's right edge, which makes the button 26 pixels wide
			// and sets it 2 pixels in from the right.
			layout.putConstraint(SpringLayout.WEST, closeButton, -28, SpringLayout.EAST, this);
			layout.putConstraint(SpringLayout.EAST, closeButton, -2, SpringLayout.EAST, this);
		}
		if(minimizable){
			final String notclosedImage = "/icons/" + folder + "/minimalize_btn.png";
			ImageIcon minimizeIcon = IconCache.getInstance().getIcon(notclosedImage );
			final String notclosedImageHover = "/icons/" + folder + "/minimalize_pressed_btn.png";
			ImageIcon minimizeIconHover = IconCache.getInstance().getIcon(notclosedImageHover );
			// In the Lite edition no minimize button is created even when minimizable is true, so
			// getMinimizeButton returns null.
			if( !Edition.isLite() ) {
				minimizeButton = new IconButton(minimizeIcon,minimizeIconHover);
				this.add(minimizeButton);
				layout.putConstraint(SpringLayout.VERTICAL_CENTER, minimizeButton, 0, SpringLayout.VERTICAL_CENTER, this);
				if(closeButton != null){
					// With a close button, minimize is 20 pixels wide and ends 3 pixels left of
					// it; without one, it takes the close button's slot.
					layout.putConstraint(SpringLayout.WEST, minimizeButton, -23, SpringLayout.WEST, closeButton);
					layout.putConstraint(SpringLayout.EAST, minimizeButton, -3, SpringLayout.WEST, closeButton);
				}else{
					layout.putConstraint(SpringLayout.WEST, minimizeButton, -28, SpringLayout.EAST, this);
					layout.putConstraint(SpringLayout.EAST, minimizeButton, -2, SpringLayout.EAST, this);
				}
			}
		}

        // The title's right edge ties to the leftmost button; minimize is checked last because it
        // sits left of close, and with no buttons the panel's right edge is used.
        JComponent rightmostVisibleComponent = this;
        String eastConstraint = SpringLayout.EAST;
        if(closeButton != null){
            rightmostVisibleComponent = closeButton;
            eastConstraint = SpringLayout.WEST;
        }
        if(minimizeButton != null){
            rightmostVisibleComponent = minimizeButton;
            eastConstraint = SpringLayout.WEST;
        }
		layout.putConstraint(SpringLayout.EAST, titleLabel, 0,eastConstraint , rightmostVisibleComponent);

		this.setBackground(background);
		// Swing then paints no plain background; the border fills the area, and the children are
		// painted after the border, so they stay on top.
		this.setOpaque(false);
		this.setBorder(new TitleBarBorder(this));
    }

    public void setTitle(String title) {
        if ( titleLabel != null ) { 
            titleLabel.setText(title);
        }
    }
	
	public IconButton getCloseButton(){
		return closeButton;
	}

	public IconButton getMinimizeButton(){
		return minimizeButton;
	}

    /**
     * Adds stubornes to each channel, clamps the result into 0..maxChannel, and stores it as the
     * bottom colour with the original as the top; e.g. (200, 150, 100) with -60 gives (140, 90,
     * 40).
     */
    private void deriveGradient(final Color originalColor, int stubornes) {
		int r1 = originalColor.getRed() + stubornes;
		int g1 = originalColor.getGreen() + stubornes;
		int b1 = originalColor.getBlue() + stubornes;
		
		if ( r1 > maxChannel )
			r1 = maxChannel;
		else if ( r1 < 0 )
			r1 = 0;
		
		if ( g1 < 0 )
			g1 = 0;
		if ( g1 > maxChannel )
			g1 = maxChannel;
		else if ( b1 > maxChannel )
			b1 = maxChannel;
		else if ( b1 < 0 )
			b1 = 0;
		
		gradientBottom = new Color(r1, g1, b1);
		gradientTop = originalColor;
    }
}
