/*
 * Base controller for dialog windows that holds the attached window and data, blocks the window
 * while WindowWorker runs loadData in the background, and unblocks it when loading ends. bind must
 * attach a window before startLoading, since setWindowVisible reads it; open and notifyEvent
 * forward to the onOpen and onEvent hooks, which do nothing by default.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.binding;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import pl.telleza.epromak.professional.client.gui.kredyty_szczegoly.DetailsPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;
import pl.telleza.epromak.professional.client.utils.ComponentBlocker;

public abstract class WindowController<V, M> implements Controller {
	
	/** Referencja do okna */
	public AbstractFormDialog window;
	public Object data;
	
	protected Rectangle bounds;

	public Component component;
	
	/**
	 * No code in this class changes it, so isOwnerBlockingEnabled returns true unless a subclass
	 * overrides that method.
	 */
	private boolean enabled = true;


	public WindowController() {
	}
	
	public WindowController(Rectangle bounds) {
		this.bounds = bounds;
	}
	
	public WindowController(DetailsPanel component) {
		this.component = component;
	}
	
	@Override
	public Object getData() {

		return data;
	}


	public AbstractFormDialog getWindow() {
		return window;
	}
	
	
	public void attachWindow(AbstractFormDialog window, Object data) {

		this.window = window;
		this.data = data;
	}
	
	@Override
	public void startLoading() {

		// The window is blocked before the worker starts; WindowWorker.done unblocks it.
		setWindowVisible(true);
		
		new WindowWorker(this).execute();

	}
	
	
	public abstract void loadData(Object data);


	public void onOpen(AbstractFormDialog dialog) {
		
	}
	
	
	public void onEvent(AbstractFormDialog window, Object event) {
		
	}


	public abstract AbstractFormDialog newWindow(int mode, Properties params, JComponent others);
	
	/**
	 * Returns null by default, so createWindow yields null unless a subclass overrides this.
	 */
	public AbstractFormDialog buildWindow(long accountID, int mode, Properties params) {
		return null;
	}
	
	
	public void setWindowVisible(boolean flag) {

		if (flag) {

			// gdy widoczne
			if (window.isVisible()) {

				if (window instanceof JDialog) {
					ComponentBlocker.blockDialog(window, true, true);
				} else {
					ComponentBlocker.blockContainer(window.getContentPane(), window.getLayeredPane(),
						window.getContentPane().getSize());
				}
			} else {

				// A dialog not yet shown is blocked at once; other windows have the block deferred
				// to a later GUI event through WindowPackRunnable.
				if (window instanceof JDialog) {
					ComponentBlocker.blockDialog(window, true, true);				
				} else {
					SwingUtilities.invokeLater(new WindowPackRunnable(this));
				}
			}

		} else {
			// Unblocking always goes through unblockDialog, whichever way the window was blocked.
			ComponentBlocker.unblockDialog(window);
		}
	}
	
	
	public boolean isOwnerBlockingEnabled() {
		return enabled;
	}
	
	@Override
	public Object createWindow(long accountID, int mode, Properties params) {
		return buildWindow(accountID, mode, params);
	}

	
	@Override
	public void notifyEvent(Object window, Object event) {
		onEvent((AbstractFormDialog) window, event);
		
	}


	@Override
	public void open(Object view) {
		onOpen((AbstractFormDialog) view);
		
	}


	@Override
	public void bind(Object view, Object data) {
		attachWindow((AbstractFormDialog) view, data);
	}


	@Override
	public Object getView() {
		// Listeners see whatever getWindow returns as the view, which by default is the
		// attached window.
		return getWindow();
	}


}
