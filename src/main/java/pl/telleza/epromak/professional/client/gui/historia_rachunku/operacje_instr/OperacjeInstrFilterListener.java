/*
 * Fills the instrument combo of the by-instrument operations tab with the tickers of the client's
 * historical securities. The first run asks the remote service and hands the callback to it;
 * handleResult stores the returned list in the shared window context, refreshes the combo and sets
 * loaded. Later runs skip the service and rebuild the combo from the stored list. stateChanged
 * starts a run each time the tab pane switches to an OperacjeInstrPanel.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.PwKlienta;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuAsyncController;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabs;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuView;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncActionListener;
import pl.telleza.epromak.professional.client.utils.I18n;

public class OperacjeInstrFilterListener extends AsyncActionListener<HistoriaRachunkuView, HistoriaRachunkuTabs, PwKlienta> implements ChangeListener {

	private HistoriaRachunkuTabs tabs;
	private HistoriaRachunkuView window;
	/**
	 * Set to true only after the first result has been stored and shown; from then on callService
	 * no longer contacts the service.
	 */
	private boolean loaded;
	/**
	 * Placeholder text that becomes the only, disabled combo item when there are no securities.
	 */
	private String brakWaluru = I18n.getMessage("HistRachunkuOperacjeInstrFiltrListener.brakWaloru");

	public OperacjeInstrFilterListener(HistoriaRachunkuAsyncController parent) {
		super(parent);

		this.window = (HistoriaRachunkuView) parent.getView();
		this.tabs = (HistoriaRachunkuTabs) parent.getData();
		loaded = false;
		this.blockingEnabled = false;
	}

	@Override
	protected void callService(AsyncCallback callback, HistoriaRachunkuTabs data) {
		// the instrument list is fetched only once, later calls just refresh the combo
		if(!loaded){
			ServiceLocator.daneServiceFacade.findPWKlientaHistoryczne(callback);
		} else {
			// In this branch the callback is not passed anywhere.
			updateTickerCombo();
		}
	}

	@Override
	protected void handleResult(PwKlienta result, HistoriaRachunkuTabs data) {
		// The list is kept in the shared context, so later refreshes, and any other code reading
		// it, reuse it without a new request.
		WindowManager.getInstance().getContext().setHistoricalSecurities(result.getPapiery());
		updateTickerCombo();
		loaded = true;
	}

	private void updateTickerCombo() {
		// The context list is copied into a new list. A null context list gives an empty list and
		// takes the placeholder branch.
		List<SecurityBaseDTO> c = new ArrayList<SecurityBaseDTO>();
		if (WindowManager.getInstance().getContext().getHistoricalSecurities() != null)
			c.addAll(WindowManager.getInstance().getContext().getHistoricalSecurities());

		JComboBox ticker = window.getTabPanel().getOperacjeInstrPanel().getFilterPanel().getInstrumentCombo();
		if(c != null && !c.isEmpty()) {
			// One ticker per security, in list order; for example, three securities give a
			// three-item combo.
			String[] tickerValues = new String[c.size()];
			int i = 0;
			for (SecurityBaseDTO se : c){
				tickerValues[i++] = se.getTicker();
			}
			ticker.setEnabled(true);
			ticker.setEditable(true);
			ticker.setModel(new DefaultComboBoxModel(tickerValues));
			// After the model swap, every registered ActionListener is called directly with a null
			// event so that dependent views react to the new selection. Those listeners must
			// accept null.
			ActionListener[] listeners = ticker.getListeners(ActionListener.class);
			for(ActionListener al : listeners) {
				al.actionPerformed(null);
			}
		} else {
			String[] blank = {brakWaluru};
			ticker.setModel(new DefaultComboBoxModel(blank));
			ticker.setEnabled(false);
		}
	}


	@Override
	protected String getInfoMessage(PwKlienta result, HistoriaRachunkuTabs data) {
		return null;
	}

	@Override
	protected void prepare(HistoriaRachunkuView parent, HistoriaRachunkuTabs data) {
		// nothing to do
	}

	@Override
	protected void updateBusyState(boolean busy, HistoriaRachunkuView parent) {
		// nothing to do
	}

	@Override
	protected boolean validate2(PwKlienta result) {
		return false;
	}

	@Override
	protected void updateView(HistoriaRachunkuView parent, HistoriaRachunkuTabs data) {
		// nothing to do
	}

	@Override
	protected void onError(HistoriaRachunkuView parent, HistoriaRachunkuTabs data, Throwable caught) {
		// nothing to do
	}

	@Override
	public void stateChanged(ChangeEvent arg0) {
		if(arg0.getSource() instanceof JTabbedPane) {
			JTabbedPane pane = ((JTabbedPane) arg0.getSource());
			// Only a switch to a tab whose component is an OperacjeInstrPanel starts the inherited
			// action, again with a null event.
			if(pane.getComponentAt(pane.getSelectedIndex()) instanceof OperacjeInstrPanel){
				super.actionPerformed(null);
			}

		}

	}
	

}
