package pl.telleza.epromak.professional.client.extra;

import java.util.Map;

import pl.telleza.epromak.professional.common.extra.DataContextFactory;

/**
 * Inicjalizator własnych komponentów GUI.
 */
public interface CustomInitializer {
    
    /**
     * Metoda inicjalizująca wywoływana po uruchomieniu aplikacji.
     * 
     * @param dataContextFactory - fabryka danych
     * @param frameManager - zarządzanie okienkami
     * @param sharedData - główny worek z udostępnionymi danymi przez aplikację
     */
    public void programStarted(DataContextFactory dataContextFactory, CustomFrameManager frameManager, Map sharedData);
}
