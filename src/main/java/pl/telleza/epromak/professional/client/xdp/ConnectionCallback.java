/*
 * Finishes start-up once the account connection succeeds. On success it first hands the in-memory
 * database and client context to SecurityNames, then starts quotes through the handler with the
 * connector and transactional flag. It then marks the window manager initialized, unblocks it,
 * unhides and activates its frames and fires logged-in. Last it fills the account field, releases
 * WsServerStarter's start latch and, when an instrument was given, opens a chart for it. On error
 * it shows a dialog, logs and exits the process.
 */
package pl.telleza.epromak.professional.client.xdp;

import javax.swing.JOptionPane;

import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.SecurityNames;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

class ConnectionCallback implements CompletionCallback {
	final MemDatabase memDatabase;
	final ClientContext context;
	final EpmPlusConnector connector;
	final boolean transactionalMode;
	final Integer accountNumber;
	final String instrument;
	final String chartName;
	final EpmPlusCliWSHandler handler;
	ConnectionCallback(EpmPlusCliWSHandler epmPlusCliWSHandler,  MemDatabase memDatabase,
			ClientContext context, EpmPlusConnector connector, boolean transactionalMode, Integer accountNumber, String instrument, String chartName) {
		this.handler = epmPlusCliWSHandler;
		this.memDatabase = memDatabase;
		this.context = context;
		this.connector = connector;
		this.transactionalMode = transactionalMode;
		this.accountNumber = accountNumber;
		this.instrument = instrument;
		this.chartName = chartName;
	}

	@Override
	public void onComplete() {
		SecurityNames.setMemDb(memDatabase);
		SecurityNames.setContext(context);
		handler.initNotowania(connector, transactionalMode);
		WindowManager.getInstance().setInitialized( true );
		WindowManager.getInstance().setBlocking(false);
		WindowManager.getInstance().setFramesHidden(false);
		WindowManager.getInstance().activateDeferred();
		WindowManager.getInstance().fireLoggedIn();
	
		handler.setRachunekTextFieldValue(accountNumber);
		// Counting down startLatch lets any thread waiting on it in WsServerStarter proceed; this
		// happens after the account field is filled and before the optional chart is opened.
		WsServerStarter.startLatch.countDown();
		// A null or empty instrument skips the chart; chartName is passed on as given.
		if (instrument != null && instrument.length() > 0) {
			handler.openChartWithInstrumentsWaiting(memDatabase, chartName, instrument);
		}
		
	}

	@Override
	public void onError()  {
		JOptionPane.showMessageDialog( null, I18n.getMessage("Run.errorMessage"), I18n.getMessage("Run.errorMessage"),
    			JOptionPane.ERROR_MESSAGE);
		EpmPlusCliWSHandler.log.error("Brak rachunków obslugiwanych przez system");
		// Exit status 0 is used on this path too.
		System.exit(0);
		
	}

}
