/*
 * Evaluates AlertDefinition.matches directly on hand-built Quote objects. The last test runs an
 * AlertDispatcher thread to see a one-shot definition fire once. Definitions are strings: field,
 * arithmetic operator, second field, comparison and threshold. After ~~~ separators come the
 * message, the enabled flag and, in fifth place, the one-shot flag.
 */
package pl.telleza.epromak.professional.common.memdb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/**
 * The alert conditions: field operands (including the joined ones), the event mask, arithmetic,
 * and a one-shot definition switched off after it fires.
 */
public class AlertConditionsTest {

    /**
     * Uses setters rather than field writes because, as onlyChangedFieldsAreChecked shows, only
     * fields set through setters count as changed.
     */
    private static Quote quote(double reference, double current) {
        Quote q = new Quote("ACM");
        q.isin = "PLACME000001";
        q.setReferencePrice(reference);
        q.setCurrentPrice(current);
        return q;
    }

    @Test
    void fieldOperandsAndComparisons() {
        AlertDefinition change = new AlertDefinition(AlertFieldEnum.ZMIANA_DO_ODN.getRealValue() + ",,,>=,0.5~~~up~~~true", 1);
        // The results fit a change measured as a difference: 10.6 against 10.0 is 0.6, which
        // passes >= 0.5, while 10.4 gives 0.4 and fails.
        assertNotNull(change.matches(quote(10.0, 10.6)));
        assertNull(change.matches(quote(10.0, 10.4)));
        // a missing reference price is no value, so nothing matches
        assertNull(change.matches(quote(0.0, 10.6)));

        AlertDefinition spread = new AlertDefinition("KURS MAKSYMALNY,-,KURS AKTUALNY,<,0.2~~~near~~~true", 2);
        Quote q = quote(10.0, 10.9);
        q.setMaxPrice(11.0);
        // 11.0 - 10.9 = 0.1, which is below 0.2, so the definition fires.
        Alert alert = spread.matches(q);
        assertNotNull(alert);
        assertEquals("near", alert.message);
        // The alert carries the name passed to the Quote constructor, not its isin field.
        assertEquals("ACM", alert.pseudoIsin);
        // The level is the number given with the definition.
        assertEquals(2, alert.level);

        // an unknown operator never holds; a disabled definition never fires
        assertNull(new AlertDefinition("KURS AKTUALNY,,,<>,1~~~x~~~true", 3).matches(quote(1, 5)));
        assertNull(new AlertDefinition("KURS AKTUALNY,,,>,1~~~x~~~false", 4).matches(quote(1, 5)));
    }

    @Test
    void onlyChangedFieldsAreChecked() {
        AlertDefinition maxAbove = new AlertDefinition("KURS MAKSYMALNY,,,>,10~~~max~~~true", 5);
        Quote q = new Quote("ACM");
        q.maxPrice = 12.0;
        q.setCurrentPrice(12.0);
        // the maximum is high but did not change with this update
        assertNull(maxAbove.matches(q));
        // setMaxPrice marks the field as changed even though the value stays 12.0.
        q.setMaxPrice(12.0);
        assertNotNull(maxAbove.matches(q));
    }

    @Test
    void oneShotDefinitionIsSwitchedOffAfterFiring() throws Exception {
        AlertDispatcher dispatcher = new AlertDispatcher(new EventDispatcher());
        dispatcher.subscribe("KURS AKTUALNY,,,>,10~~~once~~~true~~~~~~true");
        dispatcher.subscribe("KURS AKTUALNY,,,>,10~~~every~~~true");
        dispatcher.start();
        try {
            // Both quotes exceed 10, so every fires twice and once fires only once: three alerts
            // in all.
            dispatcher.offer(quote(9.0, 10.5));
            dispatcher.offer(quote(9.0, 10.7));
            long deadline = System.currentTimeMillis() + 5000;
            while (dispatcher.alertCount() < 3 && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            // Extra pause so that a fourth alert, if one were raised, would be counted.
            Thread.sleep(100);
            assertEquals(3, dispatcher.alertCount());
            // newest first; the one-shot definition fired only for the first quote
            assertEquals("every", dispatcher.getAlert(0).message);
            assertEquals("once", dispatcher.getAlert(1).message);
            assertEquals("every", dispatcher.getAlert(2).message);
        } finally {
            dispatcher.interrupt();
            dispatcher.join(3000);
        }
    }
}
