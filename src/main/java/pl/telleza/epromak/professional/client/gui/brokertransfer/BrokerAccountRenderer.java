/*
 * Renders each broker account in the account combo as the text of its getRachunek value, or as an
 * empty cell text when the list value is null.
 */
package pl.telleza.epromak.professional.client.gui.brokertransfer;

import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.RachunekMaklerskiPrzelewDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractListCellRenderer;

class BrokerAccountRenderer extends AbstractListCellRenderer<RachunekMaklerskiPrzelewDTO>
{
  /**
   * Kept from the constructor; format never reads it.
   */
  final BrokerTransferPanel panel;

  BrokerAccountRenderer(BrokerTransferPanel brokerTransferPanel)
  {
    this.panel = brokerTransferPanel;
  }

  @Override
  protected String format(RachunekMaklerskiPrzelewDTO value) {
    // Starting from "" and concatenating turns the value into text, so a null getRachunek result
    // shows as "null".
    String text = "";
    if (value != null) {
      text = text + value.getRachunek();
    }
    return text;
  }
}
