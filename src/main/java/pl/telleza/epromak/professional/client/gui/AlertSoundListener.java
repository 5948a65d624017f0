/*
 * Plays at most one alert sound per change batch, and only while the owner's beepOnAlerts flag is
 * set. The first non-null event of exactly the AlertEvent class with the lowest type bit set
 * triggers the sound, and the loop then stops.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Toolkit;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.common.memdb.AlertEvent;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.Listener;

class AlertSoundListener implements Listener {

  final WindowManager owner;

  AlertSoundListener(final WindowManager owner) {
    this.owner = owner;
  }

  @Override
  public void onItems(final ChangeEvent2[] items) {
    if (!this.owner.beepOnAlerts) {
      return;
    }

    for (int i = 0; i < items.length; i++) {
      if (items[i] == null) {
        continue;
      }

      if (items[i].getClass() != AlertEvent.class) {
        continue;
      }

      if ((items[i].type & 1) != 0) {
        // Lite edition with alternateAlertSound plays the owner's own clip; every other case falls
        // back to the system beep.
        if (Edition.isLite() && this.owner.alternateAlertSound) {
          this.owner.alertSound.play();
        } else {
          Toolkit.getDefaultToolkit().beep();
        }
        break;
      }
    }
  }
}
