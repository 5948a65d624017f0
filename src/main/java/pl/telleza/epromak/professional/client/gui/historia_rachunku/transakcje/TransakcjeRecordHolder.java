/*
 * Wraps one Transakcje.Record as a row of the trade table model.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.transakcje;

import pl.telleza.epromak.professional.client.context.Transakcje;

/**
 * Holder przechowujący rekord w tabeli <i>HistRachunkuTransakcjeTableModel</i>.
 * 
 */
public class TransakcjeRecordHolder {

    private Transakcje.Record record;

    /**
     * Starts with an empty record, so getRecord is non-null until setRecord(null) is called.
     */
    public TransakcjeRecordHolder() {
        record = new Transakcje.Record();
    }

    public Transakcje.Record getRecord() {
        return record;
    }

    public void setRecord(Transakcje.Record record) {
        this.record = record;
    }

}
