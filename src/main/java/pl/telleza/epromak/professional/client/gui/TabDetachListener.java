/*
 * Moves every BaseFrame of the selected desktop tab from the main desktop pane to a separate
 * JFrame that holds a fresh JDesktopPane, and moves them back again. The shared state is a static
 * map from desktop number to that pane. detach adds the entry before moving frames, attach removes
 * it first, and isDetached answers from the map for any caller. attach runs from the pin button or
 * from closing the detached window, whichever comes first.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Pin button of the desktop tabs: detaches the selected virtual desktop into a window of its own,
 * with its own JDesktopPane, and attaches it back when pressed again or when that window closes.
 * Frames of a detached desktop are flagged as external desktop windows.
 */
public class TabDetachListener implements ActionListener {

	/**
	 * Desktop number to the pane of its detached window.
	 */
	private static final Map<Integer, JDesktopPane> detachedDesktops = new HashMap<Integer, JDesktopPane>();

	private final JTabbedPane tabPane;

	public TabDetachListener(JTabbedPane tabPane) {
		this.tabPane = tabPane;
	}

	public static Map<Integer, JDesktopPane> getDetachedDesktops() {
		return detachedDesktops;
	}

	public static boolean isDetached(int desktop) {
		return detachedDesktops.containsKey(desktop);
	}

	public void actionPerformed(ActionEvent e) {
		if (tabPane == null || tabPane.getSelectedIndex() < 0) {
			return;
		}
		// The selected tab index is used directly as the desktop number.
		int desktop = tabPane.getSelectedIndex();
		if (isDetached(desktop)) {
			attach(desktop);
		} else {
			detach(desktop);
		}
		// A toggle button's state is set from the map, so it shows as pinned exactly while the
		// desktop is detached.
		if (e.getSource() instanceof AbstractButton) {
			((AbstractButton) e.getSource()).setSelected(isDetached(desktop));
		}
	}

	private void detach(final int desktop) {
		WindowManager manager = WindowManager.getInstance();
		JDesktopPane mainPane = manager.getDesktopPane();
		final JDesktopPane pane = new JDesktopPane();
		detachedDesktops.put(desktop, pane);

		JFrame window = new JFrame(tabPane.getTitleAt(desktop));
		window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		window.getContentPane().add(pane, BorderLayout.CENTER);
		window.setSize(mainPane.getSize());
		window.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				attach(desktop);
			}
		});

		// getAllFrames returns an array, so removing frames from mainPane inside the loop does not
		// disturb the iteration.
		for (JInternalFrame frame : mainPane.getAllFrames()) {
			if (frame instanceof BaseFrame && ((BaseFrame) frame).getDesktop() == desktop) {
				BaseFrame baseFrame = (BaseFrame) frame;
				mainPane.remove(baseFrame);
				baseFrame.setExternalDesktopWindow(true);
				pane.add(baseFrame);
				baseFrame.setVisible(true);
			}
		}
		// Repaints so the removed frames no longer show on the main pane.
		mainPane.repaint();
		window.setVisible(true);
	}

	private void attach(int desktop) {
		JDesktopPane pane = detachedDesktops.remove(desktop);
		// Null when the desktop is not detached, which also makes a second attach of the same
		// desktop do nothing.
		if (pane == null) {
			return;
		}
		WindowManager manager = WindowManager.getInstance();
		JDesktopPane mainPane = manager.getDesktopPane();
		for (JInternalFrame frame : pane.getAllFrames()) {
			pane.remove(frame);
			if (frame instanceof BaseFrame) {
				((BaseFrame) frame).setExternalDesktopWindow(false);
			}
			mainPane.add(frame);
		}
		// The pane's window ancestor is the JFrame created in detach, and disposing it closes that
		// window.
		Window window = SwingUtilities.getWindowAncestor(pane);
		if (window != null) {
			window.dispose();
		}
		manager.showDesktop(manager.getCurrentDesktop(), false);
	}
}
