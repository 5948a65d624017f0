/*
 * Stand-in for the broker's epmPlus back end, for local runs and tests: apiDyspozycjeServiceFacade
 * (instructions). Placing, modifying and cancelling orders go to the Ledger, which blocks cash or
 * securities and announces the change on the push channel. Transfers, loans, deposits, OTP and IPO
 * subscriptions are not served (RpcServlet answers the RPC error).
 */
package epmplusstandin;

import java.util.ArrayList;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCBusinessException;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspModZlecDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecAtrybutyDyspDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecListDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZlecenieDyspozycjaDTO;

public final class DyspozycjeFacade {

    private final Ledger ledger;
    private final ClientSession session;

    DyspozycjeFacade(Ledger ledger, ClientSession session) {
        this.ledger = ledger;
        this.session = session;
    }

    public PotwDyspZlecDTO rejestracjaNowegoZlecenia(ZlecenieDyspozycjaDTO zlecenieDTO) {
        Ledger.OrderEntry e = ledger.placeOrder(session.account, zlecenieDTO);
        PotwDyspZlecDTO r = new PotwDyspZlecDTO();
        r.setAtrybutyDyspozycji(Ledger.attributes(e.order));
        return r;
    }

    public PotwDyspModZlecDTO rejestracjaModyfikacjiZlecenia(ZlecenieDyspozycjaDTO zlecParam) {
        Ledger.OrderEntry[] beforeAfter = ledger.modifyOrder(session.account, zlecParam);
        PotwDyspModZlecDTO r = new PotwDyspModZlecDTO();
        r.setPoprzednieAtrybutyDyspozycji(Ledger.attributes(beforeAfter[0].order));
        r.setAtrybutyDyspozycji(Ledger.attributes(beforeAfter[1].order));
        return r;
    }

    /** Cancels each order it can; those it cannot (unknown, not active) are listed as not sent. */
    public PotwDyspZlecListDTO anulujZlecenia(List<Integer> zlecenieIds) {
        List<PotwDyspZlecAtrybutyDyspDTO> done = new ArrayList<PotwDyspZlecAtrybutyDyspDTO>();
        List<PotwDyspZlecAtrybutyDyspDTO> notSent = new ArrayList<PotwDyspZlecAtrybutyDyspDTO>();
        if (zlecenieIds != null) {
            for (Integer id : zlecenieIds) {
                try {
                    done.add(Ledger.attributes(ledger.cancelOrder(session.account, id).order));
                } catch (RPCBusinessException ex) {
                    PotwDyspZlecAtrybutyDyspDTO a = new PotwDyspZlecAtrybutyDyspDTO();
                    a.setIdDyspozycji(id);
                    notSent.add(a);
                }
            }
        }
        PotwDyspZlecListDTO r = new PotwDyspZlecListDTO();
        r.setAtrybutyDyspozycji(done);
        r.setAtrybutyDyspozycjiNieWyslanych(notSent);
        return r;
    }
}
