/*
 * Orders TradeDTO objects by insertion time, newest first. It compares b with a, which reverses
 * the natural order of the times.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.transakcje;

import java.util.Comparator;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TradeDTO;

/**
 * 
 * Posortowane transakcje poczawszy od najnowszych
 * 
 */
class TradeInsertionTimeComparator2 implements Comparator {
    final HistRachunkuTransakcjeController controller;

    TradeInsertionTimeComparator2(HistRachunkuTransakcjeController controller) {
        this.controller = controller;
    }

    public int compareInsertionTime(TradeDTO a, TradeDTO b) {
        // Precondition: b's insertion time must be non-null. A null a time is passed into
        // compareTo, and that behavior depends on the time type.
        return b.getInsertionTime().compareTo(a.getInsertionTime());
    }

    public int compare(Object o, Object o2) {
        TradeDTO a = (TradeDTO) o;
        TradeDTO b = (TradeDTO) o2;
        return compareInsertionTime(a, b);
    }

}
