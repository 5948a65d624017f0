/*
 * Stand-in for the broker's epmPlus back end, for local runs and tests: its in-memory state.
 * Users with a password, their accounts, cash and holdings, the orders placed on them, the trades
 * of those orders, the cash and securities journals, notifications and market messages, and the
 * IPO offerings open for subscription (their papers are instruments too; a subscription is a buy
 * order flagged ipo). Orders are not matched against any market: they stay on the market until
 * cancelled, or until fill() books a trade for them (the stand-in's console command). Every change
 * is announced to the push channel through the Listener.
 */
package epmplusstandin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import pl.telleza.epmpluspush.common.dto.MessageObject;
import pl.telleza.epromak.epmplus.api.dto.enums.TypOperacjiKomunikatuRynkowegoDTO;
import pl.telleza.epromak.epmplus.api.dto.enums.MifidClassificationEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.MifidIsinSetClassEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderSourceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderStatusEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.StanModyfikacjiZleceniaEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypKomunikatuRynkowegoEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypPWEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypZdarzeniaEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypyObiektowEnum;
import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCBusinessException;
import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCBusinessSessionDateException;
import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.DokladnoscLimituDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.MifidRatingDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekPokDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.WalorFullDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.ChangeSessionDatePushTechDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieKomunikatRynkowyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieNaglowekDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieRPCDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieTransakcjaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieZlecenieDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecAtrybutyDyspDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ModyfikacjaZleceniaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.OrderDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.PierwotnaPostacZleceniaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TradeDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZlecenieDyspozycjaDTO;
import pl.telleza.epromak.professional.common.MessageTypeEnum;

final class Ledger {

    static final String EXCHANGE = "WWA";
    static final String EXCHANGE_NAME = "GPW";
    static final String CURRENCY = "PLN";
    /** Commission on cash-market orders: 0.39% of the value, at least 5 PLN. */
    static final BigDecimal FEE_RATE = new BigDecimal("0.0039");
    static final BigDecimal FEE_MIN = new BigDecimal("5.00");
    /** Commission per futures contract and the share of the contract value blocked as deposit. */
    static final BigDecimal FUTURES_FEE = new BigDecimal("9.00");
    static final BigDecimal FUTURES_DEPOSIT_RATE = new BigDecimal("0.10");

    /** Receives every change for the push channel: events for one account, or for everybody. */
    interface Listener {
        void onAccountEvent(Integer account, MessageObject message);

        void onBroadcast(MessageObject message);
    }

    static final class Instrument {
        final String isin;
        final String ticker;
        final String name;
        final TypPWEnum type;
        final String markets;
        final char group;
        final int multiplier;
        final BigDecimal price;
        /** MiFID II: the ISIN set whose target market a client is judged against, and whether it is a PRIIP (needs a KID). */
        final String isinSet;
        final boolean priip;

        Instrument(String isin, String ticker, String name, TypPWEnum type, String markets, char group, int multiplier, String price,
                String isinSet, boolean priip) {
            this.isin = isin;
            this.ticker = ticker;
            this.name = name;
            this.type = type;
            this.markets = markets;
            this.group = group;
            this.multiplier = multiplier;
            this.price = new BigDecimal(price);
            this.isinSet = isinSet;
            this.priip = priip;
        }

        boolean isFutures() {
            return type.czyRynekTerminowy();
        }

        SecurityBaseDTO security() {
            SecurityBaseDTO s = new SecurityBaseDTO(isin, ticker, EXCHANGE);
            s.setStockExchangeName(EXCHANGE_NAME);
            s.setQuotationCurrency(CURRENCY);
            s.setPWType(type);
            return s;
        }

        WalorFullDTO walor() {
            WalorFullDTO w = new WalorFullDTO();
            fillWalor(w);
            return w;
        }

        void fillWalor(WalorFullDTO w) {
            w.setTypPW(type);
            w.setGrupaNotowan(group);
            w.setKodPW(isin);
            w.setSkrot(ticker);
            w.setGielda(EXCHANGE);
            w.setRynkiZlecen(markets);
            w.setWaluta(CURRENCY);
            w.setMinimalnyLimitCeny(price.multiply(new BigDecimal("0.8")).setScale(2, RoundingMode.HALF_UP));
            w.setMaksymalnyLimitCeny(price.multiply(new BigDecimal("1.2")).setScale(2, RoundingMode.HALF_UP));
            w.setKursZamkniecia(price);
            w.setCurrentPrice(price);
            w.setOtp(Boolean.valueOf(type == TypPWEnum.A));
        }

        List<DokladnoscLimituDTO> tickSizes() {
            List<DokladnoscLimituDTO> l = new ArrayList<DokladnoscLimituDTO>();
            if (isFutures()) {
                l.add(tick("0.01", "99999.99", "1"));
            } else {
                l.add(tick("0.01", "9.99", "0.01"));
                l.add(tick("10.00", "99999.99", "0.05"));
            }
            return l;
        }

        private static DokladnoscLimituDTO tick(String min, String max, String step) {
            DokladnoscLimituDTO d = new DokladnoscLimituDTO();
            d.setCenaMin(new BigDecimal(min));
            d.setCenaMax(new BigDecimal(max));
            d.setDokladnosc(new BigDecimal(step));
            return d;
        }
    }

    static final class Holding {
        final Instrument instrument;
        int quantity;
        int blocked;
        BigDecimal averagePrice = BigDecimal.ZERO;

        Holding(Instrument instrument) {
            this.instrument = instrument;
        }
    }

    static final class CashOperation {
        int id;
        Date date;
        String description;
        BigDecimal amount;
        BigDecimal balanceAfter;
        Integer orderId;
    }

    static final class SecurityOperation {
        int id;
        Date date;
        Instrument instrument;
        OrderSideEnum side;
        int quantity;
        int balanceAfter;
        Integer orderId;
        String description;
    }

    static final class Account {
        final RachunekPokDTO pok;
        final String owner1;
        final String owner2;
        final List<String> portfolios = new ArrayList<String>();
        BigDecimal cash = BigDecimal.ZERO;
        BigDecimal blocked = BigDecimal.ZERO;
        final Map<String, Holding> holdings = new LinkedHashMap<String, Holding>();
        final List<CashOperation> cashJournal = new ArrayList<CashOperation>();
        final List<SecurityOperation> securityJournal = new ArrayList<SecurityOperation>();
        final List<PowiadomienieRPCDTO> notifications = new ArrayList<PowiadomienieRPCDTO>();
        /** Finances: margin deposits by portfolio, the OTP limit (null: no OTP), the loan, the linked bank account's balance. */
        final Map<String, BigDecimal> deposits = new TreeMap<String, BigDecimal>();
        BigDecimal otpLimit;
        Finances.Loan loan;
        BigDecimal bankBalance;
        /** Cash in other settlement currencies. */
        final Map<String, BigDecimal> otherCash = new TreeMap<String, BigDecimal>();

