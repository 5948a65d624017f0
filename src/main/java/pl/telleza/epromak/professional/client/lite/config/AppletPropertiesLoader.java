package pl.telleza.epromak.professional.client.lite.config;

import java.applet.Applet;
import java.util.Properties;

/**
 * Klasa odpowiedzialna za pobranie parametrów appleta
 */
public class AppletPropertiesLoader {

  /**
   * Metoda odpowiedzialna za zaczytanie parametrów appleta. Metoda ustawia również wartości domyślne dla parametrów
   * przekazanych do appleta
   *
   * @param applet
   *        applet
   * @return parametry appleta
   */
  public static Properties loadProperties(Applet applet) {

    // A null applet yields null, not an empty Properties, so callers must check for it.
    if (applet == null) {
      return null;
    }

    Properties properties = new Properties();

    for (LiteParameter liteParameter : LiteParameter.copyValues()) {

      String value = applet.getParameter(liteParameter.getName());

      // An applet parameter always wins over the default, even when it is an empty string.
      if (value != null) {
        properties.setProperty(liteParameter.getName(), value);
      } else {
        // ustawiamy domyślne parametry uruchamiania
        if (liteParameter.getDefaultValue() != null && !liteParameter.getDefaultValue().isEmpty()) {
          // A null or empty default leaves the key absent, so getProperty returns null for it.
          properties.setProperty(liteParameter.getName(), liteParameter.getDefaultValue());
        }
      }
    }

    return properties;
  }
}
