/*
 * Resizes an undecorated window by dragging its edges or corners. A press records the window's
 * screen origin and size; each drag computes new bounds from the pointer's screen position. The
 * edge being dragged is read from the frame's cursor. The width never drops below 200 and the
 * height below 30, and when the top or left edge moves, the opposite edge stays fixed.
 */
package pl.telleza.epromak.professional.client.lite.actions;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import pl.telleza.epromak.professional.client.gui.BaseFrame;

public class WindowResizeListener extends MouseAdapter {

    /**
     * Screen position of the window at the last press; mouseDragged relies on mousePressed having
     * set it, along with startWidth and startHeight.
     */
    private Point windowOrigin = new Point();
    private int startWidth;
    private int startHeight;
    /**
     * Lower limits for the computed size; shrinking past them stops the moving edge instead of
     * moving the fixed one.
     */
    private int minWidth = 200;
    private int minHeight = 30;
	private Window window;
	private BaseFrame frame;

    public WindowResizeListener(Window window, BaseFrame frame) {
    	this.window = window;
    	this.frame = frame;
    }

	@Override
	public void mouseDragged(MouseEvent evt) {
		resizeWindow(evt);
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
	}


	// The edge or corner being dragged is taken from the current resize cursor
	private void resizeWindow(MouseEvent e) {

		int xCalculated;
		int yCalculated;
		int heightCalculated;
		// The dragged edge is put right at the pointer's screen position, not at an offset from
		// where the press happened.
		int widthCalculated;		Point mousePoint = new Point(e.getXOnScreen(), e.getYOnScreen());

		// With the default cursor nothing is resized, which is the case WindowDragListener moves
		// the window in; a cursor that is none of the eight resize cursors also changes nothing.
		if (!frame.getCursor().equals(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR))) {
			boolean top = frame.getCursor().equals(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
			boolean topright = frame.getCursor().equals(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
			boolean topleft = frame.getCursor().equals(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
			boolean right = frame.getCursor().equals(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
			boolean left = frame.getCursor().equals(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
			boolean bottom = frame.getCursor().equals(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
			boolean bottomleft = frame.getCursor().equals(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
			boolean bottomright = frame.getCursor().equals(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
			if (top) {
				// Both arms give startHeight + originY - mouseY. Example: origin y 100, start
				// height 300, pointer at y 80 gives height 320.
				heightCalculated = mousePoint.getY() < windowOrigin.getY() ? (int) (startHeight + (windowOrigin.getY() - mousePoint.getY()))
						: (int) (startHeight - (mousePoint.getY() - windowOrigin.getY()));
				widthCalculated = startWidth;
				xCalculated = (int) windowOrigin.getX();
				// The top edge may go no lower than originY + startHeight - minHeight. With the
				// example numbers, a pointer at y 390 gives y 370 and a height of 10 raised to 30,
				// so the bottom stays at 400.
				yCalculated = mousePoint.getY() < windowOrigin.getY() + startHeight - minHeight ? (int) mousePoint.getY()
						: (int) (windowOrigin.getY() + startHeight - minHeight);
				window.setBounds(xCalculated, yCalculated, widthCalculated, heightCalculated < minHeight ? minHeight : heightCalculated);
			} else if (right) {
				// Example: origin x 50; a pointer at x 200 is left of 250, so the width is 200; a
				// pointer at x 450 gives width 400.
				widthCalculated = mousePoint.getX() < windowOrigin.getX() + minWidth ? minWidth
						: (int) (mousePoint.getX() - windowOrigin.getX());
				heightCalculated = startHeight;
				xCalculated = (int) windowOrigin.getX();
				yCalculated = (int) windowOrigin.getY();
				window.setBounds(xCalculated, yCalculated, widthCalculated, heightCalculated);
			} else if (bottom) {
				widthCalculated = startWidth;
				heightCalculated = mousePoint.getY() < windowOrigin.getY() + minHeight ? minHeight
						: (int) (mousePoint.getY() - windowOrigin.getY());
				xCalculated = (int) windowOrigin.getX();
				yCalculated = (int) windowOrigin.getY();
				window.setBounds(xCalculated, yCalculated, widthCalculated, heightCalculated);
			} else if (left) {
				// Both arms give startWidth + originX - mouseX. Example: origin x 50, start width
				// 400, pointer at x 30 gives width 420 at x 30.
				widthCalculated = mousePoint.getX() < windowOrigin.getX() ? (int) (startWidth + (windowOrigin.getX() - mousePoint.getX()))
						: (int) (startWidth - (mousePoint.getX() - windowOrigin.getX()));
				heightCalculated = startHeight;
				yCalculated = (int) windowOrigin.getY();
				// The left edge may go no further right than originX + startWidth - minWidth. A
				// pointer at x 300 gives x 250 and a width of 150 raised to 200, so the right edge
				// stays at 450.
				xCalculated = mousePoint.getX() < windowOrigin.getX() + startWidth - minWidth ? (int) mousePoint.getX()
						: (int) (windowOrigin.getX() + startWidth - minWidth);
				window.setBounds(xCalculated, yCalculated, widthCalculated < minWidth ? minWidth : widthCalculated, heightCalculated);
			} else if (topright) {
				widthCalculated = mousePoint.getX() < windowOrigin.getX() + minWidth ? minWidth
						: (int) (mousePoint.getX() - windowOrigin.getX());
				heightCalculated = mousePoint.getY() < windowOrigin.getY() ? (int) (startHeight + (windowOrigin.getY() - mousePoint.getY()))
						: (int) (startHeight - (mousePoint.getY() - windowOrigin.getY()));
				xCalculated = (int) windowOrigin.getX();
				yCalculated = mousePoint.getY() < windowOrigin.getY() + startHeight - minHeight ? (int) mousePoint.getY()
						: (int) (windowOrigin.getY() + startHeight - minHeight);
				window.setBounds(xCalculated, yCalculated, widthCalculated, heightCalculated < minHeight ? minHeight : heightCalculated);
			} else if (topleft) {
				widthCalculated = mousePoint.getX() < windowOrigin.getX() ? (int) (startWidth + (windowOrigin.getX() - mousePoint.getX()))
						: (int) (startWidth - (mousePoint.getX() - windowOrigin.getX()));
				heightCalculated = mousePoint.getY() < windowOrigin.getY() ? (int) (startHeight + (windowOrigin.getY() - mousePoint.getY()))
						: (int) (startHeight - (mousePoint.getY() - windowOrigin.getY()));
				xCalculated = mousePoint.getX() < windowOrigin.getX() + startWidth - minWidth ? (int) mousePoint.getX()
						: (int) (windowOrigin.getX() + startWidth - minWidth);
				yCalculated = mousePoint.getY() < windowOrigin.getY() + startHeight - minHeight ? (int) mousePoint.getY()
						: (int) (windowOrigin.getY() + startHeight - minHeight);
				window.setBounds(xCalculated, yCalculated, widthCalculated < minWidth ? minWidth : widthCalculated, heightCalculated < minHeight ? minHeight : heightCalculated);
			} else if (bottomright) {
				widthCalculated = mousePoint.getX() < windowOrigin.getX() + minWidth ? minWidth
						: (int) (mousePoint.getX() - windowOrigin.getX());
				heightCalculated = mousePoint.getY() < windowOrigin.getY() + minHeight ? minHeight
						: (int) (mousePoint.getY() - windowOrigin.getY());
				xCalculated = (int) windowOrigin.getX();
				yCalculated = (int) windowOrigin.getY();
				window.setBounds(xCalculated, yCalculated, widthCalculated, heightCalculated);
			} else if (bottomleft) {
				widthCalculated = mousePoint.getX() < windowOrigin.getX() ? (int) (startWidth + (windowOrigin.getX() - mousePoint.getX()))
						: (int) (startWidth - (mousePoint.getX() - windowOrigin.getX()));
				heightCalculated = mousePoint.getY() < windowOrigin.getY() + minHeight ? minHeight
						: (int) (mousePoint.getY() - windowOrigin.getY());
				xCalculated = mousePoint.getX() < windowOrigin.getX() + startWidth - minWidth ? (int) mousePoint.getX()
						: (int) (windowOrigin.getX() + startWidth - minWidth);
				yCalculated = (int) windowOrigin.getY();
				window.setBounds(xCalculated, yCalculated, widthCalculated < minWidth ? minWidth : widthCalculated, heightCalculated < minHeight ? minHeight : heightCalculated);
			}
		}
	}

	@Override
	public void mousePressed(MouseEvent evt) {
		// Records the starting geometry that each following drag measures against, so every drag
		// step is computed from the press rather than from the previous step.
		windowOrigin = window.getLocationOnScreen();
        startWidth = window.getBounds().width;
        startHeight = window.getHeight();
    }
}
