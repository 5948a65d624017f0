/*
 * Mutable holder for one broker transfer form: amount, balance, title, a list of items and the
 * chosen broker account. Every setter stores the given reference without checks, so null is
 * accepted. A list passed to setItems is kept as is rather than copied, so changes the caller
 * makes to it show through getItems.
 */
package pl.telleza.epromak.professional.client.gui.brokertransfer;

import java.math.BigDecimal;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.RachunekMaklerskiPrzelewDTO;

public class BrokerTransferModel
{
  private BigDecimal amount;
  private BigDecimal balance;
  private String title;
  /**
   * Raw list; nothing in this class fixes its element type.
   */
  private List items;
  private RachunekMaklerskiPrzelewDTO account;

  public BigDecimal getAmount()
  {
    return this.amount;
  }

  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }

  public BigDecimal getBalance() {
    return this.balance;
  }

  public void setBalance(BigDecimal balance) {
    this.balance = balance;
  }

  public String getTitle() {
    return this.title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public List getItems() {
    return this.items;
  }

  public void setItems(List items) {
    this.items = items;
  }

  public RachunekMaklerskiPrzelewDTO getAccount() {
    return this.account;
  }

  public void setAccount(RachunekMaklerskiPrzelewDTO account) {
    this.account = account;
  }
}
