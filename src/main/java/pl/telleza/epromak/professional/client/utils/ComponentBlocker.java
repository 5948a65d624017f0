/*
 * Blocks user input on Swing windows in two ways. Instance methods keep state: disableRecursive
 * records the components it disables for restoreComponents, and blockFrame and saveEnabledState
 * record ComponentListenerToggle entries that unblockFrame switches back on. Static methods put a
 * BlockerPanel, and optionally a WaitPanel, onto a layered pane and later remove them.
 * isFrameBlocked and isDialogBlocked detect a block only by finding a BlockerPanel.
 */
package pl.telleza.epromak.professional.client.utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.DecoratedWindowPanel;
import pl.telleza.epromak.professional.client.gui.components.WaitPanel;
import pl.telleza.epromak.professional.client.gui.components.titlebar.TitleBar;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Klasa do blokowania wybranych komponentow na oknie.
 * 
 */
public class ComponentBlocker
{
	/**
	 * Optional; when set, its toolbar button is skipped by disableRecursive.
	 */
	BaseFrame owner;
	private static final Logf LOG = new Logf(ComponentBlocker.class);
	/**
	 * Components this instance disabled, each listed once; restoreComponents re-enables them and
	 * clears the list.
	 */
	private List disabledComponents = new ArrayList();
	/**
	 * Listener toggles switched off by saveEnabledState; blockFrame, unblockFrame and
	 * restoreEnabledState all work on this one list.
	 */
	private List savedStates = new ArrayList();

	public ComponentBlocker()
	{
	}

	public ComponentBlocker(BaseFrame owner)
	{
		this.owner = owner;
	}

	/**
	 * Blokuje komponenty zawarte w podanych kontenerach
	 * 
	 * @param containers kontenery, ktorych komponenty maja zostac zablokowane
	 */
	public void disableContainers(Container... containers)
	{
		// The containers themselves stay enabled (enableSelf is false); only their descendants are
		// disabled.
		for (Container c : containers)
		{
			disableRecursive(c, false);
		}
	}

	/**
	 * With enableSelf true, c itself is disabled too. Buttons whose name ends with closeButton,
	 * maximizeButton or iconifyButton, and the owner's toolbar button, are skipped together with
	 * their children. Only components that were enabled get recorded, so restoreComponents
	 * re-enables only what this instance switched off.
	 */
	public void disableRecursive(Container c, boolean enableSelf)
	{
		if (enableSelf)
		{
			if (c.isEnabled())
			{
				c.setEnabled(false);
				if (!disabledComponents.contains(c))
				{
					disabledComponents.add(c);
				}
			}
		}

		for (Component comp : c.getComponents())
		{

			if (comp instanceof JButton)
			{
				String m = ((JButton) comp).getName();
				if ((m != null)
						&& (m.endsWith("closeButton") || m.endsWith("maximizeButton") || m.endsWith("iconifyButton")))
					continue;
				if (owner != null && comp.equals(owner.getToolbarButton()))
					continue;
			}

			if (comp.isEnabled())
			{
				comp.setEnabled(false);
				if (comp instanceof JLabel)
				{
					((JLabel) comp).setFocusable(false);
				}
				if (!disabledComponents.contains(comp))
				{
					disabledComponents.add(comp);
				}
			}

			if (comp instanceof Container)
			{
				disableRecursive((Container) comp, enableSelf);
			}
		}
	}

	/**
	 * Odblokowuje komponenty zablokowane wczesniej i czysci ich liste.
	 */
	public void restoreComponents()
	{
		// The list is emptied afterwards, so the next disable pass starts with an empty record.
		for (Component disabled_component : (List<Component>) disabledComponents)
		{
			disabled_component.setEnabled(true);
		}
		disabledComponents.clear();
	}


	/**
	 * Blokuje zadane okno: zapamietuje i wylacza aktywne komponenty oraz nakrywa okno panelem blokujacym.
	 * 
	 * @param frame
	 */
	public void blockFrame(JFrame frame)
	{

		// Only one block is tracked at a time. States left from an earlier call are restored before
		// clearing.
		this.restoreEnabledState(this.savedStates);
		this.savedStates.clear();
		this.saveEnabledState(frame);

		// This panel is sized to the whole screen rather than the frame, and is added at layer 299
		// of the frame's layered pane.
		BlockerPanel panel = new BlockerPanel(122);
		panel.setSize(Toolkit.getDefaultToolkit().getScreenSize());
		panel.setOpaque(false);
		panel.setEnabled(false);
		frame.getLayeredPane().add(panel, new Integer(299));

	}

