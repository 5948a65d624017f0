/*
 * Builds small in-memory market databases and Swing number fields, then checks four things: how
 * the quotes table model sorts its percent-change column, that a currency amount keeps its value
 * and order once formatted, and how NumericField shows large amounts and keeps negative ones. The
 * sort test owns its database and shuts it down in a finally block. The English test changes the
 * shared NumberFormats locale and puts the default back in a finally block, so the tests that run
 * after it still see the default locale.
 */
package pl.telleza.epromak.professional.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.FocusEvent;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import pl.telleza.epromak.professional.client.gui.format.FormattedValue;
import pl.telleza.epromak.professional.client.utils.I18n;

import pl.telleza.epromak.professional.common.common.util.FlaggedDouble;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;

/** Sorting a quotes table by a percent column, and amounts in the number fields of the forms. */
class QuotesSortAndNumberFieldTest {

    /**
     * Registers the instrument under its ISIN and stores a quote under the same ISIN for the
     * database's current session day, so the table model can find both. Group "01" and currency
     * PLN are the same for every instrument added here.
     */
    private static void addQuoted(MemDatabase db, String isin, String name, double open, double ask) {
        Instrument2 i = new Instrument2();
        i.shortName = isin;
        i.marketCode = name;
        i.groupName = "01";
        i.currency = "PLN";
        db.getInstruments().addInstrument(isin, i);
        QuoteData q = new QuoteData();
        q.open = open;
        q.ask = ask;
        db.getOrders().putQuote(new QuoteKey(isin, db.getSessionDay()), q);
    }

    @Test
    void sortingByTheChangePercentColumnOrdersTheRowsByItsValue() {
        MemDatabase db = new MemDatabase(false, false, false);
        try {
            // All three rows share an open of 100, so the expected ascending order BETA, CORE,
            // ACME matches their asks of 98, 101 and 103.
            addQuoted(db, "PLACME000001", "ACME SA", 100, 103);
            addQuoted(db, "PLBETA000002", "BETA SA", 100, 98);
            addQuoted(db, "PLCORE000003", "CORE SA", 100, 101);
            TableModelNotowaniaCiagle t = new TableModelNotowaniaCiagle(db,
                new String[] {"PLACME000001", "PLBETA000002", "PLCORE000003"}, new String[0],
                NameLookupMode.BY_NAME, null, null, false);
            // The first assertion checks that the cell of column 8 holds a FlaggedDouble first. If
            // the column layout shifts, the test fails here and not in the sort checks.
            int change = 8; // NOTOW_PODSTAWOWE: ..., KURS_MAX, KURS, ZMIANA_PROC
            assertEquals(FlaggedDouble.class, ((Object[]) ((CellValue) t.getValueAt(0, change)).value)[0].getClass());

            // The asserts show what the last argument does: true puts the lowest change first
            // (BETA), and false puts the highest first (ACME).
            t.setSort(change, 0, true);
            assertEquals("PLBETA000002", t.getRowKey(0));
            assertEquals("PLCORE000003", t.getRowKey(1));
            assertEquals("PLACME000001", t.getRowKey(2));
            t.setSort(change, 0, false);
            assertEquals("PLACME000001", t.getRowKey(0));
        } finally {
            // Runs even when an assertion fails, so the database is always shut down.
            db.shutdown();
        }
    }

    @Test
    void amountCellsKeepTheirValueAndOrderOnceShown() {
        // amounts in a currency, as an orders table wraps them; only the first has been painted
        FormattedValue shown = new FormattedValue(1.005, "PLN", null);
        FormattedValue notShown = new FormattedValue(3.0, "PLN", null);
        // toString stands in for painting the cell. After it, the value must still be the
        // unrounded 1.005 and must still sort below 3.0.
        shown.toString();
        assertEquals(1.005, shown.getValue());
        assertTrue(shown.compareTo(notShown) < 0);
    }

    @Test
    void amountsOfAThousandAndMoreStayInTheNumberFields() {
        NumericField decimal = new NumericField(true);
        decimal.setNumber(1234567.5);
        // The text has no grouping separator and two decimals, so 1234567.5 is shown as
        // "1234567.50".
        assertEquals("1234567.50", decimal.getText());
        NumericField whole = new NumericField(false);
        whole.setNumber(25000);
        // A field created with false reads back the whole number 25000 exactly.
        assertEquals(25000, whole.getNumber());
    }

    @Test
    void amountsOfAThousandAndMoreStayInTheNumberFieldsInEnglish() {
        // setLocale changes the locale for every later field, which is why the finally block
        // restores I18n's default.
        NumberFormats.setLocale(new Locale("en", "en")); // as Run2's switch to EN
        try {
            NumericField decimal = new NumericField(true);
            decimal.setNumber(100000);
            assertEquals("100000.00", decimal.getText());
        } finally {
            NumberFormats.setLocale(I18n.getDefaultLocale());
        }
    }

    @Test
    void negativeAmountsKeepTheirSignInTheNumberFields() throws Exception {
        NumericField typed = new NumericField(true);
        typed.setNegativeAllowed(true);
        // The minus sign and then the digit are inserted one after the other, as typing does.
        // setNegativeAllowed(true) is set first so the sign is accepted.
        typed.getDocument().insertString(0, "-", null);
        typed.getDocument().insertString(typed.getDocument().getLength(), "5", null);
        assertEquals(-5.0, typed.getNumber());

        NumericField shown = new NumericField(true);
        shown.setNegativeAllowed(true);
        shown.setNumber(-12.5);
        // focusGained is called directly so the field runs its focus handling, and the number set
        // before it must still read back as -12.5.
        shown.focusGained(new FocusEvent(shown, FocusEvent.FOCUS_GAINED));
        assertEquals(-12.5, shown.getNumber());
    }
}
