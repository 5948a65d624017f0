/*
 * Builds a small transparent panel holding two 15 by 15 icon buttons placed by absolute bounds.
 * The sell button uses a fixed icon and sits at x=20. The other button uses the icon named by the
 * caller under /icons and sits at x=3. The public buttons list keeps both so callers can reach
 * them.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class IconButtonPanel extends JPanel {
    public final List buttons;

    public IconButtonPanel(String iconForButton) {
        // With a null layout, only the setBounds calls below decide where the buttons sit.
        setLayout(null);
        this.buttons = new ArrayList();
        ImageIcon imageIcon = new ImageIcon(getClass().getResource("/icons/" + iconForButton));
        ImageIcon imageIconSell = new ImageIcon(getClass().getResource("/icons/sprzedaz_btn.png"));
        setOpaque(false);
        JButton buttonSell = new JButton();
        JButton button = new JButton();
        buttonSell.setIcon(imageIconSell);
        buttonSell.setBounds(20, 0, 15, 15);
        button.setIcon(imageIcon);
        button.setBounds(3, 0, 15, 15);
        // The sell button is added first, so buttons.get(0) is the sell button and buttons.get(1)
        // is the caller's icon.
        this.buttons.add(buttonSell);
        this.buttons.add(button);
        setSize(10, 10);
        Iterator it = this.buttons.iterator();
        while (it.hasNext()) {
            JButton button2 = (JButton) it.next();
            button2.setPreferredSize(new Dimension(15, 15));
            // Clearing the border, focus, rollover and content fill leaves only the icon painted.
            button2.setBorder(null);
            button2.setFocusable(false);
            button2.setRolloverEnabled(false);
            button2.setBorderPainted(false);
            button2.setFocusPainted(false);
            button2.setContentAreaFilled(false);
            add(button2);
        }
    }
}
