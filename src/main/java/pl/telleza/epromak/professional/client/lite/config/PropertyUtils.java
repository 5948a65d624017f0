package pl.telleza.epromak.professional.client.lite.config;

import java.io.StringReader;
import java.util.List;
import java.util.Properties;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.lite.frames.ConnectionRegistry;
import pl.telleza.epromak.professional.client.lite.windows.AppletFrameManager;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.util.Logf;

public class PropertyUtils {

  private static Logf logger = new Logf(PropertyUtils.class);

  /**
   * Tworzy właściwości na podstawie przekazanego Stringa
   *
   * @param propertyList
   *        lista właściwości
   * @return nowe właściowości
   */
  public static Properties parseProperties(String propertyList) {

    // separator |n| zamieniany na znak nowej linii
    propertyList = propertyList.replace("|n|", "\n").trim();

    // "|n|" is the line separator in the serialized form, so a value containing "|n|" cannot
    // survive a round trip. A null argument throws before this point.
    Properties properties = new Properties();

    StringReader reader = new StringReader(propertyList);

    // A load failure is only printed; whatever was parsed so far is returned.
    try {
      properties.load(reader);
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return properties;
  }

  /**
   * Every occurrence of propertyName is removed before parsing. For example, ("width 120",
   * "width", 0) gives 120, while null, blank or non-numeric input gives defaultValue.
   */
  public static int parseIntSetting(String string, String propertyName, int defaultValue) {
    int result = defaultValue;
    if (string != null) {
      if (propertyName != null) {
        string = string.replace(propertyName, "");
      }
      String tmpString = string.trim();

      if (tmpString.length() > 0) {
        try {
          result = Integer.parseInt(tmpString);
        } catch (Throwable t) {
          System.err.println(t.getLocalizedMessage());
        }
      }
    }
    return result;
  }

  /**
   * Serializuje właściowści w string.
   *
   * @param props
   *        serializowane właściowości
   * @return serializowany string
   */
  public static String toPropertyString(Properties props) {
    // Keys come out in hash order, not insertion order, and every pair, including the last, ends
    // with "|n|". For example, {a=1} gives "a=1|n|", and null gives "". Nothing is escaped.
    StringBuffer list = new StringBuffer();
    if (props != null) {
      for (Object element : props.keySet()) {
        String key = (String) element;
        list.append(key).append("=").append(props.getProperty(key)).append("|n|");
      }
    }
    return list.toString();
  }

  /**
   * Laduje właciwości okna
   *
   * @param window
   *        okno, z którego ma zostać pobrane właściwości
   * @param parentWindowId
   *        identyfikator okna
   * @return właściciwości okna
   */
  public Properties loadWindowProperties(BaseFrame window, String parentWindowId) {
    // delta is always false here. An unparseable id becomes -1.
    boolean delta = false;
    Long parentId = parseLong(parentWindowId, -1);
    return WindowManager.getInstance().getFrameProperties(window, parentId, delta);
  }

  /**
   * Long.parseLong throws NumberFormatException for null as well, so null also yields
   * defaultValue.
   */
  private Long parseLong(String source, long defaultValue) {
    Long retValue = defaultValue;
    try {
      retValue = Long.parseLong(source);
    } catch (NumberFormatException nfe) {
      logger.info("Wartosc liczby=[" + source + ": " + nfe.getLocalizedMessage());
    }
    return retValue;
  }

  /**
   * Wyszukuje menedżera okna o podanym identyfikatorze, najpierw w pierwszym, a potem w drugim zbiorze okien
   *
   * @param windowId
   *        identyfikator okna
   * @param registry
   *        rejestr okien
   * @return menedżer okna lub null, gdy nie znaleziono
   */
  public AppletFrameManager findDialog(String windowId, ConnectionRegistry registry) {
    // When an id appears in both sets, the primary entry wins.
    AppletFrameManager frameManager = (AppletFrameManager) registry.getItemsByCode().get(windowId);
    if (frameManager == null) {
      frameManager = (AppletFrameManager) registry.getItemsByName().get(windowId);
    }
    return frameManager;
  }

  /**
   * Konkatenacja elementów listy w jednego Stringa
   *
   * @param list
   *        lista elementów
   *
   * @return przkształcona lista
   */
  public static String joinList(List list) {
    // Elements are joined with "," and no spaces. For example, [a, b, c] gives "a,b,c", an empty
    // list gives "", and null elements print as "null".
    StringBuffer result = new StringBuffer();

    for (int i = 0; i < list.size(); i++) {
      result.append(list.get(i));
      if (i < (list.size() - 1)) {
        result.append(",");
      }
    }

    return result.toString();
  }

  /**
   * Formatuje datę z separatorami "-" (data), ":" (czas) oraz spacją między datą a czasem
   *
   * @param dateTime
   *        formatowana data
   *
   * @return sformatowana data
   */
  public static String formatTableTitle(DateTime dateTime) {
    return dateTime.format("-", ":", " ", false);
  }
}