        Account(int pok, int number, String owner1, String owner2) {
            this.pok = new RachunekPokDTO(pok, number);
            this.owner1 = owner1;
            this.owner2 = owner2;
        }

        Integer number() {
            return pok.getRachunek();
        }

        BigDecimal available() {
            return cash.subtract(blocked);
        }

        Holding holding(Instrument instrument) {
            Holding h = holdings.get(instrument.isin);
            if (h == null) {
                h = new Holding(instrument);
                holdings.put(instrument.isin, h);
            }
            return h;
        }
    }

    static final class User {
        final String login;
        final String password;
        final int clientId;
        final List<Account> accounts = new ArrayList<Account>();
        String pushToken;
        /** MiFID II, on for a user who has a rating: the client's classifications and the target market of each ISIN set. */
        MifidRatingDTO mifidRating;
        final Map<String, MifidIsinSetClassEnum> targetMarket = new LinkedHashMap<String, MifidIsinSetClassEnum>();

        User(String login, String password, int clientId) {
            this.login = login;
            this.password = password;
            this.clientId = clientId;
        }
    }

    static final class OrderEntry {
        final Account account;
        final OrderDTO order;
        final PierwotnaPostacZleceniaDTO original;
        final List<ModyfikacjaZleceniaDTO> modifications = new ArrayList<ModyfikacjaZleceniaDTO>();
        final List<TradeDTO> trades = new ArrayList<TradeDTO>();
        final Instrument instrument;
        BigDecimal blockedCash = BigDecimal.ZERO;
        int blockedQuantity;

        OrderEntry(Account account, OrderDTO order, Instrument instrument) {
            this.account = account;
            this.order = order;
            this.instrument = instrument;
            this.original = new PierwotnaPostacZleceniaDTO();
            copyParameters(order, original);
            original.setCzasRejestracji(order.getRegistrationTime());
        }

        boolean isActive() {
            return order.getStatus() == OrderStatusEnum.ON_MARKET || order.getStatus() == OrderStatusEnum.PARTIALLY_EXECUTED;
        }

        int remaining() {
            return order.getQuantityOnTheOrder() - order.getQuantityExecuted();
        }
    }

    /**
     * An IPO offering: its paper, the subscription window, the allowed quantities and prices (a
     * fixed price makes both limits that price), and until when subscriptions may be cancelled.
     */
    static final class Ipo {
        final Instrument instrument;
        final String description;
        final BigDecimal price;
        final BigDecimal lowerLimit;
        final BigDecimal upperLimit;
        final int minQuantity;
        final int maxQuantity;
        final Date start;
        final Date stop;
        final Date validity;
        final Date cancelUntil;

        Ipo(Instrument instrument, String description, String price, String lowerLimit, String upperLimit, int minQuantity, int maxQuantity,
                Date start, Date stop, Date validity, Date cancelUntil) {
            this.instrument = instrument;
            this.description = description;
            this.price = price == null ? null : new BigDecimal(price);
            this.lowerLimit = new BigDecimal(lowerLimit);
            this.upperLimit = new BigDecimal(upperLimit);
            this.minQuantity = minQuantity;
            this.maxQuantity = maxQuantity;
            this.start = start;
            this.stop = stop;
            this.validity = validity;
            this.cancelUntil = cancelUntil;
        }
    }

    final Map<String, User> users = new LinkedHashMap<String, User>();
    final Map<String, Instrument> instruments = new LinkedHashMap<String, Instrument>();
    final Map<Integer, Account> accounts = new LinkedHashMap<Integer, Account>();
    final Map<Integer, OrderEntry> orders = new TreeMap<Integer, OrderEntry>();
    final List<InfoKomunikatDTO> messages = new ArrayList<InfoKomunikatDTO>();
    final Map<String, Ipo> ipos = new LinkedHashMap<String, Ipo>();
    final Map<String, User> pushTokens = new LinkedHashMap<String, User>();
    private final List<Listener> listeners = new ArrayList<Listener>();
    private Date sessionDate;
    private int nextOrderId = 5001;
    private int nextTradeId = 1;
    private int nextOperationId = 1;
    private int nextNotificationId = 1;
    private int nextMessageId = 1;

    /** The stand-in's fixed content: the feed stand-in's instruments, two users, three accounts; MiFID II for user 62. */
    Ledger() {
        sessionDate = startOfDay(new Date());
        instrument(new Instrument("PLACME000012", "ACM", "ACME SA", TypPWEnum.A, "C", 'C', 1, "42.50", "AKCJE", false));
        instrument(new Instrument("PLBRAVO00018", "BRV", "BRAVO SA", TypPWEnum.A, "C", 'C', 1, "118.40", "AKCJE", false));
        instrument(new Instrument("PLCORAL00015", "CRL", "CORAL SA", TypPWEnum.A, "C", 'C', 1, "7.36", "AKCJE SPEKULACYJNE", false));
        instrument(new Instrument("PLDELTA00011", "DLT", "DELTA SA", TypPWEnum.A, "C", 'C', 1, "255.00", "AKCJE", false));
        instrument(new Instrument("PLINDEX00010", "IDX4", "INDEKS 4", TypPWEnum.I, "", 'X', 1, "2150.00", "", false));
        instrument(new Instrument("PLFIDX000017", "FIDX", "FIDX KONTRAKT", TypPWEnum.F, "T", 'F', 20, "2150", "KONTRAKTY TERMINOWE", true));
        Date stop = at(addBusinessDays(sessionDate, 5), 17);
        ipo(new Ipo(new Instrument("PLECHO000019", "ECHO", "ECHO SA", TypPWEnum.A, "C", 'C', 1, "24.00", "AKCJE", false),
                "Publiczna oferta akcji serii B ECHO SA po cenie sta\u0142ej 24,00 PLN.", "24.00", "24.00", "24.00", 10, 5000,
                daysBack(3), stop, startOfDay(addBusinessDays(stop, 3)), stop));
        ipo(new Ipo(new Instrument("PLFOXTR00017", "FOXT", "FOXTROT SA", TypPWEnum.A, "C", 'C', 1, "16.50", "AKCJE SPEKULACYJNE", false),
                "Budowa ksi\u0119gi popytu na akcje FOXTROT SA: cena od 15,00 do 18,50 PLN, zapis\u00f3w nie mo\u017cna anulowa\u0107.",
                null, "15.00", "18.50", 1, 20000, daysBack(1), stop, startOfDay(addBusinessDays(stop, 3)), null));

        User first = user("61", "128", 1061);
        Account a61 = account(first, 12121212, 61, "Jan", "Kowalski", "100000.00", "01", "02");
        holding(a61, "PLACME000012", 500, "40.00", 20);
        holding(a61, "PLCORAL00015", 2000, "7.00", 12);
        Account a8001 = account(first, 12121212, 8001, "Jan", "Kowalski", "25000.00", "01");
        holding(a8001, "PLBRAVO00018", 50, "110.00", 8);
        // a second settlement currency (Finances)
        a8001.otherCash.put("EUR", new BigDecimal("2500.00"));

        User second = user("62", "256", 1062);
        Account a62 = account(second, 12121212, 62, "Anna", "Nowak", "50000.00", "01");
        holding(a62, "PLDELTA00011", 20, "240.00", 5);
        // account 62 also buys with deferred payment (OTP), has a loan and a linked bank account (Finances)
        a62.otpLimit = new BigDecimal("60000.00");
        a62.loan = new Finances.Loan(1, "KR/62/01", "30000.00", "10000.00", daysBack(30), addBusinessDays(sessionDate, 250));
        a62.bankBalance = new BigDecimal("20000.00");
        second.mifidRating = new MifidRatingDTO();
        second.mifidRating.setMifidClassification(MifidClassificationEnum.RETAIL);
        second.mifidRating.setMifidClassificationRD(MifidClassificationEnum.RETAIL);
        second.mifidRating.setMifidClassificationKID(MifidClassificationEnum.RETAIL);
        second.targetMarket.put("AKCJE", MifidIsinSetClassEnum.TARGET_MARKET);
        second.targetMarket.put("AKCJE SPEKULACYJNE", MifidIsinSetClassEnum.OUTSIDE_TARGET_MARKET);
    }

