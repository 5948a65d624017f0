package pl.telleza.epromak.professional.client.context;

import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;

public class MarketMessageEvent extends ChangeEvent2 {

    /**
     * NotificationCache creates this with type TYPE_DANE_PUSH. The constructor is only visible inside this
     * package.
     */
    protected MarketMessageEvent(int type, MarketMessage mm) {
        super(type, mm);
    }

}