	/**
	 * unblockFrame2 removes panels only when WindowManager's frame list is empty, but the saved
	 * listener toggles are re-enabled either way.
	 */
	public void unblockFrame(JFrame frame)
	{
		unblockFrame2(frame);
		for (ComponentListenerToggle savedState : (List<ComponentListenerToggle>) savedStates)
		{
			savedState.setListenersEnabled(true);
		}
		this.savedStates.clear();
	}

	/**
	 * Walks the tree depth first, turning off the listeners of each enabled component and
	 * recording them. A TitleBar is recorded when enabled, but its children are not visited.
	 * Returns the shared savedStates list itself.
	 */
	public List saveEnabledState(Container container)
	{
		for (Component component : container.getComponents())
		{
			if (component.isEnabled())
			{
				ComponentListenerToggle saved = new ComponentListenerToggle(component);
				saved.setListenersEnabled(false);
				this.savedStates.add(saved);
			}

			if (!(component instanceof TitleBar))
			{
				if (component instanceof Container)
				{
					this.saveEnabledState((Container) component);
				}
			}
		}
		return this.savedStates;
	}

	/**
	 * Turns listeners back on but leaves the list as it is; the caller clears it, as blockFrame
	 * does.
	 */
	public void restoreEnabledState(List savedComponentsWithItsToogls)
	{
		if (savedComponentsWithItsToogls != null)
		{
			for (ComponentListenerToggle tg : (List<ComponentListenerToggle>) savedComponentsWithItsToogls)
			{
				tg.setListenersEnabled(true);
			}
		}
	}

	/**
	 * Blocks without disabling the frame.
	 */
	public static void blockFrame2(JFrame frame)
	{
		blockFrame(frame, false);
	}

	/**
	 * A frame that already has a BlockerPanel is left alone, so repeated calls add no extra
	 * panels. The new blocker matches the frame's size and sits at DRAG_LAYER. With
	 * disableNotBlockedWindows set, the frame itself is also disabled.
	 */
	public static void blockFrame(JFrame frame, boolean disableNotBlockedWindows)
	{
		if (isFrameBlocked(frame))
		{
			// ramka juz zablokowana nic nie robimy
			return;
		}

		BlockerPanel blocker = new BlockerPanel(122);
		blocker.setSize(frame.getSize());
		blocker.setOpaque(false);
		frame.getLayeredPane().add(blocker, JLayeredPane.DRAG_LAYER);

		if (disableNotBlockedWindows)
		{
			frame.setEnabled(false);
		}

	}

	public static void blockDialog(JDialog dialog, boolean showIcon)
	{
		blockDialog(dialog, showIcon, false);
	}

	/**
	 * The blocker is 4 pixels taller than the dialog, so a 300x200 dialog gets a 300x204 panel;
	 * the wait icon is centred in the dialog's size.
	 */
	public static void blockDialog(JDialog dialog, boolean showIcon, boolean disableDialog)
	{
		BlockerPanel blocker = new BlockerPanel(122);
		blocker.setSize(dialog.getSize());
		blocker.setSize(new Dimension(blocker.getSize().width, (int) blocker.getSize().getHeight() + 4));
		blocker.setOpaque(false);
		dialog.getLayeredPane().add(blocker, JLayeredPane.DRAG_LAYER, 0);
		if (showIcon)
			showWaitIcon(dialog.getLayeredPane(), dialog.getSize());
		
		if (disableDialog)
		{
			dialog.setEnabled(false);
		}

	}

	public static void blockContainer(Container c, JLayeredPane lp, Dimension size)
	{
		blockContainer(c, lp, size, true);
	}

	/**
	 * For a DecoratedWindowPanel, the blocker covers its content panel, moved up by half the title
	 * bar height minus 2 and one pixel to the left, and grown by the same amounts. For example, a
	 * 30-pixel title bar gives 13 pixels. Otherwise iconSize is the caller's size object, so its
	 * height grows by 5, and the wait icon is then centred in that larger size.
	 */
	public static void blockContainer(Container c, JLayeredPane parentPane, Dimension size, boolean showWaitIcon)
	{

		Point location = c.getLocation();
		Dimension iconSize = size;
		if (c instanceof DecoratedWindowPanel)
		{
			DecoratedWindowPanel decoratedWindow = (DecoratedWindowPanel) c;
			c = decoratedWindow.getContentPanel();
			location = decoratedWindow.getContentPanel().getLocation();
			iconSize = decoratedWindow.getContentPanel().getSize();
			int titleBarHight = (int) (decoratedWindow.getTitleBar().getSize().getHeight() / 2);
			titleBarHight -= 2;
			location.y -= titleBarHight;
			iconSize.height += titleBarHight;
			location.x -= 1;
			iconSize.width += 1;
		} else {
			iconSize.height += 5;
		}
		c.setEnabled(false);
		BlockerPanel blocker = new BlockerPanel(122);
		blocker.setSize(iconSize);
		blocker.setOpaque(false);
		blocker.setLocation(location);
		parentPane.add(blocker, JLayeredPane.DRAG_LAYER, 0);
		parentPane.addComponentListener(new BlockerResizeListener(blocker));
		if (showWaitIcon)
			showWaitIcon(parentPane, size);
	}