    synchronized void addListener(Listener listener) {
        listeners.add(listener);
    }

    synchronized Date getSessionDate() {
        return sessionDate;
    }

    // ----------------------------------------------------------------------------------------
    // Users and sessions

    synchronized User authenticate(String login, String password) {
        User u = users.get(login);
        if (u == null || password == null || !u.password.equals(password)) {
            return null;
        }
        if (u.pushToken == null) {
            issuePushToken(u);
        }
        return u;
    }

    /** A new push token for the user (the context names the latest; earlier ones stay valid). */
    synchronized String issuePushToken(User user) {
        user.pushToken = UUID.randomUUID().toString().replace("-", "");
        pushTokens.put(user.pushToken, user);
        return user.pushToken;
    }

    synchronized User userForPushToken(String token) {
        return token == null ? null : pushTokens.get(token);
    }

    synchronized Account accountOf(User user, Integer pok, Integer number) {
        for (Account a : user.accounts) {
            if (a.number().equals(number) && (pok == null || a.pok.getPok().equals(pok))) {
                return a;
            }
        }
        return null;
    }

    synchronized User ownerOf(Integer account) {
        for (User u : users.values()) {
            for (Account a : u.accounts) {
                if (a.number().equals(account)) {
                    return u;
                }
            }
        }
        return null;
    }

    Instrument instrument(String isin) {
        return isin == null ? null : instruments.get(isin);
    }

    // ----------------------------------------------------------------------------------------
    // Orders

    /**
     * Registers a new order on the account: checks it, blocks cash (buy, or deposit for futures) or
     * securities (sell), stores it as ON_MARKET and announces it (ORDER and a notification).
     */
    synchronized OrderEntry placeOrder(Account account, ZlecenieDyspozycjaDTO d) {
        return register(account, d, null);
    }

    /**
     * Subscribes to an IPO offering: a buy at a price within the offering's limits, for a quantity
     * within its minimum and maximum, while subscriptions are open. It is then placed like any buy
     * (cash blocked), flagged ipo, cancellable only where the offering allows.
     */
    synchronized OrderEntry placeIpoOrder(Account account, ZlecenieDyspozycjaDTO d) {
        Ipo ipo = d.getKodPW() == null ? null : ipos.get(d.getKodPW());
        if (ipo == null) {
            throw new RPCBusinessException("Brak oferty publicznej papieru " + d.getKodPW());
        }
        Date now = new Date();
        if (now.before(ipo.start) || now.after(ipo.stop)) {
            throw new RPCBusinessException("Zapisy na " + ipo.instrument.ticker + " s\u0105 przyjmowane od " + ipo.start + " do " + ipo.stop);
        }
        if (d.getOferta() != OrderSideEnum.B) {
            throw new RPCBusinessException("Zapis na akcje w ofercie publicznej jest zleceniem kupna");
        }
        int quantity = quantity(d.getIloscPW());
        if (quantity < ipo.minQuantity || quantity > ipo.maxQuantity) {
            throw new RPCBusinessException("Ilo\u015b\u0107 poza zakresem oferty: od " + ipo.minQuantity + " do " + ipo.maxQuantity);
        }
        BigDecimal limit = limit(PriceTypeEnum.LIMIT, d.getLimitCeny());
        if (limit.compareTo(ipo.lowerLimit) < 0 || limit.compareTo(ipo.upperLimit) > 0) {
            throw new RPCBusinessException("Cena poza zakresem oferty: od " + ipo.lowerLimit + " do " + ipo.upperLimit + " " + CURRENCY);
        }
        return register(account, d, ipo);
    }

    /** True when the account has subscribed to the offering (an IPO order not cancelled). */
    synchronized boolean subscribed(Account account, Ipo ipo) {
        for (OrderEntry e : ordersOf(account)) {
            if (e.instrument == ipo.instrument && Boolean.TRUE.equals(e.order.getIpo()) && e.order.getStatus() != OrderStatusEnum.CANCELLED) {
                return true;
            }
        }
        return false;
    }

    private OrderEntry register(Account account, ZlecenieDyspozycjaDTO d, Ipo ipo) {
        Instrument instrument = tradable(d.getKodPW());
        OrderSideEnum side = side(d.getOferta());
        int quantity = quantity(d.getIloscPW());
        PriceTypeEnum priceType = d.getTypLimitu() != null ? d.getTypLimitu() : PriceTypeEnum.LIMIT;
        BigDecimal limit = limit(priceType, d.getLimitCeny());
        String portfolio = portfolio(account, d.getPortfel());
        checkSessionDate(d.getDataSesji());

        OrderDTO o = new OrderDTO();
        o.setOrderId(Integer.valueOf(nextOrderId++));
        o.setInitialOrderID(String.valueOf(o.getOrderId()));
        o.setAccount(account.number());
        o.setSecurity(instrument.security());
        o.setOrderSide(side);
        o.setPriceType(priceType);
        o.setLimitPrice(limit);
        o.setTriggerPrice(d.getLimitAktywacji());
        o.setPegLimit(d.getLimitPeg());
        o.setQuantityBeforeReduction(Integer.valueOf(quantity));
        o.setQuantityOnTheOrder(Integer.valueOf(quantity));
        o.setQuantityExecuted(Integer.valueOf(0));
        o.setQuantityShown(d.getIloscOdkryta());
        o.setMinQuantity(d.getIloscMinimalna());
        o.setValidityType(d.getTypDatyWaznosci() != null ? d.getTypDatyWaznosci() : OrderValidityTypeEnum.DAY);
        o.setValidityDate(d.getDataWaznosci() != null ? d.getDataWaznosci() : sessionDate);
        o.setValidityTime(d.getCzasWaznosci());
        o.setSessionDate(sessionDate);
        o.setRegistrationTime(new Date());
        o.setPortfolio(portfolio);
        o.setSource(OrderSourceTypeEnum.WEB);
        o.setStatus(OrderStatusEnum.ON_MARKET);
        o.setDp(Boolean.valueOf(Boolean.TRUE.equals(d.getOtp())));
        o.setConfirmFlag(Boolean.valueOf(Boolean.TRUE.equals(d.getConfirmFlag())));
        o.setSettlementCurrency(CURRENCY);
        o.setTradeValue(BigDecimal.ZERO);
        o.setIpo(Boolean.valueOf(ipo != null));
        o.setIsIpoCancellationAllowed(Boolean.valueOf(ipo != null && ipo.cancelUntil != null && !new Date().after(ipo.cancelUntil)));
        o.setTenderOffer(Boolean.FALSE);
        o.setIntervention(Boolean.FALSE);
        o.setHistorical(Boolean.FALSE);

        OrderEntry e = new OrderEntry(account, o, instrument);
        reserve(e, quantity, limit);
        orders.put(o.getOrderId(), e);
        announceOrder(e, TypyObiektowEnum.ZLEC_MAK, TypZdarzeniaEnum.REJ, "Zlecenie przyj\u0119te");
        return e;
    }

