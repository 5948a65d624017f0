/*
 * Button types for order actions, each holding a message key that getText resolves to localized
 * text through I18n at every call.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.client.utils.I18n;

public enum OrderButtonType
{
  BUTTON_BUY("GUI.QuotesTableButtonBuy"),
  
  ZLECENIE_KUPNA_30_16("GUI.zlecenieKupna");
  
  OrderButtonType(String key)
  {
    this.key = key;
  }
  
  private String key;
  
  public String getText()
  {
    return I18n.getMessage(this.key);
  }
}
