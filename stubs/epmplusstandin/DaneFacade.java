/*
 * Stand-in for the broker's epmPlus back end, for local runs and tests: apiDaneServiceFacade.
 * Each public method answers the IApiDaneServiceFacadeAsync method of the same name and parameter
 * types (the callback left out) from the Ledger; RpcServlet finds it by reflection. Methods of the
 * interface that are not here get the RPC error.
 */
package epmplusstandin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.ListRachunekBankowyPrzelewDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.ListRachunekMaklerskiPrzelewDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.RachunekBankowyPrzelewDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.RachunekMaklerskiPrzelewDTO;
import pl.telleza.epromak.epmplus.api.dto.enums.EpmPlusPushSystemEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.MifidIsinSetClassEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OkresyEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypOperacjiEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypPWEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypZestawieniaOperacjiFinansowychEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.WyborEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.ZnacznikOperacjiEnum;
import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCBusinessException;
import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.common.WalorTypPWDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.common.WalutyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.common.ZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.crr.HistoriaCRRCommonDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.crr.HistoriaCRRDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.crr.HistoriaCRRZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.crr.HistoriaWykresCRRDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.crr.PapieryKlientaCRR;
import pl.telleza.epromak.epmplus.api.dto.impl.crr.PortfeleDlaHistorii;
import pl.telleza.epromak.epmplus.api.dto.impl.dyspozycje.zlecenie.ZlecenieDyspozycjaZWaloremDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.AggregateDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.AneksOTP;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.ClientConsentsDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.ContextDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.DaneIdentyfikacyjneEpmPlusPushDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.DaneIdentyfikacyjneHistDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.DaneIdentyfikacyjneUzytkownikaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.MifidRatingDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.ParametryAplikacjiDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.ParametrySesjiGieldowejDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.PortfelDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekDaneDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekPokDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RynkiZagraniczneDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.SystemContextDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.UprawnieniaRachunkuDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.UserContextDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.mifid.MifidTranslationsDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaFinansowaBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaFinansowaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaPWBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaPWDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjeFinansoweDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjePapieroweZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.PwKlienta;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.SaldoOperacjeDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.ZestawienieOperacjiFinansowychDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.ZestawienieOperacjiPWZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.ZestawieniePapieroweDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.personalizacja.PersonalizacjaKlientaDlaRachunkuDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.personalizacja.UstawieniaPotwierdzenDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.personalizacja.UstawieniaRachunkuDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieRPCDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.rynki.GieldaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.rynki.GieldyDlaHistorii;
import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatHeaderDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.ListInfoKomunikatHeaderDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.WaloryKlientaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.OrderDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.PapierZDokladnosciamiDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZlecenieDyspozycjaDTO;

public final class DaneFacade {

    /** The set of derivatives standards the account's portfolios are in. */
    private static final String FUTURES_STANDARDS = "KONTRAKTY";

    private final Ledger ledger;
    private final ClientSession session;
    private final EpmPlusStandIn server;

    DaneFacade(Ledger ledger, ClientSession session, EpmPlusStandIn server) {
        this.ledger = ledger;
        this.session = session;
        this.server = server;
    }

    // ---- login / context ---------------------------------------------------------------------

    public ContextDTO getFullContext() {
        return context();
    }

    /** Selects the given account first; one the user does not have is an error. */
    public ContextDTO getFullContext(Integer pok, Integer rachunek) {
        synchronized (ledger) {
            Ledger.Account a = ledger.accountOf(session.user, pok, rachunek);
            if (a == null) {
                throw new RPCBusinessException("Brak dost\u0119pu do rachunku " + rachunek);
            }
            session.account = a;
            return context();
        }
    }

    public ContextDTO getContextForLite() {
        return context();
    }

    public RachunekDaneDTO zmianaRachunku(RachunekPokDTO rachunek) {
        synchronized (ledger) {
            Ledger.Account a = rachunek == null ? null : ledger.accountOf(session.user, rachunek.getPok(), rachunek.getRachunek());
            if (a == null) {
                throw new RPCBusinessException("Brak dost\u0119pu do rachunku " + rachunek);
            }
            session.account = a;
            return accountData(a);
        }
    }

    public Boolean keepAlive() {
        return Boolean.TRUE;
    }

    public DaneIdentyfikacyjneEpmPlusPushDTO rejestrujKluczEpmPlusPush() {
        return new DaneIdentyfikacyjneEpmPlusPushDTO(server.pushAddress(), ledger.issuePushToken(session.user));
    }

    public DaneIdentyfikacyjneEpmPlusPushDTO rejestrujKluczEpmPlusPush(String epmPlusPushKey) {
        return rejestrujKluczEpmPlusPush();
    }

