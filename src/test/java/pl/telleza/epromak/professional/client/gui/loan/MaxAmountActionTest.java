/*
 * Runs MaxAmountAction.handleAction on a LoanRepaymentModel whose repayment holds a total due and
 * the available funds, then reads the amount the action sets. Both null arguments show that only
 * the model is used.
 */
package pl.telleza.epromak.professional.client.gui.loan;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.KwotaSplatyKredytuDTO;

/**
 * The "max" button of the loan repayment: the whole amount due, but never more than the available
 * funds.
 */
public class MaxAmountActionTest {

    private static BigDecimal max(String due, String available) {
        KwotaSplatyKredytuDTO repayment = new KwotaSplatyKredytuDTO();
        repayment.setRazemDoSplaty(new BigDecimal(due));
        repayment.setDostepneSrodki(new BigDecimal(available));
        LoanRepaymentModel model = new LoanRepaymentModel();
        model.setRepayment(repayment);
        new MaxAmountAction(null).handleAction(model, null);
        return model.getAmount();
    }

    @Test
    void maxIsTheSmallerOfAmountDueAndAvailableFunds() {
        // 500 due with 300 available gives 300, and 120.50 due with 300 available gives 120.50.
        // The expected scales match because BigDecimal equality checks scale.
        assertEquals(new BigDecimal("300"), max("500", "300"));
        assertEquals(new BigDecimal("120.50"), max("120.50", "300"));
    }
}
