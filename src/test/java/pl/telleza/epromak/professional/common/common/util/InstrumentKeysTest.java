/*
 * Checks InstrumentKeys.isValidKey in two modes: with false it accepts up to twelve letters and
 * digits, with true only the ISIN form.
 */
package pl.telleza.epromak.professional.common.common.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class InstrumentKeysTest {

    @Test
    void keyIsUpToTwelveLettersAndDigits() {
        assertTrue(InstrumentKeys.isValidKey("PLPKO0000016", false));
        assertTrue(InstrumentKeys.isValidKey("FW20H2620", false));
        assertFalse(InstrumentKeys.isValidKey(null, false));
        assertFalse(InstrumentKeys.isValidKey("", false));
        assertFalse(InstrumentKeys.isValidKey("PKO BP", false));
        // Thirteen characters, one over the limit.
        assertFalse(InstrumentKeys.isValidKey("PLPKO00000161", false));
    }

    @Test
    void isinOnlyNeedsTheIsinForm() {
        assertTrue(InstrumentKeys.isValidKey("PLPKO0000016", true));
        assertFalse(InstrumentKeys.isValidKey("FW20H2620", true));
        // Starts with digits instead of two letters.
        assertFalse(InstrumentKeys.isValidKey("12PKO0000016", true));
        // Ends with a letter instead of a digit.
        assertFalse(InstrumentKeys.isValidKey("PLPKO000001X", true));
    }
}