    public MifidTranslationsDTO getMifidTranslations() {
        MifidTranslationsDTO t = new MifidTranslationsDTO();
        t.setMifidTranslations(MifidTexts.of(session.locale));
        return t;
    }

    public ParametrySesjiGieldowejDTO getParametrySesjiGieldowejDlaGieldy(String gieldaStr) {
        if (!Ledger.EXCHANGE.equals(gieldaStr)) {
            throw new RPCBusinessException("Nieznana gie\u0142da: " + gieldaStr);
        }
        return sessionParameters();
    }

    /** The account's settlement currencies: its own and those it holds cash in. */
    public WalutyDTO getWalutyDlaRachunku(RachunekPokDTO rachunek, boolean rachunkiBankowe) {
        synchronized (ledger) {
            Ledger.Account a = rachunek == null ? null : ledger.accountOf(session.user, rachunek.getPok(), rachunek.getRachunek());
            WalutyDTO w = new WalutyDTO();
            w.setWaluty(new ArrayList<String>(Collections.singletonList(Ledger.CURRENCY)));
            w.getWaluty().addAll((a != null ? a : session.account).otherCash.keySet());
            return w;
        }
    }

    public List<String> getWalutyNotowanDlaGield(List<GieldaDTO> gieldy) {
        return new ArrayList<String>(Collections.singletonList(Ledger.CURRENCY));
    }

    /** A token for the history server; the context says whether the client must send one. */
    public String getTokenForServerHist() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public String getTokenForAttachmentsServerInf() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public List<PowiadomienieRPCDTO> findPowiadomieniaZDnia() {
        synchronized (ledger) {
            Date today = ledger.getSessionDate();
            List<PowiadomienieRPCDTO> l = new ArrayList<PowiadomienieRPCDTO>();
            for (PowiadomienieRPCDTO n : session.account.notifications) {
                if (!n.getNaglowek().getCzas().before(today)) {
                    l.add(n);
                }
            }
            return l;
        }
    }

    // ---- orders ------------------------------------------------------------------------------

    public PapierZDokladnosciamiDTO daneWaloru(String kodPW, String gielda) {
        Ledger.Instrument i = ledger.instrument(kodPW);
        if (i == null || (gielda != null && !Ledger.EXCHANGE.equals(gielda))) {
            throw new RPCBusinessException("Nieznany papier warto\u015bciowy: " + kodPW);
        }
        return new PapierZDokladnosciamiDTO(i.walor(), i.tickSizes());
    }

    /** The stored order in the form the order window edits. */
    public ZlecenieDyspozycjaZWaloremDTO getDaneDyspozycjiZlecenia(Integer id) {
        synchronized (ledger) {
            Ledger.OrderEntry e = ledger.orderOf(session.account, id);
            OrderDTO o = e.order;
            ZlecenieDyspozycjaDTO d = new ZlecenieDyspozycjaDTO();
            d.setIdZlecenia(o.getOrderId());
            d.setKodPW(e.instrument.isin);
            d.setGielda(Ledger.EXCHANGE);
            d.setGieldaNazwa(Ledger.EXCHANGE_NAME);
            d.setOferta(o.getOrderSide());
            d.setPortfel(o.getPortfolio());
            d.setIloscPW(o.getQuantityOnTheOrder());
            d.setTypLimitu(o.getPriceType());
            d.setLimitCeny(o.getLimitPrice());
            d.setLimitAktywacji(o.getTriggerPrice());
            d.setLimitPeg(o.getPegLimit());
            d.setIloscMinimalna(o.getMinQuantity());
            d.setIloscOdkryta(o.getQuantityShown());
            d.setTypDatyWaznosci(o.getValidityType());
            d.setDataWaznosci(o.getValidityDate());
            d.setCzasWaznosci(o.getValidityTime());
            d.setDataSesji(o.getSessionDate());
            d.setWaluta(Ledger.CURRENCY);
            d.setWalutaRozliczenia(o.getSettlementCurrency());
            d.setOtp(o.isDp());
            d.setConfirmFlag(o.getConfirmFlag());
            ZlecenieDyspozycjaZWaloremDTO r = new ZlecenieDyspozycjaZWaloremDTO();
            r.setZlecenieDyspozycjaDTO(d);
            r.setWalorDTO(new PapierZDokladnosciamiDTO(e.instrument.walor(), e.instrument.tickSizes()));
            return r;
        }
    }

    // ---- market messages ---------------------------------------------------------------------

