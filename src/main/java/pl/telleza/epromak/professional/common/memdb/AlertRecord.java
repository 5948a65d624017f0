/*
 * Adapts a Quote and the Alert it triggered to AlertInfo, formatting the alert's data time and
 * exposing the quote fields through QuoteAlertInput.
 */
package pl.telleza.epromak.professional.common.memdb;

import pl.telleza.epromak.professional.common.common.util.CalendarTime;
import pl.telleza.epromak.professional.common.extra.AlertInfo;
import pl.telleza.epromak.professional.common.extra.AlertInputData;

public class AlertRecord implements AlertInfo {

	public final Quote quote;
	
	public final Alert alert;
	
	public AlertRecord(final Quote quote, final Alert alert) {
    // copyWith(null) takes a snapshot, so later updates to the shared Quote do not change this
    // record; a null quote throws here.
    this.quote = quote.copyWith(null);
		this.alert = alert;
	}

  @Override
  public long getCzasWygenerowania() {
    return alert.generatedTime;
  }

  @Override
  public String getCzasModyfikacjiDanych() {
    return ValueFormatter.formatObject(new CalendarTime(alert.dataTime));
  }

  @Override
  public String getIsin() {
    return alert.isin;
  }

  @Override
  public String getKomunikat() {
    return alert.message;
  }

  public boolean isActive() {
    return alert.active;
  }

  public int getLevel() {
    return alert.level;
  }
  
  @Override
  public AlertInputData getAlertInputData() {
    return new QuoteAlertInput(quote);
  }
	
}
