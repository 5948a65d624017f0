/*
 * Holds a client's context: client id, current and historical identification data, a map of
 * accounts keyed by RachunekPokDTO, the selected key, a MIFID rating, consents and parametrized
 * translations. getWybranyRachunek joins the selected key with the account map, so setRachunki and
 * setWybranyRachunekPok together decide its result.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kontekst;

import java.util.Map;

import pl.telleza.epromak.epmplus.api.dto.enums.MifidParametrizedTranslationsEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class UserContextDTO extends BaseDTO {

    private Integer idKlienta;

    private DaneIdentyfikacyjneUzytkownikaDTO daneIdentyfikacyjne;
    private DaneIdentyfikacyjneHistDTO daneIdentyfikacyjneHist;
    /**
     * Primitive boolean, so it defaults to false rather than null, unlike the wrapper fields.
     */
    private boolean dysRnzWalSysShown;
    /**
     * Lookups depend on RachunekPokDTO equals and hashCode, which compare pok and rachunek by
     * value, so a freshly built key with the same two numbers finds the entry.
     */
    private Map<RachunekPokDTO, RachunekDTO> rachunki;
    private RachunekPokDTO wybranyRachunekPok;
    private MifidRatingDTO mifidRatingDTO;
    private ClientConsentsDTO clientConsents;

    private Map<MifidParametrizedTranslationsEnum, String> mifidParametrizedTranslations;

    public Map<RachunekPokDTO, RachunekDTO> getRachunki() {
        return rachunki;
    }

    public void setRachunki(Map<RachunekPokDTO, RachunekDTO> rachunki) {
        this.rachunki = rachunki;
    }

    public RachunekPokDTO getWybranyRachunekPok() {
        return wybranyRachunekPok;
    }

    public void setWybranyRachunekPok(RachunekPokDTO wybranyRachunekPok) {
        this.wybranyRachunekPok = wybranyRachunekPok;
    }

    public Integer getIdKlienta() {
		return idKlienta;
	}

	public void setIdKlienta(Integer idKlienta) {
		this.idKlienta = idKlienta;
	}

	/**
	 * Returns null when no key is selected or the key is absent from the map, e.g. selecting (5,
	 * 1234) when only (5, 1235) is stored. A selected key while rachunki is still null throws
	 * NullPointerException.
	 */
	public RachunekDTO getWybranyRachunek() {
        if (getWybranyRachunekPok() != null) {
            return getRachunki().get(getWybranyRachunekPok());
        }
        return null;
    }

    public DaneIdentyfikacyjneUzytkownikaDTO getDaneIdentyfikacyjne() {
        return daneIdentyfikacyjne;
    }

    public void setDaneIdentyfikacyjne(DaneIdentyfikacyjneUzytkownikaDTO daneIdentyfikacyjne) {
        this.daneIdentyfikacyjne = daneIdentyfikacyjne;
    }

    public DaneIdentyfikacyjneHistDTO getDaneIdentyfikacyjneHist() {
        return daneIdentyfikacyjneHist;
    }

    public void setDaneIdentyfikacyjneHist(DaneIdentyfikacyjneHistDTO daneIdentyfikacyjneHist) {
        this.daneIdentyfikacyjneHist = daneIdentyfikacyjneHist;
    }

    public boolean getDysRnzWalSysShown() {
        return dysRnzWalSysShown;
    }

    public void setDysRnzWalSysShown(boolean dysRnzWalSysShown) {
        this.dysRnzWalSysShown = dysRnzWalSysShown;
    }

    public MifidRatingDTO getMifidRating() {
        return mifidRatingDTO;
    }

    public void setMifidRating(MifidRatingDTO mifidRatingDTO) {
        this.mifidRatingDTO = mifidRatingDTO;
    }

    public ClientConsentsDTO getClientConsents() {
        return clientConsents;
    }

    public void setClientConsents(ClientConsentsDTO clientConsents) {
        this.clientConsents = clientConsents;
    }

    public Map<MifidParametrizedTranslationsEnum, String> getMifidParametrizedTranslations() {
        return mifidParametrizedTranslations;
    }

    public void setMifidParametrizedTranslations(Map<MifidParametrizedTranslationsEnum, String> mifidParametrizedTranslations) {
        this.mifidParametrizedTranslations = mifidParametrizedTranslations;
    }
}