    /**
     * Changes an active order (quantity, limit, validity) and blocks again for its new form. The
     * old and new forms are kept as a modification of the order.
     */
    synchronized OrderEntry[] modifyOrder(Account account, ZlecenieDyspozycjaDTO d) {
        OrderEntry e = activeOrder(account, d.getIdZlecenia());
        OrderDTO o = e.order;
        OrderEntry before = new OrderEntry(account, copy(o), e.instrument);
        int quantity = d.getIloscPW() != null ? quantity(d.getIloscPW()) : o.getQuantityOnTheOrder();
        if (quantity <= o.getQuantityExecuted()) {
            throw new RPCBusinessException("Ilo\u015b\u0107 na zleceniu nie mo\u017ce by\u0107 mniejsza ni\u017c zrealizowana (" + o.getQuantityExecuted() + ")");
        }
        PriceTypeEnum priceType = d.getTypLimitu() != null ? d.getTypLimitu() : o.getPriceType();
        BigDecimal limit = limit(priceType, d.getLimitCeny() != null || priceType != PriceTypeEnum.LIMIT ? d.getLimitCeny() : o.getLimitPrice());

        release(e);
        try {
            reserve(e, quantity - o.getQuantityExecuted(), limit);
        } catch (RuntimeException ex) {
            reserve(e, e.remaining(), o.getLimitPrice());
            throw ex;
        }
        ModyfikacjaZleceniaDTO m = new ModyfikacjaZleceniaDTO();
        m.setZmodyfikowanoIloscNaZleceniu(Boolean.valueOf(quantity != o.getQuantityOnTheOrder()));
        m.setZmodyfikowanoIloscNaDyspozycji(m.getZmodyfikowanoIloscNaZleceniu());
        m.setZmodyfikowanoTypLimitu(Boolean.valueOf(priceType != o.getPriceType()));
        m.setZmodyfikowanoLimit(Boolean.valueOf(!same(limit, o.getLimitPrice())));
        m.setZmodyfikowanoLimitAktywacji(Boolean.valueOf(!same(d.getLimitAktywacji(), o.getTriggerPrice())));
        m.setZmodyfikowanoLimitPeg(Boolean.valueOf(!same(d.getLimitPeg(), o.getPegLimit())));
        m.setZmodyfikowanoIloscMinimalna(Boolean.valueOf(!same(d.getIloscMinimalna(), o.getMinQuantity())));
        m.setZmodyfikowanoIloscUjawniana(Boolean.valueOf(!same(d.getIloscOdkryta(), o.getQuantityShown())));
        OrderValidityTypeEnum validity = d.getTypDatyWaznosci() != null ? d.getTypDatyWaznosci() : o.getValidityType();
        m.setZmodyfikowanoTypWaznosci(Boolean.valueOf(validity != o.getValidityType()));
        Date validityDate = d.getDataWaznosci() != null ? d.getDataWaznosci() : o.getValidityDate();
        m.setZmodyfikowanoDataWaznosci(Boolean.valueOf(!same(validityDate, o.getValidityDate())));
        m.setZmodyfikowanoDataSesji(Boolean.FALSE);

        o.setQuantityOnTheOrder(Integer.valueOf(quantity));
        o.setQuantityBeforeReduction(Integer.valueOf(quantity));
        o.setPriceType(priceType);
        o.setLimitPrice(limit);
        o.setTriggerPrice(d.getLimitAktywacji());
        o.setPegLimit(d.getLimitPeg());
        o.setMinQuantity(d.getIloscMinimalna());
        o.setQuantityShown(d.getIloscOdkryta());
        o.setValidityType(validity);
        o.setValidityDate(validityDate);
        o.setValidityTime(d.getCzasWaznosci());

        copyParameters(o, m);
        m.setStan(StanModyfikacjiZleceniaEnum.OBSLUZONA);
        m.setNumerModyfikacji(Integer.valueOf(e.modifications.size() + 1));
        m.setCzasRejestracji(new Date());
        e.modifications.add(m);
        announceOrder(e, TypyObiektowEnum.MOD_ZLEC_MAK, TypZdarzeniaEnum.WS_MO, "Zlecenie zmodyfikowane");
        return new OrderEntry[] { before, e };
    }

    /** Cancels an active order of the account and releases what it blocked. */
    synchronized OrderEntry cancelOrder(Account account, Integer orderId) {
        OrderEntry e = activeOrder(account, orderId);
        if (Boolean.TRUE.equals(e.order.getIpo()) && !Boolean.TRUE.equals(e.order.getIsIpoCancellationAllowed())) {
            throw new RPCBusinessException("Zapisu IPO " + orderId + " nie mo\u017cna anulowa\u0107");
        }
        release(e);
        e.order.setStatus(OrderStatusEnum.CANCELLED);
        e.order.setAmountDeposited(BigDecimal.ZERO);
        e.order.setCommission(feesPaid(e));
        announceOrder(e, TypyObiektowEnum.ANUL_ZLEC_MAK, TypZdarzeniaEnum.ANUL, "Zlecenie anulowane");
        return e;
    }

