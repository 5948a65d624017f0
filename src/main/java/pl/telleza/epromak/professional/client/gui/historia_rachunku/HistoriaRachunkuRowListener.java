/*
 * Handles expand and collapse on the header bar of a master-detail panel. After the base class
 * updates the collapsible target, it asks that master-detail panel to resize itself for the whole
 * view. A mouse release always triggers this, while setExpanded triggers it only when
 * reloadOnChange is true.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku;

import java.awt.event.MouseEvent;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.MasterDetailPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.collapsible.CollapsiblePanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.collapsible.HeaderToggleListener;

public class HistoriaRachunkuRowListener extends HeaderToggleListener {

    private MasterDetailPanel loader;
    private HistoriaRachunkuView view;
    /**
     * When true, a programmatic setExpanded also runs updateView; when false, it only stores the
     * state.
     */
    private boolean reloadOnChange;

	/**
	 * The fields are assigned before setExpanded because, with reloadOnChange, that call reaches
	 * updateView, which uses loader and view. The call re-applies the inherited expanded value.
	 */
	public HistoriaRachunkuRowListener(CollapsiblePanel target, MasterDetailPanel loader, HistoriaRachunkuView view, boolean reloadOnChange) {
		super(target);
        this.loader = loader;
        this.view = view;
        this.reloadOnChange = reloadOnChange;
        this.setExpanded(this.expanded);
	}
	@Override
	public void updateView() {
		super.updateView();
		loader.resizeForContent(view);
	}
    /**
     * Updates on every release, without checking where the release happened or which button was
     * used.
     */
    @Override
    public void mouseReleased(MouseEvent e) {
        updateView();
    }
    @Override
    public void setExpanded(boolean e) {
        this.expanded = e;
        if (reloadOnChange)
        	this.updateView();
    }
}
