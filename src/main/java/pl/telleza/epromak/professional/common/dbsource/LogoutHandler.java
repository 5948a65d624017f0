/*
 * Handles message 551 by setting to true the session metadata flag given by the message's
 * sequence, then rebuilding the report cache. Both steps run under the session state lock, so
 * other code locking that object sees them together.
 */
package pl.telleza.epromak.professional.common.dbsource;

import pl.telleza.epromak.professional.a.a.xdp.IndicatorStatusMessage;
import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * Handles XDP message 551: updates the session metadata for the indicator
 * given in the message and rebuilds the report cache.
 */
public class LogoutHandler extends MessageHandler {

    protected LogoutHandler(DatabaseLink databaseLink, MemDatabase memDatabase, CurrentDate currentDate) {
        super("XdpMsg551", databaseLink, memDatabase, currentDate);
    }

    @Override
    public void resetState() {
    }

    @Override
    protected void processMessage(byte[] rawData, HandlerContext handlerContext) {
        // The cast throws ClassCastException if the current message is of another type.
        IndicatorStatusMessage msg = (IndicatorStatusMessage)handlerContext.currentMessage;
        // Without a session state the message is ignored.
        if (this.sessionState != null) {
            synchronized (this.sessionState) {
                this.sessionState.getSessionMeta().setFlag(msg.getSequence(), true);
                this.sessionState.rebuildReportCache();
            }
        }
    }

    @Override
    protected boolean isEnabled() {
        return false;
    }
}
