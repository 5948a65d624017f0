/*
 * Orders the operations inside one booking day for the loader, with the highest id first.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr;

import java.util.Comparator;

import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaPWBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaPWDTO;

/** Orders operations by id descending, then by balance after the operation descending. */
class OperacjeByIdComparator implements Comparator {

    final HistRachunkuOperacjeInstrLoader loader;

    OperacjeByIdComparator(HistRachunkuOperacjeInstrLoader aThis) {
        loader = aThis;
    }

    public int compareByIdAndSaldo(OperacjaPWBaseDTO op1, OperacjaPWBaseDTO op2) {
        // Ids are compared as int values. For example, ids 7 and 5 give -1, so 7 comes before 5.
        if (op1.getIdOperacji().intValue() > op2.getIdOperacji().intValue()) {
            return -1;
        } else if (op1.getIdOperacji().equals(op2.getIdOperacji())) {
            // Equal ids need both operations to be OperacjaPWDTO, because the balance is read
            // through a cast. Balances are compared as int values, so 200 against 150 gives -1 and
            // the larger balance comes first.
            if (((OperacjaPWDTO)op1).getSaldoPoOperacji().intValue() >= ((OperacjaPWDTO)op2).getSaldoPoOperacji().intValue()) {
                return -1;
            }else {
                return 1;
            }

        }
        return 1;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareByIdAndSaldo((OperacjaPWBaseDTO)obj, (OperacjaPWBaseDTO)obj2);
    }
}
