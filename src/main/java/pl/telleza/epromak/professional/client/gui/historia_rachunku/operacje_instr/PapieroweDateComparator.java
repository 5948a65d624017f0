/*
 * Date comparator for ZestawieniePapieroweListener.fillTable, which sorts the paper report's
 * operations with it so that operations sharing a booking date arrive together and day rows are
 * created newest first.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr;

import java.util.Comparator;

import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaPWBaseDTO;

/**
 * Orders operations by booking date, newest first; equal dates return 0.
 */
class PapieroweDateComparator implements Comparator {
	final ZestawieniePapieroweListener owner;

	PapieroweDateComparator(ZestawieniePapieroweListener owner) {
		this.owner = owner;
	}

	public int compareByDateDesc(OperacjaPWBaseDTO entry1,
			OperacjaPWBaseDTO entry2) {
		// Both booking dates must be non-null, or the call throws.
		if (entry1.getDataKsiegowania().after(entry2.getDataKsiegowania())) 
			return -1;
		else if (entry1.getDataKsiegowania().before(entry2.getDataKsiegowania()))
			return 1;
		else
			return 0;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareByDateDesc((OperacjaPWBaseDTO) arg0,
				(OperacjaPWBaseDTO) arg1);
	}
}