    public ListInfoKomunikatHeaderDTO getKomunikatyZRynku() {
        synchronized (ledger) {
            List<InfoKomunikatHeaderDTO> l = new ArrayList<InfoKomunikatHeaderDTO>();
            for (int n = ledger.messages.size() - 1; n >= 0; n--) {
                InfoKomunikatDTO k = ledger.messages.get(n);
                InfoKomunikatHeaderDTO h = new InfoKomunikatHeaderDTO();
                h.setKomunikatId(k.getKomunikatId());
                h.setNrWersji(k.getNrWersji());
                h.setDataKomunikatu(k.getDataKomunikatu());
                h.setNaglowek(k.getNaglowek());
                h.setAutor(k.getAutor());
                h.setTypKomunikatu(k.getTypKomunikatu());
                h.setPrzypiecie(k.getPrzypiecie());
                h.setPrzeczytany(k.getPrzeczytany());
                h.setPriorytet(k.getPriorytet());
                h.setCurrentDate(k.isCurrentDate());
                l.add(h);
            }
            ListInfoKomunikatHeaderDTO r = new ListInfoKomunikatHeaderDTO();
            r.setLista(l);
            return r;
        }
    }

    public InfoKomunikatDTO getKomunikatById(Integer id) {
        synchronized (ledger) {
            for (InfoKomunikatDTO m : ledger.messages) {
                if (m.getKomunikatId().equals(id)) {
                    return m;
                }
            }
            throw new RPCBusinessException("Nie znaleziono komunikatu " + id);
        }
    }

    // ---- account history ---------------------------------------------------------------------

    public OperacjeFinansoweDTO findOperacjeFinansoweHistoryczne(ZakresDTO zakres, TypOperacjiEnum typOperacji, boolean grupujZFI,
            String symbolPapieru) {
        synchronized (ledger) {
            Date[] range = Range.of(zakres, ledger.getSessionDate());
            List<OperacjaFinansowaDTO> l = new ArrayList<OperacjaFinansowaDTO>();
            BigDecimal opening = null;
            BigDecimal closing = null;
            BigDecimal credits = BigDecimal.ZERO;
            BigDecimal debits = BigDecimal.ZERO;
            BigDecimal balance = BigDecimal.ZERO;
            for (Ledger.CashOperation op : session.account.cashJournal) {
                if (op.date.before(range[0])) {
                    balance = op.balanceAfter;
                    continue;
                }
                if (!Range.contains(range, op.date) || !matches(op, symbolPapieru)) {
                    continue;
                }
                if (opening == null) {
                    opening = op.balanceAfter.subtract(op.amount);
                }
                OperacjaFinansowaDTO f = new OperacjaFinansowaDTO();
                fill(f, op);
                f.setSaldoPoOperacji(op.balanceAfter);
                f.setZnacznikOperacji(op.amount.signum() < 0 ? ZnacznikOperacjiEnum.W : ZnacznikOperacjiEnum.Z);
                f.setTypOperacjiEnum(TypOperacjiEnum.W);
                l.add(f);
                closing = op.balanceAfter;
                if (op.amount.signum() < 0) {
                    debits = debits.add(op.amount.negate());
                } else {
                    credits = credits.add(op.amount);
                }
            }
            OperacjeFinansoweDTO r = new OperacjeFinansoweDTO();
            r.setOperacje(l);
            r.setSaldoPoczatkoweZakresu(opening != null ? opening : balance);
            r.setSaldokoncoweZakresu(closing != null ? closing : balance);
            r.setUznania(credits);
            r.setObciazenia(debits);
            r.setWaluta(Ledger.CURRENCY);
            return r;
        }
    }

    /** The basic statement comes from the cash journal; the other kinds (blockades, receivables...) are empty. */
    public ZestawienieOperacjiFinansowychDTO findZestawienieOperacjiFinansowych(ZakresDTO zakres,
            TypZestawieniaOperacjiFinansowychEnum typZestawienia, Boolean grupujZFI, String symbolPapieru) {
        OperacjeFinansoweDTO ops = findOperacjeFinansoweHistoryczne(zakres, TypOperacjiEnum.W, Boolean.TRUE.equals(grupujZFI), symbolPapieru);
        ZestawienieOperacjiFinansowychDTO r = new ZestawienieOperacjiFinansowychDTO();
        List<OperacjaFinansowaBaseDTO> l = new ArrayList<OperacjaFinansowaBaseDTO>();
        if (typZestawienia == null || typZestawienia == TypZestawieniaOperacjiFinansowychEnum.PODSTAWOWE) {
            l.addAll(ops.getOperacje());
            r.setSaldoPoczatkoweZakresu(ops.getSaldoPoczatkoweZakresu());
            r.setSaldokoncoweZakresu(ops.getSaldokoncoweZakresu());
        } else {
            r.setSaldoPoczatkoweZakresu(BigDecimal.ZERO);
            r.setSaldokoncoweZakresu(BigDecimal.ZERO);
        }
        r.setOperacje(l);
        r.setWaluta(Ledger.CURRENCY);
        return r;
    }

