/*
 * Stand-in for the broker's epmPlus back end, for local runs and tests: apiStanServiceFacade
 * (account state). Each public method answers the IApiStanServiceFacadeAsync method of the same
 * name and parameter types from the Ledger: orders, trades, funds, holdings, blockades, IPO offerings. The
 * stand-in has no credit, no receivables and no margin deposits, so those come back as zeros.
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
import pl.telleza.epromak.epmplus.api.dto.enums.TypPWEnum;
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
import pl.telleza.epromak.epmplus.api.dto.impl.stan.ZleceniaBlokujaceSrodkiDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.ZobowiazaniaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.ZobowiazaniaOTPNaDzienDTO;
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

    StanFacade(Ledger ledger, ClientSession session) {
        this.ledger = ledger;
        this.session = session;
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
        synchronized (ledger) {
            Ledger.Account a = session.account;
            SrodkiFinansoweDTO s = new SrodkiFinansoweDTO();
            s.setGotowka(a.cash);
            s.setBlokowane(a.blocked);
            s.setDostepneDoZlecen(a.available());
            s.setWolneNaleznosci(BigDecimal.ZERO);
            s.setDepozyty(BigDecimal.ZERO);
            s.setZaangazowanieKredytowe(BigDecimal.ZERO);
            s.setZobowiazania(BigDecimal.ZERO);
            s.setRazem(a.cash);
            s.setRazemWWalucieSys(a.cash);
            s.setWaluta(Ledger.CURRENCY);
            return s;
        }
    }

    public SrodkiFinansoweDTO srodkiFinansowe(String rachunekPoleceniaWyplatyNumer) {
        return srodkiFinansowe();
    }

    public SrodkiFinansoweMapDTO zagregowaneSrodkiFinansowe() {
        Map<String, SrodkiFinansoweDTO> map = new HashMap<String, SrodkiFinansoweDTO>();
        map.put(Ledger.CURRENCY, srodkiFinansowe());
        return new SrodkiFinansoweMapDTO(map);
    }

    public SrodkiDostepneDoZlecenDTO srodkiDostepneDoZlecen() {
        synchronized (ledger) {
            SrodkiDostepneDoZlecenDTO s = new SrodkiDostepneDoZlecenDTO();
            s.setNaRynekKasowyDPlus2(session.account.available());
            s.setNaRynekKasowyDPlus3(session.account.available());
            s.setNaRynekTerminowy(session.account.available());
            return s;
        }
    }

    public SrodkiDostepneDoZlecenDTO srodkiDostepneDoZlecen(String rachunekZamieniony) {
        return srodkiDostepneDoZlecen();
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
        synchronized (ledger) {
            BigDecimal blocked = session.account.blocked;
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
            r.setWaluta(Ledger.CURRENCY);
            return r;
        }
    }

    public SrodkiBlokowaneIZleceniaBlokujaceDTO srodkiBlokowaneIZleceniaBlokujace(String walutaKontaBankowego) {
        return srodkiBlokowaneIZleceniaBlokujace();
    }

    public ZobowiazaniaDTO zobowiazania() {
        ZobowiazaniaDTO z = new ZobowiazaniaDTO();
        z.setRazemNieoplaconeZobowiazaniaOTP(BigDecimal.ZERO);
        z.setDepozytDoUzupelnienia(BigDecimal.ZERO);
        z.setZobowiazaniaKredytowe(BigDecimal.ZERO);
        z.setOdsetkiKarne(BigDecimal.ZERO);
        z.setDebet(BigDecimal.ZERO);
        z.setSuma(BigDecimal.ZERO);
        z.setZobowiazaniaOTPNaDni(new ArrayList<ZobowiazaniaOTPNaDzienDTO>());
        return z;
    }

    public ZobowiazaniaDTO zobowiazania(String rachunekZamieniony) {
        return zobowiazania();
    }

    public NaleznosciWPodzialeNaDniDTO naleznosciNaDni() {
        NaleznosciWPodzialeNaDniDTO n = new NaleznosciWPodzialeNaDniDTO();
        n.setNaleznosciNaDni(new TreeMap<Date, NaleznosciNaDzienDTO>());
        n.setRazemWolneNaleznosci(BigDecimal.ZERO);
        return n;
    }

    public NaleznosciWPodzialeNaDniDTO naleznosciNaDni(String rachunekZamieniony) {
        return naleznosciNaDni();
    }

    public DepozytyZabezpieczajaceDTO depozytZabezpieczajacy() {
        DepozytyZabezpieczajaceDTO d = new DepozytyZabezpieczajaceDTO();
        d.setRazemDepozytOgolem(BigDecimal.ZERO);
        d.setRazemDoUzupelnienia(BigDecimal.ZERO);
        d.setDepozyty(new ArrayList<DepozytZabezpieczajacyDTO>());
        return d;
    }

    /** The stand-in's accounts take no credit. */
    public UmowyKredytoweDTO kredyty() {
        UmowyKredytoweDTO k = new UmowyKredytoweDTO();
        k.setUmowy(new ArrayList<UmowaKredytowaDTO>());
        k.setRazemKwotaKredytu(BigDecimal.ZERO);
        return k;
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
                BigDecimal value = i.price.multiply(qty).setScale(2, RoundingMode.HALF_UP);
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
                s.setKursBiezacy(i.price);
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
        p.setIsPriip(Boolean.FALSE);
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
