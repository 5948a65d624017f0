/*
 * Static helpers that read the shared system and user contexts reached through WindowManager. They
 * decide how a security or market is treated: whether an exchange differs from the default one,
 * which RNZ scope applies, whether foreign trading flags are on, and which exchanges and
 * currencies an account can use. Most checks return false or null when WindowManager has not been
 * created. Values are wrapped for display with FormattedValue or OrderEntry, and small HTML
 * fragments are built. Session parameters are fetched through loadExchangeParams and cached in the
 * system context, where getNextSessionDate later reads them.
 */
package pl.telleza.epromak.professional.client.utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import pl.telleza.epromak.epmplus.api.dto.enums.WalutaRozliczeniaZleceniaRNZEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.ZakresRNZDlaWaloruEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.ParametrySesjiGieldowejDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RynkiZagraniczneDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.rynki.GieldaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.rynki.GieldyDlaHistorii;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.DepozytariuszIloscDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.format.FormattedValue;
import pl.telleza.epromak.professional.client.gui.zlecenia.OrderEntry;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;
import pl.telleza.epromak.professional.util.Logf;

public class StockExchangeUtils {
    /**
     * Shared with CurrenciesCallback and ExchangeParamsCallback in this package, which log their
     * failures through it.
     */
    static Logf log = new Logf(StockExchangeUtils.class);

    /**
     * A null security counts as the default exchange; otherwise its stock exchange code is
     * checked.
     */
    public static boolean isNonDefaultExchange(SecurityBaseDTO waluor) {
        if (waluor != null) {
            return isNonDefaultExchange(waluor.getStockExchange());
        } else {
            return false;
        }
    }

