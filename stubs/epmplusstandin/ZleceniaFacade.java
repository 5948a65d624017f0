/*
 * Stand-in for the broker's epmPlus back end, for local runs and tests: apiZleceniaServiceFacade,
 * the order calculators. Cash market (RK): value = quantity x price (the limit, or the reference
 * price for orders without one), commission as the Ledger charges it, and for a buy the block it
 * would need against the account's free cash. Futures (RT): the deposit share of the contract
 * value plus the commission per contract. przeliczZlecenie[RT] are not served.
 */
package epmplusstandin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCBusinessException;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.DaneDoInicjalizacjiKalkulatoraRKDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.DaneDoInicjalizacjiKalkulatoraRTDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.DaneDoKalkulacjiBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.DaneDoKalkulacjiRKDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.DaneDoKalkulacjiRTDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.DostepneSrodkiDlaKupnaRKDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.InformacjeOTPDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.ParametryInicjalizacyjneKalkulatoraRKKupnoDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.ParametryInicjalizacyjneKalkulatoraRKSprzedazDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.ParametryInicjalizacyjneKalkulatoraRTDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.WynikKalkulacjiRKKupnoDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.WynikKalkulacjiRKSprzedazDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.WynikKalkulacjiRTDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.IlosciZleceniaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TradeDTO;
import pl.telleza.epromak.professional.common.HistoricalDataClient;
import pl.telleza.epromak.professional.common.RotatingList;
import pl.telleza.epromak.professional.common.common.util.DateTime;

public final class ZleceniaFacade {

    private final Ledger ledger;
    private final ClientSession session;
    private final EpmPlusStandIn server;

    ZleceniaFacade(Ledger ledger, ClientSession session, EpmPlusStandIn server) {
        this.ledger = ledger;
        this.session = session;
        this.server = server;
    }

    public ParametryInicjalizacyjneKalkulatoraRKKupnoDTO initKupnoRK(DaneDoInicjalizacjiKalkulatoraRKDTO dane) {
        synchronized (ledger) {
            Ledger.Instrument i = instrument(dane.getKodPW());
            ParametryInicjalizacyjneKalkulatoraRKKupnoDTO p = new ParametryInicjalizacyjneKalkulatoraRKKupnoDTO();
            p.setKursBiezacy(reference(i));
            p.setDostepneSrodki(funds(available(dane.getIdZleceniaBrokerskiego())));
            InformacjeOTPDTO otp = new InformacjeOTPDTO();
            otp.setDostepnyLimitOTP(BigDecimal.ZERO);
            otp.setWymaganyUdzialSrodkowWlasnychWProwizji(BigDecimal.ONE);
            otp.setWymaganyUdzialSrodkowWlasnychWWartosci(BigDecimal.ONE);
            p.setOtpInfo(otp);
            p.setIlosciZeZlecenia(quantities(dane.getIdZleceniaBrokerskiego()));
            p.setPwKredytowany(false);
            p.setDostKredyt(false);
            return p;
        }
    }

    public ParametryInicjalizacyjneKalkulatoraRKSprzedazDTO initSprzedazRK(DaneDoInicjalizacjiKalkulatoraRKDTO dane) {
        synchronized (ledger) {
            Ledger.Instrument i = instrument(dane.getKodPW());
            return sellParameters(i, dane.getIdZleceniaBrokerskiego());
        }
    }

    public WynikKalkulacjiRKKupnoDTO calculateKupnoRK(DaneDoKalkulacjiRKDTO dane) {
        synchronized (ledger) {
            Ledger.Instrument i = instrument(dane.getKodPW());
            BigDecimal price = price(i, dane);
            int quantity = quantity(i, dane, price, true);
            BigDecimal value = price.multiply(BigDecimal.valueOf(quantity)).setScale(2, RoundingMode.HALF_UP);
            BigDecimal fee = Ledger.fee(i, quantity, value);
            BigDecimal need = value.add(fee);
            BigDecimal free = available(dane.getIdZleceniaBrokerskiego());
            WynikKalkulacjiRKKupnoDTO r = new WynikKalkulacjiRKKupnoDTO();
            r.setIlosc(Integer.valueOf(quantity));
            r.setKursWyceny(price);
            r.setKursWaluty(BigDecimal.ONE);
            r.setWartoscNettoZlecenia(value);
            r.setProwizja(fee);
            r.setWartoscZlecenia(need);
            r.setWymaganaBlokada(need);
            r.setWymaganaBlokadaDostepneDoZlecen(need.min(free.max(BigDecimal.ZERO)));
            r.setWymaganaBlokadaBrak(need.subtract(free).max(BigDecimal.ZERO));
            r.setWymaganaBlokadaKwotaZKredytu(BigDecimal.ZERO);
            r.setKwotaOdroczonaZTytuluOTP(BigDecimal.ZERO);
            r.setDostepneSrodkiDlaKupnaRKDTO(funds(free));
            return r;
        }
    }

