/*
 * Orders operation DTOs so the newest booking date comes first, for use with Collections.sort.
 * compare casts both arguments to OperacjaPWBaseDTO and delegates to compareByDate.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr;

import java.util.Comparator;

import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaPWBaseDTO;

/**
 * Comparator dla operacji na papierach - posortowanie malejaco wedlug daty ksiegowania.
 *
 */
class OperacjaDateComparator implements Comparator {

	final OperacjeInstrAsyncListener listener;
	OperacjaDateComparator(OperacjeInstrAsyncListener operacjeinstrasynclistener) {
		this.listener = operacjeinstrasynclistener;
	}
	
    /**
     * Returns -1 when o1 is booked later and 0 when the dates are equal (neither after nor
     * before). Otherwise it returns 1. Both booking dates must be non-null.
     */
    public int compareByDate(OperacjaPWBaseDTO o1, OperacjaPWBaseDTO o2) {
    	if (o1.getDataKsiegowania().after(o2.getDataKsiegowania())) {
    		return -1;
    	}
    	if (!o1.getDataKsiegowania().before(o2.getDataKsiegowania())) {
    		return 0;
    	}
       return 1;
    }

    public int compare(Object o1, Object o2) {
        return compareByDate((OperacjaPWBaseDTO)o1, (OperacjaPWBaseDTO)o2);
    }
}
