/*
 * Form window for the financial status. It hosts a CurrencyFundsPanel from createPanel and may
 * host a per-currency subwindow at its bottom. loadProperties restores the bounds. When a "Waluta"
 * currency was saved, it also rebuilds that subwindow and registers it as OpenFundsAction's
 * current window. buildProperties writes the bounds and currency back. updateView writes the total
 * and per-currency amounts into the panel.
 */
package pl.telleza.epromak.professional.client.gui.stan_finansowy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Date;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.NumericField;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormWindow;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FinancialStatusPanel;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FinancialStatusWindow;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FundsController;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FundsData;
import pl.telleza.epromak.professional.client.utils.DecimalUtils;
import pl.telleza.epromak.professional.util.Logf;

public class FundsWindow extends AbstractFormWindow {
	private static int minHeight = 90;
	private static int minWidth = 150;
	/**
	 * updateView only resizes the window while its height still equals this value.
	 */
	private static int defaultHeight = 225;
	private FinancialStatusController controller;
	
	private static final Logf logger = new Logf(FundsWindow.class);
	
	
	/**
	 * Stays null unless loadProperties restores a currency. callService checks it for null before
	 * reloading.
	 */
	private FundsController fundsController;

	public FundsWindow(long tabId, int tabNumber, String contentTitle, Properties profile, boolean infoVisible, FinancialStatusController controller) {
		super(tabId, tabNumber, contentTitle, profile, infoVisible, false, false);
		this.controller = controller;
		
		attachToolbar();
		setRefreshable(true);
		// The window is refreshable, but its toolbar button is hidden.
		getToolbarButton().setVisible(false);
		if (scrollable) {
			MatteBorder b = new MatteBorder(1, 1, 1, 1, Color.GRAY);
			EmptyBorder e = new EmptyBorder(0,2,2,2);
			// Outer 2 px empty margin on the left, bottom and right, around a 1 px grey line.
			CompoundBorder cb = new CompoundBorder(e, b);
			scrollPane.setBorder(cb);
		}
		this.setMinimumSize(new Dimension(minWidth, minHeight));
		initialize(profile);
	}
	
	public void onTotals(FinancialTotals totals) {
	}

	@Override
	public void loadProperties(Properties profile) {
		// With no saved bounds, or bounds that parseBounds cannot read, the size is left
		// unchanged.
		String bounds = profile.getProperty("Bounds");
		Rectangle b = null;
		if (bounds != null) {
			b = WindowManager.getInstance().parseBounds(bounds);
		}
		if (b != null) {
			this.setBounds(b);
			this.setPreferredSize(new Dimension(b.width, b.height));
		}
		String currency = profile.getProperty("Waluta");
		if (currency!=null) {
			controller.setCurrency(currency);
			
			ClientContext context = WindowManager.getInstance().getContext();
			fundsController = new FundsController(context, currency);
			// The current time in milliseconds serves as the subwindow's id.
			FinancialStatusWindow subwindow = fundsController.createView(new Date().getTime(), 0, null);
			FundsData data = fundsController.newModel();					
			((FinancialStatusPanel) subwindow.getPanel()).add(new JSeparator(), BorderLayout.PAGE_START);
			fundsController.notifyEvent((AbstractFormWindow) subwindow, (Object) data);
			this.add(subwindow.getPanel(), BorderLayout.PAGE_END);
			fundsController.bindListeners(subwindow);
			
			// Lets a later OpenFundsAction remove this restored subwindow before adding its own.
			OpenFundsAction.setCurrentWindow(subwindow);
		}
	}
	
	public FundsController getFundsController() {
		return fundsController;
	}

	@Override
	public Properties buildProperties() {
		Properties properties = new Properties();
		properties.setProperty("Type", "StanFinansowy");
		properties.setProperty("locationY", String.valueOf(getY()));
		properties.setProperty("locationX", String.valueOf(getX()));
		properties.setProperty("Bounds", WindowManager.getInstance().rectangleToString(this.getBounds()));
		// The currency is saved only once one has been chosen, so loadProperties can reopen its
		// view.
		if (controller.hasCurrency()) {
			properties.setProperty("Waluta", controller.getCurrency());
		}
		logger.info("getProperties(): bounds=[" + properties.getProperty("Bounds") + "]");
		return properties;
	}
	
	@Override
	public void build() {

	}

	@Override
	public Dimension preferredSize() {
		// 650 wide, at the height that updateView checks before resizing.
		return new Dimension(650, defaultHeight);
	}

	protected CurrencyFundsPanel createFundsPanel() {
		return new CurrencyFundsPanel(this.controller);
	}

	@Override
	protected JPanel createPanel() {
		return createFundsPanel();
	}
	
	@Override
	protected void update(Object totals) {
		updateView((FinancialTotals) totals);
	}
	protected void updateView(FinancialTotals totals) {
		if (totals!=null) {
			// The total is scaled to 2 decimal places before display.
			applyNumberChange(((CurrencyFundsPanel)getPanel()).getTotalField().getTextField(), DecimalUtils.scaleTo(totals.getTotal(), 2));
			// grow the default-sized window to fit one row per currency
			if (totals.getAmounts()!=null && !totals.getAmounts().isEmpty() && this.getHeight()==defaultHeight) {
				// 28 px per row for the currencies plus 3. Five currencies give 28*8=224. 225 is
				// not a multiple of 28, so this runs once until the height is 225 again.
				this.setSize(this.getWidth(), 28*(3+totals.getAmounts().size()));
			}
			((CurrencyFundsPanel)getPanel()).updateAmounts(totals.getAmounts());	
		}
	}
	

	@Override
	public void beginAction(Object totals) {
		onTotals((FinancialTotals) totals);
	}

	public void onTotalsRefreshed(FinancialTotals totals) {
	}

	@Override
	public void applyNumberChange(NumericField field, Number value) {
		
		super.applyNumberChange(field, value);
	}
	
	@Override
	public void endAction(Object totals) {
		onTotalsRefreshed((FinancialTotals) totals);
	}
}
