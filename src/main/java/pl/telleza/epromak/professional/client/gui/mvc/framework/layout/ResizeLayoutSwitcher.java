/*
 * On every resize of the component it listens to, picks one LayoutType from width thresholds. Only
 * when that choice changes does it empty a panel supplied by the subclass and pass it to the
 * PanelContainer method that matches the layout. The threshold map is created here but handed to
 * the host through setLayouts, and the switcher never adds to it itself; whatever the host puts
 * there is what each resize reads.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.layout;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JPanel;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.PanelContainer;

public abstract class ResizeLayoutSwitcher extends ComponentAdapter {
	private PanelContainer layoutHost;
	/**
	 * Keys are LayoutType and values are Dimension, per the casts below; as a TreeMap it iterates
	 * keys in enum declaration order.
	 */
	private TreeMap widthToLayout;
	/**
	 * Layout applied at the last switch. It is null until a resize finds any layout, and while it
	 * is null every resize switches again.
	 */
	private LayoutType currentKey;

	private LayoutType currentLayout;
	
	public ResizeLayoutSwitcher(PanelContainer layoutHost) {
		super();
		this.layoutHost = layoutHost;
		widthToLayout = new TreeMap();
		layoutHost.setLayouts(widthToLayout);
	}

	@Override
	public void componentResized(ComponentEvent e) {
		Dimension panelDim = e.getComponent().getSize();
		LayoutType best = null;
		Dimension bestDim = null;
		Map.Entry entry;
		Dimension layoutWidth;

		// last layout whose width threshold the component exceeds
		for (Iterator iter = widthToLayout.entrySet().iterator(); iter.hasNext();) {
			entry = (Map.Entry<LayoutType, Dimension>) iter.next();
			layoutWidth = (Dimension) entry.getValue();
			// Strict comparison, taken in key order with the last match winning. With thresholds
			// 0, 400 and 800 for one, two and three columns, a width of 500 picks two columns, and
			// a width of exactly 400 picks one.
			if (panelDim.getWidth() > layoutWidth.getWidth()) {
				best = (LayoutType) entry.getKey();
				bestDim = layoutWidth;
			}
		}

		// none fits: fall back to the first registered layout
		if (best == null) {
			for (Iterator iter = widthToLayout.entrySet().iterator(); iter.hasNext();) {
				entry = (Map.Entry<LayoutType, Dimension>) iter.next();
				layoutWidth = (Dimension) entry.getValue();
				best = (LayoutType) entry.getKey();
				bestDim = layoutWidth;
				// A TreeMap with natural ordering holds no null keys, so this stops at the first
				// entry, the lowest LayoutType. An empty map leaves best null.
				if (best != null) {
					break;
				}
			}
		}
		// Switches when nothing has been applied yet or when the choice differs from the last one,
		// so resizes within one band change nothing.
		if ((currentKey == null) || (currentKey != null && best != currentKey)) {
			currentLayout = best;
			// With an empty map best is null: the panel is left untouched and currentKey stays
			// null.
			if (best != null) {
				JPanel container = getContainer();
				container.removeAll();

				if (layoutHost.isLayoutFixed()) {
					// With a fixed layout, the parent's preferred size becomes the chosen
					// threshold dimension, so the parent is sized to the band rather than to its
					// content.
					container.getParent().setPreferredSize(bestDim);
				}

				// The panel has just been emptied; each case passes it to a different host method.
				switch (best) {
				case LAYOUT_1_KOL:
					currentLayout = LayoutType.LAYOUT_1_KOL;
					layoutHost.addPanel(container);
					break;
				case LAYOUT_2_KOL:
					currentLayout = LayoutType.LAYOUT_2_KOL;
					layoutHost.removePanel(container);
					break;
				case LAYOUT_3_KOL:
					currentLayout = LayoutType.LAYOUT_3_KOL;
					layoutHost.updatePanel(container);
					break;
				default:
				}
				container.validate();
			}
			currentKey = best;
		}
	}

	protected abstract JPanel getContainer();

	public LayoutType getCurrentLayout() {
		return currentLayout;
	}
}