    /**
     * True only when a default exchange is known and differs from marketCode by exact,
     * case-sensitive comparison; a null code, an uncreated WindowManager or a null default all
     * give false. For example, with default "ABC", "abc" gives true because case is kept.
     */
    public static boolean isNonDefaultExchange(String marketCode) {
        String defaultMarket = null;
        if (marketCode != null) {
            if (WindowManager.isCreated()) {
                defaultMarket = getDefaultExchangeId();
            }
            if (defaultMarket != null && !defaultMarket.equals(marketCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as isNonDefaultExchange, applied to the system context's default currency: true
     * only when that default exists and differs from walutaCode.
     */
    public static boolean isNonDefaultCurrency(String walutaCode) {
        String defaultCurrency = null;
        if (walutaCode != null) {
            if (WindowManager.isCreated()) {
                defaultCurrency = getDefaultCurrency();
            }
            if (defaultCurrency != null && !defaultCurrency.equals(walutaCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Chooses NOT_RNZ unless the market is a non-default exchange and either foreign exchanges or
     * full RNZ is switched on. In that case the minimal-attribute flag picks NIESTANDARDOWY,
     * otherwise STANDARDOWY. For example, a foreign market with only full RNZ on and the minimal
     * flag off yields STANDARDOWY.
     */
    public static ZakresRNZDlaWaloruEnum getRnzScope(String market) {
        ZakresRNZDlaWaloruEnum zakresRNZDlaWaloru;

        if (market != null && isNonDefaultExchange(market) && (isForeignExchangesEnabled() || isRnzFullEnabled())) {
            if (isMinimalRnzAttributeScope()) {
                zakresRNZDlaWaloru = ZakresRNZDlaWaloruEnum.NIESTANDARDOWY;
            } else {
                zakresRNZDlaWaloru = ZakresRNZDlaWaloruEnum.STANDARDOWY;
            }
        } else {
            zakresRNZDlaWaloru = ZakresRNZDlaWaloruEnum.NOT_RNZ;
        }

        return zakresRNZDlaWaloru;
    }

    public static Object wrapWithLabel(Object value, String currency) {
        return wrapWithLabel(value, currency, null);
    }

    /**
     * Inserts " [label]" before a trailing ":" or ": " so the colon stays last. For example,
     * "Price: " with "PLN" becomes "Price [PLN]: " and "Price" becomes "Price [PLN]". A null label
     * returns name untouched; otherwise name must be non-null.
     */
    public static String appendBracketedSuffix(String name, String label) {
        if (label == null) return name;

        String last = "";
        if (name.length() > 0) {
            if (name.endsWith(":")) {
                name = name.substring(0, name.length() - 1);
                last = ":";
            }
            // A name ending in ": " fails the single-colon test above because its last character
            // is a space, so this branch handles it.
            if (name.endsWith(": ")) {
                name = name.substring(0, name.length() - 2);
                last = ": ";
            }
        }
        return name + " [" + label + "]" + last;
    }

    public static Object wrapWithLabel(Object value, SecurityBaseDTO waluor) {
        return wrapWithLabel(value, waluor, null);
    }

    /**
     * Uses the security's quotation currency; a null security returns value unwrapped.
     */
    public static Object wrapWithLabel(Object value, SecurityBaseDTO waluor, String label) {
        if (waluor != null) {
            return wrapWithLabel(value, waluor.getQuotationCurrency(), label);
        } else {
            return value;
        }
    }

    /**
     * Wraps in a FormattedValue only when a currency is given; with a null currency, value is
     * returned as is, so callers may receive either type.
     */
    public static Object wrapWithLabel(Object value, String currency, String label, List enumValues, int intValue) {
        if (currency != null) {
            return new FormattedValue(value, currency, label, enumValues, intValue);
        } else {
            return value;
        }
    }

    /**
     * Three-argument form of the same rule: a null currency leaves value unwrapped.
     */
    public static Object wrapWithLabel(Object value, String currency, String label) {
        if (currency != null) {
            return new FormattedValue(value, currency, label);
        } else {
            return value;
        }
    }

    /**
     * Wraps value in an OrderEntry for the security, passing the application's flag for showing
     * price units on derivatives; a null security returns value unchanged.
     */
    public static Object wrapWithPriceUnit(Object value, SecurityBaseDTO waluor) {
        if (waluor != null) {
            boolean isShowPriceUnitForDerivates = WindowManager.getInstance().getContext().getContext().getSystemContext().getParametryAplikacji().getIsShowPriceUnitForDerivates();
            return new OrderEntry(value, waluor, isShowPriceUnitForDerivates);
        } else {
            return value;
        }
    }

    /**
     * Reads the application's foreign exchanges flag. A null flag, an uncreated WindowManager or a
     * NullPointerException anywhere in the context chain all give false.
     */
    public static boolean isForeignExchangesEnabled() {
        if (WindowManager.isCreated()) {
            try {
                Boolean gieldyZagraniczne = WindowManager.getInstance().getContext().getContext().getSystemContext().getParametryAplikacji().getGieldyZagraniczne();
                if (gieldyZagraniczne == null) {
                    return false;
                }
                return gieldyZagraniczne;
            } catch (NullPointerException e) {
                log.debug("isGieldyZagraniczne NPE");
                return false;
            }

        } else {
            return false;
        }
    }

    /**
     * Same null handling as isForeignExchangesEnabled, for the full RNZ flag.
     */
    public static boolean isRnzFullEnabled() {
        if (WindowManager.isCreated()) {
            try {
                Boolean rnzFull = WindowManager.getInstance().getContext().getContext().getSystemContext().getParametryAplikacji().isRNZFull();
                if (rnzFull == null) {
                    return false;
                }
                return rnzFull;
            } catch (NullPointerException e) {
                log.debug("isRNZFull NPE");
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Same null handling, for the minimal RNZ attribute scope flag, which getRnzScope uses to pick
     * between the two RNZ scopes.
     */
    public static boolean isMinimalRnzAttributeScope() {
        if (WindowManager.isCreated()) {
            try {
                Boolean minimalnyZakresAtrybutowDlaRNZ = WindowManager.getInstance().getContext().getContext().getSystemContext().getParametryAplikacji().isMinimalnyZakresAtrybutowDlaRNZ();
                if (minimalnyZakresAtrybutowDlaRNZ == null) {
                    return false;
                }
                return minimalnyZakresAtrybutowDlaRNZ;
            } catch (NullPointerException e) {
                log.debug("isMinimalnyZakresAtrybutowDlaRNZ NPE");
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Null when WindowManager is not created or the context holds no default. Unlike
     * getDefaultExchangeId, exceptions from the context chain are not caught here.
     */
    public static String getDefaultCurrency() {
        String domyslnaWalutaNotowan = null;

        if (WindowManager.isCreated()) {
            domyslnaWalutaNotowan = WindowManager.getInstance().getContext().getContext().getSystemContext().getDomyslnaWaluta();
        }

        return domyslnaWalutaNotowan;
    }

    /**
     * Any exception while reading the default exchange is logged as a warning and yields null,
     * which makes isNonDefaultExchange return false for every code.
     */
    public static String getDefaultExchangeId() {
        String idGieldyDomyslnej = null;

        if (WindowManager.isCreated()) {
            try {
                idGieldyDomyslnej = WindowManager.getInstance().getContext().getContext().getSystemContext().getDomyslnaGielda();
            } catch (Exception e) {
                log.warn("getIdGieldyDomyslnej getDomyslnaGielda");
            }
        }

        return idGieldyDomyslnej;
    }

    /**
     * Looks up the short name among the exchanges available in the system context, matching
     * identifiers case-insensitively after trimming marketCode, e.g. " abc " matches identifier
     * "ABC". Falls back to marketCode itself, untrimmed, when nothing matches or the list is
     * empty; null gives null.
     */
    public static String getExchangeShortName(String marketCode) {
        if (marketCode != null) {
            GieldyDlaHistorii dostepneGieldy = WindowManager.getInstance().getContext().getContext().getSystemContext().getDostepneGieldy();
            if (dostepneGieldy != null && dostepneGieldy.getGieldy() != null && !dostepneGieldy.getGieldy().isEmpty()) {
                for (int i = 0; i < dostepneGieldy.getGieldy().size(); i++) {
                    GieldaDTO giedaDTO = dostepneGieldy.getGieldy().get(i);
                    if (giedaDTO.getIdentyfikatorGieldy().toLowerCase().equals(marketCode.trim().toLowerCase())) {
                        return giedaDTO.getSkrotGieldy();
                    }
                }
            }
            return marketCode;
        } else {
            return null;
        }
    }

    /**
     * A synthetic entry for the default exchange always comes first, followed by the selected
     * account's foreign markets in their own order. The default entry is added even when its
     * identifier is null, and nothing removes a foreign market equal to the default.
     */
    public static List getAvailableExchanges() {
        List<GieldaDTO> gieldaDTOS = new ArrayList<>();
        //rodzimy dodajemy jako pierwszą.
        GieldaDTO domyslna = new GieldaDTO();
        String idGieldyDomyslnej = getDefaultExchangeId();
        domyslna.setIdentyfikatorGieldy(idGieldyDomyslnej);
        domyslna.setSkrotGieldy(getExchangeShortName(idGieldyDomyslnej));
        gieldaDTOS.add(domyslna);
        //dodaj giełdy zagraniczne
        RynkiZagraniczneDTO rynkiZagraniczne = WindowManager.getInstance().getContext().getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getUprawnieniaRachunku().getRynkiZagraniczne();
        if (rynkiZagraniczne != null && rynkiZagraniczne.getRynkiZagraniczne() != null && rynkiZagraniczne.getRynkiZagraniczne().size() > 0) {
            gieldaDTOS.addAll(rynkiZagraniczne.getRynkiZagraniczne());
        }
        return gieldaDTOS;
    }

    /**
     * Maps getAvailableExchanges to identifiers in the same order, default first; that first
     * identifier may be null.
     */
    public static List getAvailableExchangeIds() {
        List<GieldaDTO> gieldaDTOS = getAvailableExchanges();
        if (gieldaDTOS != null && !gieldaDTOS.isEmpty()) {
            List<String> giedy = new ArrayList<>();
            for (GieldaDTO gieldaDTO : gieldaDTOS) {
                giedy.add(gieldaDTO.getIdentyfikatorGieldy());
            }
            return giedy;
        } else {
            return null;
        }
    }

    /**
     * Renders one table row per depository entry, identifier then quantity, inside an HTML
     * document; an empty list gives a table with no rows.
     */
    public static String buildDepositoryTable(List<DepozytariuszIloscDTO> ehd) {
        String result = "<html><body bgcolor=\"white\" border=\"0\"><table width=\"100\">";
        for (int i = 0; i < ehd.size(); i++) {
            String idDepozytariusza = ehd.get(i).getIdDepozytariusza();
            Integer ilosc = ehd.get(i).getIlosc();
            result += "<tr><td width=\"70\">" + idDepozytariusza + "</td><td>" + ilosc + "</td></tr>";
        }
        result += "</table>";
        result += "</body></html>";
        return result;
    }

    /**
     * Completes at once through callback when parameters for marketCode are already cached.
     * Otherwise it requests them, and ExchangeParamsCallback stores the result in the same map
     * before calling onComplete, so a second call for the same code skips the request.
     */
    public static void loadExchangeParams(final String marketCode, final CompletionCallback callback) {
        if (WindowManager.getInstance().getContext().getContext().getSystemContext().getParametrySesjiGdieldowejMap() != null &&
                WindowManager.getInstance().getContext().getContext().getSystemContext().getParametrySesjiGdieldowejMap().get(marketCode) != null) {
            callback.onComplete();
        } else {
            ServiceLocator.daneServiceFacade.getParametrySesjiGieldowejDlaGieldy(marketCode, new ExchangeParamsCallback(marketCode, callback));
        }
    }

    public static GieldaDTO createExchangeDto(String idGieldy) {
        GieldaDTO gieldaDTO = new GieldaDTO();
        gieldaDTO.setIdentyfikatorGieldy(idGieldy);
        gieldaDTO.setSkrotGieldy(getExchangeShortName(idGieldy));
        return gieldaDTO;
    }

    /**
     * Reads the online foreign quotes flag; any NullPointerException while reading it gives false.
     */
    public static boolean isForeignQuotesOnline() {
        if (WindowManager.isCreated()) {
            try {
                return WindowManager.getInstance().getContext().getContext().getSystemContext().getParametryAplikacji().isGieldyZagraniczneNotowaniaOnline();
            } catch (NullPointerException e) {
                log.debug("isGieldyZagraniczneNotowaniaOnline NPE");
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The default exchange, or any exchange when no default is known, is always allowed. A
     * non-default one needs foreign exchanges or full RNZ enabled, plus online foreign quotes. For
     * example, with foreign exchanges on but quotes offline, a foreign market is refused.
     */
    public static boolean isExchangeAllowed(String idGieldyKontekstowej) {
        boolean possibleToChange = false;

        //klient ma dostęp do gieldy, jeśli zwykłe kryteria są spełnione
        if (!isNonDefaultExchange(idGieldyKontekstowej) ||
                (isNonDefaultExchange(idGieldyKontekstowej) && (isForeignExchangesEnabled() || isRnzFullEnabled()) && isForeignQuotesOnline())) {
            possibleToChange = true;
        }
        return possibleToChange;
    }

    /**
     * Returns null when WindowManager is not created, no parameters are cached for marketCode, or
     * the cached session date is not yet past. A missing session date gives the current time. A
     * past session date gives what SessionDates returns for now and the cached non-session days.
     * Assumes the parameters map exists, as loadExchangeParams creates it.
     */
    public static Date getNextSessionDate(String marketCode) {
        Date nearestSessionDate = null;
        Date now = new Date();
        if (WindowManager.isCreated()) {
            ParametrySesjiGieldowejDTO paramsSessionDTO = WindowManager.getInstance().getContext().getContext().getSystemContext().getParametrySesjiGdieldowejMap().get(marketCode);
            if (paramsSessionDTO != null) {
                Date sessionDate = paramsSessionDTO.getDataSesji(); // data sesji
                if (sessionDate != null) {
                    if (now.getTime() > sessionDate.getTime()) {
                        List<Date> nieSesyjne = paramsSessionDTO.getDniNiesesyjne();
                        nearestSessionDate = SessionDates.getInstance().skipNonSessionDays(nieSesyjne, now);
                    }
                } else {
                    nearestSessionDate = new Date();
                }
            }
        }
        return nearestSessionDate;
    }

    /**
     * No step of this chain is null-checked, so the user context and a selected account with
     * personal settings must already be set.
     */
    public static WalutaRozliczeniaZleceniaRNZEnum getDefaultSettlementCurrency() {
        return WindowManager.getInstance().getContext().getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getPersonalizacjaRachunkuDTO().getUstawieniaRachunku().getDomyslnaWalutaRozliczeniaZleceniaRNZ();
    }

    /**
     * True only when the selected account's foreign markets list exists and is non-empty.
     */
    public static boolean hasForeignMarkets() {
        return (WindowManager.getInstance().getContext().getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getUprawnieniaRachunku().getRynkiZagraniczne() != null &&
                WindowManager.getInstance().getContext().getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getUprawnieniaRachunku().getRynkiZagraniczne().getRynkiZagraniczne() != null &&
                !WindowManager.getInstance().getContext().getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getUprawnieniaRachunku().getRynkiZagraniczne().getRynkiZagraniczne().isEmpty());
    }

    /**
     * Blocks the calling thread until the currency request answers. CurrenciesCallback fills the
     * list and counts the latch down on success, and counts it down without adding anything on
     * failure, so an error returns an empty list.
     */
    public static List loadSettlementCurrencies() {
        final List currencies = new ArrayList<>();
        //pobierz waluty dla rachunku i czekaj na odpowiedź
        final CountDownLatch latch = new CountDownLatch(1);
        ServiceLocator.daneServiceFacade.getWalutyDlaRachunku(WindowManager.getInstance().getContext().getContext().getUserContext().getWybranyRachunekPok(), false, new CurrenciesCallback(currencies, latch));
        try {
            latch.await();
        } catch (InterruptedException e) {
            log.error("Blad pobierania walut - synchronizing", e);
        }
        return currencies;
    }

    /**
     * Wraps the translated closing-position error text in a single-cell HTML table.
     */
    public static String buildClosingPositionErrorMessage() {
        final String msg = I18n.getMessage("RynekKasowy.komunikatBlednieWyzmaczonejWartosciZamknieciaPozycji");
        String result = "<html><body bgcolor=\"white\" border=\"0\"><table width=\"140\">";
        result += "<tr><td width=\"140\">" + msg + "</td></tr>";
        result += "</table>";
        result += "</body></html>";
        return result;
    }

}
