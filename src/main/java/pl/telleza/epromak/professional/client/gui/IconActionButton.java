/*
 * Non-focusable JButton that shows a cached icon, uses the text only as a tooltip and carries a
 * TableAction; ActionButton's isSelected comes from AbstractButton. Its size is pinned: minimum,
 * preferred and maximum all return one Dimension, which is recomputed whenever setIcon runs, so
 * layouts cannot stretch or shrink it.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;

import pl.telleza.epromak.professional.client.utils.IconCache;

public class IconActionButton extends JButton implements ActionButton {

	private TableAction action;
	private Dimension preferredSize;
	private int iconPadding = 6;

	public IconActionButton(String text, String iconName, TableAction action) {
		super();
		setIcon(IconCache.getInstance().getIcon(iconName));
		this.action = action;
		
		this.setFocusable(false);
		
		updateSize(getIcon());
		setToolTipText(text);
	}
	
	public IconActionButton(String text, String iconName, TableAction action, ActionListener al) {
		this(text, iconName, action);
		addActionListener(al);
	}

	public TableAction getTableAction() {
		return action;
	}
	
	private void updateSize(Icon icon) {
		if(icon != null) {
			// The padding is added to width and height, e.g. a 16x16 icon gives a 22x22 button; a
			// null icon falls back to 26x26.
			preferredSize = new Dimension(icon.getIconWidth() + iconPadding, icon.getIconHeight() + iconPadding);
		} else {
			preferredSize = new Dimension(26, 26); // this hack-like solution
		}
	}
	
	public void setIcon(Icon defaultIcon) {
		updateSize(defaultIcon);
		super.setIcon(defaultIcon);
	}
	
	@Override
	public Dimension getMinimumSize() {
		return preferredSize;
	}

	@Override
	public Dimension getMaximumSize() {
		return preferredSize;
	}

	@Override
	public Dimension getPreferredSize() {
		return preferredSize;
	}
	
}
