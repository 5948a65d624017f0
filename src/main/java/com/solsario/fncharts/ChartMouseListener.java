package com.solsario.fncharts;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Chart's MouseListener.
 */
final class ChartMouseListener implements CommandListener, MouseListener {
  private final ChartPanel panel;

  /**
   * Constructor.
   * @param p Reference to ChartPanel instance.
   */
  ChartMouseListener(ChartPanel p) {
    panel = p;
  }

  /**
   * Handles a command received from the chart.
   * @param cmd Command received.
   * @param prms Parameters received with command.
   * @see CommandListener
   */
  public final void handleMessage(String cmd, String[] prms) {
    // Ignore commands while the panel is initializing...
    if (ChartPanel.isInitializing(panel)) {
      return;
    }
    // Commands arriving during initialization are dropped, not queued.
    ChartPanel.runBusyTaskFor(panel, new SymbolLoader(this, cmd, prms));
  }

  /**
   * MouseListener interface implementation.
   */
  public final void mouseClicked(MouseEvent me) { }

  /**
   * Handles pop-up menu events on chart panel.
   */
  public final void mousePressed(MouseEvent me) {
    // AWT delivers the popup trigger on press on some platforms and on release on others, so both
    // handlers check it.
    if (me.isPopupTrigger()) {
      // Clearing and removing make sense only when a primary symbol is selected.
      ChartPanel.getClearSelectionItem(panel).setEnabled(ChartPanel.getPrimarySymbol(panel) != null);
      ChartPanel.getRemoveFavoriteItem(panel).setEnabled(ChartPanel.getPrimarySymbol(panel) != null);
      ChartPanel.getPopupMenu(panel).show(me.getComponent(), me.getX(), me.getY());
    }
  }

  /**
   * Handles pop-up menu events on chart panel.
   */
  public final void mouseReleased(MouseEvent me) {
    if (me.isPopupTrigger()) {
      ChartPanel.getClearSelectionItem(panel).setEnabled(ChartPanel.getPrimarySymbol(panel) != null);
      ChartPanel.getRemoveFavoriteItem(panel).setEnabled(ChartPanel.getPrimarySymbol(panel) != null);
      ChartPanel.getPopupMenu(panel).show(me.getComponent(), me.getX(), me.getY());
    }
  }

  /**
   * MouseListener interface method.
   */
  public final void mouseEntered(MouseEvent me) { }

  /**
   * MouseListener interface method.
   */
  public final void mouseExited(MouseEvent me) { }

  // Accessor for the owning panel.
  static ChartPanel getPanel(ChartMouseListener listener) {
    return listener.panel;
  }

} // end of ChartMouseListener class
