/*
 * On each action, toggles the paragraph font size of a news dialog's HTML content between 12 and
 * 20 pixels by adding a stylesheet rule and then refreshing the content pane.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

import pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku.KomZRynkuMessageReader;

public class FontSizeToggleListener implements ActionListener
{
  /**
   * Per-listener state starting at 12, so the first click applies 20, the second applies 12, and
   * so on.
   */
  private int fontSize = 12;
  private NewsTickerDialog panel;

  public FontSizeToggleListener(NewsTickerDialog aPanel)
  {
    panel = aPanel;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    StyleSheet styleSheet = ((KomZRynkuMessageReader) panel.getDialogPanel()).getStyleSheet();
    // Rules go into the stylesheet of the content pane's HTMLDocument.
    styleSheet = ((HTMLDocument) ((KomZRynkuMessageReader) panel.getDialogPanel()).getContentPane().getDocument()).getStyleSheet();
    if (fontSize == 12)
    {
      fontSize = 20;
    } else
    {
      fontSize = 12;
    }
    // After the first click the rule ends with "font-size: 20px}", and after the second with
    // "font-size: 12px}".
    styleSheet.addRule("p {margin-top: 0px; margin-bottom: 0px; line-height: 1%; visibility:hidden; font-size: " + fontSize + "px}");
    ((KomZRynkuMessageReader) panel.getDialogPanel()).getContentPane().updateUI();

  }
}
