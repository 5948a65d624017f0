/*
 * Resizes table columns to fit their content when the action fires, but only for quotes table
 * panels; any other frame type is ignored.
 */
package pl.telleza.epromak.professional.client.lite.actions2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.QuotesTablePanel;

public class PanelRefreshListener implements ActionListener {

  private BaseFrame window;

  public PanelRefreshListener(BaseFrame window) {
    this.window = window;
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent) {
    if (window instanceof QuotesTablePanel) {
      QuotesTablePanel panelNotowan = (QuotesTablePanel) window;
      // Slot 0 is used without a null check, while slot 1 may be null and is then skipped.
      panelNotowan.getTables4()[0].autoSizeColumns();
      if (panelNotowan.getTables4()[1] != null) {
        panelNotowan.getTables4()[1].autoSizeColumns();
      }
    }
  }
}
