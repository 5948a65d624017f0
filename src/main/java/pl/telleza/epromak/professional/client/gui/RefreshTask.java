/*
 * Runnable that, when run, sizes the owner panel's data table columns to fit through
 * autoSizeColumns.
 */
package pl.telleza.epromak.professional.client.gui;

class RefreshTask implements Runnable {

    RefreshTask(final QuotesTablePanel owner) {
        this.owner = owner;
    }
    
    final QuotesTablePanel owner;

    public void run() {
        owner.getDataTable().autoSizeColumns();
    }

}
