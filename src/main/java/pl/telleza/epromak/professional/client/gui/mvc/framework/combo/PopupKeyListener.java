/*
 * Key listener that opens its owner PopupComboBox's popup on every key press, whatever the key;
 * PopupComboBox installs one per instance.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.combo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PopupKeyListener extends KeyAdapter
{
        final PopupComboBox owner;
        
        PopupKeyListener(PopupComboBox comboBox)
        {
            owner = comboBox;
        }
        
        public void keyPressed(KeyEvent e)
        {
            owner.setPopupVisible( true );
        }
    }
