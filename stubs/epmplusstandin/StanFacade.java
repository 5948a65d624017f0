/*
 * Stand-in for the broker's epmPlus back end, for local runs and tests: apiStanServiceFacade
 * (account state). Each public method answers the IApiStanServiceFacadeAsync method of the same
 * name and parameter types from the Ledger: orders, trades, funds, holdings, blockades, IPO offerings,
 * and (Finances) receivables, liabilities, margin deposits, the loan, the bank account, other currencies.
 */
package epmplusstandin;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypKredytuEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypPWEnum;
import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCBusinessException;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BigDecimalWrapper;
import pl.telleza.epromak.epmplus.api.dto.impl.common.ZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.DepozytZabezpieczajacyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.DepozytariuszIloscDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.DepozytyZabezpieczajaceDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.NaleznosciNaDzienDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.NaleznosciWPodzialeNaDniDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.SrodkiBlokowaneIZleceniaBlokujaceDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.SrodkiBlokowanePodsumowanieDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.SrodkiDostepneDoZlecenDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.SrodkiFinansoweDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.SrodkiFinansoweMapDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPWKasowyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPWSuperikeDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPWTerminowyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPapierowyPortfelaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanSrodkowRachunkuBankowegoDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.ZleceniaBlokujaceSrodkiDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.ZobowiazaniaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.ZobowiazaniaOTPNaDzienDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.ZobowiazanieOTPDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.KwotaSplatyKredytuDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.SzczegolyKredytuDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.SzczegolyKredytuInDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.UmowaKredytowaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.UmowyKredytoweDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.transakcje.TransakcjeDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ListPapierIpoDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ModyfikacjaZleceniaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ModyfikacjeZleceniaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.OrderDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.PapierIpoDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.SzczegolyZleceniaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TradeBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TradeDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TransakcjeZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TransakcjeZleceniaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZleceniaBiezaceDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZleceniaHistoryczneDTO;

public final class StanFacade {

    private final Ledger ledger;
    private final ClientSession session;
    private final EpmPlusStandIn server;

    StanFacade(Ledger ledger, ClientSession session, EpmPlusStandIn server) {
        this.ledger = ledger;
        this.session = session;
        this.server = server;
    }

    // ---- orders and trades -------------------------------------------------------------------

    /** Today's orders of the account: the active ones and those that ended this session. */
    public ZleceniaBiezaceDTO zleceniaBiezace() {
        synchronized (ledger) {
            List<OrderDTO> l = new ArrayList<OrderDTO>();
            for (Ledger.OrderEntry e : ledger.ordersOf(session.account)) {
                if (e.isActive() || !e.order.getSessionDate().before(ledger.getSessionDate())) {
                    l.add(Ledger.copy(e.order));
                }
            }
            ZleceniaBiezaceDTO r = new ZleceniaBiezaceDTO();
            r.setWszystkieZlecenia(l);
            return r;
        }
    }

    public TransakcjeDTO findTransakcje(TransakcjeZakresDTO zakres) {
        synchronized (ledger) {
            Date[] range = DaneFacade.Range.of(zakres, ledger.getSessionDate());
            List<TradeDTO> l = new ArrayList<TradeDTO>();
            int quantity = 0;
            BigDecimal value = BigDecimal.ZERO;
            BigDecimal fees = BigDecimal.ZERO;
            for (Ledger.OrderEntry e : ledger.ordersOf(session.account)) {
                for (TradeDTO t : e.trades) {
                    if (DaneFacade.Range.contains(range, t.getInsertionTime()) && matches(zakres, e, t)) {
                        l.add(t);
                        quantity += t.getQuantity().intValue();
                        value = value.add(t.getValue());
                        fees = fees.add(t.getCommission());
                    }
                }
            }
            TransakcjeDTO r = new TransakcjeDTO();
            r.setTransakcjeList(l);
            r.setIlosc(Integer.valueOf(quantity));
            r.setWartosc(value);
            r.setProwizja(fees);
            r.setKursSredni(quantity == 0 ? BigDecimal.ZERO : value.divide(BigDecimal.valueOf(quantity), 4, RoundingMode.HALF_UP));
            r.setIsWiecejNizJednaGieldaWWyniku(Boolean.FALSE);
            r.setIsWiecejNizJednaWalutaWWyniku(Boolean.FALSE);
            r.setWaluta(Ledger.CURRENCY);
            r.setWalutaRozliczenia(Ledger.CURRENCY);
            return r;
        }
    }

