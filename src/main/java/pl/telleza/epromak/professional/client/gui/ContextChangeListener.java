/*
 * Forwards connection-state changes to the window manager. Each onItems call bumps a batch
 * counter. For every ConnectionEvent in the batch, the state and message of its ConnectionInfo key
 * go to setConnectionState. Other events, including null entries, fail the instanceof test and are
 * skipped.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.client.context.ConnectionEvent;
import pl.telleza.epromak.professional.client.context.ConnectionInfo;
import pl.telleza.epromak.professional.client.context.ConnectionStatus;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.Listener;

class ContextChangeListener implements Listener {
  private int changeCount;

  final WindowManager owner;

  ContextChangeListener(final WindowManager owner) {
    this.owner = owner;
    this.changeCount = 0;
  }

  @Override
  public void onItems(final ChangeEvent2[] changes) {
    // Counts batches, not events; besides this increment it is written only in the constructor.
    ++changeCount;

    for (final ChangeEvent2 change : changes) {
      if (change instanceof ConnectionEvent) {

        final ConnectionInfo ci = (ConnectionInfo) change.primaryKey;

        // Status and details come from the event's key.
        final ConnectionStatus cs = ci.state;

        final ConnectionInfo ci2 = (ConnectionInfo) change.primaryKey;

        final String details = ci2.message;
        // Events are ignored while the owner has no main menu bar.
        if (owner.mainMenuBar != null) {
          owner.setConnectionState(cs, details);
        }
      }
    }
  }
}
