/*
 * The shared event's cached visible range is invalidated first, so fired events measure visibility
 * afresh.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.Iterator;

/**
 * Usuwa wszystkie wpisy z pamięci podręcznej modelu, zgłaszając zmianę każdego wiersza.
 */
class RemoveKeysTask implements Runnable {
	final QuotesTableModel model;
    RemoveKeysTask(QuotesTableModel owner) {
        model = owner;
    }
    public void run() {
        model.listener.invalidate();
        Iterator e = model.cacheMap.keySet().iterator();

        while (e.hasNext()) {
            Integer key = (Integer)e.next();

            if (key != null) {
                int row = key.intValue();

                // Removal goes through the iterator so the map can shrink during the loop. Null
                // keys are skipped and stay in the map.
                e.remove();

                model.selectedRow = -1;
                model.listener.setRow(row);
                model.fireTableChanged(model.listener);
            }
        }

        model.updateMarker.setTime(System.currentTimeMillis());
    }
}
