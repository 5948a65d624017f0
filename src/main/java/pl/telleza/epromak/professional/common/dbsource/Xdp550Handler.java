/*
 * Handles message 550 by asking the session state's instrument collection to reload; none of the
 * message's fields are read.
 */
package pl.telleza.epromak.professional.common.dbsource;

import pl.telleza.epromak.professional.a.a.xdp.IndicatorMessage;
import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * Handles XDP message 550.
 */
public class Xdp550Handler extends MessageHandler {

    protected Xdp550Handler(DatabaseLink databaseLink, MemDatabase memDatabase,
        CurrentDate currentDate) {
        super("XdpMsg550", databaseLink, memDatabase, currentDate);
    }

    @Override
    public void resetState() {

    }

    @Override
    protected void processMessage(byte[] rawData, HandlerContext handlerContext) {
        // The cast still throws ClassCastException when the current message is of another type,
        // before the reload is requested.
        IndicatorMessage msg = (IndicatorMessage)handlerContext.currentMessage;
        this.sessionState.getInstruments().notifyReload();
    }
}
