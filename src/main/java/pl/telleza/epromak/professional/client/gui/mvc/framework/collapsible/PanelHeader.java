/*
 * Builds the 200 by 20 pixel header strip of a CollapsiblePanel: an optional top separator, an
 * arrow icon label, and a bold title label to its right, all placed with SpringLayout constraints
 * relative to the header or to the icon. The icon label's normal and disabled icons are two
 * different images, so enabling or disabling the label changes which arrow is shown.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.collapsible;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SpringLayout;

import pl.telleza.epromak.professional.client.gui.ChartStyles;

public class PanelHeader extends JPanel {

	JLabel titleLabel;
	JLabel iconLabel;
	/**
	 * Preferred height in pixels, read once by build when the preferred size is set.
	 */
	int height = 20;
	
	public PanelHeader(String title, boolean addSeparator) {
		build(title, addSeparator);
	}

	public JLabel getTitleLabel() {
		return this.titleLabel;
	}

	public JLabel getIconLabel() {
		return this.iconLabel;
	}

	protected void build(String title, boolean addSeparator) {
		SpringLayout layout = new SpringLayout();
		setPreferredSize(new Dimension(200,height));
		setLayout(layout);
		
		if(addSeparator) {	
			JSeparator separator = new JSeparator();
			add(separator);
			// The separator is pinned 1 pixel below the top and stretched from the left edge to
			// the right edge.
			layout.putConstraint(SpringLayout.NORTH, separator,1, SpringLayout.NORTH,this);
			layout.putConstraint(SpringLayout.WEST, separator,0, SpringLayout.WEST,this);
			layout.putConstraint(SpringLayout.EAST, separator,0, SpringLayout.EAST,this);
		}

		// Icons come from the classpath folder named by the IconsFolder style, or "telleza" when it
		// is unset.
		String iconsFolder = ChartStyles.getStyles().getProperty("IconsFolder", "telleza");
		// getResource returns null when an image is not on the classpath under that folder, so
		// both images must exist for every configured folder.
		ImageIcon downIcon = new ImageIcon(getClass().getResource("/icons/"+iconsFolder+"/zaawansowaneDol.png"));
		ImageIcon upIcon = new ImageIcon(getClass().getResource("/icons/"+iconsFolder+"/zaawansowaneGora.png"));
		iconLabel = new JLabel();
		iconLabel.setIcon(downIcon);
		// An enabled label shows downIcon and a disabled one shows upIcon; HeaderToggleListener
		// enables the label while the content is visible.
		iconLabel.setDisabledIcon(upIcon);
		add(iconLabel);
		int offset = 5;
		// With a separator the icon moves 2 pixels further down, from 5 to 7, to clear it.
		if(addSeparator) {
			offset+=2;
		}
		layout.putConstraint(SpringLayout.NORTH, iconLabel,offset, SpringLayout.NORTH,this);
		layout.putConstraint(SpringLayout.WEST, iconLabel,5, SpringLayout.WEST,this);
		
		titleLabel = new JLabel(title);
		Font font = titleLabel.getFont();
		// Bold copy of the label's default font at the same size.
		Font cf= new Font(font.getFontName(),Font.BOLD,font.getSize());
		titleLabel.setFont(cf);
		add(titleLabel);
		// The title follows the icon, vertically centred on it and 2 pixels to its right, so
		// moving the icon also moves the title.
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, titleLabel,0, SpringLayout.VERTICAL_CENTER,iconLabel);
		layout.putConstraint(SpringLayout.WEST, titleLabel,2, SpringLayout.EAST,iconLabel);	
	}
	
	public void setTitle(String title) {
		this.titleLabel.setText(title);
	}
	
}
