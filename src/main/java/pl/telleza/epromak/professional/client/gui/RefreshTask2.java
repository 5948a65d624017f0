/*
 * Compacts the rows of the given table model when run.
 */
package pl.telleza.epromak.professional.client.gui;

class RefreshTask2 implements Runnable {
	final QuotesTableModel model;
    RefreshTask2(QuotesTableModel owner) {
        model = owner;
    }
    public void run() {
        model.compactRows();
    }
}