    /**
     * Books a trade for an active order (the console's fill command; the stand-in has no market):
     * quantity 0 fills the rest, price null takes the limit or the reference price. Cash and
     * holdings move, the journals get their entries, and TRANSACTION, ORDER and a notification
     * are announced.
     */
    synchronized TradeDTO fill(Integer orderId, int quantity, BigDecimal price) {
        OrderEntry e = orders.get(orderId);
        if (e == null || !e.isActive()) {
            throw new RPCBusinessException("Brak aktywnego zlecenia " + orderId);
        }
        OrderDTO o = e.order;
        int q = quantity <= 0 || quantity > e.remaining() ? e.remaining() : quantity;
        BigDecimal p = price != null ? price : o.getPriceType() == PriceTypeEnum.LIMIT ? o.getLimitPrice() : e.instrument.price;
        Account a = e.account;
        BigDecimal value = p.multiply(BigDecimal.valueOf((long) q * e.instrument.multiplier)).setScale(2, RoundingMode.HALF_UP);
        BigDecimal fee = fee(e.instrument, q, value);

        release(e);
        Date now = new Date();
        if (e.instrument.isFutures()) {
            book(a, now, "Prowizja od transakcji " + e.instrument.ticker, fee.negate(), o.getOrderId());
            Finances.futuresFill(this, e, q, value, now);
        } else if (o.getOrderSide() == OrderSideEnum.B) {
            Holding h = a.holding(e.instrument);
            BigDecimal cost = h.averagePrice.multiply(BigDecimal.valueOf(h.quantity)).add(value);
            h.quantity += q;
            h.averagePrice = cost.divide(BigDecimal.valueOf(h.quantity), 4, RoundingMode.HALF_UP);
            // an OTP purchase pays only its commission now, its value by the settlement day (Finances.payOtp)
            book(a, now, "Kupno " + q + " " + e.instrument.ticker + " po " + p, (Boolean.TRUE.equals(o.isDp()) ? fee : value.add(fee)).negate(),
                    o.getOrderId());
            bookSecurities(a, now, e.instrument, OrderSideEnum.B, q, o.getOrderId());
        } else {
            Holding h = a.holding(e.instrument);
            h.quantity -= q;
            book(a, now, "Sprzeda\u017c " + q + " " + e.instrument.ticker + " po " + p, value.subtract(fee), o.getOrderId());
            bookSecurities(a, now, e.instrument, OrderSideEnum.S, q, o.getOrderId());
        }
        o.setQuantityExecuted(Integer.valueOf(o.getQuantityExecuted() + q));
        o.setTradeValue((o.getTradeValue() != null ? o.getTradeValue() : BigDecimal.ZERO).add(value));
        o.setStatus(e.remaining() == 0 ? OrderStatusEnum.EXECUTED : OrderStatusEnum.PARTIALLY_EXECUTED);

        TradeDTO t = new TradeDTO();
        t.setTradeNumber(String.valueOf(nextTradeId++));
        t.setQuantity(Integer.valueOf(q));
        t.setPrice(p);
        t.setValue(value);
        t.setCommission(fee);
        t.setInsertionTime(now);
        t.setSettlementDate(addBusinessDays(sessionDate, 2));
        t.setQuotationCurrency(CURRENCY);
        t.setSettlementCurrency(CURRENCY);
        t.setSecurity(e.instrument.security());
        t.setPortfolio(o.getPortfolio());
        t.setOrderId(o.getOrderId());
        t.setOrderSide(o.getOrderSide());
        t.setOrderStatus(o.getStatus().name());
        t.setOrderType(o.getPriceType().name());
        t.setDp(o.isDp());
        t.setUnpaidDpAmount(Boolean.TRUE.equals(o.isDp()) ? value : BigDecimal.ZERO);
        e.trades.add(t);
        if (e.remaining() > 0) {
            try {
                reserve(e, e.remaining(), o.getLimitPrice());
            } catch (RPCBusinessException ex) {
                o.setAmountDeposited(BigDecimal.ZERO);
            }
        } else {
            o.setAmountDeposited(BigDecimal.ZERO);
            o.setCommission(feesPaid(e));
        }

        MessageObject m = new MessageObject();
        m.setAccount(a.number());
        m.setType(MessageTypeEnum.TRANSACTION_PROF);
        m.setTransaction(t);
        // a pushed trade carries the price per contract: the client divides it by the paper's multiplier
        t.setPrice(p.multiply(BigDecimal.valueOf(e.instrument.multiplier)));
        emit(a.number(), m);
        t.setPrice(p);

        PowiadomienieTransakcjaDTO n = new PowiadomienieTransakcjaDTO();
        n.setNaglowek(header(a, TypyObiektowEnum.NOTA_KONTRAKTOWA, TypZdarzeniaEnum.TRN, "Transakcja " + e.instrument.ticker));
        n.setIdZleceniaMak(o.getOrderId());
        n.setWalor(e.instrument.security());
        n.setOferta(o.getOrderSide());
        n.setRazemIlosc(o.getQuantityExecuted());
        n.setKurs(p);
        n.setIlosc(Integer.valueOf(q));
        n.setNumerNoty(t.getTradeNumber());
        n.setProwizja(fee);
        n.setWartosc(value);
        n.setWalutaKursu(CURRENCY);
        n.setWalutaRozliczenia(CURRENCY);
        announceOrder(e, null, null, null);
        notify(a, n, TypyObiektowEnum.NOTA_KONTRAKTOWA);
        return t;
    }

    /** A new market message of the type: kept for getKomunikatyZRynku and announced as STATEMENT_MARKET. */
    synchronized InfoKomunikatDTO publishMarketMessage(TypKomunikatuRynkowegoEnum type, String title, String text) {
        InfoKomunikatDTO k = new InfoKomunikatDTO();
        k.setKomunikatId(Integer.valueOf(nextMessageId++));
        k.setNrWersji(Integer.valueOf(1));
        k.setDataKomunikatu(new Date());
        k.setNaglowek(title);
        k.setTresc(text);
        k.setNewsLineText(title);
        k.setAutor("Biuro maklerskie");
        k.setTypKomunikatu(type);
        k.setPrzypiecie(Boolean.FALSE);
        k.setPrzeczytany(Boolean.FALSE);
        k.setPriorytet(Integer.valueOf(1));
        k.setCurrentDate(Boolean.TRUE);
        k.setZalaczniki(new ArrayList());
        messages.add(k);

        for (Account a : accounts.values()) {
            PowiadomienieKomunikatRynkowyDTO p = new PowiadomienieKomunikatRynkowyDTO();
            p.setNaglowek(header(a, null, TypZdarzeniaEnum.REJ, title));
            p.setIdKomunikatu(k.getKomunikatId());
            p.setDataUtworzenia(k.getDataKomunikatu());
            p.setTypKomunikatu(k.getTypKomunikatu());
            p.setPrzypiety(Boolean.FALSE);
            p.setAutor(k.getAutor());
            p.setPriorytet(k.getPriorytet());
            p.setTypOpercji(TypOperacjiKomunikatuRynkowegoDTO.ADD.name());
            MessageObject m = new MessageObject();
            m.setAccount(a.number());
            m.setType(MessageTypeEnum.STATEMENT_MARKET);
            m.setPowiadomienieKomunikatRynkowyDTO(p);
            emit(a.number(), m);
        }
        return k;
    }

