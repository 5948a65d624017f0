/*
 * Builds order records that carry only a status and compares the colours OrderColorProvider
 * returns for them, always with true as the second argument. An ON_MARKET order must get the same
 * colour as a null record. An EXECUTED order must get a colour whose red and green parts are both
 * lower.
 */
package pl.telleza.epromak.professional.client.zlecenia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import org.junit.jupiter.api.Test;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderStatusEnum;
import pl.telleza.epromak.professional.client.context.Zlecenia;

/**
 * Rows of the current orders table: an order still on the market keeps the table's stripe colour,
 * a finished one gets a darker shade of it. The colours are there for the first row painted.
 */
public class OrderColorProviderTest {

    /**
     * Only the status is set; every other field keeps its default, so the colour can depend on
     * nothing else.
     */
    private static Zlecenia.Record order(OrderStatusEnum status) {
        Zlecenia.Record r = new Zlecenia.Record();
        r.setStanEnum(status);
        return r;
    }

    @Test
    void finishedOrdersAreShadedDarkerThanActiveOnes() {
        Color active = OrderColorProvider.getInstance().getOrderColor(order(OrderStatusEnum.ON_MARKET), true);
        Color done = OrderColorProvider.getInstance().getOrderColor(order(OrderStatusEnum.EXECUTED), true);
        // A null record gives the base stripe colour, and an order still on the market must get
        // exactly that.
        assertEquals(OrderColorProvider.getInstance().getOrderColor(null, true), active);
        // Only red and green are compared; blue may take any value.
        assertTrue(done.getRed() < active.getRed() && done.getGreen() < active.getGreen());
    }
}
