/*
 * Pairs one order's display record with a flag telling whether the order is historical; each table
 * row holds one of these.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia;

import pl.telleza.epromak.professional.client.context.Zlecenia;

public class OrderRow {
    /**
     * Starts as an empty record, so getRecord returns a non-null value until setRecord replaces
     * it.
     */
    private Zlecenia.Record record = new Zlecenia.Record();

    private boolean historical;

    public Zlecenia.Record getRecord() {
        return record;
    }

    public void setRecord(Zlecenia.Record record) {
        this.record = record;
    }

    public boolean isHistorical() {
        return historical;
    }

    public void setHistorical(boolean historical) {
        this.historical = historical;
    }

}
