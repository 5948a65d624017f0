/*
 * Finds the clicked item's position among the owner's predefined items and opens a table from the
 * entry at that same position, so both arrays must stay aligned.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuBarListener implements ActionListener {
    MainMenuBar owner;
	MenuBarListener(MainMenuBar owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		for(int no=0; no<owner.predefinedTableItems.length; no++)
			if(e.getSource()==owner.predefinedTableItems[no]) {
				WindowManager.getInstance().openTableByKeyAndIsins(owner.predefinedTables[no].label, owner.predefinedTables[no].description,
																   owner.predefinedTables[no].values);
				break;
			}
	}
}
