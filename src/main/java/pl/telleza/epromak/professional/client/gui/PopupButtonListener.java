/*
 * Click handler that opens a PopupIconButton's menu just below it. For example, a button at (40,
 * 10) with height 22 shows the menu at (40, 32) in its parent.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PopupButtonListener implements ActionListener {
    final PopupIconButton button;

    PopupButtonListener(final PopupIconButton button) {
      this.button = button;
    }

    public void actionPerformed(final ActionEvent e) {
      button.popupMenu.show(button.getParent(), button.getX(), button
          .getY()
          + button.getHeight());
    }
  }
