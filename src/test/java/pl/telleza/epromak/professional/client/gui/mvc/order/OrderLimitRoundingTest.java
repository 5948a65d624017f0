/*
 * Checks the controller's limit rounding and limit validation on a bare OrderEntryController whose
 * constructor never runs. controller() builds it with only a view proxy that reports the order
 * side, and a paper with one tick band of 0.05 between 0 and 1000. roundLimit passes the rounded
 * limit to the given consumer and returns whether rounding changed it; validateLimits throws
 * ValidationException for a limit off the tick.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.ValidationException;

import org.junit.jupiter.api.Test;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.DokladnoscLimituDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.PapierZDokladnosciamiDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZlecenieDyspozycjaDTO;
import pl.telleza.epromak.professional.client.gui.mvc.OrderFormView;

/**
 * The limit put into the order form (a default price, an order opened for modification) is the
 * price rounded to the paper's tick for the order's side, and it reaches the field even when it
 * is already on the tick.
 */
public class OrderLimitRoundingTest {

    /**
     * Unsafe.allocateInstance creates the object without running any constructor, so every field
     * is null or zero except the two set here: view and selectedPaper.
     */
    private static OrderEntryController controller(OrderSideEnum side) throws Exception {
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        OrderEntryController c = (OrderEntryController) unsafe.getClass().getMethod("allocateInstance", Class.class)
                .invoke(unsafe, OrderEntryController.class);
        Field view = OrderEntryController.class.getDeclaredField("view");
        view.setAccessible(true);
        // The view proxy answers getOrderSide with the chosen side and returns null for every
        // other method.
        view.set(c, Proxy.newProxyInstance(OrderFormView.class.getClassLoader(), new Class[] { OrderFormView.class },
                (proxy, method, args) -> "getOrderSide".equals(method.getName()) ? side : null));
        // A single band covering prices 0 to 1000 with tick 0.05, so every limit in these tests
        // falls in it.
        DokladnoscLimituDTO tick = new DokladnoscLimituDTO();
        tick.setCenaMin(BigDecimal.ZERO);
        tick.setCenaMax(new BigDecimal("1000"));
        tick.setDokladnosc(new BigDecimal("0.05"));
        c.selectedPaper = new PapierZDokladnosciamiDTO(null, Collections.singletonList(tick));
        return c;
    }

    @Test
    void limitOnTheTickIsShownAsItIs() throws Exception {
        List<BigDecimal> shown = new ArrayList<BigDecimal>();
        // 44.35 is 887 ticks of 0.05, so nothing changes: false is returned and the value still
        // reaches the consumer once.
        assertFalse(controller(OrderSideEnum.B).roundLimit(shown::add, new BigDecimal("44.35"), false, false, true));
        assertEquals(Collections.singletonList(new BigDecimal("44.35")), shown);
    }

    @Test
    void limitOffTheTickIsRoundedDownForABuyAndUpForASell() throws Exception {
        List<BigDecimal> shown = new ArrayList<BigDecimal>();
        // 44.37 lies between 44.35 and 44.40; a buy rounds down to 44.35 and a sell up to 44.40,
        // and both calls return true because the value changed.
        assertTrue(controller(OrderSideEnum.B).roundLimit(shown::add, new BigDecimal("44.37"), false, false, true));
        assertTrue(controller(OrderSideEnum.S).roundLimit(shown::add, new BigDecimal("44.37"), false, false, true));
        assertEquals(0, new BigDecimal("44.35").compareTo(shown.get(0)));
        assertEquals(0, new BigDecimal("44.40").compareTo(shown.get(1)));
    }

    @Test
    void limitOnTheTickTypedWithFewerDecimalsPassesTheSubmitCheck() throws Exception {
        OrderEntryController c = controller(OrderSideEnum.B);
        c.orderDto = new ZlecenieDyspozycjaDTO();
        // 44.4 equals 888 ticks of 0.05 even though it has one decimal fewer than the tick, so it
        // passes; 44.37 is off the tick and is refused.
        c.orderDto.setLimitCeny(new BigDecimal("44.4"));
        assertDoesNotThrow(c::validateLimits);
        c.orderDto.setLimitCeny(new BigDecimal("44.37"));
        assertThrows(ValidationException.class, c::validateLimits);
    }
}