	/**
	 * Centres the WaitPanel within size and clamps negative offsets to 0; a 400x300 size and a
	 * 100x50 panel give 150,125. The icon goes 10 layers above DRAG_LAYER, over the blockers.
	 */
	public static void showWaitIcon(JLayeredPane pane, Dimension size)
	{
		WaitPanel loadPanel = new WaitPanel();
		int x = (int) ((size.getWidth() - loadPanel.getSize().getWidth()) / 2);
		if (x < 0)
		{
			x = 0;
		}
		int y = (int) ((size.getHeight() - loadPanel.getSize().getHeight()) / 2);
		if (y < 0)
		{
			y = 0;
		}
		loadPanel.setLocation(x, y);

		pane.add(loadPanel, Integer.valueOf(JLayeredPane.DRAG_LAYER + 10), 0);
	}

	/**
	 * Removes only WaitPanels and leaves blockers in place; the pane must not be null, because
	 * repaint is called on it outside the null check.
	 */
	public static void hideWaitIcon(JLayeredPane lp)
	{
		if (lp != null)
		{
			Component[] components = lp.getComponents();
			if (components != null)
			{
				for (Component c : components)
				{
					if (c instanceof WaitPanel)
					{
						lp.remove(c);
					}
				}
			}
		}
		lp.repaint();
	}

	/**
	 * Removes both blocker and wait panels, then re-enables the dialog if blockDialog disabled it.
	 */
	public static void unblockDialog(JDialog dialog)
	{
		removeBlockers(dialog.getLayeredPane());
		dialog.repaint();
		if (!dialog.isEnabled())
		{
			dialog.setEnabled(true);
		}
	}

	/**
	 * Does nothing while WindowManager's frameList has entries. Otherwise it removes the panels,
	 * brings the frame to the front and enables it.
	 */
	public static void unblockFrame2(JFrame frame)
	{
		if (WindowManager.getInstance().frameList.isEmpty())
		{
			removeBlockers(frame.getLayeredPane());
			frame.repaint();
			frame.toFront();
			if (!frame.isEnabled())
			{
				frame.setEnabled(true);
			}
		}
	}

	public static boolean isFrameBlocked(JFrame frame)
	{
		return hasBlocker(frame.getLayeredPane());
	}

	public static boolean isDialogBlocked(JDialog dialog)
	{
		return hasBlocker(dialog.getLayeredPane());
	}

	/**
	 * getComponents returns an array snapshot, so removing children inside the loop does not
	 * disturb the iteration.
	 */
	public static void removeBlockers(JLayeredPane lp)
	{
		if (lp != null)
		{
			Component[] components = lp.getComponents();
			if (components != null)
			{
				for (Component c : components)
				{
					if (c instanceof BlockerPanel)
					{
						lp.remove(c);
					}
					else if (c instanceof WaitPanel)
					{
						lp.remove(c);
					}
				}
			}
		}
	}

	/**
	 * Only a BlockerPanel counts; a lone WaitPanel does not mark the pane as blocked.
	 */
	private static boolean hasBlocker(JLayeredPane lp)
	{
		boolean result = false;
		if (lp != null)
		{
			Component[] components = lp.getComponents();
			if (components != null)
			{
				for (Component c : components)
				{
					if (c instanceof BlockerPanel)
					{
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Disables the applet first, then covers it at DRAG_LAYER with a plain BlockerPanel;
	 * unblockApplet reverses both steps.
	 */
	public static void blockApplet(JApplet applet)
	{
		applet.setEnabled(false);
		BlockerPanel blocker = new BlockerPanel();
		blocker.setBackground(new Color(10, 10, 10, 20));
		blocker.setSize(applet.getSize());
		blocker.setOpaque(false);
		applet.getLayeredPane().add(blocker, JLayeredPane.DRAG_LAYER);
	}

	public static void unblockApplet(JApplet applet)
	{
		removeBlockers(applet.getLayeredPane());
		applet.setEnabled(true);
		applet.repaint();
	}
}
