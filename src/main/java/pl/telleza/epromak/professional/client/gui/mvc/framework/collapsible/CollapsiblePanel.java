/*
 * Builds a panel with a clickable header above a content container that can be shown or hidden.
 * The header's title and icon labels share one HeaderToggleListener, which holds the show/hide
 * state and sets the content's visibility. The expand and collapse methods go through that same
 * listener, so clicks and code calls stay in step. The layout is built before the listener is
 * installed, because the listener reads the header and the content through this panel's getters.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.collapsible;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JPanel;
import javax.swing.JSeparator;

public class CollapsiblePanel extends JPanel{
	private PanelHeader header;
	/**
	 * The caller's container itself, even when bottomSeparator wraps it in an extra panel. Only
	 * this container is hidden on collapse, so a bottom separator stays visible while the panel is
	 * collapsed.
	 */
	private Container content;
	private HeaderToggleListener toggleListener;

	public CollapsiblePanel(String title,Container container,boolean defaultExpanded,boolean separator) {
		this(title,container,defaultExpanded,separator,false);
	}
	
	/**
	 * installListeners first collapses the content, then defaultExpanded is applied: with true the
	 * content ends visible, with false it stays hidden.
	 */
	public CollapsiblePanel(String title,Container container,boolean defaultExpanded,boolean separator,boolean bottomSeparator) {
		this.content = container;
		layoutComponents(title,container,separator,bottomSeparator);
		installListeners();
		if(this.toggleListener!=null) {
			this.toggleListener.setExpanded(defaultExpanded);
		}
	}

	private void installListeners() {
		this.toggleListener = new HeaderToggleListener(this);
		header.getTitleLabel().addMouseListener(this.toggleListener);
		header.getIconLabel().addMouseListener(this.toggleListener);
		this.toggleListener.collapse();
	}

	private void layoutComponents(String title,Container container,boolean separator,boolean bottomSeparator) {
		setLayout(new BorderLayout());
		this.header = new PanelHeader(title,separator);
		add(this.header,BorderLayout.NORTH);
		if(bottomSeparator) {
			JPanel p = new JPanel();
			p.setLayout(new BorderLayout());
			p.add(container,BorderLayout.CENTER);
			JSeparator seperator = new JSeparator();
			p.add(seperator,BorderLayout.SOUTH);
			add(p,BorderLayout.CENTER);
		} else {
			add(container,BorderLayout.CENTER);	
		}
		
	}
	
	public void collapse() {
		this.toggleListener.collapse();
	}

	public PanelHeader getHeader() {
		return header;
	}

	public Container getContent() {
		return content;
	}
	
	public void expand() {
		this.toggleListener.setExpanded(true);
	}

	/**
	 * Moves the mouse listener registration on both labels from the old listener to the new one.
	 * The new listener's state is not reset, so the content keeps its current visibility until the
	 * new listener next runs.
	 */
	public void setToggleListener(HeaderToggleListener toggleListener) {
		if(this.toggleListener!=null) {
			header.getTitleLabel().removeMouseListener(this.toggleListener);
			header.getIconLabel().removeMouseListener(this.toggleListener);
		}
		this.toggleListener = toggleListener;
		header.getTitleLabel().addMouseListener(this.toggleListener);
		header.getIconLabel().addMouseListener(this.toggleListener);
	}
	
	public void setTitle(String title) {
		this.header.setTitle(title);
	}

}
