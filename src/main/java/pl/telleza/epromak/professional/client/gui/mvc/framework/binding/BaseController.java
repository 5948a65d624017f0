/*
 * Base window controller that holds the view and data set by bind, loads data through
 * ControllerLoadWorker (loadData on a worker thread, then beginAction, dispatch and endAction on
 * the GUI thread) and can cover the content pane with a blocking layer. bind must come before
 * startLoading, open or setLayerVisible, since they read view and data.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.binding;

import java.util.List;

import pl.telleza.epromak.professional.util.Logf;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormWindow;
import pl.telleza.epromak.professional.client.utils.ComponentBlocker;

/**
 * Bazowa klasa kontrolera okien widoków.
 * 
 * 
 */
public abstract class BaseController<D, V extends AbstractFormWindow> implements Controller {
	
	private static final Logf log = new Logf(BaseController.class);
	
	
	public V view;
	public D data;
	
	/**
	 * Enabled states captured when the layer is shown and restored when it is hidden.
	 */
	private List savedComponents;
	protected boolean blockingEnabled = true;
	protected boolean translucent = true;

	/**
	 * Guards setLayerVisible so repeated show calls do not overwrite savedComponents and repeated
	 * hide calls do nothing.
	 */
	private boolean layerShown = false;
	
	public BaseController() {
	}
	
	
	public V getViewFrame() {
		return view;
	}
	
	
	@Override
	public D getData() {

		return data;
	}


	public void onInit() {
		
	}


	@Override
	public void startLoading() {
		new ControllerLoadWorker(this).execute();

	}
	
	
	public void attachView(V view, D data) {

		this.view = view;
		this.data = data;
	}
	
	
	/**
	 * Wczytuje dane do okna. Wykoana w w¹tku roboczym
	 */
	abstract public void loadData(D data);


	/**
	 * Otwarcie okna
	 * @param swingFrame
	 */
	public void onOpen(AbstractFormWindow swingFrame) {
		
		// The account change listener is registered only when the subclass allows opening.
		if (canOpen()) {
			new AccountChangeListener(this).registerListeners();
		}
	}
	
	
	protected abstract boolean canOpen();
	
	
	public void setLayerVisible(boolean flag) {

		if (!blockingEnabled) {
			return;
		}

		ComponentBlocker cb = new ComponentBlocker();

		if (flag) {
			if (layerShown) {
				return;
			}
			savedComponents = cb.saveEnabledState(view.getContentPane());
			cb.blockContainer(view.getContentPane(), view.getLayeredPane(),
					view.getSize(), translucent);
			layerShown = true;
		} else {
			if (!layerShown) {
				return;
			}
			cb.removeBlockers(view.getLayeredPane());
			cb.restoreEnabledState(savedComponents);
			view.repaint();
			layerShown = false;
		}

	}


	@Override
	public void open(Object view) {
		onOpen((AbstractFormWindow) view);
		
	}


	@Override
	public void bind(Object view, Object data) {
		attachView((V) view, (D) data);
		
	}


	@Override
	public Object getView() {
		return getViewFrame();
	}
}