    public ZestawieniePapieroweDTO findZestawienieOperacjiPapierowych(ZestawienieOperacjiPWZakresDTO zakres) {
        synchronized (ledger) {
            SecurityBaseDTO walor = walorOf(zakres.getWalor());
            ZestawieniePapieroweDTO r = new ZestawieniePapieroweDTO();
            copySecurity(walor, r);
            List<OperacjaPWBaseDTO> l = new ArrayList<OperacjaPWBaseDTO>();
            int[] balances = securityOperations(zakres, walor, zakres.getTypOferty(), l);
            r.setOperacje(l);
            r.setSaldoPoczatkowe(Integer.valueOf(balances[0]));
            r.setSaldoKoncowe(Integer.valueOf(balances[1]));
            return r;
        }
    }

    public SaldoOperacjeDTO findOperacjePW(OperacjePapieroweZakresDTO zakres) {
        synchronized (ledger) {
            SecurityBaseDTO walor = walorOf(zakres.getWalor());
            SaldoOperacjeDTO r = new SaldoOperacjeDTO();
            copySecurity(walor, r);
            List<OperacjaPWBaseDTO> base = new ArrayList<OperacjaPWBaseDTO>();
            int[] balances = securityOperations(zakres, walor, zakres.getTypOferty(), base);
            List<OperacjaPWDTO> l = new ArrayList<OperacjaPWDTO>();
            for (OperacjaPWBaseDTO b : base) {
                l.add((OperacjaPWDTO) b);
            }
            r.setOperacje(l);
            r.setSaldoPoczatkowe(Integer.valueOf(balances[0]));
            r.setSalodKoncowe(Integer.valueOf(balances[1]));
            return r;
        }
    }

    /** Every security the account has ever had. */
    public PwKlienta findPWKlientaHistoryczne() {
        synchronized (ledger) {
            List<SecurityBaseDTO> l = new ArrayList<SecurityBaseDTO>();
            for (Ledger.Holding h : session.account.holdings.values()) {
                l.add(h.instrument.security());
            }
            PwKlienta r = new PwKlienta();
            r.setPapiery(l);
            return r;
        }
    }

    public WaloryKlientaDTO findPWKlientaZTypemPWHist() {
        synchronized (ledger) {
            List<WalorTypPWDTO> l = new ArrayList<WalorTypPWDTO>();
            for (Ledger.Holding h : session.account.holdings.values()) {
                l.add(typed(h.instrument));
            }
            WaloryKlientaDTO r = new WaloryKlientaDTO();
            r.setWaloryKlienta(l);
            return r;
        }
    }

    public PortfeleDlaHistorii findPortfeleDlaHistorii() {
        PortfeleDlaHistorii r = new PortfeleDlaHistorii();
        r.setPortfele(portfolios(session.account));
        return r;
    }

    public GieldyDlaHistorii findGieldyHistorycznoBiezace(boolean historyczne) {
        return exchanges();
    }

    /** Derivatives the account has traded, for the settlement history; with bez0 only those it still holds. */
    public PapieryKlientaCRR findPWKlienta4CRR(Boolean bez0) {
        synchronized (ledger) {
            List<WalorTypPWDTO> l = new ArrayList<WalorTypPWDTO>();
            for (Map.Entry<Ledger.Instrument, Integer> p : Finances.positions(ledger, session.account, null).entrySet()) {
                if (!Boolean.TRUE.equals(bez0) || p.getValue().intValue() != 0) {
                    l.add(typed(p.getKey()));
                }
            }
            PapieryKlientaCRR r = new PapieryKlientaCRR();
            r.setListaWalorow(l);
            return r;
        }
    }

    /** Profit and loss of the account's futures trades at the settlement price (Finances.crr); the client draws no chart. */
    public HistoriaCRRCommonDTO findHistoriaCRR(HistoriaCRRZakresDTO zakresDTO) {
        synchronized (ledger) {
            HistoriaCRRCommonDTO r = new HistoriaCRRCommonDTO();
            r.setHistoriaCrrList(Finances.crr(ledger, session.account, zakresDTO));
            BigDecimal total = BigDecimal.ZERO;
            for (HistoriaCRRDTO h : r.getHistoriaCrrList()) {
                total = total.add(h.getZystStrata());
            }
            r.setZyskStrataRazem(total);
            r.setDaneWykresuCRR(new HashMap<String, List<HistoriaWykresCRRDTO>>());
            r.setWaluta(Ledger.CURRENCY);
            return r;
        }
    }

