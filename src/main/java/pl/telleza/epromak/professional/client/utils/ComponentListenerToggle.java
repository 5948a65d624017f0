/*
 * Temporarily silences a Swing component by detaching its action, mouse and mouse-motion listeners
 * and switching off focusability, then reattaches them later. Each disable call snapshots the
 * listeners currently registered into the array fields and removes them. Each enable call adds
 * back whatever the last snapshot held. Calls with false and true must alternate: two disables in
 * a row overwrite the snapshot with the now-empty list, and two enables register the same
 * listeners twice because the snapshot is never cleared.
 */
package pl.telleza.epromak.professional.client.utils;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import pl.telleza.epromak.professional.util.Logf;

/**
 * Metody helpera do używane do uspiania/wylaczania listenerow
 *
 */
public class ComponentListenerToggle {
	private static final Logf log = new Logf(ComponentListenerToggle.class);
	/**
	 * The single component whose listeners are toggled; it is fixed at construction.
	 */
	private Component component;
	// Zapamietywane listenery
	private MouseMotionListener[] mouseMotionListeners;
	/**
	 * Snapshot from the last disable; until one happens it stays null, so an enable before any
	 * disable adds nothing.
	 */
	private ActionListener[] actionListeners;
	private MouseListener[] mouseListeners;

	public ComponentListenerToggle(Component component) {
		this.component = component;
	}

	/**
	 * Applies one flag to all four kinds in a fixed order; this is the only way in to the
	 * mouse-listener and focus toggles, which are private.
	 */
	public void setListenersEnabled(boolean enabled) {
		setActionListenersEnabled(enabled);
		setMouseMotionListenersEnabled(enabled);
		setMouseListenersEnabled(enabled);
		setFocusEnabled(enabled);
	}

	/**
	 * Wlacza lub wylacza MouseMotionListeners
	 */
	public void setMouseMotionListenersEnabled(boolean enabled) {

		if (enabled) {
			if (mouseMotionListeners != null)
				for (MouseMotionListener mouseMotionListener : mouseMotionListeners)
					component.addMouseMotionListener(mouseMotionListener);
		} else {
			// The snapshot has to be taken before removal; removing first would leave nothing to
			// restore.
			mouseMotionListeners = component.getMouseMotionListeners();
			if (mouseMotionListeners != null) {
				for (MouseMotionListener mouseMotionListener : mouseMotionListeners) {
					component.removeMouseMotionListener(mouseMotionListener);
				}
			}
		}
	}

	/**
	 * Wlacza lub wylacza actionListeners
	 */
	public void setActionListenersEnabled(boolean enabled) {
		if (enabled) {
			if (actionListeners != null) {
				// Only these three Swing types are handled; for any other component the
				// action-listener toggle does nothing and leaves the snapshot unchanged.
				if (component instanceof AbstractButton) {
					AbstractButton b = (AbstractButton) component;
					for (ActionListener actionListener : actionListeners)
						b.addActionListener(actionListener);
				} else if (component instanceof JComboBox) {
					JComboBox jcomboBox = (JComboBox) component;
					for (ActionListener actionListener : actionListeners)
						jcomboBox.addActionListener(actionListener);
				} else if (component instanceof JTextField) {
					JTextField jTextField = (JTextField) component;
					for (ActionListener actionListener : actionListeners)
						jTextField.addActionListener(actionListener);
				}
			}
		} else {
			if (component instanceof AbstractButton) {
				AbstractButton b = (AbstractButton) component;
				actionListeners = b.getActionListeners();
				if (actionListeners != null)
					for (ActionListener actionListener : actionListeners)
						b.removeActionListener(actionListener);
			} else if (component instanceof JComboBox) {
				JComboBox jComboBox = (JComboBox) component;
				actionListeners = jComboBox.getActionListeners();
				if (actionListeners != null)
					for (ActionListener actionListener : actionListeners)
						jComboBox.removeActionListener(actionListener);
			} else if (component instanceof JTextField) {
				JTextField jTextField = (JTextField) component;
				actionListeners = jTextField.getActionListeners();
				if (actionListeners != null)
					for (ActionListener actionListener : actionListeners)
						jTextField.removeActionListener(actionListener);
			}
		}
	}

	/**
	 * Wlacza lub wylacza MouseListeners
	 */
	private void setMouseListenersEnabled(boolean enabled) {
		if (enabled) {
			if (mouseListeners != null)
				for (MouseListener mouseListener : mouseListeners)
					component.addMouseListener(mouseListener);
		} else {
			mouseListeners = component.getMouseListeners();
			if (mouseListeners != null) {
				for (MouseListener mouseListener : mouseListeners) {
					component.removeMouseListener(mouseListener);
				}
			}
		}
	}

	/**
	 * Focusability simply follows the flag, so a disabled component cannot take keyboard focus
	 * until it is enabled again.
	 */
	private void setFocusEnabled(boolean enabled) {
		if (enabled)
			component.setFocusable(enabled);
		else
			component.setFocusable(enabled);
	}

}