    public WynikKalkulacjiRKSprzedazDTO calculateSprzedazRK(DaneDoKalkulacjiRKDTO dane) {
        synchronized (ledger) {
            Ledger.Instrument i = instrument(dane.getKodPW());
            BigDecimal price = price(i, dane);
            int quantity = quantity(i, dane, price, false);
            BigDecimal value = price.multiply(BigDecimal.valueOf(quantity)).setScale(2, RoundingMode.HALF_UP);
            BigDecimal fee = Ledger.fee(i, quantity, value);
            WynikKalkulacjiRKSprzedazDTO r = new WynikKalkulacjiRKSprzedazDTO();
            r.setIlosc(Integer.valueOf(quantity));
            r.setKursWyceny(price);
            r.setKursWaluty(BigDecimal.ONE);
            r.setWartoscZlecenia(value);
            r.setProwizja(fee);
            r.setWartoscNettoZlecenia(value.subtract(fee));
            r.setParametryInicjalizacyjne(sellParameters(i, dane.getIdZleceniaBrokerskiego()));
            return r;
        }
    }

    public ParametryInicjalizacyjneKalkulatoraRTDTO initKalkulatorRynekTerminpowy(DaneDoInicjalizacjiKalkulatoraRTDTO dane) {
        synchronized (ledger) {
            Ledger.Instrument i = instrument(dane.getKodPW());
            BigDecimal free = available(dane.getIdZleceniaBrokerskiego());
            ParametryInicjalizacyjneKalkulatoraRTDTO p = new ParametryInicjalizacyjneKalkulatoraRTDTO();
            p.setSrodkidostepneDoZlecen(free);
            p.setCenaRzliczeniowa(reference(i));
            p.setAktualnyKurs(p.getCenaRzliczeniowa());
            p.setWycenaPWPodDepozyt(BigDecimal.ZERO);
            p.setBrakDepozytu(BigDecimal.ZERO);
            p.setDepozytWFinansach(BigDecimal.ZERO);
            p.setDepozyWPapierach(BigDecimal.ZERO);
            p.setAktualneZaangazowanie(BigDecimal.ZERO);
            p.setMaksymalneZaangazowanie(free);
            return p;
        }
    }

    public WynikKalkulacjiRTDTO calculateRT(DaneDoKalkulacjiRTDTO dane) {
        synchronized (ledger) {
            Ledger.Instrument i = instrument(dane.getKodPW());
            BigDecimal price = price(i, dane);
            int quantity = quantity(i, dane, price, true);
            BigDecimal value = price.multiply(BigDecimal.valueOf((long) quantity * i.multiplier)).setScale(2, RoundingMode.HALF_UP);
            BigDecimal deposit = value.multiply(Ledger.FUTURES_DEPOSIT_RATE).setScale(2, RoundingMode.HALF_UP);
            BigDecimal fee = Ledger.fee(i, quantity, value);
            BigDecimal need = deposit.add(fee);
            WynikKalkulacjiRTDTO r = new WynikKalkulacjiRTDTO();
            r.setWymaganeZabezpieczenieZlecenia(need);
            r.setProwizja(fee);
            r.setBlokadaFinanswoa(need);
            r.setBrakSrodkow(need.subtract(available(dane.getIdZleceniaBrokerskiego())).max(BigDecimal.ZERO));
            r.setWymaganyDepozyt(deposit);
            r.setWymaganyDepozytFin(deposit);
            r.setWymaganyDepozytPW(BigDecimal.ZERO);
            r.setPrzekroczenieZaangazowania(BigDecimal.ZERO);
            r.setWidelki(BigDecimal.ZERO);
            return r;
        }
    }

    // ------------------------------------------------------------------------------------------

    private Ledger.Instrument instrument(String isin) {
        Ledger.Instrument i = ledger.instrument(isin);
        if (i == null) {
            throw new RPCBusinessException("Nieznany papier warto\u015bciowy: " + isin);
        }
        return i;
    }

    /** Free cash, plus what the order being changed already blocks. */
    private BigDecimal available(Integer orderId) {
        BigDecimal free = session.account.available();
        Ledger.OrderEntry e = orderId == null ? null : ledger.orders.get(orderId);
        if (e != null && e.account == session.account) {
            free = free.add(e.blockedCash);
        }
        return free;
    }

