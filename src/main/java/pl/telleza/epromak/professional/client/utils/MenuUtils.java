/*
 * Finds a menu item by its exact text with a depth-first walk of a popup menu and its nested
 * submenus. It returns the first match in menu order, or null when nothing matches.
 */
package pl.telleza.epromak.professional.client.utils;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

public class MenuUtils {

	public static JMenuItem findMenuItem(JPopupMenu popup,String text) {
		JMenuItem item = null;
		
		MenuElement[] elements = popup.getSubElements();
		
		item = findMenuItemIn(elements,text);

		return item;
	}

	private static JMenuItem findMenuItemIn(MenuElement[] elements,String text) {
		JMenuItem item = null;
		
		for(MenuElement e:elements) {
			Component cmp = e.getComponent();
			// JMenu is tested first because it is itself a JMenuItem, so a submenu's own label is
			// never matched and only leaf items are.
			if(cmp instanceof JMenu) {
				// Szukamy w podmenu
				
				JMenuItem subItem = findMenuItemIn(((JMenu)cmp).getPopupMenu().getSubElements(),text);
				if(subItem != null) {
					return subItem;
				}
			} else if(cmp instanceof JMenuItem) {
				JMenuItem myItem = (JMenuItem)cmp;
				
				if(myItem.getText().equals(text)) {
					return myItem;
				}
			}
		}
		
		return item;
	}
	
}
