/*
 * Carries application settings as a plain bean: every accessor reads or stores its field directly,
 * with no checks, defaults or copying. Boolean, Integer and String fields can hold null, and
 * reading a null Boolean or Integer into a primitive throws NullPointerException. The List fields
 * keep the reference passed to their setter, so the caller and this object share one list.
 * Accessor prefixes do not follow one pattern, so callers must use the exact names shown.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kontekst;

import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

/**
 * Application parameters sent with the system context: switches for credit, transfer, calculator,
 * cash market (RNZ) and MiFID II features, ticker settings, instrument type groups for history
 * filters and the KID/attachment links. Flags left unset are false (or null for the boxed ones).
 */
public class ParametryAplikacjiDTO extends BaseDTO {

    /**
     * Primitive flag read through isCzyTytulPrzelewuModyf; nothing here derives it from other
     * fields.
     */
    private boolean czyTytulPrzelewuModyf;
    private boolean pokazTrybSplatyDlaKredytuTypuA;
    private boolean pokazBlokadySrodkowZTytuluObslugiKredytu;
    private boolean pokazSaldoKontaDebetowegoKredyt;
    private boolean pokazKwoteBlokadPodPrzelewy;
    private boolean pokazZaangazowanieZKontemDebetowym;
    private boolean czytajZobowiazaniaKredytowe;
    private boolean wlaczSplateKredytu;
    private boolean wlaczUruchomienieTranszyKredytu;
    /**
     * Null until set; the setter stores the given list itself, so later changes to that list are
     * seen here.
     */
    private List<String> wlaczUruchomienieTranszyDlaRodzajowKredytow;
    /**
     * Same sharing rule as the list above; its accessors sit at the end of the class, not beside
     * the others.
     */
    private List<String> szczegolyKredytuNiePokazujZabezpieczenia;
    private boolean wylaczUruchomienieKredytuDlaPelnomocnika;
    /**
     * Boxed, so it has three states: null, true and false; the two fields after it are boxed the
     * same way.
     */
    private Boolean pokazSekcjeKredytowWKalkulatorze;
    private Boolean depozytZabezpieczajacyPokazPapiery;
    private Boolean depozytZabezpieczajacyPokazLimity;
    /**
     * Primitive, unlike the two Boolean deposit fields above it, so it can never be null.
     */
    private boolean depozytZabShowStanPW;
    private boolean kalkulatorIPODostepny;
    /**
     * The field starts with a lower-case n; its accessors are isNEnaleznosciInfo and
     * setNEnaleznosciInfo.
     */
    private boolean nEnaleznosciInfo;
    /**
     * Integer, null until set; unboxing it while unset throws NullPointerException, so check for
     * null first.
     */
    private Integer liczbaDniRozliczeniaNaleznosci;
    /**
     * Boxed Boolean read through getCzySaldoRBWPobraniu, which returns null when unset.
     */
    private Boolean czySaldoRBWPobraniu;
    private boolean iloscDoSprzedazyKredytEmisjaShow;
    private boolean serwisyInformacyjne;
    /**
     * Kept as a plain String; no URL parsing or validation happens in this class.
     */
    private String serwisyInformacyjneSerwerZalacznikowUrl;
    /**
     * These two Integer fields are null until set, and this class puts no bounds on them.
     */
    private Integer iloscKomunikatowWPaskuKomunikatow;
    private Integer iloscZnakowTytuluKomunikatuWyswietlanaWPaskuKomunikatow;
    private Boolean pokazCzasOstatniegoKomunikatuWPaskuKomunikatow;
    /**
     * Six independent String lists; nothing here stops one string from appearing in several of
     * them.
     */
    private List<String> typyPWAkcje;
    private List<String> typyPWCertyfikaty;
    private List<String> typyPWKontrakty;
    private List<String> typyPWObligacje;
    private List<String> typyPWOpcje;
    private List<String> typyPWPrawaPoboru;
    /**
     * Primitive, but read through getZyskStrataShow rather than an is-prefixed getter.
     */
    private boolean zyskStrataShow;
    private boolean iloscSumarycznaStanPW;
    private boolean kursZyskStrata;
    private boolean zyskStrataColumnTitleExtended;
    private boolean zyskKursInfo;
    private boolean zakladkiWalutyRNZ;
    private boolean superIKE;
    /**
     * The field name already starts with is, so its accessors are getIsShowPriceUnitForDerivates
     * and setIsShowPriceUnitForDerivates.
     */
    private Boolean isShowPriceUnitForDerivates;
    private Boolean gieldyZagraniczne;
    private boolean gieldyZagraniczneNotowaniaOnline;
    /**
     * Boxed Boolean whose getter is isRNZFull; it can return null, and using that result directly
     * in a condition then throws NullPointerException.
     */
    private Boolean rNZFull;
    private Boolean minimalnyZakresAtrybutowDlaRNZ;
    /**
     * Held as text; any numeric conversion happens outside this class.
     */
    private String wspKorWalKursuRNZ;
    /**
     * Null until set; the buy and sell values are independent and not compared here.
     */
    private Integer foreignMarketBuyOrderMaxValidity;
    private Integer foreignMarketSellOrderMaxValidity;
    /**
     * The remaining flags are primitive booleans with is-prefixed getters, false until set.
     */
    private boolean mifidActive;
    private boolean mifidConfirmWinOn;
    private boolean kidLinkActive;
    /**
     * String, null until set; its accessors pass the value through unchanged.
     */
    private String priipDefaultKidRefer;
    private boolean mifid2ExtPkoBp;

