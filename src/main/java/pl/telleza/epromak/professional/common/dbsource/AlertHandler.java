/*
 * Strips a fixed 57-byte header from an alert message, decodes the remaining bytes with the
 * "Alert" key into text, and passes that text to the session state's showAlert.
 */
package pl.telleza.epromak.professional.common.dbsource;

import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.OfferPermissions;

/**
 * Processes alert messages and passes their text to the session state.
 */
public class AlertHandler extends MessageHandler {

    public AlertHandler(DatabaseLink databaseLink, MemDatabase memDatabase, CurrentDate currentDate) {
        super("_SR_", databaseLink, memDatabase, currentDate);
    }

    @Override
    public void resetState() {

    }

    @Override
    protected boolean isEnabled() {
        return false;
    }

    @Override
    public void processMessage(final byte[] data, HandlerContext context) {
        // Messages shorter than the header are dropped silently; a message of exactly 57 bytes
        // yields an empty body.
        if (data.length < 57) return; // Too short to hold the header

        // 57-byte header followed by the encoded text payload
        final byte[] body = new byte[data.length - 57];
        System.arraycopy(data, 57, body, 0, body.length);

        String alertText = null;
        if (body.length > 0) {
            alertText = OfferPermissions.decodeUtf8(OfferPermissions.xorWithKey(body, "Alert"));
        }

        // An empty body, or a decode result that is null or empty, falls back to a fixed byte
        // sequence decoded with the same key.
        if (alertText == null || alertText.length() == 0) {
            alertText = OfferPermissions.decodeUtf8(OfferPermissions.xorWithKey(new byte[]{107, 86, 85}, "Alert"));
        }

        // Without a session state the decoded text is discarded.
        if (sessionState != null) {
            sessionState.showAlert(alertText);
        }
    }
}
