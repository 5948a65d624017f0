/*
 * Places a component under a TitleBar: the bar goes north, and the component, inside contentPanel,
 * fills the centre, framed in the title colour.
 */
package pl.telleza.epromak.professional.client.gui.components.titlebar;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

import pl.telleza.epromak.professional.client.gui.ChartStyles;
import pl.telleza.epromak.professional.client.gui.components.ComponentDefaults;

public class TitledPanel extends JPanel {

    public TitleBar titleBar;
    public JComponent content;
    private JPanel contentPanel;

    /**
     * Leaves the panel empty, so initialize must be called before the getters or
     * removeMinimizeButton are used.
     */
    public TitledPanel() {
    }
    
    public TitledPanel(String title, JComponent content, boolean border,
			boolean minimizable, boolean closable) {
    	initialize(title, content, border, minimizable, closable);
	}

	public void initialize(String title, JComponent content, boolean border,
			boolean minimizable, boolean closable) {
		this.content = content;
		setOpaque(false);

		Color color = readActiveTitleColor();

		titleBar = new TitleBar(title, color, UIManager
				.getColor("InternalFrametitleFont"), minimizable, closable);
		this.setLayout(new BorderLayout());
		this.add(titleBar, BorderLayout.NORTH);
		
		contentPanel = new JPanel();
		contentPanel.setLayout(new BorderLayout());
		
		contentPanel.add(content);
		// The top width is 0, so the title colour outlines only the left, right and bottom sides.
		setBorder(BorderFactory
				.createMatteBorder(0, 1, 1, 1, color));
		// When border is set, the content gets 5, 2, 3, 3 pixels of padding inside a 1-pixel light
		// line.
		if(border) {
			MatteBorder mb = BorderFactory.createMatteBorder(1, 1, 1, 1,
					ComponentDefaults.LIGHT_BACKGROUND);
			contentPanel.setBorder(BorderFactory.createCompoundBorder(
					new EmptyBorder(5,2,3,3),mb));
		}
		this.add(contentPanel, BorderLayout.CENTER);
	}

	/**
	 * Parses the activeTitleBarColor property, default 27408B, as hexadecimal RGB; e.g. "FF8000"
	 * gives red 255, green 128, blue 0, and text that is not hex throws NumberFormatException.
	 */
	private Color readActiveTitleColor() {
		long rgb = Long.parseLong(ChartStyles.getStyles().getProperty(
				"activeTitleBarColor", "27408B").trim(), 16);
		return new Color((int) rgb);
	}

    public void removeMinimizeButton(){
    	titleBar.remove(titleBar.getMinimizeButton());
    	titleBar.revalidate();
    }
    
    public TitleBar getTitleBar(){
        return titleBar;
    }
    
    public JPanel getContentPanel(){
        return contentPanel;
    }
}