    /**
     * Each getter below returns its field as is, and each setter overwrites it, so the last setter
     * call wins.
     */
    public boolean isCzyTytulPrzelewuModyf() {
        return czyTytulPrzelewuModyf;
    }

    public void setCzyTytulPrzelewuModyf(boolean czyTytulPrzelewuModyf) {
        this.czyTytulPrzelewuModyf = czyTytulPrzelewuModyf;
    }

    public boolean isPokazTrybSplatyDlaKredytuTypuA() {
        return pokazTrybSplatyDlaKredytuTypuA;
    }

    public void setPokazTrybSplatyDlaKredytuTypuA(boolean pokazTrybSplatyDlaKredytuTypuA) {
        this.pokazTrybSplatyDlaKredytuTypuA = pokazTrybSplatyDlaKredytuTypuA;
    }

    public boolean isPokazBlokadySrodkowZTytuluObslugiKredytu() {
        return pokazBlokadySrodkowZTytuluObslugiKredytu;
    }

    public void setPokazBlokadySrodkowZTytuluObslugiKredytu(boolean pokazBlokadySrodkowZTytuluObslugiKredytu) {
        this.pokazBlokadySrodkowZTytuluObslugiKredytu = pokazBlokadySrodkowZTytuluObslugiKredytu;
    }

    public boolean isPokazSaldoKontaDebetowegoKredyt() {
        return pokazSaldoKontaDebetowegoKredyt;
    }

    public void setPokazSaldoKontaDebetowegoKredyt(boolean pokazSaldoKontaDebetowegoKredyt) {
        this.pokazSaldoKontaDebetowegoKredyt = pokazSaldoKontaDebetowegoKredyt;
    }

    public boolean isPokazKwoteBlokadPodPrzelewy() {
        return pokazKwoteBlokadPodPrzelewy;
    }

    public void setPokazKwoteBlokadPodPrzelewy(boolean pokazKwoteBlokadPodPrzelewy) {
        this.pokazKwoteBlokadPodPrzelewy = pokazKwoteBlokadPodPrzelewy;
    }

    public boolean isPokazZaangazowanieZKontemDebetowym() {
        return pokazZaangazowanieZKontemDebetowym;
    }

