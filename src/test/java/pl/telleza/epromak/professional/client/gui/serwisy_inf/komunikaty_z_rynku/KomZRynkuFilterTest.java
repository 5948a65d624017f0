/*
 * Checks KomZRynkuFilter's static matching on plain header DTOs built by msg, without a window or
 * connection. matchesFilter decides one message from the search text and three type switches, and
 * filterList applies it to a list while keeping order. The text tests keep all switches on so only
 * the search decides, and the type tests pass a null search so only the switches decide.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import pl.telleza.epromak.epmplus.api.dto.enums.TypKomunikatuRynkowegoEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatHeaderDTO;
import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * The market-messages filter: search words against security name and header, quoted phrases, the
 * placeholder text, and the three type switches.
 */
public class KomZRynkuFilterTest {

    /**
     * Builds a header with only security name, header text and type set; a test may pass null for
     * any of them.
     */
    private static InfoKomunikatHeaderDTO msg(String security, String header, TypKomunikatuRynkowegoEnum type) {
        InfoKomunikatHeaderDTO dto = new InfoKomunikatHeaderDTO();
        dto.setWalorNazwa(security);
        dto.setNaglowek(header);
        dto.setTypKomunikatu(type);
        return dto;
    }

    /**
     * All three type switches on, so the result depends on the search text alone.
     */
    private static boolean text(InfoKomunikatHeaderDTO dto, String search) {
        return KomZRynkuFilter.matchesFilter(dto, search, true, true, true);
    }

    @Test
    void anyWordMatchesNameOrHeaderIgnoringCase() {
        InfoKomunikatHeaderDTO dto = msg("ALPHA SA", "Quarterly report", TypKomunikatuRynkowegoEnum.ESPI);
        // Each word of the search is tried against both name and header, case ignored, and one
        // match is enough: "nothing report" matches through "report"; a null or empty search
        // matches everything.
        assertTrue(text(dto, "alpha"));
        assertTrue(text(dto, "QUARTERLY"));
        assertTrue(text(dto, "nothing report"));
        assertFalse(text(dto, "beta gamma"));
        assertTrue(text(dto, null));
        assertTrue(text(dto, ""));
    }

    @Test
    void quotedTextIsOnePhrase() {
        InfoKomunikatHeaderDTO dto = msg(null, "Quarterly report published", null);
        // Quoted words must appear together in this order, while the same words unquoted match
        // separately.
        assertTrue(text(dto, "\"report published\""));
        assertFalse(text(dto, "\"published report\""));
        assertTrue(text(dto, "published report"));
    }

    @Test
    void aLoneQuoteIsAnOrdinaryWord() {
        // A single quote with nothing after it is searched for as text: found only in the header
        // that contains a quote character.
        assertFalse(text(msg("ALPHA", "Quarterly report", null), "\""));
        assertTrue(text(msg("ALPHA", "Report \"Q3\"", null), "\""));
    }

    @Test
    void placeholderTextMeansNoSearch() {
        InfoKomunikatHeaderDTO dto = msg("ALPHA", "x", null);
        String placeholder = I18n.getMessage("KomZRynkuPanelFiltr.szukaneSlowo");
        // The field's placeholder text read from I18n is treated like an empty search, so the one
        // message is kept.
        List<?> out = KomZRynkuFilter.filterList(Arrays.asList(dto), placeholder, true, true, true);
        assertEquals(1, out.size());
    }

    @Test
    void typeSwitchesHideTheirTypesOnly() {
        InfoKomunikatHeaderDTO biuro = msg("A", "h", TypKomunikatuRynkowegoEnum.KOMUNIKAT_BIURA_NEWS);
        InfoKomunikatHeaderDTO espi = msg("A", "h", TypKomunikatuRynkowegoEnum.DEPESZA_ESPI);
        InfoKomunikatHeaderDTO ebi = msg("A", "h", TypKomunikatuRynkowegoEnum.EBI);
        InfoKomunikatHeaderDTO news = msg("A", "h", TypKomunikatuRynkowegoEnum.DEPESZA_NEWS);
        InfoKomunikatHeaderDTO other = msg("A", "h", TypKomunikatuRynkowegoEnum.KOMUNIKAT_BIURA);
        List<InfoKomunikatHeaderDTO> all = Arrays.asList(biuro, espi, ebi, news, other);

        assertEquals(all, KomZRynkuFilter.filterList(all, null, true, true, true));
        // Switch one hides KOMUNIKAT_BIURA_NEWS, switch two DEPESZA_ESPI and EBI, switch three
        // DEPESZA_NEWS; KOMUNIKAT_BIURA is hidden by none, so it survives with all three off.
        assertEquals(Arrays.asList(espi, ebi, news, other), KomZRynkuFilter.filterList(all, null, false, true, true));
        assertEquals(Arrays.asList(biuro, news, other), KomZRynkuFilter.filterList(all, null, true, false, true));
        assertEquals(Arrays.asList(biuro, espi, ebi, other), KomZRynkuFilter.filterList(all, null, true, true, false));
        assertEquals(Arrays.asList(other), KomZRynkuFilter.filterList(all, null, false, false, false));
    }
}
