package pl.telleza.epromak.professional.client.lite.config;

/**
 * Modeluje rodzaje akcji wykonywanych dla okien na głównym oknie aplikacji.
 *
 */
public enum WindowAction {
  /**
   * Minimalizacja okna
   */
  MINIMALIZE,

  /**
   * Maksymalizacja okna
   */
  MAXIMALIZE,

  /**
   * Normalizacja okna
   */
  NORMALIZE,

  /**
   * Zamknięcie okna
   */
  CLOSE,

  /**
   * Wyświetlenie ustawień okna
   */
  SETTINGS;
}