    /** Moves the session to the next business day and announces CHANGE_SESSION_DATE_PROF. */
    synchronized Date nextSession() {
        Date old = sessionDate;
        sessionDate = addBusinessDays(sessionDate, 1);
        ChangeSessionDatePushTechDTO c = new ChangeSessionDatePushTechDTO();
        c.setOldSessionDate(old);
        c.setNewSessionDate(sessionDate);
        c.setStockExchange(EXCHANGE);
        MessageObject m = new MessageObject();
        m.setType(MessageTypeEnum.CHANGE_SESSION_DATE_PROF);
        m.setPowiadomienieZmianaDatySesjiDTO(c);
        for (Listener l : listeners) {
            l.onBroadcast(m);
        }
        return sessionDate;
    }

    /**
     * Takes a transfer off the account's free cash and books it to the target account, if any (an
     * outside bank account has none), and announces it. Returns the operation id that serves as the
     * instruction id.
     */
    synchronized Integer transfer(Account from, Account to, String bankAccount, BigDecimal amount, String title) {
        if (amount == null || amount.signum() <= 0) {
            throw new RPCBusinessException("Kwota przelewu musi by\u0107 dodatnia");
        }
        if (amount.compareTo(from.available()) > 0) {
            throw new RPCBusinessException("Brak wolnych \u015brodk\u00f3w na przelew");
        }
        String description = "Przelew" + (title == null || title.length() == 0 ? "" : ": " + title);
        Integer id = Integer.valueOf(nextOperationId);
        book(from, new Date(), description, amount.negate(), null);
        if (to != null) {
            book(to, new Date(), description, amount, null);
        }
        Finances.announceTransfer(this, id, from, to, bankAccount, amount);
        return id;
    }

    synchronized List<OrderEntry> ordersOf(Account account) {
        List<OrderEntry> l = new ArrayList<OrderEntry>();
        for (OrderEntry e : orders.values()) {
            if (e.account == account) {
                l.add(e);
            }
        }
        return l;
    }

    synchronized OrderEntry orderOf(Account account, Integer orderId) {
        OrderEntry e = orderId == null ? null : orders.get(orderId);
        if (e == null || e.account != account) {
            throw new RPCBusinessException("Nie znaleziono zlecenia " + orderId);
        }
        return e;
    }

    static BigDecimal fee(Instrument instrument, int quantity, BigDecimal value) {
        if (instrument.isFutures()) {
            return FUTURES_FEE.multiply(BigDecimal.valueOf(quantity));
        }
        BigDecimal f = value.multiply(FEE_RATE).setScale(2, RoundingMode.HALF_UP);
        return f.compareTo(FEE_MIN) < 0 ? FEE_MIN : f;
    }

    static PotwDyspZlecAtrybutyDyspDTO attributes(OrderDTO o) {
        PotwDyspZlecAtrybutyDyspDTO a = new PotwDyspZlecAtrybutyDyspDTO();
        a.setIdDyspozycji(o.getOrderId());
        a.setTypOferty(o.getOrderSide());
        a.setWalor(o.getSecurity());
        a.setIloscNaDyspozycji(o.getQuantityOnTheOrder());
        a.setLimit(o.getLimitPrice());
        a.setTypLimitu(o.getPriceType());
        a.setDataSesji(o.getSessionDate());
        a.setTypWaznosciZlecenia(o.getValidityType());
        a.setDataWaznosci(o.getValidityDate());
        a.setCzasWaznosci(o.getValidityTime());
        a.setIloscMinimalna(o.getMinQuantity());
        a.setIloscUjawniana(o.getQuantityShown());
        a.setLimitAktywacji(o.getTriggerPrice());
        a.setLimitPeg(o.getPegLimit());
        a.setOTP(o.isDp());
        a.setConfirmFlag(o.getConfirmFlag());
        a.setPortfel(o.getPortfolio());
        a.setGielda(EXCHANGE);
        a.setWalutaRozliczenia(o.getSettlementCurrency());
        return a;
    }

    static Date startOfDay(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    static Date addBusinessDays(Date d, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        int left = days;
        while (left > 0) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            int dow = c.get(Calendar.DAY_OF_WEEK);
            if (dow != Calendar.SATURDAY && dow != Calendar.SUNDAY) {
                left--;
            }
        }
        return c.getTime();
    }

    // ----------------------------------------------------------------------------------------

    private void instrument(Instrument i) {
        instruments.put(i.isin, i);
    }

    private void ipo(Ipo ipo) {
        instrument(ipo.instrument);
        ipos.put(ipo.instrument.isin, ipo);
    }

    private static Date at(Date day, int hour) {
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        return c.getTime();
    }

    private User user(String login, String password, int clientId) {
        User u = new User(login, password, clientId);
        users.put(login, u);
        return u;
    }

    /** An account whose opening deposit, 40 days back, leaves the given cash after the seed trades. */
    private Account account(User user, int pok, int number, String owner1, String owner2, String cash, String... portfolios) {
        Account a = new Account(pok, number, owner1, owner2);
        Collections.addAll(a.portfolios, portfolios);
        a.cash = new BigDecimal(cash);
        user.accounts.add(a);
        accounts.put(a.number(), a);
        CashOperation deposit = new CashOperation();
        deposit.id = nextOperationId++;
        deposit.date = daysBack(40);
        deposit.description = "Wp\u0142ata na rachunek";
        deposit.amount = a.cash;
        deposit.balanceAfter = a.cash;
        a.cashJournal.add(deposit);
        return a;
    }

