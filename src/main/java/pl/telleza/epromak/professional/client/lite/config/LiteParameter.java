/*
 * Lists every applet start-up parameter as a pair: the name read from the applet tag and a default
 * value, both as text. AppletPropertiesLoader walks copyValues(). When the applet supplies a
 * value, that value is stored under the name; otherwise the loader falls back to the default. A
 * null or empty default is not stored at all, so such a parameter is absent from the loaded
 * Properties unless the page sets it.
 */
package pl.telleza.epromak.professional.client.lite.config;

/**
 * Parametry aplikacji/appleta.
 */
public enum LiteParameter {

  // server definition, default=http://127.0.0.1:8001
  PACKET_SERVER_URL("PacketServerURL", "http://127.0.0.1:8001"),

  // server definition
  HISTORICAL_SERVER_URL("HistoricalDataServerURL", "http://histserver.example:8004"),

  PREDEFINED_DESKTOP_URL("PredefinedDesktopURL", ""),

  EPM_PROFESSIONAL_USERS_GUIDE_URL("EpmProfessionalUsersGuideURL", ""),

  ORDER_LINESPER_DETAILS_TABLE("OrderLinesPerDetailsTable", ""),

  LOG_FILE("LogFile", "epmProfessional_client.log"),

  /**
   * Flag defaults such as this "false", and numeric ones such as "0", are stored as text; the enum
   * converts nothing, so readers of the loaded properties must parse them.
   */
  LOG_PACKET_INFO("LogPacketInfo", "false"),

  LOG_LEVEL("LogLevel", "FINER"),

  LOG_TO_CONSOLE("LogToConsole", ""),

  LOG_MESSAGES("LogMessages", ""),

  ENABLE_HTTP_PROXY("EnableHTTPProxy", ""),

  DISABLE_CERT_VALIDATION("DisableCertValidation", ""),

  DEFAULT_DESKTOP_FILE_PREFIX("DefaultDesktopFilePrefix", ""),

  USE_SYSTEM_LOOK_AND_FEEL("UseSystemLookAndFeel", ""),

  CLOSE_BROWSER_WINDOW_ON_EXIT("CloseBrowserWindowOnExit", ""),

  FIRST_TRANSACTION_TIME("FirstTransactionTime", ""),

  ENABLE_PAP_MESSAGES("EnablePAPMessages", ""),

  PAP_MESSAGES_URL("PAPMessagesURL", ""),

  PAP_READ_FREQUENCY("PAPReadFrequency", ""),

  CUSTOM_INITIALIZER_CLASS("CustomInitializerClass", "KupnoSprzedazInitializer"),

  LOGIN_PROVIDER("LoginProvider", ""),

  MENUS_TO_HIDE_URL("MenusToHideURL", ""),

  PREDEFINED_NEW_TABLE_MENUS_URL("PredefinedNewTableMenusURL", ""),

  DEFAULT_TABLE_FONT_NAME("DefaultTableFontName", ""),

  DEFAULT_TABLE_FONT_SIZE("DefaultTableFontSize", ""),

  DEFAULT_TABLE_FONT_IS_BOLD("DefaultTableFontIsBold", ""),

  TITLE_EXTENSION("TitleExtension", ""),

  LOOK_AND_FEEL_CLASS("LookAndFeelClass", "Nimbus"),

  SYNTH_LOOK_AND_FEEL_XML_URL("SynthLookAndFeelXMLURL", ""),

  MAIN_MENU_LOGO_URL("MainMenuLogoURL", ""),

  QUICK_ORDER_REQUIRES_CTRL_KEY("QuickOrderRequiresCtrlKey", "false"),

  MAX_VIRTUAL_DESKTOP_COUNT("MaxVirtualDesktopCount", ""),

  EXTRAS_MENU_NAME("ExtrasMenuName", ""),

  MULTI_INTRADAY_MIN_TIME_COMPRESSION("MultiIntradayMinTimeCompression", ""),

  EXTRA_SECONDS_BETWEEN_CONNECTIONS("ExtraSecondsBetweenConnections", ""),

  STYLE_FILE("StyleFile", "fnStyleDefault.cfg"),

  FAKE_TRANSACTIONAL_MODE("FakeTransactionalMode", "false"),

  TRANSACTIONAL_MODE("TransactionalMode", "false"),

  EPM_PLUS_URL("EpmPlusUrl", "http://localhost:7001/epmplus/"),

  ID_LOG("idlog", ""),

  ID_SES("idses", ""),

  NEW_TABLE_CRETOR("NewTableCretor", "true"),

  ENABLED_FNCHARTS("WykresyFncharts", "true"),

  EPM_PLUS_PUSHXDP("EpmPlusPushXdp", "true"),

  /**
   * A null default behaves like an empty one when loading, but code that calls getDefaultValue()
   * directly must handle null here.
   */
  EPM_PLUS_PUSHXDP_URL("EpmPlusPushXdpUrl", null),

  ASSOCIATED_WINDOWS_ENABLED("AssociatedWindowsEnabled", "false"),

  /**
   * czy włączona jest wersja rozszerzona
   */
  EXTENDED_VERSION("extendedVersion", "false"),

  EPMPLUS_PUSH_ADDRESS("epmPlusPushAdress", ""),

  EPMPLUS_PUSH_TOKEN("epmPlusPushToken", null),

  EPMPLUS_RACHUNEK("epmPlusRachunek", "0"),

  ATTACH_ON_CLOSE("AttachAppletOnClose", "false"),

  LANGUAGE("Language", "pl"),

  COUNTRY("Country", "pl"),

  AKTYWNA_WIDOCZNOSC_KOLUMN("WidocznoscKolumn", "true"),

  TYP_OKNA_MODALNEGO("ModalWindowType", "JDialog"),

  CZAS_NOTOW_DLA_OKNA_ODERWANEGO("CzasNotowanOknaOderwanego", "true"),

  TRANSAKCJE_FOREX("TransakcjeForex", "false"),

  TABELE_FOREX("TabeleForex", "false"),

  OBROT_PELNY("ObrotPelny", "false"),

  TRYB_TKO("TrybTKO", "0"),

  ALTERNATYWNY_DZWIEK_ALERTOW("AlternatywnyDzwiekAlertow", "false"),

  HIST_TOKEN("SrvHistToken", null),

  HIST_ADRESSES("SrvHistAdresses", null),

  BROWSER_IE("browserIE", "false"),

  // maksymalna długość symbolu na wykresie
  FN_CHARTS_MAX_SYMBOL_LENGTH("FnChartsMaxSymbolLength", "40");

  /**
   * Nazwa parametru
   */
  private String name;

  /**
   * Wartość domyślna
   */
  private String defaultValue;

  /**
   * values() already returns a fresh array on every call, and cloning it gives the caller one more
   * copy it may change without touching the constants.
   */
  public static LiteParameter[] copyValues() {
    return values().clone();
  }

  /**
   * Each constant's name and default are fixed here and never change afterwards, as the enum has
   * no setters.
   */
  private LiteParameter(String name, String defaultValue) {
    this.name = name;
    this.defaultValue = defaultValue;
  }

  /**
   * This is the exact key passed to Applet.getParameter and used in the loaded Properties.
   */
  public String getName() {
    return this.name;
  }

  /**
   * The default may be null or empty, and the loader checks for both before using it as a
   * fallback.
   */
  public String getDefaultValue() {
    return this.defaultValue;
  }
}
