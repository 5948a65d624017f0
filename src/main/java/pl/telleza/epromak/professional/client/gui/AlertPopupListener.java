/*
 * Turns alert change events into alert-frame refreshes, and only in the lite edition. onItems
 * scans each batch. It asks LiteAlertFrameManager.getInstance() to refresh for the record's level
 * on every event that is of exactly the AlertEvent class, has the lowest bit of its type set, and
 * has an active AlertRecord as its key.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.lite.alert.LiteAlertFrameManager;
import pl.telleza.epromak.professional.common.memdb.AlertEvent;
import pl.telleza.epromak.professional.common.memdb.AlertRecord;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.Listener;

class AlertPopupListener implements Listener {

  final WindowManager owner;

  AlertPopupListener(final WindowManager owner) {
    this.owner = owner;
  }

  @Override
  public void onItems(final ChangeEvent2[] items) {
    if (!Edition.isLite()) {
      return;
    }

    for (int i = 0; i < items.length; i++) {
      if (items[i] == null) {
        continue;
      }

      // The getClass comparison matches AlertEvent exactly, so subclasses are skipped as well.
      if (items[i].getClass() != AlertEvent.class) {
        continue;
      }

      if ((items[i].type & 1) != 0) {
        final AlertEvent evt = (AlertEvent) items[i];
        // Inactive records cause no refresh, and each remaining match refreshes, so one batch can
        // refresh several times.
        if (!((AlertRecord) evt.primaryKey).isActive()) {
          continue;
        }
        LiteAlertFrameManager.getInstance().refreshAlert(((AlertRecord) evt.primaryKey)
            .getLevel());
      }
    }
  }
}
