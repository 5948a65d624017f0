/*
 * Stand-in for the broker's epmPlus back end, for local runs and tests: apiDyspozycjeServiceFacade
 * (instructions). Placing, modifying and cancelling orders go to the Ledger, which blocks cash or
 * securities and announces the change on the push channel. Transfers take free cash off the account
 * (and book it to the user's other account) and are announced too. An IPO subscription is a buy
 * order the Ledger checks against the offering. Paying for OTP purchases, topping up a margin
 * deposit, repaying the loan or drawing a tranche of it, and taking money from the linked bank
 * account go to Finances.
 */
package epmplusstandin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.enums.TypPotwierdzeniaPrzelewuEnum;
import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCBusinessException;
import pl.telleza.epromak.epmplus.api.dto.impl.common.ListIntegerDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspModZlecDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspOplacOTPListZlecDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspOplacOTPZlecenieAtrybutyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspPrzelewDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspUzupelnieniaDepozytuDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecAtrybutyDyspDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecListDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.PrzelewZewDTO;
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

    public PotwDyspZlecDTO rejestracjaZleceniaIPO(ZlecenieDyspozycjaDTO zlecenie) {
        Ledger.OrderEntry e = ledger.placeIpoOrder(session.account, zlecenie);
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

    /** To another account of the same user; the third parameter is the transfer's title. */
    public PotwDyspPrzelewDTO rejestracjaPrzelewuNaRachunekMaklerski(BigDecimal kwota, Integer rachunekMaklerskiId, String tytul) {
        Ledger.Account to = ledger.accountOf(session.user, null, rachunekMaklerskiId);
        if (to == null || to == session.account) {
            throw new RPCBusinessException("Nieznany rachunek: " + rachunekMaklerskiId);
        }
        PotwDyspPrzelewDTO r = confirmation(ledger.transfer(session.account, to, null, kwota, tytul), kwota, tytul);
        r.setTypPotw(TypPotwierdzeniaPrzelewuEnum.PRZELEW_MAKLERSKI);
        r.setRachunekOdbiorcy(String.valueOf(rachunekMaklerskiId));
        r.setNazwaOdbiorcy(to.owner1 + " " + to.owner2);
        return r;
    }

    public PotwDyspPrzelewDTO rejestracjaPrzelewuNaRachunekBankowy(PrzelewZewDTO przelewZewDTO) {
        PotwDyspPrzelewDTO r = confirmation(ledger.transfer(session.account, null, przelewZewDTO.getRachunekBankowy(), przelewZewDTO.getKwotaPrzelewu(),
                przelewZewDTO.getTytulPrzelewu()), przelewZewDTO.getKwotaPrzelewu(), przelewZewDTO.getTytulPrzelewu());
        r.setTypPotw(TypPotwierdzeniaPrzelewuEnum.PRZELEW_BANKOWY);
        r.setRachunekOdbiorcy(przelewZewDTO.getRachunekBankowy());
        r.setNazwaOdbiorcy(session.account.owner1 + " " + session.account.owner2);
        return r;
    }

    /** Pays the OTP orders listed (the client sends them all with true, its simplified check). */
    public PotwDyspOplacOTPListZlecDTO oplacenieZlecenOTP(ListIntegerDTO zlecenieIdList, boolean potwierdzone) {
        synchronized (ledger) {
            PotwDyspOplacOTPListZlecDTO r = new PotwDyspOplacOTPListZlecDTO();
            r.setAtrybutyDyspozycji(Finances.payOtp(ledger, session.account, zlecenieIdList.getLista()));
            r.setAtrybutyDyspozycjiNieZlozonych(new ArrayList<PotwDyspOplacOTPZlecenieAtrybutyDTO>());
            return r;
        }
    }

    /** The client sends the portfolio as sesjaId and the instruction's title as walutaPapieru. */
    public PotwDyspUzupelnieniaDepozytuDTO wyslijUzupelnienieDepozytuZabezpieczajacego(String sesjaId, BigDecimal srodki, String walutaPapieru) {
        synchronized (ledger) {
            PotwDyspUzupelnieniaDepozytuDTO r = new PotwDyspUzupelnieniaDepozytuDTO();
            r.setIdDyspozycji(Finances.topUpDeposit(ledger, session.account, sesjaId, srodki));
            r.setKwotaUzupelnienia(srodki);
            r.setPortfel(sesjaId);
            r.setTytul(walutaPapieru);
            return r;
        }
    }

    public PotwDyspDTO splataKredytu(Integer kredytId, BigDecimal kwotaSplaty) {
        synchronized (ledger) {
            PotwDyspDTO r = new PotwDyspDTO();
            r.setIdDyspozycji(Finances.repay(ledger, session.account, kredytId, kwotaSplaty));
            return r;
        }
    }

    public PotwDyspDTO uruchomienieTranszyKredytu(Integer kredytId, BigDecimal kwotaUruchomienia) {
        synchronized (ledger) {
            PotwDyspDTO r = new PotwDyspDTO();
            r.setIdDyspozycji(Finances.launchTranche(ledger, session.account, kredytId, kwotaUruchomienia));
            return r;
        }
    }

    /** The client sends the transfer's title as waluta. */
    public PotwDyspPrzelewDTO rejestracjaPobraniaZBanku(BigDecimal kwota, String waluta) {
        synchronized (ledger) {
            PotwDyspPrzelewDTO r = confirmation(Finances.withdrawFromBank(ledger, session.account, kwota, waluta), kwota, waluta);
            r.setRachunekOdbiorcy(String.valueOf(session.account.number()));
            r.setNazwaOdbiorcy(session.account.owner1 + " " + session.account.owner2);
            return r;
        }
    }

    private static PotwDyspPrzelewDTO confirmation(Integer id, BigDecimal amount, String title) {
        PotwDyspPrzelewDTO r = new PotwDyspPrzelewDTO();
        r.setIdDyspozycji(id);
        r.setKwotaPrzelewu(amount);
        r.setTytulPrzelewu(title);
        return r;
    }
}
