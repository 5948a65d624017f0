/*
 * Checks that PowiadomieniaDetailsModel leaves out the header and error entries of a
 * notification's label-to-value map and lays the other pairs out two to a row, as label, value,
 * label, value.
 */
package pl.telleza.epromak.professional.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import pl.telleza.epromak.professional.client.context.NotificationLabel;

class PowiadomieniaDetailsModelTest {

    @Test
    void notificationDetailsFillTwoLabelValuePairsPerRowWithoutHeaderAndError() {
        // A LinkedHashMap keeps insertion order, so the expected cells are fixed; the header and
        // error entries sit between the others to show that skipping them leaves no gap.
        Map params = new LinkedHashMap();
        params.put(NotificationLabel.NAGLOWEK.getLocalizedText(), "header");
        params.put("A", "1");
        params.put(NotificationLabel.BLAD.getLocalizedText(), "error text");
        params.put("B", "2");
        params.put("C", "3");
        PowiadomieniaDetailsModel model = new PowiadomieniaDetailsModel(params);
        model.fillTable();

        assertEquals("A", model.getValueAt(0, 0));
        assertEquals("1", model.getValueAt(0, 1));
        assertEquals("B", model.getValueAt(0, 2));
        assertEquals("2", model.getValueAt(0, 3));
        assertEquals("C", model.getValueAt(1, 0));
        assertEquals("3", model.getValueAt(1, 1));
        // Three pairs fill one row and half of the next, so the third slot of row 1 has no label.
        assertNull(model.getValueAt(1, 2));
    }
}
