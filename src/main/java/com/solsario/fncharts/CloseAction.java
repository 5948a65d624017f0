/*
 * Closes a chart window: when the action fires, actionPerformed disposes the ChartFrame given to
 * the constructor.
 */
package com.solsario.fncharts;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 *
 * Event listener.
 *
 */

final class CloseAction extends AbstractAction {

  private final ChartFrame window;

  /**
   * Constructor.
   */
  CloseAction(ChartFrame window) { this.window = window; }

  /**
   * Event listener.
   */
  public final void actionPerformed(ActionEvent e) { window.dispose(); }
}
