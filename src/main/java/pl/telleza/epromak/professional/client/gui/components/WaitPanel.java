/*
 * Small fixed-size panel showing an animated loading icon and a bold translated loading label,
 * framed by a thick line border.
 */
package pl.telleza.epromak.professional.client.gui.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.IconCache;

/**
 * Komponent pokazywany przy oczekiwaniu na wykonanie czynnosci.
 */
public class WaitPanel extends JPanel {
  /**
   * Konstruktor bezparametrowy.
   */
  public WaitPanel() {
    this.init();
  }

  /**
   * Budowa komponentu.
   */
  private void init() {
    this.setPreferredSize(new Dimension(140, 40));
    // Size is set as well as preferred size so the panel is 140x40 even when no layout manager
    // sizes it.
    this.setSize(this.getPreferredSize());

    // ikona i etykieta
    ImageIcon plsWaitIc = IconCache.getInstance().getIcon("/icons/loading.gif");
    JLabel pleaseWaitLbl = new JLabel("       " + I18n.getMessage("JPanelWait.ladowanie"));
    pleaseWaitLbl.setIcon(plsWaitIc);
    // The label becomes the icon's image observer so each new frame of the animated image repaints
    // it.
    plsWaitIc.setImageObserver(pleaseWaitLbl);

    Font font = pleaseWaitLbl.getFont();
    // Keeps the label's font name and size and switches only the style to bold.
    pleaseWaitLbl.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));

    // uklad
    this.setLayout(new BorderLayout());
    this.add(pleaseWaitLbl, BorderLayout.WEST);

    this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(0xA5A99E), 3),
        ViewHelper.createSideBorder()));
  }
}