    /** A holding bought daysAgo through an executed order and its trade, as history to look at. */
    private void holding(Account a, String isin, int quantity, String price, int daysAgo) {
        Instrument i = instruments.get(isin);
        BigDecimal p = new BigDecimal(price);
        BigDecimal value = p.multiply(BigDecimal.valueOf(quantity)).setScale(2, RoundingMode.HALF_UP);
        BigDecimal fee = fee(i, quantity, value);
        Date when = daysBack(daysAgo);

        CashOperation deposit = a.cashJournal.get(0);
        deposit.amount = deposit.amount.add(value).add(fee);
        for (CashOperation op : a.cashJournal) {
            op.balanceAfter = op.balanceAfter.add(value).add(fee);
        }

        OrderDTO o = new OrderDTO();
        o.setOrderId(Integer.valueOf(nextOrderId++));
        o.setInitialOrderID(String.valueOf(o.getOrderId()));
        o.setAccount(a.number());
        o.setSecurity(i.security());
        o.setOrderSide(OrderSideEnum.B);
        o.setPriceType(PriceTypeEnum.LIMIT);
        o.setLimitPrice(p);
        o.setQuantityBeforeReduction(Integer.valueOf(quantity));
        o.setQuantityOnTheOrder(Integer.valueOf(quantity));
        o.setQuantityExecuted(Integer.valueOf(quantity));
        o.setValidityType(OrderValidityTypeEnum.DAY);
        o.setValidityDate(startOfDay(when));
        o.setSessionDate(startOfDay(when));
        o.setRegistrationTime(when);
        o.setPortfolio(a.portfolios.get(0));
        o.setSource(OrderSourceTypeEnum.WEB);
        o.setStatus(OrderStatusEnum.EXECUTED);
        o.setDp(Boolean.FALSE);
        o.setConfirmFlag(Boolean.FALSE);
        o.setSettlementCurrency(CURRENCY);
        o.setTradeValue(value);
        o.setCommission(fee);
        o.setAmountDeposited(BigDecimal.ZERO);
        o.setIpo(Boolean.FALSE);
        o.setIsIpoCancellationAllowed(Boolean.FALSE);
        o.setTenderOffer(Boolean.FALSE);
        o.setIntervention(Boolean.FALSE);
        o.setHistorical(Boolean.TRUE);
        OrderEntry e = new OrderEntry(a, o, i);
        orders.put(o.getOrderId(), e);

        TradeDTO t = new TradeDTO();
        t.setTradeNumber(String.valueOf(nextTradeId++));
        t.setQuantity(Integer.valueOf(quantity));
        t.setPrice(p);
        t.setValue(value);
        t.setCommission(fee);
        t.setInsertionTime(when);
        t.setSettlementDate(addBusinessDays(startOfDay(when), 2));
        t.setQuotationCurrency(CURRENCY);
        t.setSettlementCurrency(CURRENCY);
        t.setSecurity(i.security());
        t.setPortfolio(o.getPortfolio());
        t.setOrderId(o.getOrderId());
        t.setOrderSide(OrderSideEnum.B);
        t.setOrderStatus(OrderStatusEnum.EXECUTED.name());
        t.setOrderType(PriceTypeEnum.LIMIT.name());
        t.setDp(Boolean.FALSE);
        t.setUnpaidDpAmount(BigDecimal.ZERO);
        e.trades.add(t);

        Holding h = a.holding(i);
        h.quantity = quantity;
        h.averagePrice = p;
        CashOperation op = new CashOperation();
        op.id = nextOperationId++;
        op.date = when;
        op.description = "Kupno " + quantity + " " + i.ticker + " po " + p;
        op.amount = value.add(fee).negate();
        op.balanceAfter = a.cash;
        op.orderId = o.getOrderId();
        a.cashJournal.add(op);
        bookSecurities(a, when, i, OrderSideEnum.B, quantity, o.getOrderId());
    }

    private static Date daysBack(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        c.set(Calendar.HOUR_OF_DAY, 10);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private Instrument tradable(String isin) {
        Instrument i = instrument(isin);
        if (i == null || i.type == TypPWEnum.I) {
            throw new RPCBusinessException("Nieznany papier warto\u015bciowy: " + isin);
        }
        return i;
    }

    private static OrderSideEnum side(OrderSideEnum side) {
        if (side != OrderSideEnum.B && side != OrderSideEnum.S) {
            throw new RPCBusinessException("Nieprawid\u0142owy rodzaj oferty: " + side);
        }
        return side;
    }

    private static int quantity(Integer quantity) {
        if (quantity == null || quantity.intValue() <= 0) {
            throw new RPCBusinessException("Nieprawid\u0142owa ilo\u015b\u0107 papier\u00f3w: " + quantity);
        }
        return quantity.intValue();
    }

    private static BigDecimal limit(PriceTypeEnum priceType, BigDecimal limit) {
        if (priceType == PriceTypeEnum.LIMIT && (limit == null || limit.signum() <= 0)) {
            throw new RPCBusinessException("Zlecenie z limitem wymaga dodatniego limitu ceny");
        }
        return priceType == PriceTypeEnum.LIMIT ? limit : null;
    }

    private static String portfolio(Account a, String portfolio) {
        if (portfolio == null || portfolio.length() == 0 || "00".equals(portfolio)) {
            return a.portfolios.get(0);
        }
        if (!a.portfolios.contains(portfolio)) {
            throw new RPCBusinessException("Nieznany portfel: " + portfolio);
        }
        return portfolio;
    }

    private void checkSessionDate(Date date) {
        if (date != null && startOfDay(date).before(sessionDate)) {
            RPCBusinessSessionDateException ex = new RPCBusinessSessionDateException("Nieaktualna data sesji");
            Map<String, Date> dates = new TreeMap<String, Date>();
            dates.put(EXCHANGE, sessionDate);
            ex.setDatySesjiDlaGrup(dates);
            throw ex;
        }
    }

    /** Blocks what quantity more of the order needs: cash (buy, futures deposit, an OTP buy's commission) or securities (sell). */
    private void reserve(OrderEntry e, int quantity, BigDecimal limit) {
        Account a = e.account;
        if (e.instrument.isFutures() || e.order.getOrderSide() == OrderSideEnum.B) {
            BigDecimal price = limit != null ? limit : e.instrument.price;
            BigDecimal value = price.multiply(BigDecimal.valueOf((long) quantity * e.instrument.multiplier)).setScale(2, RoundingMode.HALF_UP);
            BigDecimal need = e.instrument.isFutures()
                    ? value.multiply(FUTURES_DEPOSIT_RATE).setScale(2, RoundingMode.HALF_UP).add(fee(e.instrument, quantity, value))
                    : Boolean.TRUE.equals(e.order.isDp()) ? Finances.otpBlock(this, e, quantity, value)
                    : value.add(fee(e.instrument, quantity, value));
            if (need.compareTo(a.available()) > 0) {
                throw new RPCBusinessException("Brak wystarczaj\u0105cych \u015brodk\u00f3w: potrzeba " + need + " " + CURRENCY
                        + ", dost\u0119pne " + a.available() + " " + CURRENCY);
            }
            a.blocked = a.blocked.add(need);
            e.blockedCash = need;
            e.order.setAmountDeposited(need);
            e.order.setValue(value);
            e.order.setCommission(feesPaid(e).add(fee(e.instrument, quantity, value)));
        } else {
            Holding h = a.holdings.get(e.instrument.isin);
            int free = h == null ? 0 : h.quantity - h.blocked;
            if (quantity > free) {
                throw new RPCBusinessException("Niewystarczaj\u0105ca liczba papier\u00f3w " + e.instrument.ticker + ": dost\u0119pne " + free);
            }
            h.blocked += quantity;
            e.blockedQuantity = quantity;
            BigDecimal price = limit != null ? limit : e.instrument.price;
            BigDecimal value = price.multiply(BigDecimal.valueOf(quantity)).setScale(2, RoundingMode.HALF_UP);
            e.order.setValue(value);
            e.order.setCommission(feesPaid(e).add(fee(e.instrument, quantity, value)));
            e.order.setAmountDeposited(BigDecimal.ZERO);
        }
    }

    private static BigDecimal feesPaid(OrderEntry e) {
        BigDecimal paid = BigDecimal.ZERO;
        for (TradeDTO t : e.trades) {
            paid = paid.add(t.getCommission());
        }
        return paid;
    }

    private void release(OrderEntry e) {
        Account a = e.account;
        a.blocked = a.blocked.subtract(e.blockedCash);
        e.blockedCash = BigDecimal.ZERO;
        if (e.blockedQuantity > 0) {
            a.holdings.get(e.instrument.isin).blocked -= e.blockedQuantity;
            e.blockedQuantity = 0;
        }
    }

    private OrderEntry activeOrder(Account account, Integer orderId) {
        OrderEntry e = orderOf(account, orderId);
        if (!e.isActive()) {
            throw new RPCBusinessException("Zlecenie " + orderId + " nie jest aktywne (" + e.order.getStatus() + ")");
        }
        return e;
    }

    void book(Account a, Date when, String description, BigDecimal amount, Integer orderId) {
        a.cash = a.cash.add(amount);
        CashOperation op = new CashOperation();
        op.id = nextOperationId++;
        op.date = when;
        op.description = description;
        op.amount = amount;
        op.balanceAfter = a.cash;
        op.orderId = orderId;
        a.cashJournal.add(op);
    }

    private void bookSecurities(Account a, Date when, Instrument i, OrderSideEnum side, int quantity, Integer orderId) {
        SecurityOperation op = new SecurityOperation();
        op.id = nextOperationId++;
        op.date = when;
        op.instrument = i;
        op.side = side;
        op.quantity = quantity;
        op.balanceAfter = a.holding(i).quantity;
        op.orderId = orderId;
        op.description = (side == OrderSideEnum.B ? "Kupno " : "Sprzeda\u017c ") + i.ticker;
        a.securityJournal.add(op);
    }

    /** Sends the order's current form as ORDER_PROF and, given a kind, an order notification. */
    private void announceOrder(OrderEntry e, TypyObiektowEnum kind, TypZdarzeniaEnum event, String title) {
        MessageObject m = new MessageObject();
        m.setAccount(e.account.number());
        m.setType(MessageTypeEnum.ORDER_PROF);
        m.setOrder(copy(e.order));
        emit(e.account.number(), m);
        if (kind == null) {
            return;
        }
        OrderDTO o = e.order;
        PowiadomienieZlecenieDTO n = new PowiadomienieZlecenieDTO();
        n.setNaglowek(header(e.account, kind, event, title + " " + e.instrument.ticker));
        n.setIdZleceniaMaklerskiego(o.getOrderId());
        n.setIdZlecenia(o.getOrderId());
        n.setWalor(o.getSecurity());
        n.setTypOferty(o.getOrderSide());
        n.setLimit(o.getLimitPrice());
        n.setIloscNaZleceniu(o.getQuantityOnTheOrder());
        n.setTypLimitu(o.getPriceType());
        n.setPortfel(o.getPortfolio());
        n.setDataSesji(o.getSessionDate());
        n.setDataWaznosci(o.getValidityDate());
        n.setTypWaznosci(o.getValidityType());
        n.setCzasWaznosci(o.getValidityTime());
        n.setWalutaNotowania(CURRENCY);
        notify(e.account, n, kind);
    }

    PowiadomienieNaglowekDTO header(Account a, TypyObiektowEnum kind, TypZdarzeniaEnum event, String title) {
        PowiadomienieNaglowekDTO h = new PowiadomienieNaglowekDTO();
        h.setId(Integer.valueOf(nextNotificationId++));
        h.setRachunek(a.number());
        h.setTypObiektu(kind);
        h.setTypZdarzenia(event);
        h.setNaglowek(title);
        h.setCzas(new Date());
        return h;
    }

    void notify(Account a, PowiadomienieRPCDTO n, TypyObiektowEnum kind) {
        a.notifications.add(n);
        MessageObject m = new MessageObject();
        m.setAccount(a.number());
        m.setType(MessageTypeEnum.NOTIFICATION_PROF);
        m.ustawPowiadomienieRPCDTO(n, kind);
        emit(a.number(), m);
    }

    private void emit(Integer account, MessageObject m) {
        for (Listener l : listeners) {
            l.onAccountEvent(account, m);
        }
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof BigDecimal && b instanceof BigDecimal) {
            return ((BigDecimal) a).compareTo((BigDecimal) b) == 0;
        }
        return a == null ? b == null : a.equals(b);
    }