    // ------------------------------------------------------------------------------------------

    private ContextDTO context() {
        synchronized (ledger) {
            SystemContextDTO sys = new SystemContextDTO();
            sys.setDataSesji(ledger.getSessionDate());
            sys.setDataSesjiDlaGrupy(Ledger.EXCHANGE, ledger.getSessionDate());
            sys.setDniNiesesyjne(new ArrayList<Date>());
            sys.setParametryAplikacji(applicationParameters(session.user.mifidRating != null));
            sys.setSzczegSchemHistOper(Boolean.TRUE);
            Map<String, ParametrySesjiGieldowejDTO> params = new HashMap<String, ParametrySesjiGieldowejDTO>();
            params.put(Ledger.EXCHANGE, sessionParameters());
            sys.setParametrySesjiGdieldowejMap(params);
            sys.setDomyslnaGielda(Ledger.EXCHANGE);
            sys.setDomyslnaWaluta(Ledger.CURRENCY);
            sys.setDostepneGieldy(exchanges());

            UserContextDTO user = new UserContextDTO();
            user.setIdKlienta(Integer.valueOf(session.user.clientId));
            DaneIdentyfikacyjneUzytkownikaDTO ids = new DaneIdentyfikacyjneUzytkownikaDTO();
            ids.setIdLogowania(Integer.valueOf(session.user.clientId));
            Map<EpmPlusPushSystemEnum, DaneIdentyfikacyjneEpmPlusPushDTO> push = new HashMap<EpmPlusPushSystemEnum, DaneIdentyfikacyjneEpmPlusPushDTO>();
            push.put(EpmPlusPushSystemEnum.EPM_PROFESSIONAL, new DaneIdentyfikacyjneEpmPlusPushDTO(server.pushAddress(), session.user.pushToken));
            ids.setDaneIdentyfikacyjneEpmPlusPushDTO(push);
            user.setDaneIdentyfikacyjne(ids);
            DaneIdentyfikacyjneHistDTO hist = new DaneIdentyfikacyjneHistDTO();
            hist.setEpmProfessionalHistTokenValidation(Boolean.valueOf(server.histAddress() != null));
            if (server.histAddress() != null) {
                hist.setHistAdress(server.histAddress());
                hist.setHistToken(getTokenForServerHist());
            }
            user.setDaneIdentyfikacyjneHist(hist);
            Map<RachunekPokDTO, RachunekDTO> accounts = new LinkedHashMap<RachunekPokDTO, RachunekDTO>();
            for (Ledger.Account a : session.user.accounts) {
                RachunekDTO r = new RachunekDTO();
                r.setRachunekPok(a.pok);
                r.setNazwa1Wlasciciela(a.owner1);
                r.setNazwa2Wlasciciela(a.owner2);
                r.setDaneRachunku(accountData(a));
                accounts.put(a.pok, r);
            }
            user.setRachunki(accounts);
            user.setWybranyRachunekPok(session.account.pok);
            user.setMifidRating(session.user.mifidRating != null ? session.user.mifidRating : new MifidRatingDTO());
            ClientConsentsDTO consents = new ClientConsentsDTO();
            consents.setGlobalKID(Boolean.FALSE);
            consents.setElectronicKID(Boolean.FALSE);
            consents.setDurableMedium(Boolean.FALSE);
            user.setClientConsents(consents);
            user.setMifidParametrizedTranslations(MifidTexts.of(session.locale));

            ContextDTO c = new ContextDTO();
            c.setSystemContext(sys);
            c.setUserContext(user);
            return c;
        }
    }