    private IlosciZleceniaDTO quantities(Integer orderId) {
        IlosciZleceniaDTO q = new IlosciZleceniaDTO();
        Ledger.OrderEntry e = orderId == null ? null : ledger.orders.get(orderId);
        if (e != null && e.account == session.account) {
            q.setIloscZeZlecenia(e.order.getQuantityOnTheOrder());
            q.setIloscZrealizowana(e.order.getQuantityExecuted());
        } else {
            q.setIloscZeZlecenia(Integer.valueOf(0));
            q.setIloscZrealizowana(Integer.valueOf(0));
        }
        return q;
    }

    private ParametryInicjalizacyjneKalkulatoraRKSprzedazDTO sellParameters(Ledger.Instrument i, Integer orderId) {
        Ledger.Holding h = session.account.holdings.get(i.isin);
        int free = h == null ? 0 : h.quantity - h.blocked;
        Ledger.OrderEntry e = orderId == null ? null : ledger.orders.get(orderId);
        if (e != null && e.account == session.account) {
            free += e.blockedQuantity;
        }
        ParametryInicjalizacyjneKalkulatoraRKSprzedazDTO p = new ParametryInicjalizacyjneKalkulatoraRKSprzedazDTO();
        p.setDostepnaLiczbaPW(Integer.valueOf(free));
        p.setKursBiezacy(reference(i));
        p.setIlosciZeZlecenia(quantities(orderId));
        return p;
    }

    private static DostepneSrodkiDlaKupnaRKDTO funds(BigDecimal free) {
        DostepneSrodkiDlaKupnaRKDTO d = new DostepneSrodkiDlaKupnaRKDTO();
        d.setDostepneDoZlecen(free);
        d.setDostepneZKredytu(BigDecimal.ZERO);
        return d;
    }

    private BigDecimal price(Ledger.Instrument i, DaneDoKalkulacjiBaseDTO d) {
        if (d.getTypLimitu() == PriceTypeEnum.LIMIT || (d.getTypLimitu() == null && d.getLimit() != null)) {
            if (d.getLimit() == null || d.getLimit().signum() <= 0) {
                throw new RPCBusinessException("Zlecenie z limitem wymaga dodatniego limitu ceny");
            }
            return d.getLimit();
        }
        return reference(i);
    }

    /**
     * The instrument's reference price: its last fill in this session, else its last close from
     * the history server the stand-in was given, else its price in the Ledger.
     */
    BigDecimal reference(Ledger.Instrument i) {
        TradeDTO last = null;
        for (Ledger.OrderEntry e : ledger.orders.values()) {
            for (TradeDTO t : e.trades) {
                if (e.instrument == i && !t.getInsertionTime().before(ledger.getSessionDate())
                        && (last == null || !t.getInsertionTime().before(last.getInsertionTime()))) {
                    last = t;
                }
            }
        }
        if (last != null) {
            return last.getPrice();
        }
        if (server.histAddress() != null) {
            // the client's own reader of the history server, daily table: the last line before today
            List<?> daily = new HistoricalDataClient(new RotatingList(server.histAddress(), false), false, false)
                    .fetchHistory((byte) 1, i.isin, new DateTime(Calendar.getInstance(), false).asLong(), null);
            if (daily != null && !daily.isEmpty()) {
                return new BigDecimal(((String) daily.get(daily.size() - 1)).split(",")[4]);
            }
        }
        return i.price;
    }

    /**
     * The quantity given, else the most that the amount covers: for a buy with its commission, for
     * a sell before it.
     */
    private static int quantity(Ledger.Instrument i, DaneDoKalkulacjiBaseDTO d, BigDecimal price, boolean withFee) {
        if (d.getIlosc() != null && d.getIlosc().intValue() > 0) {
            return d.getIlosc().intValue();
        }
        if (d.getKwota() == null || d.getKwota().signum() <= 0) {
            throw new RPCBusinessException("Podaj ilo\u015b\u0107 albo kwot\u0119 zlecenia");
        }
        BigDecimal unit = price.multiply(BigDecimal.valueOf(i.multiplier));
        BigDecimal perUnit = i.isFutures() ? unit.multiply(Ledger.FUTURES_DEPOSIT_RATE) : unit;
        int q = d.getKwota().divide(perUnit, 0, RoundingMode.DOWN).intValue();
        while (withFee && q > 0) {
            BigDecimal value = unit.multiply(BigDecimal.valueOf(q)).setScale(2, RoundingMode.HALF_UP);
            BigDecimal cost = i.isFutures() ? value.multiply(Ledger.FUTURES_DEPOSIT_RATE) : value;
            if (cost.add(Ledger.fee(i, q, value)).compareTo(d.getKwota()) <= 0) {
                break;
            }
            q--;
        }
        return q;
    }
}