    /** A detached copy of the order's fields, for push messages and earlier forms. */
    static OrderDTO copy(OrderDTO o) {
        OrderDTO c = new OrderDTO();
        c.setOrderId(o.getOrderId());
        c.setInitialOrderID(o.getInitialOrderID());
        c.setAccount(o.getAccount());
        c.setSecurity(o.getSecurity());
        c.setOrderSide(o.getOrderSide());
        c.setPriceType(o.getPriceType());
        c.setLimitPrice(o.getLimitPrice());
        c.setTriggerPrice(o.getTriggerPrice());
        c.setPegLimit(o.getPegLimit());
        c.setQuantityBeforeReduction(o.getQuantityBeforeReduction());
        c.setQuantityOnTheOrder(o.getQuantityOnTheOrder());
        c.setQuantityExecuted(o.getQuantityExecuted());
        c.setQuantityShown(o.getQuantityShown());
        c.setMinQuantity(o.getMinQuantity());
        c.setValidityType(o.getValidityType());
        c.setValidityDate(o.getValidityDate());
        c.setValidityTime(o.getValidityTime());
        c.setSessionDate(o.getSessionDate());
        c.setRegistrationTime(o.getRegistrationTime());
        c.setPortfolio(o.getPortfolio());
        c.setSource(o.getSource());
        c.setStatus(o.getStatus());
        c.setDp(o.isDp());
        c.setConfirmFlag(o.getConfirmFlag());
        c.setSettlementCurrency(o.getSettlementCurrency());
        c.setTradeValue(o.getTradeValue());
        c.setCommission(o.getCommission());
        c.setAmountDeposited(o.getAmountDeposited());
        c.setValue(o.getValue());
        c.setIpo(o.getIpo());
        c.setIsIpoCancellationAllowed(o.getIsIpoCancellationAllowed());
        c.setTenderOffer(o.getTenderOffer());
        c.setIntervention(o.getIntervention());
        c.setHistorical(o.isHistorical());
        return c;
    }

    private static void copyParameters(OrderDTO o, pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ParametryZleceniaPodlegajaceModyfikacjiDTO p) {
        p.setIloscNaZleceniu(o.getQuantityOnTheOrder());
        p.setIloscNaDyspozycji(o.getQuantityBeforeReduction());
        p.setIloscMinimalna(o.getMinQuantity());
        p.setIloscUjawniana(o.getQuantityShown());
        p.setTypLimitu(o.getPriceType());
        p.setLimit(o.getLimitPrice());
        p.setLimitAktywacji(o.getTriggerPrice());
        p.setDataSesji(o.getSessionDate());
        p.setDataWaznosci(o.getValidityDate());
        p.setCzasWaznosci(o.getValidityTime());
        p.setTypWaznosci(o.getValidityType());
        p.setLimitPeg(o.getPegLimit());
        p.setWaluta(CURRENCY);
    }
}
