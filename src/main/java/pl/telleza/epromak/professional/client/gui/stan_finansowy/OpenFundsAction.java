/*
 * Action on a currency row's button that opens that currency's funds view inside the controller's
 * FundsWindow. It builds a new FundsController and subwindow, removes the subwindow held in the
 * static currentWindow, wires and reloads the new one, and adds it at the bottom of the window.
 * Opening a view for the first time makes the window 190 px taller. The currency is stored in the
 * controller so the window saves it.
 */
package pl.telleza.epromak.professional.client.gui.stan_finansowy;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.JSeparator;

import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormWindow;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FinancialStatusPanel;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FinancialStatusWindow;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FundsController;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FundsData;

public class OpenFundsAction extends SimpleActionListener {
	private String currency;
	private FinancialStatusController controller;
	/**
	 * Static, so it is shared by every action and by FundsWindow.loadProperties.
	 */
	private static FinancialStatusWindow currentWindow;
	
	
	public OpenFundsAction(FinancialStatusController controller, String currency) {
		super(controller);
		this.controller = controller;
		this.currency = currency;
	}

	@Override
	protected void handleAction(Object model, ActionEvent e) {
		openFundsWindow((FinancialTotals) model, e);
	}

	protected void openFundsWindow(FinancialTotals model, ActionEvent e) {
		ClientContext context = WindowManager.getInstance().getContext();
		FundsController fundsController = new FundsController(context, currency);
		
		// only one per-currency view is shown at a time
		if (currentWindow!=null) {
			((FundsWindow) controller.getViewFrame()).remove(currentWindow.getPanel());
		}
		
		// Replaced only after the old panel has been removed from the window.
		currentWindow = fundsController.createView(new Date().getTime(), 0, null);
		
		FundsData data = fundsController.newModel();
		
		// Only the first opening, with no currency set yet, sets the width to 650 and adds 190 px
		// of height.
		if (!controller.hasCurrency()) {
			((FundsWindow) controller.getViewFrame()).setSize(new Dimension(650, 190 + ((FundsWindow) controller.getViewFrame()).getHeight()));
		}
		// Must come after the check above, or the window would never grow.
		controller.setCurrency(currency);

		((FinancialStatusPanel) currentWindow.getPanel()).add(new JSeparator(), BorderLayout.PAGE_START);
		fundsController.notifyEvent((AbstractFormWindow) currentWindow, (Object) data);
		fundsController.bindListeners(currentWindow);
		fundsController.reload();
		
		((FundsWindow) controller.getViewFrame()).add(currentWindow.getPanel(),BorderLayout.PAGE_END);
		// Starts loading on the main controller after the new subwindow is in place.
		controller.startLoading();
	}

	static void setCurrentWindow(FinancialStatusWindow currentWindow) {
		OpenFundsAction.currentWindow = currentWindow;
	}
}