    public void setPokazZaangazowanieZKontemDebetowym(boolean pokazZaangazowanieZKontemDebetowym) {
        this.pokazZaangazowanieZKontemDebetowym = pokazZaangazowanieZKontemDebetowym;
    }

    public boolean isCzytajZobowiazaniaKredytowe() {
        return czytajZobowiazaniaKredytowe;
    }

    public void setCzytajZobowiazaniaKredytowe(boolean czytajZobowiazaniaKredytowe) {
        this.czytajZobowiazaniaKredytowe = czytajZobowiazaniaKredytowe;
    }

    public boolean isWlaczSplateKredytu() {
        return wlaczSplateKredytu;
    }

    public void setWlaczSplateKredytu(boolean wlaczSplateKredytu) {
        this.wlaczSplateKredytu = wlaczSplateKredytu;
    }

    public boolean isWlaczUruchomienieTranszyKredytu() {
        return wlaczUruchomienieTranszyKredytu;
    }

    public void setWlaczUruchomienieTranszyKredytu(boolean wlaczUruchomienieTranszyKredytu) {
        this.wlaczUruchomienieTranszyKredytu = wlaczUruchomienieTranszyKredytu;
    }

    /**
     * Returns the stored list reference itself; null if the setter was never called.
     */
    public List<String> getWlaczUruchomienieTranszyDlaRodzajowKredytow() {
        return wlaczUruchomienieTranszyDlaRodzajowKredytow;
    }

    /**
     * Stores the caller's list; passing null clears the value.
     */
    public void setWlaczUruchomienieTranszyDlaRodzajowKredytow(List<String> wlaczUruchomienieTranszyDlaRodzajowKredytow) {
        this.wlaczUruchomienieTranszyDlaRodzajowKredytow = wlaczUruchomienieTranszyDlaRodzajowKredytow;
    }

    public boolean isWylaczUruchomienieKredytuDlaPelnomocnika() {
        return wylaczUruchomienieKredytuDlaPelnomocnika;
    }

    public void setWylaczUruchomienieKredytuDlaPelnomocnika(boolean wylaczUruchomienieKredytuDlaPelnomocnika) {
        this.wylaczUruchomienieKredytuDlaPelnomocnika = wylaczUruchomienieKredytuDlaPelnomocnika;
    }

    /**
     * Returns null, not false, when the value was never set.
     */
    public Boolean getPokazSekcjeKredytowWKalkulatorze() {
        return pokazSekcjeKredytowWKalkulatorze;
    }

    public void setPokazSekcjeKredytowWKalkulatorze(Boolean pokazSekcjeKredytowWKalkulatorze) {
        this.pokazSekcjeKredytowWKalkulatorze = pokazSekcjeKredytowWKalkulatorze;
    }

    public Boolean getDepozytZabezpieczajacyPokazPapiery() {
        return depozytZabezpieczajacyPokazPapiery;
    }

    public void setDepozytZabezpieczajacyPokazPapiery(Boolean depozytZabezpieczajacyPokazPapiery) {
        this.depozytZabezpieczajacyPokazPapiery = depozytZabezpieczajacyPokazPapiery;
    }

    public Boolean getDepozytZabezpieczajacyPokazLimity() {
        return depozytZabezpieczajacyPokazLimity;
    }

    public void setDepozytZabezpieczajacyPokazLimity(Boolean depozytZabezpieczajacyPokazLimity) {
        this.depozytZabezpieczajacyPokazLimity = depozytZabezpieczajacyPokazLimity;
    }

    public boolean isDepozytZabShowStanPW() {
        return depozytZabShowStanPW;
    }

    public void setDepozytZabShowStanPW(boolean depozytZabShowStanPW) {
        this.depozytZabShowStanPW = depozytZabShowStanPW;
    }

    public boolean isKalkulatorIPODostepny() {
        return kalkulatorIPODostepny;
    }

    public void setKalkulatorIPODostepny(boolean kalkulatorIPODostepny) {
        this.kalkulatorIPODostepny = kalkulatorIPODostepny;
    }

