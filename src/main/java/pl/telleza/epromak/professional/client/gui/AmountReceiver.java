/*
 * Contract for code that receives a BigDecimal amount from elsewhere.
 */
package pl.telleza.epromak.professional.client.gui;

import java.math.BigDecimal;

public interface AmountReceiver {

    void setAmount(BigDecimal amount);
}
