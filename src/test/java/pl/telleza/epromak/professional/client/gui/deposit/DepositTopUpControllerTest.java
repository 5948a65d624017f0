/*
 * Builds a DepositTopUpController from a list of margin-deposit DTOs and reads the per-portfolio
 * map of the model that buildModel returns. Each portfolio name maps to the absolute value of its
 * DoUzupelnienia amount. The controller gets an empty Rectangle and null for its last two
 * arguments, so only the model-building path runs and no window is involved.
 */
package pl.telleza.epromak.professional.client.gui.deposit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Rectangle;
import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.DepozytZabezpieczajacyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.DepozytyZabezpieczajaceDTO;

/**
 * The amounts offered when a margin deposit is topped up: what each portfolio is short of,
 * as a positive amount.
 */
public class DepositTopUpControllerTest {

    /**
     * Sets only the portfolio and the amount to top up. The amount string is parsed as a
     * BigDecimal, so its scale is kept: "-150.00" stays at two decimals.
     */
    private static DepozytZabezpieczajacyDTO deposit(String portfolio, String missing) {
        DepozytZabezpieczajacyDTO d = new DepozytZabezpieczajacyDTO();
        d.setPortfel(portfolio);
        d.setDoUzupelnienia(new BigDecimal(missing));
        return d;
    }

    @Test
    void eachPortfolioGetsTheAbsoluteAmountMissing() {
        DepozytyZabezpieczajaceDTO deposits = new DepozytyZabezpieczajaceDTO();
        // P1 appears twice, first with -150.00 and then with -40, and P2 once in between.
        deposits.setDepozyty(Arrays.asList(deposit("P1", "-150.00"), deposit("P2", "-20"), deposit("P1", "-40")));
        DepositTopUpController controller = new DepositTopUpController(new Rectangle(), deposits, null, null);

        DepositModel model = controller.buildModel();
        // a later deposit of the same portfolio replaces the earlier one
        assertEquals(new BigDecimal("40"), model.getBalances().get("P1"));
        assertEquals(new BigDecimal("20"), model.getBalances().get("P2"));
        // Two keys, not three: the second P1 entry does not add a key of its own.
        assertEquals(2, model.getBalances().size());
    }

    /** A deposit with nothing stated to top up leaves its portfolio without an amount. */
    @Test
    void aDepositWithNoAmountGivesNoAmount() {
        DepozytZabezpieczajacyDTO none = new DepozytZabezpieczajacyDTO();
        none.setPortfel("P2");
        DepozytyZabezpieczajaceDTO deposits = new DepozytyZabezpieczajaceDTO();
        deposits.setDepozyty(Arrays.asList(deposit("P1", "-150.00"), none));

        DepositModel model = new DepositTopUpController(new Rectangle(), deposits, null, null).buildModel();
        // BigDecimal.equals compares scale as well as value, so the expected value must be 150.00,
        // matching the input's two decimals.
        assertEquals(new BigDecimal("150.00"), model.getBalances().get("P1"));
        // The DTO "none" never gets setDoUzupelnienia called. assertNull passes whether P2 is
        // absent from the map or mapped to null.
        assertNull(model.getBalances().get("P2"));
    }
}