    private RachunekDaneDTO accountData(Ledger.Account a) {
        RachunekDaneDTO d = new RachunekDaneDTO();
        d.setPortfele(portfolios(a));
        UprawnieniaRachunkuDTO rights = new UprawnieniaRachunkuDTO();
        rights.setDerywaty(Boolean.TRUE);
        // every portfolio may trade futures (papiery.xml gives them standard F)
        rights.setDerywatyStandardy(new HashMap<String, Set<String>>(Collections.singletonMap(FUTURES_STANDARDS,
                new HashSet<String>(Collections.singletonList("F")))));
        rights.setUprawnieniaOTP(Boolean.valueOf(a.otpLimit != null));
        rights.setRachunekFOREX(Boolean.FALSE);
        rights.setAneksyOTP(new ArrayList<AneksOTP>());
        if (a.otpLimit != null) {
            AneksOTP otp = new AneksOTP();
            otp.setGrupyNotowan("C");
            otp.setRynkiZlecen("C");
            rights.getAneksyOTP().add(otp);
        }
        rights.setUprawnieniaInfo(new HashSet());
        RynkiZagraniczneDTO foreign = new RynkiZagraniczneDTO();
        foreign.setRynkiZagraniczne(new ArrayList<GieldaDTO>());
        rights.setRynkiZagraniczne(foreign);
        rights.setUmowaWUR(Boolean.valueOf(a.bankBalance != null));
        rights.setSuperIKE(Boolean.FALSE);
        d.setUprawnieniaRachunku(rights);
        d.setTargetMarket(targetMarket());
        PersonalizacjaKlientaDlaRachunkuDTO p = new PersonalizacjaKlientaDlaRachunkuDTO();
        UstawieniaPotwierdzenDTO confirm = new UstawieniaPotwierdzenDTO();
        confirm.setPotwPrzedWyslaniemDysp(Boolean.TRUE);
        confirm.setPotwPrzyZmianieRachunku(Boolean.valueOf(session.user.accounts.size() > 1));
        confirm.setPotwPoWyslaniuDysp(Boolean.TRUE);
        confirm.setPotwDyspRNZ(Boolean.FALSE);
        p.setUstawieniaPotwierdzen(confirm);
        UstawieniaRachunkuDTO settings = new UstawieniaRachunkuDTO();
        settings.setDomyslnyPortfel(a.portfolios.get(0));
        settings.setDomyslnyOTP(Boolean.FALSE);
        settings.setDomyslnaWaznoscZlecenia(OrderValidityTypeEnum.DAY);
        settings.setWybraneWalory(new ArrayList<SecurityBaseDTO>());
        settings.setDomyslnyWlaczDlaZlecenOpcjePodtrzymania(Boolean.FALSE);
        settings.setDomyslnieRozwinietaFormatkaZlecenia(Boolean.FALSE);
        p.setUstawieniaRachunku(settings);
        d.setPersonalizacjaRachunkuDTO(p);
        return d;
    }

    private static ParametryAplikacjiDTO applicationParameters(boolean mifid) {
        ParametryAplikacjiDTO p = new ParametryAplikacjiDTO();
        p.setPokazSekcjeKredytowWKalkulatorze(Boolean.FALSE);
        p.setDepozytZabezpieczajacyPokazPapiery(Boolean.FALSE);
        p.setDepozytZabezpieczajacyPokazLimity(Boolean.FALSE);
        p.setLiczbaDniRozliczeniaNaleznosci(Integer.valueOf(2));
        p.setCzySaldoRBWPobraniu(Boolean.FALSE);
        p.setSerwisyInformacyjne(true);
        p.setIloscKomunikatowWPaskuKomunikatow(Integer.valueOf(10));
        p.setIloscZnakowTytuluKomunikatuWyswietlanaWPaskuKomunikatow(Integer.valueOf(80));
        p.setPokazCzasOstatniegoKomunikatuWPaskuKomunikatow(Boolean.TRUE);
        p.setTypyPWAkcje(new ArrayList<String>(Collections.singletonList(TypPWEnum.A.name())));
        p.setTypyPWCertyfikaty(new ArrayList<String>(Collections.singletonList(TypPWEnum.C.name())));
        p.setTypyPWKontrakty(new ArrayList<String>(Collections.singletonList(TypPWEnum.F.name())));
        p.setTypyPWObligacje(new ArrayList<String>(Collections.singletonList(TypPWEnum.B.name())));
        p.setTypyPWOpcje(new ArrayList<String>(Collections.singletonList(TypPWEnum.J.name())));
        p.setTypyPWPrawaPoboru(new ArrayList<String>(Collections.singletonList(TypPWEnum.P.name())));
        p.setZyskStrataShow(true);
        p.setIsShowPriceUnitForDerivates(Boolean.FALSE);
        p.setGieldyZagraniczne(Boolean.FALSE);
        p.setRNZFull(Boolean.FALSE);
        p.setMinimalnyZakresAtrybutowDlaRNZ(Boolean.FALSE);
        p.setForeignMarketBuyOrderMaxValidity(Integer.valueOf(0));
        p.setForeignMarketSellOrderMaxValidity(Integer.valueOf(0));
        p.setMifidActive(mifid);
        p.setMifidConfirmWinOn(mifid);
        p.setKalkulatorIPODostepny(true);
        p.setWlaczUruchomienieTranszyDlaRodzajowKredytow(new ArrayList<String>());
        p.setWlaczSplateKredytu(true);
        p.setWlaczUruchomienieTranszyKredytu(true);
        return p;
    }

    private ParametrySesjiGieldowejDTO sessionParameters() {
        ParametrySesjiGieldowejDTO p = new ParametrySesjiGieldowejDTO();
        p.setDataSesji(ledger.getSessionDate());
        p.setDniNiesesyjne(new ArrayList<Date>());
        return p;
    }

