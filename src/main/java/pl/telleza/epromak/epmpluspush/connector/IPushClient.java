/*
 * Receives push events from a connector through one publish method per message type, plus
 * disconnected and connected for connection state.
 */
package pl.telleza.epromak.epmpluspush.connector;

import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.ChangeSessionDatePushTechDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieKomunikatRynkowyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieRPCDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.OrderDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TradeDTO;

public interface IPushClient {

    void publishTransakcja(Integer rachunek, TradeDTO transakcja);

    void publishZlecenie(Integer rachunek, OrderDTO zlecenie);

    void publishPowiadomienie(Integer rachunek, PowiadomienieRPCDTO powiadomienie);

    void publishKomunikatRynkowy(Integer rachunek, PowiadomienieKomunikatRynkowyDTO komunikat);

    void publishZmianaDatySesji(ChangeSessionDatePushTechDTO zmianaDatySesji);

    /**
     * The real connector calls this at loop start, on socket errors and on close, so repeated
     * calls can occur.
     */
    void disconnected();

    /**
     * Called when the server acknowledges authorisation with the CONNECTED signal.
     */
    void connected();
}