    /**
     * Accessor names keep the lower-case n of the field after the is prefix.
     */
    public boolean isNEnaleznosciInfo() {
        return nEnaleznosciInfo;
    }

    public void setNEnaleznosciInfo(boolean nEnaleznosciInfo) {
        this.nEnaleznosciInfo = nEnaleznosciInfo;
    }

    /**
     * May return null; callers unboxing it to int must check first.
     */
    public Integer getLiczbaDniRozliczeniaNaleznosci() {
        return liczbaDniRozliczeniaNaleznosci;
    }

    public void setLiczbaDniRozliczeniaNaleznosci(Integer liczbaDniRozliczeniaNaleznosci) {
        this.liczbaDniRozliczeniaNaleznosci = liczbaDniRozliczeniaNaleznosci;
    }

    /**
     * Null means the value was never set; only a non-null result is true or false.
     */
    public Boolean getCzySaldoRBWPobraniu() {
        return czySaldoRBWPobraniu;
    }

    public void setCzySaldoRBWPobraniu(Boolean czySaldoRBWPobraniu) {
        this.czySaldoRBWPobraniu = czySaldoRBWPobraniu;
    }

    public boolean isIloscDoSprzedazyKredytEmisjaShow() {
        return iloscDoSprzedazyKredytEmisjaShow;
    }

    public void setIloscDoSprzedazyKredytEmisjaShow(boolean iloscDoSprzedazyKredytEmisjaShow) {
        this.iloscDoSprzedazyKredytEmisjaShow = iloscDoSprzedazyKredytEmisjaShow;
    }

    public boolean isSerwisyInformacyjne() {
        return serwisyInformacyjne;
    }

    public void setSerwisyInformacyjne(boolean serwisyInformacyjne) {
        this.serwisyInformacyjne = serwisyInformacyjne;
    }

    public String getSerwisyInformacyjneSerwerZalacznikowUrl() {
        return serwisyInformacyjneSerwerZalacznikowUrl;
    }

    public void setSerwisyInformacyjneSerwerZalacznikowUrl(String serwisyInformacyjneSerwerZalacznikowUrl) {
        this.serwisyInformacyjneSerwerZalacznikowUrl = serwisyInformacyjneSerwerZalacznikowUrl;
    }

    public Integer getIloscKomunikatowWPaskuKomunikatow() {
        return iloscKomunikatowWPaskuKomunikatow;
    }

    public void setIloscKomunikatowWPaskuKomunikatow(Integer iloscKomunikatowWPaskuKomunikatow) {
        this.iloscKomunikatowWPaskuKomunikatow = iloscKomunikatowWPaskuKomunikatow;
    }

    public Integer getIloscZnakowTytuluKomunikatuWyswietlanaWPaskuKomunikatow() {
        return iloscZnakowTytuluKomunikatuWyswietlanaWPaskuKomunikatow;
    }

    public void setIloscZnakowTytuluKomunikatuWyswietlanaWPaskuKomunikatow(Integer iloscZnakowTytuluKomunikatuWyswietlanaWPaskuKomunikatow) {
        this.iloscZnakowTytuluKomunikatuWyswietlanaWPaskuKomunikatow = iloscZnakowTytuluKomunikatuWyswietlanaWPaskuKomunikatow;
    }

    public Boolean getPokazCzasOstatniegoKomunikatuWPaskuKomunikatow() {
        return pokazCzasOstatniegoKomunikatuWPaskuKomunikatow;
    }

    public void setPokazCzasOstatniegoKomunikatuWPaskuKomunikatow(Boolean pokazCzasOstatniegoKomunikatuWPaskuKomunikatow) {
        this.pokazCzasOstatniegoKomunikatuWPaskuKomunikatow = pokazCzasOstatniegoKomunikatuWPaskuKomunikatow;
    }

    /**
     * Each of the six list getters returns its own field reference, so changing the result changes
     * this DTO.
     */
    public List<String> getTypyPWAkcje() {
        return typyPWAkcje;
    }