    public ZleceniaHistoryczneDTO zleceniaHistoryczne(ZakresDTO zakres, List<String> symbolePapieruList, OrderSideEnum stronaEnum,
            Boolean tylkoZleknione, List<String> idRynkowList, List<TypPWEnum> modyfikowanyZleceniemTypSpisList, List<String> statusList) {
        synchronized (ledger) {
            Date[] range = DaneFacade.Range.of(zakres, ledger.getSessionDate());
            List<OrderDTO> l = new ArrayList<OrderDTO>();
            for (Ledger.OrderEntry e : ledger.ordersOf(session.account)) {
                OrderDTO o = e.order;
                if (!DaneFacade.Range.contains(range, o.getRegistrationTime())
                        || (symbolePapieruList != null && !symbolePapieruList.isEmpty() && !symbolePapieruList.contains(e.instrument.isin)
                                && !symbolePapieruList.contains(e.instrument.ticker))
                        || (stronaEnum != null && stronaEnum != OrderSideEnum.A && stronaEnum != o.getOrderSide())
                        || (Boolean.TRUE.equals(tylkoZleknione) && o.getQuantityExecuted().intValue() == 0)
                        || (modyfikowanyZleceniemTypSpisList != null && !modyfikowanyZleceniemTypSpisList.isEmpty()
                                && !modyfikowanyZleceniemTypSpisList.contains(e.instrument.type))
                        || (statusList != null && !statusList.isEmpty() && !statusList.contains(o.getStatus().name()))) {
                    continue;
                }
                l.add(Ledger.copy(o));
            }
            ZleceniaHistoryczneDTO r = new ZleceniaHistoryczneDTO();
            r.setZlecenia(l);
            return r;
        }
    }

