/*
 * Opens the order calculator from the IPO form when its button is pressed. It builds OrderParams
 * for a limit day buy of the selected paper on the cash market, using the price held in IpoData
 * and the dates from the panel's session and validity fields. It then binds a CalculatorController
 * to the desktop, with a CalculatorCallback that writes the chosen quantity and price back. If no
 * paper with a KodPW is selected, or no quantity has been entered, it shows an error message and
 * opens no window.
 */
package pl.telleza.epromak.professional.client.gui.ipo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.PapierIpoDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.calculator.CalculatorController;
import pl.telleza.epromak.professional.client.gui.calculator.OrderParams;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.DateUtils2;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.util.Logf;

public class CalculatorListener implements ActionListener {
	private static final Logf log = new Logf(CalculatorListener.class);
	/**
	 * The controller supplies the form data and the view, and CalculatorCallback reaches through
	 * this field to refresh the form after the calculator answers.
	 */
	IpoController controller;
	
	public CalculatorListener(IpoController controller) {
		this.controller = controller;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		log.info("ZlecenieIpoWyczyscListener.actionPerformed(ActionEvent)");
        IpoData data = controller.getData();
        IpoPanel panel = controller.getViewFrame().getPanel();

        PapierIpoDTO paper = data.getPaper();
        // These settings are the same for every IPO order: buy side B, day validity, cash market,
        // no OTP, restricted and not extended.
        OrderParams orderParams = new OrderParams();
        orderParams.setPurchase(true);
        orderParams.setOtp(false);
        orderParams.setOtpEnabled(false);
        orderParams.setCashMarket(true);
        orderParams.setExtendedMode(false);
        orderParams.setSide(OrderSideEnum.B);
        orderParams.setValidityType(OrderValidityTypeEnum.DAY);
        orderParams.setRestricted(true);
        if(paper != null && paper.getKodPW() != null) {
           
            orderParams.setInstrumentCode(paper.getKodPW());
            orderParams.setPaperName(paper.getSkrot());
            // The exchange is always the default one, and market-only mode is set by whether that
            // same id counts as a non-default exchange.
            orderParams.setExchange(StockExchangeUtils.getDefaultExchangeId());
            orderParams.setCurrency(paper.getWaluta());
            orderParams.setSettlementCurrency(paper.getWaluta());
            orderParams.setMarketOrderOnly(StockExchangeUtils.isNonDefaultExchange(StockExchangeUtils.getDefaultExchangeId()));
            orderParams.setPrice(data.getPrice());
            orderParams.setPriceType(PriceTypeEnum.LIMIT);

            Date sessionDate = null;
            Date validityDate = null;
            try {
                // Both dates are parsed with DateUtils2.dateFormat. If the session date fails, the
                // validity date is not tried, and any date that failed stays null and is passed on
                // as null.
                sessionDate = DateUtils2.dateFormat.parse(panel.getSessionDateField().getText());
                validityDate = DateUtils2.dateFormat.parse(panel.getValidityDateField().getText());
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            orderParams.setValidityTime(validityDate);
            orderParams.setSessionDate(sessionDate);

            // A quantity is required before opening, and it is passed on through setQuantity.
            if(data.getQuantity() != null) {
	            orderParams.setQuantity(data.getQuantity());
	            CalculatorCallback callback = new CalculatorCallback(this, data, panel);
	            CalculatorController calculatorController = new CalculatorController(WindowManager.getInstance().getContext(), orderParams, callback);
	            WindowManager.getInstance().bindView(calculatorController, WindowManager.getInstance().getDesktopPane(), null);
            } else {
            	ViewHelper.showError(I18n.getMessage("ZlecenieIpoKalkulator.iloscError"), panel);
            }
        } else {
            ViewHelper.showError(I18n.getMessage("ZlecenieIpoKalkulator.walorError"), panel);
        }
		
	}
}
