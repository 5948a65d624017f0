/*
 * Sorts operations by booking date for the loader, so day rows reach the table newest first.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr;

import java.util.Comparator;

import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaPWBaseDTO;

/** Orders operations by booking date, newest first. */
class OperacjeByDateComparator implements Comparator {

    /**
     * Holds the loader given at construction; the comparison itself reads only the two operations.
     */
    final HistRachunkuOperacjeInstrLoader loader;

    OperacjeByDateComparator(HistRachunkuOperacjeInstrLoader aThis){
        loader = aThis;
    }

    /**
     * A later date sorts first. For equal dates this returns 0.
     */
    public int compareByDate(OperacjaPWBaseDTO op1, OperacjaPWBaseDTO op2){
        if (op1.getDataKsiegowania().after(op2.getDataKsiegowania())){
            return -1;
        }else if (op1.getDataKsiegowania().before(op2.getDataKsiegowania())){
            return 1;
        }
        return 0;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        // Both arguments are cast to OperacjaPWBaseDTO, so the list must hold only that type. A
        // later booking date compared with an earlier one gives -1, which puts the later one
        // first.
        return compareByDate((OperacjaPWBaseDTO)obj, (OperacjaPWBaseDTO)obj2);
    }

}
