/*
 * Reports a change for each row whose symbol is among the map's keys. Map values are not read, and
 * symbols with no row index are skipped. When caching is on, one timestamp taken before the loop
 * is stored for every such row. The shared event is invalidated first, then re-aimed at each row
 * before it is fired.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Zgłasza zmianę wierszy odpowiadających podanym symbolom.
 */
class UpdateSymbolsTask  implements Runnable {
	final HashMap symbols;
	final QuotesTableModel model;
    UpdateSymbolsTask(QuotesTableModel owner, HashMap symbols) {
        model = owner;
        this.symbols = symbols;
    }
    public void run() {
        model.listener.invalidate();
        long time = System.currentTimeMillis();
        Iterator e = symbols.keySet().iterator();

        while (e.hasNext()) {
            String key = (String)e.next();
            Integer row = (Integer)model.rowIndex.get(key);

            if (row != null) {
                int r = row.intValue();

                if (model.cacheEnabled) {
                    model.fetchTimes[r] = time;
                }

                model.selectedRow = -1;
                model.listener.setRow(r);
                model.fireTableChanged(model.listener);
            }
        }
    }
}