    public SzczegolyZleceniaDTO szczegolyZlecenia(Integer zlecenieId, Boolean czyCzyTrybHistorycznoBiezacy) {
        synchronized (ledger) {
            Ledger.OrderEntry e = ledger.orderOf(session.account, zlecenieId);
            OrderDTO o = e.order;
            SzczegolyZleceniaDTO s = new SzczegolyZleceniaDTO();
            for (Field f : fieldsOf(OrderDTO.class)) {
                try {
                    f.set(s, f.get(o));
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            }
            s.setProwizjaTransakcji(o.getCommission());
            s.setKwotaOdroczenia(BigDecimal.ZERO);
            return s;
        }
    }

    public ModyfikacjeZleceniaDTO modyfikacjeZlecenia(Integer createdObjectId, Boolean b) {
        synchronized (ledger) {
            Ledger.OrderEntry e = ledger.orderOf(session.account, createdObjectId);
            ModyfikacjeZleceniaDTO r = new ModyfikacjeZleceniaDTO();
            r.setModyfikacje(new ArrayList<ModyfikacjaZleceniaDTO>(e.modifications));
            r.setPierwotnaPostacZlecenia(e.original);
            return r;
        }
    }

    public TransakcjeZleceniaDTO transakcjeZlecenia(Integer zlecenieId, Boolean czyHistoryczne, String nazwaGieldyLubWaluty) {
        synchronized (ledger) {
            Ledger.OrderEntry e = ledger.orderOf(session.account, zlecenieId);
            List<TradeBaseDTO> l = new ArrayList<TradeBaseDTO>(e.trades);
            int quantity = 0;
            BigDecimal value = BigDecimal.ZERO;
            BigDecimal fees = BigDecimal.ZERO;
            BigDecimal prices = BigDecimal.ZERO;
            for (TradeDTO t : e.trades) {
                quantity += t.getQuantity().intValue();
                value = value.add(t.getValue());
                fees = fees.add(t.getCommission());
                prices = prices.add(t.getPrice());
            }
            TransakcjeZleceniaDTO r = new TransakcjeZleceniaDTO();
            r.setTransakcje(l);
            r.setRazemIlosc(Integer.valueOf(quantity));
            r.setRazemWartoscNetto(value);
            r.setRazemProwizja(fees);
            r.setSrednaWazonaKursu(quantity == 0 ? BigDecimal.ZERO
                    : value.divide(BigDecimal.valueOf((long) quantity * e.instrument.multiplier), 4, RoundingMode.HALF_UP));
            r.setSrednaArytmetycznaKursu(l.isEmpty() ? BigDecimal.ZERO : prices.divide(BigDecimal.valueOf(l.size()), 4, RoundingMode.HALF_UP));
            return r;
        }
    }

    // ---- funds -------------------------------------------------------------------------------

    public SrodkiFinansoweDTO srodkiFinansowe() {
        return srodkiFinansowe(Ledger.CURRENCY);
    }

    /**
     * The funds in one settlement currency (the client sends its funds window's currency). In the
     * account's own currency: cash less the receivables of unsettled sales, those receivables, the
     * margin deposits, the loan drawn, the liabilities; the total is cash, receivables and deposits
     * less what the account owes (unpaid OTP, the loan). Another currency holds plain cash.
     */
    public SrodkiFinansoweDTO srodkiFinansowe(String rachunekPoleceniaWyplatyNumer) {
        synchronized (ledger) {
            Ledger.Account a = session.account;
            String currency = Finances.currency(a, rachunekPoleceniaWyplatyNumer);
            SrodkiFinansoweDTO s = new SrodkiFinansoweDTO();
            s.setWaluta(currency);
            if (!Ledger.CURRENCY.equals(currency)) {
                BigDecimal cash = a.otherCash.get(currency);
                s.setGotowka(cash);
                s.setBlokowane(BigDecimal.ZERO);
                s.setDostepneDoZlecen(cash);
                s.setWolneNaleznosci(BigDecimal.ZERO);
                s.setDepozyty(BigDecimal.ZERO);
                s.setZaangazowanieKredytowe(BigDecimal.ZERO);
                s.setZobowiazania(BigDecimal.ZERO);
                s.setRazem(cash);
                s.setRazemWWalucieSys(cash.multiply(Finances.RATES.get(currency)).setScale(2, RoundingMode.HALF_UP));
                return s;
            }
            BigDecimal receivables = Finances.total(Finances.receivables(ledger, a).values());
            BigDecimal deposits = Finances.total(a.deposits.values());
            BigDecimal credit = a.loan == null ? BigDecimal.ZERO : a.loan.balance;
            ZobowiazaniaDTO owed = zobowiazania();
            s.setGotowka(a.cash.subtract(receivables));
            s.setBlokowane(a.blocked);
            s.setDostepneDoZlecen(a.available());
            s.setWolneNaleznosci(receivables);
            s.setDepozyty(deposits);
            s.setZaangazowanieKredytowe(credit);
            s.setZobowiazania(owed.getSuma());
            s.setRazem(a.cash.add(deposits).subtract(owed.getRazemNieoplaconeZobowiazaniaOTP()).subtract(credit));
            s.setRazemWWalucieSys(s.getRazem());
            return s;
        }
    }

    public SrodkiFinansoweMapDTO zagregowaneSrodkiFinansowe() {
        Map<String, SrodkiFinansoweDTO> map = new HashMap<String, SrodkiFinansoweDTO>();
        map.put(Ledger.CURRENCY, srodkiFinansowe());
        for (String currency : session.account.otherCash.keySet()) {
            map.put(currency, srodkiFinansowe(currency));
        }
        return new SrodkiFinansoweMapDTO(map);
    }

    public SrodkiDostepneDoZlecenDTO srodkiDostepneDoZlecen() {
        return srodkiDostepneDoZlecen(Ledger.CURRENCY);
    }

    /** The client sends its funds window's currency. */
    public SrodkiDostepneDoZlecenDTO srodkiDostepneDoZlecen(String rachunekZamieniony) {
        synchronized (ledger) {
            Ledger.Account a = session.account;
            String currency = Finances.currency(a, rachunekZamieniony);
            BigDecimal free = Ledger.CURRENCY.equals(currency) ? a.available() : a.otherCash.get(currency);
            SrodkiDostepneDoZlecenDTO s = new SrodkiDostepneDoZlecenDTO();
            s.setNaRynekKasowyDPlus2(free);
            s.setNaRynekKasowyDPlus3(free);
            s.setNaRynekTerminowy(free);
            return s;
        }
    }

    public BigDecimalWrapper wolneSrodkiRachunku(String nazwaGieldyLubWaluty) {
        synchronized (ledger) {
            return new BigDecimalWrapper(session.account.available());
        }
    }

    public BigDecimalWrapper getSaldoKontaPodstawowego() {
        synchronized (ledger) {
            return new BigDecimalWrapper(session.account.cash);
        }
    }

    public SrodkiBlokowaneIZleceniaBlokujaceDTO srodkiBlokowaneIZleceniaBlokujace() {
        return srodkiBlokowaneIZleceniaBlokujace(Ledger.CURRENCY);
    }

    /** The client sends its funds window's currency; orders block only the account's own. */
    public SrodkiBlokowaneIZleceniaBlokujaceDTO srodkiBlokowaneIZleceniaBlokujace(String walutaKontaBankowego) {
        synchronized (ledger) {
            String currency = Finances.currency(session.account, walutaKontaBankowego);
            BigDecimal blocked = Ledger.CURRENCY.equals(currency) ? session.account.blocked : BigDecimal.ZERO;
            ZleceniaBlokujaceSrodkiDTO orders = new ZleceniaBlokujaceSrodkiDTO();
            orders.setRazemGotowka(blocked);
            orders.setRazemNaleznosci(BigDecimal.ZERO);
            orders.setRazemKredyt(BigDecimal.ZERO);
            orders.setRazemKrotkaSprzedaz(BigDecimal.ZERO);
            orders.setRazem(blocked);
            SrodkiBlokowanePodsumowanieDTO sum = new SrodkiBlokowanePodsumowanieDTO();
            sum.setBlokadyPodZlecenia(blocked);
            sum.setBlokadyPodPrzelewy(BigDecimal.ZERO);
            sum.setBlokadySrodkowKredytowych(BigDecimal.ZERO);
            sum.setInneBlokady(BigDecimal.ZERO);
            sum.setRazem(blocked);
            SrodkiBlokowaneIZleceniaBlokujaceDTO r = new SrodkiBlokowaneIZleceniaBlokujaceDTO();
            r.setZleceniaBlokujaceSrodki(orders);
            r.setPodsumowanie(sum);
            r.setWaluta(currency);
            return r;
        }
    }

    /**
     * Unpaid OTP purchases by payment day (those past it apart), the deposit the futures positions
     * lack, and a debit if cash went below zero. The loan has no overdue instalments and no penalty
     * interest runs: its balance and interest show in its own screens.
     */
    public ZobowiazaniaDTO zobowiazania() {
        synchronized (ledger) {
            Ledger.Account a = session.account;
            ZobowiazaniaDTO z = new ZobowiazaniaDTO();
            List<ZobowiazaniaOTPNaDzienDTO> days = new ArrayList<ZobowiazaniaOTPNaDzienDTO>();
            BigDecimal otp = BigDecimal.ZERO;
            for (Map.Entry<Date, List<TradeDTO>> d : Finances.unpaidOtp(ledger, a).entrySet()) {
                ZobowiazaniaOTPNaDzienDTO day = new ZobowiazaniaOTPNaDzienDTO();
                day.setDzienRozliczenia(d.getKey());
                day.setRazemWartoscNieoplacona(Finances.unpaid(d.getValue()));
                BigDecimal value = BigDecimal.ZERO;
                List<ZobowiazanieOTPDTO> l = new ArrayList<ZobowiazanieOTPDTO>();
                for (TradeDTO t : d.getValue()) {
                    value = value.add(t.getValue());
                    if (l.stream().noneMatch(o -> o.getIdZlecenia().equals(t.getOrderId()))) {
                        ZobowiazanieOTPDTO o = new ZobowiazanieOTPDTO();
                        o.setIdZlecenia(t.getOrderId());
                        l.add(o);
                    }
                }
                day.setRazemWartoscZobowiazania(value);
                day.setZobowiazania(l);
                if (d.getKey().before(ledger.getSessionDate())) {
                    z.setZobowiazaniaOTPPrzeterminowane(day);
                } else {
                    days.add(day);
                }
                otp = otp.add(day.getRazemWartoscNieoplacona());
            }
            BigDecimal deposit = BigDecimal.ZERO;
            for (String portfolio : a.portfolios) {
                deposit = deposit.add(Finances.missingDeposit(ledger, a, portfolio));
            }
            z.setZobowiazaniaOTPNaDni(days);
            z.setRazemNieoplaconeZobowiazaniaOTP(otp);
            z.setDepozytDoUzupelnienia(deposit);
            z.setZobowiazaniaKredytowe(BigDecimal.ZERO);
            z.setOdsetkiKarne(BigDecimal.ZERO);
            z.setDebet(a.cash.negate().max(BigDecimal.ZERO));
            z.setSuma(otp.add(deposit).add(z.getDebet()));
            return z;
        }
    }

    /** The client sends its funds window's currency; only the account's own has liabilities. */
    public ZobowiazaniaDTO zobowiazania(String rachunekZamieniony) {
        return zobowiazania();
    }

    /** What unsettled sales bring on each settlement day; all of it free (nothing is lent against it). */
    public NaleznosciWPodzialeNaDniDTO naleznosciNaDni() {
        return naleznosciNaDni(Ledger.CURRENCY);
    }

    /** The client sends its funds window's currency; only the account's own has receivables. */
    public NaleznosciWPodzialeNaDniDTO naleznosciNaDni(String rachunekZamieniony) {
        synchronized (ledger) {
            Map<Date, NaleznosciNaDzienDTO> days = new TreeMap<Date, NaleznosciNaDzienDTO>();
            if (Ledger.CURRENCY.equals(Finances.currency(session.account, rachunekZamieniony))) {
                for (Map.Entry<Date, BigDecimal> d : Finances.receivables(ledger, session.account).entrySet()) {
                    NaleznosciNaDzienDTO n = new NaleznosciNaDzienDTO();
                    n.setUzyskane(d.getValue());
                    n.setWolne(d.getValue());
                    days.put(d.getKey(), n);
                }
            }
            BigDecimal free = BigDecimal.ZERO;
            for (NaleznosciNaDzienDTO n : days.values()) {
                free = free.add(n.getWolne());
            }
            NaleznosciWPodzialeNaDniDTO n = new NaleznosciWPodzialeNaDniDTO();
            n.setNaleznosciNaDni(days);
            n.setRazemWolneNaleznosci(free);
            return n;
        }
    }

    /** Per portfolio with a deposit or futures: what it holds and, as a negative amount, what it lacks. */
    public DepozytyZabezpieczajaceDTO depozytZabezpieczajacy() {
        synchronized (ledger) {
            Ledger.Account a = session.account;
            List<DepozytZabezpieczajacyDTO> l = new ArrayList<DepozytZabezpieczajacyDTO>();
            BigDecimal held = BigDecimal.ZERO;
            BigDecimal missing = BigDecimal.ZERO;
            for (String portfolio : a.portfolios) {
                if (!a.deposits.containsKey(portfolio) && Finances.positions(ledger, a, portfolio).isEmpty()) {
                    continue;
                }
                DepozytZabezpieczajacyDTO d = new DepozytZabezpieczajacyDTO();
                d.setPortfel(portfolio);
                d.setDepozytOgolem(Finances.deposit(a, portfolio));
                d.setDoUzupelnienia(Finances.missingDeposit(ledger, a, portfolio).negate());
                d.setWaluta(Ledger.CURRENCY);
                l.add(d);
                held = held.add(d.getDepozytOgolem());
                missing = missing.add(d.getDoUzupelnienia());
            }
            DepozytyZabezpieczajaceDTO d = new DepozytyZabezpieczajaceDTO();
            d.setRazemDepozytOgolem(held);
            d.setRazemDoUzupelnienia(missing);
            d.setDepozyty(l);
            return d;
        }
    }

    // ---- the credit agreement and the bank account ----------------------------------------------

    public UmowyKredytoweDTO kredyty() {
        synchronized (ledger) {
            Finances.Loan loan = session.account.loan;
            List<UmowaKredytowaDTO> l = new ArrayList<UmowaKredytowaDTO>();
            if (loan != null) {
                UmowaKredytowaDTO u = new UmowaKredytowaDTO();
                u.setId(loan.id);
                u.setTyp(TypKredytuEnum.A);
                u.setOznaczenieUmowy(loan.agreement);
                u.setRodzajKredytu("Kredyt na zakup papier\u00f3w warto\u015bciowych");
                u.setKwotaKredytu(loan.limit);
                u.setZaangazowanie(loan.balance);
                u.setDostepnyKredyt(loan.limit.subtract(loan.balance));
                u.setSaldoKontaDebetoweKredyt(loan.interest(ledger.getSessionDate()));
                u.setWaznoscUmowy(loan.validUntil);
                l.add(u);
            }
            UmowyKredytoweDTO k = new UmowyKredytoweDTO();
            k.setUmowy(l);
            k.setRazemKwotaKredytu(loan == null ? BigDecimal.ZERO : loan.limit);
            return k;
        }
    }

    /** The loan's state and its collateral: the account's papers at reference prices against the balance. */
    public SzczegolyKredytuDTO szczegolyKredytu(SzczegolyKredytuInDTO szczegolyKredytuInDTO) {
        synchronized (ledger) {
            Finances.Loan loan = Finances.loan(session.account, szczegolyKredytuInDTO.getIdKredytu());
            BigDecimal interest = loan.interest(ledger.getSessionDate());
            BigDecimal collateral = getStanPapierowy().getWartosPapierowRazem();
            SzczegolyKredytuDTO s = new SzczegolyKredytuDTO();
            s.setZaangazowanieWrazZKontemDebetowym(loan.balance.add(interest));
            s.setOdsetkiBiezace(interest);
            s.setOdsetkiWymagane(BigDecimal.ZERO);
            s.setInneZobowiazania(BigDecimal.ZERO);
            s.setRazemZobowiazania(loan.balance.add(interest));
            s.setBlokadyUdzialuWlasnego(BigDecimal.ZERO);
            s.setBlokadyNaleznosciZeSprzedazy(BigDecimal.ZERO);
            s.setBlokadyNaleznosciZTytuluSpadkuZabezpieczenia(BigDecimal.ZERO);
            s.setWycenaRachunkuPodKredyt(collateral);
            s.setWspolczynnikZabezpieczeniaMinimalnego(Finances.MINIMAL_COLLATERAL);
            s.setWspolczynnikZabezpieczeniaWyplatowego(Finances.PAYOUT_COLLATERAL);
            s.setZabezpieczenieMinimalne(loan.balance.multiply(Finances.MINIMAL_COLLATERAL).setScale(2, RoundingMode.HALF_UP));
            s.setZabezpieczenieWyplatowe(loan.balance.multiply(Finances.PAYOUT_COLLATERAL).setScale(2, RoundingMode.HALF_UP));
            s.setNadwyzkaWobecZabezpieczeniaMinimalnego(collateral.subtract(s.getZabezpieczenieMinimalne()));
            s.setNadwyzkaWobecZabezpieczeniaWyplatowego(collateral.subtract(s.getZabezpieczenieWyplatowe()));
            s.setMaksymalnaTransza(loan.limit.subtract(loan.balance));
            return s;
        }
    }

    /** What repays the loan in full (its balance and interest) and the free cash to repay from. */
    public KwotaSplatyKredytuDTO kwotaSplatyKredytu(Integer kredytId, BigDecimal lokata) {
        synchronized (ledger) {
            Finances.Loan loan = Finances.loan(session.account, kredytId);
            KwotaSplatyKredytuDTO k = new KwotaSplatyKredytuDTO();
            k.setOdsetkiBiezace(loan.interest(ledger.getSessionDate()));
            k.setOdsetkiWymagane(BigDecimal.ZERO);
            k.setInneZobowiazania(BigDecimal.ZERO);
            k.setRazemDoSplaty(loan.balance.add(k.getOdsetkiBiezace()));
            k.setDostepneSrodki(session.account.available());
            return k;
        }
    }

    /** The linked bank account's balance, all of it available. */
    public StanSrodkowRachunkuBankowegoDTO getStanSrodkowFinansowychNaRachunkuBankowym() {
        synchronized (ledger) {
            if (session.account.bankBalance == null) {
                throw new RPCBusinessException("Rachunek " + session.account.number() + " nie ma powi\u0105zanego rachunku bankowego");
            }
            StanSrodkowRachunkuBankowegoDTO s = new StanSrodkowRachunkuBankowegoDTO();
            s.setDataOdczytuStanuSrodkow(new Date());
            s.setSrodkiWlasne(session.account.bankBalance);
            s.setSrodkiDostepne(session.account.bankBalance);
            return s;
        }
    }

    // ---- holdings ----------------------------------------------------------------------------

    /** The cash-market holdings, valued at the stand-in's reference prices. */
    public StanPapierowyPortfelaDTO getStanPapierowy() {
        synchronized (ledger) {
            List<StanPWKasowyDTO> l = new ArrayList<StanPWKasowyDTO>();
            BigDecimal total = BigDecimal.ZERO;
            for (Ledger.Holding h : session.account.holdings.values()) {
                if (h.quantity == 0) {
                    continue;
                }
                Ledger.Instrument i = h.instrument;
                StanPWKasowyDTO s = new StanPWKasowyDTO();
                i.fillWalor(s);
                BigDecimal qty = BigDecimal.valueOf(h.quantity);
                BigDecimal price = new ZleceniaFacade(ledger, session, server).reference(i);
                BigDecimal value = price.multiply(qty).setScale(2, RoundingMode.HALF_UP);
                BigDecimal cost = h.averagePrice.multiply(qty).setScale(2, RoundingMode.HALF_UP);
                s.setIlosc(Integer.valueOf(h.quantity));
                s.setBlokowanePodZlecenia(Integer.valueOf(h.blocked));
                s.setIloscDoSprzedazy(Integer.valueOf(h.quantity - h.blocked));
                s.setPrawaWlasnosci(Integer.valueOf(0));
                s.setBlokowanePodDepozyt(Integer.valueOf(0));
                s.setInneBlokady(Integer.valueOf(0));
                s.setIloscZastawiona(Integer.valueOf(0));
                s.setBlokowanePodWydawanieSwiadectw(Integer.valueOf(0));
                s.setBlokowanePodKredytEmisja(Integer.valueOf(0));
                s.setIloscPozycjiNieprawidlowych(Integer.valueOf(0));
                s.setSredniaCenaNabycia(h.averagePrice);
                s.setSredniKursNabycia(h.averagePrice);
                s.setCalkowityKosztNabycia(cost);
                s.setGielda(Ledger.EXCHANGE);
                s.setNazwaGielda(Ledger.EXCHANGE_NAME);
                s.setRynekZlecen(i.markets);
                s.setTypPW(i.type);
                s.setKursBiezacy(price);
                s.setWycenaBiezaca(value);
                s.setWycenaWWalucieNotowania(value);
                s.setZyskStrata(value.subtract(cost));
                s.setZyskStrataProcentowa(cost.signum() == 0 ? BigDecimal.ZERO
                        : value.subtract(cost).multiply(BigDecimal.valueOf(100)).divide(cost, 2, RoundingMode.HALF_UP));
                s.setZmianaProcentowaKursu(BigDecimal.ZERO);
                s.setZoIndicator(Boolean.FALSE);
                s.setDokladnosci(i.tickSizes());
                s.setWaluta(Ledger.CURRENCY);
                s.setDepozytariuszIlosc(new ArrayList<DepozytariuszIloscDTO>());
                s.setBlokadySpecjalne(Boolean.FALSE);
                l.add(s);
                total = total.add(value);
            }
            StanPapierowyPortfelaDTO r = new StanPapierowyPortfelaDTO();
            r.setPapieryRynkuKasowegoList(l);
            r.setPapieryRynkuTerminowegoList(new ArrayList<StanPWTerminowyDTO>());
            r.setPapierySupeIKEist(new ArrayList<StanPWSuperikeDTO>());
            r.setWartoscPapierowRynekKasowy(total);
            r.setWartosPapierowRynekTerminowy(BigDecimal.ZERO);
            r.setWartosPapierowSuperIKE(BigDecimal.ZERO);
            r.setWartosPapierowRazem(total);
            return r;
        }
    }

    // ---- IPO offerings ------------------------------------------------------------------------

    /** The offerings open for subscription; with true only those the account has subscribed to. */
    public ListPapierIpoDTO findPapieryIpo(Boolean pobierzTylkoPapieryZZamowieniemIpo) {
        synchronized (ledger) {
            List<PapierIpoDTO> l = new ArrayList<PapierIpoDTO>();
            for (Ledger.Ipo ipo : ledger.ipos.values()) {
                if (!Boolean.TRUE.equals(pobierzTylkoPapieryZZamowieniemIpo) || ledger.subscribed(session.account, ipo)) {
                    l.add(paper(ipo, ledger.getSessionDate()));
                }
            }
            ListPapierIpoDTO r = new ListPapierIpoDTO();
            r.setLista(l);
            return r;
        }
    }

    private static PapierIpoDTO paper(Ledger.Ipo ipo, Date sessionDate) {
        PapierIpoDTO p = new PapierIpoDTO();
        p.setKodPW(ipo.instrument.isin);
        p.setSkrot(ipo.instrument.ticker);
        p.setTypPW(ipo.instrument.type);
        p.setRynkiZlecen(ipo.instrument.markets);
        p.setGrupaNotowan(String.valueOf(ipo.instrument.group));
        p.setOpis(ipo.description);
        p.setDataSesji(sessionDate);
        p.setDataStart(Ledger.startOfDay(ipo.start));
        p.setCzasStart(ipo.start);
        p.setDataStop(Ledger.startOfDay(ipo.stop));
        p.setCzasStop(ipo.stop);
        p.setDataWaznosci(ipo.validity);
        p.setIloscMinimalna(Integer.valueOf(ipo.minQuantity));
        p.setIloscMaksymalna(Integer.valueOf(ipo.maxQuantity));
        p.setCena(ipo.price);
        p.setLimitDolny(ipo.lowerLimit);
        p.setLimitGorny(ipo.upperLimit);
        p.setWaluta(Ledger.CURRENCY);
        p.setMoznaAnulowac(Boolean.valueOf(ipo.cancelUntil != null));
        p.setDataWaznosciAnulowania(ipo.cancelUntil);
        p.setCzyArchiwalne(Boolean.FALSE);
        p.setIsPriip(Boolean.valueOf(ipo.instrument.priip));
        p.setIsinSetName(ipo.instrument.isinSet);
        return p;
    }

    // ------------------------------------------------------------------------------------------

    private static boolean matches(TransakcjeZakresDTO z, Ledger.OrderEntry e, TradeDTO t) {
        if (z == null) {
            return true;
        }
        return (z.getPortfele() == null || z.getPortfele().isEmpty() || z.getPortfele().contains(t.getPortfolio()))
                && (z.getTypyPW() == null || z.getTypyPW().isEmpty() || z.getTypyPW().contains(e.instrument.type))
                && (z.getKodyPW() == null || z.getKodyPW().isEmpty() || z.getKodyPW().contains(e.instrument.isin))
                && (z.getGieldy() == null || z.getGieldy().isEmpty() || z.getGieldy().contains(Ledger.EXCHANGE))
                && (z.getOferta() == null || z.getOferta() == OrderSideEnum.A || z.getOferta() == t.getOrderSide());
    }

    /** The fields of the class and its DTO superclasses, opened for copying. */
    private static List<Field> fieldsOf(Class<?> c) {
        List<Field> l = new ArrayList<Field>();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    l.add(f);
                }
            }
        }
        return l;
    }
}