    private static GieldyDlaHistorii exchanges() {
        GieldaDTO g = new GieldaDTO();
        g.setIdentyfikatorGieldy(Ledger.EXCHANGE);
        g.setSkrotGieldy(Ledger.EXCHANGE_NAME);
        GieldyDlaHistorii r = new GieldyDlaHistorii();
        r.setGieldy(new ArrayList<GieldaDTO>(Collections.singletonList(g)));
        return r;
    }

    /** The client's MiFID II target market: the class of each ISIN set it was assessed for. */
    private List<AggregateDTO> targetMarket() {
        List<AggregateDTO> l = new ArrayList<AggregateDTO>();
        for (Map.Entry<String, MifidIsinSetClassEnum> e : session.user.targetMarket.entrySet()) {
            AggregateDTO a = new AggregateDTO();
            a.setIsinSetName(e.getKey());
            a.setDescription(e.getKey());
            a.setMifidIsinSetClass(e.getValue());
            l.add(a);
        }
        return l;
    }

    private static List<PortfelDTO> portfolios(Ledger.Account a) {
        List<PortfelDTO> l = new ArrayList<PortfelDTO>();
        for (String id : a.portfolios) {
            PortfelDTO p = new PortfelDTO();
            p.setPortfel(id);
            p.setZbiorStandardow(FUTURES_STANDARDS);
            l.add(p);
        }
        return l;
    }

    private static WalorTypPWDTO typed(Ledger.Instrument i) {
        WalorTypPWDTO w = new WalorTypPWDTO();
        copySecurity(i.security(), w);
        w.setTypPW(i.type);
        return w;
    }

    private static void copySecurity(SecurityBaseDTO from, SecurityBaseDTO to) {
        if (from == null) {
            return;
        }
        to.setIsin(from.getIsin());
        to.setTicker(from.getTicker());
        to.setStockExchange(from.getStockExchange());
        to.setStockExchangeName(from.getStockExchangeName());
        to.setQuotationCurrency(from.getQuotationCurrency());
        to.setPWType(from.getPWType());
    }

    private SecurityBaseDTO walorOf(SecurityBaseDTO asked) {
        Ledger.Instrument i = asked == null ? null : ledger.instrument(asked.getIsin());
        return i != null ? i.security() : asked;
    }

    /** The client's history screen sends its currency choice as the symbol: the account currency matches all. */
    private boolean matches(Ledger.CashOperation op, String symbol) {
        if (symbol == null || symbol.length() == 0 || Ledger.CURRENCY.equals(symbol)) {
            return true;
        }
        if (op.orderId == null) {
            return false;
        }
        Ledger.OrderEntry e = ledger.orders.get(op.orderId);
        return e != null && (symbol.equals(e.instrument.ticker) || symbol.equals(e.instrument.isin));
    }

    /** Fills out with the account's securities operations in range; returns {opening, closing} balance. */
    private int[] securityOperations(ZakresDTO zakres, SecurityBaseDTO walor, OrderSideEnum side, List<OperacjaPWBaseDTO> out) {
        Date[] range = Range.of(zakres, ledger.getSessionDate());
        int opening = 0;
        int closing = 0;
        boolean started = false;
        for (Ledger.SecurityOperation op : session.account.securityJournal) {
            if (walor != null && walor.getIsin() != null && !walor.getIsin().equals(op.instrument.isin)) {
                continue;
            }
            int before = op.balanceAfter + (op.side == OrderSideEnum.B ? -op.quantity : op.quantity);
            if (op.date.before(range[0])) {
                opening = op.balanceAfter;
                closing = op.balanceAfter;
                continue;
            }
            if (!Range.contains(range, op.date) || (side != null && side != OrderSideEnum.A && side != op.side)) {
                continue;
            }
            if (!started) {
                opening = before;
                started = true;
            }
            OperacjaPWDTO o = new OperacjaPWDTO();
            o.setTypOferty(op.side);
            o.setWalor(op.instrument.security());
            o.setIlosc(Integer.valueOf(op.quantity));
            o.setOpis(op.description);
            o.setIdZlecenia(op.orderId);
            o.setDataKsiegowania(op.date);
            o.setSaldoPoczatkoweNaDzien(Integer.valueOf(before));
            o.setSaldoKoncoweNaDzien(Integer.valueOf(op.balanceAfter));
            o.setIdOperacji(Integer.valueOf(op.id));
            o.setRodzaj_zlecenia(op.side == OrderSideEnum.B ? "Kupno" : "Sprzeda\u017c");
            o.setSaldoPoOperacji(Integer.valueOf(op.balanceAfter));
            o.setZnacznikOperacji(op.side == OrderSideEnum.B ? ZnacznikOperacjiEnum.Z : ZnacznikOperacjiEnum.W);
            out.add(o);
            closing = op.balanceAfter;
        }
        return new int[] { opening, closing };
    }

