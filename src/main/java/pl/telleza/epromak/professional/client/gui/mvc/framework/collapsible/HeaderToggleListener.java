/*
 * Mouse listener that shows or hides a CollapsiblePanel's content on each button release over its
 * header labels, and lets code set that state directly.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.collapsible;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class HeaderToggleListener extends MouseAdapter {

	protected CollapsiblePanel panel;
	protected boolean expanded;
	
	public HeaderToggleListener(CollapsiblePanel panel) {
		this.panel = panel;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		updateView();
	}
	
	/**
	 * Applies the stored state and then flips it, so the field holds what the next call will
	 * apply: setExpanded(true) shows the content and leaves expanded false, so the next click
	 * hides it. The icon label is enabled while the content is visible, which switches the arrow
	 * image.
	 */
	public void updateView() {
		panel.getHeader().getIconLabel().setEnabled(expanded);
		panel.getContent().setVisible(expanded);
		expanded = !expanded;
		panel.revalidate();
	}
	
	public void collapse() {
		expanded = false;
		updateView();
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		updateView();
	}

}
