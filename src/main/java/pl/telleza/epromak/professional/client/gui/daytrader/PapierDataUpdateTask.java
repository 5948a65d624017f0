/*
 * Applies fetched instrument details to the presenter on the Swing event thread. In order, it
 * stores the details, refreshes walor data, copies group and alias onto the combo entry, and
 * updates the OTP toggle, title, order session date and trade buttons. It then derives a default
 * limit, sets the limit field's value list, loads portfolios and finally refreshes the view.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

import java.math.BigDecimal;
import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.PapierZDokladnosciamiDTO;
import pl.telleza.epromak.professional.client.gui.InstrumentGroup;
import pl.telleza.epromak.professional.client.utils.SessionDates;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;

class PapierDataUpdateTask implements Runnable {



	final PapierZDokladnosciamiDTO result;
	final PapierDataCallback callback;

	PapierDataUpdateTask(PapierDataCallback dataCallback,
			PapierZDokladnosciamiDTO result) {
		this.callback = dataCallback;
		this.result = result;
	}

	@Override
	public void run() {
		// Stored first because refreshWalorData and the steps below read securityDetails from the
		// presenter.
		callback.frame.securityDetails = result;
		callback.frame.refreshWalorData();
		
		// remember instrument alias
		Instrument2 instrument = callback.frame.memDb.getInstruments().findInstrument(
				callback.instrument.getCode());
		// With no instrument for the code in memDb, owner and alias stay as they were and only an
		// info line is logged.
		if (instrument != null) {
			InstrumentGroup instrumentGroup = InstrumentGroup
					.findByCode(instrument.groupName);
			callback.instrument.setOwner(instrumentGroup);
			callback.instrument.setAlias(instrument.code);
		} else callback.frame.log.info("instrument=" + instrument + "; walorModel.pseudoIsin=["
				+ callback.instrument.getCode() + "]");
		// otp
		callback.frame.refreshOtpToggle();
		if (callback.frame.view.isFixedInstrument()) {
			callback.frame.view.setTitleWithInstrument(callback.frame.instrumentCombo
					.getSelectedItem().toString());
		}
		if (callback.frame.view.getOrderSettings() != null) {
			Date sessionDate = null;
			// The group session date is used for the default exchange, and the exchange's next
			// session date otherwise.
			if (!StockExchangeUtils.isNonDefaultExchange(callback.frame.exchangeCode)) {
				sessionDate = SessionDates.getInstance().getGroupSessionDate(callback.frame.instrumentCode);
			} else {
				sessionDate = StockExchangeUtils.getNextSessionDate(
						callback.frame.exchangeCode);
			}
			callback.frame.view.getOrderSettings().setSessionDate(sessionDate);
		}
		// setBuySellEnabled applies this one flag to both buttons, so a disallowed exchange
		// disables buy as well as sell.
		callback.frame.sellAllowed = StockExchangeUtils.isExchangeAllowed(callback.frame.exchangeCode);
		callback.frame.view.setBuySellEnabled(callback.frame.sellAllowed);
		// update limit default value
		BigDecimal referenceValue;
		// Holding memDb's monitor keeps the quote check and the quote read consistent against
		// other code that locks memDb.
		synchronized (callback.frame.memDb) {
			if (callback.frame.securityDetails.getWalor()
					.getXdpKrokNotowania() != null) {
				referenceValue = null;
				// Example: sell allowed and today's quote with ask 10.50 give a reference of
				// 10.50; with sell not allowed or no quote, the closing price is used.
				if (callback.frame.sellAllowed && callback.frame.memDb.getOrders().getQuote(
						new QuoteKey(callback.frame.instrumentCode, callback.frame.memDb
								.getSessionDay())) != null) {
					referenceValue = new BigDecimal(callback.frame.memDb.getOrders().getQuote(
							new QuoteKey(callback.frame.instrumentCode,
									callback.frame.memDb.getSessionDay())).ask);
				} else {
					referenceValue = callback.frame.securityDetails.getWalor()
							.getKursZamkniecia();
				}
				callback.frame.instrumentName = callback.instrument.getUrl();
				callback.frame.priceStep = callback.frame.securityDetails
						.getWalor().getXdpKrokNotowania().getKrokNotowania();
				if (callback.frame.priceStep != null) {
					callback.frame.applyRoundedLimit(false, referenceValue,
							callback.frame.priceStep);
				} else {
					callback.frame.applyLimitByTick(false, referenceValue);
				}
			} else {
				// Without XdpKrokNotowania no default limit is derived; the (Number) cast picks
				// the setValue overload for null.
				callback.frame.limitField.setValue((Number)null);
			}
		}
		callback.frame.limitField.getNumberField().setValueList(
				callback.frame.securityDetails.getDokladnosci());
		callback.frame.loadPortfolios(callback.instrument);
		// nowy walor - odnow formatke
		callback.frame.refreshView();
	}
}
