/*
 * Runs on the Swing event thread and gives one paper array to the right table, then to the left.
 * Both models must be QuotesTableModelOwn or the cast fails. Both tables get the same array
 * instance.
 */
package pl.telleza.epromak.professional.client.gui.notowania_posiadanych;

class TableRefreshTask implements Runnable {

	final String[] papiery;
	final AbstractOwnPapersListener listener;

	TableRefreshTask(AbstractOwnPapersListener l, String[] papiery) {
		this.listener = l;
		this.papiery = papiery;
	}

	@Override
	public void run() {
		// prawa tabela
		listener.applyPapers((QuotesTableModelOwn) listener.window.getRightTable().getModel(), papiery);
		// lewa tabela
		listener.applyPapers((QuotesTableModelOwn) listener.window.getLeftTable().getModel(), papiery);
	}

}
