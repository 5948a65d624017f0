/*
 * Orders the operations inside one day row for OperacjeInstrListener, which sorts a day's list
 * again with it after every addition.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr;

import java.util.Comparator;

import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaPWBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaPWDTO;

class OperacjeInstrIdSaldoComparator implements Comparator {
	final OperacjeInstrListener owner;

	OperacjeInstrIdSaldoComparator(OperacjeInstrListener owner) {
		this.owner = owner;
	}

	/**
	 * Higher operation id comes first. On equal ids the higher getSaldoPoOperacji comes first, and
	 * equal balances also return -1, so the first argument goes first. The equal-id branch needs
	 * both entries to be OperacjaPWDTO for the cast.
	 */
	public int compareByIdAndSaldo(OperacjaPWBaseDTO entry1,
			OperacjaPWBaseDTO entry2) {
		if (entry1.getIdOperacji().intValue() > entry2.getIdOperacji()
				.intValue()) {
			return -1;
		} else if (entry1.getIdOperacji().equals(entry2.getIdOperacji())) {
			if (((OperacjaPWDTO) entry1).getSaldoPoOperacji().intValue() >= ((OperacjaPWDTO) entry2)
					.getSaldoPoOperacji().intValue()) {
				return -1;
			} else {
				return 1;
			}
		} else {
			return 1;
		}
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareByIdAndSaldo((OperacjaPWBaseDTO) arg0,
				(OperacjaPWBaseDTO) arg1);
	}
}
