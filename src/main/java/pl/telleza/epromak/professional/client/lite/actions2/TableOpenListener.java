/*
 * Reapplies the stored window parameters to a frame's tables through the shared WindowManager each
 * time the action fires, with no state kept between calls.
 */
package pl.telleza.epromak.professional.client.lite.actions2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.ColumnConfigTable;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.lite.windows.AppletFrameManager;

public class TableOpenListener implements ActionListener {

  private BaseFrame window;

  private AppletFrameManager dialog;

  public TableOpenListener(BaseFrame window, AppletFrameManager dialog) {
    this.window = window;
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent) {
    // The table array is cast to ColumnConfigTable[], so if its runtime type is any other array
    // type the cast throws ClassCastException.
    WindowManager.getInstance().applyWindowParameters(window, (ColumnConfigTable[]) window.getTablesEpm(), dialog);
  }
}
