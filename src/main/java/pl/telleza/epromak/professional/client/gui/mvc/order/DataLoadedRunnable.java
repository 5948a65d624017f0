/*
 * Applies a loaded security's data to the order form on the Swing thread; PapierDataCallback
 * queues it. The data is stored as form.selectedPaper, then portfolio, OTP state, currency,
 * currency buttons and price labels are updated. The current quote is read from memDb and used to
 * prefill the price limit. When data is null, only the null is stored and nothing else changes.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.PapierZDokladnosciamiDTO;
import pl.telleza.epromak.professional.client.gui.wyborinstrumentu.callback.CalculatorResult;
import pl.telleza.epromak.professional.client.utils.PricePointUtils;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;

/**
 * Aktualizuje formularz po pobraniu danych waloru.
 * 
 *
 */
class DataLoadedRunnable implements Runnable {

	final PapierZDokladnosciamiDTO data;
	final PapierDataCallback callback;
	
	DataLoadedRunnable(PapierDataCallback callback, final PapierZDokladnosciamiDTO data) {
		this.callback = callback;
		this.data = data;
	}
	
	public void run() {

		callback.listener.form.selectedPaper = data;
		
		if (callback.listener.form.selectedPaper != null) {
			
			callback.listener.form.updatePortfolioSelection(callback.entry);				
			callback.listener.form.updateOtpState(callback.listener.view.getBuyRadio().isSelected());

			callback.listener.form.currency = 
				callback.listener.form.selectedPaper.getWalor().getWaluta();

			String priceDecimalScale = PricePointUtils.displayUnit(callback.listener.form.selectedPaper.getWalor().getTypPW(),
			    callback.listener.form.selectedPaper.getWalor().getWaluta());

			// A CalculatorResult source supplies its own code, which is passed to
			// configureCurrencyButtons; any other popup source goes through updateCurrencyChoice
			// instead.
			if (callback.event.getSource() instanceof CalculatorResult) {
				String ownrc = ((CalculatorResult)callback.event.getSource()).getCode();
				callback.listener.form.configureCurrencyButtons( 
						callback.listener.form.currency, 
						callback.listener.form.selectedPaper.getWalor().getGielda(),
						ownrc,
						priceDecimalScale);	
			} else {
				callback.listener.form.updateCurrencyChoice(
						callback.listener.form.currency, 
						callback.listener.form.selectedPaper.getWalor().getGielda(),
						priceDecimalScale);				
			}

			callback.listener.form.updatePriceLabels(priceDecimalScale);
			
			// For a currency other than the default one, OTP is disabled and unselected; this runs
			// after updateOtpState above, so it is the last setting applied.
			if (!callback.listener.form.currency.equals(
					StockExchangeUtils.getDefaultCurrency())) {
				callback.listener.view.getOtpCheckBox().setEnabled(false);
				callback.listener.view.getOtpCheckBox().setSelected(false);
			} 
			
			QuoteData data = null;
				// The session day used in the key and the quote lookup are both read while holding
				// the lock on memDb.
				synchronized (callback.listener.form.memDb) 
				{
					QuoteKey key = new QuoteKey(callback.entry.getCode(), 
							callback.listener.form.memDb.getSessionDay());
					data = callback.listener.form.memDb.getOrders().getQuote(key);				
				}
			callback.listener.form.applyDecimalPrecision();
			
		
			// Precision checking is off during this automatic fill so that roundLimit accepts a
			// quoted price; the finally block turns it back on and clears firstLoad even if
			// rounding throws.
			try {
				callback.listener.form.validityHandler.setPrecisionCheck(false);
				
				BigDecimal amount = null;
				
				// Price source order is a non-zero ask from the quote first, then a non-zero
				// closing price. For example, ask 0.0 with a close of 12.50 fills 12.50; with
				// neither, the limit editor is emptied.
				if (data != null && (data.ask != 0.0)) {
					amount = new BigDecimal(data.ask);
				} 
				else if (callback.listener.form.selectedPaper.getWalor() != null && 
				    callback.listener.form.selectedPaper.getWalor().getKursZamkniecia() != null &&
				        callback.listener.form.selectedPaper.getWalor().getKursZamkniecia().signum() != 0) {
					
					amount = callback.listener.form.selectedPaper.getWalor().getKursZamkniecia();
				}
				
				if (amount != null) {
					
					// zaokraglamy do legalnej ceny
					callback.listener.form.roundLimit(
							callback.listener.view.getPriceLimitCombo(),
							amount,
							false,
							false,
							true);						
					
				} else {
					// limit zerujemy
					callback.listener.view.getPriceLimitCombo().getEditor().setItem("");
				}
				
			} finally {
				callback.listener.form.validityHandler.setPrecisionCheck(true);
				callback.listener.form.firstLoad = false;	
			}
		}
	}
}
