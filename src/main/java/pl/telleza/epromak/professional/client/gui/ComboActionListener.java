/*
 * Moves the owner document's caret to position 0 on each combo action, unless the owner's
 * suspended flag is set.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboActionListener implements ActionListener {
	
	final NumericDocument2 owner;
	
	ComboActionListener(final NumericDocument2 owner) {
		this.owner = owner;
	}
	
    public void actionPerformed(final ActionEvent evt) {
      if (!this.owner.suspended)
      {
        this.owner.moveCaret(0);
      }
    }
}
