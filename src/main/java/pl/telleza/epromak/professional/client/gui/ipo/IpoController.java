/*
 * Drives the IPO order window in the binding framework. At construction it reads naleznosciInfo
 * and kalkulatorAvailable from the application parameters, and createWindow hands both to the
 * view. loadData fills a fresh IpoData with papers through PapersLoader. setupView attaches a
 * listener to each panel control, all sharing this controller and, through it, one data object and
 * one view.
 */
package pl.telleza.epromak.professional.client.gui.ipo;

import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.BaseController;

public class IpoController extends BaseController<IpoData, IpoView> {

	private boolean naleznosciInfo;
	private boolean kalkulatorAvailable;

	public IpoController() {
		super();
		// When the application parameters are absent, both flags keep their default false for the
		// view built in createWindow.
		if (WindowManager.getInstance().getContext().getContext().getSystemContext().
				getParametryAplikacji() != null) {
			naleznosciInfo = WindowManager.getInstance().getContext().getContext().getSystemContext().
					getParametryAplikacji().isNEnaleznosciInfo();
			kalkulatorAvailable = WindowManager.getInstance().getContext().getContext().getSystemContext().
					getParametryAplikacji().isKalkulatorIPODostepny();
		}

	}

	@Override
	public void setupView(Object view) {
		getViewFrame().getPanel().getPaperCombo().addActionListener(new IpoPapierSelectHandler(this));
		getViewFrame().getPanel().getPriceField().addKeyListener(new PriceKeyListener(this));
		getViewFrame().getPanel().getQuantityField().addKeyListener(new QuantityKeyListener(this));
		getViewFrame().getPanel().getConfirmCheckBox().addActionListener(new IpoSelectionToggleListener(this));
		getViewFrame().getPanel().getSendButton().addActionListener(new IpoOrderController(this));
		getViewFrame().getPanel().getExtraButton2().addActionListener(new IpoClearListener(this));
		getViewFrame().getPanel().getCalculatorButton().addActionListener(new CalculatorListener(this));
	}


	@Override
	public IpoView createWindow(long instanceLongId, int instanceIntId, Properties extendedProperties) {
		return new IpoView(instanceLongId, instanceIntId, 
				extendedProperties, true, naleznosciInfo, kalkulatorAvailable);
		
	}

	@Override
	public IpoData createData() {
		return new IpoData();
	}

	/**
	 * Nothing is copied back here, because the listeners write into the data returned by
	 * getData() as the user types.
	 */
	@Override
	public void notifyEvent(Object view, Object data) {
		
	}

	@Override
	public void loadData(IpoData data) {
		// The single-count latch is handed to startAndWait of PapersLoader, whose handleResult
		// stores the sorted papers and the initial price in this data.
		CountDownLatch latch = new CountDownLatch(1); 
		new PapersLoader(this, data).startAndWait(latch);
	}
	
	@Override
	public void release(Object data) {
		
	}
	
	@Override
	protected boolean canOpen() {
		return true;
	}
}