    private static void fill(OperacjaFinansowaBaseDTO f, Ledger.CashOperation op) {
        f.setDate(op.date);
        f.setOpis(op.description);
        f.setIdentyfikator(op.orderId);
        f.setKwota(op.amount);
        f.setZlecenieHistoryczne(Boolean.FALSE);
        f.setSaldoPoczatkowe(op.balanceAfter.subtract(op.amount));
        f.setSaldoKoncowe(op.balanceAfter);
        f.setIdOperacji(Integer.valueOf(op.id));
        f.setWaluta(Ledger.CURRENCY);
    }

    static final class Range {
        private Range() {
        }

        /** [from, to] of a history range: today's session, from-to, or the last n days/weeks/months. */
        static Date[] of(ZakresDTO z, Date sessionDate) {
            Date far = new Date(Long.MAX_VALUE);
            if (z == null || z.getWybor() == null || z.getWybor() == WyborEnum.BIEZACE) {
                return new Date[] { sessionDate, far };
            }
            if (z.getWybor() == WyborEnum.ODDO) {
                Date from = z.getDataStart() != null ? Ledger.startOfDay(z.getDataStart()) : new Date(0);
                Date to = z.getDataStop() != null ? new Date(Ledger.startOfDay(z.getDataStop()).getTime() + 24L * 3600 * 1000 - 1) : far;
                return new Date[] { from, to };
            }
            Calendar c = Calendar.getInstance();
            c.setTime(sessionDate);
            int n = z.getIlosc() != null ? z.getIlosc().intValue() : 1;
            if (z.getOkres() == OkresyEnum.MIESIECY) {
                c.add(Calendar.MONTH, -n);
            } else if (z.getOkres() == OkresyEnum.TYGODNI) {
                c.add(Calendar.WEEK_OF_YEAR, -n);
            } else {
                c.add(Calendar.DAY_OF_MONTH, -n);
            }
            return new Date[] { c.getTime(), far };
        }

        static boolean contains(Date[] range, Date d) {
            return d != null && !d.before(range[0]) && !d.after(range[1]);
        }
    }

    // ---- transfers ----------------------------------------------------------------------------

    /** The user's other accounts. */
    public ListRachunekMaklerskiPrzelewDTO findRachunkiMaklerskieDoPrzelewow() {
        List<RachunekMaklerskiPrzelewDTO> l = new ArrayList<RachunekMaklerskiPrzelewDTO>();
        synchronized (ledger) {
            for (Ledger.Account a : session.user.accounts) {
                if (a != session.account) {
                    RachunekMaklerskiPrzelewDTO r = new RachunekMaklerskiPrzelewDTO();
                    r.setRachunek(a.number());
                    l.add(r);
                }
            }
        }
        ListRachunekMaklerskiPrzelewDTO r = new ListRachunekMaklerskiPrzelewDTO();
        r.setLista(l);
        return r;
    }

    /** One bank account of the account's owner, made up from the account number. */
    public ListRachunekBankowyPrzelewDTO findRachunkiBankoweDoPrzelewow() {
        RachunekBankowyPrzelewDTO b = new RachunekBankowyPrzelewDTO();
        b.setMaskRachunekBankowy(String.format("00 1020 0000 0000 0000 %04d %04d", session.user.clientId, session.account.number()));
        b.setWyroznikBanku("1020");
        b.setIdObcy(Integer.valueOf(1));
        b.setNazwa1(session.account.owner1 + " " + session.account.owner2);
        b.setOddzial(Integer.valueOf(1));
        b.setTypRachunku("B");
        b.setWaluta(Ledger.CURRENCY);
        b.setKraj("PL");
        List<RachunekBankowyPrzelewDTO> l = new ArrayList<RachunekBankowyPrzelewDTO>();
        l.add(b);
        ListRachunekBankowyPrzelewDTO r = new ListRachunekBankowyPrzelewDTO();
        r.setLista(l);
        return r;
    }

    /** The bank account that "Pobierz z banku" takes money from: that same one, for an account linked to it. */
    public RachunekBankowyPrzelewDTO getRachunekDoPobran() {
        if (session.account.bankBalance == null) {
            throw new RPCBusinessException("Rachunek " + session.account.number() + " nie ma powi\u0105zanego rachunku bankowego");
        }
        return findRachunkiBankoweDoPrzelewow().getLista().get(0);
    }
}
