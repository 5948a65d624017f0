package pl.telleza.epromak.professional.common.dbsource;

import java.util.GregorianCalendar;

import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * Obsługa komunikatu systemowego _OF_.
 */
public class OfFlushHandler extends MessageHandler {

    public OfFlushHandler(DatabaseLink store, MemDatabase state, CurrentDate today) {
        super("_OF_", store, state, today);
    }

    /**
     * Marks the session state active and sets its last event time to the current time. The message
     * contents are ignored.
     */
    @Override
    public void processMessage(byte[] data, HandlerContext ctx) {
        if(sessionState != null) {
            sessionState.setActive(true);
            sessionState.setLastEventTime(new DateTime(new GregorianCalendar(), true));
        }
    }

    @Override
    public void resetState() {}

    @Override
    protected boolean isEnabled() {
        return false;
    }

}
