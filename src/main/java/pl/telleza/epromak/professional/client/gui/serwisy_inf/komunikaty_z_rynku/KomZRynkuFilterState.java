package pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku;

import java.util.ArrayList;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatDTO;

/**
 * In the shown actions, first and second items are the unfiltered sources, and third and fourth
 * items are the filtered rows of the bottom and top tables. All three type flags start true, so
 * nothing is hidden by type until one is changed.
 */
public class KomZRynkuFilterState {
    /** szukane słowo do filtra. */
    private String searchText;
    /** wyświetlaj newsy biura. */
    private boolean showBiuroNews = true;
    /** wyświetlaj komunikaty EBI i ESPI. */
    private boolean showEbiEspi = true;
    /** wyświetlaj newsy z depesz. */
    private boolean showDepeszaNews = true;
    /**
     * The fetch task sets this, and KomZRynkuSelectAction displays it.
     */
    private InfoKomunikatDTO selectedKomunikat;
    /**
     * The source lists start null. The refresh and select actions read them without null checks, so
     * they must be set first. The two table lists start empty: the window shows them as soon as it
     * is created, before the first load.
     */
    private List firstItems;
    private List secondItems;
    private List thirdItems = new ArrayList();
    private List fourthItems = new ArrayList();

    public List getFirstItems() {
        return firstItems;
    }

    public void setFirstItems(List firstItems) {
        this.firstItems = firstItems;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public boolean isShowBiuroNews() {
        return showBiuroNews;
    }

    public void setShowBiuroNews(final boolean showNews) {
        this.showBiuroNews = showNews;
    }

    public boolean isShowEbiEspi() {
        return showEbiEspi;
    }

    public void setShowEbiEspi(final boolean showEbiEspi) {
        this.showEbiEspi = showEbiEspi;
    }

    public boolean isShowDepeszaNews() {
        return showDepeszaNews;
    }

    public void setShowDepeszaNews(final boolean showDepeszaNews) {
        this.showDepeszaNews = showDepeszaNews;
    }

    /**
     * Ustawia zaznaczony komunikat.
     *
     * @param selectedKomunikat
     *            ustawia zaznaczony komunikat
     */
    public void setSelectedKomunikat(final InfoKomunikatDTO selectedKomunikat) {
        this.selectedKomunikat = selectedKomunikat;
    }

    /**
     * Zwraca zaznaczony komunikat.
     *
     * @return zaznaczony komunikat
     */
    public InfoKomunikatDTO getSelectedKomunikat() {
        return selectedKomunikat;
    }

    public List getThirdItems() {
        return thirdItems;
    }

    public void setThirdItems(List thirdItems) {
        this.thirdItems = thirdItems;
    }

    public List getSecondItems() {
        return secondItems;
    }

    public void setSecondItems(List secondItems) {
        this.secondItems = secondItems;
    }

    public List getFourthItems() {
        return fourthItems;
    }

    public void setFourthItems(List fourthItems) {
        this.fourthItems = fourthItems;
    }
}
