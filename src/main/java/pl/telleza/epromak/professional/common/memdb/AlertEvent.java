/*
 * Event passed to the EventSink; alert events wrap an AlertRecord, and list-change events carry no
 * payload.
 */
package pl.telleza.epromak.professional.common.memdb;

/**
 * Klasa reprezentująca zdarzenia zwracane przez <code>AlertDispatcher</code>.
 */
public class AlertEvent extends ChangeEvent2 {

  protected AlertEvent(final int eventId) {
    super(eventId, null);
  }

  protected AlertEvent(final int eventId, final Quote quote, final Alert alert) {
    super(eventId, new AlertRecord(quote, alert));
  }
  
}
