/*
 * A ChangeEvent2 carrying an event type and the id of the exchange whose session date changed.
 */
package pl.telleza.epromak.professional.client.context;

import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;

public class SessionDateChangeEvent extends ChangeEvent2 {

    protected SessionDateChangeEvent(int type, String exchangeId) {
        super(type, exchangeId);
    }
}
