/*
 * Stand-in for the broker's epmPlus back end, for local runs and tests: what an account owes and holds
 * besides its cash and papers, computed from the Ledger: receivables of sales not yet settled (T+2),
 * OTP purchases not yet paid for, margin deposits of futures positions, one credit agreement, a linked
 * bank account and cash in other settlement currencies; and the instructions that move them, each
 * announced as its notification. Callers hold the ledger's lock; a refusal is an RPCBusinessException,
 * as for orders.
 */
package epmplusstandin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypKredytuEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypZdarzeniaEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypyObiektowEnum;
import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCBusinessException;
import pl.telleza.epromak.epmplus.api.dto.impl.crr.HistoriaCRRDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.crr.HistoriaCRRZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspOplacOTPZlecenieAtrybutyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieKredytTranszaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieOplacenieZleceniaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomieniePobranieDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomieniePrzelewDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomieniePrzelewWewnetrznyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieRPCDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TradeDTO;

final class Finances {

    /** PLN for one unit of the other settlement currencies. */
    static final Map<String, BigDecimal> RATES = Map.of("EUR", new BigDecimal("4.30"));
    /** Yearly interest on the loan balance, and the collateral the loan asks for (account value / balance). */
    static final BigDecimal LOAN_RATE = new BigDecimal("0.08");
    static final BigDecimal MINIMAL_COLLATERAL = new BigDecimal("1.20");
    static final BigDecimal PAYOUT_COLLATERAL = new BigDecimal("1.50");

    /** A credit agreement: its limit, the balance drawn and the interest accrued up to accruedTo. */
    static final class Loan {
        final Integer id;
        final String agreement;
        final BigDecimal limit;
        final Date validUntil;
        BigDecimal balance;
        BigDecimal interest = BigDecimal.ZERO;
        Date accruedTo;

        Loan(int id, String agreement, String limit, String balance, Date since, Date validUntil) {
            this.id = Integer.valueOf(id);
            this.agreement = agreement;
            this.limit = new BigDecimal(limit);
            this.balance = new BigDecimal(balance);
            this.accruedTo = Ledger.startOfDay(since);
            this.validUntil = validUntil;
        }

        /** The interest owed at the session date: what was accrued, and the balance's interest since. */
        BigDecimal interest(Date sessionDate) {
            long days = Math.max(0, Math.round((sessionDate.getTime() - accruedTo.getTime()) / 86400000.0));
            return interest.add(balance.multiply(LOAN_RATE).multiply(BigDecimal.valueOf(days)).divide(BigDecimal.valueOf(365), 2,
                    RoundingMode.HALF_UP));
        }

        private void accrue(Date sessionDate) {
            interest = interest(sessionDate);
            accruedTo = sessionDate;
        }
    }

    private Finances() {
    }

    static BigDecimal total(Collection<BigDecimal> amounts) {
        BigDecimal t = BigDecimal.ZERO;
        for (BigDecimal a : amounts) {
            t = t.add(a);
        }
        return t;
    }

    /** The settlement currency asked for: the account's own one unless it holds the one named. */
    static String currency(Ledger.Account a, String asked) {
        return asked != null && a.otherCash.containsKey(asked) ? asked : Ledger.CURRENCY;
    }

    // ---- receivables and OTP ------------------------------------------------------------------

    /** What sales on the cash market bring on each settlement day after the session date. */
    static TreeMap<Date, BigDecimal> receivables(Ledger ledger, Ledger.Account a) {
        TreeMap<Date, BigDecimal> r = new TreeMap<Date, BigDecimal>();
        for (Ledger.OrderEntry e : ledger.ordersOf(a)) {
            for (TradeDTO t : e.trades) {
                if (!e.instrument.isFutures() && t.getOrderSide() == OrderSideEnum.S && t.getSettlementDate().after(ledger.getSessionDate())) {
                    r.merge(t.getSettlementDate(), t.getValue().subtract(t.getCommission()), BigDecimal::add);
                }
            }
        }
        return r;
    }

    /** The trades of OTP purchases not paid for yet, by their settlement (payment) day. */
    static TreeMap<Date, List<TradeDTO>> unpaidOtp(Ledger ledger, Ledger.Account a) {
        TreeMap<Date, List<TradeDTO>> r = new TreeMap<Date, List<TradeDTO>>();
        for (Ledger.OrderEntry e : ledger.ordersOf(a)) {
            for (TradeDTO t : e.trades) {
                if (t.getUnpaidDpAmount().signum() > 0) {
                    r.computeIfAbsent(t.getSettlementDate(), d -> new ArrayList<TradeDTO>()).add(t);
                }
            }
        }
        return r;
    }

