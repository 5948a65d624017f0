/*
 * Resizes the given blocker so it reaches the far right and bottom edges of the component whose
 * resize it observes.
 */
package pl.telleza.epromak.professional.client.utils;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Keeps a blocker overlay covering its pane when the pane is resized.
 */
public class BlockerResizeListener extends ComponentAdapter {

	private final BlockerPanel blocker;

	public BlockerResizeListener(BlockerPanel blocker) {
		this.blocker = blocker;
	}

	public void componentResized(ComponentEvent e) {
		// The blocker keeps its position and fills the rest, e.g. an 800x600 pane with the blocker
		// at (0, 40) makes it 800x560.
		blocker.setSize(e.getComponent().getWidth() - blocker.getX(), e.getComponent().getHeight() - blocker.getY());
	}
}