    public void setTypyPWAkcje(List<String> typyPWAkcje) {
        this.typyPWAkcje = typyPWAkcje;
    }

    public List<String> getTypyPWCertyfikaty() {
        return typyPWCertyfikaty;
    }

    public void setTypyPWCertyfikaty(List<String> typyPWCertyfikaty) {
        this.typyPWCertyfikaty = typyPWCertyfikaty;
    }

    public List<String> getTypyPWKontrakty() {
        return typyPWKontrakty;
    }

    public void setTypyPWKontrakty(List<String> typyPWKontrakty) {
        this.typyPWKontrakty = typyPWKontrakty;
    }

    public List<String> getTypyPWObligacje() {
        return typyPWObligacje;
    }

    public void setTypyPWObligacje(List<String> typyPWObligacje) {
        this.typyPWObligacje = typyPWObligacje;
    }

    public List<String> getTypyPWOpcje() {
        return typyPWOpcje;
    }

    public void setTypyPWOpcje(List<String> typyPWOpcje) {
        this.typyPWOpcje = typyPWOpcje;
    }

    public List<String> getTypyPWPrawaPoboru() {
        return typyPWPrawaPoboru;
    }

    public void setTypyPWPrawaPoboru(List<String> typyPWPrawaPoboru) {
        this.typyPWPrawaPoboru = typyPWPrawaPoboru;
    }

    /**
     * Uses the get prefix although the field is a primitive boolean.
     */
    public boolean getZyskStrataShow() {
        return zyskStrataShow;
    }

    public void setZyskStrataShow(boolean zyskStrataShow) {
        this.zyskStrataShow = zyskStrataShow;
    }

    public boolean isIloscSumarycznaStanPW() {
        return iloscSumarycznaStanPW;
    }

    public void setIloscSumarycznaStanPW(boolean iloscSumarycznaStanPW) {
        this.iloscSumarycznaStanPW = iloscSumarycznaStanPW;
    }

    public boolean isKursZyskStrata() {
        return kursZyskStrata;
    }

    public void setKursZyskStrata(boolean kursZyskStrata) {
        this.kursZyskStrata = kursZyskStrata;
    }

    public boolean isZyskStrataColumnTitleExtended() {
        return zyskStrataColumnTitleExtended;
    }

    public void setZyskStrataColumnTitleExtended(boolean zyskStrataColumnTitleExtended) {
        this.zyskStrataColumnTitleExtended = zyskStrataColumnTitleExtended;
    }

    public boolean isZyskKursInfo() {
        return zyskKursInfo;
    }

    public void setZyskKursInfo(boolean zyskKursInfo) {
        this.zyskKursInfo = zyskKursInfo;
    }

    public boolean isZakladkiWalutyRNZ() {
        return zakladkiWalutyRNZ;
    }

    public void setZakladkiWalutyRNZ(boolean zakladkiWalutyRNZ) {
        this.zakladkiWalutyRNZ = zakladkiWalutyRNZ;
    }

    public boolean isSuperIKE() {
        return superIKE;
    }

    public void setSuperIKE(boolean superIKE) {
        this.superIKE = superIKE;
    }

    /**
     * The accessor names keep the is from the field name.
     */
    public Boolean getIsShowPriceUnitForDerivates() {
        return isShowPriceUnitForDerivates;
    }

    public void setIsShowPriceUnitForDerivates(Boolean isShowPriceUnitForDerivates) {
        this.isShowPriceUnitForDerivates = isShowPriceUnitForDerivates;
    }

    public Boolean getGieldyZagraniczne() {
        return gieldyZagraniczne;
    }

    public void setGieldyZagraniczne(Boolean gieldyZagraniczne) {
        this.gieldyZagraniczne = gieldyZagraniczne;
    }

    public boolean isGieldyZagraniczneNotowaniaOnline() {
        return gieldyZagraniczneNotowaniaOnline;
    }

