/*
 * Orders TradeDTO objects by insertion time, newest first; the raw compare casts both arguments to
 * TradeDTO, so any other element type throws ClassCastException.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.transakcje;

import java.util.Comparator;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TradeDTO;

class TradeInsertionTimeComparator implements Comparator
{
    final TransakcjeLoadCommand insertionTimeOrder;

    TradeInsertionTimeComparator(TransakcjeLoadCommand transakcjeLoadCommand)
    {
        insertionTimeOrder = transakcjeLoadCommand;
    }

    public int compareInsertionTime(TradeDTO t1, TradeDTO t2)
    {
        // The arguments are swapped, so a later insertion time compares as smaller and sorts
        // first.
        return t2.getInsertionTime().compareTo(t1.getInsertionTime());
    }

    @Override
    public int compare(Object obj0, Object obj1)
    {
        return compareInsertionTime((TradeDTO) obj0, (TradeDTO) obj1);
    }
}
