/*
 * Holds the settings of one context window as plain strings. The key is fixed when the object is
 * built. The label, table name, filter, sort order, format, window and target are each null until
 * their setter is called. No field is checked or derived, so any value, null included, is stored
 * exactly as given.
 */
package pl.telleza.epromak.professional.client.lite.actions2;

/**
 * Kontener ustawien okna kontekstowego
 */
public class ContextSettings {

  private String label;

  /**
   * This is the only field without a setter, so it keeps the constructor's value for the object's
   * whole life.
   */
  private String key;

  private String tableName;

  private String filter;

  private String sortOrder;

  private String format;

  private String window;

  private String target;

  public ContextSettings(String key) {
    super();
    this.key = key;
  }

  public String getKey() {
    return key;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public String getTableName() {
    return tableName;
  }

  public void setTableName(String tableName) {
    this.tableName = tableName;
  }

  public String getFilter() {
    return filter;
  }

  public void setFilter(String filter) {
    this.filter = filter;
  }

  public String getSortOrder() {
    return sortOrder;
  }

  public void setSortOrder(String sortOrder) {
    this.sortOrder = sortOrder;
  }

  public String getFormat() {
    return format;
  }

  public void setFormat(String format) {
    this.format = format;
  }

  public String getWindow() {
    return window;
  }

  public void setWindow(String window) {
    this.window = window;
  }

  public String getTarget() {
    return target;
  }

  public void setTarget(String target) {
    this.target = target;
  }
}
