/*
 * Keeps the market-message headers that pass a text search and three type switches. filterList
 * runs matchesFilter over each element of a list and keeps the passing ones in their original
 * order. matchesFilter can also judge a single header on its own.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.enums.TypKomunikatuRynkowegoEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatHeaderDTO;
import pl.telleza.epromak.professional.client.utils.I18n;

public class KomZRynkuFilter {

    public static List filterList(List dane, String szukaneSlowo, Boolean pokazNewsyBiura, Boolean pokazEbiEspi,
        Boolean pokazNewsyDepesze) {
        List ret = new ArrayList();

        String szukaneSlowo1 = szukaneSlowo;
        // The localized placeholder shown in an empty search field counts as no search.
        // matchesFilter checks for it again, so it also works when called directly.
        if ((szukaneSlowo != null) && szukaneSlowo.equals(I18n.getMessage("KomZRynkuPanelFiltr.szukaneSlowo"))) {
            szukaneSlowo1 = null;
        }

        // dane must not be null, and each element must be an InfoKomunikatHeaderDTO. The three
        // Boolean flags are unboxed here, so a null flag throws.
        for (Object objDto : dane) {
            if (!matchesFilter((InfoKomunikatHeaderDTO) objDto, szukaneSlowo1, pokazNewsyBiura, pokazEbiEspi,
                pokazNewsyDepesze)) {
                continue;
            }
            ret.add(objDto);
        }
        return ret;
    }

    public static boolean matchesFilter(final InfoKomunikatHeaderDTO objDto, final String szukaneSlowo,
        final boolean pokazNewsyBiura, final boolean pokazEbiEspi, final boolean pokazNewsyDepesze) {
        List<String> slowa;

        // The text test applies only to a real search word. Null, empty or the placeholder skips
        // straight to the type checks.
        if ((szukaneSlowo != null) && !szukaneSlowo.isEmpty() &&
            !szukaneSlowo.equals(I18n.getMessage("KomZRynkuPanelFiltr.szukaneSlowo"))) {
            // A quoted entry is one phrase: "ab cd" becomes the single search string ab cd. The
            // length check keeps a lone quote from being stripped and treats it as a plain word.
            if ((szukaneSlowo != null) && (szukaneSlowo.length() > 1) && szukaneSlowo.startsWith("\"") &&
                szukaneSlowo.endsWith("\"")) {
                slowa = new ArrayList<String>();
                slowa.add(szukaneSlowo.substring(1, szukaneSlowo.length() - 1));
            } else {
                // Otherwise words are split on single spaces, and one match is enough: ab cd keeps
                // a header whose name or headline contains ab or cd.
                String[] split = szukaneSlowo.split(" ");
                slowa = Arrays.asList(split);
            }

            boolean matches = false;
            for (String slowo : slowa) {
                // This is a case-insensitive substring test against the security name and the
                // headline; null fields are skipped.
                if (((objDto.getWalorNazwa() != null) &&
                    objDto.getWalorNazwa().toLowerCase().contains(slowo.toLowerCase())) ||
                    ((objDto.getNaglowek() != null) &&
                        objDto.getNaglowek().toLowerCase().contains(slowo.toLowerCase()))) {
                    matches = true;
                    break;
                }
            }

            if (!matches) {
                return false;
            }
        }

        // A false flag drops its types, and the EBI/ESPI switch covers four of them. A header with
        // no type, or with a type not named here, passes all three checks.
        if (!pokazNewsyBiura && TypKomunikatuRynkowegoEnum.KOMUNIKAT_BIURA_NEWS.equals(objDto.getTypKomunikatu())) {
            return false;
        }

        if (!pokazEbiEspi &&
            (TypKomunikatuRynkowegoEnum.DEPESZA_EBI.equals(objDto.getTypKomunikatu()) ||
                TypKomunikatuRynkowegoEnum.DEPESZA_ESPI.equals(objDto.getTypKomunikatu()) ||
                TypKomunikatuRynkowegoEnum.ESPI.equals(objDto.getTypKomunikatu()) ||
                TypKomunikatuRynkowegoEnum.EBI.equals(objDto.getTypKomunikatu()))) {
            return false;
        }

        if (!pokazNewsyDepesze && TypKomunikatuRynkowegoEnum.DEPESZA_NEWS.equals(objDto.getTypKomunikatu())) {
            return false;
        }

        return true;
    }

}
