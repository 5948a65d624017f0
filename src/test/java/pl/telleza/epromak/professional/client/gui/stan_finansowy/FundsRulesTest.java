/*
 * Feeds funds records built by hand straight into the controllers' loadRecord and applyRecord,
 * with no server and no windows, and checks which amounts land in FundsData and FinancialTotals.
 */
package pl.telleza.epromak.professional.client.gui.stan_finansowy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.SrodkiFinansoweDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.SrodkiFinansoweMapDTO;
import pl.telleza.epromak.professional.client.context.ClientContext;

/**
 * The amounts behind the financial state windows: the single-currency funds window and the
 * multi-currency summary.
 */
public class FundsRulesTest {

    /**
     * Builds one currency's funds. A null total string leaves that total null, while cash 10 and
     * available 7 are the same in every record.
     */
    private static SrodkiFinansoweDTO funds(String currency, String total, String totalInSystemCurrency) {
        SrodkiFinansoweDTO d = new SrodkiFinansoweDTO();
        d.setWaluta(currency);
        d.setRazem(total == null ? null : new BigDecimal(total));
        d.setRazemWWalucieSys(totalInSystemCurrency == null ? null : new BigDecimal(totalInSystemCurrency));
        d.setGotowka(new BigDecimal("10"));
        d.setDostepneDoZlecen(new BigDecimal("7"));
        return d;
    }

    @Test
    void fundsWindowTakesOnlyItsOwnCurrency() {
        FundsController controller = new FundsController(new ClientContext(false, false), "USD");
        FundsData data = new FundsData();

        // A EUR record given to the USD window leaves the data untouched, so total stays null.
        controller.applyRecord(controller.loadRecord(funds("EUR", "99", "400")), data);
        assertNull(data.getTotal());

        // The matching currency copies total, cash and available as they stand.
        controller.applyRecord(controller.loadRecord(funds("USD", "120", "480")), data);
        assertEquals(new BigDecimal("120"), data.getTotal());
        assertEquals(new BigDecimal("10"), data.getCash());
        assertEquals(new BigDecimal("7"), data.getAvailable());
        // anything but a funds record is not a record of this window
        assertNull(controller.loadRecord("USD"));
    }

    @Test
    void summaryAddsSystemCurrencyTotalsAndMergesSingleCurrencyUpdates() {
        FinancialStatusController controller = new FinancialStatusController(new ClientContext(false, false));
        FinancialTotals totals = new FinancialTotals();
        Map<String, SrodkiFinansoweDTO> map = new LinkedHashMap<String, SrodkiFinansoweDTO>();
        map.put("PLN", funds("PLN", "1000", "1000"));
        map.put("USD", funds("USD", "50", "200"));
        map.put("EUR", funds("EUR", "5", null));

        // The summary total adds only the system-currency totals that are present: 1000 + 200 =
        // 1200, and the EUR entry without one adds nothing. The per-currency amounts keep each
        // currency's own total, so USD shows 50 and not 200.
        controller.applyRecord(new SrodkiFinansoweMapDTO(map), totals);
        assertEquals(new BigDecimal("1200"), totals.getTotal());
        assertEquals(new BigDecimal("50"), totals.getAmounts().get("USD"));

        // an empty answer keeps what is shown
        controller.applyRecord(new SrodkiFinansoweMapDTO(new LinkedHashMap<String, SrodkiFinansoweDTO>()), totals);
        // An empty map changes nothing, so the earlier 1200 stays.
        assertEquals(new BigDecimal("1200"), totals.getTotal());

        // a change of one currency is merged with the others already known
        controller.applyRecord(controller.loadRecord(funds("USD", "60", "240")), totals);
        // The USD record replaces its 200 with 240 while PLN keeps 1000, giving 1000 + 240 = 1240.
        assertEquals(new BigDecimal("1240"), totals.getTotal());
        assertEquals(new BigDecimal("60"), totals.getAmounts().get("USD"));
        assertEquals(new BigDecimal("1000"), totals.getAmounts().get("PLN"));
    }
}
