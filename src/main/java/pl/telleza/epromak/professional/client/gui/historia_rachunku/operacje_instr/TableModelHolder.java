/*
 * Holds one day-rows table model, created with the holder and returned on each call.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr;

public class TableModelHolder {

    private HistRachunkuOperacjeInstrTableModel model =
            new HistRachunkuOperacjeInstrTableModel();

    public HistRachunkuOperacjeInstrTableModel getModel() {
        return model;
    }
}
