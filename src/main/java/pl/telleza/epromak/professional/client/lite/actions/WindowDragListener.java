/*
 * Moves an undecorated window by dragging it with the mouse. A press records where the pointer
 * sits inside the window, and each drag sets the window's location so that point stays under the
 * pointer. Dragging a frame that is not resizable, the maximized state set by TitleButtonAction,
 * first restores its earlier bounds and title-pane controls.
 */
package pl.telleza.epromak.professional.client.lite.actions;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.lite.config.WindowAction;
import pl.telleza.epromak.professional.client.utils.I18n;

public class WindowDragListener extends MouseAdapter {

	/**
	 * The pointer's offset from the window's top-left corner, set on each press and read on each
	 * drag.
	 */
	private Point dragOffset = new Point();
	private Window window;
	private BaseFrame frame;
    
    public WindowDragListener(Window window, BaseFrame frame) {
    	this.window = window;
    	this.frame = frame;
    }
 
    @Override
	public void mousePressed(MouseEvent evt) {
    	// Example: a window at (100, 50) pressed at screen point (130, 60) stores the offset (30,
    	// 10).
    	dragOffset.setLocation(evt.getXOnScreen() - window.getLocation().getX(), evt.getYOnScreen() - window.getLocation().getY());
    }
 
    
    @Override
	public void mouseDragged(MouseEvent evt) {
		// Only a left-button drag with the default cursor moves the window; any other cursor is
		// the case WindowResizeListener acts on.
		if (SwingUtilities.isLeftMouseButton(evt) && frame.getCursor().equals(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR))) {

			int x = evt.getXOnScreen() - (int) dragOffset.getX();
			int y = evt.getYOnScreen() - (int) dragOffset.getY();

			// Continuing the example, a drag to (200, 120) places the window at (170, 110). A
			// maximized window is first shrunk back to its saved bounds and made resizable again.
			if (!frame.isResizable()) {
				window.setBounds(frame.getBoundsBeforeMaximize());
				frame.setResizable(true);
				frame.setButtonFromTitlePaneVisibility(WindowAction.NORMALIZE.name(), false);
				frame.setButtonFromTitlePaneVisibility(WindowAction.MAXIMALIZE.name(), true);
				frame.setTitlePanePopupMenuButtonEnable(
						I18n.getMessage("BuiltInLoginProvider.maximize"),
						true);
				frame.setTitlePanePopupMenuButtonEnable(
						I18n.getMessage("BuiltInLoginProvider.restore"),
						false);
			}
			window.setLocation(x, y);
		}
	}
}
