/*
 * Orders operation DTOs by operation id, highest first, and breaks id ties by the balance after
 * the operation, highest first. fillSaldo uses it to sort each day's operations.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr;

import java.util.Comparator;

import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaPWBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaPWDTO;

/**
 * Comparator dla operacji na papierach - posortowanie po id operacji - dzieki
 * temu ostatnie operacje beda na gorze.
 *
 */
class OperacjaIdComparator implements Comparator {

	final OperacjeInstrAsyncListener listener;
	OperacjaIdComparator(OperacjeInstrAsyncListener operacjeinstrasynclistener) {
		this.listener = operacjeinstrasynclistener;
	}
	
    /**
     * Example: ids 7 and 5 give -1, so 7 comes first. Equal ids with balances 100 and 40 give -1,
     * while balances 40 and 100 fall through to the final return 1.
     */
    public int compareById(OperacjaPWBaseDTO o1, OperacjaPWBaseDTO o2) {
    	if (o1.getIdOperacji().intValue() > o2.getIdOperacji().intValue()) {
    		return -1;
    	}
    	if (o1.getIdOperacji().equals(o2.getIdOperacji())) {
    		// Reached only when the ids are equal; both objects must then be OperacjaPWDTO
    		// instances, or the casts throw ClassCastException.
    		int saldo1 = ((OperacjaPWDTO) (Object) o1).getSaldoPoOperacji().intValue();
    		int saldo2 = ((OperacjaPWDTO) (Object) o2).getSaldoPoOperacji().intValue();
    		if (saldo1 > saldo2) {
    			return -1;
    		}
    		if (saldo1 == saldo2) {
    			return 0;
    		}
    	} else {
    		return 1;
    	}
    	return 1;
    }

    public int compare(Object o1, Object o2) {
        return compareById((OperacjaPWBaseDTO)o1,(OperacjaPWBaseDTO)o2);
    }
}
