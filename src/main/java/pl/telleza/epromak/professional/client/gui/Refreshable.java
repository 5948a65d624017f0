package pl.telleza.epromak.professional.client.gui;

/**
 * Metoda zewnętrzna powoduje odświeżenie widoku. Okno powinno samo zadbać by być prawidłowo
 * zregenerowane.
 */
public interface Refreshable {

    /**
     * Metoda zewnętrzna powoduje odświeżenie widoku. Okno powinno samo zadbać o to by być
     * prawidłowo zregenerowane.
     */
    void refresh();

}
