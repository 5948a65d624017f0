/*
 * Fills the instrument combo of the instrument-operations filter when the tab holding
 * OperacjeInstrPanel is selected. stateChanged starts the inherited asynchronous flow, whose
 * callService calls loadSecurities. If the context has no historical securities yet, they are
 * requested from the service and handleResult stores them through onKlientaLoaded; otherwise the
 * combo is rebuilt at once from the cached list. OperacjeInstrFiltr.findSecurity looks up the
 * chosen ticker in that same context list. The typed hooks behind the other framework callbacks do
 * nothing or return null or false.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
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
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuPresenter;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabs;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuWindow;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;
import pl.telleza.epromak.professional.client.utils.I18n;

public class OperacjeInstrTabListener extends AsyncActionListener implements ChangeListener {
	HistoriaRachunkuTabs stanHistorii;	
	HistoriaRachunkuWindow zakladkaHistorii;
	
	/**
	 * Uses the same message key as the filter's placeholder label, so
	 * OperacjeInstrFiltr.findSecurity treats this entry as no security.
	 */
	private String brakWaloruText = I18n.getMessage("HistRachunkuOperacjeInstrFiltrListener.brakWaloru");
	
	public OperacjeInstrTabListener (HistoriaRachunkuPresenter controller) {
		super(controller);
		this.zakladkaHistorii = (HistoriaRachunkuWindow)controller.getViewFrame();
		this.stanHistorii = (HistoriaRachunkuTabs)controller.getData();
		this.blockingEnabled = false;
	}

	
	protected void loadSecurities(AsyncCallback callback, HistoriaRachunkuTabs tabs) {
		// The list is cached in the application context after the first load, so later tab
		// switches skip the service call.
		if (WindowManager.getInstance().getContext().getHistoricalSecurities() == null) {
			ServiceLocator.daneServiceFacade.findPWKlientaHistoryczne(callback);
		} else {
			refreshSecurityCombo();
		}
	}
	
	protected void onKlientaLoaded(PwKlienta output, HistoriaRachunkuTabs tabs) {
		// Stores the client's securities in the shared context before rebuilding the combo, so
		// findSecurity can resolve the tickers the combo will show.
		WindowManager.getInstance().getContext().setHistoricalSecurities(output.getPapiery());
		refreshSecurityCombo();
	}
	
	private void refreshSecurityCombo() {
		// Works on a copy, so the combo data is built from a snapshot of the context list.
		List instruments = new ArrayList();
		if (WindowManager.getInstance().getContext().getHistoricalSecurities() != null) {
			instruments.addAll(WindowManager.getInstance().getContext().getHistoricalSecurities());				
		}
		 
		HistoriaRachunkuTabPanel tabsHR = zakladkaHistorii.getTabPanel();
		JComboBox tickerCombo = tabsHR.getOperacjeInstrPanel().getFilterPanel().getInstrumentCombo();
		
		if (instruments != null && !instruments.isEmpty()) {
			// One entry per security, in list order. The text of each entry is its ticker, which
			// findSecurity later matches against.
			String[] comboModelData = new String[instruments.size()];			
			
			Iterator instrumentsIter = instruments.iterator();
			int i=0;
			while (instrumentsIter.hasNext()) {
				SecurityBaseDTO current = (SecurityBaseDTO) instrumentsIter.next();
				comboModelData[i++] = current.getTicker();
			}
			
			tickerCombo.setEnabled(true);
			tickerCombo.setEditable(true);
			tickerCombo.setModel(new DefaultComboBoxModel(comboModelData));
			
			// powiadomienie sluchaczy combo box'a o nowej liscie walorow
			ActionListener [] listeners = tickerCombo.getListeners(ActionListener.class);
			// Every registered ActionListener is called directly so that it reacts to the new
			// ticker list. The event passed is null, so each listener must accept a null argument.
			for (ActionListener listener : listeners) { 
				listener.actionPerformed(null);
			}
			
		} else {
			// With no securities the combo shows a single placeholder entry and is disabled, so no
			// instrument can be picked.
			String[] comboModelData = new String[1];
			comboModelData[0] = brakWaloruText;
			
			tickerCombo.setModel(new DefaultComboBoxModel(comboModelData));
			tickerCombo.setEnabled(false);
		}
	}
	
	@SuppressWarnings("unchecked")
	protected String getKlientaMessage(PwKlienta klienta, HistoriaRachunkuTabs tabs) {
		return null;
	}

	@SuppressWarnings("unchecked")
	protected void onPreLoad(HistoriaRachunkuWindow windowTabs,
			HistoriaRachunkuTabs tabs) {
	}

	@SuppressWarnings("unchecked")
	protected void onPostLoad(HistoriaRachunkuWindow windowTabs,
			HistoriaRachunkuTabs tabs) {
	}

	@SuppressWarnings("unchecked")
	protected void onLoadError(HistoriaRachunkuWindow windowTabs,
			HistoriaRachunkuTabs tabs, Throwable thr) {
	}

	public void stateChanged(ChangeEvent e) {
		// Only a change on a JTabbedPane whose selected component is an OperacjeInstrPanel starts
		// the load; selecting other tabs does nothing here.
		if (e.getSource() instanceof JTabbedPane) {
			JTabbedPane tabbedPane = (JTabbedPane) e.getSource();
			if (tabbedPane.getComponentAt(tabbedPane.getSelectedIndex()) instanceof OperacjeInstrPanel) {
				super.actionPerformed(null);
			}
        }
	}
	
	@SuppressWarnings("unchecked")
	protected boolean isEmptyKlienta(PwKlienta klienta) {
		// Always false, so validate2 never treats a received client result as empty.
		return false;
	}

	protected void refreshTab(boolean isBusy, HistoriaRachunkuWindow windowTabs) {
	}
	
	@Override
	protected void updateBusyState(final boolean isBusy, final FormView formView) {
		refreshTab(isBusy, (HistoriaRachunkuWindow) formView);		
	}
	
    @Override
    protected boolean validate2(final Object input) {
		return isEmptyKlienta((PwKlienta) input);
	}

	@Override
	protected void onError(final FormView view, final Object contextData, final Throwable thr) {
		onLoadError((HistoriaRachunkuWindow) view, (HistoriaRachunkuTabs) contextData, thr);
		
	}
	
	@Override
	protected void updateView(final FormView view, final Object contextData) {
		onPostLoad((HistoriaRachunkuWindow) view, (HistoriaRachunkuTabs) contextData);
		
	}

	@Override
	protected void prepare(final FormView view, final Object contextData) {
		onPreLoad((HistoriaRachunkuWindow) view, (HistoriaRachunkuTabs) contextData);
		
	}
		
	@Override
	protected String getInfoMessage(final Object result, final Object contextData) {
		PwKlienta klienta = (PwKlienta) result;				
		HistoriaRachunkuTabs tabs = (HistoriaRachunkuTabs) contextData;						
		return getKlientaMessage(klienta, tabs);
		
	}
	
	@Override
	protected void handleResult(final Object result, final Object contextData) {
		PwKlienta klienta = (PwKlienta) result;					
		onKlientaLoaded(klienta, (HistoriaRachunkuTabs) contextData);
		
	}
	
	@Override
	protected void callService(final AsyncCallback asyncCallback, final Object contextData) {
		loadSecurities(asyncCallback, (HistoriaRachunkuTabs) contextData);
		
	}
}