    static BigDecimal unpaid(List<TradeDTO> trades) {
        BigDecimal t = BigDecimal.ZERO;
        for (TradeDTO trade : trades) {
            t = t.add(trade.getUnpaidDpAmount());
        }
        return t;
    }

    /** The OTP limit less what is unpaid and what the account's other active OTP orders may buy. */
    static BigDecimal otpLeft(Ledger ledger, Ledger.Account a, Ledger.OrderEntry except) {
        if (a.otpLimit == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal left = a.otpLimit;
        for (List<TradeDTO> day : unpaidOtp(ledger, a).values()) {
            left = left.subtract(unpaid(day));
        }
        for (Ledger.OrderEntry e : ledger.ordersOf(a)) {
            if (e != except && e.isActive() && Boolean.TRUE.equals(e.order.isDp())) {
                left = left.subtract(e.order.getValue());
            }
        }
        return left;
    }

    /** What an OTP buy blocks: its commission only, once its value fits in the OTP limit left. */
    static BigDecimal otpBlock(Ledger ledger, Ledger.OrderEntry e, int quantity, BigDecimal value) {
        BigDecimal left = otpLeft(ledger, e.account, e);
        if (value.compareTo(left) > 0) {
            throw new RPCBusinessException("Przekroczony limit OTP: warto\u015b\u0107 " + value + " " + Ledger.CURRENCY + ", pozosta\u0142o "
                    + left.max(BigDecimal.ZERO) + " " + Ledger.CURRENCY);
        }
        return Ledger.fee(e.instrument, quantity, value);
    }

    /** Pays all that is unpaid on the given OTP orders from free cash, or nothing if it does not suffice. */
    static List<PotwDyspOplacOTPZlecenieAtrybutyDTO> payOtp(Ledger ledger, Ledger.Account a, List<Integer> orderIds) {
        Map<Ledger.OrderEntry, BigDecimal> due = new LinkedHashMap<Ledger.OrderEntry, BigDecimal>();
        BigDecimal total = BigDecimal.ZERO;
        for (Integer id : new LinkedHashSet<Integer>(orderIds)) {
            Ledger.OrderEntry e = ledger.orderOf(a, id);
            BigDecimal amount = unpaid(e.trades);
            if (amount.signum() > 0) {
                due.put(e, amount);
                total = total.add(amount);
            }
        }
        if (due.isEmpty()) {
            throw new RPCBusinessException("Brak nieop\u0142aconych zlece\u0144 OTP");
        }
        if (total.compareTo(a.available()) > 0) {
            throw new RPCBusinessException("Brak wolnych \u015brodk\u00f3w na op\u0142acenie zlece\u0144 OTP: potrzeba " + total + " " + Ledger.CURRENCY
                    + ", dost\u0119pne " + a.available() + " " + Ledger.CURRENCY);
        }
        List<PotwDyspOplacOTPZlecenieAtrybutyDTO> l = new ArrayList<PotwDyspOplacOTPZlecenieAtrybutyDTO>();
        for (Map.Entry<Ledger.OrderEntry, BigDecimal> d : due.entrySet()) {
            for (TradeDTO t : d.getKey().trades) {
                t.setUnpaidDpAmount(BigDecimal.ZERO);
            }
            PotwDyspOplacOTPZlecenieAtrybutyDTO p = new PotwDyspOplacOTPZlecenieAtrybutyDTO();
            p.setIdDyspozycji(book(ledger, a, "Op\u0142acenie zlecenia OTP " + d.getKey().order.getOrderId(), d.getValue().negate()));
            PowiadomienieOplacenieZleceniaDTO n = new PowiadomienieOplacenieZleceniaDTO();
            n.setIdZlecenia(p.getIdDyspozycji());
            n.setIdZleceniaMaklerskiego(d.getKey().order.getOrderId());
            n.setWalor(d.getKey().instrument.security());
            n.setIlosc(d.getKey().order.getQuantityExecuted());
            n.setKwota(d.getValue());
            n.setPozostaloDoOplacenia(BigDecimal.ZERO);
            announce(ledger, a, n, TypyObiektowEnum.OPLAC_ZLEC, TypZdarzeniaEnum.KSG);
            p.setIdZlecenia(d.getKey().order.getOrderId());
            p.setWalor(d.getKey().instrument.security());
            p.setKwotaDoOplacenia(d.getValue());
            l.add(p);
        }
        return l;
    }

    // ---- futures positions and margin deposits --------------------------------------------------

    /** Net futures contracts of one portfolio (null: all) by paper, from the account's trades. */
    static Map<Ledger.Instrument, Integer> positions(Ledger ledger, Ledger.Account a, String portfolio) {
        Map<Ledger.Instrument, Integer> r = new LinkedHashMap<Ledger.Instrument, Integer>();
        for (Ledger.OrderEntry e : ledger.ordersOf(a)) {
            for (TradeDTO t : e.trades) {
                if (e.instrument.isFutures() && (portfolio == null || portfolio.equals(t.getPortfolio()))) {
                    int q = t.getQuantity().intValue();
                    r.merge(e.instrument, Integer.valueOf(t.getOrderSide() == OrderSideEnum.B ? q : -q), Integer::sum);
                }
            }
        }
        return r;
    }

    /** The deposit a portfolio's futures positions need at the papers' reference (settlement) prices. */
    static BigDecimal requiredDeposit(Ledger ledger, Ledger.Account a, String portfolio) {
        BigDecimal r = BigDecimal.ZERO;
        for (Map.Entry<Ledger.Instrument, Integer> p : positions(ledger, a, portfolio).entrySet()) {
            r = r.add(p.getKey().price.multiply(BigDecimal.valueOf((long) Math.abs(p.getValue().intValue()) * p.getKey().multiplier)));
        }
        return r.multiply(Ledger.FUTURES_DEPOSIT_RATE).setScale(2, RoundingMode.HALF_UP);
    }

    static BigDecimal deposit(Ledger.Account a, String portfolio) {
        return a.deposits.getOrDefault(portfolio, BigDecimal.ZERO);
    }

    /** What a portfolio's deposit lacks (0 when it covers the positions). */
    static BigDecimal missingDeposit(Ledger ledger, Ledger.Account a, String portfolio) {
        return requiredDeposit(ledger, a, portfolio).subtract(deposit(a, portfolio)).max(BigDecimal.ZERO);
    }

    /**
     * A futures trade (before it joins the order's trades): contracts it opens take their deposit share
     * of the trade value from cash into the portfolio's deposit, contracts it closes free theirs.
     */
    static void futuresFill(Ledger ledger, Ledger.OrderEntry e, int quantity, BigDecimal value, Date when) {
        String portfolio = e.order.getPortfolio();
        int held = positions(ledger, e.account, portfolio).getOrDefault(e.instrument, Integer.valueOf(0)).intValue();
        boolean buy = e.order.getOrderSide() == OrderSideEnum.B;
        int closed = held != 0 && (held > 0) != buy ? Math.min(quantity, Math.abs(held)) : 0;
        BigDecimal perContract = value.multiply(Ledger.FUTURES_DEPOSIT_RATE).divide(BigDecimal.valueOf(quantity), 2, RoundingMode.HALF_UP);
        BigDecimal change = perContract.multiply(BigDecimal.valueOf(quantity - 2L * closed)).max(deposit(e.account, portfolio).negate());
        if (change.signum() != 0) {
            e.account.deposits.put(portfolio, deposit(e.account, portfolio).add(change));
            ledger.book(e.account, when, (change.signum() > 0 ? "Wp\u0142ata do" : "Zwolnienie") + " depozytu zabezpieczaj\u0105cego " + e.instrument.ticker,
                    change.negate(), e.order.getOrderId());
        }
    }

    /** Tops a portfolio's deposit up from free cash, by no more than it lacks. */
    static Integer topUpDeposit(Ledger ledger, Ledger.Account a, String portfolio, BigDecimal amount) {
        if (!a.portfolios.contains(portfolio)) {
            throw new RPCBusinessException("Nieznany portfel: " + portfolio);
        }
        amount = positive(amount);
        BigDecimal missing = missingDeposit(ledger, a, portfolio);
        if (amount.compareTo(missing) > 0) {
            throw new RPCBusinessException("Kwota " + amount + " " + Ledger.CURRENCY + " przekracza brakuj\u0105cy depozyt portfela " + portfolio + ": "
                    + missing + " " + Ledger.CURRENCY);
        }
        available(a, amount);
        a.deposits.put(portfolio, deposit(a, portfolio).add(amount));
        PowiadomieniePrzelewWewnetrznyDTO n = new PowiadomieniePrzelewWewnetrznyDTO();
        n.setIdZlecenia(book(ledger, a, "Uzupe\u0142nienie depozytu zabezpieczaj\u0105cego portfela " + portfolio, amount.negate()));
        n.setKwota(amount);
        n.setWaluta(Ledger.CURRENCY);
        return announce(ledger, a, n, TypyObiektowEnum.PRZEL_WEW_DSP, TypZdarzeniaEnum.DEP_ZAB);
    }

    /**
     * Profit and loss of each futures trade in range: its contracts valued at the paper's reference
     * (settlement) price against the trade price, with the running total of its portfolio.
     */
    static List<HistoriaCRRDTO> crr(Ledger ledger, Ledger.Account a, HistoriaCRRZakresDTO z) {
        Date[] range = DaneFacade.Range.of(z, ledger.getSessionDate());
        List<Object[]> trades = new ArrayList<Object[]>();
        for (Ledger.OrderEntry e : ledger.ordersOf(a)) {
            for (TradeDTO t : e.trades) {
                if (e.instrument.isFutures() && DaneFacade.Range.contains(range, t.getInsertionTime())
                        && (z.getPortfele() == null || z.getPortfele().isEmpty() || z.getPortfele().contains(t.getPortfolio()))
                        && (z.getKodyPW() == null || z.getKodyPW().isEmpty() || z.getKodyPW().contains(e.instrument.isin))
                        && (z.getTypyPW() == null || z.getTypyPW().isEmpty() || z.getTypyPW().contains(e.instrument.type))) {
                    trades.add(new Object[] { e.instrument, t });
                }
            }
        }
        trades.sort((x, y) -> ((TradeDTO) x[1]).getInsertionTime().compareTo(((TradeDTO) y[1]).getInsertionTime()));
        Map<String, BigDecimal> running = new TreeMap<String, BigDecimal>();
        List<HistoriaCRRDTO> l = new ArrayList<HistoriaCRRDTO>();
        for (Object[] x : trades) {
            Ledger.Instrument i = (Ledger.Instrument) x[0];
            TradeDTO t = (TradeDTO) x[1];
            BigDecimal result = i.price.subtract(t.getPrice()).multiply(BigDecimal.valueOf((long) t.getQuantity().intValue() * i.multiplier))
                    .setScale(2, RoundingMode.HALF_UP);
            HistoriaCRRDTO h = new HistoriaCRRDTO();
            h.setWalorDTO(i.security());
            h.setPortfel(t.getPortfolio());
            h.setDataWyciagu(Ledger.startOfDay(t.getInsertionTime()));
            h.setKursRozliczeniowy(i.price);
            h.setZystStrata(t.getOrderSide() == OrderSideEnum.B ? result : result.negate());
            h.setZyskStrataNaPortfel(running.merge(t.getPortfolio(), h.getZystStrata(), BigDecimal::add));
            h.setWaluta(Ledger.CURRENCY);
            l.add(h);
        }
        return l;
    }

    // ---- the loan and the bank account ----------------------------------------------------------

    static Loan loan(Ledger.Account a, Integer id) {
        if (a.loan == null || !a.loan.id.equals(id)) {
            throw new RPCBusinessException("Nieznana umowa kredytowa: " + id);
        }
        return a.loan;
    }

    /** Repays interest first, then the balance, from free cash; no more than is owed. */
    static Integer repay(Ledger ledger, Ledger.Account a, Integer loanId, BigDecimal amount) {
        Loan loan = loan(a, loanId);
        amount = positive(amount);
        BigDecimal owed = loan.balance.add(loan.interest(ledger.getSessionDate()));
        if (amount.compareTo(owed) > 0) {
            throw new RPCBusinessException("Kwota sp\u0142aty " + amount + " " + Ledger.CURRENCY + " przekracza zad\u0142u\u017cenie " + owed + " "
                    + Ledger.CURRENCY);
        }
        available(a, amount);
        loan.accrue(ledger.getSessionDate());
        BigDecimal toInterest = amount.min(loan.interest);
        loan.interest = loan.interest.subtract(toInterest);
        loan.balance = loan.balance.subtract(amount.subtract(toInterest));
        return announce(ledger, a, credit(book(ledger, a, "Sp\u0142ata kredytu " + loan.agreement, amount.negate()), amount),
                TypyObiektowEnum.SPLATA_KRD, TypZdarzeniaEnum.KSG);
    }

    /** Draws a tranche of the loan into the account's cash, within the credit left. */
    static Integer launchTranche(Ledger ledger, Ledger.Account a, Integer loanId, BigDecimal amount) {
        Loan loan = loan(a, loanId);
        amount = positive(amount);
        if (amount.compareTo(loan.limit.subtract(loan.balance)) > 0) {
            throw new RPCBusinessException("Kwota transzy " + amount + " " + Ledger.CURRENCY + " przekracza dost\u0119pny kredyt "
                    + loan.limit.subtract(loan.balance) + " " + Ledger.CURRENCY);
        }
        loan.accrue(ledger.getSessionDate());
        loan.balance = loan.balance.add(amount);
        return announce(ledger, a, credit(book(ledger, a, "Uruchomienie transzy kredytu " + loan.agreement, amount), amount),
                TypyObiektowEnum.TRANSZA_KRD, TypZdarzeniaEnum.KSG);
    }

    /** Takes money from the linked bank account into the account's cash; no more than the bank holds. */
    static Integer withdrawFromBank(Ledger ledger, Ledger.Account a, BigDecimal amount, String title) {
        if (a.bankBalance == null) {
            throw new RPCBusinessException("Rachunek " + a.number() + " nie ma powi\u0105zanego rachunku bankowego");
        }
        amount = positive(amount);
        if (amount.compareTo(a.bankBalance) > 0) {
            throw new RPCBusinessException("Brak \u015brodk\u00f3w na rachunku bankowym: dost\u0119pne " + a.bankBalance + " " + Ledger.CURRENCY);
        }
        a.bankBalance = a.bankBalance.subtract(amount);
        PowiadomieniePobranieDTO n = new PowiadomieniePobranieDTO();
        n.setIdZlecenia(book(ledger, a, "Pobranie z banku" + (title == null || title.isEmpty() ? "" : ": " + title), amount));
        n.setKwota(amount);
        return announce(ledger, a, n, TypyObiektowEnum.POBRANIE, TypZdarzeniaEnum.KSG);
    }

    /** Announces a booked transfer: to a bank account as a transfer, to the user's other account as an internal one to both. */
    static void announceTransfer(Ledger ledger, Integer id, Ledger.Account from, Ledger.Account to, String bankAccount, BigDecimal amount) {
        if (to == null) {
            PowiadomieniePrzelewDTO n = new PowiadomieniePrzelewDTO();
            n.setIdZlecenia(id);
            n.setKwota(amount);
            n.setKontoMa(bankAccount);
            n.setWaluta(Ledger.CURRENCY);
            announce(ledger, from, n, TypyObiektowEnum.PRZELEW, TypZdarzeniaEnum.KSG);
            return;
        }
        for (Ledger.Account a : new Ledger.Account[] { from, to }) {
            PowiadomieniePrzelewWewnetrznyDTO n = new PowiadomieniePrzelewWewnetrznyDTO();
            n.setIdZlecenia(id);
            n.setKwota(amount);
            n.setWaluta(Ledger.CURRENCY);
            announce(ledger, a, n, TypyObiektowEnum.PRZEL_WEW_DSP, TypZdarzeniaEnum.PLW_WEW);
        }
    }

    // ------------------------------------------------------------------------------------------

    /** The amount in grosze, once it is positive (the client sends it with more places). */
    private static BigDecimal positive(BigDecimal amount) {
        if (amount == null || amount.signum() <= 0) {
            throw new RPCBusinessException("Kwota musi by\u0107 dodatnia");
        }
        return amount.setScale(2, RoundingMode.HALF_UP);
    }

    private static void available(Ledger.Account a, BigDecimal amount) {
        if (amount.compareTo(a.available()) > 0) {
            throw new RPCBusinessException("Brak wolnych \u015brodk\u00f3w: dost\u0119pne " + a.available() + " " + Ledger.CURRENCY);
        }
    }

    /** Books the amount to the account's cash now; returns the operation id, which is the instruction's id. */
    private static Integer book(Ledger ledger, Ledger.Account a, String description, BigDecimal amount) {
        ledger.book(a, new Date(), description, amount, null);
        return Integer.valueOf(a.cashJournal.get(a.cashJournal.size() - 1).id);
    }

    private static PowiadomienieKredytTranszaDTO credit(Integer id, BigDecimal amount) {
        PowiadomienieKredytTranszaDTO n = new PowiadomienieKredytTranszaDTO();
        n.setIdZlecenia(id);
        n.setKwota(amount);
        n.setWaluta(Ledger.CURRENCY);
        n.setTypKredytuEnum(TypKredytuEnum.A);
        return n;
    }

    /**
     * Announces a booked instruction as the notification of its kind (the client re-reads the funds
     * on it); returns the instruction's id, which the last booking carries.
     */
    private static Integer announce(Ledger ledger, Ledger.Account a, PowiadomienieRPCDTO n, TypyObiektowEnum kind, TypZdarzeniaEnum event) {
        Ledger.CashOperation op = a.cashJournal.get(a.cashJournal.size() - 1);
        n.setNaglowek(ledger.header(a, kind, event, op.description + ": " + op.amount.abs() + " " + Ledger.CURRENCY));
        ledger.notify(a, n, kind);
        return Integer.valueOf(op.id);
    }
}