    public void setGieldyZagraniczneNotowaniaOnline(boolean gieldyZagraniczneNotowaniaOnline) {
        this.gieldyZagraniczneNotowaniaOnline = gieldyZagraniczneNotowaniaOnline;
    }

    /**
     * Boxed result with an is prefix; returns null when unset.
     */
    public Boolean isRNZFull() {
        return rNZFull;
    }

    public void setRNZFull(Boolean rNZFull) {
        this.rNZFull = rNZFull;
    }

    /**
     * Same shape as isRNZFull: a Boolean result, null when unset.
     */
    public Boolean isMinimalnyZakresAtrybutowDlaRNZ() {
        return minimalnyZakresAtrybutowDlaRNZ;
    }

    public void setMinimalnyZakresAtrybutowDlaRNZ(Boolean minimalnyZakresAtrybutowDlaRNZ) {
        this.minimalnyZakresAtrybutowDlaRNZ = minimalnyZakresAtrybutowDlaRNZ;
    }

    /**
     * Returns the stored text unparsed, or null.
     */
    public String getWspKorWalKursuRNZ() {
        return wspKorWalKursuRNZ;
    }

    public void setWspKorWalKursuRNZ(String wspKorWalKursuRNZ) {
        this.wspKorWalKursuRNZ = wspKorWalKursuRNZ;
    }

    /**
     * Returns null when unset rather than a default number.
     */
    public Integer getForeignMarketBuyOrderMaxValidity() {
        return foreignMarketBuyOrderMaxValidity;
    }

    public void setForeignMarketBuyOrderMaxValidity(Integer foreignMarketBuyOrderMaxValidity) {
        this.foreignMarketBuyOrderMaxValidity = foreignMarketBuyOrderMaxValidity;
    }

    public Integer getForeignMarketSellOrderMaxValidity() {
        return foreignMarketSellOrderMaxValidity;
    }

    public void setForeignMarketSellOrderMaxValidity(Integer foreignMarketSellOrderMaxValidity) {
        this.foreignMarketSellOrderMaxValidity = foreignMarketSellOrderMaxValidity;
    }

    public boolean isMifidActive() {
        return mifidActive;
    }

    public void setMifidActive(boolean mifidActive) {
        this.mifidActive = mifidActive;
    }

    public boolean isMifidConfirmWinOn() {
        return mifidConfirmWinOn;
    }

    public void setMifidConfirmWinOn(boolean mifidConfirmWinOn) {
        this.mifidConfirmWinOn = mifidConfirmWinOn;
    }

    public boolean isKidLinkActive() {
        return kidLinkActive;
    }

    public void setKidLinkActive(boolean kidLinkActive) {
        this.kidLinkActive = kidLinkActive;
    }

    /**
     * Returns the stored String unchanged, or null when unset.
     */
    public String getPriipDefaultKidRefer() {
        return priipDefaultKidRefer;
    }

    public void setPriipDefaultKidRefer(String priipDefaultKidRefer) {
        this.priipDefaultKidRefer = priipDefaultKidRefer;
    }

    public boolean isMifid2ExtPkoBp() {
        return mifid2ExtPkoBp;
    }

    public void setMifid2ExtPkoBp(boolean mifid2ExtPkoBp) {
        this.mifid2ExtPkoBp = mifid2ExtPkoBp;
    }

    /**
     * Accessors for szczegolyKredytuNiePokazujZabezpieczenia; the getter returns the stored
     * reference like the other list getters.
     */
    public List<String> getSzczegolyKredytuNiePokazujZabezpieczenia() {
        return szczegolyKredytuNiePokazujZabezpieczenia;
    }

    /**
     * Stores the given list reference; null clears it.
     */
    public void setSzczegolyKredytuNiePokazujZabezpieczenia(List<String> szczegolyKredytuNiePokazujZabezpieczenia) {
        this.szczegolyKredytuNiePokazujZabezpieczenia = szczegolyKredytuNiePokazujZabezpieczenia;
    }
}
