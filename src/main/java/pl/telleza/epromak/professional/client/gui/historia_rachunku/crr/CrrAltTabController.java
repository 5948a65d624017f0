/*
 * Fills the filter lists of the CRR history tab, for a view obtained through a
 * HistoriaRachunkuAsyncController. When a tab change selects a HistCrrPanel, stateChanged starts
 * the inherited async action, and this class implements that action's service step as loadData. On
 * its first completed run, loadData starts the securities loader and the portfolio loader and
 * waits on one shared latch. It then fills the security, portfolio and security-type boxes from
 * the window manager's shared context. The other framework callbacks cast their Object arguments
 * to the CRR types and pass them to typed hooks, most of which do nothing or return a constant.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.crr;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pl.telleza.epromak.epmplus.api.dto.enums.TypPWEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.common.WalorTypPWDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.crr.PapieryKlientaCRR;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.PortfelDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.CheckComboBox;
import pl.telleza.epromak.professional.client.gui.components.selection.ListCheckBox;
import pl.telleza.epromak.professional.client.gui.components.selection.PortfolioCheckBox;
import pl.telleza.epromak.professional.client.gui.components.selection.TickerCheckBox;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuAsyncController;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabs;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuView;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;
import pl.telleza.epromak.professional.client.utils.I18n;

public class CrrAltTabController extends AsyncActionListener implements ChangeListener {
	private HistoriaRachunkuTabs details;
	/**
	 * View whose tab panel leads to the CRR master panel; fillSelectionLists fills the three boxes
	 * found there.
	 */
	private HistoriaRachunkuView window;
	/**
	 * Becomes true only after a wait on both loaders has finished; after that, loadData does
	 * nothing on later calls.
	 */
	private boolean dataLoaded;

	public CrrAltTabController(final HistoriaRachunkuAsyncController controller) {
		super(controller);
		// Both casts require the controller's view and data to be these concrete types; any other
		// type throws ClassCastException during construction.
		window = (HistoriaRachunkuView) controller.getView();
		details = (HistoriaRachunkuTabs) controller.getData();
		dataLoaded = false;
		blockingEnabled = false;
	}

	/**
	 * Blocks the thread that calls it until the latch count reaches zero, so the selection lists
	 * are filled only after that wait ends.
	 */
	protected void loadData(AsyncCallback callback, HistoriaRachunkuTabs details) {
		if (!dataLoaded) {
			// waits for both the securities and the portfolios to be loaded
			CountDownLatch latch = new CountDownLatch(2);
			// Both loaders receive the same latch, so await below returns only when its count has
			// dropped from 2 to zero.
			new PapieryKlientaAltLoader(this).start(latch);
			new PortfeleAltLoader(this).start(latch);
			try {
				latch.await();
				// Set only when await returns normally. If the wait is interrupted, the flag stays
				// false and the stack trace is printed, so the next call starts both loaders
				// again.
				dataLoaded = true;
				fillSelectionLists();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reached through handleResult: stores the result's securities in the shared context, then
	 * rebuilds all three boxes; result must be non-null because its list is read directly.
	 */
	protected void onPapieryLoaded(PapieryKlientaCRR result, HistoriaRachunkuTabs tabs) {
		WindowManager.getInstance().getContext().setCrrSecurities(result.getListaWalorow());
		fillSelectionLists();
	}

	/**
	 * Rebuilds every box from the context on each call. A null list in the context is treated as
	 * empty, so that box receives an empty item list; with three securities stored, the security
	 * box receives three TickerCheckBox items in list order.
	 */
	private void fillSelectionLists() {
		List instruments = new ArrayList<>();
		if(WindowManager.getInstance().getContext().getCrrSecurities() != null) {
			instruments.addAll(WindowManager.getInstance().getContext().getCrrSecurities());
		}
		CheckComboBox tickerBox = window.getTabPanel().getCrrPanel().getMasterPanel().getSecurityBox();
		List<TickerCheckBox> instrumentsforbox = new ArrayList<>();
		if (instruments != null && !instruments.isEmpty()) {
			// Each element of the raw list is cast here, so a non-WalorTypPWDTO element throws
			// ClassCastException.
			for (WalorTypPWDTO walor : (List<WalorTypPWDTO>) instruments) {
				instrumentsforbox.add(new TickerCheckBox(walor));
			}
		}
		
		
		tickerBox.setItems(instrumentsforbox);
		
		List portfels = new ArrayList<>();
		if(WindowManager.getInstance().getContext().getCrrPortfolios() != null) {
			portfels.addAll(WindowManager.getInstance().getContext().getCrrPortfolios());
		}
		CheckComboBox portfolioBox = window.getTabPanel().getCrrPanel().getMasterPanel().getPortfolioBox();
		List<PortfolioCheckBox> portfelefoxbox = new ArrayList<>();
		if (portfels != null && !portfels.isEmpty()) {
			for (PortfelDTO portfel : (List<PortfelDTO>) portfels) {
				portfelefoxbox.add(new PortfolioCheckBox(portfel));
			}
		}

		portfolioBox.setItems(portfelefoxbox);
		
		// The security-type box always gets the same three groups, each one a single TypPWEnum
		// with a localized label: F for futures, R for options and J for index units.
		List<ListCheckBox> groupInstruments = new ArrayList<>();
		List<TypPWEnum> futuresTypes = new ArrayList<>();
		futuresTypes.add(TypPWEnum.F);
		List<TypPWEnum> optionsTypes = new ArrayList<>();
		optionsTypes.add(TypPWEnum.R);
		List<TypPWEnum> indexUnitTypes = new ArrayList<>();
		indexUnitTypes.add(TypPWEnum.J);

		
		groupInstruments.add(new ListCheckBox(futuresTypes, I18n.getMessage("GrupyInstrumentowEnum.KONTRAKTY_TERMINOWE")));
		groupInstruments.add(new ListCheckBox(optionsTypes, I18n.getMessage("GrupyInstrumentowEnum.OPCJE")));
		groupInstruments.add(new ListCheckBox(indexUnitTypes, I18n.getMessage("GrupyInstrumentowEnum.JEDNOSTKI_INDEKSOWE")));
		window.getTabPanel().getCrrPanel().getMasterPanel().getSecurityTypeBox().setItems(groupInstruments);
	}

	protected String describePapiery(PapieryKlientaCRR papiery, HistoriaRachunkuTabs details) {
		return null;
	}

	protected void onDataReady(HistoriaRachunkuView window, HistoriaRachunkuTabs details) {
	}

	protected void onDataRefresh(HistoriaRachunkuView window, HistoriaRachunkuTabs details) {
	}

	protected void onLoadFailed(HistoriaRachunkuView window, HistoriaRachunkuTabs details, Throwable caught) {
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		// Ignores change events whose source is not a JTabbedPane, and tab changes to any
		// component other than a HistCrrPanel; a matching change starts the inherited action with
		// a null event.
		if (e.getSource() instanceof JTabbedPane) {
			JTabbedPane tabbedPane = (JTabbedPane) e.getSource();
			if (tabbedPane.getComponentAt(tabbedPane.getSelectedIndex()) instanceof HistCrrPanel) {
				super.actionPerformed(null);
			}
		}

	}

	protected boolean isDataValid(PapieryKlientaCRR papiery) {
		return false;
	}

	protected void setLoading(boolean loading, HistoriaRachunkuView window) {
	}

	@Override
	protected void updateBusyState(boolean busy, FormView view) {
		setLoading(busy, (HistoriaRachunkuView) view);	
	}

	@Override
	protected boolean validate2(Object args) {
		// isDataValid returns false for any argument, so validate2 returns false every time.
		return isDataValid((PapieryKlientaCRR) args);
	}

	@Override
	protected void onError(FormView view, Object data, Throwable caught) {
		onLoadFailed((HistoriaRachunkuView) view, (HistoriaRachunkuTabs) data, caught);
		
	}

	@Override
	protected void updateView(FormView view, Object data) {
		onDataRefresh((HistoriaRachunkuView) view, (HistoriaRachunkuTabs) data);		
	}

	@Override
	protected void prepare(FormView view, Object args) {
		onDataReady((HistoriaRachunkuView) view, (HistoriaRachunkuTabs) args);
		
	}

	@Override
	protected String getInfoMessage(Object result, Object data) {
		// describePapiery returns null, so no info message text is produced.
		return describePapiery((PapieryKlientaCRR) result, (HistoriaRachunkuTabs) data);
	}

	@Override
	protected void handleResult(Object result, Object data) {
		// The service result must be a PapieryKlientaCRR, or the cast throws.
		onPapieryLoaded((PapieryKlientaCRR) result, (HistoriaRachunkuTabs) data);
	}

	@Override
	protected void callService(AsyncCallback callback, Object args) {
		// Maps the inherited action's service step onto loadData, which then starts its own two
		// loaders.
		loadData(callback, (HistoriaRachunkuTabs) args);
		
	}
}
