/*
 * Renders each bank account in the account combo as its masked account number, or as an empty cell
 * text when the list value is null.
 */
package pl.telleza.epromak.professional.client.gui.banktransfer;

import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.RachunekBankowyPrzelewDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractListCellRenderer;

class BankAccountRenderer extends AbstractListCellRenderer<RachunekBankowyPrzelewDTO>
{
  /**
   * Kept from the constructor; format never reads it.
   */
  final BankTransferPanel panel;

  BankAccountRenderer(BankTransferPanel panel)
  {
    this.panel = panel;
  }

  @Override
  protected String format(RachunekBankowyPrzelewDTO value) {
    String text = "";
    if (value != null) {
      text = text + value.getMaskRachunekBankowy();
    }
    return text;
  }
}
